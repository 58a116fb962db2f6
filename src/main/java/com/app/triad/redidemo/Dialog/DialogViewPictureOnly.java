/*
 * Swipeable image viewer. onCreate splits the URL string at commas and feeds the pieces to an
 * inline PagerAdapter, which loads each trimmed URL with Glide into a new ImageView; it then jumps
 * to the starting page. The bac image dismisses the dialog. The constructors only store their
 * arguments, which are read in onCreate.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.triad.redidemo.R;
import com.bumptech.glide.Glide;

/**
 * Full-screen picture viewer. imageUrl is one URL or several joined by commas (callers pass an
 * attachment field as it is); each URL is one swipeable page, and position is the page shown
 * first.
 */
public class DialogViewPictureOnly extends Dialog {
    public ImageView bac;
    String imageUrl;
    /**
     * Starting page index; it stays 0 unless the constructor that takes a position sets it.
     */
    int position = 0;

    public DialogViewPictureOnly(Context context, int themeResId, String imageUrl) {
        super(context, themeResId);
        this.imageUrl = imageUrl;
    }

    public DialogViewPictureOnly(Context context, int themeResId, String imageUrl, int position) {
        super(context, themeResId);
        this.imageUrl = imageUrl;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_view_picture_only);

        bac = findViewById(R.id.bac);
        bac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // String.split drops trailing empty pieces, so "a.jpg,b.jpg," gives two pages, while a
        // null or empty imageUrl still gives one page with an empty URL.
        final String[] urls = (imageUrl == null ? "" : imageUrl).split(",");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so the key and the
                // view are the same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(container.getContext()).load(urls[page].trim()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                // The pager removes pages it no longer keeps; swiping back rebuilds the page and
                // starts a new Glide load.
                container.removeView((View) object);
            }
        });
        // Called after the adapter is set; ViewPager clamps an out-of-range position to the first
        // or last page.
        viewPager.setCurrentItem(position);
    }
}
