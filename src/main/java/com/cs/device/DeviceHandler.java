package com.cs.device;

import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.smartcardio.Card;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * DeviceHandler is a class capable of manage the smartcards devices connected to the client.
 */
public class DeviceHandler {

    /**
     * Indicates when no devices were found at the application
     */
    public static final long CAN_NOT_FIND_DEVICES_EXCEPTION = 0x0001;

    /**
     * Creates a list of terminals connected or not to the actual device;
     * @return the list of terminals connected
     * @throws DeviceHandlerException if any error occurrs
     */
    public List<TerminalInfo> listTerminals()
        throws DeviceHandlerException
    {
        // One entry per reader, with or without a card. isCardPresent is read once per reader, so
        // the flag can be stale by the time it is used. Any CardException aborts the whole
        // listing.
        try {
            List<TerminalInfo> listOfTerminals = new ArrayList<TerminalInfo>();
            TerminalFactory factory = TerminalFactory.getDefault();

            List<CardTerminal> terminals = factory.terminals().list();

            for (CardTerminal cardTerminal : terminals) {

                listOfTerminals.add(new TerminalInfo(cardTerminal.getName(), cardTerminal.isCardPresent()));
            }
            return listOfTerminals;
        }
        catch (CardException ex) {
            throw( new DeviceHandlerException(ex));
        }
    }

    /**
     * Indicates if there the terminals have some smartcard connected or not
     * @return true if the are some smartcard connected, false in other case
     * @throws DeviceHandlerException
     */
    public boolean  hasSomeoneConnected()
            throws DeviceHandlerException
    {
        // Readers are checked in list order, and a reader without a card is given up to 1000 ms.
        // With three empty readers the call can block about 3 seconds before returning false. An
        // empty reader list returns false at once.
        try {
            TerminalFactory factory = TerminalFactory.getDefault();
            List<CardTerminal> terminals = factory.terminals().list();
            CardTerminal terminalActive = null;

            for (CardTerminal terminal : terminals) {

                if(terminal.isCardPresent() ) {

                    terminalActive = terminal;
                    break;

                }

                // waitForCardPresent also returns when the timeout runs out, so presence is
                // checked again afterwards.
                terminal.waitForCardPresent(1000);

                if(terminal.isCardPresent() ) {

                    terminalActive = terminal;
                    break;

                }

            }

            if(terminalActive == null)  return( false);

            return (true);

        }
        catch (CardException ex) {
            throw( new DeviceHandlerException(ex));
        }
    }

    /**
     * Returns the card of the first terminal that has one present.
     * @param in_waitIndefinitive
     * @param in_waitForCardPresent time to wait on each terminal for a card
     * @return the first card found, or null if none
     * @throws DeviceHandlerException
     */
    public SmartCardInfo getTheFirstConnected(boolean in_waitIndefinitive, long in_waitForCardPresent)
            throws DeviceHandlerException
    {
        // in_waitForCardPresent is the wait per reader in milliseconds. A value of 0 blocks on
        // each empty reader until a card arrives, and a negative value makes waitForCardPresent
        // throw IllegalArgumentException.
        try {
            TerminalFactory factory = TerminalFactory.getDefault();
            List<CardTerminal> terminals = factory.terminals().list();
            CardTerminal terminalActive = null;

            // if more than one device is connected returns the first with card connected
            for (CardTerminal terminal : terminals) {

                 // if there is a terminal connected to a card return it
                if(terminal.isCardPresent() ) {

                    terminalActive = terminal;
                    break;

                }

                terminal.waitForCardPresent(in_waitForCardPresent);

                // if there is a terminal connected to a card return it
                if(terminal.isCardPresent() ) {

                    terminalActive = terminal;
                    break;

                }

            }

           if(terminalActive == null) return( null);

            // "*" accepts whatever protocol the card offers.
            Card card = terminalActive.connect("*");

            // The ATR is hex-encoded, and that string is the key later passed to
            // findTheLibFromATR.
            byte[] baATR = card.getATR().getBytes();

            SmartCardInfo smartCardInfo = new SmartCardInfo(card.toString(),
                                                            Hex.encode(baATR),
                                                            new TerminalInfo(terminalActive.getName(),
                                                                             terminalActive.isCardPresent()));

            card.disconnect(false);

            return smartCardInfo;

        }
        catch (HexException ex) {
           throw(new DeviceHandlerException(ex));
        }
        catch (CardException ex) {
            throw( new DeviceHandlerException(ex));
        }
    }

    /**
     * Creates a list of smartcard devices currently connected.
     * @return smartcard devices connected
     * @throws DeviceHandlerException if any error occurs
     */
    public  List<SmartCardInfo> listCardsConnected()
            throws DeviceHandlerException
    {
        // Readers without a card still get an entry, with an empty name and ATR. The result
        // therefore has one entry per non-null reader, and callers tell them apart by the empty
        // ATR. A failure on any reader discards the whole list.
        try {
            List<SmartCardInfo> listOfCards = new ArrayList<SmartCardInfo>();
            TerminalFactory factory = TerminalFactory.getDefault();

            List<CardTerminal> terminals = factory.terminals().list();

            for (CardTerminal terminal : terminals) {

               SmartCardInfo smartCardInfo;

               if(terminal != null){

                    if(terminal.isCardPresent() ){

                         Card card = terminal.connect("*");

                         byte[] baATR = card.getATR().getBytes();

                         smartCardInfo = new SmartCardInfo(card.toString(),
                                                            Hex.encode(baATR),
                                                            new TerminalInfo(terminal.getName(),
                                                                             terminal.isCardPresent()));
                         listOfCards.add    (   smartCardInfo );

                         card.disconnect(false);
                    }
                    else{

                        smartCardInfo = new SmartCardInfo(
                                                    "",
                                                    "",
                                                    new TerminalInfo( terminal.getName(),
                                                                      terminal.isCardPresent()));

                        listOfCards.add    (   smartCardInfo );

                    }

                }

            }
            return listOfCards;

        }
        catch (HexException ex) {
           throw(new DeviceHandlerException(ex));
        }
        catch (CardException ex) {
            throw( new DeviceHandlerException(ex));
        }
    }

