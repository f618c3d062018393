/*
 * Supports the add-product bottom sheet with small callback and provider objects. Text watchers
 * re-check whether saving is allowed, and a visibility callback switches the group adapter and the
 * view model's selection together. A set of argument readers pull typed values from the fragment's
 * arguments and fail when a required value is missing and no fallback is given. Further providers
 * look up an analytics manager, logger, image loader and offer navigator from the component's
 * scope, and two factories build the add-product and select-products view models from an owner,
 * creation extras, a qualifier and parameters.
 */
package app.tellera.search

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CheckoutFormBinding
import app.profile2.MainScreenTab
import app.offer3.OfferNavigator
import pm.FunctionDelegate
import app.image.ImageLoader2
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import app.viewmodel.AddProductViewModel
import app.viewmodel.SelectProductsViewModel
import analytics4.AnalyticsManager

/**
 * Adapts a one-argument function to a LiveData observer and passes each emitted value straight to
 * it.
 */
internal class FunctionObserver(
    private val function: kotlin.jvm.functions.Function1<Any, Unit>
) : androidx.lifecycle.Observer<Any>, kotlin.jvm.internal.FunctionAdapter {
    /**
     * Casts the wrapped function on every read, so a function that is not a FunctionDelegate
     * throws ClassCastException here, including from equals and hashCode.
     */
    override val functionDelegate: FunctionDelegate
        get() = function as FunctionDelegate

    override fun onChanged(value: Any) {
        function(value)
    }

    /**
     * Two observers are equal when they wrap the same delegate, so an equality lookup such as
     * removing an observer matches a different wrapper around that delegate; any other object is
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is androidx.lifecycle.Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

/**
 * Re-evaluates the save button after each edit, so the button follows isSaveEnabled on every
 * keystroke rather than only at setup.
 */
internal class SubmitButtonWatcher(private val binding: CheckoutFormBinding, private val bottomSheet: AddProductBottomSheet) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable) {
        binding.saveButton.isEnabled = bottomSheet.isSaveEnabled()
    }
}

/**
 * Behaves like SubmitButtonWatcher, which lets a second input field drive the same save button.
 */
internal class SubmitButtonWatcherAlt(private val binding: CheckoutFormBinding, private val bottomSheet: AddProductBottomSheet) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable) {
        binding.saveButton.isEnabled = bottomSheet.isSaveEnabled()
    }
}

// Bound reference to AddProductBottomSheet.onCategoryClick.
internal class CategoryClickRef(private val receiver: AddProductBottomSheet) : en.ElementShimmer {
    /**
     * The untyped arguments are cast to the handler's real types, so a caller passing, say, a
     * non-Number index or a null name gets a cast failure instead of a call.
     */
    override fun invoke(index: Any?, name: Any?, selected: Any?, items: Any?) {
        receiver.onCategoryClick((index as Number).toInt(), name as String, selected as Boolean, items as List<String>)
    }
}

/**
 * Keeps the view model's selection, the adapter's enabled state and its label in step whenever
 * visibility flips.
 */
internal class GroupToggleCallback(
    private val recyclerView: RecyclerView,
    private val bottomSheet: AddProductBottomSheet,
    private val selectedLabel: String,
    private val unselectedLabel: String
) : catalogue.offers.ui.VisibilityListener {
    override fun onVisibilityChanged(isLoading: Boolean) {
        // Layout is requested before the state changes, so the list is measured again after the
        // toggle.
        recyclerView.requestLayout()
        // True posts a selection of true, enables the adapter and shows the selected label with
        // trailing spaces added; false posts false, disables it and shows the unselected label
        // unchanged.
        if (isLoading) {
            bottomSheet.viewModel.postSelection(true)
            bottomSheet.groupAdapter.setEnabledState(true)
            bottomSheet.groupAdapter.setLabel("${selectedLabel}                         ")
        } else {
            bottomSheet.viewModel.postSelection(false)
            bottomSheet.groupAdapter.setEnabledState(false)
            bottomSheet.groupAdapter.setLabel(unselectedLabel)
        }
    }
}

