/*
 * A Glide transformation that redraws the input into a new bitmap of the same size. It paints only
 * a rounded rectangle, filled with the input through a shader.
 */
package com.zalnotra.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.classroomsdk.thirdpartysource.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 描述: 圆角图片
 * Rounds the bitmap's corners with the radii given, in pixels.
 */
public class RoundBitmapTransformation extends BitmapTransformation {
    private final int radiusX;
    private final int radiusY;

    public RoundBitmapTransformation(int radiusX, int radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle stay
        // transparent.
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the input one to one onto the canvas of the same size, so CLAMP only
        // matters beyond its edges.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radiusX, radiusY, paint);
        return result;
    }
}
