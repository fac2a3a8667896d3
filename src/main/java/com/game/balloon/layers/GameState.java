package com.game.balloon.layers;

/**
 * Round states for BalloonBoard: Run while playing, Die once the round has ended.
 */
enum GameState {
    Run("Run", 0),
        Die("Die", 1),
        ;
    private String label;
    private int code;
    private GameState(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
