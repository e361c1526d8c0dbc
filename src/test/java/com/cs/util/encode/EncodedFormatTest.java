package com.cs.util.encode;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EncodedFormatTest {

    @Test
    void tavParsesInOrderWithRepeatedKeys() {
        TAVFormat tav = new TAVFormat("CN=Fulano,OU=AC A,OU=AC B,O=ICP-Brasil\\, SA,C=BR", ",");
        List<TAVPair> tokens = new ArrayList<TAVPair>();
        tav.getTokens(tokens);
        assertEquals(5, tokens.size());
        assertEquals("O", tokens.get(3).getKey());
        assertEquals("ICP-Brasil\\, SA", tokens.get(3).getValue());
        assertEquals("AC A", tav.get("OU"));
        tav.remove("OU");
        assertEquals("AC B", tav.get("OU"));
        tav.remove("OU");
        assertEquals("", tav.get("OU"));
        assertEquals("", tav.get("cn"), "keys match exactly");
    }

    @Test
    void tavRendersPairsWithValues() {
        TAVFormat tav = new TAVFormat();
        tav.setDelimiter(",");
        tav.add("CN", "Fulano");
        tav.add("OU", "AC A");
        tav.add("O", null);
        tav.add("L", "");
        tav.add("C", "BR");
        assertEquals("CN=Fulano,OU=AC A,C=BR", tav.get());
        assertEquals("CN=Fulano,OU=AC A,C=BR", new TAVFormat(tav.get(), ",").get());
    }

    @Test
    void csvLineRoundTrips() {
        CSVFormat csv = new CSVFormat();
        csv.add("OID", "1.2.840.113549.1.1.1");
        csv.add("DESCRIPTION", "rsaEncryption, \"PKCS #1\"");
        String line = csv.get();
        CSVFormat back = new CSVFormat();
        back.set(line);
        assertEquals(2, back.getPairs().size());
        assertEquals("1.2.840.113549.1.1.1", back.get("OID"));
        assertEquals("rsaEncryption, \"PKCS #1\"", back.get("DESCRIPTION"));
        assertEquals(line, back.get());
    }
}
