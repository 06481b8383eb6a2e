/*
 * Walks the user through three setup steps shown as pages of a ViewPager with a dot indicator.
 * Each step fragment gets the same OnNextStepListener and calls onNext with the page to show,
 * which moves the pager. Page changes from that call or from swiping reach onPageSelected.
 * onPageSelected then steps the indicator one position at a time until it matches the page.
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
import com.alnevio.evalink.ui.fragment.StepOneFragment;
import com.alnevio.evalink.ui.fragment.StepThreeFragment;
import com.alnevio.evalink.ui.fragment.StepTwoFragment;
import com.alnevio.evalink.ui.weight.RubberIndicator;
import com.alnevio.utils.EvaLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OnNextStepListener {
	
	private List<Fragment> mTabs = new ArrayList<Fragment>();

	private ViewPager mViewPager;
	private StepViewPageAdapter mAdapter;
	private StepOneFragment one;
	private StepTwoFragment two;
	private StepThreeFragment three;

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	
	private RubberIndicator mRubberIndicator;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		mViewPager = (ViewPager) findViewById(R.id.vp_step);
		initViews();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		
		mRubberIndicator = (RubberIndicator) findViewById(R.id.rubber);
        // Three dots, one for each fragment added in initViews.
        mRubberIndicator.setCount(3, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Created by a field initializer, so it is non-null before onCreate runs initViews and hands
	 * it to the steps.
	 */
	private OnNextStepListener listener = new OnNextStepListener() {
		
		@Override
		public void onNext(int page) {
			EvaLog.d("page --->  "+page);
			// page is a zero-based pager index, so 1 shows the second step.
			mViewPager.setCurrentItem(page);
			
		}
	};

	/** The steps the system restores after a recreation have no listener and call this. */
	@Override
	public void onNext(int page) {
		listener.onNext(page);
	}

	private void initViews() {
		
		one = new StepOneFragment(listener);
		mTabs.add(one);
		two = new StepTwoFragment(listener);
		mTabs.add(two);
		three = new StepThreeFragment(listener);
		mTabs.add(three);
		fragmentManager =  getSupportFragmentManager();
		transaction =fragmentManager.beginTransaction();
		mAdapter  = new StepViewPageAdapter(fragmentManager,mTabs);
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
		 //设置选中的索引  
        int focusindex = mRubberIndicator.getFocusPosition();  
        // The indicator moves one position per call, so the gap is walked step by step; e.g. focus
        // 0 and position 2 call moveToRight twice.
        if (position > focusindex) {  
            for (int i = 0; i < position - focusindex; i++) {  
                mRubberIndicator.moveToRight();  
            }  
        } else {  
            // Also covers a position equal to the focus, where the loop runs zero times.
            for (int i = 0; i < focusindex - position; i++) {  
                mRubberIndicator.moveToLeft();  
            }  
        }  
	}
	
	    /**
	     * Serves the step fragments straight from the list it is given; FragmentPagerAdapter calls
	     * getItem only for a position whose fragment the manager does not already hold.
	     */
	    private class StepViewPageAdapter extends FragmentPagerAdapter {
				private List<Fragment> fragments = new ArrayList<Fragment>();
				private FragmentTransaction transaction;
				public StepViewPageAdapter(FragmentManager fm,List<Fragment> fl) {
					super(fm);
					fragments = fl;
					transaction =fm.beginTransaction();
				}
				@Override
				public Fragment getItem(int index) {
					return fragments.get(index);
				}
				@Override
				public int getCount() {
					return fragments.size();
				}
			}
}
