/*
 * Plays short effects through a SoundPool and loops a background track through a MediaPlayer, with
 * one shared instance per process. The constructor loads every SoundEffect and stores each
 * returned pool id in its enum constant, so play can look the id up later. The background track
 * starts playing as soon as the instance is built.
 */
package com.game.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public class GameAudio implements Audio {
    protected SoundPool soundPool;
    private MediaPlayer backgroundPlayer;
    private float volume;
    private static GameAudio instance;

    private GameAudio(Context context) {
        // Up to eight effect streams can sound at once, on the music stream.
        soundPool = new SoundPool(8,
                AudioManager.STREAM_MUSIC, 0);
        for (SoundEffect soundEffect : SoundEffect.values()) {
            int resId = soundEffect.getResId();
            soundEffect.setSoundId(soundPool.load(context, resId, 1));
        }
        try {
            volume = 1f;
            AssetFileDescriptor assetFileDescriptor = context.getApplicationContext().getAssets().openFd("background.ogg");
            backgroundPlayer = new MediaPlayer();
            backgroundPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            backgroundPlayer.setLooping(true);
            backgroundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            backgroundPlayer.prepare();
            backgroundPlayer.start();
        } catch (IOException e) {
        }
    }

    /**
     * Synchronized so concurrent first calls build just one instance; later calls ignore their
     * context argument.
     */
    public static synchronized GameAudio getInstance(Context context) {
        if (instance == null) {
            instance = new GameAudio(context);
        }

        return instance;
    }

    public void pause() {
        if (backgroundPlayer.isPlaying()) {
            backgroundPlayer.pause();
        }
    }

    public void play(SoundEffect soundEffect) {
        soundPool.play(soundEffect.getSoundId(), volume, volume, 1, 0, 1f);
    }
}
