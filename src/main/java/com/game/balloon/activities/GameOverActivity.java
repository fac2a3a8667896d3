/*
 * Results screen shown after a game. onCreate reads the score and bonus extras into the score
 * views and wires the retry, music and share buttons. It then submits the score with the current
 * mode, opens the name dialog and starts the banner and result ads. Retry starts a fresh
 * GameActivity and closes this screen. The music button flips the stored sound preference, and
 * share exports a bundled image and shares it. onResume redraws the music icon and reloads the
 * banner, and onResult also reloads it on the UI thread.
 */
package com.game.balloon.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.balloon.Prefs;
import com.game.balloon.R;
import com.game.balloon.game.GameApplication;
import com.game.balloon.support.AdHelper;
import com.game.balloon.wdma.listener.JsonListener;
import com.game.balloon.widget.BonusImageView;
import com.game.balloon.widget.ScoreImageView;
import com.game.framework.audio.Audio;
import com.game.framework.audio.AudioFactory;
import com.game.framework.audio.SoundEffect;
import com.game.framework.font.FontHelper;
import com.game.framework.service.scoreboard.ui.NameSubmitCallback;
import com.game.framework.service.scoreboard.ui.ScoreBoardLauncher;
import com.game.framework.service.scoreboard.widget.SimpleEditText;
import com.game.framework.service.share.AssetExporter;
import com.game.framework.service.share.ShareHelper;

import org.json.JSONObject;

public class GameOverActivity extends BaseActivity implements OnClickListener,
		JsonListener, NameSubmitCallback {
	static int sharedCounter = 0;
	private static Audio audio;

	private SimpleEditText usernameEdit;

	LinearLayout adArea;
	private ImageView shareButton;
	private ImageView musicButton;
	private long score;

	private FontHelper fontLoader;

	private void bindButtons() {
		bindClickListener(R.id.game_retry, this);
		bindClickListener(R.id.music_btn, this);
		bindClickListener(R.id.share, this);
	}

	/**
	 * Requires setContentView to have run, since the view is looked up by id in the current
	 * layout.
	 */
	private void bindClickListener(int id, OnClickListener listener) {
		View v = findViewById(id);
		v.setOnClickListener(listener);
	}

	private void showScore(Intent i) {
		// The score arrives as an int extra and defaults to 0 when absent; it is widened into the
		// long field that onCreate later submits.
		score = i.getIntExtra("score", 0);

		long bestScore = Prefs.getBestScore(this);

		ScoreImageView scoreBoard = (ScoreImageView) findViewById(R.id.socre);
		BonusImageView bonusView = (BonusImageView) findViewById(R.id.banous_socre);
		boolean bonusMode = i.getBooleanExtra("Bonus", false);

		scoreBoard.setScore(score);
		scoreBoard.setBestScore(bestScore);

		// The remaining bonus time, defaulting to 0 ms, is applied only when the Bonus extra is
		// true; otherwise the bonus view keeps its initial state.
		if (bonusMode) {
			long remainingMs = i.getLongExtra("Bonus Time", 0);
			bonusView.setBonusTime(remainingMs);
		}
	}

	private void updateMusicIcon() {
		boolean musicEnabled = Prefs.isSoundEnabled(this);
		if (!musicEnabled) {
			musicButton.setImageResource(R.drawable.music_disabled);
		} else {
			musicButton.setImageResource(R.drawable.music_enabled);
		}
	}

	// ==========================================================
	// Listener implementations
	// ==========================================================
	@Override
	public void onNameSubmitted(String name) {
	}

	@Override
	public void onResult(JSONObject o) {
		// Reload the banner on the UI thread.
		this.runOnUiThread(new OverAdRefreshTask(this));
	}

	@Override
	public void onClick(View v) {
		// Each click builds an Audio from the factory and plays the click sound before dispatching
		// on the view id.
		Audio audio = AudioFactory.create(this);
		audio.play(SoundEffect.BtnClick);
		switch (v.getId()) {

		case R.id.game_retry:
			startActivity(new Intent(this, GameActivity.class));
			// Finishing here means back from the new game does not return to this results screen.
			finish();
			break;

		case R.id.music_btn:
			// Flips the stored preference and then redraws the icon from it, so the icon always
			// matches what was saved. Turning sound off pauses the music.
			Prefs.setSoundEnabled(this, !Prefs.isSoundEnabled(this));
			updateMusicIcon();
			audio.pause();
			break;

		case R.id.share:
			// The bundled share.jpg asset is exported first, and whatever the export returns is
			// passed to the share helper.
			ShareHelper.shareText(this, AssetExporter.exportAsset(this, "share.jpg"));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The font is loaded before the layout is inflated; the name field receives it through
		// FontHelper.applyFont further down.
		fontLoader = new FontHelper();
		fontLoader.loadFont(this, "fonts.otf");

		setContentView(R.layout.gameover_activity);

		Intent i = getIntent();
		// Has to run before the score is submitted below, because it sets the score field that the
		// submission and the name dialog use.
		showScore(i);
		bindButtons();

		audio = AudioFactory.create(this);
		audio.pause();

		adArea = (LinearLayout) findViewById(R.id.ad_area);
		shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setVisibility(View.VISIBLE);
		musicButton = (ImageView) findViewById(R.id.music_btn);
		musicButton.setVisibility(View.VISIBLE);

		usernameEdit = (SimpleEditText) findViewById(R.id.username_edit);
		FontHelper.applyFont(usernameEdit);

		usernameEdit.setUseMeName(true);
		usernameEdit.submitScore(score, GameApplication.getMode());
		ScoreBoardLauncher.showNameDialog(this, this, score, GameApplication.getMode());

		AdHelper.init(this);
		AdHelper.loadBanner(this, adArea);
		AdHelper.showResultAd(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		// Id 1111 builds the scoreboard name dialog; any other id is left to the default
		// behaviour.
		case 1111:
			result = ScoreBoardLauncher.createNameDialog(this);
			break;

		default:
			result = super.onCreateDialog(id);
			break;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		AdHelper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		AdHelper.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redrawn on every resume so the icon follows the stored preference even if it changed
		// while this screen was hidden.
		updateMusicIcon();
		AdHelper.onResume(this);
		AdHelper.loadBanner(this, adArea);
	}
}
