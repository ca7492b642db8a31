/*
 * Hashes text with MD5 or SHA-1 and returns the digest as hex.
 */
package com.cybelix.bn.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of UTF-8 text as lowercase hex.
 */
public class SecurityUtil {

	public static String encryptByMd5(String text) {
		return digest("MD5", text);
	}

	public static String encryptBySha1(String text) {
		return digest("SHA-1", text);
	}

	private static String digest(String algorithm, String text) {
		try {
			byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff keeps each byte non-negative, so every byte gives exactly two
				// digits, e.g. -1 gives "ff" and 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and SHA-1, so this is not expected to be
			// reached.
			throw new IllegalStateException(e);
		}
	}
}
