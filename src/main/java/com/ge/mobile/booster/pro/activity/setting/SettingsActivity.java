/*
 * Settings screen whose switches mirror boolean flags kept in the preferences object from MyApp.
 * Each switch is set from its stored flag in onCreate, and the plain switches write their new
 * state straight back. The automatic boost setting is chosen from a context menu and stored as an
 * enabled flag plus a schedule code from 0 to 3, and onCreate, onContextItemSelected and
 * onContextMenuClosed each set the same label text for a code. The app locker switch and the
 * change-pattern action both check whether a lock pattern has been stored; when it has not, they
 * end the screen with result code 1 instead of acting. Back and the toolbar's home arrow both end
 * the screen with RESULT_CANCELED and a fade.
 */
package com.ge.mobile.booster.pro.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FontLoader;

public class SettingsActivity extends AppCompatActivity {

    public static final String TAG = "SettingsActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_smart_charging_title)
    TextView tvSmartChargingTitle;
    @BindView(R.id.tv_app_locker_title)
    TextView tvAppLockerTitle;
    @BindView(R.id.tv_phone_boost_title)
    TextView tvPhoneBoostTitle;
    @BindView(R.id.tv_security_title)
    TextView tvSecurityTitle;
    @BindView(R.id.switch_smart_charger_alarm_enabled)
    Switch swEnableAlarmFullCharge;
    @BindView(R.id.switch_smart_charger_enabled)
    Switch swEnableSmartCharging;
    @BindView(R.id.switch_enable_app_locker)
    Switch swEnableAppLocker;
    @BindView(R.id.switch_enable_auto_boost)
    Switch swEnableAutoBoost;
    @BindView(R.id.switch_enable_auto_scan)
    Switch swEnableAutoScan;
    @BindView(R.id.tv_enable_auto_boost)
    TextView tvAutoBoost;

