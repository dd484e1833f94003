/*
 * Places an ad container over an activity's content view. The setters edit one shared LayoutParams
 * and reapply it to the container. show attaches the container to the content view of the given
 * activity, hide only makes it invisible, and destroy detaches and empties it. The params start at
 * full width, wrapped height and the gravity for position -1.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tornerel.ads.core.api.ad.UnityAdPosition;
import com.tornerel.ads.core.api.utils.ViewUtil;

/**
 * An overlay for a Unity game: puts the ad container over the activity's content at the set size
 * and position.
 */
public class UnityAdView {

    private Activity activity;
    private final FrameLayout container;
    /**
     * This one object is shared by all the setters, so a width, height or position set earlier
     * stays when another one is set.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            UnityAdPosition.getGravity(-1));

    public UnityAdView(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void setWidth(int widthPx) {
        params.width = widthPx;
        container.setLayoutParams(params);
    }

    public void setHeight(int heightPx) {
        params.height = heightPx;
        container.setLayoutParams(params);
    }

    public void setPosition(int unityAdPosition) {
        setPosition(unityAdPosition, 0, 0);
    }

    /**
     * x and y in px from the top left corner.
     */
    public void setPosition(int x, int y) {
        setPosition(0, x, y);
    }

    /**
     * x and y in px, offsets from the position's corner.
     */
    public void setPosition(int unityAdPosition, int x, int y) {
        params.gravity = UnityAdPosition.getGravity(unityAdPosition);
        // The same offsets go on opposite sides: with x 10 the container gets a 10 px margin on
        // both left and right, and y works the same way for top and bottom.
        params.setMargins(x, y, x, y);
        container.setLayoutParams(params);
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        this.activity = activity;
        // A view can have only one parent, so a container still held elsewhere, such as by a
        // previous activity's content view, is detached first.
        if (container.getParent() != null && container.getParent() != activity.findViewById(android.R.id.content)) {
            ViewUtil.removeFromParent(container);
        }
        // The container is added only when it has no parent, so calling show twice does not add it
        // twice.
        if (container.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, params);
        }
        container.setVisibility(FrameLayout.VISIBLE);
    }

    /**
     * The container stays attached, so a later show only has to make it visible again.
     */
    public void hide() {
        container.setVisibility(FrameLayout.GONE);
    }

    public void destroy() {
        ViewUtil.removeFromParent(container);
        container.removeAllViews();
    }
}
