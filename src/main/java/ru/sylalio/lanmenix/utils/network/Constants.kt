/*
 * Shared network constants: HTTP status codes, API path prefixes, environment domain names,
 * environment credentials, a default login, and string keys for configuration components.
 */
package ru.sylalio.lanmenix.utils.network

const val CODE_NOT_FOUND = 404
const val CODE_NOT_AUTHORIZED = 401

const val DEFAULT_DOMAIN = "api"

const val API_V3 = "api/v3"
const val API_V4 = "api/v4"

const val STAGE_PASSWORD = "<stage-password>"
const val JENKINS_PASSWORD = "<jenkins-password>"

const val DOMAIN_RELEASE = "api.release"
const val DOMAIN_REVIEW = "review"
const val DOMAIN_STAGE = "stage"
const val DOMAIN_JENKINS = "jenkins"
const val DOMAIN_KRAKEND_STAGE = "krakend-stage.review"

const val DEFAULT_LOGIN = "demo-login"

const val KEY_CONFIG_DATASTORE = "ConfigDataStore"
const val KEY_NEON_CONFIG_MANAGER = "NeonNetworkConfigManager"
