/*
 * Binds the five views of JunkCleanerFileListActivity into its fields by id when constructed, and
 * clears those fields in unbind. Utils.findRequiredViewAsType fails when a view is missing or has
 * another type, and its message names the field. unbind throws IllegalStateException when no
 * target is held.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

public class JunkCleanerFileListActivity_ViewBinding implements Unbinder {

    private JunkCleanerFileListActivity target;

    public JunkCleanerFileListActivity_ViewBinding(JunkCleanerFileListActivity target, View source) {

        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_button_delete, "field 'tvDelete'", TextView.class);
    }

    @CallSuper
    public void unbind() {

        JunkCleanerFileListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls each bound field so the activity no longer references its views.
        target.mToolbar = null;
        target.tvTitle = null;
        target.tvSelectAll = null;
        target.recyclerView = null;
        target.tvDelete = null;
    }
}
