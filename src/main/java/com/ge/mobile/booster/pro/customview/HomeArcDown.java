package com.ge.mobile.booster.pro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Draws a full-width white shape whose top edge bulges upward in a cubic curve, filled down to the
 * bottom edge.
 */
public class HomeArcDown extends View {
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

    public HomeArcDown(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(attributeSet);
    }

    private void init(AttributeSet attributeSet) {
        this.path = new Path();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-65536);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0);
        // Cleared so the fill is the plain colour set below.
        this.paint.setShader(null);
        this.path.reset();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float f = (float) getWidth();
        float f2 = (float) getHeight();
        // arcDepth is in dp. At density 2.0, 30 becomes 60 px, the y where the curve starts and
        // ends.
        float f3 = ((float) this.arcDepth) * displayMetrics.density;
        this.path.moveTo(0.0f, f3);
        // Both control points sit at y=0, so the curve rises to depth/4 at mid-width: 15 px for a
        // 60 px depth.
        this.path.cubicTo(2.0f * (f / 6.0f), 0.0f, 4.0f * (f / 6.0f), 0.0f, f, f3);
        this.path.lineTo(f + f3, f2);
        this.path.lineTo(0.0f, f2);
        this.path.lineTo(0.0f, f3);
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(this.path, this.paint);
        invalidate();
    }
}
