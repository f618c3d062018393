// Stand-in for the sign-in SDK's missing core: the source of the channel the SDK reports the calling app under, written nowhere in the tree. The channel is the app's package name.
package org.koin.generated.DefaultKy

import android.app.Application

object ChannelProvider {
    fun getChannel(application: Application): String = application.packageName
}
