// Stand-in for the page-indicator library's animation type (com.rd), which no reachable registry
// serves. Written from this app's calls. The odd name com.rd.a.c.a_2 is kept exactly as the
// caller (IntroSliderActivity) writes it; it holds only the constant the caller names.
package com.rd.a.c;

public enum a_2 {
    /** The selection moves between dots as a thin stretching bar that follows the pager. */
    THIN_WORM
}
