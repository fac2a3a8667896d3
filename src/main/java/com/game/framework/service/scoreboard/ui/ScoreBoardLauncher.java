package com.game.framework.service.scoreboard.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.game.balloon.R;
import com.game.framework.service.scoreboard.ScoreBoardListener;
import com.game.framework.service.scoreboard.widget.InputDialog;
import com.game.framework.service.scoreboard.widget.InputDialogCallback;

public class ScoreBoardLauncher {
	public static ScoreBoardListener listener;

	/**
	 * Read by NameSubmitListener when the name is confirmed, so they must be set before the
	 * dialog's OK button is pressed.
	 */
	static NameSubmitCallback submitCallback;
	static double score;
	static int mode;

	/**
	 * Store the callback, score and mode that the name dialog posts, and show it (dialog 1111).
	 */
	public static void showNameDialog(Activity activity, NameSubmitCallback callback,
			double score, int mode) {
		ScoreBoardLauncher.submitCallback = callback;
		ScoreBoardLauncher.score = score;
		ScoreBoardLauncher.mode = mode;
		activity.showDialog(1111);
	}

	/**
	 * Same as the two-argument version with no client callback.
	 */
	public static InputDialog createNameDialog(Activity activity) {
		return createNameDialog(activity, null);
	}

	/**
	 * Create a dialog asking for the name to submit.
	 * 
	 * @param activity
	 *            activity to show the dialog.
	 * @param callback
	 *            client callback passed to the dialog.
	 * @return the dialog.
	 */
	public static InputDialog createNameDialog(Activity activity,
			InputDialogCallback callback) {

		InputDialog dialog = new InputDialog(activity, callback);
		// The dialog layout must contain username_edit; NameSubmitListener reads the name from it.
		final EditText nameEdit = (EditText) dialog
				.findViewById(R.id.username_edit);

		dialog.setSubmitListener(new NameSubmitListener(nameEdit, activity));
		return dialog;
	}

	/**
	 * Store the listener and start the ScoreBoardActivity on the global board
	 * of the given mode.
	 */
	public static void launch(Activity activity, ScoreBoardListener listener,
			int defaultModeNumber, boolean global) {

		// Kept in a static field. The intent carries no board extra, so ScoreBoardActivity starts
		// with board 0 and loads the local board of the mode.
		ScoreBoardLauncher.listener = listener;

		Intent showScores = new Intent(activity, ScoreBoardActivity.class);
		showScores.putExtra("mode", defaultModeNumber);
		showScores.putExtra("global", global);
		activity.startActivity(showScores);
	}

}
