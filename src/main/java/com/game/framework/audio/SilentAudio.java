/*
 * No-op audio used when sound is off; both calls do nothing.
 */
package com.game.framework.audio;

public class SilentAudio implements Audio {
    public void pause() {
    }

    public void play(SoundEffect soundEffect) {
    }
}
