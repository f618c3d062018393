/*
 * Holds a screen's state: loading and error flags, whether any child has loaded, a partner
 * property and ELKData.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

public data class ELKState(
    public val isLoading: Boolean,
    public val isError: Boolean,
    public val isAnyChildWasLoaded: Boolean,
    public val property: PartnerProperty2,
    public val elkData: ELKData,
) {
    public companion object {
        /**
         * Starting state: loading, no error, no child loaded, a default property and an
         * ElkDividerData.
         */
        public val DEFAULT: ELKState = ELKState(
            isLoading = true,
            isError = false,
            isAnyChildWasLoaded = false,
            property = PartnerProperty2(),
            elkData = ElkDividerData()
        )
    }
}
