package com.altedex.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * MD5 digests of strings.
 */
public abstract class Md5 {

	/**
	 * The MD5 of the UTF-8 bytes of the text, as 32 lowercase hex digits.
	 */
	public static String md5(String text) {
		// The UTF-8 encoding is fixed, so the same text gives the same digest on any platform. A
		// null text throws.
		return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
	}
}
