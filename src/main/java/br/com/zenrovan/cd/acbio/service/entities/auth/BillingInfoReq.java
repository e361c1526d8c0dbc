package br.com.zenrovan.cd.acbio.service.entities.auth;

import java.io.Serializable;

/**
 * Billing information sent with every request (BasicParameters).
 */
public class BillingInfoReq implements Serializable {

	private static final long serialVersionUID = 1L;
}
