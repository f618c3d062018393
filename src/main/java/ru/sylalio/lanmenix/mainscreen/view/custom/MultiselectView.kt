/*
 * Action bar for multiselect mode, with a delete button and select-all controls. Clicks are
 * forwarded to the replaceable lambdas onDeleteClicked and onSelectAllClicked. setSelectionEnabled
 * shows or hides the select-all controls and changes how updateSelection renders the delete
 * button. The delete state is only redrawn by updateSelection, so callers refresh it after
 * toggling selection.
 */
package ru.sylalio.lanmenix.mainscreen.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import common.StringResources
import databinding.MultiselectBinding

class MultiselectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = MultiselectBinding.inflate(LayoutInflater.from(context), this)

    private var selectionEnabled = false

    /**
     * Both default to no-ops. The click listeners read these properties at click time, so
     * assigning them after construction takes effect.
     */
    var onSelectAllClicked: () -> Unit = {}
    var onDeleteClicked: () -> Unit = {}

    init { bindClickListeners() }

    private fun bindClickListeners() {
        binding.apply {
            deleteButton.setOnClickListener { onDeleteClicked() }
            selectAllCheckbox.setOnClickListener { onSelectAllClicked() }
        }
    }

    /**
     * With selection off, delete always shows the plain label and stays enabled. With selection
     * on, a count above zero shows the numbered label, for example 3 gives
     * multiselect_delete_count with 3. A zero count dims both the label and the icon to 0.5 and
     * disables the button.
     */
    fun updateSelection(selectedCount: Int, allItemsSelected: Boolean) {
        binding.apply {
            if (!selectionEnabled) {
                selectedCountText.text = context.getString(StringResources.multiselect_delete)
                deleteIcon.alpha = 1f
                selectedCountText.alpha = 1f
                deleteButton.isEnabled = true
            } else if (selectedCount > 0) {
                selectedCountText.alpha = 1f
                selectedCountText.text =
                    context.getString(StringResources.multiselect_delete_count, selectedCount)
                deleteIcon.alpha = 1f
                deleteButton.isEnabled = true
            } else {
                selectedCountText.alpha = 0.5f
                selectedCountText.text = context.getString(StringResources.multiselect_delete)
                deleteIcon.alpha = 0.5f
                deleteButton.isEnabled = false
            }
            // The checkbox and its text follow allItemsSelected whether or not selection is
            // enabled.
            if (allItemsSelected) {
                selectAllCheckbox.isChecked = true
                selectAllText.text = context.getString(StringResources.multiselect_all_selected)
            } else {
                selectAllCheckbox.isChecked = false
                selectAllText.text = context.getString(StringResources.multiselect_select_all)
            }
        }
    }

    /**
     * The delete button is left as it was, so updateSelection must run afterwards to match the new
     * mode.
     */
    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
        binding.selectAllCheckbox.isVisible = enabled
        binding.selectAllText.isVisible = enabled
    }

    private companion object
}
