package org.koin.generated.DefaultKy

import java.util.UUID

/** Makes a new random identifier for an auth session. */
object IdGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
