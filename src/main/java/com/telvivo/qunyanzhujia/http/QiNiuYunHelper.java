/*
 * Uploads local files to cloud storage with a shared Qiniu UploadManager and reports progress,
 * success and failure through an UploadCallBack. initData must run once before any upload, because
 * it builds the manager, progress handler, cancel signal and options that both upload methods
 * reuse. Each upload call stores its callback in a static field for progress, starts a new thread,
 * and hands the file to put with either the file name or a timestamp as the key.
 */
package com.telvivo.qunyanzhujia.http;

import android.util.Log;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuYunHelper {
    private static UploadManager uploadManager;  // 七牛云的上传工具
    private static UploadOptions uploadOptions;
    private static UpProgressHandler upProgressHandler;
    private static UpCancellationSignal upCancellationSignal;
    /**
     * Every upload sends its progress here, so this holds the callback of the most recent upload
     * call; completion uses the callback passed to each call instead.
     */
    private static UploadCallBack callBack;

    private QiNiuYunHelper() {
    }

    /**
     * 此方法必须在调用上传文件前初始化一次
     */
    public static void initData() {
        // The zone has one host, taken from the app.upload.host system property, or localhost:8080
        // when that property is unset.
        uploadManager = new UploadManager(new Configuration.Builder().zone(new FixedZone(
                new String[]{System.getProperty("app.upload.host", "localhost:8080")})).build());
        upProgressHandler = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                callBack.progress(percent);
            }
        };
        // Always reports not cancelled, so uploads that use these options run until they complete.
        upCancellationSignal = new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        };
        // Built once and shared by both upload methods, so this progress handler and cancel signal
        // apply to every upload.
        uploadOptions = new UploadOptions(null, null, false,
                upProgressHandler, upCancellationSignal);
    }


    /**
     * @param filePath       文件路径
     * @param uploadToken    文件上传的私有空间的临时密匙
     * @param uploadCallBack 单次文件上传的回调
     */
    public static void upLoadFile(final String filePath, final String uploadToken,
                                  final UploadCallBack uploadCallBack) {
        // Overwritten on each call, so if two uploads overlap, progress for both reaches the later
        // callback.
        callBack = uploadCallBack;
        new Thread() {
            @Override
            public void run() {
                File file = new File(filePath);
                // The object key is the file's own name, so two files with the same name target
                // the same key.
                uploadManager.put(file, file.getName(), uploadToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                if (info.isOK()) {
                                    try {
                                        // If the response has no hash, the JSONException is only
                                        // logged, and the caller gets neither success nor fail.
                                        String hash = res.getString("hash");
                                        uploadCallBack.success(hash);
                                    } catch (JSONException e) {
                                        Log.e("info", res.toString());
                                    }
                                } else {
                                    uploadCallBack.fail(info);
                                }
                            }
                        }
                        , uploadOptions);
            }
        }.start();
    }

    /**
     * @param filePath       文件路径
     * @param uploadToken    文件上传的私有空间的临时密匙
     * @param uploadCallBack 单次文件上传的回调
     */
    public static void upLoadFileWithKey(final String filePath, final String uploadToken,
                                         final UploadCallBack uploadCallBack) {
        callBack = uploadCallBack;
        // A 14-digit local-time timestamp to the second, so two calls within the same second
        // produce the same key.
        final String key = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        new Thread() {
            @Override
            public void run() {
                File file = new File(filePath);
                uploadManager.put(file, key, uploadToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                if (info.isOK()) {
                                    // Here key is the handler's parameter, which shadows the
                                    // timestamp key above, so success receives the key that the
                                    // completion handler reports.
                                    uploadCallBack.success(key);
                                } else {
                                    uploadCallBack.fail(info);
                                }
                            }
                        }
                        , uploadOptions);
            }
        }.start();
    }


    /**
     * success gets the hash from upLoadFile or the key from upLoadFileWithKey; progress goes
     * through the shared static field.
     */
    public interface UploadCallBack {
        void progress(double percent);

        void success(String key);

        void fail(ResponseInfo info);
    }
}
