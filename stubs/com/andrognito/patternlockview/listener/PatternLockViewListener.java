// Stand-in for the pattern-lock library's listener (com.andrognito.patternlockview), which no
// reachable registry serves. Written from this app's calls.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {

    /** The user touched the first dot: a new pattern has started. */
    void onStarted();

    /** A dot was added; the list holds the dots drawn so far, in order. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The pattern was cleared. */
    void onCleared();

    /** The finger was lifted: the list is the finished pattern, in order. */
    void onComplete(List<PatternLockView.Dot> pattern);
}
