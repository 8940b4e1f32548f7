package com.ge.mobile.booster.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.activity.setting.EulaPrivacyPolicyActivity;
import com.ge.mobile.booster.pro.base.MyApp;

public class LauncherActivity extends AppCompatActivity {
  Handler handler = new Handler();
  Runnable openNextScreen;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_launcher);
    ButterKnife.bind(this);

    // After a short delay open the home screen, or the EULA screen if it was not shown yet
    openNextScreen = new Runnable() {
      @Override
      public void run() {
        // While this preference is not true, every launch opens the EULA screen instead of home.
        if (MyApp.getInstance().getPrefs().getBoolean("eula_privacy_policy_shown")) {
          startActivity(new Intent(LauncherActivity.this, HomeActivity.class));
        } else {
          startActivity(new Intent(LauncherActivity.this, EulaPrivacyPolicyActivity.class));
        }

        overridePendingTransition(R.anim.activity_transition_fade_in,
                R.anim.activity_transition_fade_out);
        // Finishing removes the launcher from the back stack, so Back from the next screen does
        // not return here.
        finish();
      }
    };
  }

  // The delay runs only while the splash is in front, and starts again when it returns.
  @Override
  protected void onResume() {
    super.onResume();
    handler.postDelayed(openNextScreen, 1000);
  }

  @Override
  protected void onPause() {
    super.onPause();
    handler.removeCallbacks(openNextScreen);
  }
}
