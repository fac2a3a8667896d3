/*
 * Lists each sound effect with its raw resource and holds the SoundPool id that GameAudio assigns
 * when it loads the effect.
 */
package com.game.framework.audio;

import com.game.balloon.R;

public enum SoundEffect {
    GameOver(R.raw.gameover),
    Bang(R.raw.bang), BtnClick(R.raw.btnclick),
    WrongClick(R.raw.wrongclick), CountDown(R.raw.countdown);
    private int resId;
    private int soundId;

    SoundEffect(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }
    /**
     * Stays 0 until GameAudio has loaded the effects.
     */
    public int getSoundId() {
        return soundId;
    }
}
