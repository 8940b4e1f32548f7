/*
 * Robolectric tests of the pattern-change screen. open() seeds a stored pattern, security question
 * and answer, and marks the locker as set before building the activity. The tests then draw on
 * patternLockView with PatternDrawing.draw and press tvContinue. There are two paths to a new
 * stored pattern: current pattern, then new pattern; or forgot pattern, then security question,
 * then new pattern. Each refused step is checked by reading the toast it shows while the step
 * stays in place.
 */
package com.ge.mobile.booster.pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ge.mobile.booster.pro.PatternDrawing.draw;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.base.PreferenceStore;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePatternActivityTest {

  private PreferenceStore prefs;

  @Before
  public void setUp() {
    prefs = MyApp.getInstance().getPrefs();
  }

  private UpdatePatternActivity open() {
    // These are written before the build so the activity reads them during setup. Each call
    // overwrites what an earlier call in the same test stored.
    prefs.putBoolean("app_locker_set", true);
    prefs.putString("app_locker_unlock_pattern", "01258");
    prefs.putString("app_locker_security_question", "in what city were you born?");
    prefs.putString("app_locker_security_answer", "oslo");
    return Robolectric.buildActivity(UpdatePatternActivity.class).setup().get();
  }

  private void idle() {
    // Advancing the looper clock by a second runs work posted with a delay of up to that long,
    // such as visibility changes after a click or spinner selection.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private String toastAfterContinue(UpdatePatternActivity update) {
    update.tvContinue.performClick();
    // This returns the text of the latest toast overall. If the click shows none, it returns an
    // earlier toast's text instead of null.
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void settingsOpensUpdateOnlyWhenPatternSet() {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    // The handler is called directly with a null view, so it must not depend on its argument.
    settings.onChangePatternClicked(null);
    assertEquals(1, shadowOf(settings).getResultCode());
    assertTrue(settings.isFinishing());

    prefs.putBoolean("app_locker_set", true);
    settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    settings.onChangePatternClicked(null);
    assertEquals(UpdatePatternActivity.class.getName(),
        shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    assertFalse(settings.isFinishing());
  }

  @Test
  public void currentPatternThenNewPatternIsStored() {
    UpdatePatternActivity update = open();
    draw(update.patternLockView, 0, 3, 6);
    // A wrong current pattern keeps the screen on the first step.
    assertEquals("Wrong pattern, try again", toastAfterContinue(update));

    // draw returns the pattern string for the drawn cells. Cells 0, 1, 2, 5, 8 give the stored
    // "01258".
    assertEquals("01258", draw(update.patternLockView, 0, 1, 2, 5, 8));
    update.tvContinue.performClick();
    // After a correct current pattern, the title asks for the new pattern and the forgot link is
    // hidden.
    assertEquals("Draw your new pattern", update.tvSetupPatternTitle.getText().toString());
    assertEquals(View.GONE, update.tvForgotPattern.getVisibility());

    String drawn = draw(update.patternLockView, 2, 4, 6);
    assertEquals("Pattern changed", toastAfterContinue(update));
    // The new pattern is stored exactly as draw reported it, and the screen then finishes.
    assertEquals(drawn, prefs.getString("app_locker_unlock_pattern"));
    assertTrue(update.isFinishing());
  }

  @Test
  public void forgotPatternLeadsThroughSecurityQuestion() {
    UpdatePatternActivity update = open();
    update.tvForgotPattern.performClick();
    idle();
    assertEquals(View.VISIBLE, update.containerSecurityQuestion.getVisibility());
    // Index 2 is the seeded question, and index 1 is a different one, as the error test shows.
    update.spinnerSecurityQuestions.setSelection(2);
    // The answer is accepted despite surrounding spaces and mixed case against the stored "oslo".
    update.editTextSecurityAnswer.setText("  OsLo ");
    idle();
    update.tvContinue.performClick();
    assertEquals(View.VISIBLE, update.containerPattern.getVisibility());

    // Reusing the old pattern as the new one is accepted.
    String drawn = draw(update.patternLockView, 0, 1, 2, 5, 8);
    assertEquals("Pattern changed", toastAfterContinue(update));
    assertEquals(drawn, prefs.getString("app_locker_unlock_pattern"));
  }

  @Test
  public void errorBranchesToastAndKeepTheStep() {
    UpdatePatternActivity update = open();
    // Continuing with nothing drawn is refused.
    assertEquals("Please draw your current pattern", toastAfterContinue(update));

    // Direct call with a null view, as with the settings handler above.
    update.onForgotPatternClicked(null);
    idle();
    assertEquals("Please choose a security question", toastAfterContinue(update));
    update.spinnerSecurityQuestions.setSelection(1);
    idle();
    assertEquals("Please enter an answer", toastAfterContinue(update));
    // right answer to another question
    update.editTextSecurityAnswer.setText("oslo");
    // The right answer to the wrong question gets the same message as a wrong answer, so the
    // message does not reveal which part failed.
    assertEquals("The question or the answer does not match", toastAfterContinue(update));
    update.spinnerSecurityQuestions.setSelection(2);
    update.editTextSecurityAnswer.setText("bergen");
    idle();
    assertEquals("The question or the answer does not match", toastAfterContinue(update));
    assertEquals(View.VISIBLE, update.containerSecurityQuestion.getVisibility());

    update.editTextSecurityAnswer.setText("oslo");
    update.tvContinue.performClick();
    // The correct answer moves on to the new-pattern step. Continuing there with nothing drawn is
    // refused, and the old pattern stays stored.
    assertEquals("Please draw a new pattern", toastAfterContinue(update));
    assertEquals("01258", prefs.getString("app_locker_unlock_pattern"));
    assertFalse(update.isFinishing());
  }
}
