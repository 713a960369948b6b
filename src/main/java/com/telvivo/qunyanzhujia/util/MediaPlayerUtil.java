/*
 * Keeps one shared MediaPlayer for streamed voice clips, with status and prepared deciding what
 * pause and continue may do. startPlayerV2 releases the previous player, loads the new url
 * asynchronously and starts it in onPrepared unless a pause came first. Until loading is done,
 * pausePlayer and continuePlayer only flip status. Every way a clip ends (completion, error or
 * failed setup) goes through finish, which resets the state and calls the listener.
 */
package com.telvivo.qunyanzhujia.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * One player for voice messages from the network. Its status is "play", "pause" or "stop"; a new
 * start stops whatever was playing.
 */
public class MediaPlayerUtil {

    private static final String PLAY = "play";
    private static final String PAUSE = "pause";
    private static final String STOP = "stop";

    public interface OnPlayerComplete {
        void playerComplete();
    }

    private static MediaPlayerUtil instance;

    private MediaPlayer player;
    private boolean prepared;
    private String status = STOP;

    private MediaPlayerUtil() {
    }

    public static synchronized MediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Plays url once it has loaded. The listener hears when it ends, or when it cannot be played.
     */
    public void startPlayerV2(String url, final OnPlayerComplete listener) {
        stopPlayerV2();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        // Set before loading, so the prepared callback starts the clip and a pause during loading
        // has something to undo.
        status = PLAY;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                prepared = true;
                // A pause asked for while loading holds the start back.
                if (PLAY.equals(status)) {
                    p.start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                finish(mp, listener);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                finish(mp, listener);
                return true;
            }
        });
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            // A bad url fails here, before any callback, so the listener is called at once, still
            // inside this call.
            finish(mp, listener);
        }
    }

    public void pausePlayer() {
        if (player != null && PLAY.equals(status)) {
            if (prepared) {
                player.pause();
            }
            status = PAUSE;
        }
    }

    public void continuePlayer() {
        if (player != null && PAUSE.equals(status)) {
            status = PLAY;
            // Not yet prepared: status PLAY alone makes onPrepared start the clip when loading
            // ends.
            if (prepared) {
                player.start();
            }
        }
    }

    public void stopPlayerV2() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        status = STOP;
    }

    private void finish(MediaPlayer mp, OnPlayerComplete listener) {
        // Only the current player's end changes the status.
        if (player == mp) {
            stopPlayerV2();
        } else {
            // A player that is no longer the current one is only released, so the current clip
            // keeps playing.
            mp.release();
        }
        // The listener hears every end, including that of a replaced clip.
        listener.playerComplete();
    }
}
