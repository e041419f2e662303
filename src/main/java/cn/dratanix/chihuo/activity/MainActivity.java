/*
 * Builds the main screen out of tab fragments and a shortcut menu. initView adds the four tab
 * fragments hidden, or takes back those the fragment manager restored, and shows the first on a
 * fresh start. From then on, only the tab whose radio button is checked is shown. The shortcut
 * button toggles a popup of ShortCutMenuHolder over the tab bar while turning itself 45 degrees.
 * The getters let code outside this class close that popup and turn the button back.
 */
package cn.dratanix.chihuo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.BaseActivity;
import cn.dratanix.chihuo.factory.TabFragmentFactory;
import cn.dratanix.chihuo.fragment.DiscoveryFragment;
import cn.dratanix.chihuo.fragment.HomeFragment;
import cn.dratanix.chihuo.fragment.MyFragment;
import cn.dratanix.chihuo.fragment.ShoppingFragment;
import cn.dratanix.chihuo.holder.ShortCutMenuHolder;

/**
 * 主界面: the four tabs (home, discovery, shop, me) and the shortcut menu button between them.
 */
public class MainActivity extends BaseActivity {
    private RadioGroup tabGroup;
    private ImageButton shortCutMenuButton;

    /**
     * Entries are swapped for restored fragments in initView; index i pairs with tabIds[i] and
     * with the tag "tab" + i.
     */
    private final Fragment[] tabs = {new HomeFragment(), new DiscoveryFragment(), new ShoppingFragment(), new MyFragment()};
    private final int[] tabIds = {R.id.rb_main_home, R.id.rb_main_discovery, R.id.rb_main_shopping, R.id.rb_main_my};
    private ShortCutMenuHolder shortCutMenuHolder;
    private PopupWindow shortCutMenuPopup;
    private RotateAnimation rotateOpenAnimation;
    private RotateAnimation rotateCloseAnimation;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_main, null);
        tabGroup = (RadioGroup) view.findViewById(R.id.rg_main_tabs);
        shortCutMenuButton = (ImageButton) view.findViewById(R.id.ib_shortcut_menu);
        return view;
    }

    @Override
    public void initView() {
        // A new main screen (after logging in again) gets discovery pages of its own, for the user now logged in.
        TabFragmentFactory.fragmentCache.clear();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean restoredTabs = false;
        for (int i = 0; i < tabs.length; i++) {
            // After the activity is recreated the manager already holds the tabs under these tags,
            // and adding new ones too would stack duplicates in fl_main_content.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                tabs[i] = restored;
                restoredTabs = true;
            } else {
                transaction.add(R.id.fl_main_content, tabs[i], "tab" + i).hide(tabs[i]);
            }
        }
        // Restored fragments bring back their own hidden or shown state, so only a fresh start
        // forces the first tab visible.
        if (!restoredTabs) {
            transaction.show(tabs[0]);
        }
        transaction.commit();
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // One transaction hides every tab except the one matching checkedId.
                for (int i = 0; i < tabs.length; i++) {
                    if (tabIds[i] == checkedId) {
                        transaction.show(tabs[i]);
                    } else {
                        transaction.hide(tabs[i]);
                    }
                }
                transaction.commit();
            }
        });

        rotateOpenAnimation = rotation(0, 45);
        rotateCloseAnimation = rotation(45, 0);
        shortCutMenuHolder = new ShortCutMenuHolder();
        shortCutMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap closes the open menu and turns the button back from 45 to 0
                // degrees.
                if (shortCutMenuPopup != null && shortCutMenuPopup.isShowing()) {
                    shortCutMenuPopup.dismiss();
                    shortCutMenuButton.startAnimation(rotateCloseAnimation);
                    return;
                }
                // Each opening makes a new focusable popup as wide as the tab bar; before the bar
                // is laid out its width is 0, so MATCH_PARENT is used instead.
                shortCutMenuPopup = new PopupWindow(shortCutMenuHolder.holderView,
                        tabGroup.getWidth() > 0 ? tabGroup.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                shortCutMenuPopup.setOutsideTouchable(true);
                shortCutMenuHolder.setDataAndRefreshHolderView(MainActivity.this);
                // The negative offset lifts the popup from below the tab bar to above it, by the
                // bar's height plus the menu's; the menu view reports height 0 until it has been
                // laid out once.
                shortCutMenuPopup.showAsDropDown(tabGroup, 0, -tabGroup.getHeight() - shortCutMenuHolder.holderView.getHeight());
                shortCutMenuButton.startAnimation(rotateOpenAnimation);
            }
        });
    }

    /**
     * The rotation runs about the view's centre over 200 ms, and fillAfter keeps the end angle so
     * the button stays at 45 degrees while the menu is open.
     */
    private static RotateAnimation rotation(float from, float to) {
        RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * The popup is null until the menu has been opened once.
     */
    public PopupWindow getShortCutMenuPopup() {
        return shortCutMenuPopup;
    }

    public RotateAnimation getRotateCloseAnimation() {
        return rotateCloseAnimation;
    }

    public ImageButton getShortCutMenuButton() {
        return shortCutMenuButton;
    }
}
