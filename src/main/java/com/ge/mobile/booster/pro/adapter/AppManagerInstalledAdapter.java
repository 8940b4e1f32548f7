/*
 * Lists installed apps as RecyclerView rows, each with an icon, a bold name and a check mark shown
 * for ignored items. The framework callbacks forward to the public createItemHolder and bindItem,
 * and items is the caller's list, read without copying.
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

public class AppManagerInstalledAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AppUsageItem> items;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        @BindView(R.id.iv_app_icon)
        ImageView ivAppIcon;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public AppManagerInstalledAdapter(Context context, List<AppUsageItem> items) {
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
        // The cast holds since createItemHolder always returns this adapter's MyViewHolder.
        bindItem((AppManagerInstalledAdapter.MyViewHolder)holder, position);
    }

    public AppManagerInstalledAdapter.MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_app_manager_installed_app, parent, false);

        return new AppManagerInstalledAdapter.MyViewHolder(itemView);
    }

    public void bindItem(AppManagerInstalledAdapter.MyViewHolder holder, int position) {
        AppUsageItem item = items.get(position);
        holder.ivAppIcon.setImageDrawable(item.getIcon());
        holder.tvAppName.setText(item.getLabel());
        holder.tvAppName.setTypeface(FontLoader.loadTypeface(context, "fonts/heebo_bold.ttf"));
        // Set on every bind in both directions, so a recycled row drops a previous item's check;
        // GONE also frees the mark's space instead of leaving a blank gap.
        holder.ivCheck.setVisibility(item.isIgnored() ? View.VISIBLE : View.GONE);
    }
}
