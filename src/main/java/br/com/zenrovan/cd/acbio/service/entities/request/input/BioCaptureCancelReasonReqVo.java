/*
 * Serializable request item linking a cancel reason id to a minutia type id, so a capture can
 * record why a given minutia type was cancelled.
 */
package br.com.zenrovan.cd.acbio.service.entities.request.input;

import java.io.Serializable;

public class BioCaptureCancelReasonReqVo implements Serializable {


	private static final long serialVersionUID = 2242918967797732628L;

	
	/**
	 * Both ids default to 0 when the no-argument constructor is used.
	 */
	private long idCancelReason = 0;
	
	private long idMinutiaType = 0;

	public BioCaptureCancelReasonReqVo() {
	}

	/**
	 * Takes the cancel reason id first and the minutia type id second; both are plain longs, so
	 * swapped arguments still compile.
	 */
	public BioCaptureCancelReasonReqVo(long idCancelReason, long idMinutiaType) {
		this.idCancelReason = idCancelReason;
		this.idMinutiaType = idMinutiaType;
	}

	/**
	 * @return the idCancelReason
	 */
	public long getIdCancelReason() {
		return idCancelReason;
	}

	/**
	 * @param idCancelReason the idCancelReason to set
	 */
	public void setIdCancelReason(long idCancelReason) {
		this.idCancelReason = idCancelReason;
	}

	/**
	 * @return the idMinutiaType
	 */
	public long getIdMinutiaType() {
		return idMinutiaType;
	}

	/**
	 * @param idMinutiaType the idMinutiaType to set
	 */
	public void setIdMinutiaType(long idMinutiaType) {
		this.idMinutiaType = idMinutiaType;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints both ids, so a default instance yields "BioCaptureCancelReasonReqVo
		// [idCancelReason=0, idMinutiaType=0]".
		return "BioCaptureCancelReasonReqVo [idCancelReason=" + idCancelReason + ", idMinutiaType=" + idMinutiaType
				+ "]";
	}
	
		
}
