/*
 * Returns the plan wizard page for positions 0 to 3, creating it on first request and handing back
 * the same instance afterwards. Any other position gives null and is not cached. The map is static
 * and nothing here clears it, so a wizard opened again gets the same pages, with whatever state
 * they kept.
 */
package cn.dratanix.chihuo.factory;

import java.util.HashMap;
import java.util.Map;

import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.fragment.PersonalDataFirstFragment;
import cn.dratanix.chihuo.fragment.PersonalDataFourthFragment;
import cn.dratanix.chihuo.fragment.PersonalDataSecondFragment;
import cn.dratanix.chihuo.fragment.PersonalDataThirdFragment;

/**
 * The four pages of the plan wizard, made once and kept.
 */
public class PersonalDataFragmentFactory {

    /**
     * Keyed by position; unlike TabFragmentFactory's cache it is private, so nothing outside can
     * reset it.
     */
    private static Map<Integer, BaseFragment> fragmentCache = new HashMap<>();

    public static BaseFragment getFragment(int position) {
        BaseFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new PersonalDataFirstFragment();
                    break;
                case 1:
                    fragment = new PersonalDataSecondFragment();
                    break;
                case 2:
                    fragment = new PersonalDataThirdFragment();
                    break;
                case 3:
                    fragment = new PersonalDataFourthFragment();
                    break;
                default:
                    // Unknown positions return before the put, so null never enters the cache.
                    return null;
            }
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }
}
