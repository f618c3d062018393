/*
 * A marker interface: a pointer-input modifier node that adds no members of its own.
 */
package drag;

import androidx.compose.ui.node.PointerInputModifierNode;

public interface DragEventHandler extends PointerInputModifierNode {}
