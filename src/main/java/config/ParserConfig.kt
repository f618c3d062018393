package config

/**
 * The configuration a body parser is built with (app.network.body.BodyParserFactory); no caller reads a setting yet.
 */
class ParserConfig
