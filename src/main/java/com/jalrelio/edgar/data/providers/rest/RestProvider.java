/*
 * Base class for the REST providers. On first use it builds a Retrofit implementation of the
 * subclass's API interface and then reuses it. Its HTTP client logs full bodies in debug mode and
 * adds the stored session token to each request as a header. Subclasses supply the interface
 * through getApiClass, and may override the client, base URL or Gson hooks.
 */
package com.jalrelio.edgar.data.providers.rest;

import com.google.gson.Gson;
import com.jalrelio.edgar.platform.KeyValueStorage;
import com.jalrelio.edgar.platform.Platform;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

abstract class RestProvider<T> {

    private T provider;

    /**
     * The base URL and other settings are read only on the first call, so later changes do not
     * reach an already-built provider.
     */
    protected T getProvider() {
        if (provider == null) {
            initializeProvider();
        }

        return provider;
    }

    private void initializeProvider() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(Platform.get().inDebugMode() ?
                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Starts from whatever client getHttpClient returns and adds the logger first, so the
        // logger does not see the token header added by the next interceptor.
        OkHttpClient client = getHttpClient().newBuilder()
                .addInterceptor(interceptor).addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        KeyValueStorage keyValueStorage = Platform.get().getKeyValueStorage();
                        // The token is read on every request, so a token stored after login
                        // applies to later calls without rebuilding the client. With no token
                        // stored, the request goes out unchanged.
                        if (keyValueStorage.hasValue("token_session_key")) {
                            request = request.newBuilder().addHeader("token",
                                    keyValueStorage.getString("token_session_key")).build();
                        }
                        return chain.proceed(request);
                    }
                }).build();

        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .baseUrl(getBaseUrl()).client(client).build();

        provider = retrofit.create(getApiClass());
    }

    protected OkHttpClient getHttpClient() {
        return new OkHttpClient();
    }

    protected String getBaseUrl() {
        return Platform.get().getBaseUrl();
    }

    protected Gson getGson() {
        return new Gson();
    }

    protected abstract Class<T> getApiClass();
}
