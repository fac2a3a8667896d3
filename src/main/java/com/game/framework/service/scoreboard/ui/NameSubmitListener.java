package com.game.framework.service.scoreboard.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 
 * OnClickListener for the OK button of the name dialog. It passes the name to
 * the submit callback and then starts the ScoreBoardActivity.
 * 
 */
class NameSubmitListener implements View.OnClickListener {

	private final EditText nameInput;
	private final Activity activity;

	NameSubmitListener(EditText nameInput, Activity activity) {
		this.nameInput = nameInput;
		this.activity = activity;
	}

	/**
	 * Validate the player name, hand it to the submit callback, launch
	 * ScoreBoardActivity to submit the score and dismiss the name dialog.
	 */
	public void onClick(View v) {
		// Trimmed first, so a name of only spaces is rejected with a toast and the dialog stays
		// open.
		String name = nameInput.getText().toString().trim();
		if (name.length() == 0) {
			Toast.makeText(activity, "Name can't be empty", Toast.LENGTH_LONG)
					.show();
		} else {
			// Without a callback the name is only logged, but the board still opens and the score
			// is still submitted.
			if(ScoreBoardLauncher.submitCallback!=null){
				ScoreBoardLauncher.submitCallback.onNameSubmitted(name);
			}else{
				System.err.println("listener is null!!!!");
			}
			
			Intent showScores = new Intent(this.activity,
					ScoreBoardActivity.class);
			// Mode and score come from the ScoreBoardLauncher static fields, not from this dialog.
			showScores.putExtra("mode", ScoreBoardLauncher.mode);
			showScores.putExtra("submit", true);
			showScores.putExtra("score", ScoreBoardLauncher.score);
			this.activity.startActivity(showScores);
			// dismissDialog throws IllegalArgumentException if dialog 1111 was never shown through
			// showDialog; it is caught so the board launch stands.
			try {
				this.activity.dismissDialog(1111);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
