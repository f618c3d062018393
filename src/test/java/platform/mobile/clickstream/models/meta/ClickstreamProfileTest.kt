package platform.mobile.clickstream.models.meta

import org.junit.Assert.assertEquals
import org.junit.Test

/** Profile snapshots: a changed copy leaves the profile it was made from as it was. */
class ClickstreamProfileTest {
    @Test
    fun changedEmailLeavesTheEarlierProfileItsEmail() {
        val first = ClickstreamProfile().copyWithChange(email = "old@example.com")

        val second = first.copyWithChange(email = "new@example.com")

        assertEquals("old@example.com", first.getCustomIdentifierByKey(ClickstreamProfile.EMAIL))
        assertEquals("new@example.com", second.getCustomIdentifierByKey(ClickstreamProfile.EMAIL))
    }
}
