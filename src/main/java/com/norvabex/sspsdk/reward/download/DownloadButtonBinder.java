/*
 * Downloads an ad's package file and shows the download on a DownloadButtonView. bind names the
 * address the file comes from (the ad's source tag) and the file name; start downloads it with
 * OkHttp on a worker thread into the app's files folder, and every change of state reaches the
 * button and the visibility listener on the main thread.
 */
package com.norvabex.sspsdk.reward.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.download.ProgressInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadButtonBinder {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface VisibilityListener {
        void onProgressChanged(ProgressInfo info);
    }

    private final DownloadButtonView button;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VisibilityListener visibilityListener;
    private String url;
    private String fileName;
    private volatile boolean running;

    public DownloadButtonBinder(DownloadButtonView button) {
        this.button = button;
    }

    public void bind(String sourceTag, String apkName) {
        this.url = sourceTag;
        this.fileName = TextUtils.isEmpty(apkName) ? "download.apk" : apkName;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void start(final Context context) {
        if (running) return;
        running = true;
        final File target = new File(context.getFilesDir(), new File(fileName).getName());
        publish(new ProgressInfo(ProgressInfo.DOWNLOADING, 0, -1));
        new Thread(new Runnable() {
            @Override
            public void run() {
                publish(download(target));
                running = false;
            }
        }, "ssp-download").start();
    }

    private ProgressInfo download(File target) {
        long read = 0;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return new ProgressInfo(ProgressInfo.FAILED, 0, -1);
            }
            long total = body.contentLength();
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    publish(new ProgressInfo(ProgressInfo.DOWNLOADING, read, total));
                }
            }
            return new ProgressInfo(ProgressInfo.FINISHED, read, read);
        } catch (Exception e) {
            target.delete();
            return new ProgressInfo(ProgressInfo.FAILED, read, -1);
        }
    }

    private void publish(final ProgressInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                button.setProgress(info);
                if (visibilityListener != null) visibilityListener.onProgressChanged(info);
            }
        });
    }
}
