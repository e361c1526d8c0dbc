/*
 * Detects the first connected smart card and returns what findTheLibFromATR gives for its ATR with
 * the flag true. It lists terminals first. It returns null when no card is found, or after
 * printing the stack trace of any exception.
 */
package br.com.zenrovan.cd.applet.enroll.device;

import com.cs.device.DeviceHandler;
import com.cs.device.DeviceHandlerException;
import com.cs.device.SmartCardInfo;

import java.security.PrivilegedAction;

public class DeviceDetect implements PrivilegedAction<Object> {

    public Object run() {

        try {
            DeviceHandler deviceHandler = new DeviceHandler();
            deviceHandler.listTerminals();
            SmartCardInfo smartCardInfo = deviceHandler.getTheFirstConnected(true, 500);
            if (smartCardInfo == null) {
                return null;
            } else {
                return deviceHandler.findTheLibFromATR(smartCardInfo.getAtr(), true);
            }
        } catch (DeviceHandlerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
