/*
 * Builds a NativeDialogFragment whose arguments carry an ELKRoot as a JSON string, trying kotlinx
 * serialization first and Gson second, and logging each failure.
 */
package org.koin.generated.DefaultKy

import android.os.Bundle

object DialogFragmentFactory {
    @JvmStatic
    fun createDialog(data: ELKRoot): NativeDialogFragment {
        // runCatching turns any serialization exception into a failed result, so a failure falls
        // through to the Gson attempt instead of propagating.
        val kotlinResult = runCatching {
            JsonConfig.client.encodeToString(ELKRoot.serializer(), data)
        }
        var encodeKotlin: String? = kotlinResult.getOrNull()
        if (encodeKotlin == null) {
            //log error
            DiLogger2.log(
                "PARSER",
                "Kotlin serializer couldn't serialize ${ELKRoot::class.java} - $data \nCause: ${kotlinResult.exceptionOrNull()}",
                flags = 12
            )
        }
        if (encodeKotlin == null) {
            val gsonResult = runCatching {
                JsonConfig.gson.toJson(data)
            }
            encodeKotlin = gsonResult.getOrNull()

            if (encodeKotlin == null) {
                //log error
                DiLogger2.log(
                    "PARSER",
                    "Gson couldn't serialize ${ELKRoot::class.java} - $data \nCause: ${gsonResult.exceptionOrNull()}",
                    flags = 12
                )
            }
        }

        return NativeDialogFragment().apply {
            this.arguments = Bundle(1).apply {
                // If both serializers fail, the argument is an empty string rather than missing,
                // so readers of this key find a String either way.
                putString("NativeDialogFragmentTag", encodeKotlin ?: "")
            }
        }
    }

}
