package app.cbor

import java.io.File
import app.serialization.factory.d_2

/**
 * Конфигурация для CBOR хранилища
 */
data class CborFileConfig(
    val directory: File,
    val ignoreUnknownKeys: Boolean = true,
    val encodeDefaults: Boolean = true,
    val serializersModule: d_2? = null
)
