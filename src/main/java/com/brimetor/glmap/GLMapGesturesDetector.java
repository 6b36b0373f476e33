package com.brimetor.glmap;

import android.os.Handler;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Class that is used to detect gesture on map surface
 */
public class GLMapGesturesDetector implements View.OnTouchListener {
    /* Gesture detector state */
    private boolean isRotation;
    /**
     * True from ACTION_DOWN until the touch moves past the distance gate, pinches past the zoom
     * gate, starts rotating or long-presses.
     */
    private boolean isTap;
    private boolean isMovement;
    /**
     * Cleared only by stopDetectingTouches and set again on the next ACTION_DOWN.
     */
    private boolean detectionAllowed;
    /* Center of active touches */
    private float cx, cy;
    /* Speed of motion for inertial fling */
    private float speedX, speedY;
    /* Touches angle at which rotation started */
    private float rotationStart;
    /**
     * Time of the previous ACTION_MOVE, or of ACTION_DOWN, in nanoseconds; used for fling speed
     * and the fling time gate.
     */
    private long lastMoveTime;
    /* First touch time, used for multi-tap */
    private long firstTouchTime;
    /**
     * Counts ACTION_DOWN events that follow a tap within the multi-tap gate; a value of 2 turns
     * dragging into zooming.
     */
    private int numberOfTaps;
    /* Point on screen where motion started */
    private float moveStartX;
    /**
     * NaN until the first move of a gesture sets it.
     */
    private float moveStartY;
    /* Map view that will be scrolled */
    private GLMapView mapView;
    /* Touch information */
    private SparseBooleanArray touchActive;
    /**
     * Float coordinates are kept as raw int bits because SparseIntArray holds ints; a missing id
     * is read back as NaN bits. Entries stay after pointer up and are cleared only on the next
     * ACTION_DOWN.
     */
    private SparseIntArray touchesX;
    private SparseIntArray touchesY;
    /* Temporary points reused for coordinate conversions */
    private MapPoint tmp;
    /**
     * Separate from tmp because onMove needs both points in one expression.
     */
    private MapPoint tmp2;

    /**
     * Constructor for view gesture detector
     *
     * @param mapView MapView instance on which detector is working
     */
    public GLMapGesturesDetector(GLMapView mapView) {
        this.mapView = mapView;
        this.detectionAllowed = true;
        touchesX = new SparseIntArray();
        touchesY = new SparseIntArray();
        touchActive = new SparseBooleanArray();
        tmp = new MapPoint();
        tmp2 = new MapPoint();
        // Starts the multi-tap clock, so a first ACTION_DOWN has something to compare against.
        firstTouchTime = System.nanoTime();
    }

    /**
     * Calculate touches rotation
     *
     * @return Angle in degrees (range from -180 to + 180)
     */
    private float calculateRotation() {
        // Rotation exists only for exactly two active touches; otherwise NaN, which the caller
        // reads as "no rotation".
        if (touchActive.size() == 2) {
            /* Get first point */
            int id1 = touchActive.keyAt(0);
            float x1 = Float.intBitsToFloat(touchesX.get(id1, Float.floatToRawIntBits(Float.NaN)));
            float y1 = Float.intBitsToFloat(touchesY.get(id1, Float.floatToRawIntBits(Float.NaN)));
            /* Get second point */
            int id2 = touchActive.keyAt(1);
            float x2 = Float.intBitsToFloat(touchesX.get(id2, Float.floatToRawIntBits(Float.NaN)));
            float y2 = Float.intBitsToFloat(touchesY.get(id2, Float.floatToRawIntBits(Float.NaN)));
            /* Calculate angle between points */
            return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
        }
        return Float.NaN;
    }

