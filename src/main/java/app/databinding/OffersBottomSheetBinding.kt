package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/offers_bottom_sheet.xml (checkout.offers.ui.OffersBottomSheetFragment's list). */
class OffersBottomSheetBinding private constructor(val recyclerView: RecyclerView) : ViewBinding {
    /**
     * The RecyclerView is the whole layout. The cast in inflate fails if the layout's root is any
     * other view type.
     */
    override fun getRoot(): View = recyclerView

    /**
     * inflate never attaches through the inflater. When attach is true it adds the root to a
     * non-null parent afterwards.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            OffersBottomSheetBinding(inflater.inflate(R.layout.offers_bottom_sheet, parent, false) as RecyclerView)
                .also { if (attach) parent?.addView(it.root) }
    }
}
