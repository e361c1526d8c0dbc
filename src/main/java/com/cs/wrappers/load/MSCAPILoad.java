/*
 * Makes sure a native library bundled on the classpath exists, unchanged, in a folder under the
 * user's home directory, and returns that file's path. The constructor picks the 32- or 64-bit
 * resource from the os.arch property and derives the target path from the resource's file name.
 * checkCSPWrapperDLL creates the folder if needed. It then writes the resource out when the file
 * is missing or when its MD5 digest differs from the resource's digest. run wraps this check as a
 * PrivilegedAction and turns the checked exceptions into RuntimeException.
 */
package com.cs.wrappers.load;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedAction;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class MSCAPILoad implements PrivilegedAction {

    public static final String CSP_WRAPPER_DIR = System.getProperty("user.home") + "/CSCSPWrapper";

    private String cspWrapperPath;
    private String resource;

    private Logger log = Logger.getLogger(MSCAPILoad.class);


    public MSCAPILoad() {
        String osArch = System.getProperty("os.arch");

        // "x86" is matched exactly, while any value containing "64" (amd64 or aarch64, for
        // example) takes the 64-bit resource; any other architecture fails at construction.
        if (osArch.equals("x86")) {
            resource = "br/com/zenrovan/cd/resources/VALIDCSPWrapper32.dll";
        } else if (osArch.contains("64") || osArch.equals("amd64")) {
            resource = "br/com/zenrovan/cd/resources/VALIDCSPWrapper64.dll";
        } else {
            throw new RuntimeException("Architeture " + osArch + " not supported");
        }

        // Keeps only the text after the last slash, so the 64-bit resource lands at
        // CSP_WRAPPER_DIR/VALIDCSPWrapper64.dll.
        cspWrapperPath = CSP_WRAPPER_DIR + "/" + resource.substring(resource.lastIndexOf("/") + 1);
    }

    public void checkCSPWrapperDLL() throws FileNotFoundException, IOException, NoSuchAlgorithmException {
        File fDirectory = new File(CSP_WRAPPER_DIR);
        // mkdir creates only the last directory level, so the user's home directory must already
        // exist.
        if (!fDirectory.exists() && !fDirectory.mkdir()) {
            throw new IOException("Error creating directory: " + fDirectory.getAbsolutePath());
        }
        File checkFile = new File(cspWrapperPath);
        if (checkFile.exists()) {
            log.info(resource + " already exists.");
            InputStream fin = new FileInputStream(checkFile);
            MessageDigest md5HashFile = MessageDigest.getInstance("MD5");

            int read;
            byte[] buffer = new byte[1024];
            // Only the bytes actually read go into the digest, and the loop ends when read returns
            // -1 at end of stream.
            do{
                read = fin.read(buffer);
                if (read > 0){
                    md5HashFile.update(buffer, 0, read);
                }
            } while (read != -1);
            fin.close();
            byte[] fileDigest = md5HashFile.digest();

            InputStream in = getClass().getClassLoader().getResourceAsStream (resource);
            byte[] resourceBytes;
            try {
                resourceBytes = IOUtils.toByteArray(in);
            } finally {
                IOUtils.closeQuietly(in);
            }
            MessageDigest md5HashResource = MessageDigest.getInstance("MD5");
            md5HashResource.update(resourceBytes);
            byte[] resourceDigest = md5HashResource.digest();
            // The digests of the file and the resource are compared instead of their bytes, so any
            // change to either side forces a rewrite.
            if (!Arrays.equals(fileDigest, resourceDigest)){
                log.info("Hash MD5 of : " + resource+ " Not equals. DLL will be overwritten.");
                // The resource is written again only if the old file could be deleted; otherwise
                // the existing file stays in place.
                if (checkFile.delete()) {
                    createDLLFile(checkFile, resource);
                }
            } else {
                log.info("Hash MD5 of : " + resource+ " OK");
            }
        } else {
            log.info(resource + " not exists.");
            createDLLFile(checkFile, resource);
        }
    }

    private void createDLLFile(File dllFile, String resource) throws FileNotFoundException, IOException {
        InputStream in = getClass().getClassLoader().getResourceAsStream (resource);
        // getResourceAsStream returns null when the resource is not on the classpath, and that
        // case is reported here as FileNotFoundException.
        if (in == null){
            throw new FileNotFoundException(resource + " not found in package.");
        }
        try {
            byte[] bytes = IOUtils.toByteArray(in);
            OutputStream out = new FileOutputStream(dllFile);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        log.info("DLL " + dllFile.getAbsolutePath() +" created with success!");
    }

    public String getCspWrapperPath() {
        return cspWrapperPath;
    }

    @Override
    public Object run() {
        try {
            checkCSPWrapperDLL();
            return this.cspWrapperPath;
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        } catch (FileNotFoundException ex) {
            throw new RuntimeException(ex);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
