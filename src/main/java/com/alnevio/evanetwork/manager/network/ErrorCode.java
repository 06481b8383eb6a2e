/*
 * Named integer result codes. REQUEST_SUCCESS is 1, and the other codes fall in two ranges:
 * 1001–1003 and 2001–2002.
 */
package com.alnevio.evanetwork.manager.network;

public class ErrorCode {

    public static final int REQUEST_SUCCESS = 1;

    public static final int USER_ID_NONENTITY = 1001;

    public static final int PASSWORD_NO_RIGHT = 1002;

    public static final int USER_ID_OVERDUE = 1003;

    public static final int USER_ID_REPEAT = 2001;

    public static final int REGISTER_FAILE = 2002;
}
