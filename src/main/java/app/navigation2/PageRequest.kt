package app.navigation2

/** The bonus-programme info request held in ProfileScreenState; carries nothing yet, so all are equal. */
class PageRequest {
    override fun equals(other: Any?) = other is PageRequest

    override fun hashCode() = 0
}
