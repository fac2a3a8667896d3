package com.game.framework.service.scoreboard;

/**
 * The game's score board settings, handed to ScoreBoardLauncher.launch.
 */
public interface ScoreboardConfig extends ScoreBoardListener {
}
