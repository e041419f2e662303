/*
 * Hosts the discovery page: a three-page pager whose pages come from TabFragmentFactory by
 * position, with a tab strip bound to it. Two buttons open the new-messages screen and the
 * new-post screen. The pager is built in createView right after binding, because setupPager uses
 * the bound views.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.NewMessageActivity;
import cn.dratanix.chihuo.activity.WriteNewMomentActivity;
import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.factory.TabFragmentFactory;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

/**
 * 发现页.
 */
public class DiscoveryFragment extends BaseFragment
{

	@Bind(R.id.tab_title)
	NavigationTabStrip tabStrip;

	@Bind(R.id.vp_discovery_content)
	ViewPager contentPager;

	@Bind(R.id.ib_chat)
	ImageButton chatButton;

	private FragmentStatePagerAdapter pagerAdapter;

	private final String logTag="DiscoveryFragment";


	@Override
	public View createView(LayoutInflater inflater)
	{
		View rootView = inflater.inflate(R.layout.fragment_discovery, null);
		ButterKnife.bind(this, rootView);
		setupPager();
		return rootView;
	}

	@Override
	public void initData()
	{

	}

	/**
	 * 对contentPager进行相关处理.
	 *
	 */
	private void setupPager()
	{
		// Uses the child fragment manager because the pages are nested inside this fragment.
		pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				return TabFragmentFactory.getFragment(position);
			}

			@Override
			public int getCount()
			{
				/**
				 * 有三个界面需要显示.
				 */
				return 3;
			}

			@Override
			public CharSequence getPageTitle(int position)
			{
				// Positions outside 0 to 2 get an empty title.
				String title = "";
				switch (position)
				{
					case 0:
						title = "吃货圈";
						break;

					case 1:
						title = "精选";
						break;

					case 2:
						title = "交友";
						break;
				}
				return title;
			}
		};
		contentPager.setAdapter(pagerAdapter);
		// A limit of 3 covers both other pages from any position, so all three pages stay alive
		// once created.
		contentPager.setOffscreenPageLimit(3);
		tabStrip.setViewPager(contentPager);
		contentPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
				.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Removes itself first, so the first page is selected once, after the first layout
				// pass, without animation.
				contentPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				contentPager.setCurrentItem(0, false);
			}
		});
	}

	@OnClick({R.id.ib_chat,R.id.ib_write_moment})
	public void onActionClick(View view)
	{
		// Stays null for any other id, and the check below then starts nothing.
		Intent intent=null;
		switch (view.getId())
		{
			case R.id.ib_chat:
				intent=new Intent(activity,NewMessageActivity.class);
				// The new-messages screen is opened from here with false for isGetNewMessage.
				intent.putExtra("isGetNewMessage",false);
				break;

			case R.id.ib_write_moment:
				intent=new Intent(activity,WriteNewMomentActivity.class);
				break;
		}
		if (intent!=null)
		{
			startActivity(intent);
		}
	}
}
