/*
 * Shows apps as RecyclerView rows with an icon, a bold name and a lock icon reflecting each item's
 * hidden flag. The framework callbacks forward to the public createItemHolder and bindItem, which
 * do the inflation and the binding. items is read as the caller's list, without copying.
 */
package com.ge.mobile.booster.pro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.model.AppUsageItem;
import com.ge.mobile.booster.pro.util.FontLoader;

import java.util.List;

public class AppLockerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AppUsageItem> items;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        @BindView(R.id.iv_app_icon)
        ImageView ivAppIcon;
        @BindView(R.id.iv_lock)
        ImageView ivLock;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public AppLockerAdapter(Context context, List<AppUsageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only source of holders here and always
        // returns MyViewHolder.
        bindItem((MyViewHolder)holder, position);
    }

    public AppLockerAdapter.MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_list_app_locker, parent, false);

        return new AppLockerAdapter.MyViewHolder(itemView);
    }

    public void bindItem(AppLockerAdapter.MyViewHolder holder, int position) {
        AppUsageItem item = items.get(position);
        holder.ivAppIcon.setImageDrawable(item.getIcon());
        // The typeface below is loaded on every bind.
        holder.tvAppName.setText(item.getLabel());
        holder.tvAppName.setTypeface(FontLoader.loadTypeface(context, "fonts/heebo_bold.ttf"));

        // Both branches set an icon, so a recycled row never shows the previous item's lock state;
        // a hidden item gets the locked icon.
        if(item.isHidden()) {
            holder.ivLock.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_app_locker_locked));
        } else {
            holder.ivLock.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_app_locker_unlocked));
        }
    }
}
