// Stand-in for the RuStore SDK's base exception (ru.rustore.sdk:core, not served by the registry).
package ru.rustore.sdk.core.exception

open class RuStoreException(message: String) : RuntimeException(message)
