package ru.sylalio.lanmenix.core.model.enums;

/**
 * Kind of content a product listing was opened with.
 */
public enum ContentType {
    TEXT_SEARCH, // Поиск по тексту
    IMAGE_SEARCH, // Поиск по изображению
    INGREDIENT_SEARCH,
    CATEGORY,
    FAVORITES
}
