/*
 * Shows a paged list of player scores for one mode, and can first submit a score in the
 * background. onCreate reads the intent extras and any saved state, then takes one of three paths:
 * submit, fetch the online page, or load the mode's board. ScoreSubmitThread and ScoreFetchThread
 * clear their thread field and post a result code to ScoreHandler, which calls loadScores,
 * loadBoard or shows dialog 1. The package-private fields are shared state that the listeners,
 * threads and ScoreListAdapter read and write directly.
 */
package com.game.framework.service.scoreboard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.game.balloon.R;
import com.game.balloon.support.AdHelper;
import com.game.framework.service.scoreboard.client.ScoreClient;
import com.game.framework.service.scoreboard.model.PlayerScore;

import java.util.List;

/**
 * 
 * Activity to show the scoreBoard. If submit flag in the intent is set, it
 * also starts the submission process. The intent extras to start this activity
 * include: (1)int: mode. The initial mode to load. (2) boolean: submit.
 * Whether this activity will do score submission. (3)double: score. The score
 * to submit. (4)boolean: global. Whether to fetch an online board. (5)int:
 * board. The board to show.
 * 
 */
public class ScoreBoardActivity extends Activity implements View.OnClickListener{
    private int scoreCount = 0;
    private int visibleRows = 6;
    /**
     * Whether the current fetch follows a score submission.
     */
    boolean submitted = false;

    /**
     * Hidden by loadBoard and shown again by loadScores.
     */
    private LinearLayout showMeLayout;
    private LinearLayout adLayout;

    private ListView listView;
    private LinearLayout myScoreLayout;
    private TextView noScoreName;
    private TextView noScoreTip;
    private ImageView scoreTip;
    private boolean noScore = false;

    int mode;
    /**
     * At 0 the activity shows the mode's board through loadBoard, and medals appear on any page.
     * At 2 fetches use board 1, and any other value fetches board 0. A submission sets it to 1.
     */
    int boardType;
    double score;

    /**
     * First position of the shown page; loadScores replaces it with the client's own offset, not
     * the requested one.
     */
    int offset = 0;
    /**
     * Step used by the pager rows and the limit passed to each fetch.
     */
    int pageSize = 20;
    private int totalScores = 0;
    List<PlayerScore> scores;
    private ScoreListAdapter adapter;
    View.OnClickListener rowClickListener = new PagerClickListener(this);
    /**
     * Each is 0 or 1 so ScoreListAdapter can add them to the score count for the pager rows, e.g.
     * 20 scores with both set gives 22 rows.
     */
    int hasPrevious = 0;
    int hasNext = 0;

    private ScoreBoardController controller;
    /**
     * With 1 scores are shown as doubles; any other value truncates them, so 12.7 shows as 12.
     */
    int scoreFormat;
    ScoreClient scoreClient;

    Toast toast;

    /**
     * Built while the activity is constructed on the main thread, so results posted by the worker
     * threads are handled there and may touch views.
     */
    Handler handler = new ScoreHandler(this);

    /**
     * Null while idle; each thread resets its field before posting its result, so only one fetch
     * and one submit run at a time.
     */
    ScoreFetchThread fetchThread = null;
    ScoreSubmitThread submitThread = null;

