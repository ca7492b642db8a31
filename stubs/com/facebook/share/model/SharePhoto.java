// Stand-in for Facebook's shared photo (com.facebook.share.model): keeps its bitmap.
package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Keeps only a bitmap, which may be null.
 */
public class SharePhoto {

    private final Bitmap mBitmap;

    private SharePhoto(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public static class Builder {
        private Bitmap mBitmap;

        public Builder setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(mBitmap);
        }
    }
}
