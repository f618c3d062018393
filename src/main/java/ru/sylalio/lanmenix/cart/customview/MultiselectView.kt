/*
 * A bar with a delete button and a select-all checkbox that pass their clicks to two callback
 * properties the caller can replace. setSelectionEnabled shows or hides the checkbox and its label
 * together.
 */
package ru.sylalio.lanmenix.cart.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import j00.MultiselectViewBinding

class MultiselectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private companion object

    private val binding = MultiselectViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The listeners read these properties when a click happens, so reassigning them after init
     * takes effect without rebinding. The defaults do nothing.
     */
    var onSelectAllClicked: () -> Unit = {}
    var onDeleteClicked: () -> Unit = {}

    private var selectionEnabled = true

    init {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.deleteButton.setOnClickListener { onDeleteClicked() }
        binding.selectAllCheckbox.setOnClickListener { onSelectAllClicked() }
    }

    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
        // GONE, not INVISIBLE, so the hidden checkbox and text give up their space in the layout.
        binding.selectAllCheckbox.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.selectAllText.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
