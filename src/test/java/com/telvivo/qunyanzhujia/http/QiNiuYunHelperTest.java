/*
 * Checks an upload made through QiNiuYunHelper from start to end. It asks the backend for an
 * upload token through the Retrofit APIService and writes a small temporary file. It uploads the
 * file and polls until the callback reports a key or a failure, then downloads the file from the
 * backend's port at that key and compares the bytes. The callback and the test thread share a
 * one-slot array, and the main looper is idled so that callbacks posted to the main thread run.
 */
package com.telvivo.qunyanzhujia.http;

import com.telvivo.qunyanzhujia.AppDriver;

import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.telvivo.base.lib.retrofit.ServiceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * An upload through QiNiuYunHelper goes to the host set in app.upload.host, with the token the
 * backend's uploadImgToken gave, and the stored file is served back under the answered hash.
 */
@RunWith(RobolectricTestRunner.class)

public class QiNiuYunHelperTest {

    @After
    public void tearDown() {
        // Stops the server that startBackend launched, so it does not outlive the test.
        BackendServer.stop();
    }

    @Test
    public void uploadGoesToTheConfiguredHost() throws Exception {
        int port = AppDriver.startBackend();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", "test");
        // The token comes from body().getResult(); an empty body or result would throw a
        // NullPointerException here, before any upload.
        String token = ServiceUtil.createService(APIService.class).uploadImgToken(params).execute()
                .body().getResult().getToken();

        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write("a picture".getBytes("UTF-8"));
        out.close();
        // A one-element array lets the anonymous callback store its answer where the test can read
        // it. A failure stores a "failed: " text, so polling stops and the later download fails
        // instead of hanging.
        final String[] hash = new String[1];
        QiNiuYunHelper.initData();
        QiNiuYunHelper.upLoadFile(file.getPath(), token, new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {
            }

            @Override
            public void success(String key) {
                hash[0] = key;
            }

            @Override
            public void fail(ResponseInfo info) {
                hash[0] = "failed: " + info;
            }
        });
        // Polls at most 100 times with 50 ms each, which is about 5 seconds. Each pass idles the
        // main looper so callbacks posted there can run.
        for (int i = 0; i < 100 && hash[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(hash[0]);
        InputStream in = new URL("http://localhost:" + port + "/" + hash[0]).openStream();
        // The stored body "a picture" is 9 bytes and fits the 64-byte buffer; n is the count read,
        // so only those bytes are decoded.
        byte[] buf = new byte[64];
        int n = in.read(buf);
        in.close();
        assertEquals("a picture", new String(buf, 0, n, "UTF-8"));
    }
}
