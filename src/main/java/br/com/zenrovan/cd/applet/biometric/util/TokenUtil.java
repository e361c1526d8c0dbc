/*
 * Turns one capture and a cpf into an opaque string. The image data goes into a single
 * MinutiaReqVo with fixed format fields. That entry goes into a PersonBioReqVo list, which is
 * wrapped in a BioCaptureProcessRequestVo, serialized with org.json and passed to
 * CipherUtil.getEnvelopedData.
 */
package br.com.zenrovan.cd.applet.biometric.util;

import br.com.zenrovan.cd.acbio.service.entities.request.input.BioCaptureProcessRequestVo;
import br.com.zenrovan.cd.acbio.service.entities.request.input.MinutiaReqVo;
import br.com.zenrovan.cd.acbio.service.entities.request.input.PersonBioReqVo;

import java.util.ArrayList;

import org.json.JSONObject;

public class TokenUtil {

	/**
	 * Builds the capture request as JSON and returns it as enveloped (encrypted) data.
	 */
	public static String getToken(CaptureInfo captureInfo, String cpf) throws Exception {
	
		// The list always holds exactly one entry, built from the single capture passed in.
		ArrayList<MinutiaReqVo> minutias = new ArrayList<MinutiaReqVo>();
		
		MinutiaReqVo minutia = new MinutiaReqVo();
				minutia.setIdMinutiaSource(1L);
				minutia.setIdMinutiaStandard(5L);
				minutia.setAlgorithmRed("WSQ20");
				// These format values are constants and do not depend on the capture; only the
				// line counts, WSQ image and template come from captureInfo.
				minutia.setBitsPerPrixel(8L);// 8 bits
				minutia.setCaptureRes(500L);// Resolução da digital
				minutia.setColorScale("256");
				minutia.setDensity(0L);
				minutia.setDensityX(0L);
				minutia.setDensityY(0L);
				minutia.setLinesX(captureInfo.getImageLinesX());
				minutia.setLinesY(captureInfo.getImageLinesY());				
				minutia.setMinutiaWsq(captureInfo.getWsqImage());			
				minutia.setMinutiaSize(0L);
				minutia.setIdMinutiaType(99L);
				minutia.setMinutiaTemplate(captureInfo.getTemplate());				
				minutia.setResolution(500L);
	
		minutias.add(minutia);
		
		PersonBioReqVo personBioVo = new PersonBioReqVo();
				       // The cpf is used as given and may be the empty string when capture was
				       // started without one.
				       personBioVo.setCpf(cpf);		
				       personBioVo.setMinutias(minutias);
	
		BioCaptureProcessRequestVo bioCaptureProcessRequestVo = new BioCaptureProcessRequestVo();
				bioCaptureProcessRequestVo.setPersonBioVo(personBioVo);

		// The org.json bean constructor builds the object from the request's public getters, so
		// the JSON fields follow those getters.
		JSONObject jsonObject = new JSONObject(bioCaptureProcessRequestVo);
		
		return CipherUtil.getEnvelopedData(jsonObject.toString());
	}
	
}
