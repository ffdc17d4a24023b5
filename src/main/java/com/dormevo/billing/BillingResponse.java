package com.dormevo.billing;

/**
 * The result of a billing operation: a response code (0 = success) and a message.
 */
public final class BillingResponse {

    final int code;
    final String message;

    public BillingResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final boolean isSuccess() {
        return code == 0;
    }

    public final boolean isFailed() {
        return !isSuccess();
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }
}
