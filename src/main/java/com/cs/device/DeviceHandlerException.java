package com.cs.device;

import com.cs.exception.BaseException;

/**
 * Exception which could occurs when using device handler mechanism
 */
public class DeviceHandlerException extends BaseException {

    public DeviceHandlerException() {
    }

    /**
     * DeviceHandler uses this form to wrap CardException and HexException raised by the smartcard
     * calls.
     */
    public DeviceHandlerException(Throwable in_cause)
    {
        super(in_cause);

    }

    /**
     *
     * @param in_code   -- Error code
     * @param in_class_name -- Class name where exception occurs
     * @param in_description -- Some English description about the error that occurred;
     */
    public DeviceHandlerException (  long   in_code,
                                            String in_class_name,
                                            String in_description)
    {
       // DeviceHandler passes CAN_NOT_FIND_DEVICES_EXCEPTION and its own canonical class name here
       // when the device file is missing or holds no devices.
       super (in_code,
              in_class_name,
              in_description);
    }


    /**
     *
     * @param in_code   -- Error code
     * @param in_class_name -- Class name where exception occurs
     * @param in_description -- Some English description about the error that occurred;
     * @param in_cause -- Throwable object that cause the exception
     */
    public DeviceHandlerException (long     in_code,
                                           String   in_class_name,
                                           String   in_description,
                                           Throwable in_cause)
    {
       super (in_code,
              in_class_name, in_description,
              in_cause);
    }


}
