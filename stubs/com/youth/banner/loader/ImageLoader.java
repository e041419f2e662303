// Stand-in for Banner 1.4.x (com.youth.banner) ImageLoader: the app shows each banner image with it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
