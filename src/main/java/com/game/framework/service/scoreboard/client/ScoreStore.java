/*
 * Opens scores.db at schema version 1 and creates the score table on first use. Ids come from
 * AUTOINCREMENT, so later rows get larger ids, which ScoreClient uses to break ties.
 */
package com.game.framework.service.scoreboard.client;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The score database: one table score, with the board (0 local, 1 and 2 online) of each row.
 */
public class ScoreStore extends SQLiteOpenHelper {

    public ScoreStore(Context context) {
        super(context, "scores.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE score (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
                + "score REAL, mode INTEGER, board INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
