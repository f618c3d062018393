/*
 * A RecyclerView decoration that sets each item's spacing from its own view type and the types of
 * the items before and after it. It also paints per-type backgrounds under items and draws divider
 * lines over them. The setters store sizes given in dp as pixels in maps and sets. getItemOffsets
 * resolves a FullOffsetInfo for each child and stores it in a view tag. onDraw and onDrawOver read
 * only that tag, so nothing is drawn for a child until its offsets have been computed.
 */
package app.decor

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.DimensionUtils
import ru.sylalio.lanmenix.R
import kotlin.math.min
import kotlin.math.roundToInt

class DividerDecoration : RecyclerView.ItemDecoration() {

    /**
     * Pixel values that the setters have already converted from dp.
     */
    data class OffsetInfo(
        val left: Int,
        val right: Int,
        val top: Int,
        val bottom: Int
    )

    data class FullOffsetInfo(
        val offsets: OffsetInfo = OffsetInfo(0, 0, 0, 0),
        val withDefaultDivider: Boolean = false,
        val background: Drawable? = null
    )

    private var dividerDrawable: Drawable? = null
    /**
     * Ordered (current, next) view-type pairs; a divider is drawn below an item of the first type
     * when it is followed by one of the second type.
     */
    private var dividerTypes: Set<Pair<Int, Int>>? = null
    private var dividerMaxHeight = 0
    private var dividerInset = 0

    private var sectionBackground: Drawable? = null
    /**
     * Ordered (current, next) type pairs after which extraSpacing is added as a section gap.
     */
    private val sectionPairs: MutableSet<Pair<Int, Int>> = mutableSetOf()
    private var extraSpacing: Int = 0

    private var topSpacing: MutableMap<Int, Int> = mutableMapOf()
    private var bottomSpacing: MutableMap<Int, Int> = mutableMapOf()

    /**
     * Combines two types into one key, for example (2, 5) becomes 67.
     */
    private fun sectionPairKey(first: Int, second: Int): Int = first * 31 + second
    private val typeOffsets = mutableMapOf<Int, OffsetInfo>()
    private val pairedTypes = mutableMapOf<Int, Int>()
    private val pairOffsets = mutableMapOf<Int, Pair<OffsetInfo, OffsetInfo>>()
    private val typeBackgrounds = mutableMapOf<Int, Drawable>()

    private var startTypes: Set<Int>? = null
    private var defaultOffsets: OffsetInfo = OffsetInfo(0, 0, 0, 0)
    private var skipTypes: Set<Int>? = null

    private fun getItemInfo(parent: RecyclerView, position: Int): FullOffsetInfo {
        val adapter = parent.adapter ?: return FullOffsetInfo()

        // The types of the previous and next items decide pairing, section ends and dividers for
        // the current item.
        val topType = adapter.getItemViewType(position - 1)
        val currentType = adapter.getItemViewType(position)
        val bottomType = adapter.getItemViewType(position + 1)

        var offsets = resolveOffsets(topType, currentType, bottomType)

        // Edge spacing applies only to the first and last positions; for example, setTopSpacing(t,
        // 8) adds 8 dp, in pixels, to the first item's top only if that item has type t.
        if (position == 0) {
            topSpacing[currentType]?.let {
                offsets = offsets.copy(top = offsets.top + it)
            }
        }
        if (position == adapter.itemCount - 1) {
            bottomSpacing[currentType]?.let {
                offsets = offsets.copy(bottom = offsets.bottom + it)
            }
        }

        // -2 works as a wildcard for the next type: registering (type, -2) ends a section after
        // every item of that type, whatever follows it.
        val isSectionEnd = sectionPairs.contains(currentType to bottomType) ||
                sectionPairs.contains(currentType to -2)
        if (isSectionEnd) {
            offsets = offsets.copy(bottom = offsets.bottom + extraSpacing)
        }

        // A divider is marked for any type in skipTypes, or when the exact (current, next) pair
        // was registered through setDivider.
        val showDivider = skipTypes?.contains(currentType) == true ||
                (dividerTypes?.contains(currentType to bottomType) == true)

        return FullOffsetInfo(
            offsets = offsets,
            withDefaultDivider = showDivider,
            background = typeBackgrounds[currentType]
        )
    }

    private fun resolveOffsets(topType: Int, currentType: Int, bottomType: Int): OffsetInfo {
        // The first matching case wins: a pair that starts here uses the pair's first offsets, a
        // pair that ends here uses its second offsets, then per-type offsets, then defaults. A
        // missing map entry falls back to all-zero offsets.
        return when {
            isPairedType(currentType, bottomType) ->
                getPairOffsets(currentType, bottomType)?.first

            isPairedType(topType, currentType) ->
                getPairOffsets(topType, currentType)?.second

            currentType in typeOffsets ->
                typeOffsets[currentType]

            // When startTypes is null the comparison null != false is true, so defaultOffsets
            // apply; only a non-null set that lacks the type leads to zero offsets.
            startTypes?.contains(currentType) != false ->
                defaultOffsets

            else -> null
        } ?: OffsetInfo(0, 0, 0, 0)
    }

    private fun getPairOffsets(topType: Int, bottomType: Int): Pair<OffsetInfo, OffsetInfo>? =
        pairOffsets[sectionPairKey(topType, bottomType)]

