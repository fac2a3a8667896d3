package com.game.framework.service.scoreboard.ui;

/**
 * Cache of local resources for leaderboards. Holds nothing yet.
 * 
 */
public class ScoreBoardDefaults {
}
