package com.alnevio.evalink.model;

/**
 * The base of every reply model: Gson fills Code and Msg from the reply's envelope.
 */
public abstract class ResultInterface {
	protected int Code;
	protected String Msg;
}
