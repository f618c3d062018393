/*
 * Turns an InstallmentProgressState into the rows of a list: a horizontal row of visible tabs, a
 * line with the selected tab's title and optional sum, and a horizontal row of numbered progress
 * steps. fetchItems casts the untyped data and hands it to buildItems. buildItems builds the step
 * and tab items first, then adds each row in that fixed order, skipping any row with nothing to
 * show. Step spacing is computed from the width field, so width should be set before building; at
 * 0 the computed gap goes negative and the minimum margin is used.
 */
package installment

import app.decor.AsyncItemLoader
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.ui.DimensionUtils
import kotlin.math.max

class InstallmentProgressBuilder : AsyncItemLoader() {

    var width: Int = 0

    override fun fetchItems(data: Any?, adapter: ChipsAdapter): List<BaseItem> {
        // The cast is unchecked, so a null or a different data type throws here instead of
        // yielding an empty list.
        return buildItems(data as InstallmentProgressState, adapter)
    }

    fun buildItems(data: InstallmentProgressState, adapter: ChipsAdapter): List<BaseItem> {
        val items = mutableListOf<BaseItem>()
        val progress = buildDateItems(data)
        val tabs = buildTabItems(data)

        // buildTabItems keeps only visible tabs, so this check amounts to the tab list being
        // non-empty.
        if (tabs.any { it.tabMonth.isVisible }) {
            items.add(TabsListItem(adapter, tabs))
        }
        val selectedTab = data.selectedTab
        if (selectedTab != null && selectedTab.title.isNotEmpty()) {
            // Only a by-dates tab supplies titleSum; a by-count tab passes null, so SumItem shows
            // the title alone.
            items.add(SumItem(selectedTab.title, (selectedTab as? InstallmentTab.InstallmentTabByDates)?.titleSum))
        }
        if (progress.isNotEmpty()) {
            items.add(ProgressListItem(adapter, progress))
        }

        return items
    }

    /**
     * A by-dates selected tab yields a step per date, a by-count tab count steps without dates;
     * positions are 1-based.
     */
    private fun buildDateItems(data: InstallmentProgressState) : List<ProgressDateItem> {
        return mutableListOf<ProgressDateItem>().apply {
            (data.selectedTab as? InstallmentTab.InstallmentTabByDates)?.let { tab ->
                val datesItems = tab.dates
                // Spacing is computed once per row so every step gets the same margin.
                val spacing = calculateSpacing(datesItems.size)
                datesItems.forEachIndexed { index, date ->
                    add(ProgressDateItem(index+1, datesItems.size, spacing, date))
                }
            }
            (data.selectedTab as? InstallmentTab.InstallmentTabByCount)?.let { tab ->
                val spacing = calculateSpacing(tab.count)
                // A null date makes each step hide its date text, leaving just the number.
                repeat(tab.count) { index -> add(ProgressDateItem(index + 1, tab.count, spacing, null)) }
            }
        }
    }

    private fun buildTabItems(data: InstallmentProgressState) : List<TabMonthItem> {
        return  mutableListOf<TabMonthItem>().apply {
            data.tabs.forEach {
                if (it.isVisible) {
                    // InstallmentTab subclasses are data classes, so this == compares field
                    // values, not identity.
                    add(TabMonthItem(it, data.selectedTab == it))
                }
            }
        }
    }

    /**
     * Splits the free width into per-side margins. Assuming 1 dp equals 1 px, width 400 and 5
     * columns give (400 - 10 - 5*24) / 8 = 33 (integer division), which beats the 4 dp floor.
     */
    private fun calculateSpacing(cols: Int): Int {
        // A single column has no gaps to divide the free width into
        if (cols < 2) return DimensionUtils.dpToPx(ProgressDateItem.SPACING/2)
        val dpSize = DimensionUtils.dpToPx(24)
        // Each of the cols-1 gaps is made of two half-margins (one step's end margin and the next
        // step's start margin), hence 2*cols-2. Because cols is at least 2 here, the divisor is
        // never zero.
        val maxSpacing = (width - DimensionUtils.dpToPx(10) - dpSize * cols) / ((cols*2)-2)
        return max(maxSpacing, DimensionUtils.dpToPx(ProgressDateItem.SPACING/2))
    }

    companion object {
        const val SPACING = 8
    }
}
