/*
 * Runs DeviceHandler against the pcscd daemon with the vpcd virtual reader that LocalServices
 * starts, first with no card and then with the virtual card inserted. It checks what main prints
 * in each case and what the handler reports for terminals, the connected card's ATR and the
 * library mapped to that ATR. runMain captures standard output, so main's messages can be compared
 * as text.
 */
package com.cs.device;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.LocalServices;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

/** DeviceHandler.main on pcscd's vpcd reader, with and without vicc's card in it. */
class DeviceHandlerTest {

    @Test
    void mainFindsTheCardsDeviceOrSaysNoCard() throws Exception {
        LocalServices.removeCard();
        LocalServices.pcscd();
        // The card is removed before pcscd starts, so main finds no card and prints only this
        // message.
        assertEquals("error: no card connected", runMain());

        LocalServices.insertCard();
        // With the card present, main prints nothing.
        assertEquals("", runMain());
        DeviceHandler handler = new DeviceHandler();
        assertTrue(handler.listTerminals().get(0).getName().startsWith("Virtual PCD"));
        SmartCardInfo card = handler.getTheFirstConnected(true, 1000);
        assertEquals(LocalServices.ATR, card.getAtr());
        DeviceInfo device = handler.findTheLibFromATR(card.getAtr());
        assertEquals(LocalServices.SOFTHSM_LIB, device.getLibFileName());
        assertEquals("token", device.getDeviceType());
        // An ATR with no match gives null instead of a DeviceInfo.
        assertNull(handler.findTheLibFromATR("3b00"));
    }

    @Test
    void aReaderNameWithoutASlotNumberLeavesTheSlotUnknown() {
        // The slot is read from a trailing number in the reader name, and a name with none gives
        // -1.
        assertEquals(-1, new TerminalInfo("Reader A", false).getSlotId());
        assertEquals(1, new TerminalInfo("Reader 1", false).getSlotId());
    }

    private static String runMain() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is global, so it is swapped only for the call and put back in finally even
        // when main throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            DeviceHandler.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        return buffer.toString().trim();
    }
}
