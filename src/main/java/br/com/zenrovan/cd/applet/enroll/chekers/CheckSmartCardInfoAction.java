/*
 * Finds the first connected smart card, looks up its device entry by ATR, and keeps the results in
 * fields that callers read through getters after run. run first loads a device catalogue file,
 * CollOfDevices.xml from the user's home directory, into MapOfDevicesSingleton, and only then does
 * the ATR lookup. It returns true only when both a card and a matching device entry are found.
 * Otherwise it returns false and leaves the fields untouched.
 */
package br.com.zenrovan.cd.applet.enroll.chekers;

import com.cs.device.DeviceHandler;
import com.cs.device.DeviceHandlerException;
import com.cs.device.DeviceInfo;
import com.cs.device.MapOfDevicesSingleton;
import com.cs.device.SmartCardInfo;

import java.io.File;
import java.security.PrivilegedAction;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CheckSmartCardInfoAction implements PrivilegedAction<Object> {

	/**
	 * These fields hold the results of the last successful run. They stay at their empty defaults
	 * until run returns true, and the setters can overwrite them.
	 */
	protected long slotId = 0;
	protected String serialNumber = "";
	protected String atr = "";
	protected String name = "";
	protected String libFileName = "";
	protected String label = "";

	@Override
	public Object run() {
		try {
			String userHome = System.getProperty("user.home");
			String filePath = userHome + File.separator + "CollOfDevices.xml";
			System.out.print("loading... " + filePath);
			MapOfDevicesSingleton.getInstance().load(filePath);
			System.out.println(" ok");
			System.getProperty("user.dir");
			DeviceHandler deviceHandler = new DeviceHandler();
			// The arguments true and 1000 are passed as given to DeviceHandler. A null result
			// means no card was found, and run returns false.
			SmartCardInfo smartCardInfo = deviceHandler.getTheFirstConnected(true, 1000);
			if (smartCardInfo == null) {
				System.out.println("can not find smartcard inserted");
				return new Boolean(false);
			} else {
				System.out.println("loading the library name for smartcard with ATR: " + smartCardInfo.getAtr());
				DeviceInfo deviceInfo = deviceHandler.findTheLibFromATR(smartCardInfo.getAtr());
				if (deviceInfo == null) {
					System.out.println("can not find the device info for this smartcard with ATR: " + smartCardInfo.getAtr());
					return new Boolean(false);
				}
				System.out.println("ok");
				System.out.println(smartCardInfo.getName());
				System.out.println(deviceInfo.getLabel());
				System.out.println(deviceInfo.getLibFileName());				
				smartCardInfo.setDeviceInfo(deviceInfo);
				// Slot id, serial number, label and library file name come from the catalogue
				// entry. ATR and name come from the detected card.
				this.slotId =deviceInfo.getSlotId();
				this.serialNumber = deviceInfo.getSerialNumber();
				this.atr = smartCardInfo.getAtr();
				this.name = smartCardInfo.getName();
				this.label = deviceInfo.getLabel();
				this.libFileName = deviceInfo.getLibFileName();
				return new Boolean(true);
			}

		} catch (DeviceHandlerException ex) {
			// A DeviceHandlerException from loading or lookup is logged through java.util.logging
			// and reported as false instead of being rethrown.
			Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
			return new Boolean(false);
		}
	}

	public String getAtr() {
		return atr;
	}

	public void setAtr(String atr) {
		this.atr = atr;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLibFileName() {
		return libFileName;
	}

	public void setLibFileName(String libFileName) {
		this.libFileName = libFileName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public long getSlotId() {
		return slotId;
	}

	public void setSlotId(long slotId) {
		this.slotId = slotId;
	}
    
    
  
}
