/*
 * A one-argument function that ignores its argument, null included, and returns Unit.
 */
package org.koin.generated.DefaultKy

object NoOpFunction : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) = Unit
}
