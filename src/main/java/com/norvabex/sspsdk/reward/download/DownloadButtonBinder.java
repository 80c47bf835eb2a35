/*
 * Downloads an ad's package file and shows the download on a DownloadButtonView. bind names the
 * address the file comes from (the ad's source tag) and the file name; start downloads it with
 * OkHttp on a worker thread into the app's files folder. Binders bound to the same address share
 * one download: every change of its state reaches each of their buttons and visibility listeners
 * on the main thread, and a binder bound later starts from the state reached so far.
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadButtonBinder {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface VisibilityListener {
        void onProgressChanged(ProgressInfo info);
    }

    // the shared download of each address, used on the main thread only
    private static final Map<String, Task> TASKS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static class Task {
        final String url;
        final String fileName;
        final List<WeakReference<DownloadButtonBinder>> binders = new ArrayList<>();
        ProgressInfo state = new ProgressInfo(ProgressInfo.IDLE, 0, -1);
        boolean running;

        Task(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }
    }

    private final DownloadButtonView button;
    private VisibilityListener visibilityListener;
    private Task task;

    public DownloadButtonBinder(DownloadButtonView button) {
        this.button = button;
    }

    public void bind(String sourceTag, String apkName) {
        task = TASKS.get(sourceTag);
        if (task == null) {
            task = new Task(sourceTag, TextUtils.isEmpty(apkName) ? "download.apk" : apkName);
            TASKS.put(sourceTag, task);
        }
        task.binders.add(new WeakReference<>(this));
        button.setProgress(task.state);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void start(final Context context) {
        final Task task = this.task;
        if (task.running) return;
        task.running = true;
        final File target = new File(context.getFilesDir(), new File(task.fileName).getName());
        publish(task, new ProgressInfo(ProgressInfo.DOWNLOADING, 0, -1));
        new Thread(new Runnable() {
            @Override
            public void run() {
                publish(task, download(task, target));
            }
        }, "ssp-download").start();
    }

    private static ProgressInfo download(Task task, File target) {
        long read = 0;
        try (Response response = CLIENT.newCall(new Request.Builder().url(task.url).build()).execute()) {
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
                    publish(task, new ProgressInfo(ProgressInfo.DOWNLOADING, read, total));
                }
            }
            return new ProgressInfo(ProgressInfo.FINISHED, read, read);
        } catch (Exception e) {
            target.delete();
            return new ProgressInfo(ProgressInfo.FAILED, read, -1);
        }
    }

    private static void publish(final Task task, final ProgressInfo info) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                task.state = info;
                if (info.getStatus() != ProgressInfo.DOWNLOADING) task.running = false;
                for (WeakReference<DownloadButtonBinder> ref : new ArrayList<>(task.binders)) {
                    DownloadButtonBinder binder = ref.get();
                    if (binder == null) {
                        task.binders.remove(ref);
                        continue;
                    }
                    binder.button.setProgress(info);
                    if (binder.visibilityListener != null) binder.visibilityListener.onProgressChanged(info);
                }
            }
        });
    }
}
