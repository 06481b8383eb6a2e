/*
 * Built with the packet, the socket's output stream and the link's handler, then run as a task. A
 * null stream means there is no connection, so the packet is dropped with a log line. An
 * IOException from write or flush is logged and turned into an ID_SOCKET_ABORT message.
 */
package com.alnevio.evanetwork.manager.network.socket;

import android.os.Handler;

import com.alnevio.evanetwork.manager.network.SocketFunctionID;
import com.alnevio.utils.EvaLog;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one packet to the socket; a failed write asks the handler to stop the link.
 */
public class SendBytesTask implements Runnable {
	private byte[] data;
	private Handler handler;
	private OutputStream out;

	public SendBytesTask(byte[] data, Handler handler, OutputStream out) {
		this.data = data;
		this.handler = handler;
		this.out = out;
	}

	@Override
	public void run() {
		if (out == null) {
			EvaLog.e("socket not connected, packet not sent");
			return;
		}
		try {
			out.write(data);
			out.flush();
		} catch (IOException e) {
			EvaLog.e(e.getMessage());
			// The handler decides how to tear the link down; this task only reports.
			handler.sendEmptyMessage(SocketFunctionID.ID_SOCKET_ABORT);
		}
	}
}
