/*
 * Base class for dialog fragments that gives subclasses the attached Context, a ViewFabric and
 * FileUtils taken from the service locator on first use, and a coroutine scope on the Main
 * dispatcher. The context is set in onAttach. Coroutines launched in the scope are cancelled when
 * the view is destroyed.
 */
package edna.chatcenter.ui.visual.fragments

import android.content.Context
import androidx.fragment.app.DialogFragment
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Assigned in onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var dialogContext: Context

    /**
     * Resolved on first access rather than at construction, so the locator only needs to be ready
     * by then.
     */
    protected val viewFabric: ViewFabric by lazy {
        LocatorContext.locator.resolveInstance(ViewFabric::class).instance as ViewFabric
    }

    protected val fileUtils: FileUtils by lazy {
        LocatorContext.locator.resolveInstance(FileUtils::class).instance as FileUtils
    }

    protected val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dialogContext = context
    }

    override fun onDestroyView() {
        super.onDestroyView()
        coroutineScope.cancel()
    }
}
