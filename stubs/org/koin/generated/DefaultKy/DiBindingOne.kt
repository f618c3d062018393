// Stand-in for the sign-in SDK's missing core: the auth-success checker the container binds (written nowhere in the tree).
package org.koin.generated.DefaultKy

import android.net.Uri

interface DiBindingOne {
    /** Whether [uri] is the sign-in's success redirect. */
    fun isSuccess(uri: Uri): Boolean
}
