/*
 * A lazily created singleton holds one MediaPlayer at a time. playBGM releases any current player
 * and plays the new file in a loop; pause and resume toggle it, with mPaused recording that the
 * pause came from here; cleanup releases the player.
 */
package com.syranor.EngineV4s.utils;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * The game's background music: one looping MediaPlayer that the engine starts on a file.
 */
public class GaSoundManager {
	private static final String TAG = "GaSoundManager";

	private static GaSoundManager instance = null;

	MediaPlayer mPlayer = null;
	/**
	 * Set only by pause, so resume never starts a player that was not playing.
	 */
	private boolean mPaused = false;

	public static GaSoundManager getInstance() {
		if (instance == null) {
			instance = new GaSoundManager();
		}
		return instance;
	}

	public void playBGM(String path) {
		cleanup();
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(path);
			mPlayer.setLooping(true);
			// prepare is synchronous, so the calling thread waits while the file is opened.
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			Log.e(TAG, "playBGM failed : " + path, e);
			// The half-built player is released, which leaves mPlayer null so that pause and
			// resume do nothing.
			cleanup();
		}
	}

	public void pause() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
			mPaused = true;
			Log.i(TAG, "pause");
		}
	}

	public void resume() {
		if (mPlayer != null && mPaused) {
			mPlayer.start();
			mPaused = false;
			Log.i(TAG, "resume");
		}
	}

	public void cleanup() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
			Log.i(TAG, "cleanup");
		}
		mPaused = false;
	}
}