    /**
     * True only when the partner registered for currentType is exactly pairedWithType; a type with
     * no entry maps to null, which never equals an Int.
     */
    private fun isPairedType(currentType: Int, pairedWithType: Int): Boolean =
        pairedTypes[currentType] == pairedWithType

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val info = getItemInfo(parent, position)
        // Left and right replace what outRect held, while top and bottom add to it.
        outRect.left = info.offsets.left
        outRect.right = info.offsets.right
        outRect.top += info.offsets.top
        outRect.bottom += info.offsets.bottom
        // Storing the resolved info on the view lets both draw passes reuse it without looking up
        // neighbour types again; a view without this tag is skipped there.
        view.setTag(R.id.tag_extra_spacing, info)
    }


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val spacing = child.getTag(R.id.tag_extra_spacing) as? FullOffsetInfo ?: continue
            val background = spacing.background ?: continue
            // The bounds extend past the child by its offsets, so the background also fills the
            // surrounding spacing.
            background.setBounds(
                child.left - spacing.offsets.left,
                child.top - spacing.offsets.top,
                child.right + spacing.offsets.right,
                child.bottom + spacing.offsets.bottom
            )
            background.draw(c)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn unless some divider or skip types exist and a drawable has been set.
        if (skipTypes.isNullOrEmpty() && dividerTypes.isNullOrEmpty()) return
        val drawable = dividerDrawable ?: return

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val spacing = child.getTag(R.id.tag_extra_spacing) as? FullOffsetInfo ?: continue
            if (!spacing.withDefaultDivider) continue

            // The 1 dp line ends at the child's translated bottom plus its bottom offset, capped
            // at dividerMaxHeight; for example, bottom 200, translationY 0, offset 24 and cap 8
            // give a line ending at 208.
            val bottom = child.bottom +
                    child.translationY.roundToInt() +
                    min(spacing.offsets.bottom, dividerMaxHeight)
            val top = bottom - DimensionUtils.dpToPx(1)

            // The line spans the parent's width inside its padding, shortened by dividerInset on
            // each side.
            val left = parent.paddingLeft + dividerInset
            val right = parent.width - parent.paddingRight - dividerInset

            drawable.setBounds(left, top, right, bottom)
            drawable.draw(c)
        }
    }

    data class DividedPair(
        val firstType: Int,
        val secondType: Int,
        val allVariations: Boolean = false
    ) {
        /**
         * Expands to all four ordered combinations, including each type followed by itself, when
         * allVariations is set.
         */
        val allPairs: List<Pair<Int, Int>>
            get() = listOf(
                firstType to firstType,
                secondType to secondType,
                firstType to secondType,
                secondType to firstType
            )
        val pair: Pair<Int, Int> get() = firstType to secondType
    }

    fun setDivider(
        drawable: Drawable?,
        thickness: Int,
        inset: Int,
        vararg pairs: DividedPair
    ) = apply {
        dividerDrawable = drawable
        dividerMaxHeight = DimensionUtils.dpToPx(thickness)
        dividerInset = DimensionUtils.dpToPx(inset)

        // Replaces any earlier divider pairs, whereas setSectionOffset adds to the pairs it
        // already has.
        dividerTypes = pairs.flatMap {
            if (it.allVariations) it.allPairs else listOf(it.pair)
        }.toSet()
    }

    fun setSectionOffset(
        size: Int,
        backgroundColor: Int?,
        vararg pairs: DividedPair
    ) = apply {
        val paddingPx = DimensionUtils.dpToPx(size)
        // extraSpacing is a single value, so each call also changes the gap used by pairs added in
        // earlier calls.
        extraSpacing = paddingPx

        val resolved = pairs.flatMap {
            if (it.allVariations) it.allPairs else listOf(it.pair)
        }
        sectionPairs += resolved

        backgroundColor?.let {
            sectionBackground = ColorDrawable(it)
        }
    }

    fun setSectionOffsetSimple(size: Int, vararg pairs: DividedPair) = apply {
        setSectionOffset(size = size, backgroundColor = null, *pairs)
    }

    fun setTopSpacing(type: Int, size: Int) = apply {
        topSpacing[type] = DimensionUtils.dpToPx(size)
    }

    fun setBottomSpacing(type: Int, size: Int) = apply {
        bottomSpacing[type] = DimensionUtils.dpToPx(size)
    }

    fun setDefaultOffsets(
        left: Int, right: Int,
        top: Int, bottom: Int
    ) = apply {
        // Used only for items with no pair or per-type offsets, as chosen in resolveOffsets.
        defaultOffsets = OffsetInfo(
            left = DimensionUtils.dpToPx(left),
            right = DimensionUtils.dpToPx(right),
            top = DimensionUtils.dpToPx(top),
            bottom = DimensionUtils.dpToPx(bottom)
        )
    }

    fun setOffsetsFor(
        left: Int, right: Int,
        top: Int, bottom: Int,
        vararg types: Int
    ) = apply {
        val offsets = OffsetInfo(
            left = DimensionUtils.dpToPx(left),
            right = DimensionUtils.dpToPx(right),
            top = DimensionUtils.dpToPx(top),
            bottom = DimensionUtils.dpToPx(bottom)
        )
        // Every listed type shares the same pixel offsets and overwrites any earlier entry for
        // that type.
        types.forEach { type ->
            typeOffsets[type] = offsets
        }
    }

    companion object
}
