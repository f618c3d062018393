package org.koin.generated.DefaultKy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class JsonConfig {
	/**
	 * One shared Gson instance is built once, using GsonBuilder defaults.
	 */
	public static final Gson gson = new GsonBuilder().create();
	/**
	 * Created once when the class loads and shared by every caller of getClient.
	 */
	public static final xq.c_2 client = xq.w_2.b(null, JsonConfigLambda.INSTANCE, 1, null);

	public static final Gson getGson() {
		return gson;
	}

	public static final xq.c_2 getClient() {
		return client;
	}
}
