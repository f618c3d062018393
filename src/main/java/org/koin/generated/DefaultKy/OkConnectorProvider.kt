package org.koin.generated.DefaultKy

/** Hands out the SDK's network connector holder (built by [DependencyResolver3]). */
class OkConnectorProvider(val holder: OkConnectorHolder)
