/*
 * Shows a list of strings as a dropdown under a TextView, as wide as the anchor. Picking a row
 * reports it, writes it into the anchor and closes the popup; isSpinnerOpen gets true on show and
 * false from the dismiss listener.
 */
package ui.dropdown

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.resources2.DrawableIds

internal class DropdownPopup(
    private val context: Context,
    private val anchorView: TextView,
    private val items: List<String>,
    private val onItemSelected: (String) -> Unit,
    private val isSpinnerOpen: (Boolean) -> Unit
) {
    /**
     * Points at the latest window; each show builds a new one, and row clicks dismiss whatever
     * this holds then.
     */
    private var popupWindow: PopupWindow? = null

    fun show() {

        val popupView = LayoutInflater.from(context)
            .inflate(LayoutIds.spinnerPopup, null)
        val rv = popupView.findViewById<RecyclerView>(ViewIds.recyclerView)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = SpinnerAdapter(items) { selectedItem ->
            onItemSelected(selectedItem)
            anchorView.text = selectedItem
            popupWindow?.dismiss()
        }

        // The last argument makes the window focusable, so it takes key input such as back
        // presses.
        popupWindow = PopupWindow(
            popupView,
            anchorView.width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isSpinnerOpen(true)
            setOnDismissListener {
                isSpinnerOpen(false)
            }
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.popupBackground
                )
            )
            showAsDropDown(anchorView)

        }
    }
}
