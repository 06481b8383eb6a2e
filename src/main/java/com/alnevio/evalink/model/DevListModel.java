/*
 * Result holder for an array of BindInfo entries, with a List view for callers.
 */
package com.alnevio.evalink.model;

import com.alnevio.evalink.model.entity.BindInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DevListModel extends ResultInterface {
	private BindInfo[] BindList;

	public BindInfo[] getBindList() {
		return BindList;
	}

	public void setBindList(BindInfo[] bindList) {
		BindList = bindList;
	}
	
	/**
	 * Builds a new ArrayList on each call, so changes to it leave BindList alone; a null BindList
	 * yields an empty list, not null.
	 */
	public List<BindInfo> getList(){
		List<BindInfo> list = new ArrayList<BindInfo>();
		if(BindList!=null){
			for (BindInfo bindInfo : BindList) {
				list.add(bindInfo);
			}
		}
		return list;
	}

	@Override
	public String toString() {
		return "DevListModel [BindList=" + Arrays.toString(BindList) + "]";
	}

}
