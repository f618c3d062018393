/*
 * Offers a top-level native lookup of audio driver settings for a context; the result may be null.
 */
@file:JvmName("SoundGlobal")

package ru.alneria.sdk.sound

import ru.alneria.sdk.Context

@JvmName("\$getAudioDriverSettings")
external fun getAudioDriverSettings(context: Context): AudioDriverSettings?
