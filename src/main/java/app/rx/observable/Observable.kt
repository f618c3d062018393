/*
 * Base type for these streams; each subclass defines what subscribe does with an Observer.
 */
package app.rx.observable

abstract class Observable {
    abstract fun subscribe(downstream: Observer)

    companion object
}
