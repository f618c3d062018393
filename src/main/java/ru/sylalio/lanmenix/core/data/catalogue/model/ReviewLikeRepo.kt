/*
 * Like/dislike toggle for one review id; each setter clears the opposite flag before flipping its
 * own.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class ReviewLikeRepo(val id: Int, var isLike: Boolean = false, var isDislike: Boolean = false): RepoModel {

    fun setLike() {
        isDislike = false
        isLike = !isLike
    }

    /**
     * Example: from 5, a like gives 6, a dislike 4, neither 5.
     */
    fun getLikesNumber(currentLikesNumber: Int): Int {
        return if (isLike && !isDislike) currentLikesNumber + 1 else if (!isLike && isDislike) currentLikesNumber - 1 else currentLikesNumber
    }

    fun setDisike() {
        isLike = false
        isDislike = !isDislike
    }

}
