/*
 * Type of the discovery tab's pages; adds nothing to BaseFragment.
 */
package cn.dratanix.chihuo.base;

public abstract class BaseCommonFragment extends BaseFragment {
}
