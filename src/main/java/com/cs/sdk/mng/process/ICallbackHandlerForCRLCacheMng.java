/*
 * Callback contract the CRL retriever thread uses to report progress, keyed by its thread id.
 * setStopProcess comes with timings and the cached CRL on success, timings only when no CRL came
 * back, or the URL alone after an exception.
 */
package com.cs.sdk.mng.process;

import com.cs.security.pki.template.dto.CRLDto;

import java.util.Date;

public interface ICallbackHandlerForCRLCacheMng {

    static final long URL_CAN_NOT_BE_REACHED_MSG = 1;
    static final long URL_MALFORMED_MSG = 2;
    static final long RETRIEVER_EXCEPTION = 3;

    void setProcessStatus(long processId, String message);
    void setMessage(long processId, long messageType, String message, String url);
    void setStartProcess(long processId , String url);
    void setStopProcess(long processId, Date start, Date stop, CRLDto crlDto, String url);
    void setStopProcess(long processId, Date start, Date stop, String url);
    void setStopProcess(long processId, String url);
    
}
