/*
 * Abstract holder for a ToolbarOwner and a RequesterState, with attach and detach left to
 * subclasses. The owner and the state are set independently, so neither implies the other.
 */
package compose.toolbar;


public abstract class ToolbarRequester {
    private ToolbarOwner owner;

    private RequesterState state = RequesterState.Uninitialized;

    public final ToolbarOwner getOwner() {
        return this.owner;
    }

    public final ToolbarOwner requireOwner() {
        ToolbarOwner toolbarOwner = this.owner;
        // The double negation throws only in Uninitialized. In Detached or Attached the owner is
        // returned even if it is still null.
        if (!(this.state != RequesterState.Uninitialized)) {
            throw new IllegalStateException("ToolbarRequester is not initialized.");
        }
        return toolbarOwner;
    }

    public final void setOwner(ToolbarOwner toolbarOwner) {
        this.owner = toolbarOwner;
    }

    public final void setState(RequesterState requesterState) {
        this.state = requesterState;
    }

    public abstract void attach();

    public abstract void detach();
}
