/*
 * Exchanges the token from tokenStorage.newToken() for an access token and passes
 * requestLinkModelCallback a LinkModel built on the redirect URL, falling back to action.openLink
 * otherwise. The fallback runs when the redirect URL is not valid, when no token or device
 * authorize request exists, when the call ends in ActionError, or when the response carries no
 * access token. The POST to the token-exchange URL is enqueued on the OkHttp client through
 * Firebase Performance, and the coroutine suspends until ResponseCallback or the IOException
 * handler resumes it.
 */
package org.koin.generated.DefaultKy

import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import sid.sdk.global.models.LinkInformation

public suspend fun tokenExchangeAction(
  doesRedirectUrlValid: Boolean,
  action: LinkActionInternal,
  linkInformation: LinkInformation,
  requestLinkModelCallback: (LinkModel) -> Unit,
) {
  if (!doesRedirectUrlValid) {
    action.openLink(linkInformation, requestLinkModelCallback)
    return
  }
  val token = (action.tokenStorage as TokenStorageImpl).newToken()
  if (token == null) {
    action.openLink(linkInformation, requestLinkModelCallback)
    return
  }
  val deviceAuthorizeRequest = linkInformation.deviceAuthorizeRequest
  if (deviceAuthorizeRequest == null) {
    action.openLink(linkInformation, requestLinkModelCallback)
    return
  }
  val tokenRepository = action.tokenRepository as TokenRepositoryImpl
  // Besides the ID token, redirect URL and device authorize request, the body carries a fixed
  // decoded value, the token-exchange grant type and one default ExchangeResource.
  val exchangeRequest = TokenExchangeRequest(
    token.idToken,
    linkInformation.redirectUrl,
    deviceAuthorizeRequest,
    StringDecoder.decode("55304a46556b6c4558304651554639555430744654673d3d"),
    "urn:ietf:params:oauth:grant-type:token-exchange",
    listOf(ExchangeResource()),
  )
  val api = (tokenRepository.apiProvider as ApiProviderImpl).api
  val url = ApiUrls.url("token-exchange")
  val builder = br.b0_2.a_2()
  RequestBuilders.setBody(builder, HttpMethod.POST, exchangeRequest)
  RequestBuilders.addHeaders(builder)
  builder.y(url)
  val httpRequest = builder.b()
  val httpClient = api.httpClient
  val tokenResponseResult = suspendCoroutine<NetworkResult> { continuation ->
    val code = Ref.IntRef()
    // Shared with ResponseCallback; if enqueue throws before a status is recorded, the ActionError
    // reports -1.
    code.element = -1
    val response = Ref.ObjectRef<br.d0_2?>()
    try {
      FirebasePerfOkHttpClient.enqueue(
        (httpClient.engine as OkHttpEngine).client.a(httpRequest),
        ResponseCallback(continuation, code, response),
      )
    } catch (e: IOException) {
      continuation.resume(ActionError(e.message ?: "Error message was empty", code.element, null))
    } finally {
      response.element?.c()?.close()
    }
  }

  if (tokenResponseResult is Response) {
    // A body of any other type throws ClassCastException here instead of reaching the fallback.
    val tokenResponse = tokenResponseResult.body as TokenResponse
    val accessToken = tokenResponse.accessToken?.let { token1 -> AccessToken(token1, linkInformation) }
    if (accessToken == null) {
      action.openLink(linkInformation, requestLinkModelCallback)
    } else {
      val oidcStand = (action.standProvider as StandProviderImpl).oidcStand.value
      val tokenLinkInformation = accessToken.linkInformation
      val url = Uri.parse(tokenLinkInformation.redirectUrl).buildUpon()
          .appendQueryParameter(StringDecoder.decode("63324a6c636b6c6b556d566b61584a6c5933513d"),
              StringDecoder.decode(oidcStand.value))
          .appendQueryParameter("token", accessToken.accessToken)
          .build()
          .toString()
      val openInConfig = action.configStorage.getConfig().openIn
      val defaultOpenInType = if (openInConfig == null) {
        DefaultOpenInType
      } else {
        OpenInTypes.fromString(openInConfig.type)
      }
      val openIn = tokenLinkInformation.openIn
      // The link's own openIn wins, then the config's openIn type, then DefaultOpenInType; for
      // example, a null link openIn with a config present uses the config type.
      val openInType = if (openIn != null) OpenInTypes.fromString(openIn) else defaultOpenInType
      requestLinkModelCallback(
        LinkModel(url, tokenLinkInformation.deviceAuthorizeRequest, tokenLinkInformation.requestCode, openInType),
      )
    }
  } else if (tokenResponseResult is ActionError) {
    action.openLink(linkInformation, requestLinkModelCallback)
  }
}
