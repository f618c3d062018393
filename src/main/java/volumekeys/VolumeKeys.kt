package volumekeys

import android.app.Activity

/** The volume keys. */
enum class VolumeKey { VOLUME_PLUS, VOLUME_MINUS }

/** Acts on the volume keys a guest presses on a screen. */
interface VolumeKeyHandler {
    fun onVolumeKey(key: VolumeKey, activity: Activity)
}
