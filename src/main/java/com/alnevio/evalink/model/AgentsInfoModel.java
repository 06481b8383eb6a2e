/*
 * Result holder adding one AgentInfo, stored in a field named AgentsInfo, to ResultInterface, with
 * plain accessors and toString.
 */
package com.alnevio.evalink.model;

import com.alnevio.evalink.model.entity.AgentInfo;

public class AgentsInfoModel extends ResultInterface {
	private AgentInfo AgentsInfo;

	public AgentInfo getAgentsInfo() {
		return AgentsInfo;
	}

	public void setAgentsInfo(AgentInfo agentsInfo) {
		AgentsInfo = agentsInfo;
	}

	@Override
	public String toString() {
		return "AgentsInfoModel{" +
				"AgentsInfo=" + AgentsInfo +
				'}';
	}
}
