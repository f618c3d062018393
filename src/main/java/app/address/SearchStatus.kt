package app.address

import app.resources2.StringRes
import ru.sylalio.lanmenix.R

/** Why an address search gave nothing to choose: no house number, a point in another region, or no match. */
enum class SearchStatus(val messageRes: Int) {
    EMPTY_HOUSE(StringRes.enterHouseNumber),
    WRONG_REGION(R.string.address_search_wrong_region),
    NOT_FOUND(R.string.address_search_not_found),
}
