/*
 * Forwards to content, replacing any non-null item with a copy that has handledByFlow set to true;
 * a null item is passed on as null.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

class ElkDataLambda(val content: (ELKData, CardItem?) -> Unit) : (ELKData, CardItem?) -> Unit {

    override fun invoke(elkData: ELKData, item: CardItem?) {
        content(elkData, item?.copy(handledByFlow = true))
    }
}
