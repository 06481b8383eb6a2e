/*
 * Holds one message record: ids, type, content, phone, address, creation time, agent name and an
 * array of AgentAnswerInfo answers. equals and hashCode both use the same eight String fields, and
 * null on one side equals null on the other. AnswerList is left out of both. Two messages that
 * differ only in their answers are therefore equal and hash alike, while toString still prints the
 * answers through Arrays.toString.
 */
package com.alnevio.evalink.model.entity;

import java.util.Arrays;

public class MessageInfo {
	
	
	private String Id;
	private String AgentId;
	private String Type;//消息类别
	private String AlticleContent;//消息内容
	private String TelePhone;//联系方式
	private String Address;//地址
	private String CreateTime;
	/**
	 * Kept as the array reference passed to setAnswerList, and not part of equals or hashCode.
	 */
	private AgentAnswerInfo[] AnswerList;
	private String AgentsName;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getAgentId() {
		return AgentId;
	}
	public void setAgentId(String agentId) {
		AgentId = agentId;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getAlticleContent() {
		return AlticleContent;
	}
	public void setAlticleContent(String alticleContent) {
		AlticleContent = alticleContent;
	}
	public String getTelePhone() {
		return TelePhone;
	}
	public void setTelePhone(String telePhone) {
		TelePhone = telePhone;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	/**
	 * Hands back the held array itself, so writing into its slots changes this message as well.
	 */
	public AgentAnswerInfo[] getAnswerList() {
		return AnswerList;
	}
	public void setAnswerList(AgentAnswerInfo[] answerList) {
		AnswerList = answerList;
	}
	public String getAgentsName() {
		return AgentsName;
	}
	public void setAgentsName(String agentsName) {
		AgentsName = agentsName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing getClass() rather than using instanceof means an instance of a subclass is
		// never equal to a plain MessageInfo.
		if (o == null || getClass() != o.getClass()) return false;

		MessageInfo that = (MessageInfo) o;

		// Each line is a null-safe comparison: if this side is null, the other side must be null
		// too; otherwise String.equals decides.
		if (Id != null ? !Id.equals(that.Id) : that.Id != null) return false;
		if (AgentId != null ? !AgentId.equals(that.AgentId) : that.AgentId != null) return false;
		if (AgentsName != null ? !AgentsName.equals(that.AgentsName) : that.AgentsName != null) return false;
		if (Type != null ? !Type.equals(that.Type) : that.Type != null) return false;
		if (AlticleContent != null ? !AlticleContent.equals(that.AlticleContent) : that.AlticleContent != null)
			return false;
		if (TelePhone != null ? !TelePhone.equals(that.TelePhone) : that.TelePhone != null) return false;
		if (Address != null ? !Address.equals(that.Address) : that.Address != null) return false;
		// The last field's comparison is negated into the return value, so reaching here with
		// equal CreateTime yields true.
		return !(CreateTime != null ? !CreateTime.equals(that.CreateTime) : that.CreateTime != null);

	}

	@Override
	public int hashCode() {
		// Folds fields in the order Id, AgentId, AgentsName, Type, AlticleContent, TelePhone,
		// Address, CreateTime as result = 31 * result + hash, with null adding 0. With all eight
		// fields null the hash is 0. Any field added to equals must be added here too, or equal
		// objects may hash differently.
		int result = Id != null ? Id.hashCode() : 0;
		result = 31 * result + (AgentId != null ? AgentId.hashCode() : 0);
		result = 31 * result + (AgentsName != null ? AgentsName.hashCode() : 0);
		result = 31 * result + (Type != null ? Type.hashCode() : 0);
		result = 31 * result + (AlticleContent != null ? AlticleContent.hashCode() : 0);
		result = 31 * result + (TelePhone != null ? TelePhone.hashCode() : 0);
		result = 31 * result + (Address != null ? Address.hashCode() : 0);
		result = 31 * result + (CreateTime != null ? CreateTime.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "MessageInfo{" +
				"Id='" + Id + '\'' +
				", AgentId='" + AgentId + '\'' +
				", AgentsName='" + AgentsName + '\'' +
				", Type='" + Type + '\'' +
				", AlticleContent='" + AlticleContent + '\'' +
				", TelePhone='" + TelePhone + '\'' +
				", Address='" + Address + '\'' +
				", CreateTime='" + CreateTime + '\'' +
				", AnswerList=" + Arrays.toString(AnswerList) +
				'}';
	}
}
