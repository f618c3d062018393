package ru.alneria.sdk

/** A channel that keeps the last value it delivered. */
interface BufferedChannel<T> : StatefulChannel<T>
