package com.game.framework.service.scoreboard.model;

/**
 * {@link RankedPlayer} models the rank and the name of a player.
 * 
 */
public class RankedPlayer {
    private int rank;
    private String name;

    /**
     * Stores the rank and name as given; no shown code changes them later.
     */
    public RankedPlayer(int rank, String name) {
        this.rank = rank;
        this.name = name;
    }

}
