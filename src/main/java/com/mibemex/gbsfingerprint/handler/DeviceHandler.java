/*
 * Receives plug and unplug notifications for fingerprint devices through a platform-specific
 * callback object and passes them to every registered DeviceAdapter. getInstance creates the Win32
 * or Linux subclass on its first call, based on the running platform, and returns that same object
 * afterwards. Both subclasses only forward to the shared callback, so listeners added through
 * addDeviceListener on that instance receive events in the order they were added.
 */
package com.mibemex.gbsfingerprint.handler;

import com.mibemex.gbsfingerprint.event.DeviceAdapter;
import com.mibemex.gbsfingerprint.shared.callback.IDeviceCallback;
import com.sun.jna.Platform;

import java.util.ArrayList;
import java.util.List;

public class DeviceHandler implements IDeviceCallback {
	/**
	 * Protected so that instances come only from getInstance through the nested subclasses.
	 */
	protected DeviceHandler() {}
	
	/****************
	 * Platforms Support
	 ****************/
	
	public static class Win32 extends DeviceHandler implements IDeviceCallback.Win32 {
		@Override
		public void callback(String device, int event) {
			super.callback(device, event);
		}
	}
	
	public static class Linux extends DeviceHandler implements IDeviceCallback.Linux {
		@Override
		public void callback(String device, int event) {
			super.callback(device, event);
		}
	}
	
	/****************
	 * Singleton Pattern
	 ****************/
	
	private static DeviceHandler instance = null;
	
	public static DeviceHandler getInstance() {
		if (instance == null) {
			if (Platform.isWindows()) {
				instance = new DeviceHandler.Win32();
			} else {
				instance = new DeviceHandler.Linux(); 
			}
		}
		return instance;
	}
	
	/****************
	 * Device Events
	 ****************/
	
	public void callback(String device, int event) {
		// Events from the device named "File" are dropped, and any event code other than GR_PLUG
		// or GR_UNPLUG matches no case, so no listener is called.
		if (!device.equals("File")) {
			switch (event) {
				case GR_UNPLUG:
					for (DeviceAdapter listener : deviceListeners) {
						listener.onUnplug(device);
					}
					break;
				case GR_PLUG:
					for (DeviceAdapter listener : deviceListeners) {
						listener.onPlug(device);
					}
					break;
			}
		}
	}
	
	/****************
	 * Device Listeners
	 ****************/
	private List<DeviceAdapter> deviceListeners = new ArrayList<DeviceAdapter>();
	public void addDeviceListener(DeviceAdapter listener) {
		deviceListeners.add(listener);
	}
	
	/****************
	 * Constants
	 ****************/

	private static final int GR_PLUG = 0x15;
	private static final int GR_UNPLUG = 0x14;
}
