package app.installment.tabs

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentTabRepo

/** The installment info sheet's month tabs: the chosen tab is marked, each tab has at least two payments, the first paid. */
class InstallmentTabsTest {

    @Test
    fun tabsMarkTheSelectedOneAndShowAtLeastTwoPaymentsWithTheFirstPaid() {
        val tabs = listOf(InstallmentTabRepo("4", name = "4 мес", bubblesCount = 4), InstallmentTabRepo("1", name = "1 мес"))
            .toTabs(selectedTabId = "1")

        assertEquals(listOf(false, true), tabs.map { it.selected })
        assertEquals(listOf("4 мес", "1 мес"), tabs.map { it.tabTitle.text })
        assertEquals(listOf(4, 2), tabs.map { it.points.size })
        assertEquals(listOf(true, false), tabs[1].points.map { it.alreadyPaid })
    }
}
