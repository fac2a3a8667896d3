/*
 * Help screen that closes on the back key or on any touch that no view consumes. When opened with
 * the fwd extra, as the start menu does, closing first starts the game and clears the first-play
 * flag. If the hide box is ticked, it also turns help off for later starts. On a first play the
 * prompt layer is hidden; otherwise tapping it toggles the hide box.
 */
package com.game.balloon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.game.balloon.Prefs;
import com.game.balloon.R;

public class TutorialActivity extends BaseActivity implements OnClickListener {
	private boolean forward;
	private CheckBox hideCheckBox;

	private void finishTutorial() {
		if (forward) {
			Intent i = new Intent(this, GameActivity.class);
			startActivity(i);
			Prefs.clearFirstPlay(this);
			// Null-checked because findViewById returns null when the layout has no hide_it view.
			if (hideCheckBox != null) {
				if (hideCheckBox.isChecked()) {
					Prefs.hideHelp(this);
				}
			}
		}

		// Finishes in both cases; without fwd it simply returns to the screen that opened it.
		finish();
	}

	// ==========================================================
	// Event handlers
	// ==========================================================
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prompt_layer:
			if (hideCheckBox != null) {
				hideCheckBox.performClick();
			}
			break;
		}
	}

	// ==========================================================
	// Activity life cycle
	// ==========================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.tutorial_activity);

		Intent i = getIntent();
		if (i != null) {
			// Defaults to false, so the tutorial starts the game only when the caller asks for it.
			forward = i.getBooleanExtra("fwd", false);
		}

		hideCheckBox = (CheckBox) findViewById(R.id.hide_it);

		boolean firstPlay = Prefs.isFirstPlay(this);
		if (!firstPlay) {
			findViewById(R.id.prompt_layer).setOnClickListener(this);
		} else {
			findViewById(R.id.prompt_layer).setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishTutorial();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			finishTutorial();
			result = true;
			break;

		default:
			result = super.onTouchEvent(event);
			break;
		}
		return result;
	}

}
