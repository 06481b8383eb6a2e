/*
 * Shows a pull-to-refresh, load-more list of NewsInfo items fetched through NewsListBiz, passing 2
 * as the third argument, and opens a tapped item's URL in WebViewActivity. refresh() asks for page
 * 1, while loadMore() asks for later pages and appends what it gets. Both callbacks change the one
 * list the NewsListAdapter was built on and then call notifyDataSetChanged. pageIndex and
 * isRefreshFirstTime are the state the two paths share. onAttach has to run before onCreateView,
 * because the header, footer, loader and adapter are all built from the stored activity.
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
public class NewsArticleFragment extends Fragment {
	/**
	 * Set in onAttach and used as the Context for the header, footer, adapter, the NewsListBiz
	 * singleton and the item-click Intent.
	 */
	private Activity activity;
	private ZrcListView newsList;
	private EvaImageLoader imageLoader;
	private Button nextStep;
	/**
	 * The same instance is handed to the adapter, so it must be changed in place and never
	 * reassigned. Duplicates are filtered with contains(), so NewsInfo's equals decides what
	 * counts as already shown.
	 */
	private List<NewsInfo> list = new ArrayList<NewsInfo>();
	private NewsListAdapter adapter;
	/**
	 * Page last brought by loadMore. It is incremented before each request, stepped back when the
	 * request fails, and reset to 0 when a page returns fewer than 10 items.
	 */
	private int pageIndex = 0;
	/**
	 * Stays true until the first refresh whose model is not null. That refresh appends in server
	 * order, and every later refresh inserts new items at the top instead.
	 */
	private boolean isRefreshFirstTime = true;
	/**
	 * Read by refreshUI to decide whether a host call starts a refresh.
	 */
	private boolean isFirstLoad = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news_article, container,
				false);
		// The view with this id must be a ZrcListView, or the cast throws ClassCastException.
		newsList = (ZrcListView) view.findViewById(R.id.lv_news_article);

		SimpleHeader header = new SimpleHeader(activity);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		newsList.setHeadable(header);
		
		SimpleFooter footer = new SimpleFooter(activity);
		footer.setCircleColor(0xff33bbee);
		newsList.setFootable(footer);
		
		imageLoader = new EvaImageLoader(activity);
		// 设置加载item的动画
		newsList.setItemAnimForTopIn(R.anim.zrc_listview_topitem_in);
		newsList.setItemAnimForBottomIn(R.anim.zrc_listview_bottomitem_in);

		// 下拉刷新事件回调
		newsList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		// 加载更多事件回调
		newsList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
		// The adapter wraps list itself, so items added later appear after notifyDataSetChanged
		// without building a new adapter.
		adapter = new NewsListAdapter(activity, list);
		newsList.setAdapter(adapter);
		
		// 下拉刷新事件回调
		newsList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						refresh();
					}
				});

		// 加载更多事件回调
		newsList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						loadMore();
					}
				});
		
		newsList.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				Intent intent = new Intent(activity, WebViewActivity.class);
				// position is used directly as an index into list, so the adapter's row order must
				// match the list's order.
				intent.putExtra("url", list.get(position).getUrl());
				intent.putExtra("isShare", true);
				startActivity(intent);
			}
		});

		return view;
	}
	
	

	/**
	 * Lets a host start a refresh without a pull gesture, but only while isFirstLoad is true.
	 */
	public void refreshUI() {
		if (isFirstLoad) {
			refresh();
		}
	}

	private void refresh() {
		// Page 1 is requested with the service id and ticket held by EvaApplication. The list is
		// only changed later, inside the callback, which reads the NewsModel from obj[1].
		NewsListBiz.getInstance(activity).GetNewsList(
				EvaApplication.getAgentInfo().getServiceId(),
				EvaApplication.getTicket(), 2, 1, new OnBizListener() {
					public void onSuccess(Object... obj) {
						// A null model is handled like a failed request: the header shows the
						// failure text and the list is left as it was.
						if (obj[1] != null) {
							NewsModel model = (NewsModel) obj[1];
							NewsInfo[] newsInfos = model.getNewsList();
							if (isRefreshFirstTime) {
								// Example: with an empty list and a response of A, B, the list
								// becomes A, B.
								for (NewsInfo info : newsInfos) {
									if (!list.contains(info))
										list.add(info);
								}
								isRefreshFirstTime = false;
							} else {
								// top counts the inserted items, so each new one lands just below
								// the one before it. Example: list C, D and a response of A, B, C
								// give A at index 0, B at index 1, C skipped, ending as A, B, C,
								// D.
								int top = 0;
								for (NewsInfo info : newsInfos) {
									// Unseen items go ahead of the old ones in server order, so a
									// refresh returning A then B puts A above B.
									if (!list.contains(info))
										list.add(top++, info);
								}
							}
							adapter.notifyDataSetChanged();
							newsList.setRefreshSuccess("加载成功");
							// A page with fewer than 10 items is taken as the last one: load-more
							// is switched off and pageIndex returns to 0. Example: 7 items stop
							// loading, while 10 items call startLoadMore so the footer can fetch
							// page 2.
							if (newsInfos.length < 10) {
								newsList.stopLoadMore();
								pageIndex = 0;
							} else {
								newsList.startLoadMore();
							}
						} else {
							newsList.setRefreshFail("加载失败");
						}
					}

					public void onFailed(String message) {
						newsList.setRefreshFail("加载失败");
					}
				});
	}

	/**
	 * Example of the index step: pageIndex 0 or 1 becomes 2, and 2 becomes 3.
	 */
	private void loadMore() {
		// Refresh brings page 1, so load-more goes on from page 2.
		pageIndex = Math.max(pageIndex, 1) + 1;
		EvaLog.d("pageIndex--->" + pageIndex);
		NewsListBiz.getInstance(activity).GetNewsList(
				EvaApplication.getAgentInfo().getServiceId(),
				EvaApplication.getTicket(), 2, pageIndex,
				new OnBizListener() {
					public void onSuccess(Object... obj) {
						// Reads the NewsModel from the same obj[1] slot that refresh uses.
						NewsModel model = (NewsModel) obj[1];
						NewsInfo[] newsInfos = model.getNewsList();
						// A short page still has its items appended below; only further load-more
						// is turned off.
						if (newsInfos.length < 10) {
							newsList.stopLoadMore();
							pageIndex = 0;
						}
						// Unseen items go to the end, below anything refresh has put on top.
						for (NewsInfo info : newsInfos) {
							if (!list.contains(info))
								list.add(info);
						}
						adapter.notifyDataSetChanged();
						// Ends the footer's loading state so the next scroll to the bottom can
						// start another request.
						newsList.setLoadMoreSuccess();
					}

					public void onFailed(String message) {
						// Failure ends the footer's loading state the same way as success, leaving
						// the list unchanged; pageIndex steps back, so the next load-more asks for
						// the same page again.
						pageIndex--;
						newsList.setLoadMoreSuccess();
					}
				});
	}
}
