/*
 * Interpolator following a damped cosine; with damping 1 and frequency 10, t=0 gives 0 and t=1
 * gives about 1.31, so output can overshoot 1.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Callback_cls;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private double damping = 1.0d;
    private double frequency = 10.0d;

    /**
     * The only constructor, so the field defaults above are always replaced.
     */
    public ElasticInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    // Damped cosine: 1 - e^(-t / damping) * cos(frequency * t)
    @Override
    public float getInterpolation(float t) {
        double d = (Math.pow(2.718281828459045d, -t / this.damping) * -1.0d) * Math.cos(this.frequency * t);
        return (float) (d + 1.0d);
    }
}
