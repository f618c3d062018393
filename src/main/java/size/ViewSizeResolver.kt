/*
 * Works out a view's target size for the Resizer load call, in pixels, or undefined for a
 * wrap-content side. load first tries the layout params and then the laid-out size. If either side
 * is still unknown, it suspends and registers a pre-draw listener that retries before each draw
 * and resumes once both sides resolve. Cancelling the coroutine unregisters the listener. Padding
 * is subtracted only when subtractPadding is set.
 */
package size

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

interface ViewSizeResolver : Resizer {

    /**
     * The [View] to measure.
     */
    val view: View

    /**
     * If true, the calculated size will not include the size of the padding.
     */
    val subtractPadding: Boolean

    override suspend fun load(): Size = awaitSize()

    private fun computeSize(): Size? {
        val w = getWidth() ?: return null
        val h = getHeight() ?: return null
        return Size(w, h)
    }

    private fun getWidth(): Dimension? {
        val params = view.layoutParams
        return resolveDimension(
            // Without layout params only the measured size is usable.
            layoutSize = params?.width ?: -1,
            measuredSize = view.width,
            paddingPx = if (subtractPadding) view.paddingLeft + view.paddingRight else 0,
        )
    }

    private fun getHeight(): Dimension? {
        val params = view.layoutParams
        return resolveDimension(
            // Without layout params only the measured size is usable.
            layoutSize = params?.height ?: -1,
            measuredSize = view.height,
            paddingPx = if (subtractPadding) view.paddingTop + view.paddingBottom else 0,
        )
    }

    /**
     * Wrap-content gives an undefined side; otherwise a positive layout size wins over the
     * measured one. Example: a layout width of 300 with padding 20 on each side and
     * subtractPadding set gives 260 pixels. MATCH_PARENT (-1) or missing params fall through to
     * the measured width, and a result of zero or less returns null.
     */
    private fun resolveDimension(layoutSize: Int, measuredSize: Int, paddingPx: Int): Dimension? = when {
        layoutSize == WRAP_CONTENT -> Dimension.UndefinedDimension.INSTANCE
        layoutSize - paddingPx > 0 -> Dimension.Pixels.of(Dimension.Pixels.requirePositive(layoutSize - paddingPx))
        measuredSize - paddingPx > 0 -> Dimension.Pixels.of(Dimension.Pixels.requirePositive(measuredSize - paddingPx))
        else -> null
    }

    private suspend fun awaitSize(): Size {

        // Returns at once when the view already resolves, so no listener is added.
        computeSize()?.let { return it }

        return suspendCancellableCoroutine { continuation ->

            val viewTreeObserver = view.viewTreeObserver

            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {

                // onPreDraw may run again before the listener is gone; resume only once.
                private var isResumed = false

                override fun onPreDraw(): Boolean {

                    val size = computeSize()

                    if (size != null) {
                        viewTreeObserver.removeOnPreDraw(this)
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(size)
                        }
                    }
                    // Returning true lets the frame draw; the listener only observes it.
                    return true
                }
            }

            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            continuation.invokeOnCancellation { viewTreeObserver.removeOnPreDraw(preDrawListener) }
        }
    }

    private fun ViewTreeObserver.removeOnPreDraw(listener: ViewTreeObserver.OnPreDrawListener) {
        // A dead observer rejects calls, so removal goes through the view's current observer
        // instead.
        if (isAlive) {
            removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
