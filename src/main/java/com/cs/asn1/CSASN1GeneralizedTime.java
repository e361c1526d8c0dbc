package com.cs.asn1;

import com.cs.util.date.DateTime;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

/**
 * implement the functionality of managing the generalizedTime functions<BR>
 * gmt time conversions<BR>
 *
 */

public class CSASN1GeneralizedTime extends CSASN1DType
{
    
    
    /**
     * length of encodded generalizedTime value is not correct and thus it
     * cannot be interpreted as generalizedTime data type
     */
    public static final long GENERALIZEDTIME_LENGTH_IS_NOT_CORRECT_EXCEPTION
	= 1000;


    /**
     * generalizedTime value has malformed dateTime string that cannot
     * be interpreted as generalizedTime data type
     */
    public static final long GENERALIZEDTIME_MALFORMED_STRING_EXCEPTION
	= 1001;


    /**
     * generalizedTime value has malformed dateTime string that cannot
     * be interpreted as generalizedTime data type, not only is malformed but
     * also the string does not contain a known pattern to be formated
     */
    public static final long GENERALIZEDTIME_MALFORMED_STRING_UNKNOW_FORMAT_EXCEPTION
	= 1002;


    /**
     * generalizedTime string seems to be right, but when decompossed in
     * their chunks an error into these values do not permite form a date
     */
    public static final long GENERALIZEDTIME_ERROR_DATETIME_IS_NOT_VALID
	= 1005;

    
    /**
     * create a object that will be implemented as generalizedTime<BR>
     */
    public CSASN1GeneralizedTime ()
    {
	// Universal class, primitive form, tag 24: the ASN.1 identifier for GeneralizedTime.
	classType = 0;
	primitiveOrConstruct =  0;
	derPrimitiveOrConstruct =  0;
	tagNumber = 24;
	name = "GENERALIZEDTIME";
    }
    
    

    /**
     * create a object that will be implemented as generalizedTime<BR>
     *
     * @param in_copy object that will be impresend as constant
     */
    public CSASN1GeneralizedTime (CSASN1GeneralizedTime in_copy)
    {
	super(in_copy);
    }




