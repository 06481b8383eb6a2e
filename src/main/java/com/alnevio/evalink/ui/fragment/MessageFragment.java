/*
 * Shows a paged list of messages from UserBiz.CustomerBookList in a pull-to-refresh list, and
 * opens FeedActivity to add a new one. Pull-to-refresh asks for page 1 and merges it into list,
 * and load-more asks for later pages and appends them. Both merges skip items already in list, and
 * each change is followed by notifyDataSetChanged() on the adapter built over list. A page with
 * fewer than 10 items stops load-more and resets pageIndex.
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
import com.alnevio.evalink.biz.UserBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.MessageListModel;
import com.alnevio.evalink.model.entity.MessageInfo;
import com.alnevio.evalink.ui.activity.FeedActivity;
import com.alnevio.evalink.ui.adapter.MessagesListAdapter;
import com.alnevio.evalink.ui.weight.ZrcListView.SimpleFooter;
import com.alnevio.evalink.ui.weight.ZrcListView.SimpleHeader;
import com.alnevio.evalink.ui.weight.ZrcListView.ZrcListView;
import com.alnevio.evanetwork.manager.ImageLoader.EvaImageLoader;
import com.alnevio.utils.EvaLog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MessageFragment extends Fragment {

	private ZrcListView newsList;
	private Button addMessage;

	private MessagesListAdapter adapter;
	/**
	 * Backing data for the adapter. Only the merge steps in refresh() and loadMore() change it,
	 * and they only add items.
	 */
	private List<MessageInfo> list = new ArrayList<MessageInfo>();
	/**
	 * The last page that loadMore brought. It is reset to 0 after a short page; load-more
	 * then starts again at page 2.
	 */
	private int pageIndex = 0;
	/**
	 * Decides how refresh() merges: the first successful refresh appends, and later ones insert at
	 * the top.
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
		View view = inflater.inflate(R.layout.fragment_message, container,
				false);

		newsList = (ZrcListView) view.findViewById(R.id.lv_message);
		addMessage  = (Button)view.findViewById(R.id.bt_add_message);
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

		// The adapter is given list, and every later change to list is followed by
		// notifyDataSetChanged().
		adapter = new MessagesListAdapter(activity, list);
		newsList.setAdapter(adapter);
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
		// A tap on a message row triggers nothing here.
		newsList.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
			}
		});
		
		addMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens FeedActivity from the attached activity. This page handles no result from
				// it.
				startActivity(new Intent(activity,FeedActivity.class));
			}
		});

		return view;
	}

	/**
	 * Lets a holder ask for a reload from outside while isFirstLoad holds. The reload uses the
	 * same refresh() merge.
	 */
	public void refreshUI() {
		if (isFirstLoad) {
			refresh();
		}
	}

	private void refresh() {
		// The first refresh appends new items in server order. Later refreshes put the unseen items
		// ahead of the old ones, in server order: new items A and B start the list as A, B.
		UserBiz.getInstance(activity).CustomerBookList(EvaApplication.getTicket(), "1", "0", EvaApplication.getAgentInfo().getServiceId(), new OnBizListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				// A reply without a model counts as a failed refresh and leaves list unchanged.
				if (obj[1]!=null) {
						MessageListModel model= (MessageListModel) obj[1];
						MessageInfo[] newsInfos = model.getList();
						if (isRefreshFirstTime) {
							for (MessageInfo newsInfo : newsInfos) {
								// contains() uses MessageInfo.equals, so an item already listed is
								// not added a second time.
								if (!list.contains(newsInfo)) {
									list.add(newsInfo);
								}
							}
							isRefreshFirstTime = false;
						} else {
							// top advances only when an item is inserted, so unseen items keep
							// their server order above the old ones.
							int top = 0;
							for (MessageInfo newsInfo : newsInfos) {
								if (!list.contains(newsInfo)) {
									list.add(top++, newsInfo);
								}
							}
						}
						// A full page is 10 items. With exactly 10 items, load-more is turned on.
						// With 7 items, load-more is stopped and pageIndex returns to 0.
						if (newsInfos.length <10) {
							newsList.stopLoadMore();
							pageIndex = 0;
						} else {
							newsList.startLoadMore();
						}
						adapter.notifyDataSetChanged();
						newsList.setRefreshSuccess("加载成功");
						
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

		// The page number goes as a string: from pageIndex 0 or 1 the call asks for "2", and the
		// following calls ask for "3", "4" and so on.
		UserBiz.getInstance(activity).CustomerBookList(EvaApplication.getTicket(), "" + pageIndex, "0", EvaApplication.getAgentInfo().getServiceId(), new OnBizListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				MessageListModel model = (MessageListModel) obj[1];
				
				MessageInfo[] newsInfos = model.getList();
				// A short page still has its items appended below. It only stops further
				// load-more.
				if (newsInfos.length <10) {
					newsList.stopLoadMore();
					pageIndex = 0;
				}
				// Appended at the end in server order, skipping any that equals() finds already
				// present.
				for (MessageInfo newsInfo : newsInfos) {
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
