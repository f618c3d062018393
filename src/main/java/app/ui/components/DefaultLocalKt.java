package app.ui.components;

import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class DefaultLocalKt {
    /**
     * Composition local whose default value is a {@link TextFieldStyle} built with all defaults.
     */
    private static final ProvidableCompositionLocal DefaultLocal = androidx.compose.runtime.m0_2.j(() -> createDefault());

    /**
     * Returns a new instance on each call.
     */
    private static final TextFieldStyle createDefault() {
        return new TextFieldStyle(null, null, null, 7, null);
    }

    /**
     * Always returns the same local. Its default is what readers get when no value is provided.
     */
    public static final ProvidableCompositionLocal getDefaultLocal() {
        return DefaultLocal;
    }
}
