/*
 * Installs a certificate issued for a key already held in a Windows CSP container, as a
 * PrivilegedAction. run registers the bridge provider, decodes the PEM PKCS#7 text in p7b and
 * picks the end certificate. It installs that certificate against the CSP and container given to
 * the constructor, then installs the self-signed and CA certificates of the chain. The end
 * certificate is returned as PEM text and also stays in cert for getCert. MSCAPIException passes
 * through unchanged, other failures in the main steps are wrapped in RuntimeException, and chain
 * failures are only logged.
 */
package br.com.zenrovan.cd.applet.enroll.wrappers.mscapi;

import com.cs.crypto.RSAPrivateKeyCSBridgeToMSImpl;
import com.cs.mscapi.enroll.MSCAPIEnroll;
import com.cs.security.provider.CSBridgeToMSProvider;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMTypes;
import com.cs.util.error.GenericErrorList;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;
import com.cs.wrappers.load.MSCAPIException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class AcceptPkcs7ForMSCAPIAction implements PrivilegedAction<Object>  {
    protected String p7b = "";
    protected String containerId = "";
    protected String privateKeyProviderName = "CSBridgeToMSProvider"; // Nome que foi registrado no java.security
    protected String cspProviderName = "";
    protected String cert = "";
    protected boolean isSilent = false;
    protected long providerType = 1L;
    private Logger log = Logger.getLogger(AcceptPkcs7ForMSCAPIAction.class);
    
    
    public AcceptPkcs7ForMSCAPIAction(String p7b,String cspProviderName,String containerId,long providerType){
	// Defaults isSilent to false, which only affects how self-signed chain certificates are
	// installed.
	this(p7b,cspProviderName,containerId,providerType,false);
	
    }
    
    public AcceptPkcs7ForMSCAPIAction(String p7b,String cspProviderName,String containerId,long providerType,boolean isSilent){
	
	this.p7b = p7b;
	this.cspProviderName = cspProviderName;
	this.containerId = containerId;
	this.providerType = providerType;
	this.isSilent = isSilent;
    }
    
    public Object run() {
	
	try{

	    Provider provider = new CSBridgeToMSProvider();
	    // Security.addProvider adds nothing and returns -1 when a provider of the same name is
	    // already registered, so repeated runs keep a single registration.
	    Security.addProvider(provider);
	    
	    IErrorList errorList = new GenericErrorList();
	    PEM pems = new PEM();
	    Buffer decoded = pems.decodeToBin(p7b);
	    
	    ByteArrayInputStream bais = new ByteArrayInputStream(decoded.get());
	    BufferedInputStream bis = new BufferedInputStream(bais);
	
	    Collection<X509Certificate> collOfCerts = (Collection<X509Certificate>) X509CertificateHandlerSun.loadP7B(bis,errorList);
	    	
	    Certificate x509 = X509CertificateUtil.findEndCertificateInChain(collOfCerts);
	    	
	    PublicKey publicKey = null;
	    publicKey = x509.getPublicKey();
	    cert = pems.encodeToPEM(x509.getEncoded(), PEMTypes.none);	

	    // The key object is used here only for its CSP and container names, which
	    // installCertificate receives.
	    RSAPrivateKeyCSBridgeToMSImpl privateKey = new RSAPrivateKeyCSBridgeToMSImpl(cspProviderName,containerId);
	    	
	    MSCAPIEnroll msCAPIEnroll = new MSCAPIEnroll();
	    	
	    
	    log.info("Installing certificate");
	    	msCAPIEnroll.installCertificate(cert, privateKey.getProviderName(),privateKey.getContainerName(),providerType);
		    	
	    	// Chain installation has its own catch, so a failing chain certificate is only logged
	    	// and the end certificate, already installed, is still returned.
	    	try{
	    	    
	    	    Iterator<X509Certificate> itCert = collOfCerts.iterator();
			
			while (itCert.hasNext()){
				// This local cert shadows the field, so the field keeps the end certificate that
				// is returned below.
				X509Certificate cert = itCert.next();
				
				// Self-signed certificates go in with the root flag true and the caller's
				// isSilent, CA certificates that are not self-signed go in with both flags false,
				// and any other certificate is skipped.
				if (X509CertificateUtil.isSelfSigned(cert))
			    {
					msCAPIEnroll.installCertificateChain(pems.encodeToPEM(cert.getEncoded(),PEMTypes.none),privateKey.getProviderName(),true,isSilent);  //verifica folha ou raiz
			    }
			    else if (X509CertificateUtil.isCA(cert))
			    {
					msCAPIEnroll.installCertificateChain(pems.encodeToPEM(cert.getEncoded(),PEMTypes.none),privateKey.getProviderName(),false,false);	  //verifica folha ou raiz
			    }	
			}
	    	}
	    	catch (Exception ex){
	    		log.info("Erro na instalacao da cadeia: " + ex.getMessage());
	    	}
	    
	    log.info("Accept PKCS7 SUCCESS!");
		return cert;
		
	}
	catch (MSCAPIException ex){
		throw ex;
	}
	catch (Exception ex){
	    throw new RuntimeException(ex);
	}
    }
    
    ////////////////////////////////////////////////////////////////////////
    // getters/setter 

	public String getCert() {
		return cert;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}

	public String getContainerId() {
		return containerId;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

	public String getCspProvderName() {
		return cspProviderName;
	}

	public void setCspProvderName(String cspProvderName) {
		cspProviderName = cspProvderName;
	}

	public String getP7b() {
		return p7b;
	}

	public void setP7b(String p7b) {
		this.p7b = p7b;
	}
	
	public String getPrivateKeyProviderName() {
		return privateKeyProviderName;
	}
	
	public void setPrivateKeyProviderName(String privateKeyProviderName) {
		this.privateKeyProviderName = privateKeyProviderName;
	}
}