    /**
     * Tries to find a DeviceInfo using the ATR string in the persistent file.
     * @param in_atr
     * @return the Device of informations if it was found, otherwise null.
     * @throws DeviceHandlerException
     */
    public DeviceInfo findTheLibFromATR(String in_atr) throws DeviceHandlerException{

        return findTheLibFromATR(in_atr, false);

    }

    /**
     * Tries to find a DeviceInfo using the ATR string in the persistent file.
     * @param in_atr
     * @param in_asResource if is true use the resource as a resource stream to read the devices properties file
     * if it is false use the resource path
     * @return  the Device of informations if it was found, otherwise null.
     * @throws DeviceHandlerException
     */
    public DeviceInfo findTheLibFromATR(String   in_atr,
                                        boolean  in_asResource) throws DeviceHandlerException{

        // This name is resolved relative to this class's package, so the file must sit next to
        // DeviceHandler under com/cs/device.
        final String    defaultDeviceProperties = "CollOfDevices.xml";

        DeviceInfo deviceInfo = null;

        MapOfDevicesSingleton mapOfDevicesSingleton = MapOfDevicesSingleton.getInstance();

        URL url = null;

        // The stream form also works when the file is packed inside a jar. The path form below
        // needs the file as a plain file on disk.
        if(in_asResource){
            InputStream is = null;
            try{
                is = this.getClass().getResourceAsStream(defaultDeviceProperties);

                if(is == null ){
                    throw new DeviceHandlerException(
                                                        DeviceHandler.CAN_NOT_FIND_DEVICES_EXCEPTION,
                                                        this.getClass().getCanonicalName(),
                                                        "Can not find the devices in the current resource");
                }

                // The file is loaded into the shared singleton on every call, before the lookup.
                mapOfDevicesSingleton.load(is);

                CollOfDevices collOfDevices = mapOfDevicesSingleton.getCollOfDevices();

                // A missing or empty collection is an error, but an ATR absent from a loaded
                // collection returns null instead.
                if( collOfDevices == null || collOfDevices.isEmpty()){
                    throw new DeviceHandlerException(
                                                        DeviceHandler.CAN_NOT_FIND_DEVICES_EXCEPTION,
                                                        this.getClass().getCanonicalName(),
                                                        "Can not find the devices in the location (resource stream): " +
                                                        defaultDeviceProperties );
                }

                deviceInfo = ( collOfDevices  ).findByATR(in_atr);

            }catch(DeviceHandlerException ex){

                // Both failure cases are logged at FATAL and rethrown unchanged.
                Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);

                throw(ex);
            }finally{
                //close the stream
                if(is != null){
                    try {
                        is.close();
                    } catch (IOException ex) {
                        Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
                    }
                }
            }

        }else{
            // get the definition document of smartcard devices
            url = this.getClass().getResource(defaultDeviceProperties);

            if( url == null ){
                throw new DeviceHandlerException(
                                                    DeviceHandler.CAN_NOT_FIND_DEVICES_EXCEPTION,
                                                    this.getClass().getCanonicalName(),
                                                    "Can not find the devices in the current resource");

            }


            // URL.getPath does not decode escapes, so the path is taken decoded from the URI form.
            // Inside a jar there is no path of its own, and the "file:...!/..." part gives no file.
            String path = URI.create(url.toString()).getSchemeSpecificPart();

            try{

                mapOfDevicesSingleton.load(path);

                CollOfDevices collOfDevices = mapOfDevicesSingleton.getCollOfDevices();

                if( collOfDevices == null || collOfDevices.isEmpty()){
                    throw new DeviceHandlerException(
                                                        DeviceHandler.CAN_NOT_FIND_DEVICES_EXCEPTION,
                                                        this.getClass().getCanonicalName(),
                                                        "Can not find the devices in the location: " +
                                                        path );
                }

                deviceInfo = ( collOfDevices  ).findByATR(in_atr);

            }catch(DeviceHandlerException ex){

                Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
                throw(ex);
            }

        }


        return deviceInfo;
    }

    /**
     * Demo entry point. It lists readers, waits up to 1000 ms per reader for a card, then looks up
     * the DeviceInfo for that card's ATR.
     */
    public static void main(String[] args) {
        DeviceHandler deviceHandler = new DeviceHandler();
        try {
            deviceHandler.listTerminals();

            SmartCardInfo smartCardInfo = deviceHandler.getTheFirstConnected(true, 1000);

            if(smartCardInfo == null){
                System.out.println("error: no card connected");
                return;
            }

            // get the collection of estructure to use to get the lib from the ATR
            DeviceInfo deviceInfo = deviceHandler.findTheLibFromATR(smartCardInfo.getAtr() );

            if(deviceInfo == null){
                System.out.println("error: lib not found for this ATR");
            }

        } catch (DeviceHandlerException ex) {
            Logger.getLogger(DeviceHandler.class.getName()).log(Level.FATAL, null, ex);
        }

    }

}
