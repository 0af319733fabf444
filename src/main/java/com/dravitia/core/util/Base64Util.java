/*
 * Decodes standard Base64 and turns the platform's unchecked IllegalArgumentException into the
 * checked Base64DecoderException.
 */
package com.dravitia.core.util;

import android.util.Base64;

public class Base64Util {

	public static byte[] decode(String text) throws Base64DecoderException {
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new Base64DecoderException(e.getMessage());
		}
	}
}
