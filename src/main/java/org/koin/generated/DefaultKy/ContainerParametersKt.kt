/*
 * Prefixes the container version with "v", so 3 becomes v3; null stays null.
 */
package org.koin.generated.DefaultKy

import sid.sdk.elk.presentation.container.models.ELKContainerParameters

internal fun ELKContainerParameters.formatContainerVersion(): String? =
    containerVersion?.let { "v$it" }
