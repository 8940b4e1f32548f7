/*
 * Runs the dashboard home screen. It shows storage, memory and battery-temperature gauges colored
 * by thresholds, launches each feature screen, and hosts a side drawer of settings actions. The
 * gauges are first filled in onCreate from values cached on MyApp, then refreshed through the
 * update callbacks. Those callbacks arrive only between onResume and onPause, because the activity
 * registers itself on MyApp and on BatteryReceiver's static field there and clears both in
 * onPause. Feature launches check runtime, usage-stats or overlay access first; when access is
 * missing they open the system screen with a request code, and onActivityResult retries the same
 * launch once access is granted.
 */
package com.ge.mobile.booster.pro.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.activity.feature.AnalyzerActivity;
import com.ge.mobile.booster.pro.activity.feature.AntivirusActivity;
import com.ge.mobile.booster.pro.activity.feature.AppLockerIntroActivity;
import com.ge.mobile.booster.pro.activity.feature.AppLockerSetupActivity;
import com.ge.mobile.booster.pro.activity.feature.AppLockerUnlockActivity;
import com.ge.mobile.booster.pro.activity.feature.AppManagerActivity;
import com.ge.mobile.booster.pro.activity.feature.JunkCleanerActivity;
import com.ge.mobile.booster.pro.activity.feature.PhoneBoosterActivity;
import com.ge.mobile.booster.pro.activity.feature.PhoneBoosterFinishActivity;
import com.ge.mobile.booster.pro.activity.setting.DeviceInformationActivity;
import com.ge.mobile.booster.pro.activity.setting.SettingsActivity;
import com.ge.mobile.booster.pro.adapter.SettingsAdapter;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.broadcast.BatteryReceiver;
import com.ge.mobile.booster.pro.callback.ItemSelectListener;
import com.ge.mobile.booster.pro.callback.ValueListener;
import com.ge.mobile.booster.pro.model.AlertItem;
import com.ge.mobile.booster.pro.model.MemoryUsage;
import com.ge.mobile.booster.pro.model.StorageInfo;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.BoostHelper;
import com.ge.mobile.booster.pro.util.FontLoader;
import com.ge.mobile.booster.pro.util.RecyclerTouchListener;
import com.ge.mobile.booster.pro.util.SizeFormatter;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.lzyzsd.circleprogress.CircleProgress;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements ValueListener, ItemSelectListener {

    /**
     * Log tag passed to AppUtils.logOnce for the overlay-permission messages.
     */
    private final static String TAG = HomeActivity.class.getSimpleName();

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    @BindView(R.id.tv_file_storage)
    TextView tvFileStorage;

    @BindView(R.id.tv_file_storage_val)
    TextView tvFileStorageVal;

    @BindView(R.id.progress_bar_device_storage)
    CircleProgress progressBarDeviceStorage;

    @BindView(R.id.tv_memory_usage)
    TextView tvMemoryUsage;

    @BindView(R.id.progress_bar_memory_usage)
    ArcProgress progressBarMemoryUsage;

    @BindView(R.id.tv_battery_temp)
    TextView tvBatteryTemperature;

    @BindView(R.id.tv_battery_temp_val)
    TextView tvBatteryTemperatureVal;

    @BindView(R.id.tv_dashboard_booster)
    TextView tvDashboardBooster;

    @BindView(R.id.tv_dashboard_booster_description)
    TextView tvDashboardBoosterDescription;

    @BindView(R.id.tv_dashboard_cleaner)
    TextView tvDashboardCleaner;

    @BindView(R.id.tv_dashboard_cleaner_description)
    TextView tvDashboardCleanerDescription;

    @BindView(R.id.tv_dashboard_antivirus)
    TextView tvDashboardAntivirus;

    @BindView(R.id.tv_dashboard_antivirus_notification)
    TextView tvAntivirusNotification;

    @BindView(R.id.tv_dashboard_app_locker)
    TextView tvDashboardAppLocker;

    @BindView(R.id.tv_dashboard_app_locker_notification)
    TextView tvAppLockerNotification;

    @BindView(R.id.tv_dashboard_analyzer)
    TextView tvDashboardAnalyzer;

    @BindView(R.id.tv_dashboard_analyzer_description)
    TextView tvDashboardAnalyzerDescription;

    @BindView(R.id.tv_dashboard_app_manager)
    TextView tvDashboardAppManager;

    @BindView(R.id.tv_dashboard_app_manager_description)
    TextView tvDashboardAppManagerDescription;

    @BindView(R.id.lottie_dashboard_booster)
    LottieAnimationView lottieBoostNotification;

    @BindView(R.id.lottie_dashboard_booster_optimized)
    LottieAnimationView lottieBoostNotificationSuccess;

    @BindView(R.id.lottie_dashboard_cleaner)
    LottieAnimationView lottieCleanNotification;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    LinearLayoutManager layoutManager;

    SettingsAdapter menuAdapter;

    /**
     * Drawer rows in display order; the touch listener in onCreate indexes this list by adapter
     * position, so it must stay in step with what menuAdapter shows.
     */
    List<AlertItem> menuItems;

    /**
     * Shared formatter that turns byte and megabyte counts into display text for both gauges.
     */
    SizeFormatter formatter = new SizeFormatter();

    /**
     * Set by a first back press and cleared by a delayed task 2000 ms later; a second press while
     * it is set leaves the activity.
     */
    boolean backPressedOnce = false;

    /**
     * Maps a drawer row's message key to its action. Only the two in-app screens get the fade
     * transition; mail, store-page and unknown keys do not. The settings screen starts with
     * request code 10 so onActivityResult can answer result code 1 by opening the app locker.
     */
    private void handleSettingsAction(String message){
        Intent intent;
        boolean applyFadeTransition = true;
        switch(message){
            case "SETTINGS":
                applyFadeTransition = true;
                intent = new Intent(this, SettingsActivity.class);
                startActivityForResult(intent, 10);
                break;
            case "SETTINGS.DEVICE_INFO":
                applyFadeTransition = true;
                intent = new Intent(this, DeviceInformationActivity.class);
                startActivity(intent);
                break;
            case "SETTINGS.EMAIL.SUPPORT":
                applyFadeTransition = false;
                BoostHelper.sendSupportEmail(this, this);
                break;
            case "SETTINGS.UPDATE.APP":
                applyFadeTransition = false;
                BoostHelper.openPlayStorePage(this);
                break;
            case "SETTINGS.FACEBOOK.LIKE":
                applyFadeTransition = false;
                break;
            case "SETTINGS.RATE.US":
                applyFadeTransition = false;
                BoostHelper.openPlayStorePage(this);
                break;
            default:
                applyFadeTransition = false;
                break;
        }
        if(applyFadeTransition){
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }
    }

    /**
     * Colors the reading by band: 32 or less is good, above 32 up to 45 is warning, above 45 is
     * critical. For example, 38.6 falls in the warning band and shows as "39  ℃". Rounding applies
     * only to the displayed text, not to the band choice.
     */
    private void updateBatteryTemperature(float temperature){
        TextView tv = null;
        if(temperature <= 32){
            tv = tvBatteryTemperatureVal;
            tv.setTextColor(getResources().getColor(R.color.status_good));
        }
        else if(temperature <= 45){
            tv = tvBatteryTemperatureVal;
            tv.setTextColor(getResources().getColor(R.color.status_warning));
        }
        else{
            tv = tvBatteryTemperatureVal;
            tv.setTextColor(getResources().getColor(R.color.status_critical));
        }
        tv.setText(Math.round(temperature) + "  \u2103");
    }

    /**
     * Derives the used share as a rounded percentage of total bytes. For example, 48 GB used of 64
     * GB gives 75, which is the warning color; 90 and up is critical and below 75 is good. The
     * same color goes to the ring and to the value text.
     */
    private void updateStorageUsage(StorageInfo storageInfo){
        // The float cast makes the division fractional, so it is not truncated to 0 if both
        // getters return integers. A zero total gives NaN or Infinity, which Math.round turns into
        // 0 or Integer.MAX_VALUE.
        int usedPercentage = Math.round( (storageInfo.getUsedBytes() / (float) storageInfo.getTotalBytes()) * 100);
        CircleProgress progressBar;
        if(usedPercentage >= 90){
            progressBar = progressBarDeviceStorage;
            progressBar.setFinishedColor(getResources().getColor(R.color.status_critical));
            tvFileStorageVal.setTextColor(getResources().getColor(R.color.status_critical));
        }
        else if(usedPercentage >= 75){
            progressBar = progressBarDeviceStorage;
            progressBar.setFinishedColor(getResources().getColor(R.color.status_warning));
            tvFileStorageVal.setTextColor(getResources().getColor(R.color.status_warning));
        }
        else{
            progressBar = progressBarDeviceStorage;
            progressBar.setFinishedColor(getResources().getColor(R.color.status_good));
            tvFileStorageVal.setTextColor(getResources().getColor(R.color.status_good));
        }
        progressBar.setProgress(usedPercentage);
        // The text shows used over total, split onto two lines after the slash.
        tvFileStorageVal.setText( formatter.formatBytes(storageInfo.getUsedSize()) + " /\n" + formatter.formatBytes(storageInfo.getTotalBytes()));
    }

    /**
     * Rounds the used percent and applies the bands to both the arc stroke and its center text: up
     * to 69 is good, 70 to 85 is warning, above 85 is critical. For example, 72.4 rounds to 72,
     * which is warning.
     */
    private void updateMemoryUsage(MemoryUsage memoryUsage){
        int usedPercentage = Math.round(memoryUsage.getUsedPercent());
        progressBarMemoryUsage.setProgress(usedPercentage);
        ArcProgress progressBar;
        if(usedPercentage <= 69 ){
            progressBar = progressBarMemoryUsage;
            progressBar.setFinishedStrokeColor(getResources().getColor(R.color.status_good));
            progressBarMemoryUsage.setTextColor(getResources().getColor(R.color.status_good));
        }
        else if(usedPercentage <= 85 ){
            progressBar = progressBarMemoryUsage;
            progressBar.setFinishedStrokeColor(getResources().getColor(R.color.status_warning));
            progressBarMemoryUsage.setTextColor(getResources().getColor(R.color.status_warning));
        }
        else{
            progressBar = progressBarMemoryUsage;
            progressBar.setFinishedStrokeColor(getResources().getColor(R.color.status_critical));
            progressBarMemoryUsage.setTextColor(getResources().getColor(R.color.status_critical));
        }

        // Both figures are formatted as megabytes, unlike the storage text, which uses byte
        // formatting.
        tvMemoryUsage.setText( formatter.formatMegabytes(memoryUsage.getUsed()) + "/" + formatter.formatMegabytes(memoryUsage.getTotal()));

        // Each memory update also redraws the battery temperature from MyApp's cached battery
        // info, so the reading refreshes even without a temperature callback.
        updateBatteryTemperature( MyApp.getInstance().getBatteryInfo().getTemperature());
    }

    /**
     * Live temperature updates use the same banding as the cached reading shown on each memory
     * update.
     */
    @Override
    public void onTemperatureChanged(float temperature) {
        updateBatteryTemperature(temperature);
    }

    /**
     * Battery level updates are ignored; the dashboard shows no level.
     */
    @Override
    public void onLevelChanged(int level) {

    }

    @Override
    public void onStorageUpdated(StorageInfo storageInfo) {
        // Null updates are dropped so the gauge keeps its previous values; updateStorageUsage
        // itself assumes a non-null argument.
        if(storageInfo == null) return;
        updateStorageUsage(storageInfo);
    }

    @Override
    public void onMemoryUpdated(MemoryUsage memoryUsage) {
        // Same null guard as storage; updateMemoryUsage dereferences its argument without
        // checking.
        if(memoryUsage == null) return;
        updateMemoryUsage(memoryUsage);
    }

    /**
     * Handles returns from screens this activity started, keyed by request code: 10 settings, 1
     * booster, 4 to 7 usage access for booster, locker, manager and analyzer, and 8 overlay
     * permission. For the access codes the result code is ignored; access is checked again
     * directly, and the matching click handler is re-entered with a null view only when it is now
     * granted, otherwise a toast is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 10: // back from settings
                // Result code 1 from the settings screen is the signal to open the app locker.
                if(resultCode == 1){
                    onAppLockerClicked(null);
                }
                break;
            case 1: // back from phone booster
                if(resultCode == RESULT_OK){
                    // Only a RESULT_OK return from the booster records the boost time.
                    BoostHelper.saveBoostTime();
                }
                break;
            case 4: // usage access for phone booster
                // The booster needs usage access only from Android N, matching the version gate in
                // onPhoneBoosterClicked.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    if(!AppUtils.hasUsageStatsAccess(this)){
                        AppUtils.showToast(this, getResources().getString(R.string.permission_required_spill), Toast.LENGTH_LONG);
                    }
                    else{
                        onPhoneBoosterClicked(null);
                    }
                }
                break;
            case 5: // usage access for app locker
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    if(AppUtils.hasUsageStatsAccess(this)){
                        onAppLockerClicked(null);
                    }
                    else{
                        AppUtils.showToast(this, getResources().getString(R.string.permission_required_spill), Toast.LENGTH_LONG);
                    }
                }
                break;
            case 6: // usage access for app manager
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    if(!AppUtils.hasUsageStatsAccess(this)){
                        AppUtils.showToast(this, getResources().getString(R.string.permission_required_spill), Toast.LENGTH_LONG);
                    }
                    else{
                        onAppManagerClicked(null);
                    }
                }
                break;
            case 7: // usage access for analyzer
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    if(!AppUtils.hasUsageStatsAccess(this)){
                        AppUtils.showToast(this, getResources().getString(R.string.permission_required_spill), Toast.LENGTH_LONG);
                    }
                    else{
                        onAnalyzerClicked(null);
                    }
                }
                break;
            case 8: // overlay permission
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // While overlay permission is still denied, nothing is retried and only a log
                    // line is written.
                    if (!Settings.canDrawOverlays(this)) {
                        AppUtils.logOnce(TAG, "REQ_OVERLAY_PERMISSION: denied");
                        return;
                    } else {
                        AppUtils.logOnce(TAG, "REQ_OVERLAY_PERMISSION: granted");
                        // With overlay permission now granted, re-entering onAppLockerClicked
                        // moves on to its usage-access gate.
                        onAppLockerClicked(null);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Below Lollipop the booster finish screen opens instead of the analyzer, without fade. From
     * Lollipop on, missing usage access sends the user to the system usage-access settings with
     * request code 7, and onActivityResult reopens this handler once access is granted.
     */
    public void onAnalyzerClicked(View view){
        Intent intent;
        boolean applyFadeTransition = true;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            intent = new Intent(this, PhoneBoosterFinishActivity.class);
            applyFadeTransition = false;
        }
        else{

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                if(!AppUtils.hasUsageStatsAccess(this)){
                    AppUtils.showToast(this, getResources().getString(R.string.grant_usage_access_prompt_message), Toast.LENGTH_LONG);
                    AppUtils.showUsageAccessDialog(getApplicationContext());
                    intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivityForResult(intent, 7);
                    applyFadeTransition = true;
                    overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
                    return;
                }
            }

            intent = new Intent(this, AnalyzerActivity.class);
        }
        startActivity(intent);
        if(applyFadeTransition){
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }
    }

    /**
     * Opens the antivirus screen with no permission gate; the fade flag is always true here.
     */
    public void onAntivirusClicked(View view){
        Intent intent;
        boolean applyFadeTransition = true;
        intent = new Intent(this, AntivirusActivity.class);
        startActivity(intent);
        if(applyFadeTransition){
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }
    }

    /**
     * Passes two gates in order, and each returns after sending the user away: overlay permission
     * from Android M with code 8, then usage access from Lollipop with code 5. onActivityResult
     * re-enters this method after each, so the next gate is checked in turn. Once both pass, it
     * seeds empty locked and unlocked lists when none are stored, then picks the intro, setup or
     * unlock screen from two preference flags.
     */
    public void onAppLockerClicked(View view){
        Intent intent;
        boolean applyFadeTransition = true;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            boolean canDrawOverlays = Settings.canDrawOverlays(this);
            AppUtils.logOnce(TAG, "canDrawOverlays: " + canDrawOverlays);
            if (!canDrawOverlays) {
                // From Android O the overlay settings intent carries no package URI and a toast
                // explains the need; below O the URI points at this app's own entry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppUtils.showToast(this, getResources().getString(R.string.draw_over_apps_required_spill), Toast.LENGTH_LONG);
                    intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                } else {
                    intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                }

                // This path returns without a fade transition.
                startActivityForResult(intent, 8);
                return;
            }
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if(!AppUtils.hasUsageStatsAccess(this)){
                AppUtils.showToast(this, getResources().getString(R.string.grant_usage_access_prompt_message), Toast.LENGTH_LONG);
                AppUtils.showUsageAccessDialog(getApplicationContext());
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivityForResult(intent, 5);
                applyFadeTransition = true;
                overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
                return;
            }
        }

        // An empty list is saved only when nothing is stored yet; existing stored lists are left
        // untouched.
        if(BoostHelper.getLockedAppsJson().isEmpty()){
            List lockedApps = new ArrayList();
            BoostHelper.saveLockedApps(lockedApps);
        }

        if(BoostHelper.getUnlockedAppsJson().isEmpty()){
            List unlockedApps = new ArrayList();
            BoostHelper.saveUnlockedApps(unlockedApps);
        }

        // The intro shows until app_locker_intro_finish is set, then setup until app_locker_set is
        // set, then the unlock screen on every later entry.
        if(!MyApp.getInstance().getPrefs().getBoolean("app_locker_intro_finish")){
            intent = new Intent(this, AppLockerIntroActivity.class);
        }
        else if(!MyApp.getInstance().getPrefs().getBoolean("app_locker_set")) {
            intent = new Intent(this, AppLockerSetupActivity.class);
        }
        else {
            intent = new Intent(this, AppLockerUnlockActivity.class);
        }
        startActivity(intent);
        if(applyFadeTransition){
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }
    }

    /**
     * Unlike the other gated handlers, the missing-access branch does not return early. The fade
     * is applied after the settings intent through the shared check at the end. Request code 6
     * lets onActivityResult reopen the app manager once access is granted.
     */
    public void onAppManagerClicked(View view){
        Intent intent;
        boolean applyFadeTransition = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if(!AppUtils.hasUsageStatsAccess(this)){
                AppUtils.showToast(this, getResources().getString(R.string.grant_usage_access_prompt_message), Toast.LENGTH_LONG);
                AppUtils.showUsageAccessDialog(getApplicationContext());
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivityForResult(intent, 6);
                applyFadeTransition = true;
            }
            else{
                intent = new Intent(this, AppManagerActivity.class);
                startActivity(intent);
            }
        }
        else{
            intent = new Intent(this, AppManagerActivity.class);
            startActivity(intent);
        }
        if(applyFadeTransition){
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }
    }

    /**
     * Back first closes an open drawer. Otherwise a first press only sets backPressedOnce and
     * shows a hint, and a second press within 2000 ms exits through super.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }

        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.backPressedOnce = true;
        AppUtils.showToast(this, getResources().getString(R.string.back_press_again), Toast.LENGTH_SHORT);

        // The Handler is created on the main thread, so the reset runs there. A press after the
        // delay starts the two-press sequence over.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Binds views, applies fonts, builds the toolbar and drawer toggle, fills the gauges from
     * MyApp's cached values, then builds the drawer list and its tap handling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // ButterKnife must bind before any @BindView field is used below.
        ButterKnife.bind(this);

        mToolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(mToolbar);
        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));

        tvMemoryUsage.setTypeface(FontLoader.loadTypeface(this, "fonts/league_spartan_bold.ttf"));
        tvFileStorage.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvFileStorageVal.setTypeface(FontLoader.loadTypeface(this, "fonts/league_spartan_bold.ttf"));
        tvBatteryTemperature.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvBatteryTemperatureVal.setTypeface(FontLoader.loadTypeface(this, "fonts/league_spartan_bold.ttf"));
        tvDashboardBooster.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvDashboardCleaner.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvDashboardAntivirus.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvDashboardAppLocker.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvDashboardAnalyzer.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvDashboardAppManager.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));

        tvDashboardBoosterDescription.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_light.ttf"));
        tvDashboardCleanerDescription.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_light.ttf"));
        tvDashboardAnalyzerDescription.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_light.ttf"));
        tvDashboardAppManagerDescription.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_light.ttf"));


        // Action Bar setup
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Set Action Bar Icons
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_dashboard);

        // Open/Close Menu Logic
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer,  mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle's own hamburger indicator is disabled in favor of a custom icon. Because of
        // that, the navigation click listener below opens and closes the drawer itself.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_dashboard);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                else
                {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        drawer.setDrawerListener(drawerToggle);
        // syncState aligns the toggle with the drawer's current open or closed state.
        drawerToggle.syncState();

        /*** INIT ***/
        updateStorageUsage(MyApp.getInstance().getStorageInfo());
        updateMemoryUsage(MyApp.getInstance().getMemoryUsage());

        // The order of additions is the display order, and the positions seen by the touch
        // listener refer to this same list.
        menuItems = new ArrayList<>();
        menuItems.add(new AlertItem(1));
        menuItems.add(new AlertItem(4));

        AlertItem alertItem = new AlertItem(R.drawable.ic_settings_outline, getResources().getString(R.string.settings), "SETTINGS", false);
        menuItems.add(alertItem);

        // Menu Items
        menuItems.add(new AlertItem(4));
        menuItems.add(new AlertItem(3));
        menuItems.add(new AlertItem(4));
        alertItem = new AlertItem(R.drawable.ic_settings_device_info, getResources().getString(R.string.settings_device_info),"SETTINGS.DEVICE_INFO");
        menuItems.add(alertItem);

        alertItem = new AlertItem(R.drawable.ic_settings_rate_us, getResources().getString(R.string.settings_rate), "SETTINGS.RATE.US");
        menuItems.add(alertItem);

        alertItem = new AlertItem(R.drawable.ic_settings_update, getResources().getString(R.string.settings_update),"SETTINGS.UPDATE.APP");
        menuItems.add(alertItem);
        alertItem = new AlertItem(R.drawable.ic_settings_feedback, getResources().getString(R.string.settings_email), "SETTINGS.EMAIL.SUPPORT");
        menuItems.add(alertItem);

        menuItems.add(new AlertItem(4));

        menuAdapter = new SettingsAdapter(this,  menuItems );
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(menuAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        menuAdapter.notifyDataSetChanged();

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView,
                new RecyclerTouchListener.ItemTouchCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Taps on position 0 and on rows with a null message are ignored; every
                        // other message goes to handleSettingsAction.
                        if(menuItems.get(position).getMessage() != null && position > 0){
                            handleSettingsAction(menuItems.get(position).getMessage());
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                })
        );
    }


    /**
     * Request code 9 comes from onJunkCleanerClicked. When write access is granted the cleaner is
     * reopened; otherwise nothing happens. An empty grantResults array, from an interrupted
     * request, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 9) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onJunkCleanerClicked(null);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * opens activity junk cleaner
     */
    public void onJunkCleanerClicked(View view){
        Intent intent;
        boolean applyFadeTransition = true;
        // Without WRITE_EXTERNAL_STORAGE the permission dialog is requested with code 9 and no
        // fade; onRequestPermissionsResult re-enters this method once access is granted.
        if(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
            applyFadeTransition = false;
        }
        else {
            intent = new Intent(this, JunkCleanerActivity.class);
            startActivity(intent);
        }
        if(applyFadeTransition){
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }
    }

    /**
     * Only delegates; drawer toggling is handled by the navigation click listener set in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Usage access is required only from Android N; without it the usage-access settings open with
     * code 4. Then a recent boost routes to the finish screen; otherwise the booster starts with
     * code 1, so onActivityResult can record the boost time on RESULT_OK. The fade flag starts
     * false and stays false on both launch paths, so only the settings detour fades.
     */
    public void onPhoneBoosterClicked(View view){
        Intent intent;
        boolean applyFadeTransition = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            if(!AppUtils.hasUsageStatsAccess(this)){
                AppUtils.showToast(this, getResources().getString(R.string.grant_usage_access_prompt_message), Toast.LENGTH_LONG);
                AppUtils.showUsageAccessDialog(getApplicationContext());
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivityForResult(intent, 4);
                applyFadeTransition = true;
                overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
                return;
            }
        }
        if(!BoostHelper.wasBoostedRecently()){
            intent = new Intent(this, PhoneBoosterActivity.class);
            startActivityForResult(intent, 1);
        }
        else{
            intent = new Intent(this, PhoneBoosterFinishActivity.class);
            startActivity(intent);
        }
        if(applyFadeTransition){
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens here rather than in onCreate, pairing with the clearing in onPause.
        MyApp.getInstance().setListener(this);
        BatteryReceiver.chargeListener = this;


        // Swaps which animation is visible: after a recent boost the optimized one shows and
        // plays, otherwise the plain booster animation shows.
        if(BoostHelper.wasBoostedRecently()){
            lottieBoostNotification.setVisibility(View.GONE);
            lottieBoostNotificationSuccess.setVisibility(View.VISIBLE);
            lottieBoostNotificationSuccess.playAnimation();

        }else{
            lottieBoostNotification.setVisibility(View.VISIBLE);
            lottieBoostNotificationSuccess.setVisibility(View.GONE);
        }

        // Status texts are refreshed on every resume so that changes made in feature screens
        // appear on return.
        BoostHelper.updateAntivirusStatus(this, tvAntivirusNotification);
        BoostHelper.updateAppLockerStatus(this, tvAppLockerNotification);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released until the next onResume, so a left or destroyed screen gets no callbacks.
        MyApp.getInstance().setListener(null);
        BatteryReceiver.chargeListener = null;
    }

}
