/*
 * Converts a definition through its Mapper and passes the mapped result straight to s_2.a.
 */
package app.navigation

import androidx.appcompat.app.s_2
import mapping.Mapper

class DefinitionLauncher {

    private val mapper = Mapper()

    fun launch(definition: OfferDao, instance: Any?) {
        s_2.a(mapper.map(definition))
    }
}
