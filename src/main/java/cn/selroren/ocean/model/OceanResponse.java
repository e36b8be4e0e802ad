/*
 * Generic response envelope: public code, payload and message fields with no accessors.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

public class OceanResponse<T> implements Serializable {

	private static final long serialVersionUID = 5213230387175987834L;

	public int code;
	public T data;
	public String msg;
	
}
