/*
 * Adds nothing to DefaultTextWatcher; only the type differs, and the behavior is the same.
 */
package com.game.framework.service.scoreboard.widget;

/**
 * After each change of the text, saves the name quietly.
 */
class SecondTextWatcher extends DefaultTextWatcher {
    SecondTextWatcher(SimpleEditText simpleEditText) {
        super(simpleEditText);
    }
}
