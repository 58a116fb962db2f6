/*
 * Checks a remote version number, downloads a newer APK through the system DownloadManager, shows
 * its progress in a dialog, and on completion hands the file to the package installer. dwldTxt
 * starts the chain and calls downloadAPK only when the remote code exceeds the installed one.
 * downloadAPK registers MainActivity's updatebroadcastReceiver for download completion, opens the
 * progress dialog, enqueues the request and starts the startUpdate polling timer. onReceive then
 * finds the finished download by downloadReference and checks that the archive carries this app's
 * package name and signatures before launching the installer. Every step reaches the UI through
 * the static MainActivity.context cast to MainActivity, so that context must be set before this
 * class is constructed.
 */
package com.app.triad.redidemo.updates;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class UpdatebroadcastReceiver extends BroadcastReceiver {
    /**
     * Resolved when the instance is constructed, from the static MainActivity.context;
     * constructing the receiver before that context exists fails.
     */
    DownloadManager downloadManager=(DownloadManager) MainActivity.context.getSystemService(Context.DOWNLOAD_SERVICE);
    /**
     * Id returned by enqueue in downloadAPK. onReceive and the polling timer filter their queries
     * by it, and it stays 0 until a download is enqueued.
     */
    long downloadReference;
    /**
     * Static, so one value is shared by all instances. Each successful onReceive overwrites it
     * with the finished download's path.
     */
    public static String apkUri;
    private ProgressBar mProgressbar;
    MyTextView progressCounter;
    /**
     * Progress state shared between the Timer thread, which writes dl_progress, and the UI thread,
     * where the animator moves the display from temp to temp_dl_progress. flagForAnimation is true
     * while no animation runs.
     */
    int temp_dl_progress=0;
    int temp=0;
    int dl_progress=0;
    boolean flagForAnimation=true;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Cursor cursor;
        // From API 24 this branch runs for any broadcast the receiver gets, without checking the
        // action. Below that level, only DOWNLOAD_COMPLETE is handled.
        if (Build.VERSION.SDK_INT >= 24) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadReference);
            cursor = downloadManager.query(query);
            // moveToFirst is false when no row matches downloadReference, and then only the cursor
            // is closed.
            if (cursor.moveToFirst()) {
                if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    // Reads the text at column index 8 of the result row and treats it as a file
                    // location.
                    apkUri = cursor.getString(8);
                    if(apkUri.substring(0, 8).matches("file:///")){
                        apkUri = apkUri.substring(7);
                    }
                    if(apkUri.substring(0, 7).matches("file://")){
                        apkUri = apkUri.substring(7);
                    }
                    final File file = new File(apkUri);
                    if(file.exists()) {
                        try{
                            // The setting must read exactly 1. Any other value shows the
                            // permission dialog on the UI thread instead of installing, and a
                            // missing setting throws into the catch below.
                            final boolean isInstallTrusted = (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) == 1);
                            if (!isInstallTrusted) {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        logoutDialog();
                                    }
                                });
                            } else if (isSignedLikeInstalledApp(context, file)) {
                                // The path is saved so that dwldTxt can delete this file on its
                                // next run.
                                PreferenceConfigration.setPreference("UPDATEURI", apkUri);
                                // From API 24 a file URI cannot be passed to another app. The
                                // installer instead gets a content URI from the FileProvider
                                // registered under the package name plus .provider, together with
                                // a read grant.
                                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                                Intent intentForInstall = new Intent(Intent.ACTION_VIEW, uri);
                                intentForInstall.setDataAndType(uri, "application/vnd.android.package-archive");
                                intentForInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intentForInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(intentForInstall);
                            }
                            // Runs whether the dialog was shown, the installer launched or the
                            // signature check failed, so later completions are ignored until the
                            // receiver is registered again. If the file is absent, this line is
                            // skipped and the receiver stays registered.
                            context.unregisterReceiver(this);
                        }catch (Exception e){
                            // Any failure here, including the settings lookup or the unregister
                            // call, appears as a toast with its message.
                            Toast.makeText(context," "+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            cursor.close();
        }else if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadReference);
            cursor = downloadManager.query(query);
            // Below API 24 the cursor is checked for null and for having rows before moving to its
            // first row.
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (DownloadManager.STATUS_SUCCESSFUL == status){
                        // Here the path comes from column index 1 and is used as it is, with no
                        // scheme stripped.
                        apkUri = cursor.getString(1);
                        //begin installation
                        Toast.makeText(context, "Installing new app", Toast.LENGTH_LONG).show();
                        // Unlike the API 24 branch, exceptions here are dropped with no message.
                        try{
                            final boolean isInstallTrusted = (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) == 1);
                            if (! isInstallTrusted){
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        logoutDialog();
                                    }
                                });
                            }else {
                                final File file = new File(apkUri);
                                // Unless the file exists and passes the signature check, nothing
                                // is launched, but the receiver is still unregistered below.
                                if (file.exists() && isSignedLikeInstalledApp(context, file)) {
                                    PreferenceConfigration.setPreference("UPDATEURI", apkUri);
                                    Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                                    // Below API 24 a plain file URI can be handed to the
                                    // installer, so this branch uses no FileProvider.
                                    promptInstall.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
                                    promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(promptInstall);
                                }
                            }
                            context.unregisterReceiver(this);
                        }catch (Exception e){
                        }
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Returns true only when the archive parses, declares this app's own package name, carries at
     * least one signature, and has a signature array equal to the installed one. A parse failure
     * or a missing installed package yields false.
     */
    private static boolean isSignedLikeInstalledApp(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the lengths and then each Signature in order. One signer on
            // each side matching byte for byte gives true, while the same signers in a different
            // order give false.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Shows a full-screen dialog that back and outside touches cannot close. Its only exit is the
     * confirm button, which opens the security settings screen through startActivityForResult with
     * request code 77 and then dismisses the dialog. Any exception is printed, and no dialog
     * appears.
     */
    public void logoutDialog() {
        try {
            final Dialog mDailog = new Dialog(MainActivity.context, R.style.LogoutDialog);
            mDailog.setCanceledOnTouchOutside(false);
            mDailog.setContentView(R.layout.update_permission_dialog);
            // MATCH_PARENT in both directions makes the dialog cover the whole screen.
            mDailog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            ((FragmentActivity) MainActivity.context).getLayoutInflater();
            Button btUnknownApp = (Button) mDailog.findViewById(R.id.bt_dialog_confirm);
            btUnknownApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // install permission..
                    Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                    ((MainActivity) MainActivity.context).startActivityForResult(intent, 77);
                    mDailog.dismiss();
                }
            });

            mDailog.setCancelable(false);
            mDailog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * When the unknown-sources setting is not 1, this shows the permission dialog and returns
     * before anything is enqueued.
     */
    public void downloadAPK(){
        try{
            final boolean isInstallTrusted = (Settings.Secure.getInt(MainActivity.context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) == 1);
            if (! isInstallTrusted) {
                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logoutDialog();
                    }
                });
                return;
            }
            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Registration and the progress dialog run on the UI thread. The view
                    // references are stored in fields so the timer's animator can update them
                    // later.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    ((MainActivity) MainActivity.context).registerReceiver(((MainActivity) MainActivity.context).updatebroadcastReceiver, filter);

                    Dialog dialog=new Dialog(MainActivity.context, R.style.AppTheme);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View view=((MainActivity) MainActivity.context).getLayoutInflater().inflate(R.layout.update_dialog_layout,null);
                    mProgressbar = (ProgressBar) view.findViewById(R.id.progress_bar);
                    progressCounter = (MyTextView) view.findViewById(R.id.progressCounter);
                    dialog.setContentView(view);
                    dialog.show();
                }
            });
        }catch (Exception e){
            // An exception in the check or in posting to the UI thread is only logged, and
            // execution falls through to the download below.
            e.printStackTrace();
        }
        Uri uri=Uri.parse("https://updates.example/app/are.apk");
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
        // With roaming excluded, the download does not proceed over a roaming mobile connection.
        request.setAllowedOverRoaming(false);

        request.setTitle("Redi Retailer");
        request.setDescription("Downloading updated app");
        request.setDestinationInExternalFilesDir(MainActivity.context, Environment.DIRECTORY_DOWNLOADS,"redi_retailer.apk");
        request.setMimeType("application/vnd.android.package-archive");
        // enqueue returns at once. The id is stored before startUpdate runs, so the first timer
        // tick already queries this download.
        downloadReference=downloadManager.enqueue(request);
        startUpdate();
    }
    /**
     * Polls download progress on a Timer thread every millisecond, starting at once. The timer is
     * cancelled when dl_progress reaches 100, or when the download fails or is removed.
     */
    public void startUpdate(){
        final Timer myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadReference);
                Cursor cursor=null;
                // A query that throws leaves cursor null, so that tick does nothing and polling
                // continues on the next one.
                try{
                    cursor = downloadManager.query(query);
                }catch (Exception e){
                }
                if (cursor!=null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // The columns are read before closing, so the cursor is already closed when a
                    // failed download returns early.
                    cursor.close();
                    if (status==DownloadManager.STATUS_FAILED){
                        myTimer.cancel();
                        return;
                    }
                    // The step is skipped while the total reads 0, which would otherwise divide by
                    // zero.
                    if(bytes_total!=0){
                        // Multiplying by 100L keeps the product in long range. 30,000,000 bytes
                        // done would give 3,000,000,000, past int's limit; with 15,000,000 of
                        // 30,000,000 the result is 50.
                        dl_progress = (int) ((bytes_downloaded * 100L) / bytes_total);
                        ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only one animation runs at a time. Ticks that arrive during it
                                // update dl_progress but start nothing.
                                if(flagForAnimation){
                                    flagForAnimation=false;
                                    // Animates from temp to temp_dl_progress, the target captured
                                    // when the previous animation ended, so the display trails the
                                    // real progress by one step. On the first tick both are 0.
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(temp, temp_dl_progress);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            Integer value = (Integer)animation.getAnimatedValue();
                                            // progressCounter is null until downloadAPK's dialog
                                            // is inflated, and frames before that are dropped.
                                            if(progressCounter!=null){
                                                progressCounter.setText(value+"%");
                                                mProgressbar.setProgress(value);
                                            }
                                        }
                                    });
                                    // The duration is 80 ms per percent plus 200 ms, so a step
                                    // from 20 to 30 takes 1000 ms. A drop of 3 or more points
                                    // makes the value non-positive, and 200 ms is used instead.
                                    if (((temp_dl_progress-temp)*80+200)>0){
                                        valueAnimator.setDuration((temp_dl_progress-temp)*80+200);
                                    }else{
                                        valueAnimator.setDuration(200);
                                    }
                                    valueAnimator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Clearing the flag and shifting the targets here lets
                                            // the next tick start the following animation from
                                            // where this one stopped.
                                            flagForAnimation=true;
                                            temp=temp_dl_progress;
                                            temp_dl_progress=dl_progress;
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });
                                    valueAnimator.start();
                                }
                                // The stop check runs inside the UI runnable, so the timer can
                                // fire a few more ticks before cancel takes effect.
                                if (dl_progress==100){
                                    myTimer.cancel();
                                }
                            }
                        });
                    }
                }else if (cursor!=null){
                    // A cursor with no row means the download no longer exists, so polling stops.
                    cursor.close();
                    myTimer.cancel();
                }
            }
        }, 0, 1);
    }
    /**
     * Entry point of the update check. onFailure does nothing, so a network error leaves the app
     * unchanged.
     */
    public void dwldTxt(){
        OKhttpConnect.doGetRequest("https://updates.example/app/are_version.txt", new HTTPcallback() {
            @Override
            public void onResponse(String response) {
                try{
                    // On every response, any APK path saved by an earlier install attempt is
                    // deleted first, whether or not a newer version exists. An empty stored path
                    // skips the deletion.
                    if(!PreferenceConfigration.getPreference("UPDATEURI").toString().equals("")) {
                        File file = new File(PreferenceConfigration.getPreference("UPDATEURI").toString());
                        if(file.exists()){
                            file.delete();
                        }
                    }
                    // The body must be a bare integer. With installed version code 12, a response
                    // of 13 starts downloadAPK, while 12 does nothing. Text such as a trailing
                    // newline throws NumberFormatException, which is printed, and nothing is
                    // downloaded.
                    int latestVersionCode=Integer.parseInt(response);
                    if (UtilityMethods.getVersionCode(MainActivity.context)<latestVersionCode){
                        downloadAPK();
                        Toast.makeText(MainActivity.context, "Downloading updated app", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }
}
