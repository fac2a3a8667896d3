package com.game.framework.service.scoreboard.model;

/**
 * {@link PlayerScore} models a score record of a player, with a score, mode,
 * name and rank.
 * 
 */
public class PlayerScore {

    /**
     * Score as a double; ScoreBoardActivity and ScoreListAdapter print it whole or cut to an int,
     * depending on the score format.
     */
    private double score;
    private String name;
    /**
     * Rank stays 0 and name stays null until setRank and setName run, unless the three-argument
     * constructor sets the name.
     */
    private int rank;
    private int mode;

    /**
     * Constructor for the client-side use. Default mode will be 0.
     */
    public PlayerScore(double score) {
        this.score = score;
        // Mode 0 is the default; ScoreBoardController uses this constructor when it is given a
        // null mode.
        this.mode = 0;
    }

    /**
     * Constructor for the client-side use.
     * 
     * @param score
     *            the score
     * @param mode
     *            the mode of this score
     */
    public PlayerScore(double score, int mode) {
        this.score = score;
        this.mode = mode;
    }

    /**
     * Constructor for the client-side use.
     * 
     * @param score
     *            the score
     * @param mode
     *            the mode of this score
     * @param name
     *            the name of this score
     */
    public PlayerScore(double score, int mode, String name) {
        this.score = score;
        this.mode = mode;
        this.name = name;
    }

    /**
     * Returns the mode of the game in which the score was made.
     * 
     * @return The mode.
     */
    public int getMode() {
        return mode;
    }

    /**
     * Set rank for this player.
     * 
     * @param rank
     *            The rank.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Set the name of the score.
     * 
     * @param name
     *            The name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 for a record whose rank was never set.
     */
    public int getRank() {
        return rank;
    }

    public double getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

}
