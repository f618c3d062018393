/*
 * Forwards every argument unchanged to DragGestureHandler.dragGesture and returns its modifier,
 * adding no behavior of its own.
 */
package gesture;

import dragging.DragController;

import kotlin.jvm.functions.Function0;

import androidx.compose.ui.Modifier;

public abstract class DragGestureKt {
    public static final Modifier dragGesture(DragController dragController, long dragId, Function0 coordinatesProvider) {
        return DragGestureHandler.dragGesture(dragController, dragId, coordinatesProvider);
    }
}
