package com.mibemex.gbsfingerprint.event;

/**
 * The interface listener for receiving devices events.
 */
public interface DeviceAdapter {
	/**
	 * Raises a plug event for a device.
	 * 
	 * @param deviceId The deviceId that generated the event.
	 */
	void onPlug(String deviceId);
	/**
	 * Raises an unplug event for a device.
	 * 
	 * @param deviceId The deviceId that generated the event.
	 */
	void onUnplug(String deviceId);
}
