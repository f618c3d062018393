/*
 * An immutable holder for one Android DragEvent. It is set once in the constructor and read back
 * through getEvent.
 */
package drag;

import android.view.DragEvent;

public final class DragEventWrapper {
    private final DragEvent event;

    public DragEventWrapper(DragEvent event) {
        this.event = event;
    }

    public final DragEvent getEvent() {
        return event;
    }
}
