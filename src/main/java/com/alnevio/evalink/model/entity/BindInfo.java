/*
 * Carries one binding record, made of a MAC string, an agents ID, a label and an online flag,
 * through getters and setters that do no checks.
 */
package com.alnevio.evalink.model.entity;

public class BindInfo {
	private String Mac;
	private String AgentsId;
	private String Label;
	/**
	 * Primitive flag, so a new instance reads as offline (false) until setOnline is called.
	 */
	private boolean Online;
	
	public boolean isOnline() {
		return Online;
	}
	public void setOnline(boolean online) {
		Online = online;
	}
	public String getMac() {
		return Mac;
	}
	public void setMac(String mac) {
		Mac = mac;
	}
	public String getAgentsId() {
		return AgentsId;
	}
	public void setAgentsId(String agentsId) {
		AgentsId = agentsId;
	}
	public String getLabel() {
		return Label;
	}
	public void setLabel(String label) {
		Label = label;
	}
	@Override
	public String toString() {
		return "BindInfo [Mac=" + Mac + ", AgentsId=" + AgentsId + ", Label=" + Label + ", Online=" + Online + "]";
	}
	
}
