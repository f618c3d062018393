/*
 * Inflates the bank sheet's layout and exposes its RecyclerView, which is found once when the
 * binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/bottom_sheet_banks.xml (the bank sheet's list, app.banks.select.BanksBottomSheetFragment). */
class BottomSheetBanksBinding private constructor(private val root: View) : ViewBinding {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    override fun getRoot(): View = root

    companion object {
        /**
         * Inflates without attaching, then adds the view to the parent only when attach is true
         * and the parent is non-null. The return type is inferred as BottomSheetBanksBinding.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            BottomSheetBanksBinding(inflater.inflate(R.layout.bottom_sheet_banks, parent, false).also { if (attach) parent?.addView(it) })
    }
}
