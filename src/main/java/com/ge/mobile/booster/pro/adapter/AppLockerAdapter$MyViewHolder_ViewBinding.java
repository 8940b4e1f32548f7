/*
 * Binds the app-locker row holder's three fields (name text, app icon and lock icon) to views by
 * id and clears them on unbind; a second unbind throws IllegalStateException.
 */
package com.ge.mobile.booster.pro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

public class AppLockerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AppLockerAdapter.MyViewHolder target;

  public AppLockerAdapter$MyViewHolder_ViewBinding(AppLockerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the row or the view
    // has a different class.
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppLockerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppName = null;
    target.ivAppIcon = null;
    target.ivLock = null;
  }
}