    /**
     * assign a value in string format to the datetime<BR>
     * the string is checked against the known generalizedTime layouts
     * and stored as given<BR>
     * if the format is malformed of such way that cannot be
     * interpretabled an error occour<BR>
     * generalizedTime value as string must contain at least 15 chars,
     * giving error in any case que not that
     *
     * @param in_value string of the generalizedTime for the element that
     * is equivalent to the same size value of encoded generalizedTime value
     *
     */
    public void setValueAsString (String in_value)
	throws CSASN1Exception
    {
	try {
	    // in_value must have at least 15 chars
	    if ( in_value.length() < 15 ) {
		// exception 'Invalid length of generalizedTime  
		throw new CSASN1Exception
		    (GENERALIZEDTIME_LENGTH_IS_NOT_CORRECT_EXCEPTION,
		     getClass().getCanonicalName(),
		     "CSASN1GeneralizedTimeLengthIsNotCorrectException"
		     );
	    }

	    // Parsing serves only as a format check; what is stored at the end is in_value itself.
	    DateTime l_datetime = new DateTime();
	    String l_tmp = "";

                // Only the first occurrence of each marker counts, and '-' is searched before '+'.
                // Index 14 is the first position after the 14 digits "yyyyMMddHHmmss".
                int posOfZ = in_value.indexOf("Z");
                int posOfDot = in_value.indexOf(".");
                int posOfSignal = -1;
                posOfSignal = in_value.indexOf("-");
                if (posOfSignal <0)
                    posOfSignal = in_value.indexOf("+");
              // Z right after the seconds, e.g. "20021122021520Z". The last character is cut off
              // before parsing.
              if (posOfZ==14) {
                l_datetime.setDateTime(in_value.substring(0,in_value.length()-1), "yyyyMMddHHmmss");
                l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmssZ");
              }
              else if (posOfDot==14) {
                // Length 16 is one fraction digit with no zone, e.g. "20021122021520.4".
                if (in_value.length()==16) {
                    l_datetime.setDateTime(in_value.substring(0,in_value.length()), "yyyyMMddHHmmss.S");
                    l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.S");
                }
                else if (in_value.length()<16) {
                    throw new CSASN1Exception
                    (GENERALIZEDTIME_MALFORMED_STRING_EXCEPTION,
                    getClass().getCanonicalName(),
                    "CSASN1GeneralizedTimeMalformedStringException"
                    );
                }
                else if (in_value.length()==17){
                    if (posOfZ==16) {
                        l_datetime.setDateTime(in_value.substring(0,in_value.length()-1), "yyyyMMddHHmmss.S");
                        l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.SZ");
                    }
                    else if (posOfSignal == 16) {
                        throw new CSASN1Exception
                        (GENERALIZEDTIME_MALFORMED_STRING_EXCEPTION,
                        getClass().getCanonicalName(),
                        "CSASN1GeneralizedTimeMalformedStringException"
                        );
                    }
                    else {
                        l_datetime.setDateTime(in_value.substring(0,in_value.length()), "yyyyMMddHHmmss.SS");
                        l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.SS");
                    }
                }
                else if (in_value.length()==18){
                    if (posOfZ==17) {
                        l_datetime.setDateTime(in_value.substring(0,in_value.length()-1), "yyyyMMddHHmmss.SS");
                        l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.SSZ");
                    }
                    else if (posOfSignal == 17) {
                        throw new CSASN1Exception
                        (GENERALIZEDTIME_MALFORMED_STRING_EXCEPTION,
                        getClass().getCanonicalName(),
                        "CSASN1GeneralizedTimeMalformedStringException"
                        );
                    }
                    else {
                        l_datetime.setDateTime(in_value.substring(0,in_value.length()), "yyyyMMddHHmmss.SSS");
                        l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.SSS");
                    }
                }
                else if (in_value.length()==19){
                    if (posOfZ==18) {
                        l_datetime.setDateTime(in_value.substring(0,in_value.length()-1), "yyyyMMddHHmmss.SSS");
                        l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.SSSZ");
                    }
                    else if (posOfSignal == 18) {
                        throw new CSASN1Exception
                        (GENERALIZEDTIME_MALFORMED_STRING_EXCEPTION,
                        getClass().getCanonicalName(),
                        "CSASN1GeneralizedTimeMalformedStringException"
                        );
                    }
                    else {
                        l_datetime.setDateTime(in_value.substring(0,in_value.length()), "yyyyMMddHHmmss.SSSS");
                        l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.SSSS");
                    }
                }
                else if (in_value.length()==20) {
                    if (posOfZ==19) {
                        l_datetime.setDateTime(in_value.substring(0,in_value.length()-1), "yyyyMMddHHmmss.SSSS");
                        l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.SSSSZ");
                    }
                    else if (posOfSignal == 19) {
                        throw new CSASN1Exception
                        (GENERALIZEDTIME_MALFORMED_STRING_EXCEPTION,
                        getClass().getCanonicalName(),
                        "CSASN1GeneralizedTimeMalformedStringException"
                        );
                    }                    
                    else {
                        throw new CSASN1Exception
                        (GENERALIZEDTIME_MALFORMED_STRING_EXCEPTION,
                        getClass().getCanonicalName(),
                        "CSASN1GeneralizedTimeMalformedStringException"
                        );
                    }
                }
                else if (in_value.length()==21) {
                    l_datetime.setDateTime(in_value.substring(0,in_value.length()), "yyyyMMddHHmmss.SZ");
                    l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.SZ");
                }
                else if (in_value.length()==22) {
                    l_datetime.setDateTime(in_value.substring(0,in_value.length()), "yyyyMMddHHmmss.SSZ");
                    l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.SSZ");
                }
                else if (in_value.length()==23) {
                    l_datetime.setDateTime(in_value.substring(0,in_value.length()), "yyyyMMddHHmmss.SSSZ");
                    l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.SSSZ");
                }
                else if (in_value.length()==24) {
                    l_datetime.setDateTime(in_value.substring(0,in_value.length()), "yyyyMMddHHmmss.SSSSZ");
                    l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmss.SSSSZ");
                }
                else {
                    throw new CSASN1Exception
                    (GENERALIZEDTIME_MALFORMED_STRING_EXCEPTION,
                    getClass().getCanonicalName(),
                    "CSASN1GeneralizedTimeMalformedStringException"
                    );
                }
              
              }
              else if (posOfSignal==14){
                l_datetime.setDateTime(in_value, "yyyyMMddHHmmssZ");
                l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmssZ");
              }
              else {                
                throw new CSASN1Exception
                    (GENERALIZEDTIME_MALFORMED_STRING_EXCEPTION,
                    getClass().getCanonicalName(),
                    "CSASN1GeneralizedTimeMalformedStringException"
                    );
              }
	    // The stored bytes are the input exactly as given, not a normalized form, encoded with the
	    // platform default charset.
	    super.
		setValue( new Buffer( in_value.getBytes() ) );
	} catch (CSASN1Exception ex) {
	    // Rethrown as is so callers see the specific malformed or length code instead of the
	    // generic code 1.
	    throw ex;
	} catch (Exception except) {
	    throw new CSASN1Exception
		( 1L,
		  getClass().getCanonicalName(),
		  "setValueAsString exception.",
		  except
		  );
	}
    }



