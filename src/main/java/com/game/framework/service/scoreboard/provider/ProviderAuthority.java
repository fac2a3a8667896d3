package com.game.framework.service.scoreboard.provider;

/**
 * Authority field holder, set to (package name).ScoreBoard.
 */
public final class ProviderAuthority
{

    /** Authority string. */
    public static String sAuthority;

}
