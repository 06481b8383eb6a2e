/*
 * Binds a list of NewsInfo items to rows with a title, preview image, summary and time. Rows are
 * recycled through a ViewHolder kept in the view tag. The preview image is handed to
 * EvaImageLoader using the item's head image.
 */
package com.alnevio.evalink.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevio.evalink.R;
import com.alnevio.evalink.model.entity.NewsInfo;
import com.alnevio.evanetwork.manager.ImageLoader.EvaImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private List<NewsInfo> list = new ArrayList<NewsInfo>();
	private Context mContext;
	private EvaImageLoader imageLoader;

	public NewsListAdapter(Context context, List<NewsInfo> list) {
		this.mContext = context;
		// The caller's list itself is kept, not a copy, so the adapter reflects that list's
		// contents and size.
		this.list = list;
		imageLoader = new EvaImageLoader(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public NewsInfo getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Uses the position as the id, which changes if items are reordered.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// A row is only inflated and its views looked up when nothing is recycled. Otherwise the
		// tagged holder is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_news_layout, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_news_item_title);
			viewHolder.reviewImage = (ImageView) convertView
					.findViewById(R.id.iv_news_item_preview);
			viewHolder.summary = (TextView) convertView
					.findViewById(R.id.tv_news_item_summary);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.tv_news_item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(list.get(position).getTitle());
		// Called on every bind, since a recycled row's ImageView may still hold the previous
		// item's picture.
		imageLoader.DisplayImage(list.get(position).getHeadImg(), viewHolder.reviewImage);
		viewHolder.summary.setText(list.get(position).getSortContent());
		viewHolder.time.setText(list.get(position).getCreateTime());

		return convertView;
	}

	private class ViewHolder {
		TextView title;
		ImageView reviewImage;
		TextView summary;
		TextView time;
	}

}
