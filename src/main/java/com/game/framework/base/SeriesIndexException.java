/*
 * Unchecked error that getSeriesBitmap throws with the array sizes and the index.
 */
package com.game.framework.base;

public class SeriesIndexException extends RuntimeException {
	public SeriesIndexException(String message, Exception cause) {
		super(message, cause);
	}
}