    /**
     * Calculate average distance from center of touches
     *
     * @return average distance
     */
    private float calculateZoomDistance() {
        // Fewer than two touches give no pinch distance; NaN turns off two-touch zoom in
        // ACTION_MOVE.
        if (touchActive.size() <= 1) {
            return Float.NaN;
        }
        // Uses cx and cy, so updateCenterWithActiveTouches must run first. Example: touches at
        // (0,0) and (100,0), center (50,0), average distance 50.
        float sd = 0.0f;
        int cnt = 0;
        /* Process all pointers */
        for (int i = 0; i < touchActive.size(); i++) {
            int id = touchActive.keyAt(i);
            float x = Float.intBitsToFloat(touchesX.get(id, Float.floatToRawIntBits(Float.NaN)));
            float y = Float.intBitsToFloat(touchesY.get(id, Float.floatToRawIntBits(Float.NaN)));
            if (!Float.isNaN(x) && !Float.isNaN(y)) {
                /* Add distance */
                sd += Math.hypot(x - cx, y - cy);
                cnt++;
            }
        }
        return sd / cnt;
    }

    /**
     * Apply fling
     *
     * @param vx    X velocity in pixels per second
     * @param vy    Y velocity in pixels per second
     * @param scene Scene in which animation is performed
     */
    void decelerateFling(float vx, float vy, GLMapAnimation scene) {
        // vx and vy arrive here as screen velocities and are converted to internal units before
        // deceleration.
        scene.decelerate(mapView.convertDisplayDeltaToInternal(tmp.assign(vx, vy)));
    }

    /**
     * Apply map rotation
     *
     * @param angle Rotation angle
     * @param x     Rotation X center
     * @param y     Rotation Y center
     * @param scene Animation where operation should be applied
     */
    void applyRotate(float angle, float x, float y, GLMapAnimation scene) {
        /* No 'animation' for rotation since it will be (almost) impossible to click some location */
        if (Math.abs(angle) < getRotationGate()) {
            scene.setTransition(GLMapAnimation.None);
        }
        /* Set rotation focus point as touch location */
        scene.setFocusPoint(mapView.convertDisplayToInternal(tmp.assign(x, y)));
        /* Set rotation and time of rotation */
        mapView.setMapAngle(mapView.getMapAngle() + angle);
    }

    /**
     * Apply effect of single tap
     *
     * @param x     Tap X coordinate
     * @param y     Tap Y coordinate
     * @param scene Animation where operation should be applied
     */
    void applyTapZoomOut(float x, float y, GLMapAnimation scene) {
        scene.setFocusPoint(mapView.convertDisplayToInternal(tmp.assign(x, y)));
        // Rounds to a whole zoom level. Example: zoom 5.6 gives 4.6, which rounds to 5.
        mapView.setMapZoom(Math.round(mapView.getMapZoom() - 1.0));
    }

    /**
     * Apply effect of double tap
     *
     * @param x     Tap X coordinate
     * @param y     Tap Y coordinate
     * @param scene Animation where operation should be applied
     */
    void applyTapZoomIn(float x, float y, GLMapAnimation scene) {
        scene.setFocusPoint(mapView.convertDisplayToInternal(tmp.assign(x, y)));
        // Example: zoom 5.6 gives 6.6, which rounds to 7.
        mapView.setMapZoom(Math.round(mapView.getMapZoom() + 1.0));
    }

    /**
     * Apply zoom after touch is performed
     *
     * @param dx    X coordinate of zoom center
     * @param dy    Y coordinate of zoom center
     * @param zoom  Value at which map zoom should be increased
     * @param scene Animation where operation should be applied
     */
    void applyZoom(float dx, float dy, float zoom, GLMapAnimation scene) {
        /* No 'animation' for zoom since it will be (almost) impossible to click some location */
        scene.setTransition(GLMapAnimation.None);
        /* Set zoom focus point as touch location */
        scene.setFocusPoint(mapView.convertDisplayToInternal(tmp.assign(dx, dy)));
        /* Apply zoom */
        mapView.setMapScale(mapView.getMapScale() * zoom);
    }

