/*
 * Shows a pull-to-refresh list of items fetched through MessagesListBiz, and opens WebViewActivity
 * with the tapped item's url. A single list instance is shared with NewsListAdapter. refresh()
 * asks for page 1 and merges in new items, while loadMore() asks for the page after pageIndex and
 * appends; both then call notifyDataSetChanged. The list view's refresh and load-more listeners
 * call these two methods, and refreshUI() lets outside code start a refresh while isFirstLoad
 * holds. onAttach must store the activity before onCreateView, which uses it for every view helper
 * and intent.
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
import com.alnevio.evalink.biz.MessagesListBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.ADListModel;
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
public class ADFragment extends Fragment {
	/**
	 * Set in onAttach and used as the Context for the header, footer, image loader, adapter,
	 * intents and MessagesListBiz.getInstance; it stays null until the fragment is attached.
	 */
	private Activity activity;
    private ZrcListView newsList;
    private NewsListAdapter adapter;
    private EvaImageLoader imageLoader; 
    
    /**
     * Backs the adapter by reference. Both callbacks change it in place, so the adapter sees new
     * items once notifyDataSetChanged runs, and click positions index straight into it. The
     * contains() checks keep each item, by equals, at most once when added through these
     * callbacks.
     */
    private List<NewsInfo> list = new ArrayList<NewsInfo>();
    private Button nextStep;
    /**
     * Page number sent by loadMore. It steps back when that request fails, and goes back to 0
     * whenever a response holds fewer than 10 items.
     */
    private int pageIndex = 0;
    /**
     * Chooses how refresh() merges: it stays true until the first response that carries a model,
     * then stays false, so every later refresh prepends.
     */
    private boolean isRefreshFirstTime = true;
    /**
     * Read only by refreshUI(); while it is true, a call to refreshUI() starts a refresh.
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
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ad, container, false);
        
		newsList = (ZrcListView) view.findViewById(R.id.lv_ad);
        /**header and footer init*/
        SimpleHeader header = new SimpleHeader(activity);
        // Colors are ARGB ints; the leading ff makes them fully opaque.
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        newsList.setHeadable(header);
        
        SimpleFooter footer = new SimpleFooter(activity);
        footer.setCircleColor(0xff33bbee);
        newsList.setFootable(footer);
        
        //使用EvaImageLoader加载图片
        imageLoader = new EvaImageLoader(activity);
        // 配置动画
        newsList.setItemAnimForTopIn(R.anim.zrc_listview_topitem_in);
        newsList.setItemAnimForBottomIn(R.anim.zrc_listview_bottomitem_in);
        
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
        
        adapter = new NewsListAdapter(activity, list);
        newsList.setAdapter(adapter);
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
			public void onItemClick(ZrcListView parent, View view, int position,long id) {
		        Intent intent = new Intent(activity, WebViewActivity.class);
		        // position indexes list directly, so list must hold the same items the adapter
		        // shows; the url and a true isShare flag go to WebViewActivity as extras.
		        intent.putExtra("url", list.get(position).getUrl());
		        intent.putExtra("isShare", true);
		    	startActivity(intent);
			}
		});
        return view;
	}
	
	/**
	 * 刷新UI，如果是第一次进入该页面的话就刷新
	 */
    public void refreshUI() {
    	if (isFirstLoad) {
    		refresh();
    	}
    }
    
    private void refresh() {
			// The fourth argument is the page. refresh always asks for page 1, while loadMore
			// passes pageIndex in the same place and keeps the other arguments the same.
			MessagesListBiz.getInstance(activity).GetMessagesList("0", EvaApplication.getTicket(), 1, 1, 
	                new OnBizListener() {
	                    @Override
	                    public void onSuccess(Object... obj) {
	                    	// obj[1] is expected to hold the ADListModel; a null there is reported
	                    	// as a failed refresh and leaves list unchanged.
	                    	if(obj[1] != null){
	                    		ADListModel model = (ADListModel)obj[1];
	                    		NewsInfo[] newsInfos = model.getActivityList();
	                    		// The first refresh appends items in server order. Later refreshes
	                    		// put the unseen items ahead of the old ones, in server order.
	                    		// contains() uses NewsInfo.equals to skip duplicates.
	                    		if (isRefreshFirstTime) {
	                    			// 如果是第一次刷新，则由上往下追加
	                    			for (NewsInfo newsInfo : newsInfos) {
		                        		if(!list.contains(newsInfo)){
		                        			list.add(newsInfo);
		                        		}
		                        	}
	                    			isRefreshFirstTime = false;
	                    		}
	                    		else {
									// 如果是下拉刷新，则由下往上追加
									int top = 0;
									for (NewsInfo newsInfo : newsInfos) {
										if (!list.contains(newsInfo)) {
											list.add(top++, newsInfo);
										}
									}
								}
	                    		
	                      		// 10 is taken as the page size. A reply with fewer items turns
	                      		// load-more off and resets pageIndex; a reply with 10 or more
	                      		// turns it back on. Example: 7 items stops it, and 10 restarts it.
	                      		if(newsInfos.length < 10){		//如果加载结果小于请求结果，关闭加载更多功能
		            				newsList.stopLoadMore();
		            				pageIndex = 0;
		            			}else{
		            				newsList.startLoadMore();
	                        	}
	                        	adapter.notifyDataSetChanged();
	                        	// Reached after either merge path, once the adapter has been told
	                        	// about the new data.
	                        	newsList.setRefreshSuccess("加载成功"); // 刷新成功
	                    	}else{			//没有返回数据
	                    		newsList.setRefreshFail("加载失败");
	                    	}
	                    }
							
	                    @Override
	                    public void onFailed(String message) {
                			// A failed request leaves list and isRefreshFirstTime as they were, so
                			// if no refresh has succeeded yet, the next successful one still takes
                			// the first-time path.
                			newsList.setRefreshFail("加载失败");
	                    }

	                });		
	}
    
    private void loadMore() {
			// Refresh brings page 1, so load-more goes on from page 2.
			pageIndex = Math.max(pageIndex, 1) + 1;
			EvaLog.d("pageIndex--->" + pageIndex);
			MessagesListBiz.getInstance(activity).GetMessagesList("0", EvaApplication.getTicket(), 1, pageIndex, 
	                new OnBizListener() {
	                    @Override
	                    public void onSuccess(Object... obj) {
	                    	// Reads the model from obj[1] the same way refresh() does.
	                    	ADListModel model = (ADListModel)obj[1];
                      		NewsInfo[] newsInfos = model.getActivityList();
                      		// The short-page check runs before appending, so the last page's items
                      		// are still added even though load-more is turned off and pageIndex
                      		// goes back to 0.
                      		if(newsInfos.length < 10){		//如果加载结果小于请求结果，关闭加载更多功能
	            				newsList.stopLoadMore();
	            				pageIndex = 0;
	            			}
                      		
                      		// New items go to the end in server order; any already in list, by
                      		// equals, are skipped.
                      		for (NewsInfo newsInfo : newsInfos) {
                      			if(!list.contains(newsInfo)){
                      				list.add(newsInfo);
                      			}
                        	}
	                    	adapter.notifyDataSetChanged();
	                    	newsList.setLoadMoreSuccess(); // 加载成功
	                    }
							
	                    @Override
	                    public void onFailed(String message) {
	                    	// On failure the loading footer is still closed, and pageIndex steps
	                    	// back, so the next load-more asks for the same page again.
	                    	pageIndex--;
	                    	newsList.setLoadMoreSuccess();
	                    }
	                });		
	}

}
