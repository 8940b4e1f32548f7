/*
 * Binds EulaPrivacyPolicyActivity's toolbar, title and two button text views from its view tree
 * and nulls them on unbind. One binding instance serves a single bind-unbind pair.
 */
package com.ge.mobile.booster.pro.activity.setting;

import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

public class EulaPrivacyPolicyActivity_ViewBinding implements Unbinder {
  private EulaPrivacyPolicyActivity target;

  public EulaPrivacyPolicyActivity_ViewBinding(EulaPrivacyPolicyActivity target, View source) {
    this.target = target;

    // Lookups run in order. The first id that is missing, or whose view has the wrong class,
    // throws with its field name and leaves later fields unset.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvBtnNegative = Utils.findRequiredViewAsType(source, R.id.tv_btn_negative, "field 'tvBtnNegative'", TextView.class);
    target.tvBtnPositive = Utils.findRequiredViewAsType(source, R.id.tv_btn_positive, "field 'tvBtnPositive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EulaPrivacyPolicyActivity target = this.target;
    // A second unbind throws. target is cleared first, so any repeat is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvTitle = null;
    target.tvBtnNegative = null;
    target.tvBtnPositive = null;
  }
}
