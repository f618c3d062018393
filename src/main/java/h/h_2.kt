/*
 * Offers a static shortcut that builds a g_2 whose a value is the given mediaType, with all others
 * left at their defaults.
 */
package h

import i.f_2

abstract class h_2 {
    companion object {
        @JvmStatic
        fun a(mediaType: f_2.e_2): g_2 {
            return g_2.a_2()
                .b(mediaType)
                .a()
        }
    }
}
