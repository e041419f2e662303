/*
 * Base activity offering two optional helpers. The first is a lazily created CompositeSubscription
 * that collects RxJava subscriptions and unsubscribes them all in onDestroy. The second is a
 * registered title bar whose opacity follows scrolling. updateTitleAlpha does nothing until
 * regScrollTitleBar has supplied a view.
 */
package cn.dratanix.chihuo.oldactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("ALL")
public class BaseActivity extends AppCompatActivity {
    private CompositeSubscription subscriptions;

    private View titleBar;

    private float titleAlpha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 相关订阅的统一处理
    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null)
            subscriptions = new CompositeSubscription();
        return subscriptions;
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null)
            subscriptions = new CompositeSubscription();
        subscriptions.add(subscription);
    }

    protected void onSetup() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A CompositeSubscription that has been unsubscribed also unsubscribes anything added to
        // it afterwards.
        if (subscriptions != null)
            subscriptions.unsubscribe();
    }

    public void regScrollTitleBar(View view) {
        this.titleBar = view;
        // Registration starts the bar fully opaque.
        titleAlpha = 1f;
    }

    public void updateTitleAlpha(int dy) {
        if (titleBar != null) {
            // These two checks skip work when the bar is already fully transparent and dy is
            // positive, or already fully opaque and dy is negative.
            if (!(titleAlpha <= 0f) || dy <= 0) {
                if (!(titleAlpha >= 1f) || dy >= 0) {
                    // Each scrolled pixel removes 0.002 of opacity: at alpha 1, dy = 100 gives
                    // 0.8, and dy = -300 from 0.8 gives 1.4, which is clamped to 1 below.
                    titleAlpha -= dy * 0.002f;
                    if (titleAlpha < 0f) {
                        titleAlpha = 0;
                    }
                    if (titleAlpha > 1f) {
                        titleAlpha = 1f;
                    }
                    // The bar only takes clicks while it is at least half visible.
                    titleBar.setClickable(titleAlpha >= 0.5f);
                    titleBar.setAlpha(titleAlpha);
                }
            }
        }
    }

}
