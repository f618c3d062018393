/*
 * A one-argument function that ignores its argument and always returns null.
 */
package ru.sylalio.lanmenix.main

class NoOpFunction : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?) = null
}
