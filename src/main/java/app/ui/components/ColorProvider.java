package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

/**
 * Provides color values for a particular component depending on its state.
 */
public interface ColorProvider {
    /**
     * Represents the content color depending on enabled states of the component.
     *
     * @param enabled    whether the component is enabled or disabled
     * @return the color for the content
     */
    State getContentColor(boolean enabled, Composer composer, int i);

    /**
     * Represents the container color depending on enabled states of the component.
     *
     * @param enabled    whether the component is enabled or disabled
     * @return the container color for the content
     */
    State getContainerColor(boolean enabled, Composer composer, int i);
}
