package com.cs.device;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The shipped CollOfDevices.xml maps the ATR of the vsmartcard-vpicc card to the SoftHSM2 PKCS#11 library. */
class CollOfDevicesTest {

    @Test
    void findsTheLibraryOfTheVirtualCard() throws Exception {
        DeviceInfo device = new DeviceHandler().findTheLibFromATR("3b951381018073ff01000b", true);
        assertNotNull(device);
        assertEquals("/usr/lib/softhsm/libsofthsm2.so", device.getLibFileName());
        assertEquals("token", device.getDeviceType());
        assertNull(new DeviceHandler().findTheLibFromATR("3b00", true));
    }
}
