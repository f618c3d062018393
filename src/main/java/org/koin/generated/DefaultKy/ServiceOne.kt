package org.koin.generated.DefaultKy

/** The app-token store as the SDK's token handler and config holders take it (see [ServiceTwo]). */
interface ServiceOne : AppTokenStorage
