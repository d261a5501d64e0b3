// Stand-in for the bundled image loader's request options (see Glide.java).
package com.classroomsdk.thirdpartysource.glide.request;

import com.classroomsdk.thirdpartysource.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Only records the placeholder, error image and transformations in public fields, and each setter
 * returns the same object.
 */
public class RequestOptions {
    public int placeholderId;
    public int errorId;
    public BitmapTransformation[] transformations = new BitmapTransformation[0];

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions transforms(BitmapTransformation... transformations) {
        this.transformations = transformations;
        return this;
    }
}
