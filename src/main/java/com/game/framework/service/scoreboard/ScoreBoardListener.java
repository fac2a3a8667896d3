package com.game.framework.service.scoreboard;

/**
 * Kept by ScoreBoardLauncher when the score board is launched.
 */
public interface ScoreBoardListener {
}
