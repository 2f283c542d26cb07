// Stand-in for Razorpay's Checkout (the checkout AAR's dependencies are not served by any registry
// here). There is no payment service behind it: every payment ends unpaid, through
// PaymentResultListener.onPaymentError. Only a test, through setNextPaymentResultForTest, can make
// one payment succeed.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Opens a payment for the amount in the options and reports the result to the activity, which
 * must implement {@link PaymentResultListener}. The result arrives on the main thread after
 * {@link #open} returns, as a real checkout's would.
 */
public class Checkout {

    /** The error code reported for a payment that was not made. */
    private static final int PAYMENT_NOT_MADE = 0;

    private static String nextPaymentId;

    /** Warms up the payment service; there is none, so it does nothing. */
    public static void preload(Context context) {
    }

    /**
     * For tests only: the next {@link #open} reports {@code onPaymentSuccess(paymentId)} instead of
     * an error. Applies to one payment.
     */
    public static synchronized void setNextPaymentResultForTest(String paymentId) {
        nextPaymentId = paymentId;
    }

    private static synchronized String takeNextPaymentId() {
        String id = nextPaymentId;
        nextPaymentId = null;
        return id;
    }

    /**
     * Starts a payment. The options must hold the amount (in paise). Throws when the activity
     * cannot hear the result or the amount is missing.
     */
    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            throw new IllegalArgumentException("The activity must implement PaymentResultListener");
        }
        // Only a null options object or a missing amount is refused here. The other options, which
        // Razorpay's Checkout reads to build its payment form, are not read at all.
        if (options == null || !options.has("amount")) {
            throw new IllegalArgumentException("No amount given");
        }
        final PaymentResultListener listener = (PaymentResultListener) activity;
        final String paymentId = takeNextPaymentId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (paymentId != null) {
                listener.onPaymentSuccess(paymentId);
            } else {
                listener.onPaymentError(PAYMENT_NOT_MADE, "Payment not completed: no payment service is available");
            }
        });
    }
}
