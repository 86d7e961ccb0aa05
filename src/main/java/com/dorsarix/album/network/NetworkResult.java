/*
 * Holds the outcome of one network call: a string status code, an optional message, an untyped
 * data payload and a credit change amount. Only creditChange can change after construction; the
 * other fields are fixed by whichever constructor is used.
 */
package com.dorsarix.album.network;

public class NetworkResult {

	public static final String CODE_ACTIVE_ERROR = "080101";

	public static final String CODE_ADD_LOCATION_ERROR = "040501";

	public static final String CODE_CHANGE_PASSWORD_ERROR = "040301";

	public static final String CODE_DELETE_FRIEND_ERROR = "041001";

	public static final String CODE_GENERAL_ERROR = "100002";

	public static final String CODE_LOGIN_ERROR = "040201";

	public static final String CODE_NETERROR = "6";

	public static final String CODE_NO_USER = "090101";

	public static final String CODE_REGISTER_ERROR = "040101";

	public static final String CODE_SESSION_OVERDUE_ERROR = "041501";

	public static final String CODE_SESSION_OVERDUE_ERROR2 = "060301";

	public static final String CODE_SYS_ERROR = "100001";

	/**
	 * Holds the same value as CODE_SYS_ERROR.
	 */
	public static final String[] APP_ERRORS = {"100001"};

	public static final String CODE_SERVERERROR = "7";
	
	public static final String CODE_OK = "5"; //正确
	
    /**
     * Starts empty, but every constructor overwrites it; the constructors that take a code store
     * whatever is passed, including null.
     */
    private String code = "";

    private String message;

    private Object data;
    
    private int creditChange;
    
    /**
     * A result built without arguments counts as success, with code CODE_OK and a null message and
     * data.
     */
    public NetworkResult() {
    	code = CODE_OK;
    }

    public NetworkResult(String code) {
    	this.code = code;
    }
    
    public NetworkResult(String code, String message) {
    	this.code = code;
    	this.message = message;
    }

    public NetworkResult(String code, String message, Object data) {
    	this.code = code;
        this.message = message;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

	public int getCreditChange() {
		return creditChange;
	}

	public void setCreditChange(int creditChange) {
		this.creditChange = creditChange;
	}

}
