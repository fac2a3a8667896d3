/*
 * Start menu. onCreate binds the start, scoreboard, music and share buttons to one
 * MainClickListener and starts the ads. Starting a game goes through setMode, which stores the
 * mode in GameConfig and then opens either the tutorial or the game, depending on the help
 * preference. The music icon is redrawn from preferences on every resume, and banners reload on
 * resume and from onResult.
 */
package com.game.balloon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.balloon.GameConfig;
import com.game.balloon.Prefs;
import com.game.balloon.R;
import com.game.balloon.ScoreboardGame;
import com.game.balloon.support.AdHelper;
import com.game.balloon.wdma.listener.JsonListener;
import com.game.framework.audio.AudioFactory;
import com.game.framework.service.scoreboard.ui.ScoreBoardLauncher;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements JsonListener {
	LinearLayout adArea;
	/**
	 * Created with the activity, so it already exists when bindViews and onCreate attach it to the
	 * buttons.
	 */
	private OnClickListener clickListener = new MainClickListener(this);
	private ImageView musicToggler;
	private ImageView shareButton;

	final void updateMusicIcon() {
		boolean musicEnabled = Prefs.isSoundEnabled(this);
		if (!musicEnabled) {
			musicToggler.setImageResource(R.drawable.music_disabled);
		} else {
			musicToggler.setImageResource(R.drawable.music_enabled);
		}
	}

	void setMode(int mode) {
		// The mode is stored before launching because the next screen starts right away; the start
		// button passes 0.
		GameConfig.hardMode = mode;
		launchNext();
	}

	final void showScoreboard() {
		ScoreBoardLauncher.launch(this, ScoreboardGame.INSTANCE, 0, true);
	}

	private void bindViews() {
		musicToggler = (ImageView) findViewById(R.id.music_toggler);
		musicToggler.setOnClickListener(clickListener);

		findViewById(R.id.game_score).setOnClickListener(clickListener);
		findViewById(R.id.game_start).setOnClickListener(clickListener);
	}

	private void launchNext() {
		Intent i = null;
		boolean showHelp = Prefs.isShowHelp(this);
		// With help on, the tutorial opens with fwd set so that it starts the game when dismissed;
		// otherwise the game starts directly.
		if (showHelp) {
			i = new Intent(this, TutorialActivity.class);
			i.putExtra("fwd", true);
		} else {
			i = new Intent(this, GameActivity.class);
		}

		startActivity(i);
	}

	@Override
	public void onResult(JSONObject o) {
		// Reload the banner on the UI thread.
		this.runOnUiThread(new MainAdRefreshTask(this));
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
		setContentView(R.layout.main_activity);
		bindViews();

		AudioFactory.create(this);

		adArea = (LinearLayout) findViewById(R.id.ad_area);
		shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setVisibility(View.VISIBLE);
		// Shares the menu's single listener, but is wired here rather than in bindViews.
		shareButton.setOnClickListener(clickListener);

		AdHelper.init(this);
		AdHelper.loadBanner(this, adArea);
		AdHelper.initDelayed(this, 500);
	}

	@Override
	public void onDestroy() {
		AdHelper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		AdHelper.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateMusicIcon();
		AdHelper.onResume(this);
		AdHelper.loadBanner(this, adArea);
	}
}
