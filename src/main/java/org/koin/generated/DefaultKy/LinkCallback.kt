package org.koin.generated.DefaultKy

/**
 * Takes the link model the transit use case built for an SSO link and hands it, with how the SSO
 * was opened ([option]), to the link bus that the SSO loading screen reads.
 */
internal class LinkCallback(
    private val appToken: AppTokenValidityChecker,
    private val option: SsoOption,
) : (LinkModel) -> Unit {
    override fun invoke(model: LinkModel) {
        (appToken.ramStorage as WebLinkEventBus).setWebLink(model.copy(openSsoOption = option))
    }
}
