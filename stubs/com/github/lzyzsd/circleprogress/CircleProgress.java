// Stand-in for the circle-progress library's CircleProgress (com.github.lzyzsd.circleprogress),
// which no reachable registry serves. Written from this app's calls: a circle filled from the
// bottom up to the progress share, with the percentage in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int finishedColor = Color.rgb(66, 165, 245);
    private int unfinishedColor = Color.rgb(84, 96, 110);

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setShadowLayer(2f, 0f, 1f, Color.argb(140, 0, 0, 0));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getFinishedColor() {
        return finishedColor;
    }

    public void setFinishedColor(int finishedColor) {
        this.finishedColor = finishedColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int shown = Math.max(0, Math.min(MAX, progress));

        paint.setColor(unfinishedColor);
        canvas.drawCircle(cx, cy, radius, paint);

        // The filled part is the segment below a level line: its arc is centred on the bottom
        // (90 degrees) and spans twice the angle whose cosine is the line's distance below the
        // centre over the radius.
        float fraction = shown / (float) MAX;
        double half = Math.toDegrees(Math.acos(1 - 2 * fraction));
        paint.setColor(finishedColor);
        canvas.drawArc(oval, (float) (90 - half), (float) (2 * half), false, paint);

        textPaint.setTextSize(radius * 0.5f);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(shown + "%", cx, baseline, textPaint);
    }
}
