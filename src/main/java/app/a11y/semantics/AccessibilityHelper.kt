/*
 * Fills accessibility collection and range data on a ModuleConfig target from a node's semantics.
 * fillRangeInfo places a selectable child among its selectable siblings. fillCollectionInfo
 * describes a container either by its own range info or by counting its selectable children. Both
 * helpers gather the items that hold the selected key and ask isHorizontal whether those items run
 * along a row or down a column. hasRangeOrCollection tells whether a node carries either kind of
 * key.
 */
package app.a11y.semantics

import accessibility.ModuleConfig
import androidx.appcompat.app.s_2
import app.focus.ActivityStatus
import app.focus.FocusTargetState
import app.focus.RecipientViewModel
import app.focus.SemanticsUtils
import errors.CartItem
import geometry.ComposableType
import kotlin.math.abs

/**
 * True when the node's config holds range info or collection info; either one alone is enough.
 */
fun hasRangeOrCollection(node: FocusTargetState): Boolean {
    return SemanticsUtils.getOrNull(node.config, RecipientViewModel.keys.rangeInfo()) != null
            || SemanticsUtils.getOrNull(node.config, RecipientViewModel.keys.collectionInfo()) != null
}

private fun ActivityStatus.isInvalidRange(): Boolean = rangeStart < 0 || rangeEnd < 0

fun fillRangeInfo(node: FocusTargetState, target: ModuleConfig) {
    s_2.a(SemanticsUtils.getOrNull(node.config, RecipientViewModel.keys.roleDescription()))

    // Only children of a parent that carries collection info get item data; a root node or a plain
    // parent ends here and the target is left untouched.
    val parentNode = node.parent
    if (
        parentNode == null ||
        SemanticsUtils.getOrNull(parentNode.config, RecipientViewModel.keys.collectionInfo()) == null
    ) {
        return
    }

    val parentInfo = SemanticsUtils.getOrNull(parentNode.config, RecipientViewModel.keys.rangeInfo())
    val isSelected = node.config.contains(RecipientViewModel.keys.selected())

    // This reads as (parent range is invalid) or (node lacks the selected key), so a parent with
    // no range info passes the first test, and only a negative bound or an unselectable node stops
    // the fill.
    if (parentInfo != null && parentInfo.isInvalidRange() || !isSelected) {
        return
    }

    val allItems = ArrayList<FocusTargetState>()
    // Number of selectable siblings placed before this node
    var itemsBefore = 0
    val siblings = parentNode.children
    for (index in 0 until siblings.size) {
        val item = siblings[index]
        if (item.config.contains(RecipientViewModel.keys.selected())) {
            allItems.add(item)
            // Position is counted by place order, not by list index: with three selectable
            // siblings placed 0, 1 and 2 and this node placed at 1, itemsBefore is 1.
            if (item.layoutNode.placeOrder < node.layoutNode.placeOrder) {
                itemsBefore++
            }
        }
    }

    if (allItems.isEmpty()) {
        return
    }

    val isHorizontal = isHorizontal(allItems)

    // The count goes into the first argument for a column and into the third for a row, and the
    // other one is 0; for the sibling above in a row, the call is of(0, 1, 1, 1, false, selected).
    val collectionItemInfo: ModuleConfig.CollectionInfo? = ModuleConfig.CollectionInfo.of(
        if (isHorizontal) 0 else itemsBefore,
        1,
        if (isHorizontal) itemsBefore else 0,
        1,
        false,
        node.config.getOrElse(RecipientViewModel.keys.selected()) { false },
    )

    collectionItemInfo?.apply(target::setCollection)
}

fun fillCollectionInfo(node: FocusTargetState, target: ModuleConfig) {
    // Range info takes priority: when it is present, its start and end become the target's range
    // and the children are never counted.
    SemanticsUtils.getOrNull(node.config, RecipientViewModel.keys.rangeInfo())?.apply {
        target.setRange(toCollectionInfo())
        return
    }

    val selectedItems = ArrayList<FocusTargetState>()

    // Children are scanned only when the node holds collection info; otherwise the list stays
    // empty and the function returns without touching the target.
    if (SemanticsUtils.getOrNull(node.config, RecipientViewModel.keys.collectionInfo()) != null) {
        val children = node.children
        for (index in 0 until children.size) {
            val it = children[index]

            if (it.config.contains(RecipientViewModel.keys.selected()))
                selectedItems.add(it)
        }
    }

    if (selectedItems.isEmpty()) {
        return
    }

    val isHorizontal = isHorizontal(selectedItems)

    // One dimension is always 1 and the other is the item count: four selectable children in a
    // column give of(4, 1, false, 0), and four in a row give of(1, 4, false, 0).
    target.setRange(
        ModuleConfig.RangeInfo.of(
            if (isHorizontal) 1 else selectedItems.size,
            if (isHorizontal) selectedItems.size else 1,
            false,
            0
        )
    )
}

// Sums the distances between neighbouring item centers; the items are horizontal when x outweighs y
private fun isHorizontal(allItems: List<FocusTargetState>): Boolean {

    // Zero or one item has no neighbour to compare with, so it counts as horizontal.
    if (allItems.size<2) {
        return true
    }

    val diffBetweenItems = if (allItems.size <= 1) {
        emptyList<ComposableType>()
    } else {
        val destination = ArrayList<ComposableType>()
        var previous: FocusTargetState = allItems[0]

        // Pairs follow list order, not place order, and each item is measured against the one
        // before it.
        for (index in 1..allItems.lastIndex) {
            val current = allItems[index]

            // Packs the absolute x and y distances into one value: x in the high bits, y in the low bits
            destination.add(
                ComposableType(
                    (
                        abs(previous.bounds.center.x - current.bounds.center.x).toRawBits().toLong()
                        shl 32
                    )
                    or (
                        abs(previous.bounds.center.y - current.bounds.center.y).toRawBits().toLong()
                        and 0xFFFFFFFFL
                    ),
                ),
            )
            previous = current
        }
        destination}

    if (diffBetweenItems.size == 1) {
        return diffBetweenItems.first().x > diffBetweenItems.first().y
    }

    if (diffBetweenItems.isEmpty()) {
        CartItem.fail("Empty collection can't be reduced.")
    }

    // With centers at (0,0), (100,5) and (200,10), the two differences are (100,5) each, the sum
    // is (200,10), and the result is horizontal.
    var accumulator: ComposableType = diffBetweenItems.first()
    for (index in 1..diffBetweenItems.lastIndex) {
        accumulator = accumulator.plus(diffBetweenItems[index])
    }

    // A tie, where x equals y, counts as vertical, because only a strictly larger x returns true.
    return accumulator.x > accumulator.y
}

/**
 * Passes rangeStart and rangeEnd straight through, with false and 0 as the last two arguments.
 */
private fun ActivityStatus.toCollectionInfo(): ModuleConfig.RangeInfo =
    ModuleConfig.RangeInfo.of(rangeStart, rangeEnd, false, 0)
