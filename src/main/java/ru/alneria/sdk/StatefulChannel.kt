package ru.alneria.sdk

/** A channel that always holds a current [value]. */
interface StatefulChannel<T> : Channel<T> {
    val value: T
}
