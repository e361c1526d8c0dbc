package br.com.zenrovan.cd.acbio.service.entities.auth;

import java.io.Serializable;

/**
 * Credential of the requesting system (BasicParameters).
 */
public class Credential implements Serializable {

	private static final long serialVersionUID = 1L;
}
