// Stand-in for the page-indicator library's PageIndicatorView (com.rd), which no reachable registry
// serves. Written from this app's calls: a row of small dots, one per ViewPager page, with the
// current page highlighted and following the pager as it scrolls.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;
    private AnimationType animationType;
    private int position;
    private float offset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * Attributes are not read: dot radius (4dp), spacing (8dp) and colours are fixed, unlike the
     * library, which takes these and a fixed count from its own XML attributes.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
            this.viewPager.removeOnAdapterChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            viewPager.addOnAdapterChangeListener(this);
            position = viewPager.getCurrentItem();
        }
        offset = 0f;
        requestLayout();
        invalidate();
    }

    /**
     * The count comes only from the pager's adapter; with no pager or adapter the view measures to
     * its padding and draws nothing.
     */
    private int count() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager moves, onPageScrolled places the selection; a change at rest is taken here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            position = viewPager.getCurrentItem();
            offset = 0f;
            invalidate();
        }
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        position = viewPager.getCurrentItem();
        offset = 0f;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        int width = (int) Math.ceil(n * 2 * radius + Math.max(0, n - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float dotX(float startX, int i) {
        return startX + radius + i * (2 * radius + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        if (n == 0) {
            return;
        }
        float contentWidth = n * 2 * radius + (n - 1) * spacing;
        float innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float startX = getPaddingLeft() + (innerWidth - contentWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        paint.setColor(Color.argb(110, 255, 255, 255));
        for (int i = 0; i < n; i++) {
            canvas.drawCircle(dotX(startX, i), cy, radius, paint);
        }

        paint.setColor(Color.WHITE);
        int current = Math.max(0, Math.min(n - 1, position));
        // Only THIN_WORM animates here; any other or a null type jumps the highlight at half the
        // scroll, whereas the library animates each of its animation types.
        if (animationType == AnimationType.THIN_WORM && offset > 0f && current + 1 < n) {
            // The worm's head runs to the next dot in the first half of the scroll and its tail
            // follows in the second half.
            float from = dotX(startX, current);
            float to = dotX(startX, current + 1);
            float head = from + (to - from) * Math.min(1f, offset * 2f);
            float tail = from + (to - from) * Math.max(0f, offset * 2f - 1f);
            float half = radius / 2f;
            rect.set(tail - radius, cy - half, head + radius, cy + half);
            canvas.drawRoundRect(rect, half, half, paint);
        } else {
            int shown = offset >= 0.5f ? Math.min(n - 1, current + 1) : current;
            canvas.drawCircle(dotX(startX, shown), cy, radius, paint);
        }
    }
}
