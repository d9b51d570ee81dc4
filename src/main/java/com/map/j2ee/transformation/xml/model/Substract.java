/*
 * Cuts a substring out of a value using 1-based, inclusive begin and end positions. A missing
 * begin means the first character and a missing end means the last. The bounds are read from the
 * resolved reference, so a referenced Substract's bounds replace this object's own. String input
 * gives a String, StringBuffer input gives a new StringBuffer, and any other value is cut from its
 * toString text.
 */
package com.map.j2ee.transformation.xml.model;

public class Substract extends SingleValueSingleElementTransform 
 {

	private Integer cBeginIndex;

	private Integer cEndIndex;
	
	/**
	 * Uses the resolved reference, which is this object when there is no ref. A null begin means
	 * position 1.
	 */
	private int getBeginIndexInt() {
		
		return (getRefTrans().getBeginIndex() == null) ? 1 : getRefTrans().getBeginIndex().intValue();
	}

	/**
	 * A null end means the value's length, so bounds (7, null) on a 10-character string give
	 * substring(6, 10).
	 */
	private int getEndIndexInt(int pLongObject) {
		
		return (getRefTrans().getEndIndex() == null) ? (pLongObject) : getRefTrans().getEndIndex().intValue();
	}
	
	public Integer getBeginIndex() {

		return cBeginIndex;

	}

	public final void setBeginIndex(Integer pBeginIndex) {

		// Zero or negative values are stored as null, so a begin of 0 behaves as position 1.
		cBeginIndex = ((pBeginIndex == null) ? null
				: ((pBeginIndex.intValue() <= 0) ? null : new Integer(pBeginIndex
						.intValue())));

	}

	public Integer getEndIndex() {

		return ((this.cEndIndex == null) ? null : new Integer(this.cEndIndex.intValue()));		

	}

	public final void setEndIndex(Integer pEndIndex) {

		this.cEndIndex = ((pEndIndex == null) ? null
				: ((pEndIndex.intValue() <= 0) ? null : new Integer(pEndIndex
						.intValue())));

	}
		
	public Object transformValue(Object pInValue) {

		Object substring = null;

		if (pInValue != null) {

			// Only the begin is shifted to Java's 0-based, end-exclusive indexing, because a
			// 1-based inclusive end is the same number. For example, (5, 10) on "1234567890" gives
			// substring(4, 10), which is "567890". An end past the length, or a begin-1 greater
			// than the end, throws IndexOutOfBoundsException.
			if (pInValue instanceof String) {

				substring = ((String) pInValue).substring(getBeginIndexInt() - 1,
						(getEndIndexInt(((String) pInValue).length())));

			} else if (pInValue instanceof StringBuffer) {

				// The StringBuffer type is kept for the result; values of other types become a
				// String.
				substring = new StringBuffer(((StringBuffer) pInValue).substring(getBeginIndexInt() - 1,
						getEndIndexInt(((StringBuffer) pInValue).length())));

			} else {

				String inValueString = pInValue.toString();

				substring = inValueString.substring(getBeginIndexInt() - 1,
						getEndIndexInt(inValueString.length()));

			}

		}

		return substring;

	}
	
	/**
	 * Any bounds are accepted, including none at all.
	 */
	protected boolean isValidRule() {
		
		return true;
		
	}

	public Substract() {		
		
		super();
			
	}
	
	public Substract(String pName, String pRef, String pInputAttribute, String pOutputAttribute, Integer pBeginIndex, Integer pEndIndex) {		
		
		super(pName, pRef, pInputAttribute, pOutputAttribute);			
		setBeginIndex(pBeginIndex);		
		setEndIndex(pEndIndex);			
		
	}
	
	public Substract(String pInputAttribute, String pOutputAttribute, Integer pBeginIndex, Integer pEndIndex) {		
		
		super(pInputAttribute, pOutputAttribute);			
		setBeginIndex(pBeginIndex);		
		setEndIndex(pEndIndex);			
		
	}
	
	public Substract(Integer pBeginIndex, Integer pEndIndex) {		
		
		super();
		setBeginIndex(pBeginIndex);		
		setEndIndex(pEndIndex);			
		
	}
	
	private Substract getRefTrans() {
		
		return (Substract) getRefTransform();
		
	}


}