    /** Load the current scores from the score client. */
    final void loadScores()
    {

        // Rebuilds the list from the client's current page; getCount reads hasPrevious and hasNext
        // from the activity on each call, so setting them after setAdapter still counts the pager
        // rows.
        this.scores = scoreClient.getScores();
        this.adapter = new ScoreListAdapter(this, this, R.layout.scoreboard_activity, scores);
        this.listView.setAdapter(this.adapter);
        this.offset = scoreClient.getOffset();
        this.totalScores = scoreClient.getTotalCount();
        if (this.offset <= 0)
        {
            hasPrevious = 0;
        }
        else
        {
            hasPrevious = 1;
        }
        // Example: offset 20, pageSize 20 and 35 scores give hasPrevious 1 and, since 40 is at
        // least 35, hasNext 0.
        if (this.offset + pageSize >= totalScores)
        {
            hasNext = 0;
        }
        else
        {
            hasNext = 1;
        }
        PlayerScore myScore = this.scoreClient.getMyScore();
        
        // With no own score, the profile name and a tip replace the rank and score row.
        if (myScore == null) {
            noScore = true;
            showMeLayout.setVisibility(View.VISIBLE);
            scoreTip.setVisibility(View.GONE);
            myScoreLayout.setVisibility(View.GONE);
            noScoreName.setVisibility(View.VISIBLE);
            noScoreTip.setVisibility(View.VISIBLE);
            noScoreName.setText(ProfileManager.getService().getUserName());
        } else {
            noScore = false;
            showMeLayout.setVisibility(View.VISIBLE);
            scoreTip.setVisibility(View.VISIBLE);
            myScoreLayout.setVisibility(View.VISIBLE);
            
            noScoreName.setVisibility(View.GONE);
            noScoreTip.setVisibility(View.GONE);
            
            TextView myScoreRank = (TextView) findViewById(R.id.my_score_rank);
            TextView myName = (TextView) findViewById(R.id.my_name);
            TextView myScoreText = (TextView) findViewById(R.id.my_score);
            
            myScoreRank.setText(String.valueOf(myScore.getRank()), null);
            myName.setText(myScore.getName(), null);
            if (scoreFormat != 1)
            {
                myScoreText.setText(String.valueOf((int) myScore.getScore()), null);
            }
            else
            {
                myScoreText.setText(String.valueOf(myScore.getScore()), null);
            }
        }
    }

    /**
     * Submit the score in the background. The result is passed to the
     * handler.
     * 
     * @param score
     *            Submitted score.
     * @param mode
     *            Mode number.
     */
    final void submitScore(double score, int mode)
    {
        // A second call while a submit is running is ignored, including a Retry from dialog 1.
        if (this.submitThread == null)
        {
            showProgress(true);
            this.submitThread = new ScoreSubmitThread(this, score, mode);
            this.submitThread.start();
        }
    }

    /**
     * Called when the current board gets switched. Does nothing.
     * 
     * @param boardType
     *            new board
     */
    void onBoardSwitched(int boardType)
    {
    }

    /**
     * Fetch a page of scores of the given board in the background.
     * 
     * @param offset
     * @param limit
     */
    final void fetchScores(int offset, int limit, int board)
    {
        // Ignored while a fetch is running; the progress bar shown here is hidden by ScoreHandler
        // when the result arrives.
        if (this.fetchThread == null)
        {
            showProgress(true);
            this.fetchThread = new ScoreFetchThread(this, offset, limit, board);
            this.fetchThread.start();
        }
    }

