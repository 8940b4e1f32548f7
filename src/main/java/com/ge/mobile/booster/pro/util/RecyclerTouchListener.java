/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. RecyclerView passes
 * each touch to onInterceptTouchEvent, which feeds a GestureDetector and reports a tap on the
 * child under the finger. The detector reports long presses itself through onLongPress. Both paths
 * find the touched child and its adapter position before calling ItemTouchCallback.
 */
package com.ge.mobile.booster.pro.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ItemTouchCallback listener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemTouchCallback listener) {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on the finger-up of
                // a tap, which is the signal onInterceptTouchEvent uses to report a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null && listener != null) {
                    // The position comes from the adapter and can be RecyclerView.NO_POSITION if
                    // the child is being removed.
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }

        });

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        // Because of the && order, the detector sees only events that land on a child while a
        // listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }

        // Returning false means the listener never claims the gesture, so scrolling and the child
        // views still receive every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface ItemTouchCallback {

        void onItemClick(View child, int position);

        void onItemLongClick(View child, int position);
    }

}
