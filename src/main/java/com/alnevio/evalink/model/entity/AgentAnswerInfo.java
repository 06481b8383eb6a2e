package com.alnevio.evalink.model.entity;

/**
 * One agent's answer to a message.
 */
public class AgentAnswerInfo {
	private String AlticleContent;

	public String getAlticleContent() {
		return AlticleContent;
	}

	@Override
	public String toString() {
		return "AgentAnswerInfo [AlticleContent=" + AlticleContent + "]";
	}
}
