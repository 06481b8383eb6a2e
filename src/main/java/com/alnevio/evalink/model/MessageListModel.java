/*
 * Result holder adding a MessageInfo array in a field named List, which here is a field, not
 * java.util.List.
 */
package com.alnevio.evalink.model;

import com.alnevio.evalink.model.entity.MessageInfo;

import java.util.Arrays;

public class MessageListModel extends ResultInterface {
	private MessageInfo[] List; 

	public MessageInfo[] getList() {
		return List;
	}

	public void setList(MessageInfo[] list) {
		List = list;
	}

	@Override
	public String toString() {
		return "MessageListModel{" +
				"List=" + Arrays.toString(List) +
				'}';
	}
}
