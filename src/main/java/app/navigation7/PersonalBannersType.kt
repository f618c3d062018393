package app.navigation7

/**
 * Screen descriptor for personal banners built from ids, similar ids and a strategy. All three
 * default to empty strings, so it can be built with no arguments.
 */
class PersonalBannersType (
    val ids: String = "",
    val similarIds: String = "",
    val strategy: String = ""
) : ScreenType() {
    /**
     * Instances are equal only when all three strings match. hashCode folds the same fields with
     * multiplier 31 to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonalBannersType) return false

        if (ids != other.ids) return false
        if (similarIds != other.similarIds) return false
        if (strategy != other.strategy) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ids.hashCode()
        result = 31 * result + similarIds.hashCode()
        result = 31 * result + strategy.hashCode()
        return result
    }

    override fun toString(): String {
        return "PersonalBannersType(ids=$ids, similarIds=$similarIds, strategy=$strategy)"
    }
}
