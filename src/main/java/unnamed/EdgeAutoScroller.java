/*
 * Turns touches near the edges of a view into continuous scrolling of a target. onTouch maps each
 * down or move position to a signed per-axis speed and stores it in the ClampedScroller. If the
 * subclass says the target can move that way, startAnimation launches ScrollRunnable, which on
 * each frame asks the scroller for pixel deltas and passes them to scrollTargetBy. The flags
 * active, scrollingStarted, hasStarted and sendCancel are shared between the touch path and the
 * runnable, and they decide when the loop starts, ramps down and ends. Up or cancel calls stop,
 * which lets the speed ramp down instead of halting at once.
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public abstract class EdgeAutoScroller implements View.OnTouchListener {
    /**
     * Serves as the default activation delay, so a touch must last about as long as a tap before
     * scrolling begins.
     */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    /**
     * True while the scroll loop should go on. The runnable returns at once when it is false, and
     * onTouch only starts a new loop when it is false.
     */
    public boolean active;
    public int activationDelay;
    /**
     * When true, onTouch reports the event as consumed while the loop is active.
     */
    public boolean consumeTouch;
    /**
     * Starts false, so onTouch ignores every event until setEnabled(true) is called.
     */
    public boolean enabled;
    /**
     * Selects the curve used by computeEdgeValue. Types 0 and 1 ramp inside the edge band, and
     * type 1 also keeps full speed past the border while active. Type 2 reacts only outside the
     * view.
     */
    public int edgeType;
    /**
     * Each per-axis array holds the horizontal value at index 0 and the vertical value at index 1.
     * The velocity arrays are stored per millisecond.
     */
    public float[] maxEdges;
    public float[] maxVelocity;
    public float[] minVelocity;
    public float[] relativeEdges;
    public float[] relativeVelocity;
    /**
     * Set on ACTION_DOWN. The runnable clears it and sends one ACTION_CANCEL to the view the first
     * time it actually scrolls in that gesture.
     */
    public boolean sendCancel;
    public final View view;
    public Runnable scrollRunnable;
    /**
     * True from startAnimation until the runnable's first run calls start2; stop uses it to tell
     * whether the scroller has been started.
     */
    public boolean scrollingStarted;
    /**
     * Reset on ACTION_DOWN; while it is false, startAnimation applies the activation delay.
     */
    public boolean hasStarted;
    public final ClampedScroller scroller = new ClampedScroller();
    public final Interpolator interpolator = new AccelerateInterpolator();

    public EdgeAutoScroller(View view) {
        this.view = view;
        // Density converts the dp defaults into pixels, rounded to the nearest integer: at density
        // 2.0, 1575 becomes 3150 px/s and 315 becomes 630 px/s.
        float v = Resources.getSystem().getDisplayMetrics().density;
        float v1 = (float) ((int) ((1575.0F) * v + 0.5F));

        // The arrays must exist before the setter calls below, because those setters write into
        // them.
        this.relativeEdges = new float[]{0.0F, 0.0F};
        this.maxEdges = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.relativeVelocity = new float[]{0.0F, 0.0F};
        this.minVelocity = new float[]{0.0F, 0.0F};
        this.maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};

        setMaximumVelocity(v1, v1);
        v1 = (float) ((int) ((315.0F) * v + 0.5F));
        setMinimumVelocity(v1, v1);
        setEdgeType(1);
        setMaximumEdges(Float.MAX_VALUE, Float.MAX_VALUE);
        setRelativeEdges(0.2F, 0.2F);
        setRelativeVelocity(1.0F, 1.0F);
        setActivationDelay(EdgeAutoScroller.tapTimeout);
        setMaximumDuration(500);
        setRampUpDuration(500);
    }

    public static float constrain(float amount, float low, float high) {
        return amount > high ? high : (amount < low ? low : amount);
    }

    public static int constrainInt(int amount, int low, int high) {
        return amount > high ? high : (amount < low ? low : amount);
    }

    /**
     * Builds an ACTION_CANCEL at the current uptime, feeds it straight to the view's onTouchEvent,
     * then recycles it.
     */
    public void cancelTouch() {
        View view = this.view;
        long currentTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(currentTime, currentTime, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Computes a signed speed in pixels per millisecond: delta in [-1, 1] times relativeVelocity
     * times the size of this.view, with the magnitude clamped to [min, max]. Example at density 2
     * with defaults: dstSize 1000 gives 0.001 × 1000 = 1 px/ms, and delta -0.64 gives 0.64, inside
     * [0.63, 3.15], so the result is -0.64. A zero delta returns 0 before the minimum is applied,
     * so no creep happens outside the bands.
     */
    public final float computeTargetVelocity(int direction, float coordinate, float srcSize, float dstSize) {
        float delta = this.computeRelativeDelta(this.relativeEdges[direction], srcSize, this.maxEdges[direction], coordinate);

        if (delta == (float) 0) {
            return 0.0F;
        } else {
            float relVel = this.relativeVelocity[direction];
            float minVel = this.minVelocity[direction];
            float maxVel = this.maxVelocity[direction];
            float velocity = relVel * dstSize;
            return delta > (float) 0
                    ? constrain(delta * velocity, minVel, maxVel)
                    : -constrain(-delta * velocity, minVel, maxVel);
        }
    }

    /**
     * Returns how deep input is in an edge band of width edge, from 0 at the inner border to 1 at
     * the view border; with edge 100, input 20 gives 1 - 20/100 = 0.8. A negative input means the
     * touch is past the border. Types 0 and 1 then give 0, except that type 1 gives 1 while
     * active. Type 2 gives only this outside depth, e.g. -50 / -100 = 0.5, with no upper limit
     * here. A zero-width band gives 0.
     */
    public final float computeEdgeValue(float input, float edge) {
        if (edge == 0.0F) {
            return 0.0F;
        } else {
            switch (this.edgeType) {
                case 0:
                case 1:
                    if (input < edge) {
                        return input >= (float) 0
                                ? 1.0F - input / edge
                                : (this.active && this.edgeType == 1 ? 1.0F : 0.0F);
                    } else {
                        return 0.0F;
                    }
                case 2:
                    return input < (float) 0 ? input / -edge : 0.0F;
                default:
                    return 0.0F;
            }
        }
    }

    /**
     * Measures both edges at once. The far edge uses srcSize - coordinate and the near edge uses
     * coordinate, so the result is positive near the far edge and negative near the near edge.
     * Example: srcSize 500 and relativeEdge 0.2 give a 100 px band; coordinate 20 gives 0 - 0.8 =
     * -0.8, and the accelerate curve (t squared) turns that into -0.64. The curve is applied to
     * the magnitude with the sign restored, and the last clamp caps type 2 values at ±1.
     */
    public final float computeRelativeDelta(float relativeEdge, float srcSize, float maxEdge, float coordinate) {
        float edge = constrain(relativeEdge * srcSize, 0.0F, maxEdge);
        float value = this.computeEdgeValue(srcSize - coordinate, edge) - this.computeEdgeValue(coordinate, edge);
        if (value < (float) 0) {
            value = -this.interpolator.getInterpolation(-value);
        } else {
            if (!(value > (float) 0)) {
                return 0.0F;
            }

            value = this.interpolator.getInterpolation(value);
        }

        return constrain(value, -1.0F, 1.0F);
    }

    /**
     * Creates the runnable once and reuses it; scrollingStarted tells it to restart the scroller
     * on its next run. Only the first start since ACTION_DOWN passes the activation delay to
     * mh1.h0. A restart within the same gesture, or a zero delay, calls run directly.
     */
    public final void startAnimation() {
        if (this.scrollRunnable == null) {
            this.scrollRunnable = new EdgeAutoScroller.ScrollRunnable();
        }

        this.active = true;
        this.scrollingStarted = true;
        if (!this.hasStarted && this.activationDelay > 0) {
            mh1.h0(this.view, this.scrollRunnable, (long) this.activationDelay);
        } else {
            scrollRunnable.run();
        }

        this.hasStarted = true;
    }

    /**
     * If the runnable has not run since startAnimation, clearing active is enough, because that
     * runnable then returns at once. Otherwise the scroller enters its ramp-down, and the loop
     * keeps running until isFinished or shouldScroll fails, at which point the runnable clears
     * active.
     */
    public final void stop() {
        if (this.scrollingStarted) {
            this.active = false;
        } else {
            this.scroller.stopScroll();
        }
    }

    public abstract boolean canTargetScrollHorizontally(int direction);

    public abstract boolean canTargetScrollVertically(int direction);

    public abstract void scrollTargetBy(int offsetX, int offsetY);

    public EdgeAutoScroller setActivationDelay(int timeout) {
        this.activationDelay = timeout;
        return this;
    }

    public EdgeAutoScroller setEdgeType(int type) {
        this.edgeType = type;
        return this;
    }

    /**
     * Only a change from enabled to disabled stops a running scroll; repeating the same value
     * changes nothing else.
     */
    public EdgeAutoScroller setEnabled(boolean enabled) {
        if (this.enabled && !enabled) {
            this.stop();
        }

        this.enabled = enabled;
        return this;
    }

    public EdgeAutoScroller setMaximumEdges(float maxX, float maxY) {
        this.maxEdges[0] = maxX;
        this.maxEdges[1] = maxY;
        return this;
    }

    /**
     * Values arrive in pixels per second and are stored per millisecond, the unit that
     * computeScrollDelta multiplies by elapsed time.
     */
    public EdgeAutoScroller setMaximumVelocity(float maxX, float maxY) {
        this.maxVelocity[0] = maxX / (float) 1000;
        this.maxVelocity[1] = maxY / (float) 1000;
        return this;
    }

    public EdgeAutoScroller setMaximumDuration(int maximumDurationMs) {
        this.scroller.setMaximumDuration(maximumDurationMs);
        return this;
    }

    public EdgeAutoScroller setMinimumVelocity(float minX, float minY) {
        this.minVelocity[0] = minX / (float) 1000;
        this.minVelocity[1] = minY / (float) 1000;
        return this;
    }

    public EdgeAutoScroller setRampUpDuration(int rampUpDurationMs) {
        this.scroller.setRampUpDuration(rampUpDurationMs);
        return this;
    }

    public EdgeAutoScroller setRelativeEdges(float relEdgeX, float relEdgeY) {
        this.relativeEdges[0] = relEdgeX;
        this.relativeEdges[1] = relEdgeY;
        return this;
    }

    /**
     * A value of 1.0 means one view size per second, stored as 0.001 per millisecond.
     */
    public EdgeAutoScroller setRelativeVelocity(float relVelocityX, float relVelocityY) {
        this.relativeVelocity[0] = relVelocityX / (float) 1000;
        this.relativeVelocity[1] = relVelocityY / (float) 1000;
        return this;
    }

    /**
     * Directions are -1, 0 or 1, taken from the stored target velocity; movement on either axis
     * that the subclass allows is enough.
     */
    public boolean shouldScroll() {
        ClampedScroller scroller = this.scroller;
        int directionY = scroller.getVerticalDirection();
        int directionX = scroller.getHorizontalDirection();

        return directionY != 0 && this.canTargetScrollVertically(directionY) || directionX != 0 && this.canTargetScrollHorizontally(directionX);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.enabled) {
            return false;
        } else {
            switch (event.getActionMasked()) {
                // ACTION_DOWN (0) resets the per-gesture flags and falls through to the
                // ACTION_MOVE (2) code, so the first touch point is also measured.
                case 0:
                    this.sendCancel = true;
                    this.hasStarted = false;
                case 2:
                    // The position is measured against the touched view v, while the speed scales
                    // with the size of this.view.
                    float targetVelocityX = this.computeTargetVelocity(0, event.getX(), (float) v.getWidth(), (float) this.view.getWidth());
                    float targetVelocityY = this.computeTargetVelocity(1, event.getY(), (float) v.getHeight(), (float) this.view.getHeight());
                    this.scroller.setTargetVelocity(targetVelocityX, targetVelocityY);
                    // Only an idle scroller is started; while a scroll is active, later moves just
                    // update the velocity the runnable reads each frame.
                    if (!this.active && this.shouldScroll()) {
                        this.startAnimation();
                    }
                    break;
                // ACTION_UP (1) and ACTION_CANCEL (3) both begin stopping.
                case 1:
                case 3:
                    this.stop();
                    break;
                default:
                    break;
            }

            return this.consumeTouch && this.active;
        }
    }

    /**
     * One frame of the scroll loop. The first run after startAnimation restarts the scroller's
     * clock. While the scroller has not finished and the target can still move, it sends the
     * single pending cancel, applies this frame's deltas through scrollTargetBy and passes itself
     * to mh1.g0. Otherwise it clears active, which ends the loop.
     */
    public class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            if (!EdgeAutoScroller.this.active) return;
            if (EdgeAutoScroller.this.scrollingStarted) {
                // If scrolling just started in this loop, we just start the scroller
                EdgeAutoScroller.this.scrollingStarted = false;
                ClampedScroller scroller = EdgeAutoScroller.this.scroller;
                scroller.start2();
            }

            ClampedScroller scroller = EdgeAutoScroller.this.scroller;
            if (!scroller.isFinished() && EdgeAutoScroller.this.shouldScroll()) {
                if (EdgeAutoScroller.this.sendCancel) {
                    EdgeAutoScroller.this.sendCancel = false;
                    EdgeAutoScroller.this.cancelTouch();
                }

                scroller.computeScrollDelta();
                int amountX = scroller.getDeltaX();
                int amountY = scroller.getDeltaY();
                EdgeAutoScroller.this.scrollTargetBy(amountX, amountY);
                mh1.g0(EdgeAutoScroller.this.view, this);
            } else {
                EdgeAutoScroller.this.active = false;
            }
        }
    }

    /**
     * Tracks the time curve of one scroll: a ramp-up from start2, an optional ramp-down from
     * stopScroll, and the pixel deltas for each frame. startTime stays at Long.MIN_VALUE and
     * lastUpdate at 0 until start2 sets both.
     */
    public static class ClampedScroller {
        public int deltaX;
        public int deltaY;
        public long effectiveStopTime;
        public int effectiveDuration;
        public float effectiveRampDown;
        public int maxDuration;
        public long lastUpdate;
        public int rampUpDuration;
        public float targetVelocityX;
        public float targetVelocityY;
        public long startTime = Long.MIN_VALUE;

        public ClampedScroller() {
            this.effectiveStopTime = -1L;
            this.lastUpdate = 0L;
            this.deltaX = 0;
            this.deltaY = 0;
        }

        /**
         * Alpha runs from 0 to 0.5 during ramp-up; for example, 250 ms into a 500 ms ramp gives
         * 0.25. During ramp-down over effectiveDuration it runs from 1 - down to 1. Because
         * scaledCurve is symmetric around 0.5, 1 - down keeps the speed the scroll had at the
         * stop: stopping at alpha 0.25 continues from 0.75, and both give a factor of 0.75.
         */
        public final float computeAlpha(long time) {
            if (time < this.startTime) {
                return 0.0F;
            } else {
                long stopTime = this.effectiveStopTime;
                if (stopTime >= 0L && time >= stopTime) {
                    float down = this.effectiveRampDown;
                    return (1 - down) + down * constrain((float) (time - stopTime) / this.effectiveDuration, 0.0F, 1.0F);

                } else {
                    return constrain((float) (time - this.startTime) / this.rampUpDuration, 0.0F, 1.0F) * 0.5F;
                }
            }
        }

        /**
         * Maps alpha to the speed factor 4a - 4a², which is 0 at 0, peaks at 1 when a is 0.5 and
         * falls back to 0 at 1.
         */
        public final float scaledCurve(float amount) {
            return -4.0F * amount * amount + amount * 4.0F;
        }

        /**
         * Multiplies the time since the last call by the speed factor and the target velocity,
         * truncating toward zero. Example: 16 ms at factor 1 and 0.64 px/ms gives 10.24, so 10 px,
         * and the fraction is dropped rather than carried. A lastUpdate of 0 means start2 has not
         * been called yet.
         */
        public void computeScrollDelta() {
            if (this.lastUpdate == 0L) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            } else {
                long time = AnimationUtils.currentAnimationTimeMillis();
                float scale = this.scaledCurve(this.computeAlpha(time));
                long elapsedTime = time - this.lastUpdate;
                this.lastUpdate = time;
                this.deltaX = (int) ((float) elapsedTime * scale * this.targetVelocityX);
                this.deltaY = (int) ((float) elapsedTime * scale * this.targetVelocityY);
            }
        }

        public int getDeltaX() {
            return this.deltaX;
        }

        public int getDeltaY() {
            return this.deltaY;
        }

        /**
         * A zero velocity gives 0/0 = NaN, which the int cast turns into 0, so the result is
         * always -1, 0 or 1.
         */
        public int getHorizontalDirection() {
            float delta = this.targetVelocityX;
            return (int) (delta / Math.abs(delta));
        }

        public int getVerticalDirection() {
            float delta = this.targetVelocityY;
            return (int) (delta / Math.abs(delta));
        }

        /**
         * False until stopScroll has run, since start2 sets the stop time to -1; after that it
         * turns true once the ramp-down time has passed.
         */
        public boolean isFinished() {
            return this.effectiveStopTime > 0L
                    && AnimationUtils.currentAnimationTimeMillis() > this.effectiveStopTime + this.effectiveDuration;
        }

        /**
         * The ramp-down lasts as long as the scroll has run so far, capped at maxDuration, and
         * starts from the alpha reached at this moment.
         */
        public void stopScroll() {
            long current = AnimationUtils.currentAnimationTimeMillis();
            this.effectiveDuration = constrainInt((int) (current - this.startTime), 0, this.maxDuration);
            this.effectiveRampDown = this.computeAlpha(current);
            this.effectiveStopTime = current;
        }

        public void setMaximumDuration(int maximumDurationMs) {
            this.maxDuration = maximumDurationMs;
        }

        public void setRampUpDuration(int rampUpDurationMs) {
            this.rampUpDuration = rampUpDurationMs;
        }

        public void setTargetVelocity(float vx, float vy) {
            this.targetVelocityX = vx;
            this.targetVelocityY = vy;
        }

        /**
         * Starts the ramp-up at the current animation time and clears any earlier ramp-down;
         * setting lastUpdate also makes computeScrollDelta usable.
         */
        public void start2() {
            long current = AnimationUtils.currentAnimationTimeMillis();
            this.startTime = current;
            this.effectiveStopTime = -1L;
            this.lastUpdate = current;
            this.effectiveRampDown = 0.5F;
            this.deltaX = 0;
            this.deltaY = 0;
        }
    }
}
