package com.game.framework.service.scoreboard.ui;

import android.content.DialogInterface;

/**
 * 
 * Listener for the "Retry" button in a score submission failed dialog.
 * Submits the same score again.
 * 
 */
class RetryClickListener implements DialogInterface.OnClickListener {
	final ScoreBoardActivity activity;

	RetryClickListener(ScoreBoardActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Resubmits the score and mode held by the activity; does nothing while a submit is still
		// running.
		this.activity.submitScore(this.activity.score, this.activity.mode);
	}

}
