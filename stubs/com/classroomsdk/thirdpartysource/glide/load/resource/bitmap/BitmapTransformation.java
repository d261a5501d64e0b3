// Stand-in for the bundled image loader's bitmap transformation base (see Glide.java).
package com.classroomsdk.thirdpartysource.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {
    public abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
