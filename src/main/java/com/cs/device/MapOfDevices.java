/*
 * Wraps one CollOfDevices and moves it to and from XML through POXMLDOMMechanism, reading from a
 * named file or any input stream and writing to a named file. Each failure is logged at FATAL and
 * rethrown as DeviceHandlerException with code FILE_NOT_FOUND_EXCEPTION.
 */
package com.cs.device;

import com.cs.persistence.xml.POXMLDOMMechanism;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class MapOfDevices {

    public static final long FILE_NOT_FOUND_EXCEPTION = 0x01;
    protected CollOfDevices collOfDevices = new CollOfDevices();

    public CollOfDevices getCollOfDevices() {
        return collOfDevices;
    }

    public void setCollOfDevices(CollOfDevices collOfDevices) {
        this.collOfDevices = collOfDevices;
    }

    public void load(String in_fileName) throws DeviceHandlerException {
        // The file name is recorded on the collection before the open, so it is set even when the
        // file cannot be opened.
        collOfDevices.setFileName(in_fileName);
        try {
            // For loading, the mechanism gets only an input stream; its output side is null.
            collOfDevices.load(new POXMLDOMMechanism(new FileInputStream(in_fileName), null));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(MapOfDevices.class.getName()).log(Level.FATAL, null, ex);
            throw new DeviceHandlerException(MapOfDevices.FILE_NOT_FOUND_EXCEPTION, this.getClass().getCanonicalName(),
                    "File not found.", ex);
        }
    }

    public void load(InputStream in_fileInputStream) throws DeviceHandlerException {
        try {
            collOfDevices.load(new POXMLDOMMechanism(in_fileInputStream, null));
        } catch (Exception ex) {
            Logger.getLogger(MapOfDevices.class.getName()).log(Level.FATAL, null, ex);
            throw new DeviceHandlerException(MapOfDevices.FILE_NOT_FOUND_EXCEPTION, this.getClass().getCanonicalName(),
                    "File not found.", ex);
        }
    }

    public void save(String in_fileName) throws DeviceHandlerException {
        collOfDevices.setFileName(in_fileName);
        try {
            // For saving, only the output stream is given; the input side is null.
            collOfDevices.save(new POXMLDOMMechanism(null, new FileOutputStream(in_fileName)));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(MapOfDevices.class.getName()).log(Level.FATAL, null, ex);
            throw new DeviceHandlerException(MapOfDevices.FILE_NOT_FOUND_EXCEPTION, this.getClass().getCanonicalName(),
                    "File not found.", ex);
        }
    }
}
