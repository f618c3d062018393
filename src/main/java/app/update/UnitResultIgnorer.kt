package app.update

/**
 * Success callback for Unit results that does nothing; a single shared instance is exposed through
 * the companion object.
 */
internal class UnitResultIgnorer : (Unit) -> Unit {
    companion object {
        val instance = UnitResultIgnorer()
    }

    override fun invoke(it: Unit) {
    }
}
