/*
 * Holds two shared JSON tools: a Gson with default builder settings, and a kotlinx Json derived
 * from Json.Default with the settings that JsonConfigLambda applies.
 */
package org.koin.generated.DefaultKy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class JsonConfig {
	public static final Gson gson = new GsonBuilder().create();
	public static final kotlinx.serialization.json.Json client = kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, JsonConfigLambda.INSTANCE);

	public static final Gson getGson() {
		return gson;
	}

	public static final kotlinx.serialization.json.Json getClient() {
		return client;
	}
}
