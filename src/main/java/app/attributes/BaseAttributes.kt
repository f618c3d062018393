package app.attributes

/** A named group of string attributes that an SDK reports about itself (SdkInfoAttributes: "sdkInfo"). */
abstract class BaseAttributes {
    abstract val name: String

    abstract val attributes: Map<String, String>
}
