/*
 * Builds Retrofit instances that share one lazily created OkHttpClient. That client is configured
 * with timeouts, connection retries, a Stetho network interceptor and the given
 * BaseNetInterceptor. Each Retrofit also gets this package's envelope converter and lifecycle call
 * adapter.
 */
package com.evnotra.lib.bznettools;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class OkHttpClientFactory {
	private static OkHttpClient client;

	/**
	 * Only the interceptor from the first call is used; later calls get the cached client whatever
	 * interceptor they pass. Synchronization ensures concurrent first calls build one client.
	 */
	private synchronized static OkHttpClient getClient(BaseNetInterceptor interceptor) {
		if (client == null) {
			client = buildClient(interceptor);
		}
		return client;
	}

	private static OkHttpClient buildClient(BaseNetInterceptor interceptor) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();

		builder.connectTimeout(10, TimeUnit.SECONDS);
		builder.readTimeout(15, TimeUnit.SECONDS);
		builder.writeTimeout(60, TimeUnit.SECONDS);
		builder.retryOnConnectionFailure(true);
		// As a network interceptor, Stetho runs after the application interceptor below, so it
		// sees the rewritten URL and headers.
		builder.addNetworkInterceptor(new StethoInterceptor());

		builder.addInterceptor(interceptor);

		return builder.build();
	}

	public static Retrofit buildRetrofit(String baseUrl, LifecycleProvider provider,
								  BaseNetInterceptor interceptor, Map<Integer, String> errorMessageMap) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(baseUrl);
		builder.client(getClient(interceptor));
		// Registered first and never returns null for responses, so every response is parsed as a
		// BaseFiled envelope.
		builder.addConverterFactory(BaseFileConverterFactory.createDefault());
		builder.addCallAdapterFactory(LifecycleCallAdapterFactory.create(provider, errorMessageMap));

		return builder.build();
	}
}
