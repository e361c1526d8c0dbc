/*
 * Assembles signed S/MIME multiparts around a clear-text body part. Each make method first runs
 * forceHeaders so the part's Content-* headers are fixed before its bytes are written. In the
 * two-argument makeDetached and in makeEncapsulated, the clear part is written through
 * CRLFOutputStream into a buffer and given to cms.setData, and cms.encodeAndSign returns the
 * signature bytes. The detached forms return multipart/signed holding the clear part and then the
 * signature part. The encapsulated form returns multipart/mixed holding only the signed blob.
 */
package com.cs.security.smime;

import com.cs.security.cms.CMS;
import com.cs.security.cms.CMSException;
import com.cs.util.io.Buffer;
import com.cs.util.io.BufferOutputStream;
import com.cs.util.io.CRLFOutputStream;

import java.io.IOException;
import java.util.Enumeration;

import javax.mail.Header;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.PreencodedMimeBodyPart;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class SMimeBodyMessage {

    private static final String CERTIFICATE_MANAGEMENT_CONTENT = "application/pkcs7-mime; name=smime.p7c; smime-type=certs-only";
    private static final String DETACHED_SIGNATURE_TYPE = "application/pkcs7-signature; name=smime.p7s; smime-type=signed-data";
    private static final String ENCAPSULATED_SIGNED_CONTENT_TYPE = "application/pkcs7-mime; name=smime.p7m";
    /**
     * Signer whose setData and encodeAndSign produce the signature; it is null with the
     * no-argument constructor, and only the three-argument makeDetached then runs without failing.
     */
    protected CMS cms = null;

    public SMimeBodyMessage() {
    }

    public SMimeBodyMessage(CMS cms) {
        this.cms = cms;
    }

    /**
     * Makes a detached signature form of S/MIME message from the provided
     * clear content and an already encoded signature value.
     *
     * @param clearTextContent An unsigned version of the content to send
     * @param signedContentValue The output of the signing process in String format
     * @param encoding The encoding used by the signedContentValue
     * @return The multipart/signed message
     * @throws MessagingException
     */
    public Multipart makeDetached(MimeBodyPart clearTextContent, String signedContentValue, String encoding) throws MessagingException, SMimeException {
        // PreencodedMimeBodyPart treats signedContentValue as text already in the given transfer
        // encoding, so it is written out without being encoded again.
        MimeBodyPart signedMimeBodyPart = new PreencodedMimeBodyPart(encoding);
        try {

            MimeBodyPart clear = forceHeaders(clearTextContent);

            if (cms != null) {
                BufferOutputStream out = new BufferOutputStream();
                CRLFOutputStream filter = new CRLFOutputStream(out);
                try {
                    
                     clear.writeTo(filter);  //write the original content
                    out.getBuffer();
                    
                    cms.encodeAndSign();
                    
                    
                } catch (CMSException ex) {
                    Logger.getLogger(SMimeBodyMessage.class.getName()).log(Level.FATAL, null, ex);
                    throw new SMimeException(ex);
                } catch (IOException ex) {
                    Logger.getLogger(SMimeBodyMessage.class.getName()).log(Level.FATAL, null, ex);
                    throw new SMimeException(ex);
                }
            }
            signedMimeBodyPart.setText(signedContentValue);
            signedMimeBodyPart.addHeader("Content-Type", DETACHED_SIGNATURE_TYPE);
            signedMimeBodyPart.addHeader("Content-Disposition", "attachment; filename=\"smime.p7s\"");
            signedMimeBodyPart.addHeader("Content-Transfer-Encoding", encoding);

            // The multipart/signed subtype with this protocol parameter marks the second part as
            // the detached signature, so the clear part must be added first.
            StringBuffer header = new StringBuffer("signed; protocol=\"application/pkcs7-signature\"");
            MimeMultipart mm = new MimeMultipart(header.toString());

            mm.addBodyPart(clear);
            mm.addBodyPart(signedMimeBodyPart);
            return mm;


        } catch (MessagingException ex) {
            Logger.getLogger(SMimeBodyMessage.class.getName()).log(Level.FATAL, null, ex);
            throw ex;
        }

        
    }

    /**
     *
     *
     * @param clearTextContent The content to be signed but not not modified in
     * any way!!
     * @return The multipart/signed message
     * @throws MessagingException
     */
    public Multipart makeDetached(MimeBodyPart clearTextContent, String encoding) throws MessagingException, SMimeException {
        MimeBodyPart signedMimeBodyPart = new MimeBodyPart();
        try {

            MimeBodyPart clear = forceHeaders(clearTextContent);
            Buffer signed = null;
            if (cms != null) {
                BufferOutputStream out = new BufferOutputStream();
                CRLFOutputStream filter = new CRLFOutputStream(out);
                try {
                    // The signature covers the part's full written form, headers and body, so the
                    // clear part must not change after this point or the signature will no longer
                    // match what is sent.
                    clear.writeTo(filter);  //write the original content
                    Buffer buffer = out.getBuffer();
                    System.out.print(new String(buffer.get()));
                    cms.setData(buffer);

                    signed = cms.encodeAndSign(); //get the signed content

                } catch (CMSException ex) {
                    Logger.getLogger(SMimeBodyMessage.class.getName()).log(Level.FATAL, null, ex);
                    throw new SMimeException(ex);
                } catch (IOException ex) {
                    Logger.getLogger(SMimeBodyMessage.class.getName()).log(Level.FATAL, null, ex);
                    throw new SMimeException(ex);
                }
            }

            // signed is only set when cms is non-null, so with no CMS this line throws
            // NullPointerException. ByteArrayDataSource wraps the raw signature bytes, and
            // JavaMail applies the transfer encoding when the part is written.
            signedMimeBodyPart.setDataHandler(new javax.activation.DataHandler(new javax.mail.util.ByteArrayDataSource(signed.get(), DETACHED_SIGNATURE_TYPE)));
            signedMimeBodyPart.addHeader("Content-Type", DETACHED_SIGNATURE_TYPE);
            signedMimeBodyPart.addHeader("Content-Disposition", "attachment; filename=\"smime.p7s\"");
            signedMimeBodyPart.addHeader("Content-Description", "S/MIME Cryptographic Signature");
            signedMimeBodyPart.addHeader("Content-Transfer-Encoding", encoding);

            // The micalg parameter is fixed to sha1 here and is not taken from the CMS.
            StringBuffer header = new StringBuffer("signed; protocol=\"application/pkcs7-signature\"; micalg=sha1");
            MimeMultipart mm = new MimeMultipart(header.toString());

            // The clear part goes first and the signature second, as multipart/signed requires.
            mm.addBodyPart(clear);
            mm.addBodyPart(signedMimeBodyPart);
            return mm;


        } catch (MessagingException ex) {
            Logger.getLogger(SMimeBodyMessage.class.getName()).log(Level.FATAL, null, ex);
            throw ex;
        }
    }
    
    /**
     *
     *
     * @param clearTextContent The content to be signed and encapsulated
     * @return The multipart message holding the signed content
     * @throws MessagingException
     */
    public Multipart makeEncapsulated(MimeBodyPart clearTextContent, String encoding) throws MessagingException, SMimeException {
        MimeBodyPart signedMimeBodyPart = new MimeBodyPart();
        try {

            MimeBodyPart clear = forceHeaders(clearTextContent);

            Buffer signed = null;
            if (cms != null) {
                BufferOutputStream out = new BufferOutputStream();
                CRLFOutputStream filter = new CRLFOutputStream(out);
                try {
                    // As in makeDetached, the part's full written form, headers and body, becomes
                    // the data handed to the CMS.
                    clear.writeTo(filter);  //write the original content
                    Buffer buffer = out.getBuffer();

                    cms.setData(buffer);
                    signed = cms.encodeAndSign(); //get the signed content

                } catch (CMSException ex) {
                    Logger.getLogger(SMimeBodyMessage.class.getName()).log(Level.FATAL, null, ex);
                    throw new SMimeException(ex);
                } catch (IOException ex) {
                    Logger.getLogger(SMimeBodyMessage.class.getName()).log(Level.FATAL, null, ex);
                    throw new SMimeException(ex);
                }
            }

            // Needs a non-null cms for the same reason as the detached form; this content type
            // carries no smime-type parameter.
            signedMimeBodyPart.setDataHandler(new javax.activation.DataHandler(new javax.mail.util.ByteArrayDataSource(signed.get(), ENCAPSULATED_SIGNED_CONTENT_TYPE)));
            signedMimeBodyPart.addHeader("Content-Type", ENCAPSULATED_SIGNED_CONTENT_TYPE);
            signedMimeBodyPart.addHeader("Content-Disposition", "attachment; filename=\"smime.p7m\"");
            signedMimeBodyPart.addHeader("Content-Description", "S/MIME Cryptographic Signature");
            signedMimeBodyPart.addHeader("Content-Transfer-Encoding", encoding);

            // Only the signed blob is added. The clear part reaches the output only through the
            // data given to the CMS, so the result is multipart/mixed with a single p7m
            // attachment.
            StringBuffer header = new StringBuffer("mixed");
            MimeMultipart mm = new MimeMultipart(header.toString());

            mm.addBodyPart(signedMimeBodyPart);
            return mm;


        } catch (MessagingException ex) {
            Logger.getLogger(SMimeBodyMessage.class.getName()).log(Level.FATAL, null, ex);
            throw ex;
        }
    }

    /**
     * Lets JavaMail compute a part's Content-* headers. The part's headers and data handler are
     * copied onto a throwaway MimeMessage with no session, and saveChanges updates that message's
     * headers. The resulting Content-* headers are then written back onto the same part, which is
     * returned changed rather than copied.
     */
    private MimeBodyPart forceHeaders(MimeBodyPart content) throws SMimeException {
        try {
            MimeMessage msg = new MimeMessage((Session) null);
            Header hdr;

            Enumeration e = content.getAllHeaders();

            // The data handler must be set before saveChanges so that Content-Type and
            // Content-Transfer-Encoding are derived from the actual content.
            msg.setDataHandler(content.getDataHandler());
            while (e.hasMoreElements()) {
                hdr = (Header) e.nextElement();
                msg.setHeader(hdr.getName(), hdr.getValue());
            }

            msg.saveChanges();

            e = msg.getAllHeaders();
            while (e.hasMoreElements()) {
                hdr = (Header) e.nextElement();

                // The case-insensitive prefix check keeps only Content-* headers, so message-level
                // headers that saveChanges adds, such as MIME-Version and Message-ID, never reach
                // the body part.
                String lower = hdr.getName().toLowerCase();
                if (lower.startsWith("content-")) {
                    content.setHeader(hdr.getName(), hdr.getValue());
                }
            }

            return content;
        } catch (MessagingException e) {
            throw new SMimeException(e);
        }
    }
    
}
