// Stand-in for the edna chat SDK's generated BuildConfig (the SDK's build is not in the tree): the test datastore
// address its tests set; unset in the app.
package edna.chatcenter.ui

import java.util.concurrent.atomic.AtomicReference

object BuildConfig {
    @JvmField
    val TEST_DATASTORE_URL = AtomicReference<String?>(null)
}
