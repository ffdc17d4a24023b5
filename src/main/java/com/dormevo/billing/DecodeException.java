package com.dormevo.billing;

/**
 * Thrown when decoding an encoded string fails.
 */
public final class DecodeException extends Exception {

    public DecodeException() {
    }

    public DecodeException(String message) {
        super(message);
    }
}
