/*
 * Hands out one discovery page per position, building it on first request and keeping it in a
 * static map; positions outside 0 to 2 give null. MainActivity.initView clears the map so a new
 * main screen builds fresh pages.
 */
package cn.dratanix.chihuo.factory;

import java.util.HashMap;
import java.util.Map;

import cn.dratanix.chihuo.base.BaseCommonFragment;
import cn.dratanix.chihuo.fragment.ChatFragment;
import cn.dratanix.chihuo.fragment.MomentFragment;
import cn.dratanix.chihuo.fragment.PickFragment;

/**
 * The pages of the discovery tab (0 moments, 1 pick, 2 chat), made once and kept.
 */
public class TabFragmentFactory {

    /**
     * Public so MainActivity can clear it.
     */
    public static Map<Integer, BaseCommonFragment> fragmentCache = new HashMap<>();

    public static BaseCommonFragment getFragment(int position) {
        BaseCommonFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new MomentFragment();
                    break;
                case 1:
                    fragment = new PickFragment();
                    break;
                case 2:
                    fragment = new ChatFragment();
                    break;
                default:
                    return null;
            }
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }
}
