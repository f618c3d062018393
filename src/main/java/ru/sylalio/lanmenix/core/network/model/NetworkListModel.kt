/*
 * A network model that carries a list of items of type T.
 */
package ru.sylalio.lanmenix.core.network.model

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface NetworkListModel<T : NetworkModel> : NetworkModel {

    val data: List<T>
}
