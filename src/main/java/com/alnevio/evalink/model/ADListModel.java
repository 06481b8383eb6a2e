/*
 * Result holder that adds an ActivityList of NewsInfo items to ResultInterface; toString prints
 * the array with Arrays.toString, which shows null when unset.
 */
package com.alnevio.evalink.model;

import com.alnevio.evalink.model.entity.NewsInfo;

import java.util.Arrays;

public class ADListModel extends ResultInterface {

	private NewsInfo[] ActivityList;

	public NewsInfo[] getActivityList() {
		return ActivityList;
	}

	public void setActivityList(NewsInfo[] activityList) {
		ActivityList = activityList;
	}

	@Override
	public String toString() {
		return "ADListModel{" +
				"ActivityList=" + Arrays.toString(ActivityList) +
				'}';
	}
}
