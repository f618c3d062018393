/*
 * Exception type with no message or cause, so callers can only tell it apart by its class.
 */
package ru.sylalio.lanmenix.core.data.common.model

class LocationNotAvailableError : Exception()
