package ru.sylalio.lanmenix.core.model.enums;

/**
 * Дополнительный параметр, определяющий источник получения данных.
 * <br>{@link From#LOCAL_STORAGE} — получение данных из локального хранилища
 * <br>{@link From#ALL_SOURCES} — получение данных из всех доступных источников
 */
public enum From {
    /**
     * Read only from the local storage.
     */
    LOCAL_STORAGE,
    /**
     * Combines local storage with every other available source.
     */
    ALL_SOURCES
}
