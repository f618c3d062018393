package app.payment;

import gk.d_2;
import gk.h_2;

/**
 * Builds a new SdkComponentImpl on each get; the module argument is unused.
 */
public final class SdkComponentFactory implements d_2 {

    public SdkComponentFactory(CoreModule coreModule) {
    }

    @Override
    public Object get() {
        SdkComponentImpl instance = new SdkComponentImpl();
        return h_2.e(instance);
    }
}
