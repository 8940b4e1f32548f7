/*
 * Fills the seven view fields of a consuming-app MyViewHolder from its item view: the icon, the
 * name, two label and value pairs, and a progress bar. It nulls them again on unbind. Each binding
 * instance can be unbound once, and the holder reference it keeps is the only record of whether
 * that has happened.
 */
package com.ge.mobile.booster.pro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

/**
 * The implementation of the binding of the view holder for consuming apps
 */
public class ConsumingAppsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ConsumingAppsAdapter.MyViewHolder holder;

    public ConsumingAppsAdapter$MyViewHolder_ViewBinding(ConsumingAppsAdapter.MyViewHolder holder, View view) {
        this.holder = holder;
        holder.ivAppIcon = Utils.findRequiredViewAsType(view, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
        holder.tvAppName = Utils.findRequiredViewAsType(view, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        // The total-time label and value fields are read from the tv_last_used and
        // tv_last_used_value ids, so the consuming-app card layout must define those two ids.
        holder.tvTotalTimeUsed = Utils.findRequiredViewAsType(view, R.id.tv_last_used, "field 'tvTotalTimeUsed'", TextView.class);
        holder.tvTotalTimeUsedVal = Utils.findRequiredViewAsType(view, R.id.tv_last_used_value, "field 'tvTotalTimeUsedVal'", TextView.class);
        holder.tvBatteryPercentage = Utils.findRequiredViewAsType(view, R.id.tv_battery_percentage, "field 'tvBatteryPercentage'", TextView.class);
        holder.tvBatteryPercentageVal = Utils.findRequiredViewAsType(view, R.id.tv_battery_percentage_value, "field 'tvBatteryPercentageVal'", TextView.class);
        holder.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ConsumingAppsAdapter.MyViewHolder holder = this.holder;
        // A null holder means unbind already ran for this instance.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.ivAppIcon = null;
        holder.tvAppName = null;
        holder.tvTotalTimeUsed = null;
        holder.tvTotalTimeUsedVal = null;
        holder.tvBatteryPercentage = null;
        holder.tvBatteryPercentageVal = null;
        holder.progressBar = null;
    }

}
