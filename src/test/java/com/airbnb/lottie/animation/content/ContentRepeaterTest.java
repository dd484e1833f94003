/*
 * Robolectric test of a Lottie ContentRepeater. It checks that the repeater absorbs the content
 * before it and draws that content once per copy, with opacity stepping between the start and end
 * values. It also checks that a value callback on the copies count overrides the animated count.
 * The set-up is a minimal one-layer composition from inline JSON, a repeater with four copies
 * whose opacity runs from 100 to 0, and an AlphaRecorder that captures the alpha of each draw.
 */
package com.airbnb.lottie.animation.content;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentRepeaterTest {

    /** A composition with one empty null layer, to host the repeater's animations. */
    private static final String JSON = "{\"v\":\"5.7.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,"
            + "\"h\":10,\"layers\":[{\"ty\":3,\"ind\":1,\"nm\":\"host\",\"ks\":{},\"ip\":0,"
            + "\"op\":30,\"st\":0}]}";

    /** Records the alpha of each draw. */
    private static final class AlphaRecorder implements DrawingContent {
        final List<Integer> alphas = new ArrayList<>();

        @Override
        public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
            // Keeps each alpha in call order, so both the number of copies and their opacities can
            // be checked.
            alphas.add(parentAlpha);
        }

        @Override
        public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        }

        @Override
        public String getName() {
            return "shape";
        }

        @Override
        public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        }
    }

    private static AnimatableFloatValue value(float v) {
        // A single keyframe, so the value stays constant at every frame.
        return new AnimatableFloatValue(Collections.singletonList(new Keyframe<>(v)));
    }

    @Test
    public void drawsCopiesWithSteppingOpacity() {
        LottieDrawable drawable = new LottieDrawable();
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(JSON, null).getValue();
        BaseLayer layer = new CompositionLayer(drawable, composition.getLayers().get(0),
                Collections.emptyList(), composition);
        // Only start and end opacity are set, 100 and 0. The copies' opacity runs between these
        // percentages.
        AnimatableTransform transform = new AnimatableTransform(null, null, null, null, null,
                value(100f), value(0f), null, null);
        ContentRepeater repeater = new ContentRepeater(drawable, layer,
                new Repeater("repeater", value(4f), value(0f), transform, false));

        AlphaRecorder shape = new AlphaRecorder();
        List<Content> contents = new ArrayList<>(Arrays.asList(shape, repeater));
        // The iterator starts past the last element because absorbContent walks backwards to the
        // repeater and then takes the contents before it into its own group.
        repeater.absorbContent(contents.listIterator(contents.size()));
        assertEquals(Collections.singletonList(repeater), contents);

        repeater.draw(new Canvas(), new Matrix(), 200);
        // Copies are drawn last first, each with the parent alpha 200 scaled by its opacity: copy
        // 3 of 4 gets 25% of 200 = 50, copy 2 gets 100, copy 1 gets 150, and copy 0 gets the full
        // 200.
        assertEquals(Arrays.asList(50, 100, 150, 200), shape.alphas);

        // A value callback on the copies count changes how many copies are drawn.
        shape.alphas.clear();
        // A constant value of 2 replaces the animated 4, so only two copies are drawn, at 50% and
        // 100% of 200.
        repeater.addValueCallback(LottieProperty.REPEATER_COPIES, new LottieValueCallback<>(2f));
        repeater.draw(new Canvas(), new Matrix(), 200);
        assertEquals(Arrays.asList(100, 200), shape.alphas);
    }
}
