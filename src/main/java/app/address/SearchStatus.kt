package app.address

/** Why an address search gave nothing to choose: no house number, a point in another region, or no match. */
enum class SearchStatus {
    EMPTY_HOUSE,
    WRONG_REGION,
    NOT_FOUND,
}
