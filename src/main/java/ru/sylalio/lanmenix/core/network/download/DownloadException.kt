/*
 * IOException subtype for download failures, exposing message as a non-null String.
 */
package ru.sylalio.lanmenix.core.network.download

import java.io.IOException

class DownloadException(override val message: String) : IOException(message)
