/*
 * Stand-in for Google's CameraView sample library (com.google.android.cameraview), which Maven
 * Central does not serve. It is a device: these machines have no camera, so this view opens no
 * hardware. start() and stop() report the camera opened and closed to the callbacks, and
 * takePicture() on an opened view hands back a small solid-colour placeholder JPEG (made with
 * Bitmap.compress; grey for the back camera, blue for the front) through onPictureTaken, posted
 * to the main thread, so the caller's save-and-compress path runs. Only the members the app calls
 * are here.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    /** The camera facing away from the user (same value as Camera.CameraInfo.CAMERA_FACING_BACK). */
    public static final int FACING_BACK = 0;
    /** The camera facing the user (same value as Camera.CameraInfo.CAMERA_FACING_FRONT). */
    public static final int FACING_FRONT = 1;

    private static final int PICTURE_WIDTH = 320;
    private static final int PICTURE_HEIGHT = 240;

    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int facing = FACING_BACK;
    private boolean opened = false;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    public void addCallback(Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /** Opens the (simulated) camera and reports it opened. */
    public void start() {
        if (opened) {
            return;
        }
        opened = true;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraOpened(this);
        }
    }

    /** Closes the (simulated) camera and reports it closed. */
    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraClosed(this);
        }
    }

    /**
     * Takes a placeholder picture. Nothing happens while the camera is not opened, as with a
     * real camera.
     */
    public void takePicture() {
        if (!opened) {
            return;
        }
        final byte[] jpeg = placeholderJpeg();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onPictureTaken(CameraView.this, jpeg);
                }
            }
        });
    }

    private byte[] placeholderJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(facing == FACING_FRONT ? Color.rgb(70, 110, 180) : Color.rgb(128, 128, 128));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /** Receives the camera's events. */
    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
