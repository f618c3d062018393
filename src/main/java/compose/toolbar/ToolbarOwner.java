package compose.toolbar;

/**
 * The node a ToolbarRequester is bound to; the requester hands its attach and detach on to it.
 */
public interface ToolbarOwner {
    void handleAttach();

    void handleDetach();
}
