/*
 * Robolectric tests for the screen shown after a boost. They check that the positive button opens
 * the app's Play Store page and closes the screen. They also check that the back key leaves the
 * screen open while the negative button closes it.
 */
package com.ge.mobile.booster.pro.activity.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ge.mobile.booster.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneBoosterFinishActivityTest {

  private PhoneBoosterFinishActivity open() {
    return Robolectric.buildActivity(PhoneBoosterFinishActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), PhoneBoosterFinishActivity.class)).setup().get();
  }

  @Test
  public void rateUsOpensStoreAndFinishes() {
    PhoneBoosterFinishActivity finish = open();
    // The positive button is found by id, as a user would tap it.
    finish.findViewById(R.id.tv_btn_positive).performClick();

    // Robolectric records each startActivity call; this takes the first one recorded.
    Intent store = shadowOf(finish).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The store link names this app's own package as its details id.
    assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.ge.mobile.booster.pro"), store.getData());
    assertTrue(finish.isFinishing());
  }

  @Test
  public void backKeyStaysAndBackButtonFinishes() {
    PhoneBoosterFinishActivity finish = open();
    // Back is ignored, so only the buttons can close this screen.
    finish.onBackPressed();
    assertFalse(finish.isFinishing());

    finish.findViewById(R.id.tv_btn_negative).performClick();
    assertTrue(finish.isFinishing());
  }
}
