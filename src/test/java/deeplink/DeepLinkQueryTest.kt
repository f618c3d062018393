/*
 * Tests DeepLinkQuery in both directions. Built from typed params, it writes each array as
 * repeated key[] pairs. Parsed from a raw string, it reads plain, array and named-array params by
 * key.
 */
package deeplink

import org.junit.Assert.assertEquals
import org.junit.Test

class DeepLinkQueryTest {

    @Test
    fun aQueryBuiltFromParamsHoldsTheirEncodedForm() {
        val query = DeepLinkQuery(mapOf("id" to ArrayParam(setOf("1", "2")), "q" to TabParam("x")))
        assertEquals("id[]=1&id[]=2&q=x", query.raw)
    }

    @Test
    fun plainArrayAndNamedParamsAreReadByKey() {
        val query = DeepLinkQuery("action=cart&id[]=1&id[]=2&recipe[EMIAS][]=5")
        assertEquals("cart", query.getDecoded("action"))
        assertEquals(setOf("1", "2"), query.getAll("id"))
        assertEquals(NamedArrayParam(mapOf("EMIAS" to setOf("5"))), query.parsed["recipe"])
    }
}
