package com.mibemex.gbsfingerprint.event;

/**
 * The interface listener for receiving fingerprint events.
 */
public interface FingerAdapter {
	/**
	 * Raises a fingerDown event for a device.
	 * 
	 * @param deviceId The deviceId that generated the event.
	 */
	void onFingerDown(String deviceId);
	/**
	 * Raises a fingerUp event for a device.
	 * 
	 * @param deviceId The deviceId that generated the event.
	 */
	void onFingerUp(String deviceId);
}
