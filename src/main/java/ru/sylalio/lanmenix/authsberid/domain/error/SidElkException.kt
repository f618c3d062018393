/*
 * Exception with no message or cause, so it carries meaning only through its type.
 */
package ru.sylalio.lanmenix.authsberid.domain.error

class SidElkException : Exception() {
}
