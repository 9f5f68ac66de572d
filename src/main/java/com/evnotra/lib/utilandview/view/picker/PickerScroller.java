/*
 * Turns either a fixed-length scroll (startScroll) or a velocity-driven fling (fling) into
 * positions over time. The caller starts one, then calls computeScrollOffset once per frame and
 * reads getCurrY until it returns false. Both modes share the start, final, startTime and duration
 * fields, and mode picks the curve that computeScrollOffset applies. Flings read the precomputed
 * SPLINE_POSITION table and are clamped to the bounds passed to fling, while scrolls use the
 * interpolator or getSplinePosition. With flywheel on, a fling started before the previous one
 * ends adds the remaining velocity, but only when both axes keep their direction.
 */
package com.evnotra.lib.utilandview.view.picker;

import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * This class encapsulates scrolling. You can use scrollers ({@link PickerScroller})
 * to collect the data you need to produce a fling animation ({@link PickerScroller#fling}) instead
 * of using a {@link android.widget.Scroller}.
 */
public class PickerScroller {
  /**
   * Set by startScroll or fling; chooses the branch in computeScrollOffset.
   */
  private int                   mode;

  private int                   startX;
  private int                   startY;
  private int                   finalX;
  private int                   finalY;

  /**
   * Bounds are only written and applied in fling mode; startScroll leaves them unchanged.
   */
  private int                   minX;
  private int                   maxX;
  private int                   minY;
  private int                   maxY;

  private int                   currX;
  private int                   currY;
  private long                  startTime;
  private int                   duration;
  /**
   * Precomputed 1/duration so scroll mode multiplies instead of dividing on every frame.
   */
  private float                 durationReciprocal;
  private float                 deltaX;
  private float                 deltaY;
  private boolean               finished;
  private Interpolator          interpolator;
  private boolean               flywheel;

  private float                 currVelocity;
  private float                 deceleration;
  private final float           pixelsPerInch;

  /**
   * Evaluates to about 2.73; fling divides by DECELERATION_RATE - 1 (about 1.73) to turn velocity
   * into duration and distance.
   */
  private static float DECELERATION_RATE   = (float) (Math.log(0.75) / Math.log(0.9));
  private static float ALPHA               = 800;                                  // pixels / seconds
  private static float INFLEXION           = 0.4f;  // Tension lines cross at (INFLEXION, 1)
  private static float ONE_MINUS_INFLEXION = 1.0f - INFLEXION;

  private static final int               SCROLL_MODE      = 0;
  private static final int               FLING_MODE       = 1;

  private static final float SPLINE_POSITION[];
  private static       float SPLINE_TIME_SCALE;
  private static       float SPLINE_NORMALIZE;

  static {
    int SPLINE_SIZE = 100;
    // x values.
    float x_min = 0.0f;
    // 101 samples, one per hundredth of fling time; entry i is the fraction of total distance
    // covered at time i/100.
    SPLINE_POSITION = new float[SPLINE_SIZE + 1];

    // x_min is declared outside the loop and kept between samples: dx only grows with i, so the
    // previous solution is still a lower bound and shortens the bisection.
    for (int i = 0; i <= SPLINE_SIZE; i++) {
      float x_max = 1.0f;
      float dx = (float) i / (float) SPLINE_SIZE;

      // This uses bisection to generate the parametrized Bezier curve
      // given the X value, we solve for the curve's T and then can write Y
      for (;;) {
        // Bisection on the curve parameter: x_est is the Bezier x-coordinate at parameter x with
        // inner control points INFLEXION and 1, and the interval is halved until it lands within
        // 0.00001 of dx.
        float x    = (x_max - x_min) / 2.0f + x_min;
        float coef = 3.0f * x * (1.0f - x);
        float x_est = ((1.0f - x) * INFLEXION + ONE_MINUS_INFLEXION * x) * coef + x * x * x;

        if (Math.abs(x_est - dx) < 0.00001) {
          // coef + x^3 is the curve's y at that parameter, which is the stored distance fraction.
          SPLINE_POSITION[i] = coef + x * x * x;
          break;
        }

        if (x_est > dx) {
          x_max = x;
        } else {
          x_min = x;
        }
      }
    }

    // Pins the last entry to exactly 1 so that the full fling time maps to the full distance.
    SPLINE_POSITION[SPLINE_SIZE] = 1.0f;
  }

  static {
    // This controls the viscous fluid effect (how much of it)
    SPLINE_TIME_SCALE = 8.0f;
    // must be set to 1.0 before getSplinePosition() is used for normalizing

    SPLINE_NORMALIZE = 1.0f;
    // Raw getSplinePosition(1) scales to x = 8 and gives about 0.99942, so SPLINE_NORMALIZE
    // becomes about 1.00058 and the curve ends at exactly 1 for input 1.
    SPLINE_NORMALIZE = 1.0f / getSplinePosition(1.0f);
  }

  public PickerScroller(Context context, Interpolator interpolator) {
    // Flywheel momentum is enabled when the app targets HONEYCOMB or later.
    this(context, interpolator, 
        context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB);
  }

  public PickerScroller(Context context, Interpolator interpolator, boolean flywheel) {
    finished = true;
    this.interpolator = interpolator;
    // Converts density to pixels per inch, e.g. density 2 gives 320.
    float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
    pixelsPerInch = ppi;
    // Deceleration is in pixels per second squared and is read only by getCurrVelocity.
    deceleration = calculateDeceleration(ViewConfiguration.getScrollFriction());
    this.flywheel = flywheel;
  }

  private float calculateDeceleration(float friction) {
    // g (m/s^2) * inch/meter
    return pixelsPerInch
        * 386.0878f
        * friction;
  }

  /**
   * Viscous-fluid curve for scroll mode when no interpolator is set. The input in 0..1 is scaled
   * by 8; below scaled 1 it is x - 1 + e^-x, above it an exponential approach to 1, and both
   * branches equal 1/e at scaled 1, so the curve has no jump.
   */
  static float getSplinePosition(float x) {
    x *= SPLINE_TIME_SCALE;
    float y;
    if (x < 1.0f) {
      y = x - (1.0f - (float) Math.exp(-x));
    } else {
      // 0.36787945 == 1/e == exp(-1)
      y = 1.0f - (float) Math.exp(1.0f - x);
      y = y * 0.63212055f + 0.36787945f;
    }

    return y * SPLINE_NORMALIZE;
  }

  /**
   * Returns false only when already finished. The call that reaches the end still returns true
   * with currX/currY on the final point, so the caller draws one last frame.
   */
  public boolean computeScrollOffset() {
    if (finished) {
      return false;
    }

    int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    // With duration 0 this never holds, so the first call jumps straight to the final position.
    if (timePassed < duration) {
      float distanceCoef;
      float velocityCoef;
      switch (mode) {
        case SCROLL_MODE:
          float sc = timePassed * durationReciprocal;

          if (interpolator == null)
            distanceCoef = getSplinePosition(sc);
          else
            distanceCoef = interpolator.getInterpolation(sc);

          currX = startX + Math.round(distanceCoef * deltaX);
          currY = startY + Math.round(distanceCoef * deltaY);
          break;

        case FLING_MODE:
          final float t = timePassed / (float) duration;

          // Interpolate
          final int index = (int) (100 * t);
          float v1 = SPLINE_POSITION[index];
          float t_inf = index / 100.0f;
          float v2 = SPLINE_POSITION[index + 1];
          float t_sup = (index + 1) / 100.0f;
          velocityCoef = (v1 + (t - t_inf) / (t_sup - t_inf) * (v2 - v1));
          // velocityCoef is a distance fraction applied to the whole displacement from start to
          // final.
          currX = startX + Math.round(velocityCoef * (finalX - startX));
          // Adjust for out of bounds
          currX = Math.min(currX, maxX);
          currX = Math.max(currX, minX);

          currY = startY + Math.round(velocityCoef * (finalY - startY));
          // Adjust for out of bounds
          currY = Math.min(currY, maxY);
          currY = Math.max(currY, minY);

          // Clamping can reach the final point before the duration is over; the fling then ends
          // early.
          if (currX == finalX && currY == finalY) {
            finished = true;
          }

          break;
      }
    } else {
      currX = finalX;
      currY = finalY;
      finished = true;
    }

    return true;
  }

  /**
   * Velocity is in pixels per second. Example: velocity 2000 gives l = ln(0.4 * 2000 / 800) = 0,
   * so the duration is 1000 ms and the distance is 800 px along the velocity direction.
   */
  public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
      int minY, int maxY) {
    // Continue a scroll or fling in progress
    if (flywheel && !finished) {
      float oldVel = getCurrVelocity();

      float dx = (float) (finalX - this.startX);
      float dy = (float) (finalY - this.startY);
      float hyp = (float) Math.sqrt(dx * dx + dy * dy);

      // Splits the remaining speed along the previous fling's direction.
      float oldVelocityX = dx / hyp * oldVel;
      float oldVelocityY = dy / hyp * oldVel;
      // Old velocity is added only when the signs match on both axes; a reversal on either axis
      // discards it.
      if (Math.signum(velocityX) == Math.signum(oldVelocityX)) {
        if (Math.signum(velocityY) == Math.signum(oldVelocityY)) {
          velocityX += oldVelocityX;
          velocityY += oldVelocityY;
        }
      }
    }

    mode = FLING_MODE;
    finished = false;
    float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);

    currVelocity = velocity;

    // At zero velocity l is negative infinity, so the duration and the distance both become 0 and
    // the next computeScrollOffset call ends at the start point.
    final double l = Math.log(INFLEXION * velocity / ALPHA);

    duration = (int) (1000.0 * Math.exp(l / (DECELERATION_RATE - 1.0)));
    startTime = AnimationUtils.currentAnimationTimeMillis();
    this.startX = startX;
    this.startY = startY;

    // A coefficient of 1 avoids 0/0 at zero velocity; the distance is 0 in that case anyway.
    float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
    float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

    int totalDistance = (int) (ALPHA * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l));

    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;

    // Final positions are clamped here, so computeScrollOffset can finish before the duration runs
    // out.
    finalX = startX + Math.round(totalDistance * coeffX);

    // Avoid going beyond the limits
    finalX = Math.min(finalX, this.maxX);
    finalX = Math.max(finalX, this.minX);

    finalY = startY + Math.round(totalDistance * coeffY);

    // Avoid going beyond the limits
    finalY = Math.min(finalY, this.maxY);
    finalY = Math.max(finalY, this.minY);
  }

  /**
   * Passing true stops the animation; computeScrollOffset then returns false and the current
   * positions keep their last values.
   */
  public final void setFinished(boolean finished) {
    this.finished = finished;
  }

  /**
   * Estimates speed as the initial fling speed minus deceleration times elapsed milliseconds /
   * 2000. fling uses this to carry momentum forward.
   */
  public float getCurrVelocity() {
    return currVelocity - deceleration * timePassed() / 2000.0f;
  }

  public final int getCurrY() {
    return currY;
  }

  public final int getFinalY() {
    return finalY;
  }

  public final int getStartY() {
    return startY;
  }

  public final boolean isFinished() {
    return finished;
  }

  /**
   * Sets no bounds, so a scroll can end outside any range passed to an earlier fling.
   */
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    mode = SCROLL_MODE;
    finished = false;
    this.duration = duration;
    startTime = AnimationUtils.currentAnimationTimeMillis();
    this.startX = startX;
    this.startY = startY;
    finalX = startX + dx;
    finalY = startY + dy;
    deltaX = dx;
    deltaY = dy;
    durationReciprocal = 1.0f / duration;
  }

  /**
   * Milliseconds since the most recent startScroll or fling.
   */
  public int timePassed() {
    return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
  }
}
