/*
 * ArrayList that copies the given list and is a RepoModel; elements need not be RepoModel.
 */
package ru.sylalio.lanmenix.core.data.model.common

import ru.sylalio.lanmenix.core.data.model.RepoModel

class LegacyListData<T>(
    data: List<T> = emptyList()
) :
    ArrayList<T>(data), RepoModel
