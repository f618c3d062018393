/*
 * IOException subtype for checksum failures, exposing message as a non-null String.
 */
package ru.sylalio.lanmenix.core.network.download

import java.io.IOException

class CheckSumException(override val message: String) : IOException(message)
