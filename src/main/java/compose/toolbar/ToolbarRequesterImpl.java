/*
 * Forwards attach and detach to the owner's handleAttach and handleDetach when an owner is
 * present. Only detach goes through requireOwner, so only detach throws while the state is
 * Uninitialized.
 */
package compose.toolbar;

public final class ToolbarRequesterImpl extends ToolbarRequester {

    @Override
    public void attach() {
        ToolbarOwner origin = getOwner();
        if (origin != null) {
            origin.handleAttach();
        }
    }

    @Override
    public void detach() {
        ToolbarOwner origin = requireOwner();
        if (origin != null) {
            origin.handleDetach();
        }
    }
}
