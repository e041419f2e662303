// Stand-in for Banner 1.4.x (com.youth.banner) DepthPageTransformer: the leaving page fades and shrinks.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        boolean leaving = position > 0 && position < 1;
        float scale = leaving ? 0.75f + 0.25f * (1 - position) : 1;
        page.setAlpha(leaving ? 1 - position : 1);
        page.setTranslationX(leaving ? page.getWidth() * -position : 0);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
