// Stands in for the edna chat SDK's native audio converter (its native library is not in the tree and a device's codecs are not here): loading it fails as a missing native library does.
package edna.chatcenter.core.audio.audioConverter

import android.content.Context

object AudioConverter {
	/** Loads the native converter; [callback] hears of the outcome. No native converter ships here, so it fails. */
	fun load(context: Context, callback: ILoadCallback) {
		val error = UnsatisfiedLinkError("no native audio converter in this build")
		callback.onFailure(error)
		throw error
	}

	/** Converts a recording to WAV for older devices; no native converter ships here, so [callback] hears of the failure. */
	fun convertToWav(file: java.io.File, callback: IConvertCallback) {
		callback.onFailure(UnsatisfiedLinkError("no native audio converter in this build"))
	}

	interface IConvertCallback {
		fun onSuccess(convertedFile: java.io.File)
		fun onFailure(error: Throwable)
	}

	interface ILoadCallback {
		fun onSuccess()
		fun onFailure(error: Throwable)
	}
}
