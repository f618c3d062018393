/*
 * Casts any object to ImageDecoder.OnHeaderDecodedListener; an argument of another type fails at
 * the cast with ClassCastException.
 */
package image.source;

import android.graphics.ImageDecoder;

public abstract class ImageDecoderKt {
    public static ImageDecoder.OnHeaderDecodedListener asOnHeaderDecodedListener(Object listener) {
        return (ImageDecoder.OnHeaderDecodedListener) listener;
    }
}
