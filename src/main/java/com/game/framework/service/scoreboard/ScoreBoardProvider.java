/*
 * Serves one table through a content URI. Every call first checks that the URI is the score path
 * of ProviderAuthority, then forwards to the ScoreStore database created in onCreate. The matcher
 * is static and built only by initialize, so initialize must run before the first call.
 */
package com.game.framework.service.scoreboard;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.game.framework.service.scoreboard.client.ScoreStore;
import com.game.framework.service.scoreboard.provider.ProviderAuthority;

/**
 * The provider behind ScoreContract.CONTENT_URI. A "limit" query parameter ("offset,count")
 * limits a query.
 */
public class ScoreBoardProvider extends ContentProvider {
    private static UriMatcher uriMatcher;
    private ScoreStore store;

    public static void initialize() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(ProviderAuthority.sAuthority, "score", 1);
    }

    private static void check(Uri uri) {
        // Any other URI is refused, including one with a row id appended.
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        store = new ScoreStore(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        check(uri);
        // Without a limit parameter, getQueryParameter gives null, which places no limit on the
        // rows.
        return store.getReadableDatabase().query("score", projection, selection, selectionArgs,
                null, null, sortOrder, uri.getQueryParameter("limit"));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        long id = store.getWritableDatabase().insert("score", null, values);
        // SQLite gives -1 when the row is not inserted, and that is reported as null.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        return store.getWritableDatabase().update("score", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        return store.getWritableDatabase().delete("score", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }
}
