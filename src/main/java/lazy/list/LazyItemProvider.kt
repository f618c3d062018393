/*
 * Adapts layoutInfo to the i_2 interface: the item count comes from itemCountProvider, and index,
 * key and offset queries read layoutInfo's y(), i() and x() lists as one sequence in that order.
 * Methods calling first() or last() need i() non-empty, which is what f() reports.
 */
package lazy.list

import androidx.compose.foundation.lazy.layout.i_2
import androidx.compose.foundation.lazy.layout.j_2
import androidx.compose.foundation.lazy.layout.k1_2
import kotlin.math.abs
import lazy.list.a
import lazy.list.u0_2
import z3.e_2

internal class LazyItemProvider(
    private val itemCountProvider: () -> Int
) : i_2 {

    /**
     * Must be set before g() runs; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var state: k1_2

    lateinit var layoutInfo: u0_2

    override fun e(): Int = itemCountProvider()

    override val density: e_2
        get() = layoutInfo.w()

    override fun f(): Boolean = layoutInfo.i().isNotEmpty()

    /**
     * Subtracts in Long and clamps at 0, so a first index of 3 with k() of 5 gives 0.
     */
    override fun h(): Int =
        (layoutInfo.i().first().index.toLong() - layoutInfo.k())
            .coerceAtLeast(0L).toInt()


    /**
     * With y() size 2 and i() size 3, index 1 reads y()[1], index 4 reads i()[2] and index 6 reads
     * x()[1].
     */
    override fun i(index: Int): Int {
        val firstVisibleItemIndex = layoutInfo.y().size
        val center = layoutInfo.i().count()
        return when {
            index < firstVisibleItemIndex -> {
                layoutInfo.y()[index].index
            }
            index >= firstVisibleItemIndex && index < firstVisibleItemIndex + center -> {
                layoutInfo.i()[index - firstVisibleItemIndex].index
            }
            index >= firstVisibleItemIndex + center -> {
                layoutInfo.x()[index - firstVisibleItemIndex - center].index
            }
            else -> -1
        }
    }

    override fun j() =
        layoutInfo.y().size + layoutInfo.i().size + layoutInfo.x().size

    override fun k(index: Int): Int = index

    /**
     * Adds in Long, then clamps to the last item: last index 8, k() 5 and count 10 give 9.
     */
    override fun l(): Int =
        (layoutInfo.i().last().index.toLong() + layoutInfo.k())
            .coerceAtMost(e() - 1L).toInt()

    /**
     * A first offset of -30 plus f() of 10 gives 20; any non-negative sum gives 0.
     */
    override fun m(): Int =
        abs(
            (layoutInfo.i().first().offset + layoutInfo.f()).coerceAtMost(0)
        )

    override fun n(index: Int): Int = layoutInfo.h()

    override fun o(): Int = layoutInfo.a()
    override fun p(): Int =
        abs(
            layoutInfo.run {
                i().last().offset + h() + j() - d()
            }
        )

    override fun q(): Int = if (e() == 0) -1 else e() - 1

    override fun g(scrollDelta: Int, notifyFn: (Int, Int) -> Unit) =
        listOf(state.i(scrollDelta, layoutInfo.s(), true) { item ->
            notifyFn(item.index, layoutInfo.h())
        })

    /**
     * Maps index as i(index) does but returns each item's c(), falling back to j_2.c.
     */
    override fun r(index: Int): Any? {
        val firstVisibleItemIndex = layoutInfo.y().size
        val center = layoutInfo.i().count()
        return when {
            index < firstVisibleItemIndex -> {
                layoutInfo.y()[index].c()
            }
            index >= firstVisibleItemIndex && index < firstVisibleItemIndex + center -> {
                layoutInfo.i()[index - firstVisibleItemIndex].c()
            }
            index >= firstVisibleItemIndex + center -> {
                layoutInfo.x()[index - firstVisibleItemIndex - center].c()
            }
            else -> j_2.c
        }
    }
}
