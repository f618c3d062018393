/*
 * Tells whether a view is shown and overlaps a container's visible area.
 */
package z50

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

object ViewVisibilityUtils {
    /** Whether some of [view] shows inside [container]'s visible area. */
    fun isVisibleIn(container: ViewGroup, view: View): Boolean {
        if (!view.isShown) return false
        val visible = Rect()
        container.getDrawingRect(visible)
        val bounds = Rect()
        view.getDrawingRect(bounds)
        // Brings the view's rect into the container's coordinates, throwing if the view is not its
        // descendant.
        container.offsetDescendantRectToMyCoords(view, bounds)
        return Rect.intersects(visible, bounds)
    }
}
