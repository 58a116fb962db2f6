/*
 * Shows one product launch passed in as a serializable HashMap under the "extra" key: its name, an
 * HTML description in a WebView, and either an image loaded with Picasso or a looping video,
 * chosen by the map's "type" value. Only Picasso's success callback makes the share button
 * visible. Tapping it hides the button, captures the content view with takeScreenshot, writes a
 * JPEG with saveBitmap, and offers that file with promotional text through a chooser. saveBitmap
 * leaves its file in imagePath, which the share handler reads right after, so those calls must
 * stay in that order. Tapping the image opens the attachment in DialogViewPictureOnly.
 */
package com.app.triad.redidemo.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.app.triad.redidemo.Dialog.DialogViewPictureOnly;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class NewProductLaunchViewActivity extends AppCompatActivity {

    MyTextView tv_product;
    ImageView iv_product;
    VideoView vv_product;
    WebView wv_product_desc;
    ImageView iv_share,bac;
    /**
     * Holds the file written by the latest saveBitmap call; it is null before the first share tap.
     */
    File imagePath;

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_launch_view);
        context = this;
        iv_product = (ImageView) findViewById(R.id.iv_product);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        vv_product = (VideoView) findViewById(R.id.vv_product);

        tv_product = (MyTextView) findViewById(R.id.tv_product);
        wv_product_desc = (WebView) findViewById(R.id.wv_product_desc);

        bac = (ImageView) findViewById(R.id.bac);
        bac.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The code calls methods on "type" and, for an image or video type, on "attachment", so
        // the map must contain those keys.
        final HashMap<String,String> newProductHashMap= (HashMap<String,String>)getIntent().getSerializableExtra("extra");
        tv_product.setText(newProductHashMap.get("product_name"));

        // Passing the "text/html" MIME type makes the WebView render the description as markup,
        // not as plain text.
        wv_product_desc.loadData(newProductHashMap.get("description"), "text/html", "utf-8");
        // "type" is compared case-insensitively, so "Image" and "VIDEO" both match; any other
        // value touches neither the image view nor the video view.
        if(newProductHashMap.get("type").equalsIgnoreCase("image")){
            iv_product.setVisibility(View.VISIBLE);
            // With an empty attachment the image view is hidden, and no code sets the share button
            // visible, since only onSuccess does.
            if(!newProductHashMap.get("attachment").isEmpty()){
                Picasso.get().load(newProductHashMap.get("attachment")).into(iv_product, new Callback() {
                    @Override
                    public void onSuccess() {
                        iv_share.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        iv_share.setVisibility(View.GONE);
                    }
                });
            }else {
                iv_product.setVisibility(View.GONE);
            }
        }else if(newProductHashMap.get("type").equalsIgnoreCase("video")){
            vv_product.setVisibility(View.VISIBLE);
            if(!newProductHashMap.get("attachment").isEmpty()){
                // The attachment string is used directly as the video path. The prepared listener
                // turns on looping, and start() is called right after setup.
                vv_product.setVideoPath(newProductHashMap.get("attachment"));
                MediaController mediaController = new MediaController(context);
                mediaController.setAnchorView(vv_product);
                vv_product.setMediaController(mediaController);
                vv_product.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                {
                    public void onPrepared(MediaPlayer mp)
                    {
                        mp.setLooping(true);
                    }
                });
                vv_product.start();
            }else {
                vv_product.setVisibility(View.GONE);
            }
        }

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the share button so it is not part of the screenshot
                iv_share.setVisibility(View.INVISIBLE);

                // The screenshot is taken while the share button is invisible. saveBitmap has to
                // finish before Uri.fromFile reads imagePath.
                Bitmap mybitmap = takeScreenshot();
                saveBitmap(mybitmap);
                Uri uri = Uri.fromFile(imagePath);
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download Redi- Hyperlocal B2B Marketplace, to sell and earn more!\n" +
                        "https://play.google.com/store/apps/details?id=com.app.triad.redidemo");
                // From API 24 on, the file is offered as a FileProvider content URI under the
                // authority "<package>.provider" with read permission granted; older versions pass
                // the plain file URI. In both cases the same URI goes into EXTRA_OUTPUT and
                // EXTRA_STREAM.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sharingIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", imagePath));
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", imagePath));
                } else {
                    sharingIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                sharingIntent.setType("image/*");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(sharingIntent, "send"));

                // The button reappears as soon as the chooser is started, because the screenshot
                // has already been captured.
                iv_share.setVisibility(View.VISIBLE);

            }
        });

        iv_product.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new DialogViewPictureOnly(context, R.style.AppTheme_NoActionBar, newProductHashMap.get("attachment")).show();
            }
        });

    }

    // Captures the activity's content view through its drawing cache
    public Bitmap takeScreenshot() {
        // android.R.id.content is the activity's content area, so the capture excludes the status
        // bar. Enabling the drawing cache lets getDrawingCache return a bitmap of the view's
        // current state.
        View v = getWindow().getDecorView().findViewById(android.R.id.content);
        v.setDrawingCacheEnabled(true);
        return v.getDrawingCache();
    }

    /**
     * Creates the public Pictures directory if it is missing, then writes the bitmap at JPEG
     * quality 50 into a new, uniquely named temp file such as "JPEG__<random>.jpg" and records it
     * in imagePath. Any exception is caught and logged with empty strings.
     */
    public void saveBitmap(Bitmap bitmap) {
        try {
            File dir=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if(!dir.exists()){
                dir.mkdirs();
            }
            imagePath=File.createTempFile("JPEG__",".jpg",dir);

            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.d("", "");
        }
    }
}
