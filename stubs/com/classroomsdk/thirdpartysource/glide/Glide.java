// Stand-in for the image loader that the classroom SDK bundles
// (com.classroomsdk.thirdpartysource.glide): shows the placeholder, reads the image from its
// address off the main thread, applies the transforms, and shows it, or the error image when it
// can't be read.
package com.classroomsdk.thirdpartysource.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.classroomsdk.thirdpartysource.glide.load.resource.bitmap.BitmapTransformation;
import com.classroomsdk.thirdpartysource.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;

public class Glide {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private RequestOptions options = new RequestOptions();

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public Glide apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView imageView) {
        if (options.placeholderId != 0) {
            imageView.setImageResource(options.placeholderId);
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            // Each call reads the address again and keeps nothing, unlike Glide, which caches
            // loaded images in memory and on disk.
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
                for (BitmapTransformation transformation : options.transformations) {
                    // Gives each transformation the bitmap's own size as the output size, unlike
                    // Glide, which gives the target view's size, so a CenterCrop here crops and
                    // scales nothing.
                    bitmap = transformation.transform(bitmap, bitmap.getWidth(), bitmap.getHeight());
                }
            } catch (Exception e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (result != null) {
                    imageView.setImageBitmap(result);
                } else if (options.errorId != 0) {
                    imageView.setImageResource(options.errorId);
                }
            });
        }).start();
    }
}
