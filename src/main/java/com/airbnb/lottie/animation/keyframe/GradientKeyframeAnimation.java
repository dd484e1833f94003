/*
 * Interpolates gradient colors between keyframes for the keyframe animation base class, writing
 * each result into one shared GradientColor, so every call returns the same object with its arrays
 * overwritten.
 */
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class GradientKeyframeAnimation extends KeyframeAnimation {

    private final GradientColor result;

    public GradientKeyframeAnimation(List list) {
        super(list);
        int size = 0;
        // The buffer size comes from the first keyframe's start value; a null value leaves it at
        // zero.
        GradientColor firstColor = (GradientColor) ((Keyframe) list.get(0)).startValue;
        if (firstColor != null) {
            size = firstColor.getSize();
        }

        result = new GradientColor(new float[size], new int[size]);
    }

    GradientColor interpolate(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        result.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return result;
    }

    @Override
    Object getValue(Keyframe keyframe, float keyframeProgress) {
        return interpolate(keyframe, keyframeProgress);
    }

}
