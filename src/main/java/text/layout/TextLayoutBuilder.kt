/*
 * Turns text, style and constraints into a TextLayoutResult and can keep results in a LayoutCache
 * keyed by TextLayoutInput. The public layout packs its arguments into a TextLayoutInput. On a
 * cache hit it reuses the stored MultiParagraph. Otherwise the companion layout measures
 * intrinsics, picks a width and line limit, builds a MultiParagraph and clamps its rounded-up size
 * to the constraints. layoutText forwards a plain String to layout, and per-call density,
 * direction and font resolver default to the constructor values.
 */
package text.layout

import androidx.compose.ui.text.font.FontFamily
import kotlin.math.ceil
import androidx.compose.ui.text.style.TextOverflow
import units.Constraints
import units.Density
import units.IntSize
import units.LayoutDirection
import units.constrain
import units.constraints

class TextLayoutBuilder(
    private val fontFamilyResolver: FontFamily.Resolver,
    private val density: Density,
    private val layoutDirection: LayoutDirection,
    private val cacheSize: Int
) {

    companion object {
        private fun layout(layoutInput: TextLayoutInput): TextLayoutResult {
            with(layoutInput) {
                val finalText = text
                val finalStyle = resolveTextStyle(style, layoutDirection)
                val paragraphIntrinsics = ParagraphIntrinsics(
                    text = finalText,
                    style = finalStyle,
                    placeholders = placeholders,
                    density = density,
                    fontFamilyResolver = fontFamilyResolver
                )

                val minWidth = constraints.minWidth
                // Width limits layout only when wrapping or ellipsizing; otherwise the maximum
                // becomes Int.MAX_VALUE, so unwrapped text is measured at its full intrinsic
                // width.
                val widthMatters = softWrap || overflow.isEllipsis
                val maxWidth = if (widthMatters && constraints.hasBoundedWidth) {
                    constraints.maxWidth
                } else {
                    Int.MAX_VALUE
                }
                // With wrapping off and an ellipsis overflow, the text is limited to one line; in
                // every other case the caller's maxLines stands.
                @Suppress("NAME_SHADOWING") val maxLines = if (softWrap || !overflow.isEllipsis) {
                    maxLines
                } else {
                    1
                }
                // Unless the width is fixed, use the intrinsic width clamped to the allowed range
                val layoutWidth = if (minWidth == maxWidth) {
                    maxWidth
                } else {
                    // For example, an intrinsic width of 120.3 rounds up to 121 and clamps to 100
                    // when the constraints allow 0 to 100; with an unbounded maximum it stays 121.
                    paragraphIntrinsics.maxIntrinsicWidth.ceilToInt().coerceIn(minWidth, maxWidth)
                }

                val multiParagraph = MultiParagraph(
                    intrinsics = paragraphIntrinsics,
                    constraints = Constraints.b(0, layoutWidth, 0, constraints.maxHeight),
                    maxLines = maxLines,
                    overflow = overflow
                )

                // The reported size is the paragraph's size rounded up and then constrained, so it
                // can be smaller than the paragraph; the didOverflow checks of TextLayoutResult
                // compare against exactly this.
                return TextLayoutResult(
                    layoutInput = this,
                    multiParagraph = multiParagraph,
                    size = constrain(
                        constraints,
                        IntSize(
                            width = ceil(multiParagraph.width).toInt(),
                            height = ceil(multiParagraph.height).toInt(),
                        ),
                    )
                )
            }
        }
    }

    /**
     * Null when cacheSize is 0 or negative; the safe calls below then skip both lookup and
     * storage.
     */
    private val cache = if (cacheSize > 0) LayoutCache(cacheSize) else null

    fun layout(
        text: AnnotatedString,
        style: TextStyle2 = TextStyle2.Default,
        overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        placeholders: List<AnnotatedString.Range<Placeholder>> = listOf(),
        constraints: Constraints = constraints(),
        layoutDirection: LayoutDirection = this.layoutDirection,
        density: Density = this.density,
        fontFamilyResolver: FontFamily.Resolver = this.fontFamilyResolver,
        bypassCache: Boolean = false
    ): TextLayoutResult {
        val layoutInput = TextLayoutInput(
            text = text,
            style = style,
            placeholders = placeholders,
            maxLines = maxLines,
            softWrap = softWrap,
            overflow = overflow,
            density = density,
            layoutDirection = layoutDirection,
            fontFamilyResolver = fontFamilyResolver,
            constraints = constraints
        )

        // Holds the cached result, not a key; bypassCache skips only this lookup.
        val cacheKey = if (bypassCache) null else cache?.get(layoutInput)

        if (cacheKey != null) {
            // A hit keeps the stored MultiParagraph but swaps in the new input and recomputes the
            // size against the current constraints.
            return cacheKey.copy(
                layoutInput = layoutInput,
                size = cacheKey.multiParagraph.let { multiParagraph ->
                    constrain(
                        constraints,
                        IntSize(
                            width = multiParagraph.width.ceilToInt(),
                            height = multiParagraph.height.ceilToInt(),
                        ),
                    )
                }
            )
        }


        // The qualifier sends the call to the companion's single-argument layout rather than this
        // overload.
        val result = TextLayoutBuilder.layout(layoutInput)
        // Runs even when bypassCache is true, so a bypassed call still writes its result to the
        // cache.
        cache?.put(layoutInput, result)
        return result
    }

    /**
     * Wraps the String in an AnnotatedString with no placeholders and forwards every other
     * argument to layout.
     */
    fun layoutText(
        text: String,
        style: TextStyle2 = TextStyle2.Default,
        overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        constraints: Constraints = constraints(),
        layoutDirection: LayoutDirection = this.layoutDirection,
        density: Density = this.density,
        fontFamilyResolver: FontFamily.Resolver = this.fontFamilyResolver,
        bypassCache: Boolean = false
    ): TextLayoutResult = layout(
        text =  AnnotatedString(text = text),
        style = style,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        placeholders = emptyList(),
        constraints = constraints,
        layoutDirection = layoutDirection,
        density = density,
        fontFamilyResolver = fontFamilyResolver,
        bypassCache = bypassCache
    )


}
