package com.alnevio.evanetwork.manager.network.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server reply: Code 1 is success, Msg says why not.
 */
public class EvaResult {
	private int Code;
	private String Msg;
	private String Ticket;
	@SerializedName(value = "LoginID", alternate = { "LoginId" })
	private String LoginID;

	public int getCode() {
		return Code;
	}

	public String getMsg() {
		return Msg;
	}

	public String getTicket() {
		return Ticket;
	}

	public String getLoginID() {
		return LoginID;
	}

	@Override
	public String toString() {
		return "EvaResult [Code=" + Code + ", Msg=" + Msg + ", Ticket=" + Ticket + ", LoginID=" + LoginID + "]";
	}
}
