/*
 * Declares dragging to a position given by two floats, plus a helper that fills in the second
 * float when it is omitted.
 */
package app.ui3;

public interface DraggableState {
    void dragTo(float f, float f2);

    /**
     * When bit 2 of mask is set, f2 is replaced by 0. A non-null marker always throws.
     */
    static void dragTo$default(DraggableState draggableState, float f, float f2, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dragTo");
        }
        if ((mask & 2) != 0) {
            f2 = 0.0f;
        }
        draggableState.dragTo(f, f2);
    }
}
