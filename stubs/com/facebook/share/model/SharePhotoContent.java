// Stand-in for Facebook's photo share content (com.facebook.share.model): keeps its photos.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * build copies the added photos, so later addPhotos calls leave built content unchanged.
 */
public class SharePhotoContent {

    private final List<SharePhoto> mPhotos;

    private SharePhotoContent(List<SharePhoto> photos) {
        mPhotos = photos;
    }

    public List<SharePhoto> getPhotos() {
        return mPhotos;
    }

    public static class Builder {
        private final List<SharePhoto> mPhotos = new ArrayList<SharePhoto>();

        public Builder addPhotos(List<SharePhoto> photos) {
            mPhotos.addAll(photos);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(new ArrayList<SharePhoto>(mPhotos));
        }
    }
}
