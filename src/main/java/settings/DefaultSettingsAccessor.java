/*
 * Eagerly created singleton whose getDefaultSettings call returns the kotlinx coroutines Default
 * dispatcher on every call.
 */
package settings;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DefaultSettingsAccessor {
    public static final DefaultSettingsAccessor INSTANCE;

    static {
        INSTANCE = new DefaultSettingsAccessor();
    }

    private DefaultSettingsAccessor() {
    }


    public final CoroutineDispatcher getDefaultSettings(){
        return  Dispatchers.getDefault();

    }
}
