/*
 * Receives the trimmed, non-empty name that NameSubmitListener accepts from the name dialog.
 */
package com.game.framework.service.scoreboard.ui;

public interface NameSubmitCallback {

	public void onNameSubmitted(String name);
}
