package com.game.framework.service.scoreboard.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.game.balloon.R;
import com.game.framework.service.scoreboard.model.PlayerScore;

import java.util.List;

/**
 * Subclass of ArrayAdapter for the PlayerScore list, wherefrom the ListView is
 * fed.
 */
class ScoreListAdapter extends ArrayAdapter<PlayerScore> {

	final ScoreBoardActivity activity;

	private int grayColor;
	private int normalColor;

	/**
	 * The list passed here is the same one stored in activity.scores, which getCount reads.
	 */
	public ScoreListAdapter(ScoreBoardActivity activity, Context context,
			int textViewResourceId, List<PlayerScore> objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;

		// Colors are looked up once per adapter, not per row.
		final Resources res = this.activity.getResources();
		grayColor = res.getColor(R.color.gray);
		normalColor = res.getColor(R.color.white);
	}

	/**
	 * The size of the array is increased if there is a possibility of scrolling
	 * back or forth in the score list.
	 * 
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// One extra row for each paging flag: hasPrevious 1, 20 scores and hasNext 1 give 22 rows.
		return this.activity.scores == null ? 0 : this.activity.hasPrevious
				+ this.activity.scores.size() + this.activity.hasNext;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View reuseableRow;
		if (convertView != null && convertView.getId() == R.layout.score_list_row) {
			reuseableRow = convertView;
		} else {
			reuseableRow = activity.getLayoutInflater().inflate(
					R.layout.score_list_row, null);
		}

		// The rows before and after the scores are the previous-page (tag 0) and next-page (tag 1)
		// rows.
		int index = position - this.activity.hasPrevious;
		if (index < 0 || index >= this.activity.scores.size()) {
			TextView pager = (TextView) reuseableRow.findViewById(R.id.player_name);
			pager.setText(index < 0 ? R.string.score_previous_page : R.string.score_next_page);
			reuseableRow.setTag(index < 0 ? 0 : 1);
			reuseableRow.setOnClickListener(this.activity.rowClickListener);
			return reuseableRow;
		}

		/** Use this index for all score rows wrt. paging, not the parameter. */
		PlayerScore item = getItem(index);

				TextView scoreRank = (TextView) reuseableRow
						.findViewById(R.id.score_rank);
				TextView playerName = (TextView) reuseableRow
						.findViewById(R.id.player_name);
				TextView scoreInfo = (TextView) reuseableRow
						.findViewById(R.id.score_info);
				scoreRank.setText(String.valueOf(item.getRank()), null);
				playerName.setText(item.getName(), null);
				if (this.activity.scoreFormat != 1) {
					scoreInfo.setText(String.valueOf((int) item.getScore()),
							null);
				} else {
					scoreInfo.setText(String.valueOf(item.getScore()), null);
				}
				// Stripes follow the score index, not the row position, so the paging row does not
				// flip them: with hasPrevious 1, position 1 is index 0 and gray.
				if ((index % 2) != 0) {
					reuseableRow.setBackgroundColor(normalColor);
				} else {
					reuseableRow.setBackgroundColor(grayColor);
				}

				/** Medals for the top three rows of the local board or the first page. */
				if (this.activity.boardType == 0 || this.activity.offset == 0) {

					// Indexes 0, 1 and 2 get gold, silver and bronze. setBounds is needed because
					// setCompoundDrawables draws a drawable only at its set bounds.
					switch (index) {
					case 0:
						Drawable img = this.activity.getResources().getDrawable(
								R.drawable.gold);
						img.setBounds(0, 0, img.getMinimumWidth(),
								img.getMinimumHeight());
						scoreInfo.setCompoundDrawables(null, null, img, null);
						break;
					case 1:
						img = this.activity.getResources().getDrawable(
								R.drawable.silver);
						img.setBounds(0, 0, img.getMinimumWidth(),
								img.getMinimumHeight());
						scoreInfo.setCompoundDrawables(null, null, img, null);
						break;
					case 2:
						img = this.activity.getResources().getDrawable(
								R.drawable.bronze);
						img.setBounds(0, 0, img.getMinimumWidth(),
								img.getMinimumHeight());
						scoreInfo.setCompoundDrawables(null, null, img, null);
						break;
					}
				}
		return reuseableRow;
	}
}
