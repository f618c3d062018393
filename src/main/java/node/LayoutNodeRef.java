package node;

/**
 * A reference to laid-out content, as a LayoutSource hands it out for given coordinates.
 */
public interface LayoutNodeRef {
}
