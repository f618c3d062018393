/*
 * Banner card that fills itself with fixed about-section text and icons at construction, then
 * shows or hides itself from a remote config feature state. setViewModel only subscribes once a
 * lifecycle owner can be found from the view tree.
 */
package ru.sylalio.lanmenix.talvirio.ui.widget.about

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import er0.ColorIds
import er0.StringResources
import app.featureflag.FeatureState
import app.featureflag.RemoteConfigViewModel
import app.resources2.DrawableIds
import app.ui.DimensionUtils
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.talvirio.ui.view.banner.TalviRioBannerView

class TalviRioAboutView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TalviRioBannerView(context, set, defStyleAttr, isCard = true) {

    private fun applyVisibility(state: FeatureState) {
        // GONE rather than INVISIBLE, so a disabled banner takes no space in the layout.
        visibility = if (state.isEnabled) View.VISIBLE else View.GONE
    }

    fun setViewModel(viewModel: RemoteConfigViewModel) {
        // Returns without subscribing when no owner is found, for example before the view is
        // attached; no state is applied then.
        val lifecycleOwner = ViewTreeLifecycleOwner.get(this) ?: return
        val stateFlow = viewModel.state()
        // Follows the view model state only while the owner is resumed
        lifecycleOwner.lifecycleScope.launch {
            // The flow is collected again on every resume and cancelled when the owner drops below
            // RESUMED, so hidden screens do no work.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                stateFlow.collect {
                    applyVisibility(it)
                }
            }
        }
    }

    init {
        // The outer view is built with isCard = true while this data passes isCard = false.
        setData(
            TalviRioBannerView.ViewData(
                title = context.getText(StringResources.aboutTitle),
                description = context.getText(StringResources.aboutDescription),
                leftIcon = ContextCompat.getDrawable(context, ColorIds.aboutIcon),
                rightIcon = ContextCompat.getDrawable(context, DrawableIds.bannerEndIcon),
                isCard = false
            )
        )
        val padding = DimensionUtils.dpToPx(12f)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(DrawableIds.bannerBackground)
    }
}
