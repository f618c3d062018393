// Stand-in for the sign-in SDK's DrawableCallback (written nowhere in the tree): redraws the SID button when its state says so.
package org.koin.generated.DefaultKy

import android.view.View

class DrawableCallback(private val button: View) : () -> Unit {
    override fun invoke() {
        button.invalidate()
    }
}
