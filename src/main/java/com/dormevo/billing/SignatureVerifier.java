package com.dormevo.billing;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {

    /**
     * Verifies that the data was signed with the given signature.
     *
     * @param base64PublicKey the base64-encoded public key to use for verifying.
     * @param signedData the signed data string
     * @param signature the signature for the data, signed with the private key
     * @return True if the purchase has valid signature
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
                || TextUtils.isEmpty(signature)) {
            return false;
        }

        PublicKey key = parsePublicKey(base64PublicKey);
        return verifySignature(key, signedData, signature);
    }

    /**
     * Parse the public key string to PublicKey.
     */
    private static PublicKey parsePublicKey(String encodedPublicKey) {
        try {
            byte[] decodedKey = Base64Codec.decode(encodedPublicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        } catch (DecodeException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Helper to verify the signature.
     */
    private static boolean verifySignature(PublicKey key, String data, String signature) {
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(data.getBytes());
            if (sig.verify(Base64Codec.decode(signature))) {
                return true;
            } else {
                return false;
            }
        } catch (NoSuchAlgorithmException ignored) {
        } catch (InvalidKeyException ignored) {
        } catch (SignatureException ignored) {
        } catch (DecodeException ignored) {
        }
        return false;
    }
}
