// Stand-in for the sign-in SDK's BindingConnection (written nowhere in the tree): the SID button's link to the bank app's account service, which is not rebuilt, so no account name ever comes back.
package org.koin.generated.DefaultKy

import android.content.ComponentName
import android.os.IBinder
import android.view.View

class BindingConnection(private val button: View) : ServiceConnectionBase() {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        connected = false
    }
}
