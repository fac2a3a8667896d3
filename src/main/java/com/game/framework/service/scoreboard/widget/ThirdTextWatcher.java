/*
 * Same behavior as DefaultTextWatcher, which it extends without adding any member.
 */
package com.game.framework.service.scoreboard.widget;

/**
 * After each change of the text, saves the name quietly.
 */
class ThirdTextWatcher extends DefaultTextWatcher {
    ThirdTextWatcher(SimpleEditText simpleEditText) {
        super(simpleEditText);
    }
}
