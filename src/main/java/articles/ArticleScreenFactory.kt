package articles

import navigation.compose.Screen

/** Builds an article screen. */
interface ArticleScreenFactory {
    fun create(articleId: String, title: String?): Screen
}
