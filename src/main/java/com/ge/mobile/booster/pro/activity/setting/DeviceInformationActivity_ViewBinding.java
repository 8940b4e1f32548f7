/*
 * Looks up DeviceInformationActivity's toolbar, title text and recycler view by id and assigns
 * them, then clears them on unbind. Each instance supports one bind and one unbind.
 */
package com.ge.mobile.booster.pro.activity.setting;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

public class DeviceInformationActivity_ViewBinding implements Unbinder {
  private DeviceInformationActivity target;

  public DeviceInformationActivity_ViewBinding(DeviceInformationActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view found has a different
    // class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInformationActivity target = this.target;
    // A repeated unbind throws here, because target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvTitle = null;
    target.recyclerView = null;
  }
}
