/*
 * Inflates or wraps the favourite pharmacies bottom sheet and exposes its list, other-pharmacies
 * button and blocking progress bar. bind finds the three views and passes them to the constructor.
 * @JvmField makes them plain public fields for Java callers.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView

/** Binding of pickup_favorite_bottom_sheet.xml: the favourite pharmacies list. */
class PickupFavoriteBottomSheetBinding private constructor(
    private val rootView: View,
    @JvmField val rvPickupFavoritePharmacies: RecyclerView,
    @JvmField val btnOtherPharmacies: Button,
    @JvmField val progressBar: ProgressBarWithBlockingView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PickupFavoriteBottomSheetBinding {
            // Inflates without attaching, so parent only supplies layout params for root.
            val root = inflater.inflate(R.layout.pickup_favorite_bottom_sheet, parent, false)
            // With a null parent, nothing is attached even when asked.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PickupFavoriteBottomSheetBinding = PickupFavoriteBottomSheetBinding(
            rootView,
            rootView.findViewById(R.id.rv_pickup_favorite_pharmacies),
            rootView.findViewById(R.id.btn_other_pharmacies),
            rootView.findViewById(R.id.progress_bar),
        )
    }
}
