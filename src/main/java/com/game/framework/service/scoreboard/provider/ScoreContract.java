package com.game.framework.service.scoreboard.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * <p>This class defines the scores table.
 */

public final class ScoreContract implements BaseColumns
{

    /** Base URI. (content://(authority)/score) */
    public static final Uri CONTENT_URI = Uri.parse("content://"
            + ProviderAuthority.sAuthority + "/score");
}
