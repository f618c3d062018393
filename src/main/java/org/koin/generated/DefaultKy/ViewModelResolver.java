package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a5_2;
import androidx.compose.runtime.b5_2;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.reflect.KClass;

public abstract class ViewModelResolver {
    /**
     * Creates or fetches the view model from the owner's store under the given key, then wraps it
     * in a state.
     */
    public static androidx.compose.runtime.MutableState rememberViewModel(ViewModelStoreOwner owner, KClass modelClass, String key, a5_2 extras, int flags, Object obj, Composer composer) {
        androidx.compose.runtime.MutableState state = b5_2.j(ViewModelHelper.createViewModel(modelClass, owner.getViewModelStore(), key), extras, flags, obj);
        // Writes the state into the composer so the same instance comes back on recomposition.
        composer.t(state);
        return state;
    }
}
