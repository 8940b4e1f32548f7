/*
 * Binds the installed-apps row holder's three fields (app icon, name text and check icon) to views
 * by id, and clears them on unbind; calling unbind twice throws IllegalStateException.
 */
package com.ge.mobile.booster.pro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

public class AppManagerInstalledAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AppManagerInstalledAdapter.MyViewHolder target;

  public AppManagerInstalledAdapter$MyViewHolder_ViewBinding(
      AppManagerInstalledAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, with the quoted field name in the
    // message.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppManagerInstalledAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.ivCheck = null;
  }
}
