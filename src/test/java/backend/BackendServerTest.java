/*
 * Runs the app's own Retrofit APIService against BackendServer under Robolectric. The tests cover
 * signup with the texted code, login, the failure messages, and that posted addresses and articles
 * come back in their lists. Each test gets a fresh backend and reset app singletons from
 * AppDriver.startBackend in setUp, and the service is built afterwards. The server is stopped
 * after each test.
 */
package backend;

import com.telvivo.qunyanzhujia.AppDriver;

import android.util.Base64;

import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.entity.AddressListBean;
import com.telvivo.qunyanzhujia.entity.ArticleBean;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.entity.UserInfoBean;
import com.telvivo.qunyanzhujia.http.APIService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The backend replacement, called through the app's ServiceUtil and APIService: register with the
 * texted code, log in, and the failures each screen shows.
 */
@RunWith(RobolectricTestRunner.class)

public class BackendServerTest {

    private static final String PHONE = "13800138000";

    private APIService api;

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        // Built after startBackend has pointed the app's base URL at the new port.
        api = ServiceUtil.createService(APIService.class);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void registerWithTheTextedCodeThenLogIn() throws IOException {
        String token = registerAndLogIn();
        assertFalse(token.isEmpty());

        CenterInfoBean center = api.centerInfo(params("token", token)).execute().body().getResult();
        // The test expects a new user's nickname to be the phone number.
        assertEquals(PHONE, center.getNick_name());
    }

    @Test
    public void wrongCodeWrongPasswordAndUnknownTokenFail() throws IOException {
        api.sendMobile(params("phone", PHONE, "type", "0")).execute();
        // Picks a six-digit code that surely differs from the issued one: whichever of two fixed
        // values it is not.
        String wrong = BackendServer.issuedCode(PHONE).equals("000000") ? "111111" : "000000";
        expectFailure(api.register(params("mobile", PHONE, "password", b64("secret1"), "mobile_verify", wrong)),
                "验证码错误");

        // Registers for real, so the next login fails only because of the password.
        registerAndLogIn();
        expectFailure(api.login(params("phone", PHONE, "password", b64("secret2"), "type", "1")), "密码错误");
        // A token the backend never issued must be refused with the not-logged-in message.
        expectFailure(api.centerInfo(params("token", "no-such-token")), "用户未登录");
    }

    @Test
    public void postedRecordsComeBackInTheirLists() throws IOException {
        String token = registerAndLogIn();
        // The id from the add answer is matched against the listing below.
        int id = api.addAddress(params("token", token, "link_name", "张三", "link_tel", "13900000000",
                "address", "1号楼", "address_pca", "北京市北京市朝阳区", "pro_id", "110000", "city_id", "110100",
                "area_id", "110105")).execute().body().getResult().getId();

        List<AddressListBean> addresses = api.addressList(params("token", token, "page", "1", "pageSize", "10"))
                .execute().body().getResult();
        // The backend is fresh for each test, so the list holds only this address.
        assertEquals(1, addresses.size());
        assertEquals(id, addresses.get(0).getId());
        assertEquals("张三", addresses.get(0).getLinkName());
        assertEquals("北京市北京市朝阳区", addresses.get(0).getAddressPca());

        api.insertArticle(params("token", token, "content", "新房开工", "picture", "a.jpg,b.jpg", "video", "",
                "goodsIds", "", "type", "1")).execute();
        List<ArticleBean> articles = api.articleList(params("token", token, "id", "", "isReturn", "0",
                "city_id", "110100", "content", "")).execute().body().getResult();
        assertEquals("新房开工", articles.get(0).getContent());
        // Pictures are sent comma-separated; two names must come back as two pictures.
        assertEquals(2, articles.get(0).getPictures().length);
        assertEquals(PHONE, articles.get(0).getNickName());
    }

    private String registerAndLogIn() throws IOException {
        // sendMobile must succeed before issuedCode can report the code the backend generated.
        assertTrue(api.sendMobile(params("phone", PHONE, "type", "0")).execute().isSuccessful());
        String code = BackendServer.issuedCode(PHONE);
        api.register(params("mobile", PHONE, "password", b64("secret1"), "mobile_verify", code)).execute();
        UserInfoBean user = api.login(params("phone", PHONE, "password", b64("secret1"), "type", "1"))
                .execute().body().getResult();
        assertEquals(PHONE, user.getTelphone());
        return user.getToken();
    }

    /**
     * Passes only if execute throws an IOException whose message equals the expected text; a
     * normal return fails the test.
     */
    private static void expectFailure(retrofit2.Call<?> call, String message) {
        try {
            call.execute();
            fail("expected " + message);
        } catch (IOException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /** The password as the app sends it. */
    private static String b64(String password) {
        return Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
    }

    /**
     * Builds a form map from alternating keys and values; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> params(String... kv) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }
}
