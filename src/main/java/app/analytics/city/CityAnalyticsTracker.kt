/*
 * Reports city-picker events to the analytics manager, one call per user action, each sent with
 * isImmediate set to true. Most methods put a single key/value pair under the "profile" category
 * and choose a city_block_ or a city_first_ key by isBlock. The city search goes under
 * "profile_menu", and two methods send their event name as the category with no pairs. Only the
 * injected manager is held, so the methods can be called in any order.
 */
package app.analytics.city

import analytics3.ParamPair
import analytics4.AnalyticsManager

class CityAnalyticsTracker(
    private val analytics: AnalyticsManager,
) {
    fun trackCityFail(
        query: String,
        isBlock: Boolean,
    ) {
        // The event name becomes the parameter key and the query its value, so one pair carries
        // both.
        val event =
            if (isBlock) {
                "city_block_\u0441ity_fail"
            } else {
                "city_first_choose_fail"
            }

        analytics.trackCategoryEvent(
            category = "profile",
            args =
                arrayOf(
                    ParamPair(event, query),
                ),
            isImmediate = true,
        )
    }

    fun trackCitySelection(
        selectedName: String,
        isBlock: Boolean,
        searchQuery: String,
    ) {
        // Four outcomes come from isBlock crossed with whether a search query exists; a blank
        // query (empty or whitespace only) counts as a pick from the list.
        if (isBlock) {
            if (searchQuery.isBlank()) {
                analytics.trackCategoryEvent(
                    category = "profile",
                    args =
                        arrayOf(
                            ParamPair("city_block_choose_list_success", selectedName),
                        ),
                    isImmediate = true,
                )
            } else {
                // When the pick came from suggestions the value is the search query, not
                // selectedName, so the chosen city itself is not reported here.
                analytics.trackCategoryEvent(
                    category = "profile",
                    args =
                        arrayOf(
                            ParamPair("city_block_\u0441ity_suggest_success", searchQuery),
                        ),
                    isImmediate = true,
                )
            }
        } else {
            if (searchQuery.isBlank()) {
                analytics.trackCategoryEvent(
                    category = "profile",
                    args =
                        arrayOf(
                            ParamPair("city_first_choose_list_success", selectedName),
                        ),
                    isImmediate = true,
                )
            } else {
                analytics.trackCategoryEvent(
                    category = "profile",
                    args =
                        arrayOf(
                            ParamPair("city_first_choose_suggest_success", searchQuery),
                        ),
                    isImmediate = true,
                )
            }
        }
    }

    fun trackCityTypeCity(
        query: String,
        isBlock: Boolean,
    ) {
        val name =
            if (isBlock) {
                "city_block_type_city"
            } else {
                "city_first_type_city "
            }

        analytics.trackCategoryEvent(
            category = "profile",
            args =
                arrayOf(
                    ParamPair(name, query),
                ),
            isImmediate = true,
        )
    }

    fun trackCitySearch(text: String) {
        analytics.trackCategoryEvent(
            category = "profile_menu",
            args =
                arrayOf(
                    ParamPair("city_search", text),
                ),
            isImmediate = true,
        )
    }

    /**
     * Unlike the calls above, the event name is the category itself and the pair array is empty.
     */
    fun trackFrcStandardChannel() {
        analytics.trackCategoryEvent(
            category = "frc_standard_channel",
            args = arrayOf(),
            isImmediate = true,
        )
    }

    fun trackCallUsCurtainShown() {
        analytics.trackCategoryEvent(
            category = "call_us_curtain_shown",
            args = arrayOf(),
            isImmediate = true,
        )
    }
}
