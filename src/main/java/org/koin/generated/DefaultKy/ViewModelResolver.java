package org.koin.generated.DefaultKy;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.reflect.KClass;

public abstract class ViewModelResolver {
    /**
     * Creates or fetches the view model from the owner's store under the given key; the store keeps
     * the same instance for the key across recompositions.
     */
    public static ViewModel rememberViewModel(ViewModelStoreOwner owner, KClass modelClass, String key) {
        return ViewModelHelper.createViewModel(modelClass, owner.getViewModelStore(), key);
    }
}
