package app.blocks2

import xq.d
import xq.i
import xq.j
import xq.j_2

/**
 * Returns the named field as a string, or an empty string when the field is missing or not a
 * primitive.
 */
class ElementByNameUseCase {
    operator fun invoke(parameter: Pair<j_2, String>) =
        parameter.first.i()[parameter.second]?.j()?.d() ?: ""
}
