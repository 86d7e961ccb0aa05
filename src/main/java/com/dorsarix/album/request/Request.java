/*
 * Holds one request as a type code string plus an optional target, payload and status, with public
 * string constants alongside; the constructors set the fields once and afterwards only setStatus
 * changes anything.
 */
package com.dorsarix.album.request;

public class Request {

	/**
	 * Many of these share a value, for example flagA, flagC and VALUE_B are all "0", so a stored
	 * string equal to one of them cannot show which constant produced it.
	 */
	public final static String flagA = "0";
	public final static String flagB = "1";
	public final static String flagC = "0";
	public final static String flagD = "1";
	public final static String flagE = "0";
	public final static String flagF = "1";
	public final static String flagG = "0";
	public final static String flagH = "1";
	public final static String flagI = "0";
	public final static String flagJ = "0";
	public final static String flagK = "0";
	public final static String flagL = "0";
	public final static String flagM = "1";
	public final static String flagN = "0";
	public final static String flagO = "1";
	public final static String flagP = "0";
	public final static String flagQ = "1";
	public final static String flagR = "0";
	public final static String flagS = "1";
	public final static String flagT = "0";
	public final static String flagU = "1";
	public final static String flagV = "0";
	public final static String flagW = "1";
	public final static String flagX = "0";
	public final static String flagY = "1";
	public final static String flagZ = "0";

	/**
	 * As compile-time constants these are inlined into the classes that use them, so changing a
	 * value needs those callers recompiled as well.
	 */
	public final static String VALUE_A = "1";
	public final static String VALUE_B = "0";
	public final static String VALUE_C = "1";
	public final static String VALUE_D = "5";
	public final static String VALUE_E = "6";
	public final static String VALUE_F = "7";

	public final static String VALUE_G = "100001";
	public final static String VALUE_H = "100002";
	public final static String VALUE_I = "040101";
	public final static String VALUE_J = "040201";
	public final static String VALUE_K = "040301";
	public final static String VALUE_L = "040501";
	public final static String VALUE_M = "041001";
	public final static String VALUE_N = "041501";
	public final static String VALUE_O = "060301";
	public final static String VALUE_P = "080101";
	public final static String VALUE_Q = "090101";

	public static final String[] DEFAULT_TYPES = { VALUE_G };
	
	/**
	 * Every constructor assigns type, so this empty initial value is always replaced;
	 * Request(null) leaves it null.
	 */
	private String type = "";;
	private String target;
	private Object payload;
	/**
	 * Starts at 0 and stays there until setStatus is called; target and payload likewise stay null
	 * unless a constructor receives them.
	 */
	private int status;

	public Request() {
		type = VALUE_D;
	}

	public Request(String type) {
		this.type = type;
	}

	public Request(String type, String target) {
		this.type = type;
		this.target = target;
	}

	public Request(String type, String target, Object payload) {
		this.type = type;
		this.target = target;
		this.payload = payload;
	}

	public String getType() {
		return type;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTarget() {
		return target;
	}

	public Object getPayload() {
		return payload;
	}
	
	public int getStatus() {
		return status;
	}

}
