/*
 * Shows a list of apps as RecyclerView rows, each with an icon, a bold name and a status icon
 * chosen from the item's flags. onCreateViewHolder and onBindViewHolder just forward to the public
 * createItemHolder and bindItem, where the inflation and the binding happen.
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

public class AntivirusAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept as the caller's own list, not a copy, so getItemCount and bindItem see its current
     * contents.
     */
    private List<AppUsageItem> items;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        @BindView(R.id.iv_app_icon)
        ImageView ivAppIcon;
        @BindView(R.id.iv_type)
        ImageView ivType;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public AntivirusAdapter(Context context, List<AppUsageItem> items) {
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
        // The adapter is declared without a holder type, so the cast is needed; it holds because
        // createItemHolder only ever returns MyViewHolder.
        bindItem((MyViewHolder)holder, position);
    }

    public AntivirusAdapter.MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_list_antivirus, parent, false);

        return new AntivirusAdapter.MyViewHolder(itemView);
    }

    public void bindItem(AntivirusAdapter.MyViewHolder holder, int position) {
        // Position comes from RecyclerView and is below getItemCount, so get stays in range while
        // the list is unchanged.
        AppUsageItem item = items.get(position);
        holder.ivAppIcon.setImageDrawable(item.getIcon());
        holder.tvAppName.setText(item.getLabel());
        holder.tvAppName.setTypeface(FontLoader.loadTypeface(context, "fonts/heebo_bold.ttf"));

        // isSystem takes priority over isSelected, as in the activity's lists, so an item with both
        // flags gets the "suspicious" icon. Every branch sets an icon, so a recycled row never
        // keeps the previous item's icon.
        if(item.isSystem()) {
            holder.ivType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_av_suspicious));
        } else if(item.isSelected()) {
            holder.ivType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_av_similar));
        } else {
            holder.ivType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_av_safe));
        }
    }
}
