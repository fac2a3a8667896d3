/*
 * Edit field for the player's scoreboard name. Each constructor installs its own listener set. A
 * click calls beginEdit to show the cursor and keyboard, and losing focus hides them and calls
 * saveName. saveName stores a changed, non-empty name through ProfileManager and renames the last
 * submitted score. With useMeName on, the stored name "me" is shown as the hint text and saved
 * back as "me".
 */
package com.game.framework.service.scoreboard.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.game.framework.service.scoreboard.ui.ProfileManager;
import com.game.framework.service.scoreboard.ui.ScoreBoardService;

public class SimpleEditText extends EditText {
    /**
     * Shared by every instance. saveName and beginEdit compare against the current value, so text
     * shown under an earlier hint stops matching after setInputHint.
     */
    private static String hintText = "Tap here to input";
    private static String emptyNameMessage = "Name can't be empty";
    private final View.OnFocusChangeListener focusListener;
    private final View.OnClickListener clickListener;
    private final TextWatcher textWatcher;
    /**
     * Row id of the submitted score. Stays 0 until submitScore sets it; a negative value means no
     * score entry is renamed.
     */
    private int scoreId;
    private boolean useMeName = false;

    public SimpleEditText(Context context) {
        this(context, null);
    }

    public SimpleEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.focusListener = new DefaultFocusListener(this);
        this.clickListener = new DefaultClickListener(this);
        this.textWatcher = new DefaultTextWatcher(this);
        this.initialize(false);
    }

    public SimpleEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.focusListener = new SecondFocusListener(this);
        this.clickListener = new SecondClickListener(this);
        this.textWatcher = new SecondTextWatcher(this);
        this.initialize(false);
    }

    public SimpleEditText(Context context, boolean useMeByDefault) {
        super(context);
        this.focusListener = new ThirdFocusListener(this);
        this.clickListener = new ThirdClickListener(this);
        this.textWatcher = new ThirdTextWatcher(this);
        this.initialize(useMeByDefault);
    }

    private void initialize(boolean useMe) {
        useMeName = useMe;
        String name = ProfileManager.getInstance().getUserName();
        // Example: with useMe true and the stored name "me", the field shows "Tap here to input";
        // otherwise it shows the stored name as is.
        this.setText(useMeName && name.equals("me") ? hintText : name);
        // Added after setText, so the initial text does not reach the watcher.
        this.addTextChangedListener(textWatcher);
        this.setOnFocusChangeListener(focusListener);
        this.setOnClickListener(clickListener);
        this.setCursorVisible(false);
        // Starts out not editable, with the cursor hidden and input type TYPE_NULL, until
        // beginEdit runs.
        this.toggleSoftKeyboard(false);
    }

    final void toggleSoftKeyboard(boolean show) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Showing switches to plain-text input first. Hiding uses the window token and then sets
        // TYPE_NULL. A null InputMethodManager only skips the show or hide call.
        if (show) {
            setInputType(InputType.TYPE_CLASS_TEXT);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(this, 0);
            }
        } else {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
            setInputType(InputType.TYPE_NULL);
        }
    }

    final void saveName(boolean showEmptyWarnIfNecessary) {
        ScoreBoardService scoreBoardService = ProfileManager.getInstance();
        String name = getText().toString().trim();
        // Example: with useMeName on, text equal to the hint saves "me". Blank or all-space text
        // returns without saving and shows a toast only when asked.
        if (useMeName && name.equals(hintText)) {
            name = "me";
        } else if (name.length() == 0) {
            if (showEmptyWarnIfNecessary) {
                Toast.makeText(getContext(), emptyNameMessage, Toast.LENGTH_LONG).show();
            }
            return;
        }
        // An unchanged name causes no writes. A changed name updates the profile and, for a
        // non-negative scoreId, the score row too.
        if (!name.equals(scoreBoardService.getUserName())) {
            scoreBoardService.setUserName(name);
            if (scoreId >= 0) {
                scoreBoardService.renameScore(scoreId, name);
            }
        }
    }

    public static void setEmptyNameHint(String emptyNameMessage) {
        SimpleEditText.emptyNameMessage = emptyNameMessage;
    }

    public static void setInputHint(String inputHint) {
        SimpleEditText.hintText = inputHint;
    }

    public void beginEdit() {
        Editable editable = getText();
        // The caret moves to the end first. The hint is compared before it is cleared, so the user
        // starts typing into an empty field.
        setSelection(editable.length());
        setCursorVisible(true);
        toggleSoftKeyboard(true);
        if (useMeName && editable.toString().equals(hintText)) {
            setText("");
        }
    }

    public void submitScore(double score, int mode) {
        // Keeps the returned id so later name saves rename this score.
        scoreId = ProfileManager.getInstance().submitScore(score, mode);
    }

    public void setUseMeName(boolean useMe) {
        // Acts only on a change. Turning it on replaces the text with the hint when the stored
        // name is "me"; turning it off leaves the text as is.
        if (useMeName != useMe) {
            useMeName = useMe;
            String name = ProfileManager.getInstance().getUserName();
            if (useMeName && name.equals("me")) {
                setText(hintText);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // clearFocus makes the focus listener call saveName, so releasing Enter commits the name.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            toggleSoftKeyboard(false);
            clearFocus();
            setCursorVisible(false);
        }
        return super.onKeyUp(keyCode, keyEvent);
    }
}
