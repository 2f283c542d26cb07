// Stand-in for the Places SDK's AutocompleteActivityMode (com.google.android.libraries.places 2.x/3.x
// is not served by any registry here).
package com.google.android.libraries.places.widget.model;

/**
 * How the autocomplete screen is shown.
 */
public enum AutocompleteActivityMode {
    /** Over the calling screen. */
    OVERLAY,
    /** Full screen. */
    FULLSCREEN
}
