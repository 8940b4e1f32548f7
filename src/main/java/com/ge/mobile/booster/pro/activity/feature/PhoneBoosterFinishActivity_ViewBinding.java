/*
 * Assigns the four text views of PhoneBoosterFinishActivity from its view tree and clears them
 * again on unbind. One instance serves a single bind-unbind pair.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

public class PhoneBoosterFinishActivity_ViewBinding implements Unbinder {
  private PhoneBoosterFinishActivity target;

  public PhoneBoosterFinishActivity_ViewBinding(PhoneBoosterFinishActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent from source or the view found is not a
    // TextView.
    target.tvPhoneBoosted = Utils.findRequiredViewAsType(source, R.id.tv_phone_boosted, "field 'tvPhoneBoosted'", TextView.class);
    target.tvFiveStars = Utils.findRequiredViewAsType(source, R.id.tv_five_stars, "field 'tvFiveStars'", TextView.class);
    target.tvBtnNegative = Utils.findRequiredViewAsType(source, R.id.tv_btn_negative, "field 'tvBtnNegative'", TextView.class);
    target.tvBtnPositive = Utils.findRequiredViewAsType(source, R.id.tv_btn_positive, "field 'tvBtnPositive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBoosterFinishActivity target = this.target;
    // Calling unbind twice throws here. target is cleared before the fields, so this check catches
    // every repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneBoosted = null;
    target.tvFiveStars = null;
    target.tvBtnNegative = null;
    target.tvBtnPositive = null;
  }
}
