/*
 * Bundles the order, user, source block type and chosen rating for an order evaluation.
 */
package ru.sylalio.lanmenix.core.model.dto

import navigation.BlockType

data class OrderEvaluateParams(val orderId: Int, val userId: String, val source: BlockType, val selectedRate: Int)
