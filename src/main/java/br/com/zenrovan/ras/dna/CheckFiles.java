/*
 * Copies the native library matching the JVM's architecture from the classpath into a folder under
 * the user's home directory and remembers its path. run drives checkEnv, which picks the resource,
 * creates the folder and calls checkDLL, which always rewrites the file through createDLLFile.
 * Afterwards currentDLL holds the written path, or error and errorMessage describe the failure.
 */
package br.com.zenrovan.ras.dna;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivilegedAction;

import org.apache.commons.io.IOUtils;

public class CheckFiles implements PrivilegedAction<Object> {
	private long	  error 		     = 0;
	private String    errorMessage       = "";
	private String    currentDLL         = "";

	public long getError() {
		return error;
	}

	public void setError(long error) {
		this.error = error;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getCurrentDLL() {
		return currentDLL;
	}

	public void setCurrentDLL(String currentDLL) {
		this.currentDLL = currentDLL;
	}
	
	/**
	 * The whole resource is read into memory before the target is opened, so a missing resource
	 * throws before any file is created or truncated; both streams are closed in finally blocks.
	 */
	private void createDLLFile(String resource, File dllFile) throws FileNotFoundException, IOException {
		System.out.println("Gravando arquivo de dll");
		InputStream in = getClass().getClassLoader().getResourceAsStream(resource);
		if (in == null) {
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
	}
	
	public void checkDLL(String resource, String fileName) throws FileNotFoundException, IOException {
		System.out.println("Criando dll: " + fileName);
		
		File checkFile = new File(fileName);
		
		if (checkFile.exists() == false) {
			createDLLFile(resource, checkFile);
		} else {
			try {
				checkFile.delete();
				createDLLFile(resource, checkFile);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public void checkEnv() throws Exception {
		String resource = "";
		String filePath = "";
		
		String DNA_DIR = System.getProperty("user.home") + "\\ValidDNA";		
		
		String osArch = System.getProperty("os.arch");
		
		// Example: os.arch "amd64" fails the equality test but contains "64", so the 64-bit
		// resource is chosen; any name that is neither "x86" nor contains "64" ends in an
		// exception.
		if (osArch.equals("x86")) {
			System.out.println("Arquitetura 32 bits");
			resource = "br/com/zenrovan/ras/resource/ValidMachineDNA_V_1_0_1_0.dll";
			filePath = DNA_DIR + "\\" + "ValidMachineDNA_V_1_0_1_0.dll";
		} else if (osArch.contains("64") || osArch.equals("amd64")) {
			System.out.println("Arquitetura 64 bits");
			resource = "br/com/zenrovan/ras/resource/ValidMachineDNA_64_V_1_0_1_0.dll";
			filePath = DNA_DIR + "\\" + "ValidMachineDNA_64_V_1_0_1_0.dll";
		} else {
			throw new Exception("Architeture " + osArch + " not supported");
		}		
		
		System.out.println("Criando diretorio: " + DNA_DIR);
		File fDirectory = new File(DNA_DIR);		
		
	    if (!fDirectory.exists()) {    
		    // mkdir creates only this one level, so the home directory must already exist.
		    if (fDirectory.mkdir() == false) {
		    	throw new IOException("Error creating directory: " + fDirectory.getAbsolutePath());
		    }
	    }	    
	    
		checkDLL(resource, filePath);
		
		currentDLL = filePath;
	}
	
	@Override
	public Object run() {
		try {
			System.out.println("CheckFiles - PrivilegedAction");
			
			checkEnv();
			
			return new Boolean(true);
		} 
		catch (Exception e) {
			e.printStackTrace();
			
			// The Boolean result only signals success or failure; callers read the cause from
			// getError and getErrorMessage.
			setErrorMessage(e.getMessage());
			setError(Errors.ERROR_FUNCTION_FILES);
			return new Boolean(false);
		}
	}	
}
