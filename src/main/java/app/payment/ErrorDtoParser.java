package app.payment;

import com.google.gson.Gson;

import br.e0_2;
import spay.sdk.data.dto.response.SPayErrorDto;

public abstract class ErrorDtoParser {
    /**
     * A null body gives null content, and Gson then returns null rather than throwing.
     */
    public static final SPayErrorDto parseError(e0_2 value) {
        String content = value != null ? value.e() : null;
        return new Gson().fromJson(content, SPayErrorDto.class);
    }
}
