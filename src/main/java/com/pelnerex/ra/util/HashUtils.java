/*
 * Hashes a string's UTF-8 bytes with MessageDigest and writes the digest as two hex digits per
 * byte.
 */
package com.pelnerex.ra.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of UTF-8 text as lowercase hex.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String sha256(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return digest("SHA-256", text);
    }

    public static String md5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return digest("MD5", text);
    }

    private static String digest(String algorithm, String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking after the shift undoes sign extension. Byte -85 (0xab) gives nibbles 10 and
            // 11, written as 'a' and 'b', since forDigit yields lowercase letters.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
