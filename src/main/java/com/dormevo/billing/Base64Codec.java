package com.dormevo.billing;

import android.util.Base64;

/**
 * Decodes the base64 public key and signatures of the billing protocol.
 */
final class Base64Codec {

    private Base64Codec() {
    }

    static byte[] decode(String s) throws DecodeException {
        try {
            return Base64.decode(s, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new DecodeException(e.getMessage());
        }
    }
}
