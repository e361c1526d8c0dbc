/*
 * Renders BER-encoded bytes as an indented text listing, one line per element showing its offset,
 * identifier byte and length, and can echo each piece to standard output as it is built. dump
 * walks a buffer element by element. It passes primitive values to dumpPrimitive, which formats
 * them by type name through the bit-string, octet-string and hex helpers, and it recurses into
 * constructed contents. Nesting depth lives in the static io_tab, which is raised around nested
 * output and restored afterwards, and printHex reads it to indent wrapped hex lines. init must run
 * first to load the OID descriptions used for object identifiers.
 */
package com.cs.asn1.dump;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1UTCTime;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pof.POFIANAOIDs;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Dump
{
    /**
     * Error code passed to CSASN1DumpException when init cannot load the OID description file.
     */
    final private static long IANAOID_FILE_NOT_FOUND = 1;
    /**
     * Error code used when the content of a non-universal-class element cannot be turned into hex.
     */
    final private static long HEX_ENCODE_TAGGED_EXCEPTION = 2;
    /**
     * CRLF line ending used for both the returned text and the standard-output echo.
     */
    final private static String endline = "\r\n";
    /**
     * Current nesting depth, shared by every method and every call because it is static; dump
     * saves it on entry and restores it after each nested level, and the hex paths raise it by one
     * around their output.
     */
    private static int io_tab = 0;
    /**
     * OID description table; it stays null until init runs, and the object-identifier branch of
     * dumpPrimitive looks values up in it.
     */
    private static POFIANAOIDs oPOFIANAOIDs = null;

    /**
     * Loads every description from IANAOIDs.txt and must be called before any dump that may meet
     * an object identifier. If selectAll reports failure, the exception is thrown before close is
     * reached.
     */
    public static void init() throws CSASN1DumpException
    {
        oPOFIANAOIDs = new POFIANAOIDs();
        oPOFIANAOIDs.setFilename("IANAOIDs.txt");
        if(oPOFIANAOIDs.selectAll())
        {
            ;
        }
        else
        {
            throw new CSASN1DumpException(IANAOID_FILE_NOT_FOUND, CSASN1Dump.class.getCanonicalName(), "Can not found the IANAOIDs.txt file!");
        }
        oPOFIANAOIDs.close();
    }

    /**
     * Dumps each element in in_buffer in sequence and returns the text. in_tostdout also prints
     * each piece as it is appended, and in_dumpbitstring asks bit-string values to be tried as
     * nested BER. It returns null instead of a partial listing as soon as any element, at this
     * level or nested, fails to decode.
     */
    public static StringBuffer dump(Buffer in_buffer, final boolean in_tostdout, final boolean in_dumpbitstring) throws CSASN1DumpException
    {
        StringBuffer io_dump = new StringBuffer();
        try
        {

            boolean l_decoded;
            int l_pos = 0;
            int f = 0;
            // Depth on entry, put back after each nested dump so that later siblings print at this
            // level.
            int l_tab = io_tab;

            while (l_pos < in_buffer.size())
            {


                // A new CSASN1 and CSBER pair is made for each element, so no decoded state
                // carries over between siblings.
                CSASN1 oASN1 = new CSASN1();
                CSBER oBER = new CSBER(oASN1);
                // Each decode gets a copy running from the current offset to the end, so it reads
                // only the next element, and l_pos is advanced by hand afterwards.
                Buffer tmpBuffer = new Buffer(in_buffer.get(l_pos, in_buffer.size()));
                l_decoded = oBER.decode(tmpBuffer, tmpBuffer.size());
                if(l_decoded)
                {
                    ;
                }
                else
                {
                    return null;
                }

                String lineInfo = "";
                // Rebuilds the identifier octet from its three parts: for a SEQUENCE, class 0 |
                // constructed 32 | tag 16 gives 48, printed as "30".
                int l_tagInfo = oBER.getAsn1Class() | oBER.getPrimitiveOrConstruct() | oBER.getTag();

                // Fixed 14-character prefix with offset and length as five decimal digits and the
                // tag as two hex digits, e.g. "00000 30 00003"; continuation lines use 14 spaces
                // plus ": " to line up under it.
                lineInfo = String.format("%05d", l_pos) + " " + String.format("%02x", l_tagInfo & 0xFF) + " " + String.format("%05d", oBER.getLength());
                io_dump.append(lineInfo);
                if(in_tostdout) System.out.print(lineInfo);

                // One tab for each nesting level before the element name.
                for (f = 0; f < io_tab; f++)
                {
                    io_dump.append("\t");
                    if(in_tostdout) System.out.print("\t");
                }

                io_dump.append(oASN1.getName());
                if(in_tostdout) System.out.print(oASN1.getName());
                // Primitive content is formatted in place, and then the offset moves past the
                // header and the content to the next sibling.
                if (oBER.getPrimitiveOrConstruct() == 0)
                {
                    /// Primitive
                    io_dump.append(CSASN1Dump.dumpPrimitive(oASN1, in_tostdout, in_dumpbitstring));
                    l_pos += oBER.getHeader().size();
                    // Content may be absent, and then only the header length is skipped.
                    if(oBER.getDecoded() != null)
                    {
                        l_pos += oBER.getDecoded().size();
                    }

                }
                else
                {
                    /// Constructed
                    io_dump.append(" {");
                    if(in_tostdout) System.out.print("{");
                    io_dump.append(endline);
                    if(in_tostdout) System.out.print(endline);
                    // The header is skipped first; the content bytes go to the nested dump and are
                    // then skipped as one block below.
                    l_pos += oBER.getHeader().size();
                    // An empty constructed element such as "30 00" prints only its opening line,
                    // with no closing brace line.
                    if (oBER.getDecoded().size() > 0)
                    {
                        // Nested elements print one level deeper; the finally block resets the
                        // depth even if the nested dump throws.
                        io_tab++;
                        try
                        {
                            StringBuffer l_nested = CSASN1Dump.dump(oBER.getDecoded(), in_tostdout, in_dumpbitstring);
                            // A decode failure anywhere below aborts the whole dump with null.
                            if (l_nested == null)
                            {
                                return null;
                            }
                            io_dump.append(l_nested);
                        }
                        finally
                        {
                            io_tab = l_tab;
                        }

                        // The closing brace goes on a continuation line at the parent's depth,
                        // l_tab.
                        io_dump.append("              : ");
                        if(in_tostdout) System.out.print("              : ");
                        for (f = 0; f < l_tab; f++)
                        {
                            io_dump.append("\t");
                            if(in_tostdout) System.out.print("\t");
                        }
                        io_dump.append("}");
                        if(in_tostdout) System.out.print("}");
                        io_dump.append(endline);
                        if(in_tostdout) System.out.print(endline);

                        if(oBER.getDecoded().size() == 0)
                        {
                            l_pos++;
                        }
                        else
                        {
                            l_pos += oBER.getDecoded().size();
                        }
                        // Resets the depth to this level.
                        io_tab = l_tab;
                    }


                }

            }
            return io_dump;
        }
        catch (Exception ex)
        {
            // Any failure, including a CSASN1DumpException from a nested call, is wrapped once
            // more here.
            throw new CSASN1DumpException(ex);
        }
    }

    /**
     * Picks a format by searching the element's type name for keywords in a fixed order, so a name
     * that matches several takes the first branch: STRING, then IDENTIFIER, INTEGER, BOOLEAN and
     * TIME, then any non-zero class as raw hex. Any other name prints only a line ending. The
     * returned text continues right after the element name.
     */
    private static StringBuffer dumpPrimitive(CSASN1 in_oASN1, final boolean in_tostdout, final boolean in_dumpbitstring) throws CSASN1DumpException
    {
        try
        {
            StringBuffer io_dump = new StringBuffer();
            String l_tmp = "";
            // BITSTRING and OCTETSTRING also contain STRING, so they are split out here; other
            // string types print their bytes as text in the platform default charset.
            if (in_oASN1.getName().indexOf("STRING") >= 0)
            {
                if (in_oASN1.getName().indexOf("BITSTRING") >= 0)
                {
                    return dumpPrimitiveBitString(in_oASN1, in_tostdout, in_dumpbitstring);
                }
                else if (in_oASN1.getName().indexOf("OCTETSTRING") >= 0)
                {
                    return dumpPrimitiveOctetString(in_oASN1, in_tostdout, in_dumpbitstring);
                }
                else
                {
                    io_dump.append(" '");
                    if(in_tostdout) System.out.print(" '");
                    l_tmp = new String(in_oASN1.getValue().get());
                    io_dump.append(l_tmp);
                    if(in_tostdout) System.out.print(l_tmp);
                    io_dump.append("'");
                    if(in_tostdout) System.out.print("'");
                    io_dump.append(CSASN1Dump.endline);
                    if(in_tostdout) System.out.print(CSASN1Dump.endline);
                }
            }
            else if (in_oASN1.getName().indexOf("IDENTIFIER") >= 0)
            {
                // The raw content is decoded to dotted form and looked up. A known OID prints its
                // description, and an unknown one prints the dotted string in parentheses.
                CSASN1ObjectIdentifier oOID = new CSASN1ObjectIdentifier();
                oOID.setValue(in_oASN1.getValue());
                String l_objid = oOID.getValueAsString();
                boolean l_flag = false;

                if (oPOFIANAOIDs.selectById(l_objid))
                {
                    io_dump.append(" ");
                    if(in_tostdout) System.out.print(" ");
                    io_dump.append(oPOFIANAOIDs.oIANAOID.getDescription());
                    if(in_tostdout) System.out.print(oPOFIANAOIDs.oIANAOID.getDescription());
                    io_dump.append(CSASN1Dump.endline);
                    if(in_tostdout) System.out.print(CSASN1Dump.endline);
                }
                else
                {
                    io_dump.append(" (");
                    if(in_tostdout) System.out.print(" (");
                    io_dump.append(l_objid);
                    if(in_tostdout) System.out.print(l_objid);
                    io_dump.append(")");
                    if(in_tostdout) System.out.print(")");
                    io_dump.append(CSASN1Dump.endline);
                    if(in_tostdout) System.out.print(CSASN1Dump.endline);
                }
            }
            else if (in_oASN1.getName().indexOf("INTEGER") >= 0)
            {

                CSASN1Integer oInt = new CSASN1Integer();
                oInt.setValue(in_oASN1.getValue());
                io_dump.append(" ");
                if(in_tostdout) System.out.print(" ");

                l_tmp = "";
                // Only results above zero print in decimal. Zero or a negative result falls
                // through to hex, 32 bytes per line, starting on a fresh continuation line.
                if (oInt.decInt() > 0)
                {
                    l_tmp = Long.toString(oInt.decInt());
                    io_dump.append(l_tmp);
                    if(in_tostdout) System.out.print(l_tmp);
                }
                else
                {
                    io_dump.append(CSASN1Dump.endline);
                    if(in_tostdout) System.out.print(CSASN1Dump.endline);
                    io_dump.append("              : ");
                    if(in_tostdout) System.out.print("              : ");
                    for (int f = 0; f < io_tab; f++)
                    {
                        io_dump.append("\t");
                        if(in_tostdout) System.out.print("\t");
                    }
                    // Wrapped hex lines take the current io_tab, which is already this element's
                    // depth.
                    io_dump.append(printHex(oInt.getValue(), 32, in_tostdout));
                }

                io_dump.append(CSASN1Dump.endline);
                if(in_tostdout) System.out.print(CSASN1Dump.endline);
            }
            else if (in_oASN1.getName().indexOf("BOOLEAN") >= 0)
            {
                CSASN1Boolean oCSASN1Boolean = new CSASN1Boolean();
                oCSASN1Boolean.setValue(in_oASN1.getValue());
                boolean l_flag = false;

                l_flag = oCSASN1Boolean.getValueToBoolean();
                if (l_flag)
                {
                    io_dump.append(" TRUE");
                    if(in_tostdout) System.out.print(" TRUE");
                }
                else
                {
                    io_dump.append(" FALSE");
                    if(in_tostdout) System.out.print(" FALSE");
                }
                io_dump.append(CSASN1Dump.endline);
                if(in_tostdout) System.out.print(CSASN1Dump.endline);
            }
            else if (in_oASN1.getName().indexOf("TIME") >= 0)
            {
                // Time content is printed as its stored characters between quotes; no date parsing
                // happens here.
                CSASN1UTCTime oCSASN1UTCTime = new CSASN1UTCTime();
                oCSASN1UTCTime.setValue(in_oASN1.getValue());

                io_dump.append(" '");
                if(in_tostdout) System.out.print(" '");
                l_tmp = new String(oCSASN1UTCTime.getValue().get());
                io_dump.append(l_tmp);
                if(in_tostdout) System.out.print(l_tmp);
                io_dump.append("'");
                if(in_tostdout) System.out.print("'");
                io_dump.append(CSASN1Dump.endline);
                if(in_tostdout) System.out.print(CSASN1Dump.endline);
            }

            else if (in_oASN1.getClassType() != 0)
            {
                // Non-universal-class elements whose name matched no keyword print their content
                // as uppercase hex. A hex failure is logged and reported with
                // HEX_ENCODE_TAGGED_EXCEPTION.
                io_dump.append(" '");
                if(in_tostdout)System.out.print(" '");
                try
                {
                    l_tmp = Hex.encode(in_oASN1.getValue().get(), Hex.EnumHexType.hexupper, Hex.EnumHexDirection.normal);
                }
                catch (HexException ex)
                {
                    Logger.getLogger(CSASN1Dump.class.getName()).log(Level.FATAL, null, ex);
                    throw new CSASN1DumpException(HEX_ENCODE_TAGGED_EXCEPTION, CSASN1Dump.class.getCanonicalName(), "Error while encoding the tagged value to hexadecimal.", ex);
                }
                io_dump.append(l_tmp);
                if(in_tostdout)System.out.print(l_tmp);
                io_dump.append("'");
                if(in_tostdout)System.out.print("'");
                io_dump.append(CSASN1Dump.endline);
                if(in_tostdout)System.out.print(CSASN1Dump.endline);
            }

            else
            {
                // Unrecognised universal types print no value.
                io_dump.append(CSASN1Dump.endline);
                if(in_tostdout) System.out.print(CSASN1Dump.endline);
            }
            return io_dump;
        }
        catch (CSASN1Exception ex)
        {
            // Failures from the ASN.1 value classes are wrapped here; other runtime exceptions go
            // on to the catch in dump.
            throw new CSASN1DumpException(ex);
        }
    }

    /**
     * Strips the unused-bits count through CSASN1BitString, then prints the remaining bits either
     * as a nested structure or as hex. It recurses into dump only when in_dumpbitstring is set and
     * the bits decode to a constructed SEQUENCE (16) or SET (17) whose content is non-empty and no
     * longer than the bit string's own length. Every other case writes hex, 32 bytes per line, on
     * continuation lines one tab deeper.
     */
    private static StringBuffer dumpPrimitiveBitString(CSASN1 in_oASN1, final boolean in_tostdout, final boolean in_dumpbitstring) throws CSASN1DumpException
    {
        try
        {
            StringBuffer io_dump = new StringBuffer();
            // BITSTRING -- 1st: shift out unused bits
            CSASN1BitString oCSASN1BitString = new CSASN1BitString();
            oCSASN1BitString.copy(in_oASN1);
            oCSASN1BitString.decBS();

            // Without in_dumpbitstring the bits are never parsed and always go to hex.
            if (in_dumpbitstring)
            {
                io_dump.append(", encapsulates");
                if(in_tostdout) System.out.print(", encapsulates");
                CSASN1 oASN1Tmp = new CSASN1();
                CSBER oBER = new CSBER(oASN1Tmp);
                boolean flag = false;
                try
                {
                    // A decoding error means the bits are not BER; flag then stays false and the
                    // hex branch is taken.
                    flag = oBER.decode(oCSASN1BitString.getValueBS(), oCSASN1BitString.getValueBS().size());
                }
                catch (CSEncodeRulesException ex)
                {
                    // not encoded data, dumped as hex below
                }

                if (flag)
                {
                    // constructed SEQUENCE or SET
                    if (oBER.getPrimitiveOrConstruct() == 32 && (oBER.getTag() == 16 || oBER.getTag() == 17))
                    {
                        // This size check keeps a decode that claims more content than the bit
                        // string holds from being dumped as a structure.
                        if (oBER.getDecoded().size() <= in_oASN1.getLength() && oBER.getDecoded().size() > 0)
                        {
                            /////output: STRUCT
                            io_dump.append(CSASN1Dump.endline);
                            if(in_tostdout) System.out.print(CSASN1Dump.endline);
                            // Undone once the nested dump returns, so following siblings keep
                            // this level's depth.
                            io_tab++;
                            // The nested dump parses the whole bit-string value again from offset
                            // 0, header included.
                            io_dump.append(CSASN1Dump.dump(oCSASN1BitString.getValueBS(), in_tostdout, in_dumpbitstring));
                            io_tab--;
                        }
                        else
                        {
                            ////output: >HEX dString
                            io_dump.append(CSASN1Dump.endline);
                            if(in_tostdout) System.out.print(CSASN1Dump.endline);
                            io_dump.append("              : ");
                            if(in_tostdout) System.out.print("              : ");
                            // Raised so that the wrapped lines from printHex get the same extra
                            // tab as this first line, and lowered again right after.
                            io_tab++;
                            for (int f = 0; f < io_tab; f++)
                            {
                                io_dump.append("\t");
                                if(in_tostdout) System.out.print("\t");
                            }
                            io_dump.append(CSASN1Dump.printHex(oCSASN1BitString.getValueBS(), 32, in_tostdout));
                            io_tab--;
                            io_dump.append(CSASN1Dump.endline);
                            if(in_tostdout) System.out.print(CSASN1Dump.endline);
                        }
                    }
                    else
                    {
                        ///output: >HEX dString
                        io_dump.append(CSASN1Dump.endline);
                        if(in_tostdout) System.out.print(CSASN1Dump.endline);
                        io_dump.append("              : ");
                        if(in_tostdout) System.out.print("              : ");
                        io_tab++;
                        for (int f = 0; f < io_tab; f++)
                        {
                            io_dump.append("\t");
                            if(in_tostdout) System.out.print("\t");
                        }
                        io_dump.append(CSASN1Dump.printHex(oCSASN1BitString.getValueBS(), 32, in_tostdout));
                        io_tab--;
                        io_dump.append(CSASN1Dump.endline);
                        if(in_tostdout) System.out.print(CSASN1Dump.endline);
                    }
                }
                else
                {
                    ///output: >HEX dString
                    io_dump.append(CSASN1Dump.endline);
                    if(in_tostdout) System.out.print(CSASN1Dump.endline);
                    io_dump.append("              : ");
                    if(in_tostdout) System.out.print("              : ");
                    io_tab++;
                    for (int f = 0; f < io_tab; f++)
                    {
                        io_dump.append("\t");
                        if(in_tostdout) System.out.print("\t");
                    }
                    io_dump.append(CSASN1Dump.printHex(oCSASN1BitString.getValueBS(), 32, in_tostdout));
                    io_tab--;
                    io_dump.append(CSASN1Dump.endline);
                    if(in_tostdout) System.out.print(CSASN1Dump.endline);
                }

            }
            else
            {
                ///output: >HEX dString
                io_dump.append(CSASN1Dump.endline);
                if(in_tostdout) System.out.print(CSASN1Dump.endline);
                io_dump.append("              : ");
                if(in_tostdout) System.out.print("              : ");
                io_tab++;
                for (int f = 0; f < io_tab; f++)
                {
                    io_dump.append("\t");
                    if(in_tostdout) System.out.print("\t");
                }

                io_dump.append(CSASN1Dump.printHex(oCSASN1BitString.getValueBS(), 32, in_tostdout));
                io_tab--;
                io_dump.append(CSASN1Dump.endline);
                if(in_tostdout) System.out.print(CSASN1Dump.endline);
            }
            return io_dump;
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(CSASN1Dump.class.getName()).log(Level.FATAL, null, ex);
            throw new CSASN1DumpException(ex);
        }
        catch(CSASN1DumpException ex)
        {
            // Dump exceptions from the nested call pass through without being wrapped.
            throw ex;
        }
    }

    /**
     * Writes ", encapsulates " and then the octet-string content as hex, 20 bytes per line, inside
     * quotes.
     */
    private static StringBuffer dumpPrimitiveOctetString(CSASN1 in_oASN1, final boolean in_tostdout, final boolean in_dumpbitstring) throws CSASN1DumpException
    {
        try
        {
            StringBuffer io_dump = new StringBuffer();
            io_dump.append(", encapsulates ");
            if(in_tostdout) System.out.print(", encapsulates ");
            CSASN1 oCSASN1 = new CSASN1();
            CSBER oBER = new CSBER(oCSASN1);
            // the decode result is not kept, so the value is always written as hex
            boolean l_flag = false;
            try
            {
                // Decoding errors are ignored so that any content can still be printed.
                oBER.decode(in_oASN1.getValue(), in_oASN1.getValue().size());
            }
            catch (CSEncodeRulesException ex)
            {
            }

            if (l_flag)
            {

                l_flag = false;
                int l_tag = oBER.getTag();
                byte l_pr_co = oBER.getPrimitiveOrConstruct();
                // constructed SEQUENCE or SET
                if (l_tag == 16 || l_tag == 17)
                {
                    if (l_pr_co == 32)
                    {
                        if (oBER.getDecoded().size() <= in_oASN1.getValue().size() - 2)
                        {
                            l_flag = true;
                        }
                    }
                }

                // constructed BITSTRING
                if (l_tag == 3 && l_pr_co == 32)
                {
                    if (oBER.getDecoded().size() <= in_oASN1.getValue().size() - 2)
                    {
                        l_flag = true;
                    }
                }
                // primitive BITSTRING
                if (l_tag == 3 && l_pr_co == 0)
                {
                    io_dump.append("BITSTRING : ");
                    io_dump.append(CSASN1Dump.dumpPrimitiveBitString(oCSASN1, in_tostdout, false));
                }

                if (l_flag)
                {
                    /////output: STRUCT
                    io_dump.append(CSASN1Dump.endline);
                    if(in_tostdout) System.out.print(CSASN1Dump.endline);
                    io_tab++;
                    io_dump.append(CSASN1Dump.dump(in_oASN1.getValue(), in_tostdout, in_dumpbitstring));
                }
                else
                {
                    if (in_oASN1.getValue().size() > 20)
                    {
                        ////output: >HEX dString
                        io_dump.append(CSASN1Dump.endline);
                        if(in_tostdout) System.out.print(CSASN1Dump.endline);
                        io_dump.append("              : ");
                        if(in_tostdout) System.out.print("              : ");
                        io_tab++;
                        for (int f = 0; f < io_tab; f++)
                        {
                            io_dump.append("\t");
                            if(in_tostdout) System.out.print("\t");
                        }
                        io_dump.append(CSASN1Dump.printHex(in_oASN1.getValue(), 20, in_tostdout));
                        io_dump.append(CSASN1Dump.endline);
                        if(in_tostdout) System.out.print(CSASN1Dump.endline);
                        io_tab--;
                    }
                    else
                    {
                        io_dump.append(" '");
                        if(in_tostdout) System.out.print(" '");
                        io_dump.append(CSASN1Dump.printHex(in_oASN1.getValue(), 20, in_tostdout));
                        io_dump.append("'");
                        if(in_tostdout) System.out.print("'");
                        io_dump.append(CSASN1Dump.endline);
                        if(in_tostdout) System.out.print(CSASN1Dump.endline);
                    }

                }
            }
            else
            {
                // A short value keeps the trailing space from printHex: content AB CD EF prints "
                // 'AB CD EF '".
                io_dump.append(" '");
                if(in_tostdout) System.out.print(" '");
                io_dump.append(CSASN1Dump.printHex(in_oASN1.getValue(), 20, in_tostdout));
                io_dump.append("'");
                if(in_tostdout) System.out.print("'");
                io_dump.append(CSASN1Dump.endline);
                if(in_tostdout) System.out.print(CSASN1Dump.endline);
            }
            return io_dump;
        }
        catch(CSASN1DumpException ex)
        {
            throw ex;
        }
    }

    /**
     * Appends each byte as two uppercase hex digits and a space. After every in_mod bytes it
     * starts a new continuation line made of 14 spaces, ": " and io_tab tabs; in_mod must be
     * non-zero. No line break follows the last byte, so the caller writes the final line ending.
     * For example, 40 bytes with in_mod 32 give 32 bytes on the first line and 8 on the second.
     */
    private static StringBuffer printHex(Buffer in_buffer, int in_mod, final boolean in_tostdout)
    {
        StringBuffer io_dump = new StringBuffer();
        int f = 0;
        int l_pos = 0;
        String l_tmp;
        while (l_pos < in_buffer.size())
        {
            l_tmp = "";
            l_tmp = String.format("%02X ", in_buffer.get(l_pos++));
            io_dump.append(l_tmp);
            if(in_tostdout) System.out.print(l_tmp);
            // Stopping here avoids a dangling continuation prefix when the length is an exact
            // multiple of in_mod, e.g. 32 bytes with in_mod 32.
            if (l_pos == in_buffer.size())
            {
                break;
            }

            if (l_pos % in_mod == 0)
            {
                io_dump.append(CSASN1Dump.endline);
                if(in_tostdout) System.out.print(CSASN1Dump.endline);
                io_dump.append("              : ");
                if(in_tostdout) System.out.print("              : ");
                for (f = 0; f < io_tab; f++)
                {
                    io_dump.append("\t");
                    if(in_tostdout) System.out.print("\t");
                }
            }
        }
        return io_dump;
    }

}
