/*
 * Shows a reminder row whose visibility and title follow a bottom-sheet view model's state. The
 * init block sets fixed padding and a background. setViewModel collects the state while the view
 * tree's lifecycle owner is resumed, and bindState applies each state to the inflated inner
 * layout, which also receives clicks.
 */
package ru.sylalio.lanmenix.talvirio.ui.widget.remind

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewTreeLifecycleOwner
import er0.StringResources
import app.resources2.DrawableIds
import app.ui.DimensionUtils
import app.binding.ConstraintTextImageBinding
import pharmacy.bottomsheet.PharmacyBsdState
import pharmacy.bottomsheet.PharmacyBsdViewModel
import kotlinx.coroutines.launch

class TalviRioSettingRemindView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ConstraintTextImageBinding =
        ConstraintTextImageBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setPadding(0, DimensionUtils.dpToPx(12f), 0, DimensionUtils.dpToPx(12f))
        setBackgroundResource(DrawableIds.settingRemindBackground)
    }

    // The click is registered on the inner root layout, not on this view itself.
    fun setOnClickListener(onClick: () -> Unit) {
        binding.rootTalviRioWidgetSettingRemindLayout.setOnClickListener {
            onClick()
        }
    }

    fun setViewModel(viewModel: PharmacyBsdViewModel) {
        // This returns null when the view tree has no owner, and then the state is never
        // collected.
        ViewTreeLifecycleOwner.get(this)?.apply {
            val stateFlow = viewModel.uiState
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    stateFlow.collect { bindState(it) }
                }
            }
        }
    }

    private fun bindState(state: PharmacyBsdState) {
        // Only the inner layout is hidden, so this view still keeps its 12dp top and bottom
        // padding and its background.
        binding.rootTalviRioWidgetSettingRemindLayout.isVisible = state.visible
        binding.titleText.text = context.getString(StringResources.settingRemindText, state.orderNumber)
    }
}
