/*
 * Receives back-key releases from the InputDialog that holds it.
 */
package com.game.framework.service.scoreboard.widget;

public interface InputDialogCallback {
    public void onBackKey();
}
