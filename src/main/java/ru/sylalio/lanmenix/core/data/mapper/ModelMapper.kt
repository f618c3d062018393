/*
 * Common parent of every typed mapper; it declares no methods.
 */
package ru.sylalio.lanmenix.core.data.mapper

interface ModelMapper<D, out N>
