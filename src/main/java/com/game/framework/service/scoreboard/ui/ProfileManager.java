/*
 * Keeps one static controller set by init, which GameApplication calls at start. Both getters
 * return that same object; it is null before init, and each init replaces it.
 */
package com.game.framework.service.scoreboard.ui;

import android.content.Context;

/**
 * Holds the one score board controller, made from the context that the application hands it.
 */
public class ProfileManager {
	private static ScoreBoardService service;

	public static void init(Context context) {
		service = new ScoreBoardController(context);
	}

	public static ScoreBoardService getInstance() {
		return service;
	}

	public static ScoreBoardService getService() {
		return service;
	}
}
