/*
 * Generic request envelope wrapping a payload with a request code and a creation time in epoch
 * milliseconds.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

public class OceanRequest<T> implements Serializable {

	private String reqCode;
	private T data;
	private long reqTime;
	
	public OceanRequest(String reqCode, T data) {
		this.reqCode = reqCode;
		this.data = data;
		this.reqTime = System.currentTimeMillis();
	}

	/**
	 * Sets the code to an empty string rather than null; reqTime, as in the other constructor, is
	 * stamped now and only setReqTime changes it.
	 */
	public OceanRequest(T data) {
		this.reqCode = "";
		this.data = data;
		this.reqTime = System.currentTimeMillis();
	}
	
	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	public long getReqTime() {
		return reqTime;
	}

	public void setReqTime(long reqTime) {
		this.reqTime = reqTime;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

}
