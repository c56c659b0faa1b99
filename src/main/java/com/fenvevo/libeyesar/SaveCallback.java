package com.fenvevo.libeyesar;

/**
 * Reports whether a save worked; errorMessage is empty on success.
 */
public interface SaveCallback {
	abstract void onComplete(boolean success, String errorMessage);
}
