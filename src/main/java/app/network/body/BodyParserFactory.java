/*
 * Builds a BodyParser from a ParserConfig.
 */
package app.network.body;

import config.ParserConfig;

public interface BodyParserFactory {
    BodyParser createParser(ParserConfig client);
}
