package com.app.triad.redidemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Runs the app under Robolectric as Android would: starts the API stand-in, points the app's
 * OkHttp client at it, launches activities and follows the ones the app starts.
 */
public class AppDriver {
    public static ApiServer api;
    public Activity current;
    /** The lifecycle of the current activity, as Android drives it (e.g. pause when the user leaves). */
    public ActivityController<? extends Activity> controller;
    public final List<Activity> opened = new ArrayList<>();

    /**
     * Starts the API stand-in with fresh state from its seed (stopping the last one) and sends
     * every *.example request to it. The app's preferences then live in this test's application.
     */
    public static ApiServer startApi() {
        if (api != null) api.stop();
        api = ApiServer.start();
        OKhttpConnect.client = new OkHttpClient.Builder().addInterceptor(api.interceptor()).addInterceptor(chain -> {
            // Nothing leaves this machine: a request the stand-in doesn't serve fails as offline.
            if (!chain.request().url().host().equals("127.0.0.1"))
                throw new java.io.IOException("offline: " + chain.request().url().host());
            return chain.proceed(chain.request());
        }).build();
        MainActivity.applicationContext = RuntimeEnvironment.getApplication();
        newProcess();
        return api;
    }

    /**
     * What a new process of the app has on a phone: no create-order screen open, public Pictures
     * inside external storage (where FileProvider's paths point), FileProvider's cached roots and
     * Picasso's instance made afresh, with Picasso's images coming over the app's client.
     */
    static void newProcess() {
        CreateOrderActivity.context = null;
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .downloader(new OkHttp3Downloader((Call.Factory) r -> OKhttpConnect.client.newCall(r))).build());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app with the seeded retailer's saved login: Splash logs in and opens MainActivity. */
    public MainActivity loggedIn() {
        PreferenceConfigration.setPreference("id", "9876543210");
        PreferenceConfigration.setPreference("password", "secret1");
        launch();
        MainActivity main = follow(MainActivity.class);
        idle(300);
        return main;
    }

    /** The fragment shown in the current activity's fragment container. */
    public Fragment fragment() {
        return ((FragmentActivity) current).getSupportFragmentManager().findFragmentById(R.id.mFragmentContainer);
    }

    /** Clicks the first visible view (of the current screen or a dialog over it) showing this text. */
    public void click(String text) {
        View v = find(current.getWindow().getDecorView(), text);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (v == null && d.isShowing() && d.getWindow() != null) v = find(d.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\" on\n" + screen());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Runs the app until the current screen (or a dialog over it) shows this text. */
    public void untilShown(String text) {
        until("\"" + text + "\" on screen", () -> screen().contains(text));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Launches SplashActivity as the launcher would. */
    public AppDriver launch() {
        return open(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                "com.app.triad.redidemo.activities.SplashActivity"));
    }

    public AppDriver open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(c, intent).setup();
            current = controller.get();
            opened.add(current);
            return this;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the network threads run for a while. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) step();
    }

    static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the app until the condition holds, or fails after twenty seconds. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            step();
        }
    }

    /** The user allows these permissions. */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Types this text into the field, replacing what it held. */
    public void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** A finger's tap on this row of the list, as the list's touch listener sees it. */
    public static void tap(ViewGroup list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the app until no request of its client is in flight and every reply has been applied. */
    public static void settle() {
        until("the replies", () -> OKhttpConnect.client.dispatcher().runningCallsCount() == 0
                && OKhttpConnect.client.dispatcher().queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Waits for the app to start an activity, then opens it as Android would. */
    public <T extends Activity> T follow(Class<T> expected) {
        Intent[] next = new Intent[1];
        until(expected.getSimpleName() + " to start", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null) next[0] = i;
            return next[0] != null;
        });
        if (!next[0].getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + expected.getName());
        open(next[0]);
        return expected.cast(current);
    }

    /** The visible texts of the current screen and of the dialogs shown over it. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        texts(current.getWindow().getDecorView(), sb);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getWindow() != null) texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
            else if (h != null && h.length() > 0) sb.append('[').append(h).append("]\n");
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V view(int id) {
        View v = current.findViewById(id);
        if (v == null) throw new AssertionError("no view " + current.getResources().getResourceEntryName(id));
        return (V) v;
    }
}
