package br.com.zenrovan.cd.acbio.service.entities.parser.output;

import java.io.Serializable;

/**
 * Person found by the biometric service (element of the personBioFound lists, RelMinutiaMatchVo.personBio).
 */
public class PersonBioVo implements Serializable {

	private static final long serialVersionUID = 1L;
}
