package com.cs.espolicy;

import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.net.www.protocol.http.HttpURLConnection;

/**
 * Supplies the loading routes for a CAdES signature policy. All of them end in the Buffer overload
 * of decodeAsn1, which this class inherits or leaves to a subclass. File names funnel into the
 * stream overload, which buffers the whole input into signPolicyFile before decoding.
 * downloadAndDecodeAsn1 records the URI and, only while no policy bytes are held, first tries a
 * repository file named after a SHA-1 digest of the URI. Otherwise it fetches the URI over HTTP,
 * decodes the result and writes the fetched bytes back to the repository. signPolicyFile is the
 * shared state that decides whether any lookup or download happens.
 */
public abstract class SignaturePolicyCAdES extends SignaturePolicy implements ISignaturePolicyCAdES {

    /**
     * Thrown inside a SignaturePolicyException when the URI cannot be parsed as a URL.
     */
    public static final long CAN_NOT_REACH_URL_ERROR = 0x64;
    /**
     * Added to the error list, not thrown, when the download yields no bytes.
     */
    public static final long SIGNATURE_POLICY_DOWNLOAD_ERROR = 0x65;
    /**
     * Null until the stream decode, a download or setSignPolicyFile fills it; while non-null,
     * downloadAndDecodeAsn1 skips both the repository and the network and returns false.
     */
    protected byte[] signPolicyFile = null;

    @Override
    public byte[] getSignPolicyFile() {
        return signPolicyFile;
    }

    /**
     * @param signPolicyFile the signPolicyFile to set
     */
    public void setSignPolicyFile(byte[] signPolicyFile) {
        this.signPolicyFile = signPolicyFile;
    }

