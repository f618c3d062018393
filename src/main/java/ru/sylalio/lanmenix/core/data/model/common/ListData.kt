/*
 * ArrayList that copies the given list and is a RepoModel; elements must be RepoModel.
 */
package ru.sylalio.lanmenix.core.data.model.common

import ru.sylalio.lanmenix.core.data.model.RepoModel

class ListData<T : RepoModel>(
    data: List<T> = ArrayList()
) : ArrayList<T>(data), RepoModel
