package com.dravitia.core;

/**
 * Result callback.
 * @see GleeCore
 */
public interface ResultCallback {
	
	/**
	 * Callback called when result is received.
	 * @param jsonResult result json string.
	 */
	public void onResult(String jsonResult);
}
