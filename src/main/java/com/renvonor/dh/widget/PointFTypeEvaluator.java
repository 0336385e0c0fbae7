/*
 * Moves a PointF along a quadratic Bezier curve from start to end, bent toward the constructor's
 * control point.
 */
package com.renvonor.dh.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFTypeEvaluator implements TypeEvaluator<PointF> {
    PointF control;
    /**
     * One PointF is reused by every evaluate call, so each frame overwrites the previous result.
     */
    PointF mPointF = new PointF();

    public PointFTypeEvaluator(PointF mControlPointF) {
        this.control = mControlPointF;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        return getBezierPoint(startValue, endValue, control, fraction);
    }

    // Point on the quadratic Bezier curve from start to end with the given control point
    private PointF getBezierPoint(PointF start, PointF end, PointF control, float fraction) {
        // At fraction 0.5 the weights are 0.25, 0.5 and 0.25; for example, start x 0, control x
        // 100 and end x 0 give x 50.
        mPointF.x = (1 - fraction) * (1 - fraction) * start.x + 2 * fraction * (1 - fraction) * control.x + fraction * fraction * end.x;
        mPointF.y = (1 - fraction) * (1 - fraction) * start.y + 2 * fraction * (1 - fraction) * control.y + fraction * fraction * end.y;
        return mPointF;
    }
}
