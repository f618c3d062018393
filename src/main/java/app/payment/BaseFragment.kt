package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Base of the pay SDK's screens: inflates the screen's binding, builds its view model (with the
 * SDK session's factory when one is set) and runs the screen's hooks once the view exists: first
 * the state taken from the SDK, then the views and listeners, then the observers.
 */
abstract class BaseFragment<VM : BaseViewModel, B : ViewBinding> : Fragment() {

    var viewModelFactory: ViewModelProvider.Factory? = null

    /** Payment state taken over from the running SDK session, if any. */
    var sharedState: PaymentState? = null
    var state: PaymentState? = null
    var restoredState: PaymentState? = null

    protected var viewBinding: B? = null

    val binding: B
        get() = viewBinding ?: throw npi.spay.MissingBindingError.instance

    val viewModel: VM by lazy {
        val factory = viewModelFactory
        val provider = if (factory != null) ViewModelProvider(this, factory) else ViewModelProvider(this)
        provider[getViewModelClass()]
    }

    /** The screen's view model class; a screen names it through this or through [viewModelClass]. */
    open fun getViewModelClass(): Class<VM> = viewModelClass()

    open fun viewModelClass(): Class<VM> = getViewModelClass()

    /** The SDK shell's (the sheet hosting the screens) config, taken from the SDK component. */
    var shellConfig: ShellConfig? = null

    /** The payment state cached from the SDK's feature holder. */
    var cachedState: PaymentState? = null

    /** The SDK session whose state store the screens cache from; null while none runs. */
    val sdkFeatureHolder: SdkSession?
        get() = SdkHolder.session

    abstract fun createBinding(): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding()
        viewBinding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadState()
        onStartObserving()
        loadCachedState()
        setupAppearance()
        restoreSharedState()
        restoreState()
        initViews()
        setupViews()
        bindViewState()
        setupListeners()
        setupClickListeners()
        // A view re-created from saved state gets its listeners again through the screen's rebind.
        if (savedInstanceState == null) bindClickListeners() else rebindListeners()
        observeState()
        observeViewModel()
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    /** Takes the view-model factory from the SDK session. */
    open fun loadState() {}

    /** Takes the shared payment state from the SDK. */
    open fun restoreSharedState() {}

    /** Takes the screen's state from the SDK. */
    open fun restoreState() {}

    open fun initViews() {}

    open fun setupViews() {}

    open fun setupListeners() {}

    open fun setupClickListeners() {}

    /** Takes the view-model factory from the SDK component before the view model is built. */
    open fun onStartObserving() {}

    /** Takes the cached payment state from the SDK's feature holder. */
    open fun loadCachedState() {}

    /** Takes the SDK shell's appearance. */
    open fun setupAppearance() {}

    /** Puts the view model's current state into the views. */
    open fun bindViewState() {}

    open fun bindClickListeners() {}

    open fun rebindListeners() {}

    /** Starts collecting the view model's flows into the views. */
    open fun observeState() {}

    open fun observeViewModel() {}
}
