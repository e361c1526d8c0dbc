/*
 * Converts each frame image that the native library delivers into an Image and hands it to every
 * registered FrameAdapter, then frees the native image. getInstance creates the Win32 or Linux
 * subclass once, based on the running platform, and those subclasses only forward to callback.
 * Listeners added through addFrameListener on that instance are called in the order they were
 * added, each with the device name and its own Image.
 */
package com.mibemex.gbsfingerprint.handler;

import com.mibemex.gbsfingerprint.Image;
import com.mibemex.gbsfingerprint.ImageFormat;
import com.mibemex.gbsfingerprint.event.FrameAdapter;
import com.mibemex.gbsfingerprint.shared.NativeGBSFingerprint;
import com.mibemex.gbsfingerprint.shared.NativeImage;
import com.mibemex.gbsfingerprint.shared.callback.IImageCallback;
import com.sun.jna.Platform;
import com.sun.jna.ptr.PointerByReference;

import java.util.ArrayList;
import java.util.List;

public class FrameHandler implements IImageCallback {
	protected FrameHandler() {}
	
	/****************
	 * Platforms Support
	 ****************/
	
	public static class Win32 extends FrameHandler implements IImageCallback.Win32 {
		@Override
		public void callback(String device, NativeImage frame) {
			super.callback(device, frame);
		}
	}
	
	public static class Linux extends FrameHandler implements IImageCallback.Linux {
		@Override
		public void callback(String device, NativeImage frame) {
			super.callback(device, frame);
		}
	}
	
	/****************
	 * Singleton Pattern
	 ****************/
	
	private static FrameHandler instance = null;
	
	public static FrameHandler getInstance() {
		if (instance == null) {
			if (Platform.isWindows()) {
				instance = new FrameHandler.Win32();
			} else {
				instance = new FrameHandler.Linux(); 
			}
		}
		return instance;
	}
	
	/****************
	 * Image Events
	 ****************/
	
	public void callback(String device, NativeImage frame) {
		for (FrameAdapter listener : frameListeners) {
			// A new Image is built for each listener from the frame's buffer, width, height,
			// resolution and format, with the native format code mapped through
			// ImageFormat.fromInteger.
			Image iframe = new Image(frame.getBuffer(), frame.getWidth(), frame.getHeight(), frame.getResolution(), ImageFormat.fromInteger(frame.getFormat()));
			listener.onCapture(device, iframe);
			iframe = null;
		}
		
		// The native image is freed exactly once per callback, after all listeners have returned,
		// and also when no listener is registered; GrFreeImage takes the pointer wrapped in a
		// PointerByReference.
		PointerByReference peer = new PointerByReference(frame.getPointer());
		NativeGBSFingerprint.INSTANCE.GrFreeImage(peer);
		peer = null;
	}
	
	/****************
	 * Image Listeners
	 ****************/
	private List<FrameAdapter> frameListeners = new ArrayList<FrameAdapter>();
	public void addFrameListener(FrameAdapter listener) {
		frameListeners.add(listener);
	}
}
