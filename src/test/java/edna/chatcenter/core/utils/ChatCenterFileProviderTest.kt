/*
 * Checks ChatCenterFileProvider, registered by hand under the package's chat authority with the
 * chat's paths resource. It must serve a file from the cache directory: the URI built for it
 * carries that authority, the resolver reports text/plain, and reading the URI returns the written
 * text.
 */
package edna.chatcenter.core.utils

import android.app.Application
import android.content.pm.ProviderInfo
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatCenterFileProviderTest {

    @Test
    fun sharesCachedFileThroughItsAuthority() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val authority = context.packageName + ".edna.chatcenter.ui.fileprovider"
        // Looks the paths XML up by name at runtime.
        val paths = context.resources.getIdentifier("ecc_provider_paths", "xml", context.packageName)
        val info = ProviderInfo().apply {
            this.authority = authority
            name = ChatCenterFileProvider::class.java.name
            packageName = context.packageName
            grantUriPermissions = true
            // FileProvider reads its path configuration from this meta-data key.
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", paths) }
        }
        shadowOf(context.packageManager).addOrUpdateProvider(info)
        // Registering the info with the package manager and creating the provider from it lets the
        // content resolver send this authority's URIs to the provider.
        Robolectric.buildContentProvider(ChatCenterFileProvider::class.java).create(info)

        val file = File(context.cacheDir, "picked_1.txt").apply { writeText("hello chat") }
        val uri = FileProvider.getUriForFile(context, authority, file)

        assertEquals(authority, uri.authority)
        // The type comes from the .txt extension of the shared file.
        assertEquals("text/plain", context.contentResolver.getType(uri))
        val text = context.contentResolver.openInputStream(uri)!!.reader().readText()
        assertEquals("hello chat", text)
    }
}
