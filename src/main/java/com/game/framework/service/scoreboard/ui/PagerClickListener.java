/*
 * Turns a tap on a pager row into a background page fetch on ScoreBoardActivity. It clears the
 * activity's submitted flag, moves its shared offset, then calls fetchScores with board 1 when
 * boardType is 2 and board 0 otherwise. ScoreListAdapter tags its pager rows and installs this
 * listener through the activity's rowClickListener field.
 */
package com.game.framework.service.scoreboard.ui;

import android.view.View;

/**
 * 
 * An OnClickListener for the paging buttons, told apart by their tag:
 * 0 previous page, 1 next page, 2 refresh.
 * 
 */

class PagerClickListener implements View.OnClickListener {

    final ScoreBoardActivity activity;

    PagerClickListener(ScoreBoardActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // A view with no tag is ignored here, because switching on a null Integer would throw when
        // it is unboxed.
        Integer i = (Integer) v.getTag();
        if (i == null)
        {
            return;
        }

        switch (i)
        {
        case 0:
            this.activity.submitted = false;
            // Steps back one page and clamps at the start, e.g. offset 10 with pageSize 20 gives
            // -10 and then 0.
            this.activity.offset -= this.activity.pageSize;
            if (this.activity.offset < 0)
            {
                this.activity.offset = 0;
            }
            if (this.activity.boardType != 2)
            {
            	this.activity.fetchScores(this.activity.offset, this.activity.pageSize, 0);
            }
            else
            {
                this.activity.fetchScores(this.activity.offset, this.activity.pageSize, 1);
            }
            break;
        case 1:
            this.activity.submitted = false;
            // No upper bound is applied here; the adapter shows the next-page row only while
            // loadScores found offset + pageSize below the total count.
            this.activity.offset += this.activity.pageSize;

            if (this.activity.boardType != 2)
            {
            	this.activity.fetchScores(this.activity.offset, this.activity.pageSize, 0);
            }
            else
            {
                this.activity.fetchScores(this.activity.offset, this.activity.pageSize, 1);
            }
            break;
        case 2: /** Refresh the thing. */

            this.activity.submitted = false;
            // Refresh always restarts from the first page of the current board.
            this.activity.offset = 0;
            if (this.activity.boardType != 2)
            {
            	this.activity.fetchScores(this.activity.offset, this.activity.pageSize, 0);
            }
            else
            {
                this.activity.fetchScores(this.activity.offset, this.activity.pageSize, 1);
            }
            break;
        }
    }
}
