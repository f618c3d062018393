package org.koin.generated.DefaultKy

import sid.sdk.global.models.LinkInformation

class LinkOpener(
  val storageAppToken: AppTokenStorage,
  val appTokenRepository: ServiceTwo,
  val coroutineScopes: CoroutineScopes2,
  val configInteractor: ConfigInitializer,
  val generalRamStorage: GeneralRamStorage
) {
  operator fun invoke(
    item: LinkInformation,
    afterAction: (LinkModel) -> Unit
  ) {
    // Precedence for the link type: the item's own openIn, then the config value, then TELEGRAM
    // when the config has none.
    val openIn: ConfigDefaults? = configInteractor.storeConfig.defaults
    val openInFromConfig =
        if (openIn == null) OpenInTarget.TELEGRAM else openIn.ssoOpenIn.toViewType()
    afterAction(
      LinkModel(
          webLink = item.webLink,
          clientId = item.clientId,
          partnerColorInt = item.partnerColorInt,
          openIn = item.openIn?.toViewType() ?: openInFromConfig
        )
    )
  }

  /**
   * Opens [linkInformation] through [onLink]; [force] is the handler's forced path (after a token
   * reset or a failed sign-in), which goes to the link without checking the token first.
   */
  fun checkAppTokenWithBlock(force: Boolean, linkInformation: LinkInformation, onLink: (LinkModel) -> Unit) {
    invoke(linkInformation, onLink)
  }
}
