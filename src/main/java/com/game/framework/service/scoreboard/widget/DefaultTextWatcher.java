/*
 * Links a text field to its SimpleEditText. Only afterTextChanged acts, once per edit including
 * setText, so the name is saved on every change; the other two callbacks exist because TextWatcher
 * requires them.
 */
package com.game.framework.service.scoreboard.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After each change of the text, saves the name quietly.
 */
class DefaultTextWatcher implements TextWatcher {
    final SimpleEditText editText;

    DefaultTextWatcher(SimpleEditText simpleEditText) {
        this.editText = simpleEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.saveName(false);
    }
}
