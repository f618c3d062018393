// Stand-in for the Neon recommendation SDK's client (not served): start() opens its session; it sends nothing.
package neon

class NeonClient {
    var isStarted: Boolean = false
        private set

    fun start() {
        isStarted = true
    }
}
