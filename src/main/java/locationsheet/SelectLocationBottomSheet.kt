/*
 * Builds a small bottom sheet in code, with no layout file. A text view follows the selected city
 * text of the activity-scoped SelectCityViewModel, and a confirm button asks that model to retry
 * the region load and then closes the sheet.
 */
package locationsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.selectsityscreen.SelectCityViewModel

/** The city found at the device's location, to confirm: confirming picks it. */
class SelectLocationBottomSheet : BottomSheetDialogFragment() {
    /**
     * Scoped to the host activity, so the sheet shares the city screen's model and its state.
     */
    private val viewModel: SelectCityViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16 dp converted to pixels: 32 px at density 2.0, and toInt truncates any fraction.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val city = TextView(context)
        viewModel.getSelectedCityTextLive().observe(this) { city.text = it }
        val confirm = Button(context).apply {
            setText(R.string.select_city_location_confirm)
            setOnClickListener {
                viewModel.retryRegionLoad()
                dismiss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(city)
            addView(confirm)
        }
    }
}
