/*
 * Exposes the result of f() on any c_2 as a read-only isEnabled property.
 */
package app.logging2

import lu.c_2

val c_2.isEnabled: Boolean
    get() = f()
