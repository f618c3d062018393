/*
 * Static checks on orientation and EXIF policy: whether any rotation is present, whether it swaps
 * width and height, and whether EXIF data should be honoured for a MIME type.
 */
package image.request;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.SetsKt;
import image.source.Orientation;

public abstract class ImageUtils {
    private static final Set<String> exifMimeTypes = SetsKt.setOf("image/jpeg", "image/webp", "image/heic", "image/heif");

    public static final boolean hasRotation(Orientation cellInfoBase) {
        return cellInfoBase.getRotationDegrees() > 0;
    }

    public static final boolean isDimensionSwapped(Orientation cellInfoBase) {
        // Only exactly 90 or 270 count, so 180 or 450 leave dimensions unswapped.
        return cellInfoBase.getRotationDegrees() == 90 || cellInfoBase.getRotationDegrees() == 270;
    }

    public static final boolean isExifRespected(ExifOrientationPolicy exifOrientationPolicy, String mimeType) {
        // Dispatches on ordinal: IGNORE gives false, RESPECT_PERFORMANCE is true only for the four
        // listed MIME types, so a null mimeType gives false, and RESPECT_ALL gives true.
        int ordinal = exifOrientationPolicy.ordinal();
        if (ordinal == 0) {
            return false;
        }
        if (ordinal == 1) {
            return mimeType != null && exifMimeTypes.contains(mimeType);
        }
        if (ordinal == 2) {
            return true;
        }
        throw new NoWhenBranchMatchedException();
    }
}
