package installment

import java.util.Date

//Installment tabs
sealed class InstallmentTab(open val name: String, open val title: String, open val isVisible: Boolean) {

    /**
     * Only this subtype carries a sum and payment dates, which the builder needs for the sum row
     * and the steps.
     */
    data class InstallmentTabByDates(
        override val name: String,
        override val title: String,
        override val isVisible: Boolean,
        val titleSum: Double,
        val dates: List<Date>,
        val description: String,
    ) : InstallmentTab(name, title, isVisible)

    /**
     * A plan known only by its number of payments (amount is the text of one payment): the
     * progress shows that many steps without dates.
     */
    data class InstallmentTabByCount(
        override val name: String,
        override val title: String,
        override val isVisible: Boolean,
        val amount: String,
        val count: Int,
    ) : InstallmentTab(name, title, isVisible)
}
