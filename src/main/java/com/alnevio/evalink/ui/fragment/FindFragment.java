/*
 * Shows a page of tiles that open other screens. The fragment is the click listener for all five
 * tiles, and onClick routes on the view id: one tile opens NewsListActivity, one opens
 * MessagesListActivity, and one starts ScanActivity for a result. Ids with no case, including both
 * video tiles, reach default and do nothing. MobclickAgent records the page between onResume and
 * onPause.
 */
package com.alnevio.evalink.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnevio.evalink.R;
import com.alnevio.evalink.ui.activity.MessagesListActivity;
import com.alnevio.evalink.ui.activity.NewsListActivity;
import com.alnevio.qrcode.ScanActivity;
import com.umeng.analytics.MobclickAgent;

public class FindFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Static like the tile fields below, so each onAttach replaces it for the class; onClick uses
	 * it as the intent Context.
	 */
	private static Activity aty = null;
	private static LinearLayout news;
	private static LinearLayout news1;
	private static LinearLayout scan;
	private static LinearLayout video;
	private static LinearLayout video1;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		aty = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find, container, false);
		
		news = (LinearLayout)view.findViewById(R.id.ll_find_news);
		news.setOnClickListener( this );
		news1 = (LinearLayout) view.findViewById(R.id.ll_find_new_2);
		news1.setOnClickListener(this);
		scan = (LinearLayout)view.findViewById(R.id.ll_find_scan);
		scan.setOnClickListener( this);
		video = (LinearLayout)view.findViewById(R.id.ll_find_vidio);
		video.setOnClickListener(this);
		video1 = (LinearLayout)view.findViewById(R.id.ll_find_vidio_2);
		video1.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_find_news:
			intent=new Intent(aty,NewsListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_find_new_2:
			intent=new Intent(aty,MessagesListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_find_scan:
			intent=new Intent(aty, ScanActivity.class);
			// Started through the fragment, so request code 4 is delivered to this fragment's
			// onActivityResult through its host activity, unlike ConsumptionFragment, which starts
			// the scan through the activity.
			startActivityForResult(intent, 4);
			break;
		default:
			break;
		}
	}
	

	public void refresh() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd under the same Find name in onPause.
		MobclickAgent.onPageStart("Find");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Find");
	}

}
