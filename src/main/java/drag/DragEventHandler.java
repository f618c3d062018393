package drag;

import renbera.PointerNode;

/**
 * Declares no members of its own beyond those of PointerNode.
 */
public interface DragEventHandler extends PointerNode {}
