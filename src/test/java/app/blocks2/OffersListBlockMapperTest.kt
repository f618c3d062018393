/*
 * Parses an offers-list block whose metadata has a title but no background color, and checks that
 * the mapper gives a null color instead of failing.
 */
package app.blocks2

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertNull
import org.junit.Test

class OffersListBlockMapperTest {

    @Test
    fun metadataWithoutBackgroundColorGivesNullColor() {
        // The payload holds an empty items list, so the result depends only on the missing color.
        val block = Json.parseToJsonElement("""{"metadata":{"title":"Offers"},"payload":{"items":[]}}""").jsonObject
        assertNull(OffersListBlockMapper(ElementByNameUseCase()).parseOffersList(block).backgroundColor)
    }
}
