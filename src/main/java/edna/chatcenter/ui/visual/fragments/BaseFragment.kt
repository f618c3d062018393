/*
 * Base fragment that detects the soft keyboard opening or closing by watching the root view's
 * layout, and calls onScreenSizeChanged for subclasses once changes have stopped for 500 ms. The
 * global layout listener is added in onStart and removed in onStop. A flag makes repeated attach
 * or detach calls do nothing. Each layout pass runs onKeyboardChange, whose result restarts a
 * delayed job in coroutineScope, and onDestroyView cancels that scope. It also provides lazily
 * resolved file and UI-mode services.
 */
package edna.chatcenter.ui.visual.fragments

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.ui.visual.uiMode.UiModeProvider
import edna.chatcenter.ui.visual.utils.UiFileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * With the default scope, the debounced onScreenSizeChanged runs on the Main dispatcher.
 */
abstract class BaseFragment(
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : Fragment() {
    private var keyboardListenersAttached = false

    /**
     * Remembers the last detected state, so a closed-keyboard layout reports a change only once,
     * after the keyboard was open.
     */
    private var isKeyboardVisible = false

    /**
     * The pending debounced callback, replaced on every detected change.
     */
    private var onScreenSizeChangedJob: Job? = null

    protected var coroutineScope: CoroutineScope = coroutineScope

    internal val fileUtils: FileUtils by lazy {
        LocatorContext.locator.resolveInstance(FileUtils::class).instance as FileUtils
    }

    internal val uiFileUtils: UiFileUtils by lazy {
        LocatorContext.locator.resolveInstance(UiFileUtils::class).instance as UiFileUtils
    }

    internal val uiModeProvider: UiModeProvider by lazy {
        LocatorContext.locator.resolveInstance(UiModeProvider::class).instance as UiModeProvider
    }

    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
        coroutineScope.cancel()
    }

    override fun onStart() {
        super.onStart()
        attachKeyboardListeners()
    }

    override fun onStop() {
        super.onStop()
        detachKeyboardListeners()
    }

    /**
     * Does nothing by default; subclasses override it to react after the keyboard has settled open
     * or closed.
     */
    protected open fun onScreenSizeChanged() {

    }

    private fun attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return
        }
        // A new listener is created on each attach; detach clears it, so removal uses the same
        // instance that was added.
        initKeyboardListenerField { onKeyboardChange() }
        val rootView = view?.rootView
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardListenersAttached = true
    }

    private fun detachKeyboardListeners() {
        if (!keyboardListenersAttached) return
        val rootView = view?.rootView
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardLayoutListener = null
        keyboardListenersAttached = false
    }

    private fun initKeyboardListenerField(callback: () -> Unit) {
        keyboardLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                callback()
            }
    }

    private fun onKeyboardChange() {
        val r = Rect()
        view?.rootView?.getWindowVisibleDisplayFrame(r)
        val screenHeight = view?.rootView?.height ?: 0
        // The part of the root view below the visible frame; e.g. root height 2000 and r.bottom
        // 1200 gives 800, which exceeds 15% (300), so the keyboard counts as shown.
        val keypadHeight = screenHeight - r.bottom
        // While the keyboard stays open, every layout pass takes this branch and restarts the
        // debounce.
        if (keypadHeight > screenHeight * 0.15) {
            isKeyboardVisible = true
            onScreenSizeChangedDebounced()
        } else if (isKeyboardVisible) {
            isKeyboardVisible = false
            onScreenSizeChangedDebounced()
        }
    }

    private fun onScreenSizeChangedDebounced() {
        // Cancelling the previous job means only the last change within 500 ms reaches
        // onScreenSizeChanged.
        onScreenSizeChangedJob?.cancel()
        onScreenSizeChangedJob = coroutineScope.launch {
            delay(500)
            // Skips the callback if the job was cancelled while its delay was finishing.
            if (isActive) onScreenSizeChanged()
        }
    }
}
