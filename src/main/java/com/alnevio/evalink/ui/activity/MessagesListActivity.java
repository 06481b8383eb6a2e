/*
 * Shows two swipeable message pages under a tab indicator and keeps the pager and the indicator in
 * step both ways. initViewPager builds the tab views and the fragments in matching order. onCreate
 * then attaches the adapter and registers an indicator listener that recolors tabs and moves the
 * pager. When a page is selected, onPageSelected moves the indicator to the same index and asks
 * that page's fragment to refresh its UI.
 */
package com.alnevio.evalink.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnevio.evalink.R;
import com.alnevio.evalink.ui.adapter.ViewPageAdapter;
import com.alnevio.evalink.ui.fragment.ADFragment;
import com.alnevio.evalink.ui.fragment.MessageFragment;
import com.alnevio.evalink.ui.weight.kyindicator.KyIndicator;
import com.alnevio.evalink.ui.weight.kyindicator.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class MessagesListActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Pages in display order; index i here must match the i-th tab added to the indicator, since
	 * each side passes its index to the other.
	 */
	private List<Fragment> mTabs = new ArrayList<Fragment>();

	private ViewPager mViewPager;
	private ViewPageAdapter mAdapter;
	private WindowManager wm;
	private KyIndicator yIndicator;

	private ADFragment adFragment;
	private MessageFragment messageFragment;
	
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	/**
	 * Display width in pixels, read in onCreate before the indicator listener is registered so tab
	 * widths are not computed from 0.
	 */
	private int screenWidth = 0;

	private LayoutInflater inflate;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_messages);
		mViewPager = (ViewPager) findViewById(R.id.vp_messages);
		yIndicator = (KyIndicator) findViewById(R.id.kyIndicator_messages);
		initViewPager();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		// With only two pages, a limit of 3 keeps both pages' fragments alive when they are off
		// screen.
		mViewPager.setOffscreenPageLimit(3);
		wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();

		yIndicator.setOnSelectedListener(new OnSelectedListener() {
			
			@Override
			public void OnSelected(View tab, int index) {
				TextView textTv = (TextView) tab
						.findViewById(R.id.indicator_text_message);
				// 设置指示器颜色
				textTv.setTextColor(0xFF1283EC);
				// Each tab gets half the screen to match the two tabs, e.g. 540 pixels on a
				// 1080-pixel-wide display.
				textTv.setWidth(screenWidth / 2);
				// Moves the pager to the tapped tab; if that index differs from the current page,
				// the pager then calls onPageSelected for it.
				mViewPager.setCurrentItem(index);
			}

			@Override
			public void OnNoSelected(View tab, int index) {
				TextView textTv = (TextView) tab
						.findViewById(R.id.indicator_text_message);

				textTv.setTextColor(0xFF646464);
				textTv.setWidth(screenWidth / 2);

			}
		});
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		if (inflate == null) {
			inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		View view = inflate.inflate(R.layout.message_indicator, null);
		adFragment= new ADFragment();
		// The tab view and its fragment are added as a pair, so the first tab maps to page 0.
		yIndicator.addTab(view);
		TextView textTv = (TextView) view.findViewById(R.id.indicator_text_message);
		textTv.setText("活动");

		mTabs.add(adFragment);
	
		View view2 = inflate.inflate(R.layout.message_indicator, null);
		messageFragment = new MessageFragment();
		yIndicator.addTab(view2);
		TextView textTv2 = (TextView) view2.findViewById(R.id.indicator_text_message);
		textTv2.setText("服务支持");

		mTabs.add(messageFragment);
		
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// The adapter gets the same list object, so it serves pages in the order mTabs was filled.
		mAdapter = new ViewPageAdapter(fragmentManager,mTabs);
		
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		yIndicator.setCurrentTab(arg0);
		InitPager();

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
	
	private void InitPager(){
		// Index 0 refreshes adFragment and index 1 refreshes messageFragment; any other index
		// matches no case and refreshes nothing.
		switch (mViewPager.getCurrentItem()) {

		case 0:
			adFragment.refreshUI();
			break;
		case 1:
			messageFragment.refreshUI();
			break;
		}
	}
}
