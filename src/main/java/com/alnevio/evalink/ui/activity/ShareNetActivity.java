/*
 * Runs a two-step setup wizard in a ViewPager. Each step fragment gets a listener that switches
 * the pager to the page index it asks for. Page changes then move the RubberIndicator one position
 * left or right. The fragments are built once in initViews, and the same list backs the adapter,
 * so list order is page order.
 */
package com.alnevio.evalink.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.alnevio.evalink.R;
import com.alnevio.evalink.listener.OnNextStepListener;
import com.alnevio.evalink.ui.fragment.ShareNetStepOneFragment;
import com.alnevio.evalink.ui.fragment.ShareNetStepTwoFragment;
import com.alnevio.evalink.ui.weight.RubberIndicator;
import com.alnevio.utils.EvaLog;

import java.util.ArrayList;
import java.util.List;

public class ShareNetActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OnNextStepListener{
	private ViewPager shareNetViewpaper;
	/**
	 * Step fragments in page order; index 0 is step one and index 1 is step two.
	 */
	private List<Fragment> mTabs = new ArrayList<Fragment>();
	private ShareNetStepOneFragment one;
	private ShareNetStepTwoFragment two;

	private FragmentManager fragmentManager;
	private StepViewPageAdapter mAdapter;
	private FragmentTransaction transaction;
	private OnNextStepListener listener;
	private RubberIndicator mRubberIndicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the activity's own onNext already has a target to
		// forward to from the start.
		listener = new OnNextStepListener() {
			
			@Override
			public void onNext(int pageIndex) {
				EvaLog.d("page --->  " + pageIndex);
				shareNetViewpaper.setCurrentItem(pageIndex);
			}
		};
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_net);
		shareNetViewpaper = (ViewPager)findViewById(R.id.vp_share_net_step);
		
		initViews();
		shareNetViewpaper.setAdapter(mAdapter);
		// Registered after the adapter is set, so page selections are reported to onPageSelected.
		shareNetViewpaper.setOnPageChangeListener(this);
		
		mRubberIndicator = (RubberIndicator)findViewById(R.id.share_net_rubber);
		// The count of 2 matches the two steps added in initViews.
		mRubberIndicator.setCount(2, 0);
	}
	
	/** The steps the system restores after a recreation have no listener and call this. */
	@Override
	public void onNext(int pageIndex) {
		// Both paths end in the same pager switch, whether a step holds the listener or calls the
		// activity.
		listener.onNext(pageIndex);
	}

	/**
	 * 	初始化各个视图
	 */
	private void initViews(){
		one = new ShareNetStepOneFragment(listener);	//让上一个页面的Fragment添加监听
		mTabs.add(one);
		two = new ShareNetStepTwoFragment(listener);
		mTabs.add(two);
		
		fragmentManager = this.getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// The adapter gets the mTabs list itself, so filling it above decides which fragment each
		// page shows.
		mAdapter = new StepViewPageAdapter(fragmentManager,mTabs);
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	@Override
	public void onPageSelected(int position) {
		int focusPosition = mRubberIndicator.getFocusPosition();
		// With two pages, every selection changes the position by one. For example, 0 to 1 gives 0
		// < 1 and moves right, and 1 to 0 gives 1 < 0 false and moves left.
		if(focusPosition < position){
			mRubberIndicator.moveToRight();
		}else{
			mRubberIndicator.moveToLeft();
		}
	}
	/**
	 *		页面适配器
	 */
	private class StepViewPageAdapter extends FragmentPagerAdapter{
		private List<Fragment> fragments = new ArrayList<Fragment>();
		private FragmentTransaction transaction;
		
		public StepViewPageAdapter(FragmentManager fm,List<Fragment> fl) {
			super(fm);
			fragments = fl;
			transaction = fm.beginTransaction();
		}
		@Override
		public Fragment getItem(int arg0) {
			// Returns the instance built in initViews. FragmentPagerAdapter only asks for it when
			// the manager holds no fragment for that position.
			return fragments.get(arg0);
		}
		@Override
		public int getCount() {
			return fragments.size();
		}
	}
	
	
}
