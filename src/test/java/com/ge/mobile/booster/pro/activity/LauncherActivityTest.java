/*
 * Robolectric tests of where the launcher entry screen sends the user. Each test launches the
 * activity with a MAIN/LAUNCHER intent, lets one second of main-looper time pass, and checks that
 * the screen has finished. It then compares the class of the activity it started, which depends on
 * whether the stored EULA flag is set.
 */
package com.ge.mobile.booster.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ge.mobile.booster.pro.activity.setting.EulaPrivacyPolicyActivity;
import com.ge.mobile.booster.pro.base.MyApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

  private Intent startFromLauncher() {
    LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class,
        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    // Advances the paused main looper by a second, so work the screen posts with a delay of up to
    // one second runs before the finish check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(splash.isFinishing());
    return shadowOf(splash).getNextStartedActivity();
  }

  @Test
  public void freshInstallLandsOnEula() {
    assertEquals(EulaPrivacyPolicyActivity.class.getName(),
        startFromLauncher().getComponent().getClassName());
  }

  @Test
  public void agreedInstallLandsOnHome() {
    // Setting this preference key before launch marks the EULA as already shown, so the launcher
    // goes straight to Home.
    MyApp.getInstance().getPrefs().putBoolean("eula_privacy_policy_shown", true);
    assertEquals(HomeActivity.class.getName(), startFromLauncher().getComponent().getClassName());
  }
}
