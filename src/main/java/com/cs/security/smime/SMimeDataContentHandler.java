/*
 * Serializes a held MIME body part to a stream as a DataContentHandler. While encapsulate is
 * false, write passes the part to writeBodyPart, which rebuilds multipart bodies from their
 * headers, boundaries and children. Otherwise write hands the part straight to
 * MimeBodyPart.writeTo. The other four DataContentHandler methods each throw
 * UnsupportedOperationException.
 */
package com.cs.security.smime;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.activation.DataContentHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class SMimeDataContentHandler implements DataContentHandler {


    private static final String CERTIFICATE_MANAGEMENT_CONTENT = "application/pkcs7-mime; name=smime.p7c; smime-type=certs-only";
    private static final String DETACHED_SIGNATURE_TYPE = "application/pkcs7-signature; name=smime.p7s; smime-type=signed-data";
    private static final String ENCAPSULATED_SIGNED_CONTENT_TYPE = "application/pkcs7-mime; name=smime.p7m; smime-type=signed-data";
    
    private MimeBodyPart content = null;
    /**
     * Defaults to false, so write uses writeBodyPart unless this is set.
     */
    private boolean encapsulate;
    
    
    
    public SMimeDataContentHandler( MimeBodyPart content){
        this.content=content;
        // The getter results are discarded, and a MessagingException is only logged, so the
        // handler is still built around the part.
        try {
            this.content.getContentType();
            this.content.getFileName();
            this.content.getDisposition();
        } catch (MessagingException ex) {
            Logger.getLogger(SMimeDataContentHandler.class.getName()).log(Level.FATAL, null, ex);
        }
    }
    
    

 
    /**
     * For a multipart body, writes the part's own headers, then each child recursively between
     * boundary lines, then the closing boundary. Children must be MimeBodyPart, or
     * the cast fails.
     */
    private void writeBodyPart(OutputStream out, MimeBodyPart bodyPart) throws IOException, MessagingException {
        if (bodyPart.getContent() instanceof Multipart) {
            Multipart mp = (Multipart) bodyPart.getContent();
            ContentType contentType = new ContentType(mp.getContentType());
            // The delimiter is the boundary parameter with a leading "--". For boundary abc, each
            // child is preceded by "--abc" plus CRLF, and the body ends with "--abc--" plus CRLF.
            String boundary = "--" + contentType.getParameter("boundary");

            Enumeration headers = bodyPart.getAllHeaderLines();
            while (headers.hasMoreElements()) {
                // Header lines are written as ISO-8859-1 with CRLF endings, and the empty line
                // written after them ends the header block.
                out.write((headers.nextElement() + "\r\n").getBytes("ISO-8859-1"));
            }
            out.write("\r\n".getBytes("ISO-8859-1"));

            for (int i = 0; i < mp.getCount(); i++) {
                out.write((boundary + "\r\n").getBytes("ISO-8859-1"));
                writeBodyPart(out, (MimeBodyPart) mp.getBodyPart(i));
                // The CRLF after each child separates its last line from the next boundary line.
                out.write("\r\n".getBytes("ISO-8859-1"));
            }
            out.write((boundary + "--\r\n").getBytes("ISO-8859-1"));
        } else {
            // A part that is not multipart is written by JavaMail together with its own headers.
            bodyPart.writeTo(out);
        }

    }
    
    
    public void write(OutputStream out) throws IOException {
        try {
            // A null content writes nothing and returns normally.
            if (content != null) {
                if (!encapsulate) {
                    writeBodyPart(out, content);
                } else {
                    content.writeTo(out);
                }
            }
        } catch (MessagingException ex) {
            // The exception is logged and rethrown as an IOException, so the caller sees the failure.
            Logger.getLogger(SMimeDataContentHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new IOException(ex);
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // An activation framework call that reaches this method or any of the three below fails at
        // runtime, so only write(OutputStream) produces output.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getTransferData(DataFlavor arg0, DataSource arg1) throws UnsupportedFlavorException, IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getContent(DataSource arg0)throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void writeTo(Object arg0, String arg1, OutputStream arg2) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
