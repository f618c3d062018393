/*
 * Reads EXIF orientation from an image stream and applies it to a decoded bitmap. readOrientation
 * peeks the source, so the EXIF read does not consume bytes that later decoding needs, and it
 * returns Orientation.NONE when the policy rejects the type. applyOrientation builds a matrix that
 * flips and rotates about the bitmap centre, shifts the result back to the origin, draws into a
 * new bitmap and recycles the input.
 */
package image.source;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import app.okio.BufferedSource;
import exif.ExifReader;
import imageutil.Bitmaps;

public final class BitmapTransformer {

    public static final BitmapTransformer INSTANCE = new BitmapTransformer();

    private static final Paint PAINT = new Paint(3);

    private BitmapTransformer() {
    }

    public final Orientation readOrientation(String mimeType, BufferedSource source, OrientationPolicy policy) {
        if (policy.supports(mimeType, source)) {
            ExifReader exifReader = new ExifReader(new BoundedInputStream(source.peek().inputStream()));
            return new Orientation(exifReader.isFlipped(), exifReader.getRotationDegrees());
        }
        return Orientation.NONE;
    }

    public final Bitmap applyOrientation(Bitmap bitmap, Orientation orientation) {
        if (!orientation.isFlipped() && !OrientationKt.hasRotation(orientation)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float half = 2;
        float width = bitmap.getWidth() / half;
        float height = bitmap.getHeight() / half;
        if (orientation.isFlipped()) {
            matrix.postScale(-1.0f, 1.0f, width, height);
        }
        if (OrientationKt.hasRotation(orientation)) {
            matrix.postRotate(orientation.getRotationDegrees(), width, height);
        }
        RectF rectF = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rectF);
        float left = rectF.left;
        // Rotating about the centre moves the bounds. For example, a 200x100 bitmap turned 90
        // degrees about (100,50) maps to left 50 and top -50, so translating by (-50, 50) places
        // it at 0,0 inside the 100x200 output.
        if (left != 0.0f || rectF.top != 0.0f) {
            matrix.postTranslate(-left, -rectF.top);
        }
        Bitmap transformed = OrientationKt.isQuarterTurn(orientation) ? Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmaps.safeConfig(bitmap)) : Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmaps.safeConfig(bitmap));
        new Canvas(transformed).drawBitmap(bitmap, matrix, PAINT);
        // The input is recycled, so callers must not use the bitmap they passed in after a
        // transform; only the unchanged path hands it back as is.
        bitmap.recycle();
        return transformed;
    }
}
