/*
 * When its SimpleEditText loses focus, hides the cursor and soft keyboard, then saves the typed
 * name, showing a warning if it is empty.
 */
package com.game.framework.service.scoreboard.widget;

import android.view.View;

class ThirdFocusListener implements android.view.View.OnFocusChangeListener {
    final SimpleEditText editText;
    
    ThirdFocusListener(SimpleEditText simpleEditText) {
        this.editText = simpleEditText;
    }
    
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            editText.setCursorVisible(false);
            editText.toggleSoftKeyboard(false);
            // Runs on focus loss only; gaining focus does nothing here.
            editText.saveName(true);
        }
    }
}