    /**
     * Update center of all active touches
     */
    private void updateCenterWithActiveTouches() {
        // With no readable active touch the 0/0 division leaves cx and cy as NaN.
        cx = 0.0f;
        cy = 0.0f;
        int cnt = 0;
        /* Process all pointers */
        for (int i = 0; i < touchActive.size(); i++) {
            int id = touchActive.keyAt(i);
            /* Read coordinates */
            float x = Float.intBitsToFloat(touchesX.get(id, Float.floatToRawIntBits(Float.NaN)));
            float y = Float.intBitsToFloat(touchesY.get(id, Float.floatToRawIntBits(Float.NaN)));
            if (!Float.isNaN(x) && !Float.isNaN(y)) {
                /* Add to center */
                cx += x;
                cy += y;
                cnt++;
            }
        }
        cx /= cnt;
        cy /= cnt;
    }

    /**
     * Update center of all stored touches
     *
     * @return number of stored touches
     */
    private int updateCenterWithAllTouches() {
        // Reads every stored touch, including pointers already lifted in this gesture, so the
        // count is the number of fingers used.
        cx = 0.0f;
        cy = 0.0f;
        int cnt = 0;
        /* Process all pointers */
        for (int i = 0; i < touchesX.size(); i++) {
            int id = touchesX.keyAt(i);
            /* Read coordinates */
            float x = Float.intBitsToFloat(touchesX.valueAt(i));
            float y = Float.intBitsToFloat(touchesY.get(id, Float.floatToRawIntBits(Float.NaN)));
            // Only y needs a NaN check because x is read straight from the stored value.
            if (!Float.isNaN(y)) {
                /* Add to center */
                cx += x;
                cy += y;
                cnt++;
            }
        }
        cx /= cnt;
        cy /= cnt;
        return cnt;
    }

    /**
     * @return fling gate speed (in pixels per second)
     */
    public long getFlingSpeedGate() {
        // Example: a lift at 300 px/s does not fling; 500 px/s does.
        return 400;
    }

    /**
     * @return fling gate time (in nanoseconds)
     */
    public long getFlingTimeGate() {
        // 100000000 ns is 100 ms. The finger must have moved within this time before lifting.
        return 100000000;
    }

    /**
     * @return long press duration (in nanoseconds)
     */
    public long getLongPressDuration() {
        // 500000000 ns is 500 ms, posted to the handler as 500 ms.
        return 500000000;
    }

    /**
     * Get maximum number of taps that can be handled
     * @param numberOfTouches number of touches for latest tap
     * @return maximum number of taps
     */
    public long getMaxTapsToDetect(int numberOfTouches) {
        // One finger may go up to a double tap; any other finger count reports after one tap. This
        // matches the cases in onTap.
        if (numberOfTouches == 1) {
            return 2;
        }
        return 1;
    }

    /**
     * @return multi-taps gate (in nanoseconds)
     */
    public long getMultiTapTimeGate() {
        // 350000000 ns is 350 ms, used for both the down-to-down gap and the delay before a tap is
        // reported.
        return 350000000;
    }

    /**
     * @return minimum distance that touches scroll should travel before rotation is allowed in degrees
     */
    public float getRotationGate() {
        // In degrees. The gate must be passed before rotation starts, and it is then subtracted
        // from the first step.
        return 10;
    }

    /**
     * @return maximum distance touches may move while still counted as tap
     */
    public float getTapDistanceGate() {
        // In screen pixels, measured from the center of the touches at the first move.
        return 10;
    }

    /**
     * @return zoom ratio beyond which touches are no longer counted as tap
     */
    public float getTapZoomGate() {
        // Symmetric ratio: a pinch factor above 1.01 or below 1/1.01 (about 0.990) ends the tap.
        return 1.01f;
    }

    /**
     * Callback for gesture start
     */
    public void onBegin() {

    }

