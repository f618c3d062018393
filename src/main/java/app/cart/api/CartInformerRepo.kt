/*
 * Holds an informer's text and icon, each with its own color.
 */
package app.cart.api

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartInformerRepo(
    val text: String,
    val textColor: String,
    val icon: String,
    val iconColor: String
) : RepoModel
