package unnamed;

/**
 * A request for one image, handed to a {@link BitmapLoader}.
 */
public final class ImageRequest {
}
