/*
 * Holds a loader timeout supplier that must be assigned before first read.
 */
package app.resources2

object LoaderTimeoutHolder {
    lateinit var loaderTimeout: () -> Long
}