internal class ArgumentOrDefault(
    private val fragment: androidx.fragment.app.Fragment,
    private val key: String,
    private val defaultValue: Any?
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * Falls back to the default when the fragment has no arguments or the key maps to null; any
     * stored type is returned as is.
     */
    override fun invoke(): Any? = fragment.arguments?.get(key) ?: defaultValue
}

internal class RequiredBooleanArgument(
    private val fragment: androidx.fragment.app.Fragment,
    private val key: String,
    private val fallback: Any?
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * Returns the stored value only if it is a Boolean; a missing key or a value of another type
     * yields the fallback.
     */
    override fun invoke(): Any? {
        val value = fragment.arguments?.get(key)
        // A null fallback is rejected with IllegalArgumentException naming the key, so missing
        // arguments fail here instead of returning null.
        return if (value is Boolean) value else fallback.also {
            requireNotNull(it) { "Value for key $key doesn't exist" }
        }
    }
}

internal class RequiredListArgument(
    private val fragment: androidx.fragment.app.Fragment,
    private val key: String,
    private val fallback: Any?
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * Accepts only an ArrayList value; the element type is not checked.
     */
    override fun invoke(): Any? {
        val value = fragment.arguments?.get(key)
        return if (value is ArrayList<*>) value else fallback.also {
            requireNotNull(it) { "Value for key $key doesn't exist" }
        }
    }
}

internal class RequiredBooleanArgumentAlt(
    private val fragment: androidx.fragment.app.Fragment,
    private val key: String,
    private val fallback: Any?
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * Same rule as RequiredBooleanArgument: a Boolean is returned, otherwise the fallback, which
     * must not be null.
     */
    override fun invoke(): Any? {
        val value = fragment.arguments?.get(key)
        return if (value is Boolean) value else fallback.also {
            requireNotNull(it) { "Value for key $key doesn't exist" }
        }
    }
}

internal class RequiredOpenFromArgument(
    private val fragment: androidx.fragment.app.Fragment,
    private val key: String,
    private val fallback: Any?
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        val value = fragment.arguments?.get(key)
        // Only an AddProductOpenFrom value is accepted; for example, a String under this key still
        // falls through to the fallback.
        return if (value is AddProductOpenFrom) value else fallback.also {
            requireNotNull(it) { "Value for key $key doesn't exist" }
        }
    }
}

internal class RequiredSourceArgument(
    private val fragment: androidx.fragment.app.Fragment,
    private val key: String,
    private val fallback: Any?
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        val value = fragment.arguments?.get(key)
        // Only a Source value is accepted, otherwise the non-null fallback is required.
        return if (value is Source) value else fallback.also {
            requireNotNull(it) { "Value for key $key doesn't exist" }
        }
    }
}

internal class RequiredModelArgument(
    private val fragment: androidx.fragment.app.Fragment,
    private val key: String,
    private val fallback: Any?
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        val value = fragment.arguments?.get(key)
        // Only a MainScreenTab value is accepted, otherwise the non-null fallback is required.
        return if (value is MainScreenTab) value else fallback.also {
            requireNotNull(it) { "Value for key $key doesn't exist" }
        }
    }
}

internal class KoinProviderOne(
    private val component: android.content.ComponentCallbacks,
    private val qualifier: app.keys.ValueHolder?,
    private val parameters: kotlin.jvm.functions.Function0<Any?>?
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        // Each call resolves the analytics manager afresh from the component's scope with the
        // given qualifier and parameters.
        return app.koin2.ScopeExtensions.getScope(component).get(AnalyticsManager::class, qualifier, parameters)
    }
}

internal class KoinProviderTwo(
    private val component: android.content.ComponentCallbacks,
    private val qualifier: app.keys.ValueHolder?,
    private val parameters: kotlin.jvm.functions.Function0<Any?>?
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        // Resolves the logger from the component's scope on each call.
        return app.koin2.ScopeExtensions.getScope(component).get(logging.Logger::class, qualifier, parameters)
    }
}

