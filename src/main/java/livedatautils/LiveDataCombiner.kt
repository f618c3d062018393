package livedatautils

import androidx.lifecycle.LiveData
import utils.combineWith

/** A value computed from two sources, recomputed whenever either changes. */
object LiveDataCombiner {
    fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, block: (A?, B?) -> R): LiveData<R> =
        first.combineWith(second, block)
}
