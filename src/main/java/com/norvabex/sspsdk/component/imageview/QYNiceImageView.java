/*
 * An image view that loads its picture from an address. The load runs on a worker thread, which
 * reports the result to the load listener itself (1 loaded, 0 failed) before the bitmap is posted
 * to the main thread, so a listener may wait on the main thread for it.
 */
package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.norvabex.sspsdk.reward.action.ResultCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QYNiceImageView extends ImageView {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ResultCallback<Integer> imageLoadListener;

    public QYNiceImageView(Context context) {
        super(context);
    }

    public void setImageLoadListener(ResultCallback<Integer> listener) {
        this.imageLoadListener = listener;
    }

    public void setImageUrl(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (imageLoadListener != null) imageLoadListener.onResult(bitmap != null ? 1 : 0);
                if (bitmap != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }, "qy-image").start();
    }

    private static Bitmap load(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            byte[] bytes = response.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
