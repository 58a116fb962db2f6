/*
 * Stand-in for rxandroidaudio's AudioRecorder (com.github.piasy.rxandroidaudio), which Maven
 * Central does not serve. One recorder for the process that hands on to Android's MediaRecorder:
 * prepareRecord sets the source, format, encoder and output file and prepares it, startRecord
 * starts it, and stopRecord stops and releases it. A step that Android refuses releases the
 * recorder and reports false. Only the members the app calls are here.
 */
package com.github.piasy.rxandroidaudio;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class AudioRecorder {

    private static final String TAG = "AudioRecorder";
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private MediaRecorder recorder;
    private boolean recording = false;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares a new recording into the file, ending any earlier one first.
     *
     * @return true when the recorder is ready to start
     */
    public synchronized boolean prepareRecord(int audioSource, int outputFormat, int audioEncoder,
                                              File file) {
        stopRecord();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(audioEncoder);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "prepareRecord failed", e);
            release();
            return false;
        }
    }

    /** @return true when recording started */
    public synchronized boolean startRecord() {
        if (recorder == null || recording) {
            return false;
        }
        try {
            recorder.start();
            recording = true;
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "startRecord failed", e);
            release();
            return false;
        }
    }

    /** Stops a running recording (the file is then complete) and frees the recorder. */
    public synchronized void stopRecord() {
        if (recorder == null) {
            return;
        }
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Android throws when nothing was captured; the file is then left as it is.
                Log.w(TAG, "stopRecord failed", e);
            }
        }
        release();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
        recording = false;
    }
}
