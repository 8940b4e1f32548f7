package com.ge.mobile.booster.pro.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FontLoader;
import com.ge.mobile.booster.pro.model.AppUsageItem;

import java.util.List;

/**
 * The implementation of the consuming apps items with a recycler view.
 */
public class ConsumingAppsAdapter
        extends RecyclerView.Adapter {


    private Context context;
    private List<AppUsageItem> apps;

    /**
     * The constructor
     *
     * @param context the context of consuming apps
     * @param apps    the list of consuming apps items to display
     */
    public ConsumingAppsAdapter(Context context, List<AppUsageItem> apps) {

        this.context = context;
        // The list is kept by reference, not copied. Changes made by the caller show only after
        // the adapter is notified.
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * The method to create the view holder for consuming apps
     */
    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_analyzer_consuming_app, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The method to bind the view with the view holder which is a wrapper for inflating/binding any view type.
     */
    public void bindViewHolder(MyViewHolder holder, final int position) {
        AppUsageItem item = apps.get(position);
        holder.ivAppIcon.setImageDrawable(item.getIcon());
        holder.tvAppName.setText(item.getLabel());
        holder.tvAppName.setTypeface(FontLoader.loadTypeface(this.context, "fonts/heebo_bold.ttf"));
        // The two labels get a fixed font only; their text comes from the layout.
        holder.tvTotalTimeUsed.setTypeface(FontLoader.loadTypeface(this.context, "fonts/heebo_bold.ttf"));
        holder.tvBatteryPercentage.setTypeface(FontLoader.loadTypeface(this.context, "fonts/heebo_bold.ttf"));

        // UsageStats exists only from Lollipop on. Below that, the time, percentage and progress
        // views keep the layout values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.tvTotalTimeUsedVal.setText(AppUtils.formatHoursMinutes(item.getUsageStats().getTotalTimeInForeground()));
            holder.tvTotalTimeUsedVal.setTypeface(FontLoader.loadTypeface(this.context, "fonts/muli_light.ttf"));
            // Share of a day spent in the foreground, in percent
            final float batteryVal = (float) item.getUsageStats().getTotalTimeInForeground() / (1000 * 60 * 60 * 24) * 100;

            // One day is 1000*60*60*24 = 86,400,000 ms, and that product still fits in an int. The
            // float cast comes before the division, so it is not integer division. For example,
            // 43,200,000 ms in the foreground gives 50.0, which shows as "50 %". More than a full
            // day shows "99.99%" with a full bar.
            if (batteryVal > 100) {
                holder.tvBatteryPercentageVal.setText("99.99%");
                holder.tvBatteryPercentageVal.setTypeface(FontLoader.loadTypeface(this.context, "fonts/muli_light.ttf"));

                holder.progressBar.setProgress(100);
            } else {
                // Math.round(float) returns an int, so 12.5 becomes 13. This text has a space
                // before "%", unlike the capped value.
                holder.tvBatteryPercentageVal.setText(Math.round(batteryVal) + " %");
                holder.tvBatteryPercentageVal.setTypeface(FontLoader.loadTypeface(this.context, "fonts/muli_light.ttf"));

                // The value here always lies between 0 and 100.
                holder.progressBar.setProgress(Math.round(batteryVal));
            }
        }
    }

    /**
     * The view holder for consuming apps
     */
    public class MyViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_icon)
        ImageView ivAppIcon;
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        /**
         * The total-time label and value are bound to the tv_last_used and tv_last_used_value ids
         * of the consuming-app layout.
         */
        @BindView(R.id.tv_last_used)
        TextView tvTotalTimeUsed;
        @BindView(R.id.tv_last_used_value)
        TextView tvTotalTimeUsedVal;
        @BindView(R.id.tv_battery_percentage)
        TextView tvBatteryPercentage;
        @BindView(R.id.tv_battery_percentage_value)
        TextView tvBatteryPercentageVal;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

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
        bindViewHolder((ConsumingAppsAdapter.MyViewHolder) holder, position);
    }
}
