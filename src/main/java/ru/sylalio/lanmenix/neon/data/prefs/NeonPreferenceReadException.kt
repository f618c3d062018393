/*
 * Internal exception with no message or cause, so only its type carries meaning.
 */
package ru.sylalio.lanmenix.neon.data.prefs

internal class NeonPreferenceReadException : Exception()
