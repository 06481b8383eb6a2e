/*
 * Integer function IDs for socket messages, and all six values are distinct. The three
 * VERIFICAUSER IDs differ only in the thousands digit: 11000, 12000 and 13000.
 */
package com.alnevio.evanetwork.manager.network;

public class SocketFunctionID {
    public static final int ID_SOCKET_VERIFICAUSER = 11000;
    public static final int ID_SOCKET_VERIFICAUSER_SUCCESS = 12000;
    public static final int ID_SOCKET_VERIFICAUSER_FAIL = 13000;
    public static final int ID_SOCKET_PUSH_MSG = 11002;
    public static final int ID_SOCKET_HEART_PACKAGE = 11004;
    public static final int ID_SOCKET_ABORT = 21000;
}
