/*
 * Image-decoding helpers: a byte-pattern search over a buffered source, hardware bitmap config
 * checks, and mapping a Coil Dimension to a float.
 */
package app.imageloading;

import android.graphics.Bitmap;

import java.io.IOException;

import coil.size.Dimension;
import coil.size.Scale;

import kotlin.NoWhenBranchMatchedException;

import app.okio.BufferedSource;
import okio.ByteString;

public abstract class ImageUtils {

    public static final long indexOfBytes(BufferedSource bufferedSource, ByteString byteString, long fromIndex, long toIndex) {
        if (byteString.size() <= 0) {
            throw new IllegalArgumentException("bytes is empty");
        }
        byte b = byteString.getByte(0);
        // Candidate starts are searched below lastStart; with toIndex 10 and a 3-byte pattern,
        // lastStart is 7 and the loop ends once fromIndex reaches 7.
        long lastStart = toIndex - byteString.size();
        try {
            while (fromIndex < lastStart) {
                long jIndexOf = bufferedSource.indexOfByte(b, fromIndex, lastStart);
                // -1 means the first byte does not occur in range. A full match returns its index,
                // and a mismatch resumes the scan one byte past the candidate.
                if (jIndexOf == -1 || bufferedSource.rangeEquals(jIndexOf, byteString)) {
                    return jIndexOf;
                }
                fromIndex = jIndexOf + 1;
            }
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
        return -1L;
    }

    public static final boolean isHardwareConfig(Bitmap.Config config) {
        return config == Bitmap.Config.HARDWARE;
    }

    public static final float resolveScaleFactor(Dimension dimension, Scale scale) {
        if (dimension instanceof Dimension.Pixels) {
            return ((Dimension.Pixels) dimension).px;
        }
        // An undefined dimension maps to an extreme: FILL gives Float.MIN_VALUE, the smallest
        // positive float, and FIT gives Float.MAX_VALUE.
        switch (scale) {
            case FILL:
                return Float.MIN_VALUE;
            case FIT:
                return Float.MAX_VALUE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final Bitmap.Config ensureNotHardware(Bitmap.Config config) {
        // Null and HARDWARE both fall back to ARGB_8888.
        return config == null || isHardwareConfig(config) ? Bitmap.Config.ARGB_8888 : config;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
