// Stand-in for Razorpay's PaymentResultListener (the checkout AAR's dependencies are not served by
// any registry here): how Checkout reports back to the paying activity.
package com.razorpay;

/**
 * Implemented by the activity that opens a {@link Checkout}; told how the payment ended.
 */
public interface PaymentResultListener {

    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String response);
}
