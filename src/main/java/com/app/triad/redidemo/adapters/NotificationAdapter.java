/*
 * Binds a list of notification maps to rows of item_notification_new, each showing a title, a
 * message and a date-time string. The message goes either to a web view or to a plain text view,
 * depending on the map's "html" key, and the other view is hidden. getItemViewType reports a
 * header type for position 0 and an item type for the rest. However, onCreateViewHolder inflates
 * the same layout for both types, so every row is built and bound the same way.
 */
package com.app.triad.redidemo.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.utility.LollipopFixedWebView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Notification adapter binds the data to the display
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each map is read for the keys title, message, html and date_time in onBindViewHolder.
     */
    private ArrayList<HashMap<String, String>> mDataset;
    int unread;

    /**
     * Type codes returned by getItemViewType; TYPE_HEADER is reported only for position 0.
     */
    private int TYPE_HEADER = 0, TYPE_ITEM = 1;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyTextView txtHeader, txtFooter, tv_set_date;
        public final View mView;
        public TextView first, third, desc;
        LollipopFixedWebView sec;

        ImageView color_img;
        RelativeLayout one, two;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            first = v.findViewById(R.id.first);
            sec = v.findViewById(R.id.sec);
            third = v.findViewById(R.id.third);
            color_img = v.findViewById(R.id.color_img);
            desc = v.findViewById(R.id.desc);

        }

    }


    // Provide a suitable constructor (depends on the kind of dataset)
    public NotificationAdapter(ArrayList<HashMap<String, String>> myDataset, int unread) {
        mDataset = myDataset;
        this.unread = unread;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent here.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_new, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int posi) {

        // The check guards the cast, since the adapter is declared with the base ViewHolder type.
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;

            // A position past the end of the list leaves the row showing whatever it was bound to
            // before.
            if (mDataset.size() > posi) {
                HashMap<String, String> hashMap = mDataset.get(posi);
                vh.first.setText(hashMap.get("title"));

                String html = hashMap.get("html");

                // HTML messages go to the web view, plain ones to the text view
                if (html != null) {
                    // Only the exact value "yes" selects the web view; a missing key or any other
                    // value falls back to the text view.
                    if (html.equals("yes")) {
                        vh.sec.setVisibility(View.VISIBLE);
                        // The message string is rendered as HTML with UTF-8 encoding inside the
                        // web view.
                        vh.sec.loadData(hashMap.get("message"), "text/html", "utf-8");
                        // Each branch sets both views' visibility, so a reused row never shows the
                        // web view and the text view together.
                        vh.desc.setVisibility(View.GONE);
                    } else {
                        vh.desc.setVisibility(View.VISIBLE);
                        vh.desc.setText(hashMap.get("message"));
                        vh.sec.setVisibility(View.GONE);
                    }
                } else {
                    vh.desc.setVisibility(View.VISIBLE);
                    vh.desc.setText(hashMap.get("message"));
                    vh.sec.setVisibility(View.GONE);
                }

                // Alpha is reset to fully opaque on every bind, whatever a previous use of the row
                // left it at.
                vh.mView.setAlpha(1.0f);

                vh.third.setText(hashMap.get("date_time"));
            }
        }

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports TYPE_HEADER and every other position reports TYPE_ITEM, but both get
        // the same layout and holder.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        else
            return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        if (position == 0)
            return true;
        return false;
    }

}
