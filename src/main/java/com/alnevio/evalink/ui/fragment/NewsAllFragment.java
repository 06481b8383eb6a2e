/*
 * Shows a paged news list from NewsListBiz.GetNewsList and opens each item's url in
 * WebViewActivity. The list view is asked to refresh as soon as it is built. refresh() requests
 * page 1 and merges it into list, and loadMore() requests later pages and appends them. Both
 * merges skip items already in list and follow every change with notifyDataSetChanged(). A page
 * with fewer than 10 items stops load-more.
 */
package com.alnevio.evalink.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.NewsListBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.NewsModel;
import com.alnevio.evalink.model.entity.NewsInfo;
import com.alnevio.evalink.ui.activity.WebViewActivity;
import com.alnevio.evalink.ui.adapter.NewsListAdapter;
import com.alnevio.evalink.ui.weight.ZrcListView.SimpleFooter;
import com.alnevio.evalink.ui.weight.ZrcListView.SimpleHeader;
import com.alnevio.evalink.ui.weight.ZrcListView.ZrcListView;
import com.alnevio.evanetwork.manager.ImageLoader.EvaImageLoader;
import com.alnevio.utils.EvaLog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class NewsAllFragment extends Fragment {

	private ZrcListView newsList;
	private Button nextStep;

	private NewsListAdapter adapter;
	/**
	 * Backing data for the adapter and the source of each clicked item's url. It only grows,
	 * through the merges in refresh() and loadMore().
	 */
	private List<NewsInfo> list = new ArrayList<NewsInfo>();
	/**
	 * The last page that loadMore brought. It is reset to 0 after a short page; load-more
	 * then starts again at page 2.
	 */
	private int pageIndex = 0;
	/**
	 * Cleared by the first successful refresh. Until then refresh() appends items, and afterwards
	 * it inserts unseen items at the top.
	 */
	private boolean isRefreshFirstTime = true;
	private boolean isFirstLoad = true;
	private Activity activity;
	private EvaImageLoader imageLoader;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news_all, container,
				false);

		newsList = (ZrcListView) view.findViewById(R.id.lv_news_all);

		SimpleHeader header = new SimpleHeader(activity);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		newsList.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(activity);
		footer.setCircleColor(0xff33bbee);
		newsList.setFootable(footer);

		imageLoader = new EvaImageLoader(activity);

		newsList.setItemAnimForTopIn(R.anim.zrc_listview_topitem_in);
		newsList.setItemAnimForBottomIn(R.anim.zrc_listview_bottomitem_in);



		// A pull-to-refresh start runs refresh(), and a load-more start runs loadMore().
		newsList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		newsList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}

		});

		
		// The adapter is built over list, so its rows follow list after each
		// notifyDataSetChanged().
		adapter = new NewsListAdapter(activity, list);
		newsList.setAdapter(adapter);

		// Asks the list view to start refreshing once the adapter is set, so the page fills
		// without a pull.
		newsList.refresh();
		newsList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				refresh();
			}
		});
		newsList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				loadMore();
			}

		});
		newsList.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				Intent intent = new Intent(activity, WebViewActivity.class);
				// position is used directly as an index into list, so row order on screen must
				// match list order.
				intent.putExtra("url", list.get(position).getUrl());
				intent.putExtra("isShare", true);
				startActivity(intent);
			}
		});

		return view;
	}

	/**
	 * Lets a holder ask for a reload while isFirstLoad holds. It goes through the same refresh()
	 * merge.
	 */
	public void refreshUI() {
		if (isFirstLoad) {
			refresh();
		}
	}

	private void refresh() {
		// The first refresh appends items in server order. Later refreshes put the unseen items
		// ahead of the old ones, in server order, so new items A and B start the list as A, B.
		// Duplicates are dropped by NewsInfo.equals.
		NewsListBiz.getInstance(activity).GetNewsList(EvaApplication.getAgentInfo().getServiceId(), EvaApplication.getTicket(),0,1, new OnBizListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				// A reply without a model counts as a failed refresh and leaves list unchanged.
				if (obj[1]!=null) {
						NewsModel model= (NewsModel) obj[1];
						NewsInfo[] newsInfos = model.getNewsList();
						if (isRefreshFirstTime) {
							for (NewsInfo newsInfo : newsInfos) {
								if (!list.contains(newsInfo)) {
									list.add(newsInfo);
								}
							}
							isRefreshFirstTime = false;
						} else {
							// top advances only on an insert: if A and B are new and C is already
							// listed, A goes to 0 and B to 1.
							int top = 0;
							for (NewsInfo newsInfo : newsInfos) {
								if (!list.contains(newsInfo)) {
									list.add(top++, newsInfo);
								}
							}
						}
						adapter.notifyDataSetChanged();
						newsList.setRefreshSuccess("加载成功");

						// Here the rows are redrawn first and load-more is switched afterwards.
						// With 10 items load-more turns on, and with fewer it stops and pageIndex
						// returns to 0.
						if (newsInfos.length <10) {
							newsList.stopLoadMore();
							pageIndex = 0;
						} else {
							newsList.startLoadMore();

						}
				}else {
					newsList.setRefreshFail("加载失败");
				}
			}
			
			@Override
			public void onFailed(String errorMsg) {
				newsList.setRefreshFail("加载失败");
			}
		});

	}

	private void loadMore() {
		// Refresh brings page 1, so load-more goes on from page 2.
		pageIndex = Math.max(pageIndex, 1) + 1;
		EvaLog.d("pageIndex--->" + pageIndex);

		// Same arguments as refresh() except the page number, which follows the stepped pageIndex:
		// 2, then 3, and so on.
		NewsListBiz.getInstance(activity).GetNewsList(EvaApplication.getAgentInfo().getServiceId(), EvaApplication.getTicket(),0,pageIndex, new OnBizListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				NewsModel model = (NewsModel) obj[1];
				NewsInfo[] newsInfos = model.getNewsList();
				// A short page still has its items appended below. It only stops further
				// load-more.
				if (newsInfos.length <10) {
					newsList.stopLoadMore();
					pageIndex = 0;
				}
				// Appended at the end in server order, skipping any item that equals one already
				// in list.
				for (NewsInfo newsInfo : newsInfos) {
					if (!list.contains(newsInfo)) {
						list.add(newsInfo);
					}
				}
				adapter.notifyDataSetChanged();
				newsList.setLoadMoreSuccess();
				
			}
			
			
			@Override
			public void onFailed(String errorMsg) {
				// A failure ends load-more through the same call as success, and adds nothing;
				// pageIndex steps back, so the next load-more asks for the same page again.
				pageIndex--;
				newsList.setLoadMoreSuccess();
			}
		});
	}

}
