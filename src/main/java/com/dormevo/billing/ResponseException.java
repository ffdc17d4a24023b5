/*
 * Checked exception carrying a BillingResponse; the public constructors build it from a code and
 * message, and the private ones pass response.message to the superclass so getMessage matches the
 * response.
 */
package com.dormevo.billing;

/**
 * Carries the billing response that caused the failure.
 */
public final class ResponseException extends Exception {

    BillingResponse response;

    private ResponseException(BillingResponse response) {
        // Delegates with a null cause.
        this(response, null);
    }

    public ResponseException(int code,  String message) {
        this(new BillingResponse(code, message));
    }

    private ResponseException(BillingResponse response, Exception cause) {
        super(response.message, cause);
        this.response = response;
    }

    public ResponseException(int code,  String message, Exception cause) {
        this(new BillingResponse(code, message), cause);
    }

    public final BillingResponse getResponse() {
        return response;
    }
}
