/*
 * Builds S/MIME multiparts from a string by preparing a text body part and handing it to
 * SMimeBodyMessage, which adds the signature part. encodeSignedData signs through the CMS held in
 * the cms field. encodeData uses no CMS and passes a Base64 copy of the data itself as the
 * signature value. A MessagingException is logged and rethrown wrapped in SMimeException.
 */
package com.cs.security.smime;

import com.cs.security.cms.CMS;
import com.cs.util.io.Buffer;
import com.cs.util.io.BufferOutputStream;
import com.cs.util.io.CRLFOutputStream;
import com.sun.mail.util.BASE64EncoderStream;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class SMime {

    /**
     * Signer passed on to SMimeBodyMessage by encodeSignedData; it stays null with the no-argument
     * constructor.
     */
    protected CMS cms = null;

    public SMime() {
    }

    public SMime(CMS cms) {
        this.cms = cms;
    }

    public Multipart encodeData(String data) throws SMimeException {
        try {
            MimeBodyPart content = new MimeBodyPart();
            content.setText(data);
            String encoding = "base64";
            
            // The signature part gets the Base64 of the raw data bytes, with no CMS step involved.
            String signedContentValue = encodeToBase64(new Buffer(data));

            SMimeBodyMessage sMimeBodyMessage = new SMimeBodyMessage();

            return sMimeBodyMessage.makeDetached( content,signedContentValue, encoding );
        } catch (MessagingException ex) {
            Logger.getLogger(SMime.class.getName()).log(Level.FATAL, null, ex);
            throw new SMimeException(ex);
        }
    }

    public Multipart encodeSignedData(SMimeType smimeType, String data, String charset) throws SMimeException {
        try {
            MimeBodyPart content = new MimeBodyPart();
            BufferOutputStream out = new BufferOutputStream();
            CRLFOutputStream filter = new CRLFOutputStream(out);
            try {
                // The data goes through CRLFOutputStream into the buffer, followed by writeln;
                // getBytes uses the platform default charset, while setText below labels the text
                // with the given charset.
                filter.write(data.getBytes());  //write the original content
                filter.writeln();
            } catch (IOException ex) {
                // An IOException is only logged, and the body is then built from whatever the
                // buffer holds.
                Logger.getLogger(SMime.class.getName()).log(Level.FATAL, null, ex);
            }
            content.setText(out.getBuffer().getAsString(), charset);
            String encoding = "base64";

            SMimeBodyMessage sMimeBodyMessage = new SMimeBodyMessage(cms);

            Multipart multipart = null;
            // Every type other than P7S_signed_AsDetached, P7C_certificateOnly included, takes the
            // encapsulated path; a null smimeType throws NullPointerException here.
            if (smimeType.equals(SMimeType.P7S_signed_AsDetached)) {
                multipart = sMimeBodyMessage.makeDetached(content, encoding);
            } else {
                multipart = sMimeBodyMessage.makeEncapsulated(content, encoding);
            }

            return multipart;
        } catch (MessagingException ex) {
            Logger.getLogger(SMime.class.getName()).log(Level.FATAL, null, ex);
            throw new SMimeException(ex);
        }
    }

    public Multipart getMime() {
        return null;
    }

    private String encodeToBase64(Buffer signed) {
        return new String(BASE64EncoderStream.encode(signed.get()));
    }
   
}
