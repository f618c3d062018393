/*
 * Base class for screen fragments that registers each screen as a container with a
 * LanmenixBaseActivity while it is attached. On detach it runs and then drops the detach callbacks
 * kept in its view model. Its NavigationHost comes from getOrLoadScope. The host is activated on
 * resume and deactivated on pause, with the same ScopeParams built from arguments, activity,
 * scopeLevel and child fragment manager. Back presses go first to onBackPressed and then to the
 * router's back. Each created view logs a ScreenEvent for screenName.
 */
package app.navigation8

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import events.ScreenEvent
import keys.KeysState.ShownKeys
import logging.Logger
import app.navigation4.NavigationHost
import app.navigation4.Navigator
import navigation.ScopeParams
import org.koin.android.ext.android.inject
import ru.sylalio.lanmenix.core.ui.saa.BaseSingleActivity
import ru.sylalio.lanmenix.core.ui.saa.LanmenixBaseActivity

abstract class BaseScreenFragment : Fragment() {
    protected open val baseActivity: BaseSingleActivity
        get() = requireActivity() as BaseSingleActivity

    /**
     * The tag only matters when no root-scope host is bound yet; otherwise the existing binding is
     * reused, so this fragment's class name may not pick its host.
     */
    open val scopeManager: NavigationHost by lazy { getOrLoadScope(javaClass.simpleName) }

    /**
     * A missing argument bundle or key gives an empty name; requireActivity means the first read
     * must happen while attached, as in onResume.
     */
    protected val scopeParams: ScopeParams by lazy {
        ScopeParams(
            name = arguments?.getString("ChildNavigation:scope_name", "") ?: "",
            context = requireActivity(),
            depth = scopeLevel,
            fm = childFragmentManager,
        )
    }

    protected abstract val scopeLevel: Int

    protected abstract val screenName: String

    val navigator: Navigator get() = scopeManager.holder

    protected val sharedViewModel: CartProductInfoLoader by viewModels()

    private val scopeFactoryLazy = lazy { ShownKeys() }
    /**
     * The enabled state is read once, at first access; setBackPressEnabled keeps it current
     * afterwards. When onBackPressed returns false, the router bound under ScopeRootQualifier goes
     * back, not this fragment's own navigator.
     */
    private val backCallback: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(isBackEnabled) {
            override fun handleOnBackPressed() {
                if (!this@BaseScreenFragment.onBackPressed()) {
                    getRouter().back()
                }
            }
        }
    }

    protected val analytics: Logger by inject()

    protected abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    /**
     * Both writes are needed: the flag alone would not reach a callback that already exists.
     */
    protected fun setBackPressEnabled(value: Boolean) {
        sharedViewModel.setBackPressEnabled(value)
        backCallback.isEnabled = value
    }

    protected val isBackEnabled: Boolean get() = sharedViewModel.isBackPressEnabled()

    override fun onAttach(context: Context) {
        (baseActivity as? LanmenixBaseActivity)?.addContainer(this)
        super.onAttach(context)
    }

    open fun onBackPressed(): Boolean = false

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Registration runs here and again in onViewCreated. The guard in attachToActivity skips
        // it while this fragment is the one bound in Koin.
        attachToActivity()
        return createContentView(inflater, container, savedInstanceState)
    }

    override fun onDetach() {
        (baseActivity as? LanmenixBaseActivity)?.removeContainer(this)
        // The callbacks are invoked and then cleared, so each one runs at most once.
        sharedViewModel.detachCallbacks().forEach { listener -> listener.invoke(this) }
        sharedViewModel.detachCallbacks().clear()
        super.onDetach()
    }

    open fun onKeyDown(keyCode: Int, event: KeyEvent?) {
    }

    override fun onPause() {
        super.onPause()
        // Paired with activate in onResume through the same lazily built scopeParams.
        scopeManager.deactivate(scopeParams)
    }

    override fun onResume() {
        super.onResume()
        scopeManager.activate(scopeParams)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachToActivity()
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
        // added again for a recreated view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        super.onViewCreated(view, savedInstanceState)
        analytics.log(ScreenEvent(screenName))
    }

    private fun attachToActivity() {
        val activity = baseActivity as? LanmenixBaseActivity
        if (activity != null && getFragment() != this) {
            activity.addContainer(this)
        }
    }

    companion object {
        /** The scope depth a screen fragment gets when it names none. */
        const val DEFAULT_SCOPE_DEPTH = 0
    }
}
