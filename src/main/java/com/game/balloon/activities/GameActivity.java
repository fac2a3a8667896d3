/*
 * Hosts the running balloon game: onCreate builds a full-screen layout, then initGame attaches a
 * GameRenderer to the game view and creates the shared static audio. The renderer reports back
 * through a GameHandler, which plays sounds posted by postEvent and opens the results screen. Back
 * works as a two-press toggle: the first press pauses a running game and shows an interstitial
 * whose exit and resume callbacks reset backPressed, and a second press saves the best score and
 * closes. Banners load on create, on resume and whenever onResult fires.
 */
package com.game.balloon.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.game.balloon.GameConfig;
import com.game.balloon.Prefs;
import com.game.balloon.R;
import com.game.balloon.game.GameRenderer;
import com.game.balloon.layers.BalloonBoard;
import com.game.balloon.support.AdHelper;
import com.game.balloon.wdma.listener.JsonListener;
import com.game.balloon.wdma.widget.ExitListener;
import com.game.balloon.wdma.widget.ResumeListener;
import com.game.framework.audio.Audio;
import com.game.framework.audio.AudioFactory;
import com.game.framework.audio.SoundEffect;
import com.game.framework.base.BasicGameView;

import org.json.JSONObject;

public class GameActivity extends BaseActivity implements JsonListener {

	LinearLayout adArea;

	private GameRenderer game;
	private BasicGameView gameView;

	/**
	 * Created with the activity, before onCreate, so the renderer built in initGame and postEvent
	 * can both use it.
	 */
	private Handler handler = new GameHandler(this);
	boolean gameRunning;
	boolean backPressed;

	BalloonBoard bonusInfo;
	/**
	 * Static so GameHandler can reach it as GameActivity.audio; it is null until initGame has run.
	 */
	static Audio audio;

	private void initGame() {
		int height = getWindowManager().getDefaultDisplay().getHeight();

		// The base height only grows: a 1920-pixel display with a base of 800 raises it to 1920,
		// while a 480-pixel display leaves it at 800.
		if (height > GameConfig.baseHeight) {
			GameConfig.baseHeight = height;
		}
		gameView = (BasicGameView) findViewById(R.id.game_area);

		game = new GameRenderer(this, handler);
		gameView.setScene(game);

		audio = AudioFactory.create(this);
		bonusInfo = game.getScoreLayer();
	}

	final void resumeGame() {
		game.resume();
	}

	final void saveBestScore() {
		long bestScore = game.getLastScore();
		// Stores the last score only when it beats the stored best; an equal score leaves the
		// stored value unchanged.
		if (Prefs.getBestScore(this) < bestScore) {
			Prefs.setBestScore(this, bestScore);
		}
	}

	private void handleBackPress() {
		// Remembered so that ResumeCallback resumes only a game that was running; a game that was
		// already paused stays paused.
		gameRunning = game.isRunning();
		if (gameRunning) {
			audio.pause();
			game.pause();
		}

		ExitListener exitListener = new ExitCallback(this);
		ResumeListener resumeListener = new ResumeCallback(this);

		AdHelper.registerListeners(this, exitListener, resumeListener);
		AdHelper.showInterstitial(this);
	}

	public void postEvent(SoundEffect effect) {
		// 4000: play a sound effect on the handler's thread
		handler.obtainMessage(4000, effect).sendToTarget();
	}

	@Override
	public void onResult(JSONObject o) {
		// Reload the banner on the UI thread.
		this.runOnUiThread(new AdRefreshTask(this));
	}

	// ==========================================================
	// Activity life cycle
	// ==========================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature is requested before setContentView, because Android requires window
		// features to be set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();

		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.game_activity);

		adArea = (LinearLayout) findViewById(R.id.ad_area);

		// initGame needs the content view in place to find game_area, and it has to run before
		// onPause or onResume use audio and game.
		initGame();

		AdHelper.init(this);
		AdHelper.loadBanner(this, adArea);
	}

	@Override
	public void onDestroy() {
		AdHelper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!backPressed) {
				handleBackPress();
			} else {
				saveBestScore();
				finish();
			}
			// Flipped after either branch, so presses alternate between pausing with an
			// interstitial and saving, then closing.
			backPressed = !backPressed;
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	@Override
	public void onPause() {
		audio.pause();
		game.pause();
		AdHelper.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		resumeGame();
		AdHelper.onResume(this);
		AdHelper.loadBanner(this, adArea);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Only the initial press is passed on, as integer pixel coordinates; every event is
			// reported as consumed.
			game.handleTouch(x, y);
			break;
		}

		return true;
	}
}
