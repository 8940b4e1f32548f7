package com.ge.mobile.booster.pro.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.model.AppUsageItem;
import com.ge.mobile.booster.pro.util.FontLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The implementation of the app manager old apps items with a recycler view.
 */
public class AppManagerOldAppsAdapter
        extends RecyclerView.Adapter {

    /**
     * Shared by every instance and uses the device default locale. SimpleDateFormat keeps mutable
     * state while formatting, so call it only from the thread that binds rows.
     */
    static DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private Context context;
    private List<AppUsageItem> apps;

    /**
     * The constructor
     *
     * @param context the context of app manager old apps
     * @param apps    the list of app manager old apps items to display
     */
    public AppManagerOldAppsAdapter(Context context, List<AppUsageItem> apps) {
        this.context = context;
        // The caller's list is kept by reference, not copied. After changing it, the caller must
        // notify the adapter so that getItemCount and the bound rows match.
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * The method to create the view holder for app manager old apps
     */
    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_app_manager_old_app, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The method to bind the view with the view holder which is a wrapper for inflating/binding any view type.
     */
    public void bindViewHolder(MyViewHolder holder, final int position) {
        final AppUsageItem item = apps.get(position);
        holder.ivAppIcon.setImageDrawable(item.getIcon());
        holder.tvAppName.setText(item.getLabel());
        holder.tvAppName.setTypeface(FontLoader.loadTypeface(this.context, "fonts/heebo_bold.ttf"));
        // UsageStats exists only from Lollipop on. On older releases tvLastUsed is not set here,
        // so it keeps the layout text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.tvLastUsed.setText(this.context.getResources().getString(R.string.cardview_app_manager_old_apps_last_used) + " " + dateFormat.format(item.getUsageStats().getLastTimeUsed()));
            holder.tvLastUsed.setTypeface(FontLoader.loadTypeface(this.context, "fonts/muli_light.ttf"));
        }
        // The listener is set before setChecked, which replaces the one left by a recycled row.
        // setChecked then writes into this item rather than into the row's previous item.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                item.setIgnored(isChecked);
            }
        });


        // This fires the listener above, which stores the same value back into item.
        holder.checkBox.setChecked(item.isIgnored());
    }

    /**
     * The view holder for app manager old apps
     */
    public class MyViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_icon)
        ImageView ivAppIcon;
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        @BindView(R.id.tv_last_used)
        TextView tvLastUsed;
        @BindView(R.id.checkbox)
        CheckBox checkBox;

        /**
         * The constructor
         *
         * @param itemView view to render on the view holder
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppManagerOldAppsAdapter.MyViewHolder) holder, position);
    }

}
