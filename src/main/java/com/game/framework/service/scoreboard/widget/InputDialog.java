/*
 * Dialog without a title that shows the dialog_input layout. It lets callers attach a click
 * listener to its submit button and can hold a callback that is told when the back key is
 * released.
 */
package com.game.framework.service.scoreboard.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.game.balloon.R;

public class InputDialog extends Dialog {
    private InputDialogCallback callback;

    public InputDialog(Context context) {
        super(context);
        // Must come before setContentView, which applyLayout calls next, because Android rejects
        // window features requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.applyLayout();
    }

    public InputDialog(Context context, InputDialogCallback callback) {
        this(context);
        this.callback = callback;
    }

    private void applyLayout() {
        this.setContentView(R.layout.dialog_input);
    }

    public void setSubmitListener(View.OnClickListener onClickListener) {
        ((ImageButton) findViewById(R.id.dialog_submit_btn)).setOnClickListener(onClickListener);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // The one-argument constructor leaves the callback null, so no notice is sent; super still
        // runs either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && callback != null) {
            callback.onBackKey();
        }
        return super.onKeyUp(keyCode, keyEvent);
    }
}
