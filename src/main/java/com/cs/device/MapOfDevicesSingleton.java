package com.cs.device;

import java.io.InputStream;

/**
 * Singleton implementation for the MapOfDevices class. This class works as a singleton, it loads and saves a map of
 * devices.
 *
 */
public class MapOfDevicesSingleton {

    protected static MapOfDevicesSingleton instance = null;
    protected static MapOfDevices mapOfDevices = null;
    protected static boolean isLoaded = false;

    /**
     * private constructor to force the object to be a singleton
     */
    private MapOfDevicesSingleton() {
        mapOfDevices = new MapOfDevices();
    }

    /**
     * Returns the singleton instance
     *
     * @return the singleton instance
     */
    public static synchronized MapOfDevicesSingleton getInstance() {
        if (instance == null) {
            instance = new MapOfDevicesSingleton();
        }
        return instance;
    }


    public synchronized void load(String in_fileName) throws DeviceHandlerException {
        load(in_fileName, false);
    }

    public synchronized void load(InputStream in_fileInputStream) throws DeviceHandlerException {
        load(in_fileInputStream, false);
    }

    public synchronized void load(String in_fileName, boolean ioforNet) throws DeviceHandlerException {
        if (isLoaded && !ioforNet) {
            return;
        }
        mapOfDevices.load(in_fileName);
        isLoaded = true;
    }

    public synchronized void load(InputStream in_fileInputStream, boolean ioforNet) throws DeviceHandlerException {
        if (isLoaded && !ioforNet) {
            return;
        }
        mapOfDevices.load(in_fileInputStream);
        isLoaded = true;
    }

    public synchronized void save(String in_fileName) throws DeviceHandlerException {
        mapOfDevices.save(in_fileName);
    }

    public synchronized CollOfDevices getCollOfDevices() {
        return mapOfDevices.getCollOfDevices();
    }

    public synchronized void setCollOfDevices(CollOfDevices collOfDevices) {
        mapOfDevices.setCollOfDevices(collOfDevices);
    }
}
