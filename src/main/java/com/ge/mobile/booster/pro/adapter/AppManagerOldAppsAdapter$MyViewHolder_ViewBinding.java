/*
 * Fills the icon, name, last-used and checkbox fields of an old-app MyViewHolder from its item
 * view, and clears them again on unbind. Unbind may run only once per binding; a second call
 * throws.
 */
package com.ge.mobile.booster.pro.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

/**
 * The implementation of the binding of the view holder for app manager old apps
 */
public class AppManagerOldAppsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AppManagerOldAppsAdapter.MyViewHolder holder;

    public AppManagerOldAppsAdapter$MyViewHolder_ViewBinding(AppManagerOldAppsAdapter.MyViewHolder holder, View view) {
        this.holder = holder;
        // Throws IllegalStateException naming the quoted field if the id is missing or holds
        // another view type, so the card layout must contain all four ids.
        holder.ivAppIcon = Utils.findRequiredViewAsType(view, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
        holder.tvAppName = Utils.findRequiredViewAsType(view, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        holder.tvLastUsed = Utils.findRequiredViewAsType(view, R.id.tv_last_used, "field 'tvLastUsed'", TextView.class);
        holder.checkBox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        AppManagerOldAppsAdapter.MyViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated unbind hits the check above.
        this.holder = null;

        holder.ivAppIcon = null;
        holder.tvAppName = null;
        holder.tvLastUsed = null;
        holder.checkBox = null;
    }

}
