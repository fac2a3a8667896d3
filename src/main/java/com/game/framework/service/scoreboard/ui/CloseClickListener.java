package com.game.framework.service.scoreboard.ui;

import android.content.DialogInterface;

/**
 * Listener for the "Close" button in a score submission failed dialog.
 * 
 */
class CloseClickListener implements DialogInterface.OnClickListener {
	final ScoreBoardActivity activity;

	CloseClickListener(ScoreBoardActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Switches to local board 0 and shows the current mode without submitting again.
		this.activity.boardType = 0;
		this.activity.onBoardSwitched(this.activity.boardType);
		this.activity.loadBoard(this.activity.mode);
	}

}
