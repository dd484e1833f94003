/*
 * Draws the shapes that come before it in a shape list several times, each copy moved by a
 * per-index repeater transform and faded between a start and an end opacity. absorbContent must
 * run first: it pulls the earlier list items out into a private ContentGroup, and getPath, draw,
 * getBounds and setContents all delegate to that group. The copy count, the offset and the
 * transform are keyframe animations registered on the layer, and each one reports changes back
 * through onValueChanged so the drawable is invalidated.
 */
package com.airbnb.lottie.animation.content;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class ContentRepeater implements DrawingContent, PathContent, KeyPathElementContent, GreedyContent,
        BaseKeyframeAnimation.AnimationListener {
    private final LottieDrawable lottieDrawable;

    private final BaseKeyframeAnimation<Float, Float> copies;
    private final BaseKeyframeAnimation<Float, Float> offset;
    private final TransformKeyframeAnimation transform;
    private final String name;
    private final boolean hidden;
    /**
     * Scratch matrix shared by getPath and draw; each copy overwrites it with set before use, so
     * nothing carries over between copies or between calls.
     */
    private final Matrix transformMatrix = new Matrix();
    /**
     * getPath returns this same instance, so a result a caller kept from an earlier call is reset
     * and refilled on the next call.
     */
    private final Path path = new Path();
    private final BaseLayer layer;

    /**
     * Null until absorbContent runs; setContents, getPath, draw and getBounds all need that call
     * to have happened first.
     */
    private ContentGroup contentGroup;

    public ContentRepeater(LottieDrawable lottieDrawable, BaseLayer layer,
                           Repeater contentModel) {
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;

        name = contentModel.getName();
        hidden = contentModel.isHidden();

        copies = contentModel.getCopies().createAnimation();
        layer.addAnimation(copies);
        copies.addUpdateListener(this);

        offset = contentModel.getOffset().createAnimation();
        layer.addAnimation(offset);
        offset.addUpdateListener(this);

        transform = contentModel.getTransform().createAnimation();
        transform.addAnimationsToLayer(layer);
        transform.addListener(this);
    }

    @Override
    public void absorbContent(ListIterator<Content> contentItemListIterator) {
        // A second call keeps the group already built instead of absorbing the list again.
        if (contentGroup != null) {
            return;
        }
        // Absorbs the contents before this one in the list.
        while (contentItemListIterator.hasPrevious() && contentItemListIterator.previous() != this) {
            // Move the iterator back to this item.
        }
        List<Content> contentsAbove = new ArrayList<>();
        // Continuing the example, B and then A are taken and removed from the shared list, so they
        // no longer draw on their own, only through the group.
        while (contentItemListIterator.hasPrevious()) {
            contentsAbove.add(contentItemListIterator.previous());
            contentItemListIterator.remove();
        }

        // Restore the original order of the absorbed contents.
        Collections.reverse(contentsAbove);

        contentGroup = new ContentGroup(lottieDrawable, layer, "Repeater", hidden, contentsAbove,
                null);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        contentGroup.setContents(contentsBefore, contentsAfter);
    }

    @Override
    public Path getPath() {
        Path path = contentGroup.getPath();

        this.path.reset();

        float copies = this.copies.getValue();
        float offset = this.offset.getValue();

        // The copy count is truncated, so 2.7 gives indices 1 and 0; each index plus the offset
        // selects the transform, so offset 0.5 uses 1.5 and then 0.5, and every copy is appended
        // into one combined path.
        for (int i = (int) copies - 1; i >= 0; i--) {
            transformMatrix.set(transform.getMatrixForRepeater(i + offset));
            this.path.addPath(path, transformMatrix);
        }

        return this.path;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float copies = this.copies.getValue();
        float offset = this.offset.getValue();
        // Opacity keyframes are on a 0 to 100 scale; dividing gives 0 to 1 multipliers for
        // parentAlpha.
        float startOpacity = transform.getStartOpacity().getValue() / 100f;
        float endOpacity = transform.getEndOpacity().getValue() / 100f;

        // Render the original contents repeatedly, interpolating the opacity
        // from start to end by copy index.
        int startIndex = (int) copies - 1;
        // Counting down draws the highest index first, so copy 0 is drawn last and lands on top.
        for (int i = startIndex; i >= 0; i--) {
            // Starting from the parent matrix and pre-concatenating applies the copy's transform
            // in local space before the parent's.
            transformMatrix.set(parentMatrix);

            // With 3 copies, start 100 and end 50: i=2 gives scale 2/3 and opacity about 0.67, so
            // alpha about 170 of 255; i=0 gives scale 0 and the full parentAlpha.
            float scale = i / copies;

            transformMatrix.preConcat(transform.getMatrixForRepeater(i + offset));

            float currentOpacity = MiscUtils.lerp(startOpacity, endOpacity, scale);

            contentGroup.draw(canvas, transformMatrix, (int) (parentAlpha * currentOpacity));
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        contentGroup.getBounds(outBounds, parentMatrix, applyParents);
    }

    @Override
    public void onValueChanged() {
        // Runs for the copy, offset and transform animations hooked up in the constructor, so any
        // of them changing schedules a redraw.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property,
                                     @Nullable LottieValueCallback<T> callback) {
        // Transform properties are tried first; only when the transform did not take the property
        // are copies and offset checked, and any other property is ignored.
        if (transform.applyValueCallback(property, callback)) {
            return;
        }
        if (property == LottieProperty.REPEATER_COPIES) {
            copies.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.REPEATER_OFFSET) {
            offset.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }
}
