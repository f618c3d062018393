/*
 * Reads an HTTP error body as a string and parses it into SPayErrorDto with Gson, a new Gson
 * instance per call.
 */
package app.payment;

import com.google.gson.Gson;

import okhttp3.ResponseBody;
import spay.sdk.data.dto.response.SPayErrorDto;

public abstract class ErrorDtoParser {
    public static final SPayErrorDto parseError(ResponseBody value) throws java.io.IOException {
        // A null body gives null content, for which Gson's fromJson returns null; reading a body
        // consumes it and may throw IOException.
        String content = value != null ? value.string() : null;
        return new Gson().fromJson(content, SPayErrorDto.class);
    }
}