    /**
     * Callback for gesture end
     */
    public void onEnd() {
        /* Check if rotation was performed */
        if (isRotation) {
            /* Snap back to north when angle is almost 0 or 360 */
            if (mapView.getMapAngle() > +340 || mapView.getMapAngle() < +20) {
                // Runs only after a rotation that passed the gate. An angle above 340 or below 20
                // animates to 0.
                mapView.animate(animation -> mapView.setMapAngle(0.0f));
            }
        }
    }

    /**
     * Callback for fling
     *
     * @param vx X velocity in pixels per second
     * @param vy Y velocity in pixels per second
     */
    public void onFling(float vx, float vy) {
        mapView.animate(animation -> decelerateFling(vx, vy, animation));
    }

    /**
     * Callback for movement
     *
     * @param dx X scroll offset
     * @param dy Y scroll offset
     */
    public void onMove(float dx, float dy) {
        // dx is the old center minus the new one, so a finger moving right by 10 px passes -10.
        mapView.setMapCenter(mapView.getCurrentMapCenter(tmp2).add(mapView.convertDisplayDeltaToInternal(tmp.assign(dx, dy))));
    }

    /**
     * Callback for rotation
     *
     * @param angle Rotation angle
     * @param dx    Rotation X center
     * @param dy    Rotation Y center
     */
    public void onRotate(float angle, float dx, float dy) {
        mapView.animate(animation -> applyRotate(angle, dx, dy, animation));
    }

    /**
     * Callback for tap detection
     *
     * @param numberOfTouches number of touches
     * @param numberOfTaps    number of taps
     * @param x               Tap x coordinate
     * @param y               Tap y coordinate
     */
    public void onTap(int numberOfTouches, int numberOfTaps, float x, float y) {
        // A two-finger single tap zooms out and a one-finger double tap zooms in; other
        // combinations do nothing.
        if (numberOfTouches == 2 && numberOfTaps == 1) {
            mapView.animate(animation -> applyTapZoomOut(x, y, animation));
        } else if (numberOfTouches == 1 && numberOfTaps == 2) {
            mapView.animate(animation -> applyTapZoomIn(x, y, animation));
        }
    }

