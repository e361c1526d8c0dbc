/*
 * Runs a background thread that keeps one CA's CRL current in the shared CRLCacheMng cache.
 * execute starts the thread. run loops while runner still names that thread, calls retrieve on the
 * first pass and whenever the held CRL's nextUpdate has passed, then sleeps for timeInterval.
 * retrieve tries the distribution points in list order, stores the first CRL obtained through
 * CRLCacheMng and derives the next sleep from that CRL's update times. Progress and failures go to
 * the optional callback, keyed by the thread id, and stop ends the loop by clearing runner and
 * interrupting the sleep.
 */
package com.cs.sdk.mng.process;

import com.cs.sdk.mng.CRLCacheMng;
import com.cs.security.cert.CRLRetriever;
import com.cs.security.cert.CRLRetrieverException;
import com.cs.security.pki.template.dto.CRLDto;
import com.cs.security.pki.template.dto.CollOfDistributionPointOfCRLsDto;
import com.cs.security.pki.template.dto.DistributionPointOfCRLDto;
import com.cs.security.x509.CRLHandlerSun;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.X509CRL;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CRLCacheRetrieverMngProcess implements Runnable {
    
    
    /**
     * Set by execute and cleared by stop; getId and every callback call read its id, so execute
     * must have run before them.
     */
    protected Thread runner = null;
    /**
     * Count of consecutive failed passes; reset to 0 only when retrieve obtains a CRL.
     */
    protected long attempties = 0;
    /**
     * Milliseconds to sleep between passes. It starts at one second, is set from the CRL update
     * times on success, and is forced to one minute when no CRL is held or a pass fails.
     */
    protected long timeInterval = 1 * 1000;
    /**
     * Cache entry for the last CRL retrieved; null before the first retrieval, after expiry and
     * after the CA is dropped from the cache.
     */
    protected CRLDto crlDto         = null;
    protected CollOfDistributionPointOfCRLsDto collOfDistPoint  = null;
    protected ICallbackHandlerForCRLCacheMng callback       = null;
    private static final Logger logger = Logger.getLogger(CRLCacheRetrieverMngProcess.class);
    
    public CRLCacheRetrieverMngProcess(CollOfDistributionPointOfCRLsDto collOfDistPoint, ICallbackHandlerForCRLCacheMng callback){
        this.collOfDistPoint    = collOfDistPoint;
        this.callback           = callback;
    }
    
    /**
     * Always returns true. Calling it again replaces runner, so only the newest thread keeps
     * looping and the older one exits after its current pass.
     */
    public boolean execute(){
        runner = new Thread(this);
        runner.start();
        return true;
    }
    
    /**
     * Id of the worker thread, also used as the processId given to the callback; runner is null
     * until execute runs.
     */
    public long getId() {
        return runner.getId();
    }
    
    public void run() {
        Thread thisThread = Thread.currentThread();
        try{
            while (runner == thisThread){
                try {
                    if (callback != null){
                        callback.setProcessStatus(runner.getId(), "rodando");
                    }

                    // A held CRL is fetched again only once its nextUpdate is in the past. crlDto
                    // is cleared first, so if retrieve fails the next pass takes the first-time
                    // branch and retries.
                    if ((crlDto != null) && (crlDto.getCrl() != null)){
                        if (crlDto.getNextUpdate().before(new Date())){
                            crlDto = null;
                            retrieve();
                        }
                    } else {
                        //Primeira vez - Busca a CRL
                        retrieve();
                    }

                    if (callback != null){
                        callback.setProcessStatus(runner.getId(), "dormindo");
                    }
                    
                    // With a CRL held, the sleep keeps its current value from retrieve or from the
                    // last failure; the log prints the CRL number in hexadecimal via
                    // CRLHandlerSun.
                    if (crlDto != null){
                        CRLHandlerSun crlHandler = new CRLHandlerSun(crlDto.getCrl());    
                        logger.info("CRLCacheRetrieverMngProcess - sleep " +
                                " - crlDto.getThisUpdate() = " + crlDto.getThisUpdate() +
                                " crlDto.getNextUpdate() =" + crlDto.getNextUpdate() +
                                " IssuerDN() = " + crlDto.getCrl().getIssuerDN().getName() +
                                " crlDto.getCrlNumber() = " + crlHandler.getCRLNumber().toString(16) +
                                " - timeInterval = " + String.valueOf(timeInterval));
                    } else {
                        // Without a CRL, poll again after one minute.
                        timeInterval = 1 * 60 * 1000;
                        logger.info("CRLCacheRetrieverMngProcess - sleep " +
                                " - CRLDto is null" +
                                " - timeInterval = " + String.valueOf(timeInterval));
                    }
                    // stop interrupts this sleep. The InterruptedException lands in the catch
                    // below, and the loop then exits because runner no longer matches this thread.
                    Thread.sleep(timeInterval);


                } catch ( Exception e){
                    // Any failure of a pass is counted and the thread keeps running, including a
                    // retrieve that found no CRL or an interrupted sleep.
                    logger.error("CRLCacheRetrieverMngProcess  - erro - attempties = " + String.valueOf(attempties), e);
                    // The post-increment compares the old count. Removal first happens on the
                    // twelfth consecutive failure (old count 11 > 10). It repeats on every later
                    // failure until a retrieval succeeds and resets the count.
                    if (attempties++ > 10){
                        logger.error("CRLCacheRetrieverMngProcess - attempties greater than 10");
                        // The first distribution point's URL is the key for removing the CA from
                        // the cache; with an empty list nothing is removed.
                        if (collOfDistPoint.getListOfDistributionPointOfCRLs().size() > 0){
                            String distPoint = collOfDistPoint.getListOfDistributionPointOfCRLs().get(0).getUrl();
                            logger.error("CRLCacheRetrieverMngProcess - crl NOT Found - remove CA from cache. distPoint = " + distPoint);
                            CRLCacheMng.getInstance().removeCAFromTheCache(distPoint);
                            crlDto = null;
                         
                        }
                    } 
                    // Retry after one minute whatever the failure.
                    timeInterval = 1 * 60 * 1000;    //1 minuto
                }
            }
        } catch(Exception ex) {
            // Reached only when the failure handling itself throws, for example from the cache
            // removal, and the thread then ends.
            logger.fatal("CRLCacheRetrieverMngProcess  - erro FATAL thread sera terminada", ex);
        } // catch
        } // sub
                        
    /**
     * Retrieve CRL from Distribution Point and add in the cache
     * if the CRL was not find will be thrown an Exception.
     * @throws Exception
    */
    private void retrieve() throws Exception {
        // A null CRL, a CRLRetrieverException or a malformed URL is reported to the callback and
        // logged, and the loop goes on to the next point. Any other exception, such as one from
        // the cache, propagates to run.
        boolean crlFound = false;
            for (Iterator it = (collOfDistPoint.getListOfDistributionPointOfCRLs().iterator()); it.hasNext();) {
                DistributionPointOfCRLDto distPointDto = (DistributionPointOfCRLDto)it.next();

                try{
                    // Start time of this attempt, passed to the callback and used as "now" in the
                    // freshness check below.
                    Date now = new Date();
                    if (callback != null){
                        callback.setStartProcess(runner.getId(), distPointDto.getUrl());
                    }
                    URL url = new URL(distPointDto.getUrl());
                    CRLRetriever crlRetriever = new CRLRetriever();
                    X509CRL crl = crlRetriever.retrieve(url);
                    if (crl != null){
                        crlFound = true;
                        crlDto = CRLCacheMng.getInstance().addCRLInCache(crl);

                        // Example: an already stale CRL whose nextUpdate lies 6 hours after its
                        // thisUpdate gives a 6-hour sleep. A current CRL whose nextUpdate is 4
                        // hours away gives a 4-hour sleep, so run wakes as it expires.
                        if (crl.getNextUpdate().before(now)){
                            //Se a CRL retornada não esta atualizada
                            //espera o intervalo entre thisUpdate e nextUpdate
                            timeInterval = (crl.getNextUpdate().getTime() - crl.getThisUpdate().getTime());
                        } else {
                            //Se esta atualizada -
                            //Sera atualizada novamente no nextUpdate
                            timeInterval = (crl.getNextUpdate().getTime() - now.getTime());
                        }

                        Date endRetrieve = new Date();
                        if (callback != null){
                            callback.setStopProcess(runner.getId(), now, endRetrieve, crlDto, distPointDto.getUrl());
                        }
                        // Success clears the failure count, and break stops later points from
                        // replacing this CRL.
                        attempties = 0;
                        break;
                    } else {
                        Date endRetrieve = new Date();
                        if (callback != null){
                            callback.setStopProcess(runner.getId(), now, endRetrieve, distPointDto.getUrl());
                        }
                        if (callback != null){
                            callback.setMessage(runner.getId(), ICallbackHandlerForCRLCacheMng.URL_CAN_NOT_BE_REACHED_MSG,
                                    "A URL no ponto de distribuição:" + distPointDto.getUrl() + ", não pôde ser alcançada", distPointDto.getUrl());
                        }
                        Logger.getLogger(CRLCacheRetrieverMngProcess.class.getName()).log(Level.INFO, "The CRL at URL:" + distPointDto.getUrl() + " can not be reached");
                    }

                } catch(CRLRetrieverException ex){
                    if (callback != null){
                        callback.setStopProcess(runner.getId(), distPointDto.getUrl());
                    }
                    if (callback != null){
                        callback.setMessage(runner.getId(), ICallbackHandlerForCRLCacheMng.RETRIEVER_EXCEPTION, 
                                ex.getLocalizedMessage(), distPointDto.getUrl());
                    }
                    Logger.getLogger(CRLCacheRetrieverMngProcess.class.getName()).log(Level.FATAL, null, ex);
                } catch(MalformedURLException ex){
                    if (callback != null){
                        callback.setStopProcess(runner.getId(), distPointDto.getUrl());
                    }
                    if (callback != null){
                        callback.setMessage(runner.getId(), ICallbackHandlerForCRLCacheMng.URL_MALFORMED_MSG, 
                            "A URL:" + distPointDto.getUrl() + ", está incorreta", distPointDto.getUrl());
                    }
                    Logger.getLogger(CRLCacheRetrieverMngProcess.class.getName()).log(Level.FATAL, null, ex);
                }
            }
            // If there is no CRL in the collection has been obtained then thrown an Exception
            if (!crlFound){
                  // Also thrown when the list is empty; run counts it as a failed pass.
                  throw new Exception ("crl NOT FOUND");
            }
        }

    /**
     * Must follow execute, since runner is used directly.
     */
    public void stop() {
        logger.info("CRLCacheRetrieverMngProcess::stop thread runner.getId() = " + String.valueOf(runner.getId()));
        Thread.yield();
        Thread stopped = runner;
        // runner is cleared before the interrupt, so when the interrupted sleep returns control to
        // run the loop condition already fails.
        runner = null;
        stopped.interrupt();
    }
}
