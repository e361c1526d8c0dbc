/*
 * Converts each finished fingerprint image from the native library into an Image with quality data
 * and passes it to every registered ImageAdapter, then frees the native image. getInstance creates
 * the Win32 or Linux subclass once, based on the running platform, and both subclasses forward to
 * the shared callback. Listeners must be added on that instance, and each one is called in the
 * order it was registered.
 */
package com.mibemex.gbsfingerprint.handler;

import com.mibemex.gbsfingerprint.FingerprintQuality;
import com.mibemex.gbsfingerprint.Image;
import com.mibemex.gbsfingerprint.ImageFormat;
import com.mibemex.gbsfingerprint.event.ImageAdapter;
import com.mibemex.gbsfingerprint.shared.NativeGBSFingerprint;
import com.mibemex.gbsfingerprint.shared.NativeImage;
import com.mibemex.gbsfingerprint.shared.callback.IImageCallback;
import com.sun.jna.Platform;
import com.sun.jna.ptr.PointerByReference;

import java.util.ArrayList;
import java.util.List;

public class ImageHandler implements IImageCallback {
	protected ImageHandler() {}
	
	/****************
	 * Platforms Support
	 ****************/
	
	public static class Win32 extends ImageHandler implements IImageCallback.Win32 {
		@Override
		public void callback(String device, NativeImage frame) {
			super.callback(device, frame);
		}
	}
	
	public static class Linux extends ImageHandler implements IImageCallback.Linux {
		@Override
		public void callback(String device, NativeImage frame) {
			super.callback(device, frame);
		}
	}
	
	/****************
	 * Singleton Pattern
	 ****************/
	
	private static ImageHandler instance = null;
	
	public static ImageHandler getInstance() {
		if (instance == null) {
			if (Platform.isWindows()) {
				instance = new ImageHandler.Win32();
			} else {
				instance = new ImageHandler.Linux(); 
			}
		}
		return instance;
	}
	
	/****************
	 * Image Events
	 ****************/
	
	public void callback(String device, NativeImage frame) {
		for (ImageAdapter listener : imageListeners) {
			// Each listener gets its own Image; beyond the fields copied for frames, a
			// FingerprintQuality is built from the native quality record: direction, reversions,
			// slips, frame count, and the dirty-start and dirty-latter flags.
			Image iframe = new Image(frame.getBuffer(), frame.getWidth(), frame.getHeight(), frame.getResolution(), ImageFormat.fromInteger(frame.getFormat()), 
										new FingerprintQuality(frame.getQuality().getDirection(),
																frame.getQuality().getReversions(),
																frame.getQuality().getSlips(),
																frame.getQuality().getFrames(),
																frame.getQuality().hasDirtyStart(),
																frame.getQuality().hasDirtyLatter()));
			listener.onCapture(device, iframe);
			iframe = null;
		}
		
		// The native image is released once, only after the loop, so every listener runs before
		// GrFreeImage; this also happens when the list is empty.
		PointerByReference peer = new PointerByReference(frame.getPointer());
		NativeGBSFingerprint.INSTANCE.GrFreeImage(peer);
		peer = null;
	}
	
	/****************
	 * Image Listeners
	 ****************/
	private List<ImageAdapter> imageListeners = new ArrayList<ImageAdapter>();
	public void addImageListener(ImageAdapter listener) {
		imageListeners.add(listener);
	}
}
