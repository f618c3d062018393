package app.modifier.local;

import kotlin.jvm.functions.Function0;

/**
 * A key for a value that modifiers provide to the modifiers below them; its default factory gives
 * the value where no ancestor provides one.
 */
public abstract class ModifierLocal {

    private final Function0 defaultFactory;

    public ModifierLocal(Function0 defaultFactory, Object marker) {
        this.defaultFactory = defaultFactory;
    }

    public final Function0 getDefaultFactory() {
        return this.defaultFactory;
    }
}
