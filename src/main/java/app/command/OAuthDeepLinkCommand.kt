/*
 * AuthCommand whose only payload is the given DeepLink.
 */
package app.command

import app.router.DeepLink

class OAuthDeepLinkCommand(val oauthDeepLink: DeepLink): AuthCommand
