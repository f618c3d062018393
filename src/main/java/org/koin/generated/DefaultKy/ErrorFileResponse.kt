/*
 * Error variant of FileResponse, read by Gson from the code, errorMessage and optional partnerCode
 * fields.
 */
package org.koin.generated.DefaultKy

import com.google.gson.annotations.SerializedName

data class ErrorFileResponse(
    @SerializedName("code")
    val code: Int,

    @SerializedName("errorMessage")
    val errorMessage: String,

    @SerializedName("partnerCode")
    val partnerCode: String? = null
) : FileResponse()
