/*
 * Scans QR codes from the camera preview and opens MainActivity on the decoded text. The camera is
 * opened in onResume and released in onPause, while the surface callbacks track whether the
 * preview surface exists. Preview starts only once both are present, from whichever of onResume or
 * surfaceCreated comes second. Each preview frame goes to ZXing's QRCodeReader; the first success
 * stops the frame callback, starts MainActivity with the text as its data URI and finishes this
 * activity.
 */
package com.Tornefen.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.Tornefen.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 二维码扫描
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private Camera.Size size;
	private SurfaceHolder holder;
	/**
	 * True between surfaceCreated and surfaceDestroyed, so that onResume can start preview when
	 * the surface came first.
	 */
	private boolean hasSurface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without camera permission this only asks and returns, leaving camera null, so
		// surfaceCreated and onPause skip it and no frames arrive.
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
			return;
		}
		camera = Camera.open();
		// Read once per open and used by onPreviewFrame to size every frame, so it must match the
		// format the camera actually sends.
		size = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before release so no frame reaches onPreviewFrame for a
			// released camera, and camera is nulled so surfaceCreated won't start preview on it.
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			// If the surface can't be attached the scanner closes instead of running a preview
			// nobody sees.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			finish();
			return;
		}
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The full frame is used, from (0,0) at full size with no mirroring; the source reads the
		// first width×height bytes as luminance, so for 640×480 that is bytes 0 to 307199 and the
		// rest is ignored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		String text;
		try {
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			// 这一帧没有二维码，继续扫描
			return;
		}
		// Cleared first so later frames decoding the same code can't start MainActivity again
		// before finish takes effect.
		camera.setPreviewCallback(null);
		startActivity(new Intent(this, MainActivity.class).setData(Uri.parse(text)));
		finish();
	}
}
