/*
 * Hosts a subclass's composable Content inside a fragment. createContentView inflates the
 * container layout and keeps its root as a ComposeView. onViewCreated then sets that view's
 * content, wrapped in AppTheme, and expects the view to be stored by then. onDetach drops the
 * reference, so requireComposeView only works between those two points.
 */
package ru.sylalio.lanmenix.core.ui.saa.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.navigation8.BaseScreenFragment
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.AppTheme

/**
 * Base class for fragments whose [Content] is rendered as Compose.
 */
abstract class LanmenixSimpleComposeContainer : BaseScreenFragment(), ParcelableScreen {

    private var layoutResId: Int = 0

    private var composeView: ComposeView? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws ClassCastException if the root of R.layout.container is not
        // a ComposeView.
        return inflater.inflate(R.layout.container, container, false).also { view ->
            composeView = view as ComposeView
        }
    }

    /**
     * Throws NullPointerException when called before createContentView has stored the view or
     * after onDetach has cleared it.
     */
    protected fun requireComposeView(): ComposeView = composeView!!

    @Composable
    abstract override fun Content()

    override fun onDetach() {
        composeView = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireComposeView().apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, not when
            // the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // The label makes explicit that the fragment's own Content is the one called
                    // inside the theme.
                    this@LanmenixSimpleComposeContainer.Content()
                }
            }
        }
    }

    override val scopeLevel: Int
        get() = layoutResId
}
