/*
 * Holds direct references to the views of the pickup points map and list layout, so the screen
 * does not look them up again. Both inflate overloads end in bind, which casts the root to
 * FrameLayout and finds each child by id once, in constructor order.
 */
package d20

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.sylalio.lanmenix.R

/** The view binding of pickup_points_map.xml (the pickup points' map and list screen). */
class PickupPointsMapBinding private constructor(
    val root: FrameLayout,
    val appBar: AppBarLayout,
    val searchView: TextInputLayout,
    val addressSearch: TextInputEditText,
    val closeIconIv: ImageView,
    val filtersRv: RecyclerView,
    val mapButton: TextView,
    val listButton: TextView,
    val mapContainer: FrameLayout,
    val listContainer: FrameLayout,
    val progressBarWithBlockingView: ContentLoadingProgressBar
) {
    companion object {
        /**
         * Inflates with no parent and without attaching, so the root gets no layout params from a
         * parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PickupPointsMapBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PickupPointsMapBinding {
            // The layout is inflated detached and added afterwards, so the returned root is the
            // layout's own view. With a null parent nothing is added, even when attachToParent is
            // true.
            val root = inflater.inflate(R.layout.pickup_points_map, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Expects a view inflated from pickup_points_map. A root that is not a FrameLayout makes
         * the cast throw ClassCastException.
         */
        @JvmStatic
        fun bind(root: View): PickupPointsMapBinding = PickupPointsMapBinding(
            root as FrameLayout,
            root.findViewById(R.id.appBar),
            root.findViewById(R.id.searchView),
            root.findViewById(R.id.addressSearch),
            root.findViewById(R.id.closeIconIv),
            root.findViewById(R.id.filtersRv),
            root.findViewById(R.id.mapButton),
            root.findViewById(R.id.listButton),
            root.findViewById(R.id.mapContainer),
            root.findViewById(R.id.listContainer),
            root.findViewById(R.id.progressBarWithBlockingView)
        )
    }
}
