package com.game.framework.service.scoreboard.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.framework.service.scoreboard.ScoreBoardProvider;
import com.game.framework.service.scoreboard.client.ScoreClient;
import com.game.framework.service.scoreboard.client.ScoreStore;
import com.game.framework.service.scoreboard.model.PlayerScore;
import com.game.framework.service.scoreboard.provider.ProviderAuthority;

/**
 * Controller class for the leaderboards. The public methods here are
 * published through the ScoreBoardService interface.
 * 
 */
public class ScoreBoardController implements ScoreBoardService {

	private final Context context;
	private String userName;

	private ScoreStore scoreStore;
	private ScoreClient scoreClient;

	/**
	 * Both stay null in the shown code; ScoreBoardActivity skips the background color when the
	 * theme is null.
	 */
	private ScoreBoardDefaults cache = null;
	private ScoreBoardTheme theme = null;

	ScoreBoardController(Context ctx) {
		this.context = ctx;

		SharedPreferences prefs = ctx.getSharedPreferences(
				"scoreclient_config", Context.MODE_PRIVATE);

		// The name defaults to "me" until setUserName stores another one.
		this.userName = prefs.getString("local_user_name", "me");

		// Must be set before ScoreContract is first used: its CONTENT_URI is built once when the
		// class loads, and later changes are not seen.
		ProviderAuthority.sAuthority = ctx.getPackageName() + ".ScoreBoard";

		ScoreBoardProvider.initialize();
		scoreClient = new ScoreClient(context);
		scoreStore = new ScoreStore(context);

	}

	/** Cast the ScoreBoardService to the main controller. */
	static ScoreBoardController fromService(ScoreBoardService controller) {
		// Throws ClassCastException for any other ScoreBoardService implementation.
		return (ScoreBoardController) controller;
	}

	/**
	 * Submit the score under the current user name.
	 * 
	 * @param score
	 *            Submitted score.
	 * @param mode
	 *            Mode, or null for the default mode.
	 */
	public int submitScore(double score, Integer mode) {
		PlayerScore newScore;
		// A null mode gives a record with mode 0.
		if (mode != null) {
			newScore = new PlayerScore(score, mode);
		} else {
			newScore = new PlayerScore(score);
		}
		// The name is taken when the record is built; a later setUserName does not change records
		// already submitted.
		newScore.setName(this.userName);
		return submitRecord(newScore);
	}

	public int submitScoreToBoard(double score, Integer mode, int boardType)
	{
	PlayerScore newScore;
	if (mode != null)
	{
	newScore = new PlayerScore(score, mode);
	}
	else
	{
	newScore = new PlayerScore(score);
	}
	newScore.setName(this.userName);
	return submitRecordToBoard(newScore, boardType);
	}

	public int submitRecord(PlayerScore record) {
		return this.scoreClient.submit(record);
	}

	public int submitRecordToBoard(PlayerScore record, int boardType) {
		return this.scoreClient.submitToBoard(record, 20, boardType);
	}

	/**
	 * Get the profile name.
	 * 
	 * @see ScoreBoardService#getUserName()
	 */
	public String getUserName() {
		return this.userName;
	}

	/** Clear the local board. */
	public void clearBoard(int boardType) {
		this.scoreClient.clearBoard(boardType);
	}

	public void renameScore(int id, String name) {
		this.scoreClient.renameScore(id, name);
	}

	/** Set the profile name and store it in the preferences. */
	@Override
	public void setUserName(String name) {
		// The in-memory name changes even if commit fails; commit writes to disk before it
		// returns.
		this.userName = name;

		SharedPreferences prefs = this.context.getSharedPreferences(
				"scoreclient_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("local_user_name", this.userName);
		edit.commit();
	}
	
	@Override
	public void uploadNames(String[] names) {
		this.scoreClient.uploadNames(names);

	}

	/**
	 * Get the local cache.
	 * 
	 * @return the cache
	 */
	public ScoreBoardDefaults getCache() {
		return this.cache;
	}

	/**
	 * Get the low-level client to the database. Returns the field itself, not
	 * a copy.
	 * 
	 * @return the low-level client to the database
	 */
	public ScoreClient getScoreClient() {
		// Callers share this client, so page, offset and totals seen by one are seen by all.
		return this.scoreClient;
	}

	/** Requested by {@link ScoreBoardActivity}. */
	public ScoreBoardTheme getTheme() {
		return this.theme;
	}

}
