/*
 * Creates a fresh ChatCenterPushMessageHelper each time it is invoked, as lazy's initializer.
 */
package ru.sylalio.lanmenix.mainscreen.services

import im.threads.ui.ChatCenterPushMessageHelper

internal object ChatHelperFactory : () -> ChatCenterPushMessageHelper {
    override fun invoke() = ChatCenterPushMessageHelper()
}
