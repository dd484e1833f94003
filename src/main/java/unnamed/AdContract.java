package unnamed;

import com.airbnb.lottie.animation.content.KeyPathElementContent;

/**
 * Joins content-item and ad-component roles in one type.
 */
public interface AdContract extends KeyPathElementContent {
}
