package ru.alneria.sdk.map

/** Дефолтный URL template для сорцов растровых слоев. */
data class DefaultRasterUrlTemplate(val urlTemplate: String) {
    /**
     * Empty companion lets extension functions be declared on the type.
     */
    companion object
}
