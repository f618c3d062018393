/*
 * Wraps a failure to read or deserialize a preference, keeping its cause.
 */
package ru.sylalio.lanmenix.core.prefs

class PreferenceReadException(
    parentMessage: String?,
    throwable: Throwable?,
) : Exception(
	"Failed to read preference or deserialize it: $parentMessage",
	throwable
)
