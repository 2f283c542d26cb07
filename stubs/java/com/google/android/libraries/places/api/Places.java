// Stand-in for the Places SDK's Places (com.google.android.libraries.places 2.x/3.x is not served by
// any registry here): remembers that it was initialized; no network, no Google service.
package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Entry point of the Places SDK: it must be initialized with an API key before the autocomplete
 * is used.
 */
public final class Places {

    private static boolean initialized;

    private Places() {
    }

    /**
     * Marks the SDK ready; after this {@link #isInitialized()} is true. The key is not checked:
     * there is no service to check it against.
     */
    public static synchronized void initialize(Context context, String apiKey) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
