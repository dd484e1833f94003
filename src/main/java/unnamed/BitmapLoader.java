/*
 * Turns an image request into a bitmap, or null when none results.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapLoader {
    @Nullable
    Bitmap loadBitmap(ImageRequest request);
}
