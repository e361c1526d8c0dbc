/*
 * Lets a blocking key-manager call wait for a certificate chosen in a window. open starts a
 * background polling thread, then hands the list and this handler to the window.
 * getSelectedCertificate then waits until the window calls setSelectedCertificate or cancel. Those
 * two calls raise the shared volatile flag chooseOrCancel, which both the waiting caller and the
 * background thread poll once a second.
 */
package com.cs.net.ssl;

import java.security.cert.X509Certificate;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CertSelectCallbackHandlerCSImpl implements ICertSelectCallbackHandler, Runnable{
   

    protected IWindowCertSelect window = null;
    /**
     * Set by setSelectedCertificate and cancel and cleared nowhere in this class, so after the
     * first choice or cancel every later wait returns at once.
     */
    protected volatile boolean  chooseOrCancel = false;
    protected X509Certificate   selectedCertificate     = null;
    
    protected Thread            runner = null;

    public CertSelectCallbackHandlerCSImpl(IWindowCertSelect window) {
        this.window = window;
    }
    
    @Override
    public void open(List<X509Certificate> listOfCertificates) {
        execute();
        window.open(listOfCertificates, this);
    }

    @Override
    public X509Certificate getSelectedCertificate() {
        // Polls instead of blocking on a lock, and an interrupt is only logged while the loop
        // keeps waiting. After a cancel the value returned is whatever was last set, which is null
        // if setSelectedCertificate never ran.
        while(!chooseOrCancel){ 
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Logger.getLogger(CertSelectCallbackHandlerCSImpl.class.getName()).log(Level.FATAL, null, ex);
            }
        }
        return selectedCertificate;
    }

    public boolean execute(){
        runner = new Thread(this);
        runner.start();
        return true;
    }
    
    @Override
    public void run() {
        Thread thisThread = Thread.currentThread();
        
        while(runner == thisThread){
            if(!chooseOrCancel){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
                }
            }
            else{
                runner = null;
                break;
            }
        }
        
    }
    
    @Override
    public void setSelectedCertificate(X509Certificate cert) {
        selectedCertificate = cert;
        chooseOrCancel = true;
    }

    @Override
    public void cancel() {
        chooseOrCancel = true;
    }
    
}
