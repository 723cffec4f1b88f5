/*
 * Hashes its text with SHA-256 over the UTF-8 bytes and returns 64 lowercase hex characters.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of a preference key, in hexadecimal.
 */
public class StringHasher {
    @NonNull
    public final String text;

    public StringHasher(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    public String hash() {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros and treats bytes as unsigned, so 0x0a gives "0a" and -1
                // gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
