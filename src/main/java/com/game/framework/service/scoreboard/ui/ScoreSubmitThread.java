package com.game.framework.service.scoreboard.ui;

/**
 * 
 * This thread does the actual submission of the score and passes the result
 * code to the handler of the activity.
 * 
 */
class ScoreSubmitThread extends Thread {

	final ScoreBoardActivity activity;

	double score;
	int mode;

	ScoreSubmitThread(ScoreBoardActivity activity, double score, int mode) {
		super();
		this.activity = activity;
		this.score = score;
		this.mode = mode;
	}

	/**
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		// Always submits to board type 0 under the controller's user name; the returned code goes
		// to ScoreHandler.
		int result = ProfileManager.getService()
				.submitScoreToBoard(this.score, this.mode, 0);
		// Cleared before posting, so Retry from the failure dialog can start a new submit.
		this.activity.submitThread = null;
		this.activity.handler.sendEmptyMessage(result);
	}
}
