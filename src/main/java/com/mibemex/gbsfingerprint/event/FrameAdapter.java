package com.mibemex.gbsfingerprint.event;

import com.mibemex.gbsfingerprint.Image;

/**
 * The interface listener for receiving frame events.
 */
public interface FrameAdapter {
	/**
	 * Raises a frame event for a device.
	 * 
	 * @param deviceId The deviceId that generated the event.
	 * @param img The buffer's <code>Image</code>.
	 */
	void onCapture(String deviceId, Image img);
}