    /**
     * assign a value of type of datetime generalizedTime to the CSASN1DType
     * taking its timestamp as "yyyyMMddHHmmss.SSSSZ" and reducing it to
     * the form "yyyyMMddHHmmssZ"
     *
     * @param in_value datetime value tooken as event of creation system
     *
     */
    public void setValueAsDateTime (DateTime in_value)
	throws CSASN1Exception
    {
	try {
		// The timestamp is taken at zero offset, e.g. "20021122021520.4500+0000", and reduced to
		// "20021122021520Z".
		String l_tmp =
		    getValueFormatedAsGeneralizedTime( in_value.getTimestampGMT("yyyyMMddHHmmss.SSSSZ") );
	    super.
		setValue( new Buffer( l_tmp.getBytes() ) );
            
	} catch (Exception except) {
	    throw new CSASN1Exception
		( 1L,
		  getClass().getCanonicalName(),
		  "setValueAsDateTime exception.",
		  except
		  );
	}
    }


    /**
     * Get a value in string format of the ASN.1 generalizedTime element
     * @return string value of a stored value as an ASN.1 generalizedTime 
     * element
     */
    public String getValueAsString ()
	throws CSASN1Exception
    {
	try {
	    String l_tmp = "";
	    // An empty value yields "" instead of an exception.
	    if ( value.size() > 0 ) {
		l_tmp = value.getAsString();
	    }
	    return l_tmp;
	} catch (Exception except) {
	    throw new CSASN1Exception
		( 1L,
		  getClass().getCanonicalName(),
		  "getValueAsString exception.",
		  except
		  );
	}
    }


    /**
     * return a datetime element set as in the element implement as object
     * of DateTime at ASN.1 of generalizedTime as simple string based on a pure
     * ASN.1 generalizedTime normal string (ex. 20021122021520Z for a format
     * "yyyyMMddHHmmssZ" or 20021122021520.45Z for a format
     * "yyyyMMddHHmmss.SSZ")
     * @return datetime structure set to value equivalent to its definition
     * in ASN.1 generalizedTime element
     */
    public DateTime getValueAsDateTime ()
	throws CSASN1Exception
    {
	try {
	    DateTime l_date = new DateTime();
	    if ( value.size() > 0 ) {
		// Passing the stored string through a fresh instance re-runs the format check. A malformed
		// stored value throws, wrapped with code 1. An empty value returns a new DateTime
		// untouched.
		CSASN1GeneralizedTime l_tmp = new CSASN1GeneralizedTime();
		l_tmp.setValueAsString(value.getAsString());
		l_date.setDateTimeAsGeneralizedTime( l_tmp.getValueAsString() );
	    }
            
	    return l_date;
	} catch (Exception except) {
	    throw new CSASN1Exception
		( 1L,
		  getClass().getCanonicalName(),
		  "getValueAsDateTime exception.",
		  except
		  );
	}
    }


    /**
     * return as true is the datetime that the generalizedTime contains is 
     * a valid DateTime
     * @return true if are as veridic a valid datetime
     */
    public boolean isValid (IErrorList oErrorList)
	throws CSASN1Exception
    {
	try {
	    // A date that fails to parse throws instead of returning false. Only a parsed but invalid
	    // date is added to oErrorList.
	    DateTime l_tmp = new DateTime( this.getValueAsDateTime() );
	    boolean l_ret = l_tmp.isValid();
            if (!l_ret) {
                oErrorList.addError(GENERALIZEDTIME_ERROR_DATETIME_IS_NOT_VALID, 
                        "GeneralizedTime: date time is Not Valid");
            }
	    return l_ret;
	} catch (Exception except) {
	    throw new CSASN1Exception
		( 1L,
		  getClass().getCanonicalName(),
		  "getValueAsDateTime exception.",
		  except
		  );
	}
    }




    /**
     * copy of in_copy toward this type
     * @param in_copy type as constant that will be interpreted as current
     */
    public void copy (CSASN1GeneralizedTime in_copy) 
    {
	try {
	    super.copy(in_copy);
	} catch (Exception except) {
	    
	}
    }



    /**
     * returns a string in_timestamp with replacements required to conform
     * a correct representation of a string in function of the rules of
     * generalizedTime<BR>
     * the time difference sign and the decimal point with what follows
     * them are cut and a 'Z' is appended
     *
     * @param in_timestamp timestamp to be reduced
     * @return string long 'yyyyMMddHHmmssZ'
     */
    private String getValueFormatedAsGeneralizedTime( String in_timestamp )
    {

                // '-' is looked for before '+'. The digits before the offset contain neither, so
                // the first match starts the offset.
                int posOfSignal = -1;
                posOfSignal = in_timestamp.indexOf("-");
                if (posOfSignal <0)
                    posOfSignal = in_timestamp.indexOf("+");
                StringBuffer l_reduced = new StringBuffer( in_timestamp );
                
                // The offset is cut before the fraction; both go, so "20021122021520.45+0100"
                // becomes "20021122021520" before the Z is appended.
                if (posOfSignal<0)
                    ;
                else
                    l_reduced.
                        delete( posOfSignal, in_timestamp.length() );
                
                int posOfPoint = l_reduced.indexOf(".");
                if ( posOfPoint >= 0 ) {
                    l_reduced.delete( posOfPoint, l_reduced.length() );
                }
                l_reduced.append('Z');
                
                return l_reduced.toString();
    }
    

}
