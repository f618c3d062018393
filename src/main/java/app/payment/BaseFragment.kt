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

    abstract fun getViewModelClass(): Class<VM>

    abstract fun createBinding(): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding()
        viewBinding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadState()
        restoreSharedState()
        restoreState()
        initViews()
        setupViews()
        setupListeners()
        setupClickListeners()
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
}
