package org.koin.generated.DefaultKy;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.reflect.KClass;

public abstract class ViewModelHelper {
    /**
     * Builds a ViewModelProvider over the given store with a Koin-backed factory and empty
     * creation extras. The provider returns an instance already held in the store or creates one
     * through the factory.
     */
    public static final ViewModel createViewModel(KClass viewModelClass, ViewModelStore store, String qualifierStr) {
        Class modelClass = kotlin.jvm.JvmClassMappingKt.getJavaClass(viewModelClass);
        KoinViewModelFactory factory = new KoinViewModelFactory(viewModelClass);
        ViewModelProvider provider = new ViewModelProvider(store, factory, CreationExtras.Empty.INSTANCE);
        // A non-null qualifier becomes the provider key, so each distinct string gets its own
        // instance in the same store; without a qualifier the class's default key is used.
        if (qualifierStr != null) {
            return provider.get(qualifierStr, modelClass);
        }
        return provider.get(modelClass);
    }

    public static final ViewModel getViewModel(androidx.compose.runtime.MutableState state) {
        // Throws ClassCastException if the state holds something other than a ViewModel.
        return (ViewModel) state.getValue();
    }

}
