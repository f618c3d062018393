package app.delegates

/** The cache delegates' property contract: Kotlin's own ReadWriteProperty. */
typealias ReadWriteDelegate<T> = kotlin.properties.ReadWriteProperty<Any?, T>
