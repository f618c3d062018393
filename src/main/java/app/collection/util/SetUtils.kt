/*
 * Creates a new q0_2 or returns a given one as is, and exposes its h() and k() as stateFlag and
 * resetSet.
 */
package app.collection.util

import androidx.collection.q0_2

fun CreateSetOrPassThrough(): q0_2<Any> = CreateSetOrPassThrough(q0_2<Any>())

fun <E : Any> CreateSetOrPassThrough(set: q0_2<E>): q0_2<E> = set

inline val q0_2<*>.stateFlag: Boolean
    inline get() = h()

fun q0_2<*>.resetSet() {
    k()
}
