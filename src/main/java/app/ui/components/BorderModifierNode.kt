/*
 * Wraps a border-drawing node and attaches it only while BorderStyleLocal provides a value. The
 * node starts watching at attach, watches again whenever an observed read changes, and delegates
 * or undelegates the drawBorderModifier node to match. The border's color and outline are lambdas,
 * so their fallbacks are resolved each time the border is drawn, not when the node is built.
 */
package app.ui.components

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.unit.Dp

/**
 * Node that delegates to the node built by [drawBorderModifier] while [BorderStyleLocal]
 * provides a value, and releases that node again once it no longer does.
 */
private class BorderModifierNode(
    private val shape: InteractionSource,
    private val clip: Boolean,
    private val width: Dp,
    private val brush: ColorProducer
) : DelegatingNode(), CompositionLocalConsumerModifierNode, ObserverModifierNode {

    /**
     * A non-null value means a node is currently delegated, and the check in scheduleCacheUpdate
     * keeps it from being delegated twice.
     */
    private var borderCache: DelegatableNode? = null

    private fun updateBorderCache() {
        // The color falls back in order: the brush given to the constructor unless it is
        // Unspecified, then BorderStyleLocal's color unless it is null or Unspecified, then
        // BorderDefaults.color from the theme and ColorAlphas.
        val brush = object : ColorProducer {
            override fun invoke(): Color {
                // BrushProducer has highest priority
                val brushColor = this@BorderModifierNode.brush()
                if (brushColor != Color.Unspecified) {
                    return brushColor
                }

                // BorderStyle fallback
                val localColor = currentValueOf(BorderStyleLocal)?.color
                if (localColor != null) {
                    if (localColor != Color.Unspecified) {
                        return localColor
                    }
                }

                // Theme fallback
                val themeColor = currentValueOf(CardThemeLocal)
                val colorAlpha = currentValueOf(ColorAlphas)
                return BorderDefaults.color(themeColor, colorAlpha.isLight)
            }
        }

        val outline = {
            // Style outline has highest priority
            currentValueOf(BorderStyleLocal)?.outline()
                // Theme fallback
                ?: BorderDefaults.outline(
                    currentValueOf(CardThemeLocal),
                    currentValueOf(ColorAlphas).isLight
                )
        }

        borderCache = delegate(drawBorderModifier(shape, clip, width, brush, outline))
    }

    private fun releaseBorderCache() {
        // The node is undelegated before the reference is cleared, so a later update can delegate
        // a fresh node.
        borderCache?.let { undelegate(it) }
        borderCache = null
    }

    private fun scheduleCacheUpdate() {
        // Reading BorderStyleLocal inside observeReads makes any change to it call
        // onObservedReadsChanged.
        observeReads {
            if (currentValueOf(BorderStyleLocal) == null) {
                releaseBorderCache()
            } else if (borderCache == null) {
                updateBorderCache()
            }
        }
    }

    // Schedule Cache Update
    override fun onAttach() {
            // Observation has to start at attach, because composition locals can't be read before
            // the node is attached.
            scheduleCacheUpdate()
    }

    override fun onObservedReadsChanged() {
                // Each change runs the check again, which also registers the read for the next
                // change.
                scheduleCacheUpdate()
    }
}
