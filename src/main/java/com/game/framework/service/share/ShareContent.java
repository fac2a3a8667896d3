/*
 * Each constant names a string resource used as a share message template.
 */
package com.game.framework.service.share;

import android.content.Context;
import android.os.Build;

import com.game.balloon.R;

public enum ShareContent {
	Empty(R.string.share_content),
	Score(R.string.share_content_score),
	ScoreMode(R.string.share_content_score_mode),
	Level(R.string.share_content_level),
	LevelMode(R.string.share_content_level_mode);
	
	private int textResId;
	
	private ShareContent(int textResId) {
		this.textResId = textResId;
	}
	
	public String formatMessage(Context context, String subjectText, String bodyText) {
		String modelName = Build.MODEL;
		String topic = "#" + context.getString(R.string.app_name) + "#";
		String packageName = context.getPackageName();
		// Template arguments go in this order: the app name wrapped in '#', the device model, the
		// package name, then the subject and body texts.
		return context.getString(textResId,
				topic, modelName, packageName, subjectText, bodyText);
	}
}
