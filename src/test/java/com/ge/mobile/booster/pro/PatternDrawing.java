/*
 * Turns a list of dot ids into a synthetic touch gesture on a pattern view and captures the result
 * through a listener, so tests can draw patterns without real input. The view must already be laid
 * out, because dot positions come from its width and height.
 */
package com.ge.mobile.booster.pro;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.List;

/** Test input: a pattern drawn with a finger on a PatternLockView. */
public final class PatternDrawing {

  private PatternDrawing() {
  }

  /** Draws the given dots (id = row * 3 + column) as touches; returns what PatternLockUtils makes of the reported dots. */
  public static String draw(final PatternLockView view, int... dots) {
    // A one-element array lets the anonymous listener hand back its result; it stays null if
    // onComplete never fires.
    final String[] drawn = new String[1];
    view.addPatternLockListener(new PatternLockViewListener() {
      @Override public void onStarted() {}
      @Override public void onProgress(List<PatternLockView.Dot> p) {}
      @Override public void onCleared() {}
      @Override public void onComplete(List<PatternLockView.Dot> p) { drawn[0] = PatternLockUtils.patternToString(view, p); }
    });
    float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
    long t = SystemClock.uptimeMillis();
    // Sends dots.length + 1 events 20 ms apart. For dots 0, 4, 8 the sequence is DOWN at 0, MOVE
    // at 4, MOVE at 8, then UP repeated on 8.
    for (int i = 0; i <= dots.length; i++) {
      int d = dots[Math.min(i, dots.length - 1)];
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      // Each touch lands in the centre of its cell: dot 5 is column 2, row 1, so x = 2.5w and y =
      // 1.5h.
      MotionEvent e = MotionEvent.obtain(t, t + 20 * i, action, (d % 3 + 0.5f) * w, (d / 3 + 0.5f) * h, 0);
      view.dispatchTouchEvent(e);
      e.recycle();
    }
    return drawn[0];
  }
}
