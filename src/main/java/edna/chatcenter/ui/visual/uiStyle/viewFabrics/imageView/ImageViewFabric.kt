/*
 * Styles an ImageView from an ImagesChatStyle in a fixed order: background, image, tint, size,
 * paddings, then margins. Each step has its own try block, so a bad resource is logged, posted
 * through postExceptionToClientFlow and skipped without stopping the later steps. Two local flags
 * carry state between the steps: applyStatus records that a size, padding or margin step ran, and
 * needRequestLayout records that a margin step ran. They decide whether the margin params are
 * reassigned and whether the view is re-laid out at the end.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.imageView

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow

/**
 * Keeps only the Context used to resolve resources, so one instance can style any number of views.
 */
class ImageViewFabric(
    private val context: Context
) {
    fun apply(view: ImageView, theme: ImagesChatStyle) {
        try {
            // When both values are set, the color tints the drawable instead of being set as its
            // own background, because a later setBackgroundResource replaces any earlier
            // background. With only one value set, the else branch applies whichever one is
            // present.
            if (theme.background?.backgroundColor != null && theme.background?.backgroundDrawableRes != null) {
                // Mutate the drawable so tinting does not affect other users of the same resource
                val drawable = AppCompatResources.getDrawable(
                    context,
                    theme.background?.backgroundDrawableRes!!
                )?.mutate()
                EdnaColors.setDrawableColor(
                    context,
                    drawable,
                    theme.background?.backgroundColor!!
                )
                view.background = drawable
            }
            else {
                theme.background?.backgroundColor?.let {e ->
                    EdnaColors.setBackgroundColor(context, view, e)
                }
                theme.background?.backgroundDrawableRes?.let { e ->
                    view.setBackgroundResource(e)
                }
            }
        } catch (ex: Exception) {
            LoggerEdna.error(ex)
            postExceptionToClientFlow(ex)
        }
        // The image and the tint are separate steps, so a failing image resource still lets the
        // tint be applied.
        theme.imageResId?.let {
            try {
                view.setImageResource(it)
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        theme.tintColor?.let {
            try {
                EdnaColors.setTint(context, view, it)
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }

        var applyStatus = false
        var needRequestLayout = false
        // Width and height are changed on the existing params object in place and never
        // reassigned, so the requestLayout at the end is what brings them into effect. Each
        // dimension becomes whole pixels: for example, 48dp at density 2.0 gives 96. If the view
        // has no params yet, the first assignment throws, and this step does not set applyStatus.
        theme.size?.let {
            try {
                val layoutParams =
                    view.layoutParams
                it.width?.let { e ->
                    layoutParams.width = context.resources.getDimensionPixelSize(e)
                }
                it.height?.let { e ->
                    layoutParams.height = context.resources.getDimensionPixelSize(e)
                }
                applyStatus = true
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        // Each side gets its own setPadding call that rereads the other three sides from the view.
        // Sides left null keep their current padding, and sides set earlier in this block are
        // kept. Left and right are absolute sides, not start and end.
        theme.paddings?.let { theme ->
            try {
                theme.left?.let {
                    view.setPadding(
                        context.resources.getDimensionPixelSize(it),
                        view.paddingTop,
                        view.paddingRight,
                        view.paddingBottom
                    )
                }
                theme.top?.let {
                    view.setPadding(
                        view.paddingLeft,
                        context.resources.getDimensionPixelSize(it),
                        view.paddingRight,
                        view.paddingBottom
                    )
                }
                theme.right?.let {
                    view.setPadding(
                        view.paddingLeft,
                        view.paddingTop,
                        context.resources.getDimensionPixelSize(it),
                        view.paddingBottom
                    )
                }
                theme.bottom?.let {
                    view.setPadding(
                        view.paddingLeft,
                        view.paddingTop,
                        view.paddingRight,
                        context.resources.getDimensionPixelSize(it)
                    )
                }
                applyStatus = true
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        // If the params are not margin params, this safe cast gives null and the ?. assignments
        // below do nothing. The borders values map to margins, and left and right become start and
        // end margins.
        val layoutParams =
            view.layoutParams as? ViewGroup.MarginLayoutParams
        theme.borders?.left?.let {
            try {
                layoutParams?.marginStart =
                    context.resources.getDimensionPixelSize(it)
                applyStatus = true
                needRequestLayout = true
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        theme.borders?.right?.let {
            try {
                layoutParams?.marginEnd =
                    context.resources.getDimensionPixelSize(it)
                applyStatus = true
                needRequestLayout = true
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        theme.borders?.top?.let {
            try {
                layoutParams?.topMargin =
                    context.resources.getDimensionPixelSize(it)
                applyStatus = true
                needRequestLayout = true
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        theme.borders?.bottom?.let {
            try {
                layoutParams?.bottomMargin =
                    context.resources.getDimensionPixelSize(it)
                applyStatus = true
                needRequestLayout = true
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        // The params are reassigned only after a margin step, so the view takes up the mutated
        // margin object. Background, image and tint alone never reach invalidate or requestLayout.
        if (applyStatus) {
            if (needRequestLayout && layoutParams != null) {
                view.layoutParams = layoutParams
            }
            view.invalidate()
            view.requestLayout()
        }
    }
}
