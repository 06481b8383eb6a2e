/*
 * Holds a service provider's ID, name, phone and service address as plain strings with unchecked
 * getters and setters, so any field may be null.
 */
package com.alnevio.evalink.model.entity;

public class AgentInfo {
	private String ServiceId;//服务商ID
	private String AgentName;//服务商名称
	private String AgentPhone;//服务商电话
	private String Address;//服务地址
	public String getAgentName() {
		return AgentName;
	}
	public void setAgentName(String agentName) {
		AgentName = agentName;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getAgentPhone() {
		return AgentPhone;
	}
	public void setAgentPhone(String agentPhone) {
		AgentPhone = agentPhone;
	}
	public String getServiceId() {
		return ServiceId;
	}
	public void setServiceId(String serviceId) {
		ServiceId = serviceId;
	}
	@Override
	public String toString() {
		// A null field prints as null inside the quotes, because string concatenation writes a
		// null reference as that text.
		return "AgentInfo{" +
				"ServiceId='" + ServiceId + '\'' +
				", AgentName='" + AgentName + '\'' +
				", AgentPhone='" + AgentPhone + '\'' +
				", Address='" + Address + '\'' +
				'}';
	}
}
