/*
 * Stores one vote on a review as two flags. After either setter runs, at most one flag is true,
 * and getLikesNumber shifts a base count by that vote.
 */
package ru.sylalio.lanmenix.core.data.model.review

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class ReviewLikeRepo(
       val id: Int,
       var isLike: Boolean = false,
       var isDislike: Boolean = false) : RepoModel {

    fun getLikesNumber(currentLikesNumber: Int): Int {
        var likesNumber = currentLikesNumber
        // For example, a base of 10 gives 11 for a like, 9 for a dislike, and 10 otherwise.
        if (isLike && !isDislike){
            likesNumber += 1
        } else if (!isLike && isDislike) {
            likesNumber -= 1
        }
        return likesNumber
    }

    fun setDisike(){
        isLike = false
        isDislike = !isDislike
    }

    fun setLike(){
        isDislike = false
        isLike = !isLike
    }
}
