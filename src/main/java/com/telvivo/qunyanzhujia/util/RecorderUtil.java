/*
 * Drives one MediaRecorder and one MediaPlayer held in static fields, so there is one recording
 * and one playback for the whole app. startRecording first ends any recording and playback,
 * removes the old file and records AMR-NB from the microphone into the fixed path; stopRecording
 * finishes the file. playRecorder loads that file synchronously and starts it at once. Pause,
 * continue and stop then move status among its three values.
 */
package com.telvivo.qunyanzhujia.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.telvivo.base.lib.utils.FileUtils;

import java.io.File;

/**
 * Records the one voice message (FileUtils.RECORDER_PATH, which a new recording replaces) and
 * plays it back. The playback status is "play", "pause" or "stop".
 */
public class RecorderUtil {

    private static final String PLAY = "play";
    private static final String PAUSE = "pause";
    private static final String STOP = "stop";

    public interface onPlayCompletionListener {
        void onPlayComplete();
    }

    private static MediaRecorder recorder;
    private static MediaPlayer player;
    private static String status = STOP;

    public static String getStatus() {
        return status;
    }

    /**
     * Starts a new recording; one already running is stopped first.
     */
    public static void startRecording() {
        stopRecording();
        stopPlayRecorder();
        File file = new File(FileUtils.RECORDER_PATH);
        // The folder may not exist yet. The old file is deleted first, so a failed start leaves no
        // earlier recording behind.
        file.getParentFile().mkdirs();
        file.delete();
        MediaRecorder r = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and file, then
            // prepare before start.
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(file.getPath());
            r.prepare();
            r.start();
            // Stored only after start succeeds, so stopRecording never calls stop on a recorder
            // that did not start; on failure it stays null.
            recorder = r;
        } catch (Exception e) {
            // No microphone or no permission: nothing is recorded.
            MyLogUtil.e("recording failed: " + e);
            r.release();
        }
    }

    /**
     * Ends the recording, if one is running.
     */
    public static void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after the start: the file holds no sound.
            MyLogUtil.e("recording too short: " + e);
        }
        // Released even when stop failed, so the recorder is let go either way.
        recorder.release();
        recorder = null;
    }

    /**
     * Plays the recording from the start; the listener hears when it ends or cannot be played.
     */
    public static void playRecorder(final onPlayCompletionListener listener) {
        stopPlayRecorder();
        final MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(FileUtils.RECORDER_PATH);
            // Loads the file synchronously. A missing or empty recording fails here, and the
            // listener hears at once.
            mp.prepare();
        } catch (Exception e) {
            MyLogUtil.e("cannot play the recording: " + e);
            mp.release();
            listener.onPlayComplete();
            return;
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                // A player that has already been replaced is only released, leaving the current
                // player and status alone.
                if (player == mp) {
                    stopPlayRecorder();
                } else {
                    mp.release();
                }
                listener.onPlayComplete();
            }
        });
        player = mp;
        mp.start();
        status = PLAY;
    }

    public static void pausePlayer() {
        if (player != null && PLAY.equals(status)) {
            player.pause();
            status = PAUSE;
        }
    }

    public static void continuePlayer() {
        if (player != null && PAUSE.equals(status)) {
            player.start();
            status = PLAY;
        }
    }

    public static void stopPlayRecorder() {
        if (player != null) {
            player.release();
            player = null;
        }
        status = STOP;
    }
}
