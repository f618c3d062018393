package progress

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView

/**
 * Shows the progress bar and the view that blocks touches under it while at least one key has
 * asked for progress; hiding one key leaves the bar up for the others.
 */
class CommonInteractor(private val blockingView: View, private val progressBar: ImageView) {
    private val shownKeys = mutableSetOf<String>()

    init {
        blockingView.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    fun dispatch(status: ActivityStatus, key: String) {
        when (status) {
            ActivityStatus.SHOW_PROGRESS_BAR -> shownKeys += key
            ActivityStatus.HIDE_PROGRESS_BAR -> shownKeys -= key
        }
        val visible = shownKeys.isNotEmpty()
        blockingView.visibility = if (visible) View.VISIBLE else View.GONE
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        (progressBar.drawable as? Animatable)?.run { if (visible) start() else stop() }
    }
}
