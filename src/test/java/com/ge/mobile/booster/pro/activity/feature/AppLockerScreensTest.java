/*
 * Robolectric tests of the app-locker flow: the intro, the pattern-and-question setup, the main
 * list that locks and unlocks apps, and the unlock screen. State passes between the screens
 * through PreferenceStore keys and BoostHelper's locked-app list, which the tests seed before
 * launch and read back afterwards. Patterns are drawn with PatternDrawing.draw, which returns the
 * drawn dot indices as a string. AsyncTasks run inline, and the main looper is advanced two
 * seconds after each step so animations and posted results finish.
 */
package com.ge.mobile.booster.pro.activity.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.ge.mobile.booster.pro.PatternDrawing.draw;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.base.PreferenceStore;
import com.ge.mobile.booster.pro.util.BoostHelper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockerScreensTest {

  private PreferenceStore prefs;

  @Before
  public void setUp() {
    // Tasks (LaunchableAppsTask, Lottie's loader) run in place; their results still go through the main looper.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // This is the same store the screens read and write, so tests can seed values before launch
    // and inspect them after.
    prefs = MyApp.getInstance().getPrefs();
  }

  private void idle() {
    // Two seconds of looper time lets animations and posted task results complete.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  private String nextStarted(android.app.Activity a) {
    return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void introShowsContinueAfterAnimationAndOpensSetup() {
    // The activity is only created, not started, so the continue button's state can be checked
    // before any animation runs.
    ActivityController<AppLockerIntroActivity> controller = Robolectric.buildActivity(AppLockerIntroActivity.class).create();
    AppLockerIntroActivity intro = controller.get();
    assertEquals(View.INVISIBLE, intro.tvContinue.getVisibility());
    controller.start().resume().visible();
    idle();
    assertEquals(View.VISIBLE, intro.tvContinue.getVisibility());

    intro.onBackPressed();
    // Back is swallowed on the intro screen, which stays open.
    assertFalse(intro.isFinishing());

    intro.tvContinue.performClick();
    // Continue records that the intro is done before it opens setup.
    assertTrue(prefs.getBoolean("app_locker_intro_finish"));
    assertEquals(AppLockerSetupActivity.class.getName(), nextStarted(intro));
    assertTrue(intro.isFinishing());
  }

  @Test
  public void setupStoresPatternQuestionAndAnswer() {
    AppLockerSetupActivity setup = Robolectric.buildActivity(AppLockerSetupActivity.class).setup().get();
    assertEquals(View.GONE, setup.tvContinue.getVisibility());
    // Continue stays hidden until a pattern is drawn; draw returns "01258" for these dots.
    String drawn = draw(setup.patternLockView, 0, 1, 2, 5, 8);
    assertEquals(View.VISIBLE, setup.tvContinue.getVisibility());

    setup.tvContinue.performClick();
    idle();
    assertEquals(View.VISIBLE, setup.containerSecurityQuestion.getVisibility());
    setup.spinnerSecurityQuestions.setSelection(1);
    // The answer is stored trimmed and lower-cased, so "  My Rex " becomes "my rex".
    setup.editTextSecurityAnswer.setText("  My Rex ");
    idle();
    setup.tvContinue.performClick();

    assertEquals(drawn, prefs.getString("app_locker_unlock_pattern"));
    assertEquals("01258", drawn);
    // Spinner position 1 maps to this stored question text.
    assertEquals("what was the name of your first pet?", prefs.getString("app_locker_security_question"));
    assertEquals("my rex", prefs.getString("app_locker_security_answer"));
    // Finishing setup marks the locker as both set and enabled, then opens the main screen.
    assertTrue(prefs.getBoolean("app_locker_set"));
    assertTrue(prefs.getBoolean("app_locker_enabled"));
    assertEquals(AppLockerMainActivity.class.getName(), nextStarted(setup));
  }

  @Test
  public void setupErrorBranches() {
    AppLockerSetupActivity setup = Robolectric.buildActivity(AppLockerSetupActivity.class).setup().get();
    draw(setup.patternLockView, 0, 1, 2, 5, 8);
    setup.tvContinue.performClick();
    idle();

    // question 0 is the placeholder
    setup.editTextSecurityAnswer.setText("rex");
    // Position 0 counts as no question chosen, so continue refuses with a toast.
    setup.tvContinue.performClick();
    assertEquals("Please choose a security question", ShadowToast.getTextOfLatestToast());

    setup.spinnerSecurityQuestions.setSelection(2);
    setup.editTextSecurityAnswer.setText("   ");
    idle();
    // An answer made only of spaces counts as empty once trimmed.
    setup.tvContinue.performClick();
    assertEquals("Please enter an answer", ShadowToast.getTextOfLatestToast());
    // Neither error saves anything or closes the screen.
    assertFalse(prefs.getBoolean("app_locker_set"));
    assertFalse(setup.isFinishing());

    // Back returns to an empty pattern step
    setup.tvBack.performClick();
    // Back shows the pattern step with the pattern cleared, so continue is hidden again.
    assertEquals(View.VISIBLE, setup.containerPattern.getVisibility());
    assertEquals(View.GONE, setup.tvContinue.getVisibility());
  }

  /**
   * Registers a package with a MAIN/LAUNCHER activity but, unlike the antivirus helper, no flags
   * or signature.
   */
  private void installLaunchable(String pkg, String label) {
    ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.nonLocalizedLabel = label;
    spm.installPackage(info);
    ComponentName main = new ComponentName(pkg, pkg + ".Main");
    spm.addActivityIfNotPresent(main);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    spm.addIntentFilterForActivity(main, filter);
  }

  private void tap(RecyclerView list, int position) {
    // findViewByPosition returns null for positions that are not laid out, so only on-screen rows
    // can be tapped.
    View row = list.getLayoutManager().findViewByPosition(position);
    float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      // Both events share the same times, and their 50 ms gap is well under the long-press
      // timeout; each event is recycled after dispatch.
      MotionEvent e = MotionEvent.obtain(t, t + 50, action, x, y, 0);
      list.dispatchTouchEvent(e);
      e.recycle();
    }
    // Lets the list update posted by the tap run before the next assertion.
    idle();
  }

  private String homeLine() {
    Context context = RuntimeEnvironment.getApplication();
    // Home's locker status line, computed from the stored locked apps.
    return BoostHelper.updateAppLockerStatus(context, new TextView(context));
  }

  @Test
  public void mainSplitsAppsAndLocksOrUnlocksOnTap() {
    installLaunchable("com.example.alpha", "Alpha");
    installLaunchable("com.example.bravo", "Bravo");
    installLaunchable("com.example.charlie", "Charlie");
    prefs.putBoolean("app_locker_set", true);
    // Charlie is locked before the screen opens, so it starts in the locked list.
    BoostHelper.saveLockedApps(Arrays.asList("com.example.charlie"));

    AppLockerMainActivity main = Robolectric.buildActivity(AppLockerMainActivity.class).setup().get();
    idle();
    assertEquals(1, main.lockedApps.size());
    assertEquals("Charlie", main.lockedApps.get(0).getLabel().toString());
    assertEquals(2, main.unlockedApps.size());
    assertEquals(View.VISIBLE, main.tvLockedAppsTitle.getVisibility());

    // unlock Charlie: the locked section empties
    tap(main.recyclerViewLocked, 0);
    // Unlocking writes through to the stored list at once.
    assertEquals("[]", BoostHelper.getLockedApps().toString());
    assertEquals(View.GONE, main.tvLockedAppsTitle.getVisibility());
    assertEquals(3, main.unlockedApps.size());

    // lock Alpha then Bravo (rows: Charlie, Alpha, Bravo)
    tap(main.recyclerViewUnlocked, 1);
    assertEquals("1 app locked", homeLine());
    // Rows were Charlie, Alpha, Bravo; once Alpha leaves they are Charlie, Bravo, so tapping
    // position 1 again locks Bravo.
    tap(main.recyclerViewUnlocked, 1);
    // Locked packages are kept in the order they were locked.
    assertEquals(Arrays.asList("com.example.alpha", "com.example.bravo"), BoostHelper.getLockedApps());
    assertEquals(View.VISIBLE, main.tvLockedAppsTitle.getVisibility());
    assertEquals(1, main.unlockedApps.size());
    assertEquals("2 apps locked", homeLine());
  }

  @Test
  public void unlockOpensMainOnlyForStoredPattern() {
    // The unlock screen compares each drawn pattern against this stored string.
    prefs.putString("app_locker_unlock_pattern", "01258");
    AppLockerUnlockActivity unlock = Robolectric.buildActivity(AppLockerUnlockActivity.class).setup().get();

    // A wrong three-dot pattern shows the error title and sets the wobble animation on the lock
    // icon, and the screen stays open.
    draw(unlock.patternLockView, 0, 3, 6);
    assertEquals("Wrong pattern, try again", unlock.tvConfirmPatternTitle.getText().toString());
    assertSame(unlock.animationWobble, unlock.ivLock.getAnimation());
    assertFalse(unlock.isFinishing());

    draw(unlock.patternLockView, 0, 1, 2, 5, 8);
    // A matching pattern opens the locker main screen and closes the unlock screen.
    assertEquals(AppLockerMainActivity.class.getName(), nextStarted(unlock));
    assertTrue(unlock.isFinishing());
  }
}
