/*
 * Connects a HomeActivity to the views of its inflated layout and later disconnects them. The
 * constructor looks up each view by resource id inside the given source view and writes it
 * straight into a field of the target, so those fields must be visible to this class from the same
 * package. unbind reverses this by nulling the same fields and dropping the held target. The two
 * member lists must stay in step: a field added to one has to be added to the other, or a view
 * reference outlives the binding.
 */
package com.ge.mobile.booster.pro.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ge.mobile.booster.pro.R;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.lzyzsd.circleprogress.CircleProgress;

/**
 * Holds the target only between construction and unbind; a null target is the marker that the
 * bindings are already gone.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType, which throws an IllegalStateException
   * if the id is absent from source or the view has another type; the quoted field text is used
   * only in that message. Construction therefore either fills all 26 fields or stops at the first
   * missing view, leaving the fields assigned before it set.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvDashboardBooster = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_booster, "field 'tvDashboardBooster'", TextView.class);
    target.tvDashboardCleaner = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_cleaner, "field 'tvDashboardCleaner'", TextView.class);
    target.tvDashboardAntivirus = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_antivirus, "field 'tvDashboardAntivirus'", TextView.class);
    target.tvDashboardAppLocker = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_app_locker, "field 'tvDashboardAppLocker'", TextView.class);
    target.tvDashboardAnalyzer = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_analyzer, "field 'tvDashboardAnalyzer'", TextView.class);
    target.tvDashboardAppManager = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_app_manager, "field 'tvDashboardAppManager'", TextView.class);
    target.tvDashboardBoosterDescription = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_booster_description, "field 'tvDashboardBoosterDescription'", TextView.class);
    target.tvDashboardCleanerDescription = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_cleaner_description, "field 'tvDashboardCleanerDescription'", TextView.class);
    target.tvDashboardAnalyzerDescription = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_analyzer_description, "field 'tvDashboardAnalyzerDescription'", TextView.class);
    target.tvDashboardAppManagerDescription = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_app_manager_description, "field 'tvDashboardAppManagerDescription'", TextView.class);
    // The two dashboard gauges have different classes from the circleprogress library, an arc for
    // memory use and a full circle for device storage, so the layout must use the matching widget
    // for each id or binding fails.
    target.progressBarMemoryUsage = Utils.findRequiredViewAsType(source, R.id.progress_bar_memory_usage, "field 'progressBarMemoryUsage'", ArcProgress.class);
    target.progressBarDeviceStorage = Utils.findRequiredViewAsType(source, R.id.progress_bar_device_storage, "field 'progressBarDeviceStorage'", CircleProgress.class);
    target.tvMemoryUsage = Utils.findRequiredViewAsType(source, R.id.tv_memory_usage, "field 'tvMemoryUsage'", TextView.class);
    target.tvFileStorage = Utils.findRequiredViewAsType(source, R.id.tv_file_storage, "field 'tvFileStorage'", TextView.class);
    target.tvFileStorageVal = Utils.findRequiredViewAsType(source, R.id.tv_file_storage_val, "field 'tvFileStorageVal'", TextView.class);
    target.tvBatteryTemperature = Utils.findRequiredViewAsType(source, R.id.tv_battery_temp, "field 'tvBatteryTemperature'", TextView.class);
    target.tvBatteryTemperatureVal = Utils.findRequiredViewAsType(source, R.id.tv_battery_temp_val, "field 'tvBatteryTemperatureVal'", TextView.class);
    // Three Lottie animation views back the booster and cleaner notices; the booster has a second
    // view for its optimized state, bound from its own id.
    target.lottieBoostNotification = Utils.findRequiredViewAsType(source, R.id.lottie_dashboard_booster, "field 'lottieBoostNotification'", LottieAnimationView.class);
    target.lottieBoostNotificationSuccess = Utils.findRequiredViewAsType(source, R.id.lottie_dashboard_booster_optimized, "field 'lottieBoostNotificationSuccess'", LottieAnimationView.class);
    target.lottieCleanNotification = Utils.findRequiredViewAsType(source, R.id.lottie_dashboard_cleaner, "field 'lottieCleanNotification'", LottieAnimationView.class);
    target.tvAntivirusNotification = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_antivirus_notification, "field 'tvAntivirusNotification'", TextView.class);
    target.tvAppLockerNotification = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_app_locker_notification, "field 'tvAppLockerNotification'", TextView.class);
    // Each lookup is independent of the others, so the order of these lines has no effect beyond
    // which missing view is reported first.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the activity after this binding has let go of it.
    HomeActivity target = this.target;
    // A second unbind call fails fast instead of doing nothing, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 26 fields the constructor set, so the activity keeps no view references
    // afterwards; any use of them from then on meets null.
    target.mToolbar = null;
    target.drawer = null;
    target.tvTitle = null;
    target.tvDashboardBooster = null;
    target.tvDashboardCleaner = null;
    target.tvDashboardAntivirus = null;
    target.tvDashboardAppLocker = null;
    target.tvDashboardAnalyzer = null;
    target.tvDashboardAppManager = null;
    target.tvDashboardBoosterDescription = null;
    target.tvDashboardCleanerDescription = null;
    target.tvDashboardAnalyzerDescription = null;
    target.tvDashboardAppManagerDescription = null;
    target.progressBarMemoryUsage = null;
    target.progressBarDeviceStorage = null;
    target.tvMemoryUsage = null;
    target.tvFileStorage = null;
    target.tvFileStorageVal = null;
    target.tvBatteryTemperature = null;
    target.tvBatteryTemperatureVal = null;
    target.lottieBoostNotification = null;
    target.lottieBoostNotificationSuccess = null;
    target.lottieCleanNotification = null;
    target.tvAntivirusNotification = null;
    target.tvAppLockerNotification = null;
    target.recyclerView = null;
  }
}
