package size;

import kotlin.coroutines.Continuation;

public interface Resizer {
    public static final ResizerCompanion Companion = ResizerCompanion.INSTANCE;
    /**
     * Built once from Size.ORIGINAL when the interface is initialized, then shared.
     */
    public static final Resizer DEFAULT = ResizerFactory.create(Size.Companion.getORIGINAL());

    public static final class ResizerCompanion {
        static final ResizerCompanion INSTANCE = new ResizerCompanion();

        private ResizerCompanion() {}
    }

    Object load(Continuation continuation);
}
