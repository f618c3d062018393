package tracing;

import store.CartConfig;
import store.ContactStore;

/**
 * Both enabling and logger creation are decided per contact store.
 */
public interface Tracer {
    void configure(CartConfig config, Object any);

    TraceLogger createLogger(ContactStore contactStore);

    boolean isEnabled(ContactStore contactStore);
}
