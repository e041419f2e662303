/*
 * Connects AddFoodHolder to its inflated layout. bind looks up the five category radio buttons,
 * their radio group and the fragment container by id, and stores them in the holder's fields. It
 * then attaches clicks on the search row, the camera button and the custom-food row to the
 * holder's onClick. unbind clears only the stored fields. ButterKnife.bind in initHolderView runs
 * this, so the holder can use the fields right after that call.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class AddFoodHolder$$ViewBinder<T extends AddFoodHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with its description string if the id is missing from the layout, so
        // every one of these views is required.
        view = finder.findRequiredView(source, R.id.rb_classify_collect, "field 'rbClassifyCollect'");
        target.rbClassifyCollect = finder.castView(view, R.id.rb_classify_collect, "field 'rbClassifyCollect'");
        view = finder.findRequiredView(source, R.id.rb_classify_my_food, "field 'rbClassifyMyFood'");
        target.rbClassifyMyFood = finder.castView(view, R.id.rb_classify_my_food, "field 'rbClassifyMyFood'");
        view = finder.findRequiredView(source, R.id.rb_classify_fruit, "field 'rbClassifyFruit'");
        target.rbClassifyFruit = finder.castView(view, R.id.rb_classify_fruit, "field 'rbClassifyFruit'");
        view = finder.findRequiredView(source, R.id.rb_classify_custom, "field 'rbClassifyCustom'");
        target.rbClassifyCustom = finder.castView(view, R.id.rb_classify_custom, "field 'rbClassifyCustom'");
        view = finder.findRequiredView(source, R.id.rb_classify_drink, "field 'rbClassifyDrink'");
        target.rbClassifyDrink = finder.castView(view, R.id.rb_classify_drink, "field 'rbClassifyDrink'");
        view = finder.findRequiredView(source, R.id.rg_classify, "field 'rgClassify'");
        target.rgClassify = finder.castView(view, R.id.rg_classify, "field 'rgClassify'");
        view = finder.findRequiredView(source, R.id.fl_fragment_replace, "field 'flFragmentReplace'");
        target.flFragmentReplace = finder.castView(view, R.id.fl_fragment_replace, "field 'flFragmentReplace'");
        // These three views are found only to attach a listener and are not kept in any field, so
        // the holder's onClick must tell them apart by id.
        view = finder.findRequiredView(source, R.id.rl_search_food, "method 'onClick'");
        // The debouncing listener ignores a quick repeat click, which here would start the same
        // activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_take_picture, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_custom_food, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Listeners set in bind stay on the views; only the field references are dropped.
     */
    @Override public void unbind(T target) {
        target.rbClassifyCollect = null;
        target.rbClassifyMyFood = null;
        target.rbClassifyFruit = null;
        target.rbClassifyCustom = null;
        target.rbClassifyDrink = null;
        target.rgClassify = null;
        target.flFragmentReplace = null;
    }
}
