package ru.sylalio.lanmenix.di

import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * A [Proxy] of [T] for a collaborator that a test does not build for real. [answer] gets the called method and its
 * arguments; where it answers null, a primitive result is its zero value (false, 0) and any other result is null.
 */
inline fun <reified T> fake(noinline answer: (method: Method, args: Array<out Any?>) -> Any? = { _, _ -> null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method, args ?: emptyArray()) ?: zeroOf(method.returnType)
    } as T

fun zeroOf(type: Class<*>): Any? = when (type) {
    java.lang.Boolean.TYPE -> false
    Integer.TYPE -> 0
    java.lang.Long.TYPE -> 0L
    java.lang.Double.TYPE -> 0.0
    else -> null
}
