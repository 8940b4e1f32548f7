/*
 * Shows settings rows in a RecyclerView, with each AlertItem's getLevel choosing among title,
 * option, divider and padding cards. getItemViewType returns that level, and onCreateViewHolder
 * inflates the matching layout into one shared holder type. bindItem then fills only the views
 * that level's layout contains. Divider and padding rows receive no binding at all.
 */
package com.ge.mobile.booster.pro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.model.AlertItem;
import com.ge.mobile.booster.pro.util.FontLoader;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AlertItem> items;
    private Context context;

    public SettingsAdapter(Context context, List<AlertItem> itemList) {
        this.context = context;
        this.items = itemList;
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
        bindItem((SettingsHolder) holder, position);
    }

    /**
     * Each field is null when the inflated layout lacks its id, so bindItem may use only the views
     * that belong to the item's own level.
     */
    public class SettingsHolder extends RecyclerView.ViewHolder {

        TextView titleView, optionView;
        ImageView iconView;
        TextView notificationView;

        public SettingsHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.tv_app_title);
            optionView = view.findViewById(R.id.tv_settings_title);
            iconView = view.findViewById(R.id.iv_settings_icon);
            notificationView = view.findViewById(R.id.tv_notification);
        }

    }

    /**
     * Levels 1 to 4 map to the title, option, divider and padding layouts, in that order.
     */
    public SettingsHolder inflateView(ViewGroup parent, int viewType) {
        View view = null;

        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_settings_title, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_settings_option, parent, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_settings_divider, parent, false);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_settings_padding, parent, false);
        }

        return new SettingsHolder(view);

    }

    /**
     * Level 1 only restyles the title, whose text comes from the layout itself. Level 2 sets the
     * option text, an icon, and a badge whose text comes from getTag.
     */
    public void bindItem(SettingsHolder holder, int position) {

        AlertItem item = items.get(position);

        if (item.getLevel() == 1) {
            holder.titleView.setTypeface(FontLoader.loadTypeface(context, "fonts/heebo_bold.ttf"));
        } else if (item.getLevel() == 2) {
            holder.optionView.setText(item.getTitle());
            holder.optionView.setTypeface(FontLoader.loadTypeface(context, "fonts/muli_bold.ttf"));
            // getCode is used directly as a drawable resource id.
            holder.iconView.setImageResource(item.getCode());

            // Both branches set visibility and text because holders are reused; without this, a
            // recycled view from an enabled row would keep showing its old badge.
            if (!item.isEnabled()) {
                // INVISIBLE hides the badge but keeps its space, so the row's layout does not
                // shift between enabled and disabled items.
                holder.notificationView.setVisibility(View.INVISIBLE);
                holder.notificationView.setText("");
            } else {
                holder.notificationView.setVisibility(View.VISIBLE);
                holder.notificationView.setText(item.getTag());
                holder.notificationView.setTypeface(FontLoader.loadTypeface(context, "fonts/muli_black.ttf"));
            }

        }

    }

    /**
     * Must return the same numbers that inflateView and bindItem test for.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLevel();
    }

}
