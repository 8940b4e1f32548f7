/*
 * Custom view that fills itself white below a curved top edge. The curve starts and ends arcDepth
 * density-scaled pixels below the top at the left and right sides. Between them it rises toward
 * the top, following cubic control points at one third and two thirds of the width. The path and
 * paint are built once in init and rebuilt on each onDraw.
 */
package com.ge.mobile.booster.pro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class HomeArcDown extends View {
    /**
     * Depth in dp; onDraw multiplies it by the display density, so at density 2.0 the sides start
     * 60 px below the top.
     */
    private int arcDepth = 30;
    private Paint paint;
    private Path path;

    public HomeArcDown(Context context) {
        super(context);
        init(null);
    }

    public HomeArcDown(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(attributeSet);
    }

    public HomeArcDown(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(attributeSet);
    }

    private void init(AttributeSet attributeSet) {
        this.path = new Path();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        this.paint.setShader(null);
        // The same Path object is reused on every draw, so it is emptied before the outline is
        // rebuilt.
        this.path.reset();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float width = getWidth();
        float height = getHeight();
        float depthPx = this.arcDepth * displayMetrics.density;
        this.path.moveTo(0.0f, depthPx);
        this.path.cubicTo(2.0f * (width / 6.0f), 0.0f, 4.0f * (width / 6.0f), 0.0f, width, depthPx);
        // The lower-right corner sits depthPx past the right edge rather than at the edge itself.
        this.path.lineTo(width + depthPx, height);
        this.path.lineTo(0.0f, height);
        this.path.lineTo(0.0f, depthPx);
        // The fill color is set here on each draw, so the color chosen in init never shows.
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(this.path, this.paint);
        invalidate();
    }
}
