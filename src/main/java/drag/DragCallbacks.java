/*
 * Start and end hooks for a drag, each given a DragStateListener. Only the start hook returns a
 * boolean.
 */
package drag;

public interface DragCallbacks {
    boolean onDragStart(DragStateListener listener);

    void onDragEnd(DragStateListener listener);
}
