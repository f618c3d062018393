// Stand-in for the sign-in SDK's missing core: the part that reads the sign-in type and reports profile-widget events, written nowhere in the tree. No sign-in type is read and no event is sent.
package org.koin.generated.DefaultKy

import sid.sdk.elk.utils.types.ELKAvatarStatusType
import sid.sdk.elk.utils.types.ELKEventType
import sid.sdk.elk.utils.types.ELKWidgetType

class AuthInitializer {
    fun startReadingAuthType() = Unit

    fun sendElkEvent(
        eventType: ELKEventType,
        widgetType: ELKWidgetType,
        widgetName: String?,
        status: String?,
        avatar: ELKAvatarStatusType,
    ) = Unit
}
