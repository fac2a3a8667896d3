/*
 * Reads and writes score rows through the content resolver and keeps the last loaded page of an
 * online board. loadPage fills scores, offset, totalCount and myScore together, and the getters
 * then return them. submitToBoard records the new row's id in myId so that loadPage can find that
 * row, rank it and jump to its page. Ranks everywhere follow ORDER: higher score first, then the
 * earlier row.
 */
package com.game.framework.service.scoreboard.client;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.game.framework.service.scoreboard.model.PlayerScore;
import com.game.framework.service.scoreboard.provider.ScoreContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The low-level client to the database, through ScoreBoardProvider. The board column holds the
 * board types of ScoreBoardActivity: 0 is the local board; the online boards 0 and 1 of
 * fetchScores and submitToBoard are kept as 1 and 2 in the same database.
 */
public class ScoreClient {
    /**
     * Ties go to the earlier row, so equal scores keep a fixed order across queries and the count
     * in loadPage agrees with it.
     */
    private static final String ORDER = "score DESC, _id ASC";
    private static final String BOARD_MODE = "board = ? AND mode = ?";

    private final Context context;
    private final ContentResolver resolver;

    private List<PlayerScore> scores = new ArrayList<PlayerScore>();
    private int offset;
    private int totalCount;
    private PlayerScore myScore;
    /**
     * -1 matches no row, so myScore stays null until a submission.
     */
    private long myId = -1;

    public ScoreClient(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    private Uri insert(PlayerScore record, int board) {
        ContentValues values = new ContentValues();
        values.put("name", record.getName());
        values.put("score", record.getScore());
        values.put("mode", record.getMode());
        values.put("board", board);
        return resolver.insert(ScoreContract.CONTENT_URI, values);
    }

    private int count(String where, String... args) {
        // A COUNT(*) query gives exactly one row, so moveToFirst lands on it.
        Cursor c = resolver.query(ScoreContract.CONTENT_URI, new String[] {"COUNT(*)"}, where, args, null);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    /** Rows in board order from the given range ("offset,count", or null), ranked from first + 1. */
    private List<PlayerScore> read(String where, String[] args, String limit, int first) {
        Uri uri = limit == null ? ScoreContract.CONTENT_URI
                : ScoreContract.CONTENT_URI.buildUpon().appendQueryParameter("limit", limit).build();
        Cursor c = resolver.query(uri, new String[] {"score", "mode", "name"}, where, args, ORDER);
        List<PlayerScore> list = new ArrayList<PlayerScore>();
        try {
            while (c.moveToNext()) {
                PlayerScore s = new PlayerScore(c.getDouble(0), c.getInt(1), c.getString(2));
                // Example: reading from offset 20 ranks the rows 21, 22 and so on.
                s.setRank(first + list.size() + 1);
                list.add(s);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Loads a page of the board, or, when submitted, the page that holds the last submitted score.
     */
    private void loadPage(int mode, int offset, int limit, boolean submitted, int board) {
        String b = String.valueOf(board);
        String m = String.valueOf(mode);
        String id = String.valueOf(myId);
        PlayerScore mine = null;
        Cursor c = resolver.query(ScoreContract.CONTENT_URI, new String[] {"score", "name"},
                BOARD_MODE + " AND _id = ?", new String[] {b, m, id}, null);
        try {
            if (c.moveToFirst()) {
                mine = new PlayerScore(c.getDouble(0), mode, c.getString(1));
                String s = String.valueOf(mine.getScore());
                // Counts the rows that sort before this one in ORDER: higher scores, or the same
                // score with a smaller id.
                int position = count(BOARD_MODE + " AND (score > ? OR (score = ? AND _id < ?))", b, m, s, s, id);
                mine.setRank(position + 1);
                if (submitted) {
                    // Rounds down to the start of the page: position 23 with limit 10 gives offset
                    // 20. A limit of 0 throws ArithmeticException, which the public callers turn
                    // into their failure code.
                    offset = position / limit * limit;
                }
            }
        } finally {
            c.close();
        }
        String[] args = {b, m};
        this.scores = read(BOARD_MODE, args, offset + "," + limit, offset);
        this.totalCount = count(BOARD_MODE, args);
        this.offset = offset;
        this.myScore = mine;
    }

    /** Adds the record to the local board; returns its row id, or -1. */
    public int submit(PlayerScore record) {
        Uri uri = insert(record, 0);
        // The row id is cast to int, the form renameScore takes back.
        return uri == null ? -1 : (int) ContentUris.parseId(uri);
    }

    /** Adds the record to an online board and loads the page that holds it: 2, or 1 on failure. */
    public int submitToBoard(PlayerScore record, int limit, int board) {
        try {
            Uri uri = insert(record, board + 1);
            if (uri == null) {
                return 1;
            }
            // Must be set before loadPage, which looks the row up by this id.
            myId = ContentUris.parseId(uri);
            // Offset 0 is replaced by the page of the new row, because submitted is true.
            loadPage(record.getMode(), 0, limit, true, board + 1);
            return 2;
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** Loads a page of an online board: 0, or 3 on failure. */
    public int fetchScores(int mode, int offset, int limit, boolean submitted, int board) {
        try {
            loadPage(mode, offset, limit, submitted, board + 1);
            return 0;
        } catch (RuntimeException e) {
            return 3;
        }
    }

    public List<PlayerScore> getScores() {
        return scores;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public PlayerScore getMyScore() {
        return myScore;
    }

    public List<PlayerScore> getModeScores(int mode) {
        // Only the local board and one mode, every row, ranked from 1.
        return read(BOARD_MODE, new String[] {"0", String.valueOf(mode)}, null, 0);
    }

    public List<PlayerScore> getLocalScores() {
        // All modes of the local board, in one ranking.
        return read("board = ?", new String[] {"0"}, null, 0);
    }

    public void renameScore(int id, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Matches by row id, whatever the board.
        resolver.update(ScoreContract.CONTENT_URI, values, "_id = ?", new String[] {String.valueOf(id)});
    }

    public void clearBoard(int board) {
        resolver.delete(ScoreContract.CONTENT_URI, "board = ?", new String[] {String.valueOf(board)});
    }

    /** Renames names[0] to names[1] on every board. */
    public void uploadNames(String[] names) {
        ContentValues values = new ContentValues();
        values.put("name", names[1]);
        // names needs at least two entries, and rows are matched by exact name.
        resolver.update(ScoreContract.CONTENT_URI, values, "name = ?", new String[] {names[0]});
    }

    public int getScoreFormat() {
        // Stored in the preferences file scoreclient_config; 0 when never set.
        return context.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE)
                .getInt("score_format", 0);
    }
}
