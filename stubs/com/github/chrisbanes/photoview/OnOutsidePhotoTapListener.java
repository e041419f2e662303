// Stand-in for PhotoView 2 (com.github.chrisbanes.photoview) OnOutsidePhotoTapListener: a tap beside the photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
