package ru.alneria.sdk

/** A stateful channel whose [value] can be set; each change reaches the connected callbacks. */
interface MutableStatefulChannel<T> : StatefulChannel<T> {
    override var value: T
}
