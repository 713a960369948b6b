/*
 * Holds static helpers for running the app under Robolectric against BackendServer. startBackend
 * resets process-wide state and points the app at a new server. Screens are opened with launch,
 * open or openNext, and open keeps their ActivityControllers in SCREENS for comeBack and
 * returnResult. waitUntil and settle let asynchronous work finish by idling the main looper while
 * watching the OkHttp dispatcher of ServiceUtil's Retrofit, found by reflection. Other helpers
 * post to the backend directly, read its stored records, find fragments, tap views and render
 * views to PNG files.
 */
package com.telvivo.qunyanzhujia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvivo.base.lib.F;
import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.activity.MainActivity;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.push.PushManager;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.MediaPlayerUtil;
import com.telvivo.qunyanzhujia.util.MyLocationManager;
import com.telvivo.qunyanzhujia.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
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

    /**
     * Maps each activity built by open to its controller so comeBack and returnResult can drive
     * its lifecycle. Activities built elsewhere, such as the launcher in launch, have no entry.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new WeakHashMap<>();

    private AppDriver() {
    }

    /**
     * Starts the backend with fresh records and points the app's base URL and upload host at it.
     * The session, location, settings, player and push singletons and the image base URL are dropped
     * too, as a new process would (tests share one class loader).
     */
    public static int startBackend() throws Exception {
        // Runs first, while ServiceUtil still holds the previous test's Retrofit.
        dropCallsOfTheLastTest();
        for (Class<?> singleton : new Class<?>[]{AccountUtil.class, MyLocationManager.class, SPUtils.class,
                MediaPlayerUtil.class, PushManager.class}) {
            // Each listed class must declare a static field named instance, or getDeclaredField
            // throws NoSuchFieldException. Setting it to null drops the previous test's object.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Port 0 asks BackendServer for a free port, which it returns.
        int port = BackendServer.start(0);
        // Both values carry the new port. The trailing slash lets call() and payNotify append
        // method names directly.
        System.setProperty("app.base.url", "http://localhost:" + port + "/");
        System.setProperty("app.upload.host", "localhost:" + port);
        // Read after the property is set, so the image base matches the new server.
        F.BASE_IMAGE_URL = ServiceUtil.getBaseUrl();
        // Runs after the upload host property is set.
        QiNiuYunHelper.initData();
        return port;
    }

    /**
     * A test may end while the app still waits for answers; in a real process they would reach its
     * own screens, here they would reach the next test's. They are cancelled and dropped.
     */
    private static void dropCallsOfTheLastTest() throws Exception {
        Retrofit retrofit = retrofit();
        // No service has been created yet, so there are no calls to drop.
        if (retrofit == null) {
            return;
        }
        Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        // Cancelled calls still finish on their threads; the loop waits up to 5 s for them before
        // their callbacks are cleared.
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Executor callbacks = retrofit.callbackExecutor();
        // Retrofit's callback executor posts through a private Handler field named handler;
        // removing all its pending messages keeps the cancelled calls' callbacks from reaching the
        // next test's screens.
        Field handler = callbacks.getClass().getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(callbacks)).removeCallbacksAndMessages(null);
    }

    private static Retrofit retrofit() throws Exception {
        // ServiceUtil keeps its Retrofit in the static sRetrofit, which is null until the first
        // service is made.
        Field field = ServiceUtil.class.getDeclaredField("sRetrofit");
        field.setAccessible(true);
        return (Retrofit) field.get(null);
    }

    /** Lets every call the screens made get its answer, and the screens take it (and so on). */
    public static void settle() throws Exception {
        if (retrofit() == null) {
            // Without Retrofit there are no calls to wait for, only main-looper work.
            ShadowLooper.idleMainLooper();
            return;
        }
        final Dispatcher dispatcher = ((OkHttpClient) retrofit().callFactory()).dispatcher();
        // Ends only when the dispatcher has neither running nor queued calls after the looper has
        // run the delivered callbacks.
        do {
            // an answer may make the next call (a chain of calls), which is waited for too
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
                }
            });
            ShadowLooper.idleMainLooper();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
    }

    /**
     * Calls the backend as another client would (test data only: the app's own calls go through its
     * screens): a form POST of key, value pairs; answers the whole JSON answer.
     */
    public static JsonObject call(String method, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Keys are written as given and only values are URL-encoded, e.g. ("a", "1 2", "b",
            // "x") gives a=1+2&b=x.
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("app.base.url") + method).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
        // getInputStream throws IOException on an HTTP error status, so only successful answers
        // are parsed.
        InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
        JsonObject answer = new JsonParser().parse(reader).getAsJsonObject();
        reader.close();
        return answer;
    }

    /** The payment gateway's notify that the pay order with this number is paid. */
    public static void payNotify(String osn) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("app.base.url") + "payNotify").openConnection();
        connection.setDoOutput(true);
        // The order number is sent unencoded and without a Content-Type header.
        connection.getOutputStream().write(("osn=" + osn).getBytes("UTF-8"));
        // getResponseCode completes the request; any status but 200 fails the test.
        if (connection.getResponseCode() != 200) {
            throw new AssertionError("payNotify answered " + connection.getResponseCode());
        }
    }

    /**
     * The backend's stored records of the table whose fields have the values (field, value pairs), in
     * the order stored: what the server holds where no screen shows it.
     */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> records(String table, Object... fieldValues) throws Exception {
        // Reaches BackendServer's static api, then its db field, then the store's where(String,
        // Object[]) method; a renamed member makes this throw.
        Field api = BackendServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Object server = api.get(null);
        Field db = server.getClass().getDeclaredField("db");
        db.setAccessible(true);
        Object store = db.get(server);
        Method where = store.getClass().getDeclaredMethod("where", String.class, Object[].class);
        where.setAccessible(true);
        // fieldValues is passed as one Object[] argument, matching where's second parameter.
        return (List<JsonObject>) where.invoke(store, table, fieldValues);
    }

    /** The fragment of that type shown in the activity, looking into child fragments too. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        T found = find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            // Child managers are searched only for added fragments. The search is depth-first, so
            // a match among an earlier fragment's children wins over a later top-level fragment.
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Registers a user with the SMS code that the backend texted; answers the login's token. */
    public static String register(String phone, String password) throws IOException {
        call("sendMobile", "phone", phone, "type", "0");
        // java.util.Base64's basic encoder adds no line breaks.
        String base64 = Base64.getEncoder().encodeToString(password.getBytes("UTF-8"));
        // issuedCode reads the code the backend generated for the sendMobile just above.
        call("register", "mobile", phone, "password", base64, "mobile_verify", BackendServer.issuedCode(phone));
        return call("login", "phone", phone, "password", base64, "type", "1")
                .getAsJsonObject("result").get("token").getAsString();
    }

    /**
     * Starts the app as a user does (the launcher MainActivity), agrees to the agreement on the first
     * start; answers the screen it goes on to (login, or the home of a saved session).
     */
    public static Activity launch() throws Exception {
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work due within 1 s of looper time before the agreement popup is looked for.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Shown only on a first start; later starts skip the click.
        if (agreement != null && agreement.isShowing()) {
            agreement.getContentView().findViewById(R.id.popup_privacy_agreement_btn_ok).performClick();
        }
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // MainActivity finishes once it has started its next screen, which openNext then
                // opens.
                return main.isFinishing();
            }
        });
        return openNext(main);
    }

    /**
     * Starts the app as a user does, agrees to the agreement on the first start and logs in on the
     * login screen; answers the home (NavigationActivity).
     */
    public static Activity launchAndLogIn(String phone, String password) throws Exception {
        return logIn(launch(), phone, password);
    }

    /** Logs in on the login screen with the phone and password; answers the home it goes on to. */
    public static Activity logIn(final Activity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_txt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_txt_password)).setText(password);
        // The login answer arrives on the main looper, which waitUntil keeps idling.
        login.findViewById(R.id.login_btn_login).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Activity home = openNext(login);
        // One more pass, so work posted while the home loaded runs before the caller inspects it.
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
            // Idling before each check lets callbacks already posted by network threads run, so
            // the condition sees their effect.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            // The limit is 10 s of wall-clock time, not looper time. Exceptions thrown by the
            // condition are not caught.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Sleeping gives OkHttp's threads time to answer.
            Thread.sleep(20);
        }
    }

    /**
     * Opens the screen that the given one starts next (waiting for it while the app's calls answer),
     * as the system would, and lets it load.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity from) throws Exception {
        final ShadowActivity shadow = shadowOf(from);
        try {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Intents without a component are dropped, so only an explicit screen start
                    // ends the wait.
                    while (shadow.peekNextStartedActivity() != null
                            && shadow.peekNextStartedActivity().getComponent() == null) {
                        // a permission request, which the system answers
                        shadow.getNextStartedActivity();
                    }
                    return shadow.peekNextStartedActivity() != null;
                }
            });
        } catch (AssertionError e) {
            // A timeout is rethrown naming the screen that started nothing.
            throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
        }
        Intent intent = shadow.getNextStartedActivity();
        // The class is loaded by the name in the intent's component and opened with that same
        // intent, so its extras reach the new screen.
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Opens the screen as the system would for the intent, and lets its calls answer. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // setup() takes the activity through create, start, post-create and resume and makes it
        // visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SCREENS.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The user comes back to a screen opened by open/openNext (it pauses, then resumes). */
    public static void comeBack(Activity screen) throws Exception {
        // Only screens built by open have a controller; for any other, get returns null and this
        // throws NullPointerException.
        SCREENS.get(screen).pause().resume();
        settle();
    }

    /**
     * Hands the result that the finished screen set back to the screen that started it for a
     * result, and brings that screen back to the front, as the system does when the screen closes;
     * then lets the caller's calls answer.
     */
    public static void returnResult(Activity caller, Activity finished) throws Exception {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
        }
        // The caller may have no controller, e.g. the launcher; then it only receives the result,
        // with no pause or resume.
        ActivityController<? extends Activity> controller = SCREENS.get(caller);
        if (controller != null) {
            controller.pause();
        }
        // receiveResult uses the finished screen's intent to find the request code the caller
        // passed to startActivityForResult, then delivers onActivityResult.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        if (controller != null) {
            controller.resume();
        }
        settle();
    }

    /** Taps the toolbar's menu item, which must be shown on the screen's action bar. */
    public static void tapMenuItem(Activity activity, int itemId) throws Exception {
        // Only items shown as actions are views on the toolbar carrying the item id; anything else
        // fails the check.
        View item = ((BaseActivity) activity).getToolbar().findViewById(itemId);
        if (item == null || !item.isShown()) {
            throw new AssertionError("menu item not on the toolbar of " + activity.getClass().getSimpleName());
        }
        item.performClick();
        settle();
    }

    /** Draws the view as the screen shows it into target/screens/NAME.png. */
    public static File savePng(View view, String name) throws IOException {
        // Views not yet laid out are drawn at 1080 by 1920.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        // Only a view with zero width is measured and laid out. One with a width but no height
        // keeps its layout and is drawn onto a 1920-high bitmap.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Opaque white background, since a new ARGB bitmap starts transparent.
        bitmap.eraseColor(0xffffffff);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target/screens on
        // first use.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
