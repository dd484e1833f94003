/*
 * Checks that a single-keyframe gradient animation, halfway through, blends stop positions
 * linearly and blends each pair of stop colors with GammaEvaluator at the same fraction.
 */
package com.airbnb.lottie.animation.keyframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.value.Keyframe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GradientKeyframeAnimationTest {

    @Test
    public void interpolatesTheGradientBetweenKeyframeValues() {
        GradientColor from = new GradientColor(new float[]{0f, 1f}, new int[]{Color.BLACK, Color.RED});
        GradientColor to = new GradientColor(new float[]{0.5f, 1f}, new int[]{Color.WHITE, Color.BLUE});
        // One keyframe from frame 0 to 10 with a linear interpolator, so the interpolated fraction
        // equals the progress.
        GradientKeyframeAnimation animation = new GradientKeyframeAnimation(Collections.singletonList(
                new Keyframe<>(null, from, to, new LinearInterpolator(), 0f, 10f)));

        animation.setProgress(0.5f);
        GradientColor value = (GradientColor) animation.getValue();

        // Each position moves halfway between its keyframe values: 0 to 0.5 gives 0.25, and 1 to 1
        // stays 1.
        assertArrayEquals(new float[]{0.25f, 1f}, value.getPositions(), 1e-4f);
        assertEquals(GammaEvaluator.evaluate(0.5f, Color.BLACK, Color.WHITE), value.getColors()[0]);
        assertEquals(GammaEvaluator.evaluate(0.5f, Color.RED, Color.BLUE), value.getColors()[1]);
    }
}
