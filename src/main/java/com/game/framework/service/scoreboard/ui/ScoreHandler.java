package com.game.framework.service.scoreboard.ui;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.game.balloon.R;

/**
 * This class handles the results of the fetch and submit threads: it reloads
 * the scores, asks for a retry or falls back to the local board.
 */
class ScoreHandler extends Handler {

	final ScoreBoardActivity activity;

	ScoreHandler(ScoreBoardActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// The progress bar is hidden for every result code, including unknown ones.
		this.activity.showProgress(false);
		switch (msg.what) {
		// Code 1 opens the submit-failed dialog with Retry and Close.
		case 1:
			this.activity.showDialog(1);
			break;
		// Codes 0, 2 and 4 reload the list from the client's current data.
		case 0:
		case 2:
		case 4:
			this.activity.loadScores();
			break;
		case 3:
			// The toast is built once and reused, so repeated failures do not stack toasts.
			if (this.activity.toast == null) {
				this.activity.toast = Toast
						.makeText(this.activity.getApplicationContext(),
								R.string.dialog_submit_failed_message,
								Toast.LENGTH_LONG);
				this.activity.toast.setGravity(Gravity.CENTER, 0, 0);
			}
			this.activity.toast.show();
			// After the toast, the activity falls back to local board 0 for the current mode.
			this.activity.boardType = 0;
			this.activity.onBoardSwitched(this.activity.boardType);
			this.activity.loadBoard(this.activity.mode);
			break;
		}
	}
}
