// Stand-in for PhotoView 2 (com.github.chrisbanes.photoview): zoomable ImageView handed on to PhotoView 1.2.4
// (uk.co.senab.photoview), whose attacher does the zooming and tap detection.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoTap((ImageView) view, x, y);
            }
        });
    }

    public void setOnOutsidePhotoTapListener(final OnOutsidePhotoTapListener listener) {
        // This is stored as the view-tap listener, so it and a later setOnViewTapListener replace
        // each other, whereas the library keeps the two listeners apart.
        setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                RectF photo = getDisplayRect();
                if (photo == null || !photo.contains(x, y)) {
                    listener.onOutsidePhotoTap((ImageView) view);
                }
            }
        });
    }
}
