/*
 * Lays out a DispatchVisibleItemsRecyclerView by hand, with three 100-pixel rows inside a
 * 1000-pixel-high frame, so all three rows are on screen. It then submits three items and signals
 * an idle scroll state. Finally it checks that the visible-items callback reported all three
 * items, in order.
 */
package ru.sylalio.lanmenix.tellera.presentation.view

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.core.view.LinearLayoutManager

@RunWith(RobolectricTestRunner::class)
class DispatchVisibleItemsRecyclerViewTest {

    @Test
    fun submittedItemsOnScreenAreReportedAfterAScrollStateChange() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val view = DispatchVisibleItemsRecyclerView(context, Robolectric.buildAttributeSet().build())
        // This is the app's LinearLayoutManager from core.view, not the androidx class.
        view.layoutManager = LinearLayoutManager(context)
        view.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(100, 100)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            // The adapter only supplies three fixed-size holders; the values that get reported
            // come from submitItems, not from the adapter.
            override fun getItemCount() = 3
        }
        // Measuring and laying out by hand replaces attaching the view to a window: 3 rows × 100
        // px = 300 px, which fits within the 1000 px height.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 1000)
        val reported = mutableListOf<Any>()
        // The callback runs with the reported collection as its receiver; nulls are dropped before
        // recording.
        view.onItemIsVisibleAction = { reported.addAll(this.filterNotNull()) }

        view.submitItems(listOf("a", "b", "c"))
        view.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        // Advancing the clock by a second lets any delayed dispatch run before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(listOf("a", "b", "c"), reported)
    }
}
