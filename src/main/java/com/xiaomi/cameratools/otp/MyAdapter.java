/*
 * Shows each OtpWriterItem of the shared list as one RecyclerView row. d inflates layout_item_otp,
 * and the holder caches the row's four child views. onBindViewHolder fills a row with the item's
 * title, a status string chosen from the first four characters of its property value, and its
 * description. It also points the row's button at the item, so that the one listener given at
 * construction can tell which row was clicked.
 */
package com.xiaomi.cameratools.otp;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.mediaeditor.magic.core.DeobfuscatorHelper$delegator;

import java.util.ArrayList;
import java.util.Locale;

public class MyAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Kept by reference, so the caller's later changes to this list show up in the next count and
     * bind.
     */
    public ArrayList<OtpWriterItem> items;
    /**
     * One listener serves every row; it recovers the row's item from the button tag set during
     * binding.
     */
    public View.OnClickListener clickListener;

    public MyAdapter(Context context, ArrayList<OtpWriterItem> items, View.OnClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public final RecyclerView.ViewHolder d(ViewGroup parent) {
        return new MyAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_otp, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final OtpWriterItem item = items.get(position);
        Log.d("", new StringBuilder("").append(item.title).toString());
        // Overwritten on each bind, so it only holds the position from the most recent bind.
        item.position = position;

        String title = item.title;
        myViewHolder.titleView.setText(title);

        Resources resources = context.getResources();
        String propertyValue = item.propertyValue;
        int defaultValue = Util.defaultValue;
        // Stays false when the property value is null or empty, so those rows show the
        // public-version string.
        boolean cs = false;
        if (!TextUtils.isEmpty(propertyValue)) {
            // Takes at most four characters, so "ABCDEF" gives "abcd" and "ab" stays "ab".
            // Locale.ENGLISH keeps the lowercasing the same whatever the device locale is.
            String subVersion = propertyValue.substring(0, Math.min(4, propertyValue.length())).toLowerCase(Locale.ENGLISH);
            Log.d(DeobfuscatorHelper$delegator.decode(""),
                    DeobfuscatorHelper$delegator.decode("")
                    + subVersion
                    + DeobfuscatorHelper$delegator.decode("")
                    + propertyValue);
            // Any prefix that differs from the decoded string marks the row as customized.
            cs = !TextUtils.equals(subVersion, DeobfuscatorHelper$delegator.decode(""));
        }
        String status = resources.getString(cs ? R.string.result_customerization : R.string.result_public_version);
        myViewHolder.statusView.setText(status);

        // The shared listener reads this tag to find the clicked OtpWriterItem.
        myViewHolder.actionButton.setTag(item);
        myViewHolder.actionButton.setOnClickListener(clickListener);

        if (!TextUtils.isEmpty(item.description)) {
            String detail = item.description;
            myViewHolder.detailView.setText(detail);
        } else {
            // A recycled holder keeps the text of the row it showed before.
            myViewHolder.detailView.setText("");
        }
    }

    @Override
    public final int getItemCount() {
        Log.d("", new StringBuilder("").append(items.size()).toString());
        return items.size();
    }

    /**
     * Looks the four child views up once per inflated row, so rebinding a recycled holder skips
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView statusView;
        public Button actionButton;
        public TextView detailView;

        public MyViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            statusView = itemView.findViewById(R.id.status);
            actionButton = itemView.findViewById(R.id.action);
            detailView = itemView.findViewById(R.id.detail);
        }
    }
}
