// Stand-in for the pattern-lock library's utilities (com.andrognito.patternlockview), which no
// reachable registry serves. Written from this app's calls.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    private PatternLockUtils() {
    }

    /**
     * The pattern as a string: each dot's id (row * 3 + column) as one digit, in drawing order.
     * The app stores and compares patterns in this form.
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            sb.append(dot.getId());
        }
        return sb.toString();
    }
}