    /**
     * Replaces the default Back handling without calling super, setting RESULT_CANCELED explicitly
     * and swapping in the fade animation.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }

    /**
     * Its View parameter matches the signature Android requires for a click handler named in a
     * layout. Result code 1 has the value of Activity.RESULT_FIRST_USER, so the caller can tell it
     * apart from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public void onChangePatternClicked(View view) {
        boolean isLockPatternSet = MyApp.getInstance().getPrefs().getBoolean("app_locker_set");

        if (!isLockPatternSet) {
            setResult(1);
            finish();
        } else {
            Intent intent = new Intent(this, UpdatePatternActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }
    }

    /**
     * Each option stores the enabled flag and the schedule code: off is false and 0, hourly is
     * true and 1, twice is true and 2, and daily is true and 3. Any other item id returns false,
     * so the framework keeps looking for a handler.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.option_off:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_not_set));
                // The flag is saved before setChecked below, so when the switch's listener fires
                // it finds the switch equal to the stored flag and does not reopen the menu.
                // Swapping the order would make the menu pop up again, for example
                // setChecked(false) while the flag is still true.
                MyApp.getInstance().getPrefs().putBoolean("automatic_boost_enabled", false);
                MyApp.getInstance().getPrefs().putInt("automatic_boost_schedule", 0);
                swEnableAutoBoost.setChecked(false);
                return true;
            case R.id.option_hourly:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_hourly));
                MyApp.getInstance().getPrefs().putBoolean("automatic_boost_enabled", true);
                MyApp.getInstance().getPrefs().putInt("automatic_boost_schedule", 1);
                swEnableAutoBoost.setChecked(true);
                return true;
            case R.id.option_twice:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_twice));
                MyApp.getInstance().getPrefs().putBoolean("automatic_boost_enabled", true);
                MyApp.getInstance().getPrefs().putInt("automatic_boost_schedule", 2);
                swEnableAutoBoost.setChecked(true);
                return true;
            case R.id.option_daily:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_once));
                MyApp.getInstance().getPrefs().putBoolean("automatic_boost_enabled", true);
                MyApp.getInstance().getPrefs().putInt("automatic_boost_schedule", 3);
                swEnableAutoBoost.setChecked(true);
                return true;
            default:
                return false;
        }
    }

    /**
     * Runs when the menu closes, including when it is dismissed without a choice, and puts the
     * label and the switch back to the stored state. Example: the user turns the switch on, the
     * menu opens, and they tap outside; the flag is still false, so the switch goes back to off.
     */
    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);

        AppUtils.logOnce(TAG, "onContextMenuClosed");

        boolean isAutomaticBoostEnabled = MyApp.getInstance().getPrefs().getBoolean("automatic_boost_enabled");
        int autoBoostSchedule = MyApp.getInstance().getPrefs().getInt("automatic_boost_schedule");

        // Codes outside 0 to 3 leave the label text unchanged; this mapping matches the one in
        // onCreate and the labels in onContextItemSelected.
        switch (autoBoostSchedule) {
            case 0:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_not_set));
                break;
            case 1:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_hourly));
                break;
            case 2:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_twice));
                break;
            case 3:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_once));
                break;
        }

        swEnableAutoBoost.setChecked(isAutomaticBoostEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        mToolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(mToolbar);

        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvSmartChargingTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvAppLockerTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvPhoneBoostTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvSecurityTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));

        // Blanks the action bar's own title and shows the back arrow with a custom drawable; taps
        // on the arrow arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_menu_arrow_left);

        boolean isSmartChargingEnabled = MyApp.getInstance().getPrefs().getBoolean("smart_charging_enabled");

        // Each switch is checked from its stored flag before its listener is attached, so
        // restoring the state writes nothing back and, for the boost switch, opens no menu.
        swEnableSmartCharging.setChecked(isSmartChargingEnabled);
        swEnableSmartCharging.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MyApp.getInstance().getPrefs().putBoolean("smart_charging_enabled", isChecked);
            }
        });

        boolean isSmartChargingAlarmEnabled = MyApp.getInstance().getPrefs().getBoolean("smart_charging_alarm_enabled");

        swEnableAlarmFullCharge.setChecked(isSmartChargingAlarmEnabled);
        swEnableAlarmFullCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MyApp.getInstance().getPrefs().putBoolean("smart_charging_alarm_enabled", isChecked);
            }
        });

        boolean isAppLockerEnabled = MyApp.getInstance().getPrefs().getBoolean("app_locker_enabled");

        swEnableAppLocker.setChecked(isAppLockerEnabled);
        swEnableAppLocker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                boolean isLockPatternSet = MyApp.getInstance().getPrefs().getBoolean("app_locker_set");

                // With no pattern stored, the new switch position is not saved and the screen
                // closes with result code 1, as in onChangePatternClicked.
                if (!isLockPatternSet) {
                    setResult(1);
                    finish();
                } else {
                    MyApp.getInstance().getPrefs().putBoolean("app_locker_enabled", isChecked);
                }
            }
        });

        boolean isAutomaticBoostEnabled = MyApp.getInstance().getPrefs().getBoolean("automatic_boost_enabled");
        int autoBoostSchedule = MyApp.getInstance().getPrefs().getInt("automatic_boost_schedule");

        // Same code-to-label mapping as in onContextMenuClosed.
        switch (autoBoostSchedule) {
            case 0:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_not_set));
                break;
            case 1:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_hourly));
                break;
            case 2:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_twice));
                break;
            case 3:
                tvAutoBoost.setText(getResources().getString(R.string.activity_settings_auto_boost_once));
                break;
        }

        swEnableAutoBoost.setChecked(isAutomaticBoostEnabled);
        swEnableAutoBoost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A toggle here saves nothing itself. It opens the schedule menu, and the choice
                // made there, or the stored state restored when the menu closes, decides the
                // setting. Those two set the switch to the stored state, which opens no menu.
                if (isChecked != MyApp.getInstance().getPrefs().getBoolean("automatic_boost_enabled")) {
                    SettingsActivity.this.openContextMenu(compoundButton);
                }
            }
        });

        // Registering the switch is what lets openContextMenu above show a menu for it, and it
        // also makes a long press on the switch open the same menu.
        registerForContextMenu(swEnableAutoBoost);

        boolean isAutomaticScanEnabled = MyApp.getInstance().getPrefs().getBoolean("automatic_scan_enabled");

        swEnableAutoScan.setChecked(isAutomaticScanEnabled);
        swEnableAutoScan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MyApp.getInstance().getPrefs().putBoolean("automatic_scan_enabled", isChecked);
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu_automatic_boost, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar arrow acts like Back: cancel, finish and fade. super is still called and its
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }

        return super.onOptionsItemSelected(item);
    }
}
