/*
 * Informer row inflated from ItemImagesBinding, with optional start and end icons, a title and
 * optional action text shown in subtitleText. The constructor reads XML attributes into
 * BasicInformerData and calls setData, which binds icons and the action and then applies sizes and
 * margins. Missing icons become null and are hidden. Missing dimensions stay at DIMEN_NO_VALUE,
 * which the apply helpers skip, so the layout's own values remain.
 */
package ru.sylalio.lanmenix.designsystem.informer.basic

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.binding3.ItemImagesBinding
import app.resources2.DrawableIds
import app.resources2.ResourceIds

import informerdata.BasicInformerData
import informerdata.ComposableType

class LanmenixBasicInformerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with attachToParent true, so the layout's views become children of
     * this view during construction.
     */
    private val binding: ItemImagesBinding =
        ItemImagesBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )

    init {
        binding.content.background = ContextCompat.getDrawable(context, DrawableIds.informerBackground)
        attrs?.let {
            val styledAttrs = context.obtainStyledAttributes(
                it,
                ResourceIds.basicInformerAttrs
            )

            // A missing icon id reads as -1 and becomes null, and missing action text leaves
            // action null. An action defined in XML gets an empty onClick, so real behavior must
            // come from setOnActionButtonClickListener.
            val data = BasicInformerData(
                title = styledAttrs.getString(ResourceIds.basicInformerTitle).orEmpty(),
                iconStartSize = styledAttrs.getDimensionPixelSize(
                    ResourceIds.basicInformerIconStartSize,
                    DIMEN_NO_VALUE
                ),
                iconEndSize = styledAttrs.getDimensionPixelSize(
                    ResourceIds.basicInformerIconEndSize,
                    DIMEN_NO_VALUE
                ),

                iconStart = styledAttrs.getResourceId(ResourceIds.basicInformerIconStart, -1)
                    .takeIf { id -> id != -1 },
                iconEnd = styledAttrs.getResourceId(ResourceIds.basicInformerIconEnd, -1)
                    .takeIf { id -> id != -1 },

                titleBottomMargin = styledAttrs.getDimensionPixelSize(
                    ResourceIds.basicInformerTitleBottomMargin,
                    DIMEN_NO_VALUE
                ),
                titleTextSize = styledAttrs.getDimensionPixelSize(
                    ResourceIds.basicInformerTitleTextSize,
                    DIMEN_NO_VALUE
                ),
                action = styledAttrs.getString(ResourceIds.basicInformerActionText)?.let { text ->
                    ComposableType(
                        text = text,
                        textSize = styledAttrs.getDimensionPixelSize(
                            ResourceIds.basicInformerActionTextSize,
                            DIMEN_NO_VALUE
                        ),
                        bottomMargin = styledAttrs.getDimensionPixelSize(
                            ResourceIds.basicInformerActionBottomMargin,
                            DIMEN_NO_VALUE
                        ),
                        onClick = {}
                    )
                }
            )
            setData(data)

            styledAttrs.recycle()
        }
    }

    fun setData(data: BasicInformerData) {
        // Each icon receives its size even when it is hidden. With a null action, the text size
        // and margin calls receive null and do nothing, and bindActionButton hides subtitleText.
        bindIcon(binding, binding.imageLeft, data.iconStart)
        bindIcon(binding, binding.imageRight, data.iconEnd)
        applyIconSize(binding, binding.imageLeft, data.iconStartSize)
        applyIconSize(binding, binding.imageRight, data.iconEndSize)
        applyTextSize(binding, binding.titleText, data.titleTextSize)
        applyTextSize(binding, binding.subtitleText, data.action?.textSize)
        applyBottomMargin(binding, binding.titleText, data.titleBottomMargin)
        applyBottomMargin(binding, binding.subtitleText, data.action?.bottomMargin)
        bindActionButton(binding, data.action)
        binding.titleText.text = data.title
    }

    /**
     * This replaces the click listener on subtitleText. A later setData with an action installs
     * that action's onClick instead, so call this after setData.
     */
    fun setOnActionButtonClickListener(onClick: () -> Unit) {
        binding.subtitleText.setOnClickListener { onClick.invoke() }
    }

    private fun bindIcon(binding: ItemImagesBinding, imageView: ImageView, drawable: Int?) {
        drawable?.let {
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(ContextCompat.getDrawable(context, it))
        } ?: kotlin.run { imageView.visibility = View.GONE }
    }

    private fun bindActionButton(binding: ItemImagesBinding, action: ComposableType?) {
        action?.let {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = it.text
            binding.subtitleText.setOnClickListener { action.onClick.invoke() }
        } ?: kotlin.run { binding.subtitleText.visibility = View.GONE }
    }

    /**
     * Width and height are set to the same pixel value, so the icon is square. The cast requires
     * ConstraintLayout.LayoutParams, which holds only when the view's parent is a
     * ConstraintLayout.
     */
    private fun applyIconSize(binding: ItemImagesBinding, iconImageView: ImageView, size: Int?) {
        size?.let {
            if (it != DIMEN_NO_VALUE) {
                val layoutParams = iconImageView.layoutParams as LayoutParams
                layoutParams.width = it
                layoutParams.height = it

                iconImageView.layoutParams = layoutParams
                iconImageView.requestLayout()
            }
        }
    }

    /**
     * The size already arrives in pixels from getDimensionPixelSize, so it is applied with
     * COMPLEX_UNIT_PX. For example, 16dp at density 2.0 arrives as 32 and is set as 32f px, with
     * no second scaling.
     */
    private fun applyTextSize(binding: ItemImagesBinding, textView: TextView, size: Int?) {
        size?.let { margin ->
            if (margin != DIMEN_NO_VALUE) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin.toFloat())
            }
        }
    }

    /**
     * Only the bottom margin changes, and a value of -1 or null keeps the layout's margin. The
     * same ConstraintLayout.LayoutParams cast as in applyIconSize applies here.
     */
    private fun applyBottomMargin(binding: ItemImagesBinding, textView: TextView, margin: Int?) {
        margin?.let {
            if (it != DIMEN_NO_VALUE) {
                val layoutParams = textView.layoutParams as LayoutParams
                layoutParams.bottomMargin = it
                textView.layoutParams = layoutParams
                textView.requestLayout()
            }
        }
    }

    companion object {
        /**
         * This default is passed to getDimensionPixelSize, so a missing attribute reads as -1,
         * which every apply helper treats as leaving the value unchanged.
         */
        private const val DIMEN_NO_VALUE = -1
    }
}
