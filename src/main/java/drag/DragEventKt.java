package drag;

import android.view.DragEvent;

public abstract class DragEventKt {
    public static final DragEvent getDragEvent(DragEventWrapper dragEventWrapper) {
        return dragEventWrapper.getEvent();
    }

    public static final long getPackedOffset(DragEventWrapper dragEventWrapper) {
        float x = dragEventWrapper.getEvent().getX();
        float y = dragEventWrapper.getEvent().getY();
        // x fills the high 32 bits and y the low 32; the mask stops a negative y's sign bits from
        // overwriting x.
        // The packed long is the Offset value class's own representation.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
    }
}
