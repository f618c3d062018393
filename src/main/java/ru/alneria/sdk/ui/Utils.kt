package ru.alneria.sdk.ui

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/**
 * Convert dp to px.
 * @param value value in dp
 * @return value in px
 */
internal fun dp(context: Context, value: Int): Int {
    val density = context.resources.displayMetrics.density
    // toInt truncates toward zero, so 3 dp at density 1.5 gives 4.5 and becomes 4 px, not 5.
    return (value * density).toInt()
}

/**
 * Convert sp to px.
 * @param value value in sp
 * @return value in px
 */
@Suppress("DEPRECATION")
internal fun sp(context: Context, value: Int): Float = when {
    // From API 34 sp scaling can be non-linear, so applyDimension is used; scaledDensity is only a
    // linear factor for older devices.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        value.toFloat(),
        context.resources.displayMetrics
    )
    else -> value * context.resources.displayMetrics.scaledDensity
}

/**
 * Create a new MarginLayoutParams with [width] and [height] and [leftMargin] and other margins.
 * Negative sizes (such as WRAP_CONTENT) are passed through unchanged.
 * @param width width in dp
 * @param height height in dp
 * @param leftMargin left margin in dp
 * @param topMargin top margin in dp
 * @param rightMargin right margin in dp
 * @param bottomMargin bottom margin in dp
 * @return MarginLayoutParams object
 */
internal fun layoutParams(
    context: Context,
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    leftMargin: Int = 0,
    topMargin: Int = 0,
    rightMargin: Int = 0,
    bottomMargin: Int = 0
): ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
    if (width >= 0) dp(context, width) else width,
    if (height >= 0) dp(context, height) else height
).also {
    // Margins are always converted from dp, unlike width and height, so negative margins get
    // scaled too.
    it.setMargins(
        dp(context, leftMargin),
        dp(context, topMargin),
        dp(context, rightMargin),
        dp(context, bottomMargin)
    )
}

/**
 * Set margins for the layout params.
 * @param left left margin in px
 * @param top top margin in px
 * @param right right margin in px
 * @param bottom bottom margin in px
 */
internal fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Throws ClassCastException if the view has no MarginLayoutParams or if layoutParams is null.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams

    // A null argument leaves that margin unchanged; values are taken as px with no dp conversion.
    left?.let { layoutParams.leftMargin = it }
    top?.let { layoutParams.topMargin = it }
    right?.let { layoutParams.rightMargin = it }
    bottom?.let { layoutParams.bottomMargin = it }

    // Changing the margin fields alone does not trigger a new layout pass.
    requestLayout()
}

internal inline fun <reified T : View> ViewGroup.forEachChild(action: T.() -> Unit) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        // Children that are not of type T are skipped silently, and only direct children are
        // visited.
        if (child is T) {
            action.invoke(child)
        }
    }
}
