/*
 * Result holder adding a NewsList array of NewsInfo to ResultInterface; toString renders it with
 * Arrays.toString.
 */
package com.alnevio.evalink.model;

import com.alnevio.evalink.model.entity.NewsInfo;

import java.util.Arrays;

public class NewsModel extends ResultInterface {
	private NewsInfo[] NewsList;

	public NewsInfo[] getNewsList() {
		return NewsList;
	}

	public void setNewsList(NewsInfo[] newsList) {
		NewsList = newsList;
	}

	@Override
	public String toString() {
		return "NewsModel{" +
				"NewsList=" + Arrays.toString(NewsList) +
				'}';
	}
}
