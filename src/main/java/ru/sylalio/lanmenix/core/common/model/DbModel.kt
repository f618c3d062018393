/*
 * Empty marker interface that bounds the entity type of database mappers.
 */
package ru.sylalio.lanmenix.core.common.model

interface DbModel
