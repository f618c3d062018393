// Stand-in for the SDK's media (camera/gallery) helper (edna chat SDK; its core is not in the tree). The SDK code in the tree builds it from the app context and otherwise names it only as a type.
package edna.chatcenter.core.utils

import android.content.Context

class MediaHelper(context: Context)
