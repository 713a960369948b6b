/*
 * Checks ServiceUtil's handling of the backend's JSON envelope against a local HttpServer that
 * answers every request with the test's answer string. A code other than 200 must reach onFailure
 * with the answer's msg, and a 401 must also call the session listener's onTokenInvalid. A success
 * must leave F.BASE_IMAGE_URL at the base URL the system property names. setUp and tearDown set
 * and clear the property and the session listener around each test.
 */
package com.telvivo.base.lib;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceUtilTest {

    interface TestApi {
        @FormUrlEncoded
        @POST("call")
        Call<ApiResponseBody<String>> call(@FieldMap Map<String, String> params);
    }

    private HttpServer server;
    /**
     * JSON body returned for every request; each test sets it before calling.
     */
    private String answer;
    /**
     * Null until a callback runs: onResponse stores "no failure", onFailure the throwable's
     * message. JUnit makes a new instance per test, so it starts null each time.
     */
    private String failure;
    private int tokenInvalidCalls;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, read back below through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // The length is the byte count, which exceeds the string length for multibyte
                // text.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        System.setProperty(ServiceUtil.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        F.setSessionListener(new F.SessionListener() {
            @Override
            public void onClickLogin(Context context) {
            }

            @Override
            public void onTokenInvalid() {
                tokenInvalidCalls++;
            }

            @Override
            public String getToken() {
                // No token, so the calls carry no session.
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so later tests do not reach this stopped server.
        System.clearProperty(ServiceUtil.BASE_URL_PROPERTY);
        F.setSessionListener(null);
    }

    private void callAndWait() throws InterruptedException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("k", "v");
        ServiceUtil.createService(TestApi.class).call(params).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                failure = "no failure";
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                failure = t.getMessage();
            }
        });
        // Polls at most 500 times 10 ms, about 5 s. Idling the main looper runs the callback,
        // which Retrofit posts to the main thread.
        for (int i = 0; i < 500 && failure == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void errorAnswerReachesOnFailureWithItsMessage() throws InterruptedException {
        answer = "{\"code\":400,\"msg\":\"余额不足\",\"result\":null}";
        callAndWait();
        assertEquals("余额不足", failure);
        assertEquals(0, tokenInvalidCalls);
    }

    @Test
    public void picturesComeFromTheBackendTheSettingPointsAtNow() throws InterruptedException {
        // The same server under another host name, so this URL differs from the one set in setUp
        // only in that name.
        String moved = "http://localhost:" + server.getAddress().getPort() + "/";
        System.setProperty(ServiceUtil.BASE_URL_PROPERTY, moved);
        answer = "{\"code\":200,\"msg\":\"\",\"result\":null}";
        callAndWait();
        assertEquals("no failure", failure);
        assertEquals(moved, F.BASE_IMAGE_URL);
    }

    @Test
    public void notLoggedInAnswerEndsTheSession() throws InterruptedException {
        answer = "{\"code\":401,\"msg\":\"用户未登录\",\"result\":null}";
        callAndWait();
        assertTrue(failure.contains("用户未登录"));
        // Exactly one onTokenInvalid for one 401 answer.
        assertEquals(1, tokenInvalidCalls);
    }
}
