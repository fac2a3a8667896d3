package com.game.framework.service.scoreboard.ui;

/**
 * ScoreBoardActivity casts this service to ScoreBoardController, so other implementations fail
 * there.
 */
public interface ScoreBoardService {

	/** Report the score locally. */
	public int submitScore(double score, Integer mode);

	/** Report the score to local/browse, according to boardType. */
	public int submitScoreToBoard(double score, Integer mode, int boardType);

	/** Get the profile name. */
	public String getUserName();

	/** Clear the local board. */
	public void clearBoard(int boardType);

	/** Rename a local/global score. */
	public void renameScore(int id, String name);

	/** Update the name settings. */
	public void setUserName(String newName);

	/**
	 * Upload the given names.
	 * 
	 * @param names
	 */
	public void uploadNames(String[] names);

}
