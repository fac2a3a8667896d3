/*
 * Playback contract: play one sound effect, or pause ongoing audio.
 */
package com.game.framework.audio;

public interface Audio {
    public void play(SoundEffect soundEffect);
    public void pause();

}
