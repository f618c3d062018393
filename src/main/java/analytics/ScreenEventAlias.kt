/*
 * Lets analytics code use events.ScreenEvent under this package's name.
 */
package analytics

typealias ScreenEvent = events.ScreenEvent
