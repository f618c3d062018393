/*
 * Holds the parameters of an authorization request; the token, response type and response mode
 * fields may be null.
 */
package org.koin.generated.DefaultKy

public class AuthRequestParams(
  public val scope: String,
  public val state: String,
  public val nonce: String,
  public val redirectUri: String,
  public val idToken: String?,
  public val accessToken: String?,
  public val refreshToken: String?,
  public val responseType: String?,
  public val responseMode: String?,
)
