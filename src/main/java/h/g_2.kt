/*
 * Holds six mutable values behind single-letter getters and setters, together with a nested
 * builder. The builder keeps its own copies with the same defaults, and its a() builds a fresh g_2
 * by pushing each copy through the matching setter.
 */
package h

import i.d_2
import i.f_2

class g_2 {
    private var a: f_2.e_2 = f_2.c_2.a
    private var b: Int = d_2.a.a()
    private var c: Boolean = false
    private var d: f_2.b_2 = f_2.b_2.a_2.a
    private var e: Boolean = false
    private var f: Long = 0L

    fun a(): Long = f

    fun b(): f_2.b_2 = d

    fun c(): f_2.d_2? = null

    fun d(): f_2.e_2 = a

    fun e(): Boolean = e

    fun f(value: Long) {
        f = value
    }

    fun g(value: Boolean) {
        e = value
    }

    fun h(value: f_2.b_2) {
        d = value
    }

    fun i(value: Int) {
        b = value
    }

    fun j(value: f_2.d_2?) {}

    fun k(value: f_2.e_2) {
        a = value
    }

    fun l(value: Boolean) {
        c = value
    }

    class a_2 {
        private var a: f_2.e_2 = f_2.c_2.a
        private var b: Int = d_2.a.a()
        private var c: Boolean = false
        private var d: f_2.b_2 = f_2.b_2.a_2.a
        private var e: Boolean = false
        private var f: Long = 0L

        fun a(): g_2 = g_2().apply {
            k(this@a_2.a)
            i(this@a_2.b)
            l(this@a_2.c)
            h(this@a_2.d)
            g(this@a_2.e)
            f(this@a_2.f)
            j(null)
        }

        /**
         * Sets only the a value and returns the same builder, so it can be chained before a();
         * every other value keeps its default.
         */
        fun b(mediaType: f_2.e_2): a_2 = apply { this.a = mediaType }
    }
}
