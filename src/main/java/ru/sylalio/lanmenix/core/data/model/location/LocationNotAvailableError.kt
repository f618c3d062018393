/*
 * An exception with no message or cause, recognised by type alone.
 */
package ru.sylalio.lanmenix.core.data.model.location

class LocationNotAvailableError : Exception()
