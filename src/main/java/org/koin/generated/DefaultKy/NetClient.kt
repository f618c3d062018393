package org.koin.generated.DefaultKy

/** The SDK's network client as the click-stream sender takes it (implemented by [NetworkClientHolder]). */
interface NetClient
