/*
 * Receives finger-down and finger-up notifications through a platform-specific callback object and
 * relays them to registered FingerAdapter listeners. getInstance builds the Win32 or Linux
 * subclass once, based on the running platform, and both subclasses delegate to the shared
 * callback. Listeners must be registered on the instance returned by getInstance, and each one is
 * called in the order it was added.
 */
package com.mibemex.gbsfingerprint.handler;

import com.mibemex.gbsfingerprint.event.FingerAdapter;
import com.mibemex.gbsfingerprint.shared.callback.IFingerCallback;
import com.sun.jna.Platform;

import java.util.ArrayList;
import java.util.List;

public class FingerHandler implements IFingerCallback {
	/**
	 * Protected so that objects are created only through getInstance.
	 */
	protected FingerHandler() {}
	
	/****************
	 * Platforms Support
	 ****************/
	
	public static class Win32 extends FingerHandler implements IFingerCallback.Win32 {
		@Override
		public void callback(String device, int event) {
			super.callback(device, event);
		}
	}
	
	public static class Linux extends FingerHandler implements IFingerCallback.Linux {
		@Override
		public void callback(String device, int event) {
			super.callback(device, event);
		}
	}
	
	/****************
	 * Singleton Pattern
	 ****************/
	
	private static FingerHandler instance = null;
	
	public static FingerHandler getInstance() {
		if (instance == null) {
			if (Platform.isWindows()) {
				instance = new FingerHandler.Win32();
			} else {
				instance = new FingerHandler.Linux(); 
			}
		}
		return instance;
	}
	
	/****************
	 * Finger Events
	 ****************/
	
	public void callback(String device, int event) {
		// Unlike the device handler, this does not filter by device name; any code other than the
		// two finger constants is ignored.
		switch (event) {
			case GR_FINGER_DOWN:
				for (FingerAdapter listener : fingerListeners) {
					listener.onFingerDown(device);
				}
				break;
			case GR_FINGER_UP:
				for (FingerAdapter listener : fingerListeners) {
					listener.onFingerUp(device);
				}
				break;
		}
	}
	
	/****************
	 * Finger Listeners
	 ****************/
	private List<FingerAdapter> fingerListeners = new ArrayList<FingerAdapter>();
	public void addFingerListener(FingerAdapter listener) {
		fingerListeners.add(listener);
	}
	
	/****************
	 * Constants
	 ****************/
	
	private static final int GR_FINGER_DOWN = 0x0B;
	private static final int GR_FINGER_UP = 0x0A;
}
