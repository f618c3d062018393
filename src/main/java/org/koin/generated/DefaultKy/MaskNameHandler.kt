/*
 * Handles messages on the main looper by showing each message's mask_name string on the SIDButton
 * the listener currently holds.
 */
package org.koin.generated.DefaultKy

import android.os.Handler
import android.os.Looper
import android.os.Message
import sid.sdk.auth.view.SIDButton

internal class MaskNameHandler(
    val listener: SidButtonHolder
) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        val maskName: String? = msg.getData().getString("mask_name")

        // sidButton is read again for each message, and a null result skips the update.
        val currentButton: SIDButton? = listener.sidButton.get() as SIDButton?
        // Обновление кнопки в основном потоке
        if (currentButton != null) {
            // A message without the mask_name key passes null here.
            currentButton.setNativeAccount(maskName)
        }
    }
}
