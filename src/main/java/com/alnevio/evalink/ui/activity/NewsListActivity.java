/*
 * Shows four swipeable news pages under a tab indicator and keeps the two in step. initViewPager
 * inflates one indicator tab per fragment, in the same order the fragments go into mTabs, so tab
 * index and page index coincide. Tapping a tab recolors it and moves the pager. Settling on a page
 * moves the indicator there and asks that page's fragment to refresh its UI. Unlike the messages
 * screen, tab widths are left to the layout.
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
import android.widget.TextView;

import com.alnevio.evalink.R;
import com.alnevio.evalink.ui.adapter.ViewPageAdapter;
import com.alnevio.evalink.ui.fragment.NewsAllFragment;
import com.alnevio.evalink.ui.fragment.NewsArticleFragment;
import com.alnevio.evalink.ui.fragment.NewsKnowledgeFragment;
import com.alnevio.evalink.ui.fragment.NewsNewsFragment;
import com.alnevio.evalink.ui.weight.kyindicator.KyIndicator;
import com.alnevio.evalink.ui.weight.kyindicator.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * One fragment per page, in tab order; the adapter reads this list directly.
	 */
	private List<Fragment> mTabs = new ArrayList<Fragment>();

	private ViewPager mViewPager;
	private ViewPageAdapter mAdapter;
	private KyIndicator yIndicator;

	private NewsAllFragment allFragment;
	private NewsNewsFragment newsFragment;
	private NewsArticleFragment articleFragment;
	private NewsKnowledgeFragment knowledgeFragment;

	
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	private LayoutInflater inflate;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news);
		mViewPager = (ViewPager) findViewById(R.id.vp_news);
		yIndicator = (KyIndicator) findViewById(R.id.kyIndicator_news);
		initViewPager();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		// The farthest two of four pages can be apart is 3, so this limit keeps all four fragments
		// alive off screen; e.g. from page 0, page 3 is still within the limit.
		mViewPager.setOffscreenPageLimit(3);

		yIndicator.setOnSelectedListener(new OnSelectedListener() {
			
			@Override
			public void OnSelected(View tab, int index) {
				TextView textTv = (TextView) tab
						.findViewById(R.id.indicator_text_news);
				// 设置指示器颜色
				textTv.setTextColor(0xFF1283EC);
				// Moves the pager to the tapped tab; if the index changes, the pager's
				// onPageSelected callback then runs for it.
				mViewPager.setCurrentItem(index);
			}

			@Override
			public void OnNoSelected(View tab, int index) {
				TextView textTv = (TextView) tab
						.findViewById(R.id.indicator_text_news);

				// Unselected tabs only get a different text color from the selected one set above;
				// their width is not touched.
				textTv.setTextColor(0xFF646464);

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
		View view = inflate.inflate(R.layout.news_indicator, null);
		allFragment = new NewsAllFragment();
		yIndicator.addTab(view);
		TextView textTv = (TextView) view.findViewById(R.id.indicator_text_news);
		textTv.setText("全部");

		mTabs.add(allFragment);
	
		View view2 = inflate.inflate(R.layout.news_indicator, null);
		newsFragment = new NewsNewsFragment();
		yIndicator.addTab(view2);
		TextView textTv2 = (TextView) view2.findViewById(R.id.indicator_text_news);
		textTv2.setText("新闻");

		mTabs.add(newsFragment);
		
		View view3 = inflate.inflate(R.layout.news_indicator, null);
		articleFragment = new NewsArticleFragment();
		yIndicator.addTab(view3);
		TextView textTv3 = (TextView) view3.findViewById(R.id.indicator_text_news);
		textTv3.setText("文章");

		mTabs.add(articleFragment);
		
		// Fourth tab and page, index 3; any new tab must be added in the same tab-then-list order
		// to keep the indexes aligned.
		View view4 = inflate.inflate(R.layout.news_indicator, null);
		knowledgeFragment = new NewsKnowledgeFragment();
		yIndicator.addTab(view4);
		TextView textTv4 = (TextView) view4.findViewById(R.id.indicator_text_news);
		textTv4.setText("水机知识");

		mTabs.add(knowledgeFragment);
		
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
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
		// Moves the indicator to the page the user swiped to before that page is refreshed.
		yIndicator.setCurrentTab(arg0);
		InitPager();

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
	
	private void InitPager(){
		// Cases 0 to 3 follow the order used in initViewPager; an index with no case refreshes
		// nothing.
		switch (mViewPager.getCurrentItem()) {

		case 0:
			allFragment.refreshUI();
			break;
		case 1:
			newsFragment.refreshUI();
			break;
		case 2:
			articleFragment.refreshUI();
			break;
		case 3:
			knowledgeFragment.refreshUI();
			break;
		}
	}
}
