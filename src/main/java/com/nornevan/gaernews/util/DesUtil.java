/*
 * Encrypts a string with a DES key built from the key string and returns the ciphertext as Base64;
 * any failure is rethrown unchecked.
 */
package com.nornevan.gaernews.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding with the key's UTF-8 bytes; the output is Base64 without line breaks.
 */
public class DesUtil {

    public static String encrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec uses the first 8 key bytes and throws InvalidKeyException when fewer are
            // given, which surfaces here as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            // PKCS5 padding always adds 1 to 8 bytes, so a 5-byte text gives 8 bytes of ciphertext
            // and 12 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
