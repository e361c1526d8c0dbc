package com.cs.util.io;

import java.io.OutputStream;

/**
 * Writes through to another stream with every line end (CR, LF or CRLF) made CRLF, as S/MIME
 * canonical text needs; the work is done by JavaMail's com.sun.mail.util.CRLFOutputStream.
 */
public class CRLFOutputStream extends com.sun.mail.util.CRLFOutputStream {

	public CRLFOutputStream(OutputStream in_out) {
		super(in_out);
	}
}
