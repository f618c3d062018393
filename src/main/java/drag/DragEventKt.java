package drag;

import android.view.DragEvent;

import androidx.compose.ui.geometry.Offset;

public abstract class DragEventKt {
    public static final DragEvent getDragEvent(DragEventWrapper dragEventWrapper) {
        return dragEventWrapper.getEvent();
    }

    public static final long getPackedOffset(DragEventWrapper dragEventWrapper) {
        float x = dragEventWrapper.getEvent().getX();
        float y = dragEventWrapper.getEvent().getY();
        // x fills the high 32 bits and y the low 32; the mask stops a negative y's sign bits from
        // overwriting x.
        return Offset.pack(((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L));
    }
}
