/*
 * The camera opens only when the activity is resumed and the surface exists: onResume opens it if
 * the surface is already there, surfaceCreated otherwise, and onPause releases it. onPreviewFrame
 * lets one frame at a time through to decode on the background decode thread, guarded by the
 * volatile decoding flag. A decoded text is delivered on the UI thread and finishes the activity,
 * while a frame without a code clears the flag so a later frame is tried.
 */
package com.alnevio.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.alnevio.evalink.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * The scan screen: decodes a QR code from the camera preview and returns its text in the extra
 * "result" with RESULT_OK. Back, or a camera that cannot open, gives RESULT_CANCELED.
 */
public class ScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * Tells the reader to read byte-mode text as UTF-8.
	 */
	private static final Map<DecodeHintType, Object> HINTS = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	static {
		HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
	}

	private final QRCodeReader reader = new QRCodeReader();
	private SurfaceHolder holder;
	private boolean hasSurface;
	private Camera camera;
	private Camera.Size previewSize;
	/**
	 * Started in onCreate and quit in onDestroy; only decode runs on it, so reader is used by that
	 * one thread alone.
	 */
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	// True while a frame is being decoded, and for good once one has decoded.
	private volatile boolean decoding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		holder.addCallback(this);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Covers a return from pause when the surface outlived it; otherwise surfaceCreated opens
		// the camera.
		if (hasSurface) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		// Releases the camera before the activity pauses so other apps can open it.
		closeCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Quitting the looper drops any decode still queued.
		decodeThread.quit();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}

	private void openCamera() {
		// onResume and surfaceCreated may both call this; the guard keeps one camera open.
		if (camera != null) {
			return;
		}
		try {
			// Opens the first back-facing camera and yields null when there is none.
			camera = Camera.open();
			if (camera == null) {
				throw new RuntimeException("no back camera");
			}
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// Read after the focus change so it is the size the delivered frames will have.
			previewSize = camera.getParameters().getPreviewSize();
			// Rotates only the on-screen preview; frames passed to onPreviewFrame keep the
			// sensor's orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			closeCamera();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Clearing the callback first keeps frames from arriving for a camera being released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// Frames that come while one is decoding, or after a success, are dropped.
		if (decoding) {
			return;
		}
		decoding = true;
		// Copied here so the decode task keeps the size of this frame.
		final int width = previewSize.width;
		final int height = previewSize.height;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				decode(data, width, height);
			}
		});
	}

	/**
	 * Decodes one NV21 preview frame; on a QR code, returns its text and finishes.
	 */
	void decode(byte[] data, int width, int height) {
		// The first width*height bytes of an NV21 frame are the luminance plane; the crop is the
		// whole frame, not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			final Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
			// decoding stays true, so no later frame is decoded while the activity finishes.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("result", result.getText());
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		} catch (ReaderException e) {
			// Thrown when a frame holds no readable code; clearing the flag lets the next frame
			// through.
			decoding = false;
		} finally {
			// Clears the reader's state after every attempt, found or not.
			reader.reset();
		}
	}
}
