/*
 * Base fragment that builds its view from a subclass-supplied binding and logs a screen event each
 * time that view is created. After creation, it pads the root view at the top or for the status
 * bar, depending on the arguments. The binding exists only from onCreateView until onDestroyView.
 */
package offers.subscription2

import analytics4.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.format.ToastHelper
import app.image.ImageLoader2
import app.ui.applyStatusBarPadding
import app.ui.applyTopPadding
import logging.Logger
import events.ScreenEvent
import org.koin.android.ext.android.inject

abstract class TalviRioBaseFragment<VB : ViewBinding> : Fragment() {
    protected val eventTracker: AnalyticsManager by inject()
    protected val analytics: Logger by inject()
    protected val messageShower: ToastHelper by inject()
    protected val service: ImageLoader2 by inject()
    private var _binding: VB? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        analytics.log(ScreenEvent("TalviRioBaseFragment"))
        // The binding has to be stored before the next line, because the binding getter reads the
        // field.
        this._binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it does not outlive its views, and the binding getter throws from
        // here on.
        _binding = null
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one that is not a String, becomes "", so it takes the status-bar
        // branch. For example, "checkout" leads to top padding, while "  " leads to status-bar
        // padding.
        val scopeName = arguments?.get("ChildNavigation:scope_name") as? String ?: ""
        val v = binding.root
        if (scopeName.isNotBlank()) {
            applyTopPadding(v)
        } else {
            applyStatusBarPadding(v)
        }
    }

    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView, so subclasses may
     * use it only while the view exists.
     */
    protected val binding: VB
        get() = _binding!!
}
