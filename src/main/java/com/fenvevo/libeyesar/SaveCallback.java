/*
 * Callback that reports whether a save succeeded, with error text.
 */
package com.fenvevo.libeyesar;

public interface SaveCallback {
	void onComplete(boolean success, String errorMessage);
}
