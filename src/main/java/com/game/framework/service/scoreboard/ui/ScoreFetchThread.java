package com.game.framework.service.scoreboard.ui;

/**
 * 
 * This thread fetches a page of scores and passes the result code to the
 * handler of the activity.
 * 
 */
class ScoreFetchThread extends Thread {

	final ScoreBoardActivity activity;

	int offset;
	int limit;
	int board;

	ScoreFetchThread(ScoreBoardActivity activity, int offset, int limit,
			int board) {
		super();
		this.activity = activity;
		this.offset = offset;
		this.limit = limit;
		this.board = board;
	}

	/**
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		// Mode and submitted are read when the thread runs, not when it is created.
		int result = this.activity.scoreClient.fetchScores(
				this.activity.mode, this.offset, this.limit,
				this.activity.submitted, this.board);
		// Cleared before posting, so the handler's work can start the next fetch.
		this.activity.fetchThread = null;
		this.activity.handler.sendEmptyMessage(result);
	}
}
