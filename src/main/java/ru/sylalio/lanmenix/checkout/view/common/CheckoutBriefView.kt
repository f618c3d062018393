/*
 * Provides the shared checkout summary row: a title, a subtitle, icons and a content frame that a
 * subclass fills. XML attributes set the initial text, icons, tints and single-line mode.
 * setViewModel links the row to a CheckoutViewModel, so each brief state goes to the subclass's
 * bindState while the lifecycle owner is resumed, and each click goes to onViewClick.
 */
package ru.sylalio.lanmenix.checkout.view.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import checkoutres.CheckoutBriefStyleable
import app.databinding.DeliveryOptionsBinding
import kotlinx.coroutines.launch
import app.resources2.AppStyles
import app.ui.DimensionUtils
import app.ui.findLifecycleOwner
import util.textViewProperty

abstract class CheckoutBriefView<B : Any, F : Any>
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is attached to this view, and it exists before any subclass property or init
     * block runs, so subclasses can use binding in their own init.
     */
    protected val binding = DeliveryOptionsBinding.inflate(LayoutInflater.from(context), this, true)

    var title by textViewProperty(binding.title, true)
    var subtitle by textViewProperty(binding.subtitle, true)
    var enabledIcon: Drawable? = null
        set(value) {
            field = value
            binding.icon.setImageDrawable(value)
        }

    private var subtitleSingleLine = false

    init {
        // With no attributes, every field keeps its default: empty text, no icons and multi-line
        // subtitle.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, CheckoutBriefStyleable.ATTRIBUTES).apply {
                title = getString(CheckoutBriefStyleable.TITLE).orEmpty()
                subtitle = getString(CheckoutBriefStyleable.SUBTITLE).orEmpty()
                subtitleSingleLine = getBoolean(CheckoutBriefStyleable.SUBTITLE_SINGLE_LINE, false)

                val enabledIcon = getDrawable(CheckoutBriefStyleable.ENABLED_ICON)
                val secondIcon = getDrawable(CheckoutBriefStyleable.SECOND_ICON)
                val secondIconTint = getColorStateList(CheckoutBriefStyleable.SECOND_ICON_TINT)
                val iconTint = getColorStateList(CheckoutBriefStyleable.ICON_TINT)

                binding.secondIcon.setImageDrawable(secondIcon)
                binding.secondIcon.imageTintList = secondIconTint
                binding.icon.imageTintList = iconTint
                // The qualifier is needed because the local val shadows the property; assigning
                // through the setter also puts the drawable on binding.icon.
                this@CheckoutBriefView.enabledIcon = enabledIcon

                setSubtitleSingleLine(subtitleSingleLine)

                // The typed array must be recycled once the reads are done, so no read may be
                // added after this call.
                recycle()
            }
        }
    }

    fun setContent(newView: View) = with(binding) {
        // Clearing first keeps the frame to a single child, so a later call replaces the earlier
        // view.
        secondFrame.removeAllViews()
        secondFrame.addView(newView)
    }

    abstract fun bindState(state: B)

    fun setSubtitleIcons(drawable: Drawable?, padding: Float = 0F) {
        // The padding is given in dp and converted to pixels before it is used as the gap between
        // the text and the icon.
        val iconDrawablePadding = DimensionUtils.dpToPx(padding)
        binding.subtitle.compoundDrawablePadding = iconDrawablePadding
        // The drawable is placed at the end of the subtitle only, and passing null removes it.
        binding.subtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    fun setBackground(drawableId: Int) {
        binding.root.background = ContextCompat.getDrawable(context, drawableId)
    }

    fun setContentDescription(description: String) {
        binding.container.contentDescription = description
    }

    fun setSubtitleSingleLine(value: Boolean) {
        binding.subtitle.isSingleLine = value
        // Turning single-line off leaves any earlier END ellipsizing in place.
        if (value) {
            binding.subtitle.ellipsize = TextUtils.TruncateAt.END
        }
    }

    fun setTextAppearance(titleBolder: Boolean) {
        // In both branches exactly one of the two text views gets the bold style.
        if (titleBolder) {
            TextViewCompat.setTextAppearance(binding.title, AppStyles.boldStyle)
            TextViewCompat.setTextAppearance(binding.subtitle, AppStyles.regularStyle)
        } else {
            TextViewCompat.setTextAppearance(binding.title, AppStyles.regularStyle)
            TextViewCompat.setTextAppearance(binding.subtitle, AppStyles.boldStyle)
        }
    }

    fun setTextColor(colorResId: Int) {
        binding.title.setTextColor(colorResId)
        binding.subtitle.setTextColor(colorResId)
    }

    open fun <T : Fragment> setViewModel(viewModel: CheckoutViewModel<B, F>) {
        // If no lifecycle owner is found, no states are collected, but the click listener below is
        // still set.
        findLifecycleOwner()?.let { owner ->
            owner.lifecycleScope.launch {
                // Collection stops when the owner drops below RESUMED and starts again on the next
                // resume, and StateFlow then delivers its latest value, so the row is rebound each
                // time it resumes.
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.briefFlow.collect { briefState -> bindState(briefState) }
                }
            }
        }

        setOnClickListener { viewModel.onViewClick() }
    }
}
