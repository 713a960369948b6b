package com.telvivo.qunyanzhujia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.activity.MainActivity;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.MyLocationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app in tests and in the start command: the backend replacement on a free port of this
 * machine with the app's settings pointed at it, waiting for answers, following started screens,
 * pictures of what a screen shows.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Starts the backend with fresh records and points the app's base URL and upload host at it.
     * The session and location singletons are dropped too, as a new process would (tests share one
     * class loader).
     */
    public static int startBackend() throws Exception {
        dropCallsOfTheLastTest();
        for (Class<?> singleton : new Class<?>[]{AccountUtil.class, MyLocationManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        int port = BackendServer.start(0);
        System.setProperty("app.base.url", "http://localhost:" + port + "/");
        System.setProperty("app.upload.host", "localhost:" + port);
        QiNiuYunHelper.initData();
        return port;
    }

    /**
     * A test may end while the app still waits for answers; in a real process they would reach its
     * own screens, here they would reach the next test's. They are cancelled and dropped.
     */
    private static void dropCallsOfTheLastTest() throws Exception {
        Retrofit retrofit = retrofit();
        if (retrofit == null) {
            return;
        }
        Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Executor callbacks = retrofit.callbackExecutor();
        Field handler = callbacks.getClass().getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(callbacks)).removeCallbacksAndMessages(null);
    }

    private static Retrofit retrofit() throws Exception {
        Field field = ServiceUtil.class.getDeclaredField("sRetrofit");
        field.setAccessible(true);
        return (Retrofit) field.get(null);
    }

    /** Lets every call the screens made get its answer, and the screens take it. */
    public static void settle() throws Exception {
        if (retrofit() == null) {
            ShadowLooper.idleMainLooper();
            return;
        }
        final Dispatcher dispatcher = ((OkHttpClient) retrofit().callFactory()).dispatcher();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dispatcher.runningCallsCount() == 0;
            }
        });
        ShadowLooper.idleMainLooper();
    }

    /**
     * Calls the backend as another client would (test data only: the app's own calls go through its
     * screens): a form POST of key, value pairs; answers the whole JSON answer.
     */
    public static JsonObject call(String method, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("app.base.url") + method).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
        InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
        JsonObject answer = new JsonParser().parse(reader).getAsJsonObject();
        reader.close();
        return answer;
    }

    /** Registers a user with the SMS code that the backend texted; answers the login's token. */
    public static String register(String phone, String password) throws IOException {
        call("sendMobile", "phone", phone, "type", "0");
        String base64 = Base64.getEncoder().encodeToString(password.getBytes("UTF-8"));
        call("register", "mobile", phone, "password", base64, "mobile_verify", BackendServer.issuedCode(phone));
        return call("login", "phone", phone, "password", base64, "type", "1")
                .getAsJsonObject("result").get("token").getAsString();
    }

    /**
     * Starts the app as a user does, agrees to the agreement on the first start and logs in on the
     * login screen; answers the home (NavigationActivity).
     */
    public static Activity launchAndLogIn(String phone, String password) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (agreement != null && agreement.isShowing()) {
            agreement.getContentView().findViewById(R.id.popup_privacy_agreement_btn_ok).performClick();
        }
        final Activity login = openNext(main);
        ((EditText) login.findViewById(R.id.login_txt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_txt_password)).setText(password);
        login.findViewById(R.id.login_btn_login).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Activity home = openNext(login);
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The text of the last toast shown. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the main looper run until the condition holds (answers from the backend arrive on it). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Opens the screen that the given one started last, as the system would, and lets it load. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Draws the view as the screen shows it into target/screens/NAME.png. */
    public static File savePng(View view, String name) throws IOException {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffffffff);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