    @Override
    public boolean decodeAsn1(String in_filename, IErrorList io_oErrorList) throws SignaturePolicyException {
        FileInputStream file = null;
        try {
            // The stream is closed in finally whether decoding returns or throws, and a close
            // failure is only logged at INFO; a missing file becomes a SignaturePolicyException
            // with DECODE_EXCEPTION.
            file = new FileInputStream(in_filename);
            return decodeAsn1(file, io_oErrorList);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(DECODE_EXCEPTION, this.getClass().getCanonicalName(),
                    "The file is empty");
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ex) {
                    Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.INFO, null, ex);
                }
            }
        }
    }

    @Override
    public boolean decodeAsn1(byte[] fileContent, IErrorList oErrorList) throws SignaturePolicyException {
        // Wraps the array for decoding without storing it in signPolicyFile, unlike the stream
        // overload.
        Buffer policy = new Buffer(fileContent);
        return decodeAsn1(policy, oErrorList);
    }

    @Override
    public boolean decodeAsn1(InputStream in_file, IErrorList io_oErrorList) throws SignaturePolicyException {
        try {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1; for example, a 10000-byte stream
            // arrives as 4096, 4096 and 1808 bytes. The caller keeps ownership of in_file, which
            // is not closed here.
            byte[] chunk = new byte[4096];
            for (int n = in_file.read(chunk); n != -1; n = in_file.read(chunk)) {
                content.write(chunk, 0, n);
            }
            // An empty input is rejected before signPolicyFile is touched, so any bytes held
            // earlier stay.
            if (content.size() <= 0) {
                throw new SignaturePolicyException(DECODE_EXCEPTION, this.getClass().getCanonicalName(),
                        "The file is empty");
            }
            // The bytes are stored before decoding, so signPolicyFile is set even if decoding then
            // returns false or throws.
            signPolicyFile = content.toByteArray();
            Buffer policy = new Buffer(signPolicyFile);
            return decodeAsn1(policy, io_oErrorList);
        } catch (IOException ex) {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(DECODE_EXCEPTION, this.getClass().getCanonicalName(),
                    "The file is empty");
        }
    }

    @Override
    public boolean downloadAndDecodeAsn1(String sigQualifierSPUri, IErrorList io_oErrorList)
            throws SignaturePolicyException {
        // A null repository location means no local lookup and no write-back.
        return downloadAndDecodeAsn1(sigQualifierSPUri, null, io_oErrorList);
    }
    @Override
    public boolean downloadAndDecodeAsn1(String sigQualifierSPUri, String signaturePolicyReposLocation, IErrorList io_oErrorList)
            throws SignaturePolicyException {
        try {
            // The URI is recorded first, even on the path where nothing is downloaded.
            setSignaturePolicyURL(sigQualifierSPUri);
            boolean ret = false;
            if (signPolicyFile == null) {
                if (signaturePolicyReposLocation != null) {
                    try {
                        // The repository file name is the hex form of the 20-byte SHA-1 digest of
                        // the URI's bytes in the default charset, plus ".der", so one URI always
                        // maps to one file.
                        MessageDigest md = MessageDigest.getInstance("SHA1");
                        md.update(sigQualifierSPUri.getBytes());
                        byte hash[] = md.digest();
                        String fileName = Hex.encode(hash);
                        // True ends the call. A false result falls through to the download, and
                        // any SignaturePolicyException, including a missing file, is swallowed
                        // below so the download is still tried.
                        if (this.decodeAsn1(signaturePolicyReposLocation + File.separator + fileName +".der", io_oErrorList)) {
                            return true;
                        }
                    } catch (SignaturePolicyException ex) {
                        // not usable from the local repository, download it instead
                    } catch (HexException ex) {
                        Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
                        throw new SignaturePolicyException(ex);
                    } catch (NoSuchAlgorithmException ex) {
                        Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
                        throw new SignaturePolicyException(ex);
                    }
                }
                // A malformed URI raises MalformedURLException, which the outer catch rethrows
                // with CAN_NOT_REACH_URL_ERROR.
                URL url = new URL(sigQualifierSPUri);
                signPolicyFile = retrieve(url);
                // An empty download is reported through the error list with return value false,
                // not as an exception.
                if (signPolicyFile == null) {
                    io_oErrorList.addError(SIGNATURE_POLICY_DOWNLOAD_ERROR,
                            "Can not download the Signature Policy from the URL {0}", "Check the URL",
                            this.getClass().getCanonicalName(), sigQualifierSPUri);
                    return false;
                }
                // The fetched bytes also go into the inherited encoded buffer, and that buffer is
                // what gets written to the repository.
                encoded = new Buffer(signPolicyFile);
                ret = decodeAsn1(encoded, io_oErrorList);
                // The repository copy is written whether decoding returned true or false; any
                // failure while writing or closing it is rethrown as SignaturePolicyException.
                if (signaturePolicyReposLocation != null) {
                    FileOutputStream fileOut = null;
                    try {
                        try {
                            MessageDigest md = MessageDigest.getInstance("SHA1");
                            md.update(sigQualifierSPUri.getBytes());
                            byte hash[] = md.digest();
                            String fileName = Hex.encode(hash);
                            fileOut = new FileOutputStream(signaturePolicyReposLocation + File.separator + fileName+".der");
                            fileOut.write(encoded.get());
                        }catch (FileNotFoundException ex) {
                            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
                            throw new SignaturePolicyException(ex);
                        } catch (IOException ex) {
                            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
                            throw new SignaturePolicyException(ex);
                        } catch (HexException ex) {
                            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
                            throw new SignaturePolicyException(ex);
                        } catch (NoSuchAlgorithmException ex) {
                            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
                            throw new SignaturePolicyException(ex);
                        }
                    } finally {
                        if (fileOut != null) {
                            try {
                                fileOut.close();
                            } catch (IOException ex) {
                                Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
                                throw new SignaturePolicyException(ex);
                            }
                        }
                    }
                }
            }
            // Reaches here as false when signPolicyFile was already set on entry, otherwise with
            // the decode result.
            return ret;
        } catch (MalformedURLException ex) {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(CAN_NOT_REACH_URL_ERROR, this.getClass().getCanonicalName(),
                    "Can not reach the URL to download", ex);
        }
    }

    /**
     * Issues a GET, reads the body byte by byte into a Buffer, and returns the bytes, or null
     * after a warning if none arrived. Every exception is logged at FATAL and wrapped, and the
     * connection is disconnected in finally.
     */
    private byte[] retrieve(URL url) throws SignaturePolicyException {
        Logger.getLogger(this.getClass().getCanonicalName()).log(Level.TRACE,
                "SignaturePolicyCAdES::retrieve(" + url.toString() + ")");
        // Open a generic HTTP connection to the server
        HttpURLConnection http = null;
        try {
            http = new HttpURLConnection(url, null);
            // Set the desired request method (GET, PUT, POST, HEAD, OPTIONS, ...)
            http.setRequestMethod("GET");
            // Only the connect phase is bounded, to 5000 ms; no read timeout is set here.
            http.setConnectTimeout(5000);
            // Start the connection
            http.connect();
            Buffer buffer = new Buffer();
            // At most 24,000,000 bytes are read; a longer body is cut at that count without an
            // error.
            for (int i = 0; i < 24000000; ++i) {
                int b = http.getInputStream().read();
                if (b == -1) {
                    break;
                }
                buffer.add(b);
            }
            byte[] content = buffer.get();
            if (content != null && content.length > 0) {
                return content;
            }
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.WARN,
                    "Can not reach the http connection to: " + url.toString());
        } catch (ProtocolException ex) {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, url.toString(), ex);
            throw new SignaturePolicyException(ex);
        } catch (IOException ex) {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, url.toString(), ex);
            throw new SignaturePolicyException(ex);
        } catch (Exception ex) {
            Logger.getLogger(SignaturePolicyCAdES.class.getName()).log(Level.FATAL, url.toString(), ex);
            throw new SignaturePolicyException(ex);
        } finally {
            if (http != null) {
                http.disconnect();
            }
        }
        return null;
    }
}
