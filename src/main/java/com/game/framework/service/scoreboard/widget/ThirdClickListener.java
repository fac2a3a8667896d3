/*
 * Click handler that starts editing on the SimpleEditText it was built with, by calling its
 * beginEdit on every click.
 */
package com.game.framework.service.scoreboard.widget;

import android.view.View;

class ThirdClickListener implements android.view.View.OnClickListener {
    final SimpleEditText editText;
    
    ThirdClickListener(SimpleEditText simpleEditText) {
        this.editText = simpleEditText;
    }
    
    @Override
    public void onClick(View view) {
        editText.beginEdit();
    }
}
