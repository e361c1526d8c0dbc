package com.mibemex.gbsfingerprint;

/**
 * The comparison result.
 *
 */
public class VerificationResult {
	
	/**
	 * Both fields are set only in the constructor and there are no setters, so a result never
	 * changes after creation.
	 */
	private boolean matched;
	private int score;
	
	public VerificationResult(boolean matched, int score) {
		this.matched = matched;
		this.score = score;
	}
	
	/**
	 * Gets the matching result.
	 * 
	 * @return <code>true</code> if the fingerprints matched; <code>false</code> otherwise.
	 */
	public boolean hasMatched() {
		return matched;
	}
	
	/**
	 * Gets the score of the matching comparison.
	 * 
	 * @return The score of the comparison.
	 */
	public int getScore() {
		return score;
	}
}
