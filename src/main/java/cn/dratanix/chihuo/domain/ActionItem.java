/*
 * Holds an optional icon and a title for one entry, built from given values or from resource ids.
 */
package cn.dratanix.chihuo.domain;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 自定义标题栏
 */
public class ActionItem {
    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Drawable drawable, CharSequence title) {
        this.mDrawable = drawable;
        this.mTitle = title;
    }

    /**
     * Leaves the drawable null, so code that shows the item must allow a missing icon.
     */
    public ActionItem(CharSequence title) {
        this.mDrawable = null;
        this.mTitle = title;
    }

    /**
     * @param context   上下文
     * @param titleId   标题内容的资源id
     * @param drawableId 标题的图标资源id
     */
    public ActionItem(Context context, int titleId, int drawableId) {
        mTitle = context.getResources().getText(titleId);
        mDrawable = context.getResources().getDrawable(drawableId);
    }

    public ActionItem(Context context, CharSequence title, int drawableId){
        this.mTitle = title;
        this.mDrawable = context.getResources().getDrawable(drawableId);
    }

    /**
     * Replaces only the title; the icon is kept.
     */
    public void setItemTv(CharSequence title) {
        this.mTitle = title;
    }
}
