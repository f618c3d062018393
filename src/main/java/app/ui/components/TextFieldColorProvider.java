package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

/**
 * Provides color values for a particular text field state.
 */
public interface TextFieldColorProvider {
    /**
     * Represents the color of a text field suffix based on two state flags.
     *
     * @return the color of the suffix
     */
    State getSuffixColor(boolean enabled, boolean isError, Composer composer, int i);

    /**
     * Represents the color of a text field prefix based on two state flags.
     *
     * @return the color of the prefix
     */
    State getPrefixColor(boolean enabled, boolean isError, Composer composer, int i);

    /**
     * Represents the color to be used for the cursor in the text field.
     *
     * @return the color for the cursor
     */
    State getCursorColor(boolean isError, Composer composer, int i);
}
