/*
 * Fills the icon, title, description, clean-label, action-button and progress-bar fields of a
 * junk-cleaner MyViewHolder from its item view, and nulls them on unbind. Unbind may run only once
 * per binding; a second call throws IllegalStateException.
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
 * The implementation of the binding of the view holder for junk cleaners
 */
public class JunkCleanerAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private JunkCleanerAdapter.MyViewHolder holder;

    public JunkCleanerAdapter$MyViewHolder_ViewBinding(JunkCleanerAdapter.MyViewHolder holder, View view) {
        this.holder = holder;
        holder.icon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'icon'", ImageView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_description, "field 'tvDesc'", TextView.class);
        holder.tvClean = Utils.findRequiredViewAsType(view, R.id.tv_clean, "field 'tvClean'", TextView.class);
        // The action control is bound as a TextView, so btn_action may be any TextView subclass,
        // such as a Button. A view of an unrelated type makes the constructor throw.
        holder.btnAction = Utils.findRequiredViewAsType(view, R.id.btn_action, "field 'btnAction'", TextView.class);
        holder.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar_junk_cleaner_option, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        JunkCleanerAdapter.MyViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind is caught.
        this.holder = null;

        holder.icon = null;
        holder.tvTitle = null;
        holder.tvDesc = null;
        holder.tvClean = null;
        holder.btnAction = null;
        holder.progressBar = null;
    }

}
