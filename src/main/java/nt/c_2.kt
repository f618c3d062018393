@file:JvmName("c_2")

package nt

import app.typenames.a
import app.keys.d_2

fun b_2.a(o: Any?): bu.b_2 {
    // The Koin scope is keyed by this instance's id and by a qualifier taken from its class.
    return getKoin().c(b(), c(), o)
}

fun Any.b(): String {
    // The hash code is appended so that two instances of one class get different ids.
    val cachedName = a(this::class)
    val str = cachedName + "@" + hashCode()
    return str
}

fun Any.c(): d_2 {
    val requiredQualifier = d_2(this::class)
    return requiredQualifier
}
