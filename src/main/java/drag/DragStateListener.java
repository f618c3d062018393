/*
 * Callbacks for each phase of a drag, each receiving the wrapped event. Only onDrop returns a
 * result.
 */
package drag;

public interface DragStateListener {
    void onDragEntered(DragEventWrapper event);

    void onDragMoved(DragEventWrapper event);

    void onDragExited(DragEventWrapper event);

    boolean onDrop(DragEventWrapper event);

    void onDragLeft(DragEventWrapper event);

    void onDragEnded(DragEventWrapper event);
}
