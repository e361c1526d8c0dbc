package br.com.zenrovan.cd.acbio.service.entities.request.input;

import java.io.Serializable;

/**
 * User of the requesting system (userReqVo of the capture and search requests).
 */
public class UserSystemVo implements Serializable {

	private static final long serialVersionUID = 1L;
}
