// Stand-in for the page-indicator library's animation type (com.rd), which no reachable registry
// serves. Written from this app's calls; it holds only the constant the caller names.
package com.rd.animation.type;

public enum AnimationType {
    /** The selection moves between dots as a thin stretching bar that follows the pager. */
    THIN_WORM
}
