/*
 * Connects SettingsActivity's twelve view fields to the views in its layout and clears them again
 * on unbind. The constructor resolves each id against source, checks the view's type and writes
 * the field directly, so those fields cannot be private. unbind nulls the same twelve fields, and
 * because the target reference is dropped first, the binding can be cleared only once.
 */
package com.ge.mobile.booster.pro.activity.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * A missing id or a view of another type stops binding with an exception that names the field,
   * so the layout and this field list must change together.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Toolbar here is the support-library class, the type that setSupportActionBar in the activity
    // takes.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvSmartChargingTitle = Utils.findRequiredViewAsType(source, R.id.tv_smart_charging_title, "field 'tvSmartChargingTitle'", TextView.class);
    target.tvAppLockerTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_locker_title, "field 'tvAppLockerTitle'", TextView.class);
    target.tvPhoneBoostTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_boost_title, "field 'tvPhoneBoostTitle'", TextView.class);
    target.tvSecurityTitle = Utils.findRequiredViewAsType(source, R.id.tv_security_title, "field 'tvSecurityTitle'", TextView.class);
    target.swEnableAlarmFullCharge = Utils.findRequiredViewAsType(source, R.id.switch_smart_charger_alarm_enabled, "field 'swEnableAlarmFullCharge'", Switch.class);
    target.swEnableSmartCharging = Utils.findRequiredViewAsType(source, R.id.switch_smart_charger_enabled, "field 'swEnableSmartCharging'", Switch.class);
    target.swEnableAppLocker = Utils.findRequiredViewAsType(source, R.id.switch_enable_app_locker, "field 'swEnableAppLocker'", Switch.class);
    target.swEnableAutoBoost = Utils.findRequiredViewAsType(source, R.id.switch_enable_auto_boost, "field 'swEnableAutoBoost'", Switch.class);
    target.swEnableAutoScan = Utils.findRequiredViewAsType(source, R.id.switch_enable_auto_scan, "field 'swEnableAutoScan'", Switch.class);
    target.tvAutoBoost = Utils.findRequiredViewAsType(source, R.id.tv_enable_auto_boost, "field 'tvAutoBoost'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call to unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvTitle = null;
    target.tvSmartChargingTitle = null;
    target.tvAppLockerTitle = null;
    target.tvPhoneBoostTitle = null;
    target.tvSecurityTitle = null;
    target.swEnableAlarmFullCharge = null;
    target.swEnableSmartCharging = null;
    target.swEnableAppLocker = null;
    target.swEnableAutoBoost = null;
    target.swEnableAutoScan = null;
    target.tvAutoBoost = null;
  }
}
