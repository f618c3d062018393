/*
 * Internal exception whose required message is both overridden and passed to Exception.
 */
package ru.sylalio.lanmenix.neon.data

internal class NeonDataException(
    override val message: String,
) : Exception(message)
