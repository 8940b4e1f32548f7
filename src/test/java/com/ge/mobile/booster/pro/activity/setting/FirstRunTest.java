/*
 * Robolectric tests for the first-run flow. The launcher opens the EULA screen after a second, and
 * agreeing stores a preference and opens the six-page walkthrough. The walkthrough moves between
 * pages by arrow or by a five-second timer, with a slowed page scroll. Get Started opens the home
 * screen. Each next screen is built from the intent the previous one started, so the tests follow
 * the same path as the system.
 */
package com.ge.mobile.booster.pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.activity.HomeActivity;
import com.ge.mobile.booster.pro.activity.LauncherActivity;
import com.ge.mobile.booster.pro.base.MyApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

  /**
   * Indexed by walkthrough page, 0 to 5, and used by assertPage and the image check.
   */
  private static final int[] TITLES = {R.string.walkthrough1_title, R.string.walkthrough2_title,
      R.string.walkthrough3_title, R.string.walkthrough4_title, R.string.walkthrough5_title,
      R.string.walkthrough6_title};
  private static final int[] MESSAGES = {R.string.walkthrough1_message_line1,
      R.string.walkthrough2_message_line1, R.string.walkthrough3_message_line1,
      R.string.walkthrough4_message_line1, R.string.walkthrough5_message_line1,
      R.string.walkthrough6_message_line1};
  private static final int[] IMAGES = {R.drawable.bg_walkthrough1_welcome,
      R.drawable.bg_walkthrough2_boost, R.drawable.bg_walkthrough3_junk,
      R.drawable.bg_walkthrough4_antivirus, R.drawable.bg_walkthrough5_battery,
      R.drawable.bg_walkthrough6_locker};

  /**
   * Takes the next intent the activity started and checks that it targets the expected class; a
   * test fails here if nothing was started.
   */
  private static Intent opened(Activity from, Class<?> expected) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return intent;
  }

  /** Starts the screen the given activity opened last, as the system would. */
  private static <T extends Activity> T next(Activity from, Class<T> expected) {
    return Robolectric.buildActivity(expected, opened(from, expected)).setup().get();
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Lets time pass, then runs the animation frames that move and settle the pager. */
  private static void frames(IntroSliderActivity intro, long millis) {
    idle(millis);
    // The pager's scroll moves only when computeScroll is called, so it is called by hand once the
    // clock has moved.
    intro.viewPager.computeScroll();
    intro.viewPager.computeScroll();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static EulaPrivacyPolicyActivity eulaFromLauncher() {
    // A launcher intent as the home screen would send; the splash waits 1000 ms before opening the
    // EULA.
    LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class,
        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    idle(1000);
    return next(splash, EulaPrivacyPolicyActivity.class);
  }

  private static boolean agreed() {
    // The preference the EULA screen sets when the user agrees.
    return MyApp.getInstance().getPrefs().getBoolean("eula_privacy_policy_shown");
  }

  private static void assertPage(IntroSliderActivity intro, int page) {
    assertEquals(page, intro.viewPager.getCurrentItem());
    assertEquals(intro.getString(TITLES[page]), intro.tvTitle.getText().toString());
    assertEquals(intro.getString(MESSAGES[page]), intro.tvMessage.getText().toString());
    // The left arrow is hidden only on the first page and the right arrow only on the last.
    assertEquals(page == 0 ? View.INVISIBLE : View.VISIBLE, intro.ivArrowLeft.getVisibility());
    assertEquals(page == 5 ? View.INVISIBLE : View.VISIBLE, intro.ivArrowRight.getVisibility());
  }

  @Test
  public void eulaShowsPolicyIgnoresBackAndAgreeOpensWalkthroughOnce() throws Exception {
    EulaPrivacyPolicyActivity eula = eulaFromLauncher();
    WebView web = eula.findViewById(R.id.web_view);
    assertEquals("file:///android_asset/eula_privacy_policy.html", shadowOf(web).getLastLoadedUrl());
    // The asset must exist and its first byte must not be zero.
    assertTrue(eula.getAssets().open("eula_privacy_policy.html").read() > 0);

    // Back is ignored; the user has to agree or disagree.
    eula.onBackPressed();
    assertFalse(eula.isFinishing());

    eula.tvBtnPositive.performClick();
    assertTrue(agreed());
    assertTrue(eula.isFinishing());
    // The walkthrough is started from the intent the EULA screen sent.
    IntroSliderActivity intro = next(eula, IntroSliderActivity.class);

    // The walkthrough's link opens the policy over it; agreeing there goes home, not into a second
    // walkthrough.
    intro.tvEulaPrivacyPolicy.performClick();
    assertFalse(intro.isFinishing());
    eula = next(intro, EulaPrivacyPolicyActivity.class);
    eula.tvBtnPositive.performClick();
    opened(eula, HomeActivity.class);
  }

  @Test
  public void eulaDisagreeClosesWithoutAgreement() {
    EulaPrivacyPolicyActivity eula = eulaFromLauncher();
    eula.tvBtnNegative.performClick();
    assertTrue(eula.isFinishing());
    assertFalse(agreed());
    // Disagreeing starts no other screen.
    assertNull(shadowOf(eula).getNextStartedActivity());
  }

  @Test
  public void walkthroughPagesWithArrowsAtFixedSpeed() {
    IntroSliderActivity intro = Robolectric.buildActivity(IntroSliderActivity.class).setup().get();
    // Runs tasks already posted without moving the clock, so the pages' fragments get their views.
    idle(0);
    for (int page = 0; page < 6; page++) {
      ImageView image = ((FragmentPagerAdapter) intro.viewPager.getAdapter()).getItem(page).getView()
          .findViewById(R.id.image_view_walkthrough);
      assertEquals(IMAGES[page], shadowOf(image.getDrawable()).getCreatedFromResId());
    }
    assertPage(intro, 0);

    // The fixed-speed scroller takes 1000 ms for a page; the pager's own would be done in 600.
    intro.ivArrowRight.performClick();
    // At 900 ms the fixed-speed scroll is still settling; by 1100 ms it is idle on page 1.
    frames(intro, 900);
    assertEquals(ViewPager.SCROLL_STATE_SETTLING, intro.scrollState);
    frames(intro, 200);
    assertEquals(ViewPager.SCROLL_STATE_IDLE, intro.scrollState);
    assertPage(intro, 1);
    for (int page = 2; page < 6; page++) {
      intro.ivArrowRight.performClick();
      // Each further page takes 1100 ms, enough for the 1000 ms scroll to finish.
      frames(intro, 1100);
      assertPage(intro, page);
    }
    intro.ivArrowLeft.performClick();
    // The current item changes at the click, before the scroll back has run.
    assertPage(intro, 4);
  }

  @Test
  public void walkthroughAdvancesEveryFiveSecondsAndGetStartedOpensHome() {
    ActivityController<IntroSliderActivity> controller = Robolectric.buildActivity(IntroSliderActivity.class).setup();
    IntroSliderActivity intro = controller.get();
    // At 4500 ms the timer has not yet fired; it fires at 5000 ms and again at 10000 ms, which
    // gives page 1 at 5500 ms and page 2 at 10500 ms.
    idle(4500);
    assertPage(intro, 0);
    idle(1000);
    assertPage(intro, 1);
    idle(5000);
    assertPage(intro, 2);

    intro.tvGetStarted.performClick();
    assertTrue(intro.isFinishing());
    opened(intro, HomeActivity.class);
    // Once the finished screen is destroyed its timer stops.
    controller.pause().stop().destroy();
    // Ten more seconds would be two more timer ticks, but the page stays at 2.
    idle(10_000);
    assertEquals(2, intro.viewPager.getCurrentItem());
  }
}