internal class KoinProviderThree(
    private val component: android.content.ComponentCallbacks,
    private val qualifier: app.keys.ValueHolder?,
    private val parameters: kotlin.jvm.functions.Function0<Any?>?
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        // Resolves the image loader from the component's scope on each call.
        return app.koin2.ScopeExtensions.getScope(component).get(ImageLoader2::class, qualifier, parameters)
    }
}

internal class KoinProviderFour(
    private val component: android.content.ComponentCallbacks,
    private val qualifier: app.keys.ValueHolder?,
    private val parameters: kotlin.jvm.functions.Function0<Any?>?
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        // Resolves the offer navigator from the component's scope on each call.
        return app.koin2.ScopeExtensions.getScope(component).get(OfferNavigator::class, qualifier, parameters)
    }
}

/**
 * Returns the fragment itself, which as a ViewModelStoreOwner can serve as an owner provider.
 */
internal class FragmentProvider(
    private val fragment: androidx.fragment.app.Fragment
) : kotlin.jvm.functions.Function0<androidx.fragment.app.Fragment> {
    override fun invoke(): androidx.fragment.app.Fragment = fragment
}

internal class ViewModelFactoryOne(
    private val fragment: androidx.fragment.app.Fragment,
    private val qualifier: app.keys.ValueHolder?,
    private val ownerProvider: kotlin.jvm.functions.Function0<Any?>,
    private val extrasProvider: kotlin.jvm.functions.Function0<Any?>?,
    private val parametersProvider: kotlin.jvm.functions.Function0<Any?>?
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModel> {
    override fun invoke(): androidx.lifecycle.ViewModel {
        // The owner provider must return a ViewModelStoreOwner, otherwise this cast throws.
        val owner = ownerProvider() as androidx.lifecycle.ViewModelStoreOwner
        val viewModelStore = owner.viewModelStore
        // Uses the fragment's default creation extras when no extras provider is set or it returns
        // null.
        val extras = (extrasProvider?.invoke() as CreationExtras?)
            ?: fragment.defaultViewModelCreationExtras
        // The scope comes from the fragment even when the store comes from a different owner.
        val scope = app.koin2.ScopeExtensions.getScope(fragment)
        // Creates or fetches the AddProductViewModel in the owner's store using the extras,
        // qualifier, scope and parameters.
        return viewmodel.creation.ViewModelHelper.createViewModel(
            AddProductViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parametersProvider
        )
    }
}

internal class FragmentProviderAlt(
    private val fragment: androidx.fragment.app.Fragment
) : kotlin.jvm.functions.Function0<androidx.fragment.app.Fragment> {
    /**
     * Returns the fragment itself for use as a view model owner.
     */
    override fun invoke(): androidx.fragment.app.Fragment = fragment
}

internal class ViewModelFactoryTwo(
    private val fragment: androidx.fragment.app.Fragment,
    private val qualifier: app.keys.ValueHolder?,
    private val ownerProvider: kotlin.jvm.functions.Function0<Any?>,
    private val extrasProvider: kotlin.jvm.functions.Function0<Any?>?,
    private val parametersProvider: kotlin.jvm.functions.Function0<Any?>?
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModel> {
    override fun invoke(): androidx.lifecycle.ViewModel {
        // As in ViewModelFactoryOne, the owner must be a ViewModelStoreOwner, and null extras fall
        // back to the fragment's defaults.
        val owner = ownerProvider() as androidx.lifecycle.ViewModelStoreOwner
        val viewModelStore = owner.viewModelStore
        val extras = (extrasProvider?.invoke() as CreationExtras?)
            ?: fragment.defaultViewModelCreationExtras
        val scope = app.koin2.ScopeExtensions.getScope(fragment)
        // Creates or fetches the SelectProductsViewModel in the owner's store using the fragment's
        // scope.
        return viewmodel.creation.ViewModelHelper.createViewModel(
            SelectProductsViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parametersProvider
        )
    }
}