    /**
     * Callback for long press
     *
     * @param numberOfTouches number of touches
     * @param dx              Long press x coordinate
     * @param dy              Long press y coordinate
     */
    public void onLongPress(int numberOfTouches, float dx, float dy) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        /* Cancel any delayed action */
        Handler handler = mapView.getHandler();
        // Any new event cancels a pending tap report, so a second tap within the gate replaces the
        // first report.
        handler.removeCallbacks(delayedTapRunnable);
        /* Get current time */
        long currentTime = System.nanoTime();
        /* Switch motion type */
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                onBegin();
                /* Check if multi-tap is in range */
                if (!isTap || currentTime - firstTouchTime > getMultiTapTimeGate()) {
                    // The count restarts when the previous gesture was not a tap or came too late.
                    // Example: downs 300 ms apart give 2, downs 400 ms apart give 1.
                    numberOfTaps = 0;
                }
                // Converts nanoseconds to milliseconds for the handler.
                handler.postDelayed(delayedLongPressRunnable, getLongPressDuration() / 1000000);
                numberOfTaps++;
                // Set after the gate check, so the next down is measured from this one.
                firstTouchTime = currentTime;
                /* Reset detector */
                touchActive.clear();
                touchesX.clear();
                touchesY.clear();
                isMovement = false;
                isRotation = false;
                isTap = true;
                detectionAllowed = true;
                lastMoveTime = currentTime;
                // NaN means "not yet captured" for the tap anchor and the rotation start.
                moveStartX = Float.NaN;
                moveStartY = Float.NaN;
                rotationStart = Float.NaN;
                /* Store first touch */
                int id = motionEvent.getPointerId(0);
                touchActive.put(id, true);
                touchesX.put(id, Float.floatToRawIntBits(motionEvent.getX(0)));
                touchesY.put(id, Float.floatToRawIntBits(motionEvent.getY(0)));
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                int idx = motionEvent.getActionIndex();
                int id = motionEvent.getPointerId(idx);
                /* Store touch */
                touchActive.put(id, true);
                touchesX.put(id, Float.floatToRawIntBits(motionEvent.getX(idx)));
                touchesY.put(id, Float.floatToRawIntBits(motionEvent.getY(idx)));
                /* Check if new touch is allowed */
                if (detectionAllowed) {
                    onBegin();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                /* Check for detection rights */
                if (!detectionAllowed) {
                    // While detection is stopped, moves are not handled and the map does not
                    // change.
                    return false;
                }
                isMovement = true;
                /* Store current center */
                updateCenterWithActiveTouches();
                // Saves the center before the update, so after the update dx and dy hold old minus
                // new.
                float dx = cx;
                float dy = cy;
                /* Store current zoom distance */
                float z = calculateZoomDistance();
                /* Store current angle */
                if (Float.isNaN(rotationStart)) {
                    rotationStart = calculateRotation();
                }
                /* Store moved point coordinates */
                for (int i = 0; i < motionEvent.getPointerCount(); i++) {
                    int id = motionEvent.getPointerId(i);
                    touchesX.put(id, Float.floatToRawIntBits(motionEvent.getX(i)));
                    touchesY.put(id, Float.floatToRawIntBits(motionEvent.getY(i)));
                }
                /* Update center */
                updateCenterWithActiveTouches();
                dx -= cx;
                dy -= cy;
                /* Calculate speed for fling */
                float dt = (currentTime - lastMoveTime) / 1000000000.0F;
                speedX = dx / dt;
                speedY = dy / dt;
                lastMoveTime = currentTime;
                /* Take movement into account */
                if (isTap) {
                    if (Float.isNaN(moveStartX)) {
                        moveStartX = cx;
                    }
                    if (Float.isNaN(moveStartY)) {
                        moveStartY = cy;
                    }
                    // Once past the gate the tap and the long press are cancelled for the rest of
                    // the gesture.
                    if (Math.hypot(cx - moveStartX, cy - moveStartY) > getTapDistanceGate()) {
                        isTap = false;
                        handler.removeCallbacks(delayedLongPressRunnable);
                    }
                }
                /* Move center */
                if (numberOfTaps == 1) {
                    onMove(dx, dy);
                }
                /* Zoom map */
                if (numberOfTaps == 2) {
                    /* Only single tap-hold zoom is used */
                    if (!isTap) {
                        // Double-tap-hold zoom around the view center. Example: screenScale 2 and
                        // dragging up 20 px give 1 + 20/200 = 1.1. It starts only after the tap
                        // distance gate is passed.
                        onZoom(1 + dy / (100.0f * mapView.screenScale), mapView.getWidth() / 2f, mapView.getHeight() / 2f);
                    }
                } else {
                    /* Zoom with two-touch */
                    if (!Float.isNaN(z)) {
                        // New average distance over old. Example: 50 to 55 gives 1.1.
                        float zoom = calculateZoomDistance() / z;
                        onZoom(zoom, cx, cy);
                        /* Take movement into account */
                        if (isTap) {
                            float zoomGate = getTapZoomGate();
                            if ((zoom > 1.f && zoom > zoomGate) ||
                                    (zoom < 1.f && zoom < (1 / zoomGate))) {
                                isTap = false;
                                handler.removeCallbacks(delayedLongPressRunnable);
                            }
                        }
                    }
                }
                /* Rotate map */
                if (!Float.isNaN(rotationStart)) {
                    float rotation = calculateRotation();
                    if (!Float.isNaN(rotation)) {
                        // Change since the last applied rotation, or since the start while still
                        // under the gate.
                        float angle = rotationStart - rotation;
                        if (!isRotation) {
                            if (Math.abs(angle) > getRotationGate()) {
                                // Removes the gate so rotation starts from zero instead of
                                // jumping. Example: 15° raw gives 5° applied.
                                angle -= Math.signum(angle) * getRotationGate();
                                isRotation = true;
                                isTap = false;
                            }
                        }
                        if (isRotation) {
                            handler.removeCallbacks(delayedLongPressRunnable);
                            onRotate(angle, cx, cy);
                            // Updated only after applying, so later steps are measured from here.
                            rotationStart = rotation;
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                /* Remove touch */
                int idx = motionEvent.getActionIndex();
                int id = motionEvent.getPointerId(idx);
                // Coordinates stay stored, so the tap report still counts this finger and its
                // position.
                touchActive.delete(id);
            }
            break;
            case MotionEvent.ACTION_UP: {
                handler.removeCallbacks(delayedLongPressRunnable);
                /* Remove last active touch */
                int id = motionEvent.getPointerId(0);
                touchActive.delete(id);
                /* Check if view can handle touches */
                if (!detectionAllowed) {
                    return false;
                }
                /* Check if everything was tap */
                if (isTap) {
                    /* Notify about tap */
                    if (numberOfTaps == 1) {
                        // Lets the view's click handling run on the first tap of a sequence.
                        view.performClick();
                    }
                    /* Notify about number of taps and touches */
                    if (numberOfTaps >= getMaxTapsToDetect(updateCenterWithAllTouches())) {
                        delayedTapRunnable.run();
                    } else {
                        handler.removeCallbacks(delayedTapRunnable);
                        handler.postDelayed(delayedTapRunnable, getMultiTapTimeGate() / 1000000);
                    }
                }
                /* Check if motion was fling */
                if (isMovement) {
                    // A pause longer than the time gate before lifting prevents a fling.
                    long dt = currentTime - lastMoveTime;
                    /* Check fling gates */
                    double sp = Math.hypot(speedX, speedY);
                    if (dt < getFlingTimeGate() && sp > getFlingSpeedGate()) {
                        /* Notify about fling */
                        onFling(speedX, speedY);
                    }
                }
                /* Notify about motion end */
                onEnd();
            }
            break;
        }
        /* Inform that motion was handled */
        return detectionAllowed;
    }

    /**
     * Callback for zoom detection
     *
     * @param dFactor View zoom multiplier
     * @param dx      Zoom point X coordinate
     * @param dy      Zoom point Y coordinate
     */
    public void onZoom(float dFactor, float dx, float dy) {
        mapView.animate(animation -> applyZoom(dx, dy, dFactor, animation));
    }

    /**
     * Stop detector from tracking touches
     */
    public void stopDetectingTouches() {
        // Lasts until the next ACTION_DOWN.
        detectionAllowed = false;
    }

    /**
     * Get number of stored touches
     *
     * @return number of stored touches
     */
    public int getNumberOfTouches() {
        // Includes pointers already lifted during the current gesture.
        return touchesX.size();
    }

    /**
     * Get handled touch X coordinate
     *
     * @param idx index of touch
     * @return X coordinate
     */
    public float getTouchX(int idx) {
        // idx is a position in the array, ordered by pointer id, not a pointer id.
        return Float.intBitsToFloat(touchesX.valueAt(idx));
    }

    /**
     * Get handled touch Y coordinate
     *
     * @param idx index of touch
     * @return Y coordinate
     */
    public float getTouchY(int idx) {
        return Float.intBitsToFloat(touchesY.valueAt(idx));
    }

    /* Delayed tap notification */
    private Runnable delayedTapRunnable = new Runnable() {
        @Override
        public void run() {
            // Reports the finger count and the center of all stored touches.
            onTap(updateCenterWithAllTouches(), numberOfTaps, cx, cy);
        }
    };

    /* Long press */
    private Runnable delayedLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            // No tap is reported on lift after a long press, and there is no fling unless the
            // touch moves again.
            isTap = false;
            isMovement = false;
            onLongPress(updateCenterWithAllTouches(), cx, cy);
        }
    };


    /** The snap back to north that ends a rotation, as an animation step. */
    public static void snapToNorth(GLMapGesturesDetector detector, GLMapAnimation animation) {
        detector.mapView.setMapAngle(0.0f);
    }
}
