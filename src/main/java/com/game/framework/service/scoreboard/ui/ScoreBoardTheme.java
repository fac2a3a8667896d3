package com.game.framework.service.scoreboard.ui;

/**
 * Theme for the ScoreBoardActivity. If no theme is set the activity still
 * works.
 */
public class ScoreBoardTheme {

	/**
	 * Packed ARGB color applied to highscores_layout.
	 */
	private int backgroundColor;

	public int getBackgroundColor() {
		return backgroundColor;
	}

}
