/*
 * Shows a list of ResultItem rows in a RecyclerView, using four card layouts chosen by each item's
 * getKind value. getItemViewType hands that kind to RecyclerView, which passes it back to
 * onCreateViewHolder to pick the layout. onBindViewHolder then fills the one shared holder type
 * with only the fields that layout uses. Holder fields for views a layout lacks stay null, so
 * binding must touch only the views for the item's own kind.
 */
package com.ge.mobile.booster.pro.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.model.ResultItem;
import com.ge.mobile.booster.pro.util.FontLoader;

import java.util.List;

public class DeviceInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used during binding to load fonts from the app's assets.
     */
    Context context;
    /**
     * Held by reference rather than copied, so changes the caller makes to this list show up here
     * once the adapter is notified.
     */
    List<ResultItem> items;

    public DeviceInfoAdapter(Context context, List<ResultItem> values) {
        this.items = values;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((DeviceInfoHolder) holder, position);
    }

    /**
     * One holder type serves all four layouts. findViewById returns null for an id the inflated
     * layout does not contain, so a title card, for example, has only titleView set.
     */
    public class DeviceInfoHolder extends RecyclerView.ViewHolder {

        TextView titleView, infoNameView, infoValueView;
        TextView memoryUsedView, sensorNameView;
        ProgressBar progressBar;
        ImageView supportedIcon;

        public DeviceInfoHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.tv_title);
            infoNameView = view.findViewById(R.id.tv_info_name);
            infoValueView = view.findViewById(R.id.tv_info_value);
            progressBar = view.findViewById(R.id.progress_bar);
            memoryUsedView = view.findViewById(R.id.tv_memory_used);

            // Looked up by the same id as infoNameView, so in the sensor layout both fields refer
            // to the same TextView.
            sensorNameView = view.findViewById(R.id.tv_info_name);
            supportedIcon = view.findViewById(R.id.iv_is_supported);
        }

    }

    /**
     * Maps view types 1 to 4 to the title, basic, progress and sensor card layouts. Inflating with
     * attachToRoot set to false lets RecyclerView attach the view itself.
     */
    public DeviceInfoHolder inflateView(ViewGroup parent, int viewType) {
        View view = null;

        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_device_info_title, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_device_info_basic_content, parent, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_device_info_progress, parent, false);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_device_info_sensor_content, parent, false);
        }

        return new DeviceInfoHolder(view);

    }

    /**
     * Chooses fields by kind. Kind 1 shows getPath as a bold title, and kind 2 shows a name and
     * value pair from getName and getPackageName. Kind 3 fills a progress bar from getCount with
     * getTitle as its label, and kind 4 shows getValue with a supported or unsupported icon picked
     * by isEnabled.
     */
    public void bindItem(DeviceInfoHolder holder, int position) {

        ResultItem item = items.get(position);

        if (item.getKind() == 1) {
            holder.titleView.setText(item.getPath());
            // The typeface is loaded from assets again on every bind.
            holder.titleView.setTypeface(FontLoader.loadTypeface(context, "fonts/heebo_bold.ttf"));
        } else {

            if (item.getKind() == 2) {
                holder.infoNameView.setText(item.getName());
                holder.infoValueView.setText(item.getPackageName());
            } else if (item.getKind() == 3) {
                // Tints the bar's progress drawable with an opaque color in SRC_IN mode, which
                // keeps the drawable's shape and replaces only its color.
                holder.progressBar.getProgressDrawable().setColorFilter(
                        0xFF1565C0, android.graphics.PorterDuff.Mode.SRC_IN);
                holder.progressBar.setProgress(item.getCount());
                holder.memoryUsedView.setText(item.getTitle());
            } else if (item.getKind() == 4) {
                holder.sensorNameView.setText(item.getValue());

                if (item.isEnabled()) {
                    holder.supportedIcon.setImageResource(R.drawable.ic_sensor_supported);
                } else {
                    holder.supportedIcon.setImageResource(R.drawable.ic_sensor_not_supported);
                }
            }

        }

    }

    /**
     * Returning the item's kind ties the layout chosen in inflateView to the branch taken in
     * bindItem, so all three methods must use the same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getKind();
    }

}
