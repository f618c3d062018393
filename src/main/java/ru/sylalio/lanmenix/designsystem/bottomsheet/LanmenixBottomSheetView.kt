/*
 * Bottom sheet shell that inflates a fixed layout into itself and reaches every child through one
 * view binding. It exposes setters for texts, icons, button visibility, click handlers and a
 * progress overlay. Callers place their own content into container and can reach the header image
 * through image. Several setters touch two views at once, so call order decides the final state:
 * the right and text buttons are alternatives, and two listeners can rewire the close button in
 * the image.
 */
package ru.sylalio.lanmenix.designsystem.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding3.LoadingContentBinding
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.ui.DimensionUtils
import app.ui.applyBottomPadding

class LanmenixBottomSheetView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttrs) {
    private val binding: LoadingContentBinding

    init {
        // The layout must be inflated into this view before binding, since bind looks up the
        // children inside it.
        inflate(context, LayoutIds.viewLanmenixBottomSheet, this)
        binding = LoadingContentBinding.bind(this)
        applyBottomPadding(this)
    }

    fun setTitle(@StringRes title: Int) {
        // The header title and the title over the image both receive the same text.
        binding.title.setText(title)
        binding.titleInImage.setText(title)
    }

    fun setTitle(title: String) {
        binding.title.text = title
        binding.titleInImage.text = title
    }

    fun setSubTitle(@StringRes title: Int) {
        binding.subtitle.setText(title)
    }

    fun setSubTitle(title: String) {
        binding.subtitle.text = title
    }

    fun setSecondaryTitleText(@StringRes text: Int) {
        binding.secondaryTitle.setText(text)
    }

    fun setSecondaryTitleText(text: String) {
        binding.secondaryTitle.text = text
    }

    fun setTextButton(@StringRes text: Int) {
        binding.textViewButton.setText(text)
    }

    fun setTextButton(text: String) {
        binding.textViewButton.text = text
    }

    fun setDescriptionText(@StringRes text: Int) {
        binding.description.setText(text)
    }

    fun setDescriptionText(text: String) {
        binding.description.text = text
    }

    /**
     * Host for caller-supplied content inside the sheet.
     */
    val container: FrameLayout
        get() = binding.bottomSheetContent

    val image: ImageView
        get() = binding.image

    fun setOnLeftClickListener(onClick: () -> Unit) {
        binding.leftButton.setOnClickListener { onClick() }
    }

    fun setOnCloseButtonInImageClickListener(onClick: () -> Unit) {
        binding.closeButtonInImage.setOnClickListener { onClick() }
    }

    fun setRightClickListener(onClick: () -> Unit) {
        binding.rightButton.setOnClickListener { onClick() }
        // This also replaces any handler set by setOnCloseButtonInImageClickListener, so whichever
        // of the two is called last wins.
        binding.closeButtonInImage.setOnClickListener { onClick() }
    }

    fun setSecondaryTitleClickListener(onClick: () -> Unit) {
        binding.secondaryTitle.setOnClickListener { onClick() }
    }

    fun setTextButtonClickListener(onClick: () -> Unit) {
        binding.textViewButton.setOnClickListener { onClick() }
    }

    fun setTitleInImageState(visible: Boolean, color: Int?) {
        binding.titleInImage.visibility = if (visible) View.VISIBLE else View.GONE
        // color is a colour resource ID resolved through ContextCompat, not an ARGB value; null
        // selects the default resource.
        binding.titleInImage.setTextColor(
            ContextCompat.getColor(
                context, color ?: ColorRes.defaultTitleInImage
            )
        )
    }

    fun setLeftButtonVisible(visible: Boolean) {
        binding.leftButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRightButtonVisible(visible: Boolean) {
        // The text button and the right button are swapped together: true shows the right button
        // and hides the text button, and false does the reverse.
        binding.textViewButton.visibility = if (visible) View.GONE else View.VISIBLE
        binding.rightButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTextButtonVisible(visible: Boolean) {
        binding.textViewButton.visibility = if (visible) View.VISIBLE else View.GONE
        // Mirror of setRightButtonVisible, so after either call exactly one of the two buttons is
        // visible.
        binding.rightButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun setSecondaryTitleVisible(visible: Boolean) {
        binding.secondaryTitle.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleVisible(visible: Boolean) {
        binding.title.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSubTitleVisible(visible: Boolean) {
        binding.subtitle.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setDescriptionVisible(visible: Boolean) {
        binding.description.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setImageCardVisible(visible: Boolean) {
        binding.imageCard.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSecondaryTitleDrawable(@DrawableRes drawable: Int) {
        // The drawable is placed on the right side of the text at its intrinsic size.
        binding.secondaryTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
    }

    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            // Showing and hiding are delegated to the combined progress and blocking view in the
            // layout.
            binding.progressBarWithBlockingView.showProgressBar()
        } else {
            binding.progressBarWithBlockingView.hideProgressBar()
        }
    }

    fun setLeftButtonImage(@DrawableRes imageId: Int) {
        binding.leftButton.setImageResource(imageId)
    }

    fun setRightButtonImage(@DrawableRes imageId: Int) {
        binding.rightButton.setImageResource(imageId)
    }

    fun setCloseButtonVisible(visible: Boolean, marginInDp: Int?) {
        // Null leaves the current margins untouched. Otherwise the dp value is converted to pixels
        // once and passed to setViewMargins in two positions.
        if (marginInDp != null) {
            val marginPx = DimensionUtils.dpToPx(marginInDp)
            with(DimensionUtils) {
                binding.closeButtonInImage.setViewMargins(
                0,
                marginPx,
                0,
                0,
                marginPx,
                0
            )
            }
        }
        binding.closeButtonInImage.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
