/*
 * Gives the app, the user repository and the last SMS request data the names the SMS code model
 * calls. Only verifySmsCode changes a result.
 */
package ru.sylalio.lanmenix.auth.viewmodel

import android.content.Context
import app.App
import app.user.model.LastSmsRequestData
import repository.UserRepository
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.ResultData

/** The repository's members under the names the SMS code model calls. */
internal val App.applicationContext: Context
    get() = getApplicationContext()

internal fun UserRepository.lastSmsRequest(): LastSmsRequestData = lastSmsRequestData()

internal fun LastSmsRequestData.isAllowSendNewRequest(phone: String): Boolean = canRequestSms(phone)

internal fun LastSmsRequestData.getLeftLockTimeInMills(): Long = remainingLockTime()

/**
 * Suspends until verifyCode returns, then maps its answer to ResultData with toResultData.
 */
internal suspend fun UserRepository.verifySmsCode(phone: String, code: String): ResultData<Unit> =
    verifyCode(phone, code).toResultData()
