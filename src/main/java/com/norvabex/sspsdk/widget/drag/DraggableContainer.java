/*
 * A container that turns vertical drags into drag events. Once a gesture has moved vertically
 * past the touch slop, the drag listeners hear onDragStart. If dragging is enabled and every
 * scroll listener allows the direction, the container takes the gesture from its children and
 * passes each further move to the drag listeners as onDrag(dx, dy), in pixels, dy > 0 downwards.
 */
package com.norvabex.sspsdk.widget.drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners are only notified, never asked to move the container; moving content in response to
 * onDrag is up to them.
 */
public class DraggableContainer extends FrameLayout {
    public interface DragListener {
        void onDrag(float tx, float ty);

        void onDragStart();
    }

    private final List<CardScrollListener> scrollListeners = new ArrayList<>();
    private final List<DragListener> dragListeners = new ArrayList<>();
    /**
     * Scaled for the device, so the same finger distance crosses it on any density.
     */
    private final int touchSlop;
    private boolean dragEnabled;
    /**
     * dragStarted marks that the drag decision was made for this gesture; dragging marks that the
     * container took the gesture.
     */
    private boolean dragStarted;
    private boolean dragging;
    /**
     * Raw screen coordinates keep the deltas correct even when a listener moves this container
     * during the drag.
     */
    private float downX, downY, lastX, lastY;

    public DraggableContainer(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void addScrollListener(CardScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addDragListener(DragListener listener) {
        dragListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getRawX(), y = ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                // Each new gesture starts undecided, so a refusal in one drag does not carry over.
                dragStarted = dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Decided once per gesture: vertical movement must exceed the slop and the
                // horizontal movement, e.g. slop 24, dy 30, dx 10 starts a drag; y < downY means a
                // slide up.
                if (!dragStarted && Math.abs(y - downY) > touchSlop && Math.abs(y - downY) > Math.abs(x - downX)) {
                    dragStarted = true;
                    for (DragListener l : dragListeners) l.onDragStart();
                    // Direction and permission are checked only at this moment, so reversing
                    // mid-drag keeps the container in control.
                    dragging = dragEnabled && canScroll(y < downY);
                    if (dragging) {
                        // Children get a cancel so they drop pressed state and do not fire a click
                        // when the finger lifts.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    // Deltas are from the previous move event, which is tracked even before the
                    // drag, so the slop distance itself is never reported.
                    for (DragListener l : dragListeners) l.onDrag(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    return true;
                }
                lastX = x;
                lastY = y;
                break;
            default:
                // The release or cancel ending a drag is swallowed, since the children were
                // already cancelled.
                if (dragging) {
                    dragging = false;
                    return true;
                }
                break;
        }
        // Claiming ACTION_DOWN keeps later moves coming to this container even when no child
        // handles the touch.
        return super.dispatchTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Every listener must agree; with none registered the drag is allowed.
     */
    private boolean canScroll(boolean slideUp) {
        for (CardScrollListener l : scrollListeners) {
            if (!l.canScroll(slideUp)) return false;
        }
        return true;
    }
}
