/*
 * Checks that a PaymentDetailsItem row gets its full layout back on a recycled holder last bound
 * to a row with an empty subtitle. It compares a freshly bound holder with the recycled one. The
 * values compared are the container's minimum height, the title's top and bottom margins and the
 * radio button's startToEnd constraint.
 */
package payment

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import app.databinding.RadioListItemBinding
import app.decor.ItemHolder
import app.order.repo.PaymentTabTitle
import delivery.checkout.PaymentInfo
import delivery.checkout.PlainMessageText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
class PaymentDetailsItemTest {
    /**
     * A parent for inflating item views; nothing is attached to a window.
     */
    private val parent = FrameLayout(ApplicationProvider.getApplicationContext())

    /**
     * The first argument comes from fake(), and only the subtitle text varies between rows.
     */
    private fun item(subtitle: String) =
        PaymentDetailsItem(fake(), PaymentInfo(PaymentTabTitle.OnlineCard, "Card", title = PlainMessageText(subtitle)), null, false)

    /**
     * Gathers the four layout values into one list, so a single equality check compares them all.
     */
    private fun RadioListItemBinding.layout() = listOf(
        container.minimumHeight,
        (title.layoutParams as ConstraintLayout.LayoutParams).topMargin,
        (title.layoutParams as ConstraintLayout.LayoutParams).bottomMargin,
        (radioButton.layoutParams as ConstraintLayout.LayoutParams).startToEnd,
    )

    @Test
    fun aRowWithASubtitleBoundOnACompactHolderGetsTheFullLayoutBack() {
        val full = item("Pay on the site")
        val fresh = ItemHolder(full.createItemView(parent)).also { full.bindViewHolder(it) }
        val recycled = ItemHolder(full.createItemView(parent))
        // Binding the empty subtitle first sets up the recycled case. The full row bound
        // afterwards must undo every value it changed.
        item("").bindViewHolder(recycled)
        full.bindViewHolder(recycled)
        assertEquals((fresh.binding as RadioListItemBinding).layout(), (recycled.binding as RadioListItemBinding).layout())
    }
}
