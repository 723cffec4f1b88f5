package com.pritalia.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pritalia.extensions.ViewExtensionKt;

import java.io.InputStream;
import java.net.URL;

public class ImageUtils {

    /**
     * Shows the placeholder (if any), then the image downloaded from the url, with rounded
     * corners when a radius is given.
     */
    public static void loadImageIntoView(Context context, ImageView view, String url, int cornerRadius, int placeholder) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    Bitmap shown = cornerRadius > 0 ? ViewExtensionKt.addRoundedCorners(bitmap, cornerRadius) : bitmap;
                    view.post(() -> view.setImageBitmap(shown));
                }
            } catch (Exception e) {
                Log.e("ImageUtils", "Cannot load " + url, e);
            }
        }).start();
    }

    public static void loadImageIntoView(Context context, ImageView view, String url) {
        loadImageIntoView(context, view, url, 0, 0);
    }

    /**
     * Gives the view the height that keeps the width:height ratio once its width is known.
     */
    public static void resizeImageViewHeight(ImageView view, int width, int height) {
        view.post(() -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = view.getWidth() * height / width;
            view.setLayoutParams(params);
        });
    }
}
