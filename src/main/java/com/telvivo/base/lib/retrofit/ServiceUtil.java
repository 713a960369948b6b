/*
 * Keeps one Retrofit instance per base URL and hands out service proxies from it. Every call goes
 * through ResultCodeInterceptor, which adds the session token from F and turns envelope failures
 * into exceptions. createService re-reads the property on each call, so services created before a
 * change keep using the old instance and URL.
 */
package com.telvivo.base.lib.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.telvivo.base.lib.F;
import com.telvivo.base.lib.utils.Gsons;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on the backend's base URL, read from the system property
 * app.base.url (default http://localhost:8080/); the instance, and the image base URL with it, is
 * rebuilt when the setting changes.
 * An answer whose code is not {@link ApiResponseBody#CODE_SUCCESS} becomes an IOException carrying
 * the server's msg, so it reaches the caller's Callback.onFailure; a not-logged-in answer first ends
 * the session through {@link F#clickTokenInvalid()}.
 */
public class ServiceUtil {

    public static final String BASE_URL_PROPERTY = "app.base.url";

    private static String sBaseUrl;
    private static Retrofit sRetrofit;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/");
    }

    /**
     * synchronized so that two threads cannot build two instances or leave sBaseUrl and sRetrofit
     * out of step.
     */
    public static synchronized <T> T createService(Class<T> service) {
        String baseUrl = getBaseUrl();
        if (sRetrofit == null || !baseUrl.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ResultCodeInterceptor())
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(Gsons.get()))
                    .build();
            sBaseUrl = baseUrl;
            // Relative image paths then follow the latest base URL.
            F.BASE_IMAGE_URL = baseUrl;
        }
        return sRetrofit.create(service);
    }

    private static class ResultCodeInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The session's token also goes as a header, for the calls whose form carries none.
            String token = F.getToken();
            Response response = chain.proceed(token == null || token.isEmpty() ? chain.request()
                    : chain.request().newBuilder().header("token", token).build());
            // Non-2xx answers pass through untouched, so Retrofit reports the HTTP error itself.
            if (!response.isSuccessful()) {
                return response;
            }
            ApiResponseBody body;
            try {
                // peekBody copies the body without consuming it, so the converter can still read
                // the original when the response is returned.
                body = Gsons.get().fromJson(response.peekBody(Long.MAX_VALUE).string(), ApiResponseBody.class);
            } catch (JsonParseException e) {
                return response;
            }
            // An empty body decodes to null and passes through. A JSON object without a code
            // decodes with code 0 and is treated as a failure with a null message.
            if (body == null || body.getCode() == ApiResponseBody.CODE_SUCCESS) {
                return response;
            }
            // Closed before throwing, because the caller never receives this response and so
            // cannot close it.
            response.close();
            if (body.getCode() == ApiResponseBody.CODE_NOT_LOGGED_IN) {
                // The session ends on the main thread, before the caller's onFailure runs there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        F.clickTokenInvalid();
                    }
                });
            }
            throw new IOException(body.getMsg());
        }
    }
}
