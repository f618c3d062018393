// Stand-in for the RuStore install-referrer SDK's result (not served by any registry): the referrer string the store hands over.
package installreferrer

class ReferrerResult(private val referrer: String?) {
    fun referrer(): String? = referrer
}
