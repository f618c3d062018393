package compose.toolbar;

/**
 * The traverse key that all CallbackNodes share, so a traversal finds them among other nodes.
 */
public final class CallbackNodeKey {
    public static final CallbackNodeKey INSTANCE = new CallbackNodeKey();

    private CallbackNodeKey() {
    }
}
