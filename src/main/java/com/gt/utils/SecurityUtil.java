/*
 * Turns a string into lowercase MD5 hex; the public method hashes the hex of the first hash again.
 */
package com.gt.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtil {

    /**
     * MD5 applied twice: the lowercase 32-character MD5 hex of the MD5 hex of s.
     */
    public static String md5Two(String s) {
        return md5(md5(s));
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff stops negative bytes from sign-extending and %02x pads, so 0x0a becomes
                // "0a" and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so this branch is not expected to
            // run.
            throw new RuntimeException(e);
        }
    }
}
