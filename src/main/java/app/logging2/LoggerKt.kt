/*
 * Obtains a c_2 for the given name by delegating to e_2.l.
 */
package app.logging2

import lu.c_2
import lu.e_2

fun loggerFor(name: String): c_2 = e_2.l(name)
