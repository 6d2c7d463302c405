/*
 * Wraps one lazily created MediaPlayer in a process-wide singleton that plays a background track
 * from the app's assets. playBackgroundMusic creates a player, or reuses it when the path is
 * unchanged, and restarts it from the beginning. pauseBackgroundMusic, resumeBackgroundMusic,
 * rewindBackgroundMusic and stopBackgroundMusic drive that player and keep mIsPaused in step with
 * it. end releases the player and restores the defaults through initData. Volume lives in fields,
 * so a player created later still gets the last value set.
 */
package com.game.BallBlast;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.gamers.csxfx.mi.StringFog;

public class BackgroundMusic {
    /**
     * Left-channel volume passed to MediaPlayer.setVolume; it is applied to each player built from
     * assets and is changed by setBackgroundVolume.
     */
    private float mLeftVolume;
    private MediaPlayer mBackgroundMediaPlayer;
    /**
     * The constructor's initData call replaces this initializer with false.
     */
    private boolean mIsPaused = true;
    private String mCurrentPath;
    private float mRightVolume;
    /**
     * playBackgroundMusic clears this when it cannot get a player; initData sets it back to true.
     */
    private boolean mHasBGM = true;
    private Context mContext;
    private static final String TAG = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * Created on the first getInstance call and kept afterwards.
     */
    private static BackgroundMusic backgroundMusic = null;

    private BackgroundMusic(Context context) {
        this.mContext = context;
        initData();
    }

    /**
     * Gives a prepared player for an asset in the asset root, or null when the name is not listed
     * there or any step throws. A name such as "music/a.mp3" never equals an entry of list(""), so
     * it returns null.
     */
    private MediaPlayer createMediaplayerFromAssets(String fileName) {
        try {
            String[] fileNames = mContext.getAssets().list("");
            boolean found = false;
            for (String string : fileNames) {
                if (string.equals(fileName)) {
                    found = true;
                    break;
                }
            }
            // 资源中不存在该文件时返回 null
            if (!found)
                return null;
            // The descriptor is closed right after setDataSource, which the platform permits once
            // that call returns.
            AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd(fileName);
            MediaPlayer newPlayer = new MediaPlayer();
            newPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            newPlayer.prepare();
            newPlayer.setVolume(mLeftVolume, mRightVolume);
            return newPlayer;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only the first caller's context is stored; later calls ignore their argument.
     */
    public static BackgroundMusic getInstance(Context mActivityContext) {
        if (backgroundMusic == null)
            backgroundMusic = new BackgroundMusic(mActivityContext);
        return backgroundMusic;
    }

    /**
     * Defaults are half volume on both channels, no player, not paused and the has-BGM flag set;
     * both the constructor and end use this.
     */
    private void initData() {
        mLeftVolume = 0.5f;
        mRightVolume = 0.5f;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = StringFog.decrypt(new byte[]{},
                new byte[]{});
        mHasBGM = true;
    }

    private static boolean isViewVisible(View view) {
        return view.getParent() != null;
    }

    /**
     * initData then nulls the released player and resets the path, so the next play builds a new
     * player.
     */
    public void end() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }
        initData();
    }

    /**
     * Returns the average of both channels, or 0 with no player even when a volume was set; left
     * 0.4 and right 0.6 give 0.5.
     */
    public float getBackgroundVolume() {
        if (mBackgroundMediaPlayer != null) {
            return (mLeftVolume + mRightVolume) / 2;
        }
        return 0;
    }

    public boolean isBackgroundMusicPlaying() {
        return mBackgroundMediaPlayer == null ? false : mBackgroundMediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * mIsPaused changes only if the player was actually playing.
     */
    public void pauseBackgroundMusic() {

        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
            mIsPaused = true;
        }

    }

    /**
     * Plays the fixed default track in a loop.
     */
    public void play() {
        playBackgroundMusic(StringFog.decrypt(new byte[]{},
                new byte[]{}), true);
    }

    /**
     * A null path reuses the last path. The same path with a live player reuses that player;
     * otherwise a new one is built. Either way it is stopped, re-prepared and started from 0, so
     * calling this twice with one path restarts the track.
     */
    public void playBackgroundMusic(String path, boolean isLoop) {

        if (path == null)
            path = mCurrentPath;//获取之前的路径

        if (mCurrentPath != null && mBackgroundMediaPlayer != null) {
            if (!mCurrentPath.equals(path)) {
                // The old player is released before its replacement is built; if the new asset is
                // missing, the field becomes null.
                mBackgroundMediaPlayer.release();
                mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
                mCurrentPath = path;
            }
        } else {
            mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            mCurrentPath = path;
        }
        if (mBackgroundMediaPlayer == null) {
            mHasBGM = false;
        } else {
            // After stop a MediaPlayer must be prepared again before start, which is why stop,
            // prepare, seekTo(0) and start run in this order. A thrown exception is swallowed and
            // leaves mIsPaused as it was.
            mBackgroundMediaPlayer.stop();
            mBackgroundMediaPlayer.setLooping(isLoop);
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
            }

        }
    }

    /**
     * Does nothing unless mIsPaused is set; start continues from the current position.
     */
    public void resumeBackgroundMusic() {

        if (mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
        }

    }

    /**
     * Restarts from the beginning only when mIsPaused is set, using the same stop and prepare
     * sequence as playBackgroundMusic.
     */
    public void rewindBackgroundMusic() {

        if (mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.stop();
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
            }
        }

    }

    /**
     * The volume is stored even without a player, so the next player created takes it.
     */
    public void setBackgroundVolume(float volume) {
        mLeftVolume = mRightVolume = volume;

        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(mLeftVolume, mRightVolume);
        }
    }

    /**
     * Setting mIsPaused here lets rewindBackgroundMusic restart the track later.
     */
    public void stopBackgroundMusic() {

        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.stop();
            mIsPaused = true;
        }

    }

}
