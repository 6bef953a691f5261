/*
 * Shows a confetti burst on a KonfettiView, sized by the points just won.
 */
package com.applovin.exoplayer2.d;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Spread;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Bursts confetti for a points win: one piece per point, at least 30 and at most 300.
 */
public final class PointsConfettiTask implements Runnable {
    public final int puntos;
    public final Activity activity;
    public final KonfettiView konfettiView;

    public PointsConfettiTask(int puntos, Activity activity, KonfettiView konfettiView) {
        this.puntos = puntos;
        this.activity = activity;
        this.konfettiView = konfettiView;
    }

    @Override
    public void run() {
        // Nothing starts when the view or activity is missing or the activity is finishing, so a
        // late run does nothing on a closing screen.
        if (konfettiView != null && activity != null && !activity.isFinishing()) {
            // The count is clamped to between 30 and 300. For example, 10 points give 30 pieces,
            // 120 give 120, and 5000 give 300.
            konfettiView.start(new PartyFactory(new Emitter(100L, TimeUnit.MILLISECONDS).max(Math.min(Math.max(puntos, 30), 300)))
                    .spread(Spread.ROUND).setSpeedBetween(0f, 30f).setDamping(0.9f).position(0.5, 0.3).build());
        }
    }
}