    void showProgress(boolean show)
    {
        final ProgressBar pb = (ProgressBar) findViewById(R.id.network_progress);
        if (!show)
        {
            pb.setVisibility(View.GONE);
        }
        else
        {
            pb.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Load the scores of the given mode.
     * 
     * @param mode
     */
    final void loadBoard(int mode)
    {
        // Zeroing both flags removes the pager rows, since the mode's board is not paged.
        this.hasPrevious = 0;
        hasNext = 0;
        showMeLayout.setVisibility(View.GONE);
        this.scores = scoreClient.getModeScores(mode);
        this.adapter = new ScoreListAdapter(this, this, R.layout.scoreboard_activity, scores);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * showMeLayout is registered with this method, so taps on it do nothing.
     */
    public void onClick(View v)
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoreboard_activity);
        this.listView = (ListView) findViewById(R.id.highscores_list);
        showMeLayout = (LinearLayout) findViewById(R.id.showme);
        showMeLayout.setOnClickListener(this);
        scoreTip = (ImageView)findViewById(R.id.my_score_tip);
        noScoreName = (TextView)findViewById(R.id.my_name_no_score);
        noScoreTip = (TextView) findViewById(R.id.no_score_tip);
        
        myScoreLayout = (LinearLayout)findViewById(R.id.my_score_layout);
        
        // The cast in fromService throws a ClassCastException unless the profile service is a
        // ScoreBoardController.
        this.controller = ScoreBoardController.fromService(ProfileManager
                .getService());
        this.scoreClient = controller.getScoreClient();
        // Read once here, then used by loadScores and ScoreListAdapter.
        this.scoreFormat = scoreClient.getScoreFormat();
        ScoreBoardTheme theme = controller.getTheme();
        // With no theme, the layout keeps its own background.
        if (theme != null)
        {

            LinearLayout layout = (LinearLayout) findViewById(R.id.highscores_layout);
            layout.setBackgroundColor(theme.getBackgroundColor());

        }
        controller.getCache();

        TextView title = (TextView) findViewById(R.id.game_title);
        ImageView icon = (ImageView) findViewById(R.id.game_icon);

        /** Get arguments. */
        Intent callIntent = getIntent();
        /** Defaults to mode 0. */
        this.mode = callIntent.getIntExtra("mode", 0);
        boolean submit = callIntent.getBooleanExtra("submit", false);
        this.score = callIntent.getDoubleExtra("score", 0.0);
        boolean global = callIntent.getBooleanExtra("global", false);
        this.boardType = callIntent.getIntExtra("board", 0);
        // Saved state takes precedence over the intent for mode and board.
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey("mode"))
            {
                this.mode = savedInstanceState.getInt("mode");
            }
            if (savedInstanceState.containsKey("board"))
            {
                this.boardType = savedInstanceState.getInt("board");
            }

        }
        
        // Submitting forces board 1, even over a saved board.
        if (submit)
        {
            this.boardType = 1;
        }
        this.scoreCount = this.scoreClient.getLocalScores().size();
        LinearLayout btnsLayout = (LinearLayout) findViewById(R.id.mode_btns_layout);

        // Try to fetch online highscores.
        this.offset = 0;
        // The cached page is shown first, then the submit runs in the background; the handler
        // reloads when the result arrives. A recreated activity has submitted already.
        if (submit)
        {
            loadScores();
            if (savedInstanceState == null)
            {
                submitScore(this.score, this.mode);
            }
            // ScoreFetchThread passes this flag to the client's fetchScores; it stays true until a
            // pager click clears it.
            this.submitted = true;
        }
        else if (global && this.boardType != 0)
        {
            loadScores();
            // Board type 2 fetches board 1, as in PagerClickListener.
            if (this.boardType == 2)
            {
                fetchScores(this.offset, pageSize, 1);
            }
            else
            {
                fetchScores(this.offset, pageSize, 0);
            }
            this.submitted = false;
        }
        else
        {
            loadBoard(this.mode);
        }
        
        // The banner is shown again in onResume.
        adLayout = (LinearLayout)findViewById(R.id.ad_layout);
        AdHelper.init(this);
        AdHelper.showBanner(this, adLayout);
        
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        switch (id)
        {
        // ScoreHandler shows this dialog on result 1; Retry submits the same score again and Close
        // falls back to the mode's board.
        case 1:
            dialog = new AlertDialog.Builder(this).setMessage(R.string.dialog_submit_failed_message)
                    .setPositiveButton(R.string.dialog_btn_retry,
                            new RetryClickListener(this))
                    .setNegativeButton(R.string.dialog_btn_close,
                            new CloseClickListener(this))
                    .create();
            break;
        default:
            // Any other id, such as 1111, is left to the base class.
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    public void onDestroy()
    {
        // Ads are released before the activity is torn down.
        AdHelper.destroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        // Search and menu keys are consumed so they have no effect here.
        case KeyEvent.KEYCODE_SEARCH:
        case KeyEvent.KEYCODE_MENU:
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause()
    {
        // Ads pause before the base class pauses the activity.
        AdHelper.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Ads resume only after the activity itself has resumed.
        AdHelper.resume(this);
        AdHelper.showBanner(this, adLayout);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // onCreate restores these two values; the score and submit flag still come from the
        // intent, and a non-null saved state prevents a second submission.
        outState.putInt("mode", this.mode);
        outState.putInt("board", this.boardType);
        super.onSaveInstanceState(outState);
    }

}
