// Stand-in for the page-transforms library's DefaultTransformer (com.pager.transforms), which no
// reachable registry serves. Written from this app's calls: a plain transform that leaves every
// page untouched, so pages slide as a ViewPager normally moves them.
package com.pager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setTranslationY(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
