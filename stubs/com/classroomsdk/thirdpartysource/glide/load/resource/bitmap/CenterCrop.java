// Stand-in for the bundled image loader's centre crop (see Glide.java): crops the middle of the
// bitmap to the aspect of the output size.
package com.classroomsdk.thirdpartysource.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public class CenterCrop extends BitmapTransformation {
    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        float scale = Math.min((float) toTransform.getWidth() / outWidth, (float) toTransform.getHeight() / outHeight);
        int width = Math.round(outWidth * scale);
        int height = Math.round(outHeight * scale);
        Bitmap cropped = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - width) / 2,
                (toTransform.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
    }
}
