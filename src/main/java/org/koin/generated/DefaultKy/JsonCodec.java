/*
 * Converts an AuthErrorInfo payload either to JSON text or to a flat map, in each case trying the
 * kotlinx.serialization Json client from JsonConfig first and the Gson instance from JsonConfig
 * second. toJson picks a generated serializer by checking the runtime class through a chain of
 * instanceof tests, while toMap encodes with the AuthErrorInfo serializer and then parses that
 * text back into a map. Each attempt is wrapped in a kotlin.Result, so exceptions are caught and
 * logged through DiLogger under the "PARSER" tag instead of reaching the caller. The
 * unmatched-type case in toJson throws NoWhenBranchMatchedException instead. Both methods are
 * static and keep no fields; the only thing they share is the clients that JsonConfig hands out.
 */
package org.koin.generated.DefaultKy;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

/**
 * Declared abstract and holding only static members, so callers use it through the class name and
 * never create an instance.
 */
public abstract class JsonCodec {

    // Serializes with the Kotlin serializer of the concrete type first, falls back to Gson, and returns "" if both fail.
    public static String toJson(AuthErrorInfo payload) {
        // Holds either the encoded String or a kotlin.Result failure wrapper, because
        // Result.constructor_impl returns its argument unchanged and ResultKt.createFailure
        // supplies the wrapper; every later step has to test which one it holds before casting.
        Object result;
        // Set from whichever serializer ran last, and null whenever that attempt failed; a
        // non-null value ends the method at once.
        String json;
        // Branches are tested top to bottom and the first instanceof match wins, so if a listed
        // type ever extends one listed further down, the earlier branch handles it. A null payload
        // matches no branch and reaches the throw at the end of the chain.
        if (payload instanceof PayloadAlpha) {
            try {
                // The client is fetched inside the try, so a failure while obtaining it is caught
                // and logged like an encoding failure and does not escape the method.
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                // Encodes with PayloadAlpha's own serializer, not the AuthErrorInfo one, so the
                // output is whatever that concrete serializer writes. The cast cannot fail because
                // the instanceof test just passed.
                result = Result.constructor_impl(client.encodeToString(PayloadAlpha.Companion.serializer(), (PayloadAlpha) payload));
            } catch (Throwable e) {
                // Catching Throwable turns every exception and error from the encoder into a
                // failure value, so the Gson fallback still gets its turn.
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            // On success the Result object is the String itself; on failure it is the wrapper, and
            // casting that to String would throw ClassCastException, which is why the failure test
            // comes before the cast.
            json = (String) (Result.isFailure_impl(result) ? null : result);
            // The null test also covers a success that carried null; in that case
            // exceptionOrNull_impl yields null and the log line ends with "Cause: null".
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                // Building the message calls payload.toString(), so whatever that method does runs
                // on every failed attempt.
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + PayloadAlpha.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            // When the Kotlin encoder produced text it is returned straight away and Gson is never
            // called for this payload.
            if (json != null) {
                return json;
            }

            // Reached only after the Kotlin attempt gave no text. The two paths take their
            // settings from different JsonConfig objects, so the JSON they produce for the same
            // payload is not guaranteed to match.
            try {
                // Gson receives the payload as an Object, so it works from the runtime class and
                // needs no serializer argument.
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            // Unwrapped the same way as the Kotlin result, with the same check done before the
            // cast.
            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + PayloadAlpha.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            // If Gson also gave nothing, control falls out of the if-chain to the empty-string
            // return at the bottom.
            if (json != null) {
                return json;
            }
        } else if (payload instanceof PayloadBravo) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                // Only the serializer and the cast change between branches; the Result handling
                // and logging around them are identical.
                result = Result.constructor_impl(client.encodeToString(PayloadBravo.Companion.serializer(), (PayloadBravo) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + PayloadBravo.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + PayloadBravo.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof PayloadCharlie) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                // If the generated serializer rejects this instance, the exception is caught here
                // and logged, and Gson runs next.
                result = Result.constructor_impl(client.encodeToString(PayloadCharlie.Companion.serializer(), (PayloadCharlie) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + PayloadCharlie.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + PayloadCharlie.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof OtherAuth) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(OtherAuth.Companion.serializer(), (OtherAuth) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + OtherAuth.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                // Gson runs for OtherAuth only after the Kotlin serializer failed, and its text is
                // returned as it is.
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + OtherAuth.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof ButtonBlocked) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(ButtonBlocked.Companion.serializer(), (ButtonBlocked) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + ButtonBlocked.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + ButtonBlocked.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof ErrorEvent) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(ErrorEvent.Companion.serializer(), (ErrorEvent) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + ErrorEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                // A successful Kotlin encoding here means no Gson work and no log output.
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + ErrorEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof ProfitsEvent) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(ProfitsEvent.Companion.serializer(), (ProfitsEvent) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + ProfitsEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + ProfitsEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof PayloadHotel) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(PayloadHotel.Companion.serializer(), (PayloadHotel) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + PayloadHotel.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + PayloadHotel.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof PayloadIndia) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(PayloadIndia.Companion.serializer(), (PayloadIndia) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + PayloadIndia.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + PayloadIndia.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof HotKeyEvent) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(HotKeyEvent.Companion.serializer(), (HotKeyEvent) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + HotKeyEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + HotKeyEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof UserInfoEvent) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(UserInfoEvent.Companion.serializer(), (UserInfoEvent) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + UserInfoEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + UserInfoEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof PopupEvent) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(PopupEvent.Companion.serializer(), (PopupEvent) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + PopupEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + PopupEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof PopupErrorEvent) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(PopupErrorEvent.Companion.serializer(), (PopupErrorEvent) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + PopupErrorEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + PopupErrorEvent.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof OpenWebViewForAuth) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(OpenWebViewForAuth.Companion.serializer(), (OpenWebViewForAuth) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + OpenWebViewForAuth.class + " - " + payload + " \n"
                        + "Cause: " + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + OpenWebViewForAuth.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof PayloadOscar) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(PayloadOscar.Companion.serializer(), (PayloadOscar) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + PayloadOscar.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + PayloadOscar.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof NativeWebViewForAuth) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(NativeWebViewForAuth.Companion.serializer(), (NativeWebViewForAuth) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + NativeWebViewForAuth.class + " - " + payload + " \n"
                        + "Cause: " + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + NativeWebViewForAuth.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof PayloadQuebec) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(PayloadQuebec.Companion.serializer(), (PayloadQuebec) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + PayloadQuebec.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + PayloadQuebec.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof PayloadRomeo) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(PayloadRomeo.Companion.serializer(), (PayloadRomeo) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + PayloadRomeo.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + PayloadRomeo.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof LogUIDAuth) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(LogUIDAuth.Companion.serializer(), (LogUIDAuth) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + LogUIDAuth.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + LogUIDAuth.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof PayloadTango) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(PayloadTango.Companion.serializer(), (PayloadTango) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + PayloadTango.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + PayloadTango.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else if (payload instanceof CustomElementElk) {
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                result = Result.constructor_impl(client.encodeToString(CustomElementElk.Companion.serializer(), (CustomElementElk) payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + CustomElementElk.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }

            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + CustomElementElk.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }
            if (json != null) {
                return json;
            }
        } else {
            // Reached for a null payload or for any AuthErrorInfo type not listed above. A new
            // payload type therefore needs its own branch here, or this method throws for it.
            throw new NoWhenBranchMatchedException();
        }

        // Returned only when both serializers failed for the matched type. The empty string is not
        // valid JSON, so callers that parse the result must handle it.
        return "";
    }

    // Serializes the payload to JSON, reads it back as a map and drops the "type" discriminator.
    public static Map toMap(AuthErrorInfo payload) {
        // Holds either the encoded String or a failure wrapper, just as in toJson.
        Object result;
        try {
            Json client = JsonConfig.getClient();
            client.getSerializersModule();
            // Uses the AuthErrorInfo serializer for every payload, with no instanceof dispatch, so
            // the set of types this method accepts is decided by that serializer rather than by a
            // fixed list.
            result = Result.constructor_impl(client.encodeToString(AuthErrorInfo.Companion.serializer(), payload));
        } catch (Throwable e) {
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }

        // Checks for failure before casting, for the same reason as in toJson: the failure wrapper
        // is not a String.
        String json = (String) (Result.isFailure_impl(result) ? null : result);
        if (Result.isFailure_impl(result) || json == null) {
            Throwable cause = Result.exceptionOrNull_impl(result);
            DiLogger.info("PARSER", "Kotlin serializer couldn't serialize " + AuthErrorInfo.class + " - " + payload + " \n" + "Cause: "
                    + cause, false, 12);
        }

        // Gson is tried only when the Kotlin step left no text; otherwise this whole block is
        // skipped.
        if (json == null) {
            try {
                result = Result.constructor_impl(JsonConfig.getGson().toJson(payload));
            } catch (Throwable e) {
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            json = (String) (Result.isFailure_impl(result) ? null : result);
            if (Result.isFailure_impl(result) || json == null) {
                Throwable cause = Result.exceptionOrNull_impl(result);
                DiLogger.info("PARSER", "Gson couldn't serialize " + AuthErrorInfo.class + " - " + payload + " \n" + "Cause: "
                        + cause, false, 12);
            }

            // Falling back to "" gives the isBlank checks below a non-null string, and it sends a
            // payload that neither serializer could encode straight to the empty-map result.
            if (json == null) {
                json = "";
            }
        }

        // Ends up as the kotlinx-decoded map, or null when the text was blank, could not be
        // decoded, or was the JSON literal null.
        Object parsed;
        // Blank text skips decoding, because there is nothing to parse and the Gson step below
        // skips it as well.
        if (StringsKt.isBlank(json)) {
            parsed = null;
        } else {
            Object decoded;
            try {
                Json client = JsonConfig.getClient();
                client.getSerializersModule();
                // The target is a nullable Map<String, String>, so each value has to be read as a
                // string. A nested object, for example {"type":"x","details":{"a":"b"}}, makes
                // this decode fail and moves the work to Gson. A top-level null decodes to null
                // through the nullable wrapper.
                decoded = Result.constructor_impl(client.decodeFromString(
                        BuiltinSerializersKt.getNullable(new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE)),
                        json));
            } catch (Throwable e) {
                decoded = Result.constructor_impl(ResultKt.createFailure(e));
            }

            // A null result is treated like a failure and logged, even when no exception was
            // thrown.
            parsed = Result.isFailure_impl(decoded) ? null : decoded;
            if (Result.isFailure_impl(decoded) || parsed == null) {
                Throwable cause = Result.exceptionOrNull_impl(decoded);
                DiLogger.info("PARSER", "Kotlin serializer couldn't deserialize " + Map.class + " - " + json + " \n" + "Cause: "
                        + cause, false, 12);
            }
        }

        // Stays null unless one of the two decoders produces a map.
        Object value = null;
        if (parsed == null) {
            // Only non-blank text gets the Gson attempt; blank text leaves value null and leads to
            // the empty map.
            if (!StringsKt.isBlank(json)) {
                Object decoded;
                try {
                    // Gson decodes into a raw Map, so the values keep their JSON types. In the
                    // nested example above, "details" comes back as a map rather than a string,
                    // which means the map returned by toMap may hold non-String values.
                    decoded = Result.constructor_impl(JsonConfig.getGson().fromJson(json, Map.class));
                } catch (Throwable e) {
                    decoded = Result.constructor_impl(ResultKt.createFailure(e));
                }

                // The success value is used only when Result holds no failure wrapper.
                if (!Result.isFailure_impl(decoded)) {
                    value = decoded;
                }
                // Logged when Gson threw or returned null, which it does for text that is the JSON
                // literal null.
                if (Result.isFailure_impl(decoded) || value == null) {
                    Throwable cause = Result.exceptionOrNull_impl(decoded);
                    DiLogger.info("PARSER", "Gson couldn't deserialize " + Map.class + " - " + json + " \n" + "Cause: " + cause,
                            false, 12);
                }
            }
        } else {
            // The Kotlin result is used directly, so Gson is never consulted when the first
            // decoder succeeded.
            value = parsed;
        }

        // Both decoders return a Map, or value is still null, so this cast has only those two
        // cases to handle.
        Map map = (Map) value;
        if (map != null) {
            // Removes the "type" key in place. The maps built here by either decoder accept
            // removal. For example, {"type":"popup","title":"Hi"} becomes {title=Hi}.
            map.remove("type");
        } else {
            // Kotlin's emptyMap is read-only, so in this case, and only this one, a caller that
            // tries to put into the returned map gets UnsupportedOperationException.
            map = MapsKt.emptyMap();
        }
        // Never returns null: callers get either the decoded map without "type" or an empty map.
        return map;
    }
}
