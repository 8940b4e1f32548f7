// Stand-in for the pattern-lock library's view (com.andrognito.patternlockview), which no reachable
// registry serves. Written from this app's calls: a 3x3 dot grid the user draws a pattern on.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    /**
     * The grid is always 3x3 here, unlike the library, whose dot count can be set through an
     * attribute or setter; getId and patternToString rely on this fixed 3.
     */
    private static final int SIZE = 3;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        // The attrs go only to View and no styling attribute is read, so dot colours, sizes and
        // path width are fixed below, unlike the library, which reads them from its XML
        // attributes.
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setColor(Color.WHITE);
    }

    /** Adds a listener; every added listener hears every event. */
    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** Clears the pattern (reported as cleared when there was one). */
    public void clearPattern() {
        drawing = false;
        clearPattern(true);
    }

    private void clearPattern(boolean notify) {
        boolean hadDots = !pattern.isEmpty();
        pattern.clear();
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                selected[r][c] = false;
            }
        }
        invalidate();
        if (notify && hadDots) {
            for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                l.onCleared();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /** The dot whose touch area holds (x, y), or null. */
    private Dot hitDot(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Dot.of(r, c);
                }
            }
        }
        return null;
    }

    private void handlePoint(float x, float y) {
        Dot dot = hitDot(x, y);
        if (dot == null || selected[dot.row][dot.column]) {
            return;
        }
        if (pattern.isEmpty()) {
            for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                l.onStarted();
            }
        } else {
            // A straight move across a dot (e.g. first to last of a row) takes the dot in between.
            Dot last = pattern.get(pattern.size() - 1);
            int dr = dot.row - last.row;
            int dc = dot.column - last.column;
            if (dr % 2 == 0 && dc % 2 == 0) {
                int mr = last.row + dr / 2;
                int mc = last.column + dc / 2;
                if (!selected[mr][mc]) {
                    addDot(Dot.of(mr, mc));
                }
            }
        }
        addDot(dot);
    }

    private void addDot(Dot dot) {
        selected[dot.row][dot.column] = true;
        pattern.add(dot);
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                clearPattern(true);
                drawing = true;
                fingerX = event.getX();
                fingerY = event.getY();
                handlePoint(fingerX, fingerY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return true;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    handlePoint(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                fingerX = event.getX();
                fingerY = event.getY();
                handlePoint(fingerX, fingerY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    return true;
                }
                drawing = false;
                handlePoint(event.getX(), event.getY());
                invalidate();
                if (!pattern.isEmpty()) {
                    List<Dot> finished = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onComplete(finished);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(cellWidth(), cellHeight());
        if (size <= 0) {
            return;
        }
        float dotRadius = size * 0.08f;
        pathPaint.setStrokeWidth(size * 0.06f);
        pathPaint.setAlpha(200);

        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, pathPaint);
        }

        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (selected[r][c]) {
                    dotPaint.setColor(Color.WHITE);
                    canvas.drawCircle(centerX(c), centerY(r), dotRadius * 1.6f, dotPaint);
                } else {
                    dotPaint.setColor(Color.argb(160, 255, 255, 255));
                    canvas.drawCircle(centerX(c), centerY(r), dotRadius, dotPaint);
                }
            }
        }
    }

    /** One dot of the grid; id is row * 3 + column. */
    public static class Dot {

        private static final Dot[][] DOTS = new Dot[SIZE][SIZE];

        static {
            for (int r = 0; r < SIZE; r++) {
                for (int c = 0; c < SIZE; c++) {
                    DOTS[r][c] = new Dot(r, c);
                }
            }
        }

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Package-private with no range check, so a row or column outside 0..2 throws
         * ArrayIndexOutOfBoundsException, unlike the library's public Dot.of, which throws
         * IllegalArgumentException for out-of-range values.
         */
        static Dot of(int row, int column) {
            return DOTS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getId() {
            return row * SIZE + column;
        }
    }
}
