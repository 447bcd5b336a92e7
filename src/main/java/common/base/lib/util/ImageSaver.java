/*
 * Runs the download on a new thread so the blocking OkHttp call stays off the main thread, writes
 * the whole body to a timestamp-named file in the app's own pictures directory, then posts exactly
 * one callback to the main looper. Any failure, including a bad status or a missing body, lands in
 * the single catch and becomes onError.
 */
package common.base.lib.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.common.utils.AppUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image into the app's pictures folder; the callback hears the file's path or the
 * error on the main thread.
 */
public class ImageSaver {

    public interface SaveCallback {
        void onError(String msg);

        void onSuccess(String msg);
    }

    public static void save(String url, SaveCallback callback) {
        // Bound to the main looper rather than the caller's, so callbacks reach the main thread
        // whichever thread calls save.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // try-with-resources closes the response and its body whether the write succeeds or
            // throws.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // Thrown so a bad status takes the same path as an I/O error; a 404, for
                    // example, reaches onError with 404 inside the message.
                    throw new Exception("图片下载失败(" + response.code() + ")");
                }
                File dir = AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // The millisecond timestamp keeps repeated saves from overwriting each other.
                File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    // bytes() reads the entire body into memory before anything is written.
                    out.write(response.body().bytes());
                }
                main.post(() -> callback.onSuccess(file.getAbsolutePath()));
            } catch (Exception e) {
                main.post(() -> callback.onError("保存失败：" + e.getMessage()));
            }
        }).start();
    }
}
