/*
 * Shows one of three drawables chosen from a clamped progress value. The progress setter and each
 * drawable setter re-run the choice, so the image matches the latest state in whatever order they
 * are called.
 */
package edna.chatcenter.ui.visual.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * A file's download button: shows the start, in-progress or completed image for its state on a tinted background.
 */
open class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /**
     * All three start null, so no image shows until the drawable for the current state has been
     * set.
     */
    private var startDownloadDrawable: Drawable? = null
    private var inProgressDrawable: Drawable? = null
    private var completedDrawable: Drawable? = null

    /** 0 before the download, 1..99 while it runs, 100 when done. */
    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped: -5 is stored as 0 and shows the start drawable, and
            // 150 is stored as 100 and shows the completed one.
            field = value.coerceIn(0, 100)
            showState()
        }

    fun setStartDownloadDrawable(drawable: Drawable?) {
        startDownloadDrawable = drawable
        showState()
    }

    fun setInProgress(drawable: Drawable?) {
        inProgressDrawable = drawable
        showState()
    }

    fun setCompletedDrawable(drawable: Drawable?) {
        completedDrawable = drawable
        showState()
    }

    fun setBackgroundColorResId(colorResId: Int) {
        // A resource id of 0 is ignored and the current background stays; any other id is resolved
        // to a color through the context.
        if (colorResId != 0) setBackgroundColor(ContextCompat.getColor(context, colorResId))
    }

    /**
     * If the drawable for the current state is still null, the image is cleared.
     */
    private fun showState() {
        setImageDrawable(
            when (progress) {
                0 -> startDownloadDrawable
                100 -> completedDrawable
                else -> inProgressDrawable
            }
        )
    }
}
