/*
 * A click listener that ignores clicks arriving within 400 ms of the last accepted one, then
 * forwards the stored item to the adapter.
 */
package app.payment

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

internal class DebouncedClickListener2(
    private val lastClickTime: Ref.LongRef,
    private val handler: ItemAdapter,
    private val argument: AdapterItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime.element < 400) return

        lastClickTime.element = SystemClock.elapsedRealtime()

        handler.onItemClick(argument)
    }

}
