package com.mibemex.gbsfingerprint;

/**
 * The colors used to highlight elements in displaying. Elements sample the
 * minutia and minutia match status.
 * 
 */
public class BiometricDisplayColors {
	
	/**
	 * Colors are plain ints. The defaults use the six-hex-digit form, e.g. 0xFF0000, and no range
	 * check is made anywhere.
	 */
	private int minutiae;
	private int matchedMinutiae;
	private int segment;
	private int matchedSegment;
	private int direction;
	private int matchedDirection;
	
	/**
	 * Minutiae, segments and direction each get their own default color. All three matched
	 * variants share 0xFF00FF, so matched elements look alike whatever their kind.
	 */
	public BiometricDisplayColors() {
		this.minutiae = 0xFF0000;
		this.matchedMinutiae = 0xFF00FF;
		this.segment = 0x00FF00;
		this.matchedSegment = 0xFF00FF;
		this.direction = 0x0000FF;
		this.matchedDirection = 0xFF00FF;
	}
	
	/**
	 * Instantiates a new BiometricDisplayColors.
	 * 
	 * @param minutiae the minutiae color
	 * @param matchedMinutiae the matched minutiae color
	 * @param segment the segment color
	 * @param matchedSegment the matched segment color
	 * @param direction the direction color
	 * @param matchedDirection the matched direction color
	 */
	public BiometricDisplayColors(int minutiae, int matchedMinutiae, int segment, int matchedSegment, int direction, int matchedDirection) {
		this.minutiae = minutiae;
		this.matchedMinutiae = matchedMinutiae;
		this.segment = segment;
		this.matchedSegment = matchedSegment;
		this.direction = direction;
		this.matchedDirection = matchedDirection;
	}

	/**
	 * Gets the minutiae color.
	 * 
	 * @return the minutiae color
	 */
	public int getMinutiae() {
		return minutiae;
	}

	/**
	 * Sets the minutiae color.
	 * 
	 * @param minutiae the new minutiae color
	 */
	public void setMinutiae(int minutiae) {
		// Any int is stored as given. The same holds for every setter below.
		this.minutiae = minutiae;
	}

	/**
	 * Gets the matched minutiae color.
	 * 
	 * @return the matched minutiae color
	 */
	public int getMatchedMinutiae() {
		return matchedMinutiae;
	}

	/**
	 * Sets the matched minutiae color.
	 * 
	 * @param matchedMinutiae the new matched minutiae color
	 */
	public void setMatchedMinutiae(int matchedMinutiae) {
		this.matchedMinutiae = matchedMinutiae;
	}

	/**
	 * Gets the segment.
	 * 
	 * @return the segment
	 */
	public int getSegment() {
		return segment;
	}

	/**
	 * Sets the segment color.
	 * 
	 * @param segment the new segment color
	 */
	public void setSegment(int segment) {
		this.segment = segment;
	}

	/**
	 * Gets the matched segment color.
	 * 
	 * @return the matched segment color
	 */
	public int getMatchedSegment() {
		return matchedSegment;
	}

	/**
	 * Sets the matched segment color.
	 * 
	 * @param matchedSegment the new matched segment color
	 */
	public void setMatchedSegment(int matchedSegment) {
		this.matchedSegment = matchedSegment;
	}

	/**
	 * Gets the direction color.
	 * 
	 * @return the direction color
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * Sets the direction color.
	 * 
	 * @param direction the new direction color
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Gets the matched direction color.
	 * 
	 * @return the matched direction color
	 */
	public int getMatchedDirection() {
		return matchedDirection;
	}

	/**
	 * Sets the matched direction color.
	 * 
	 * @param matchedDirection the new matched direction color
	 */
	public void setMatchedDirection(int matchedDirection) {
		this.matchedDirection = matchedDirection;
	}
}
