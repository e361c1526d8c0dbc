/*
 * Holds a universal tag 23 UTCTime as the bytes of its text form. setValueAsString checks the
 * layout by where 'Z' or a sign falls, parses the text with DateTime, and then stores the caller's
 * string unchanged. setValueAsDateTime formats a DateTime in GMT as yyMMddHHmmss followed by Z.
 * getValueAsDateTime re-parses the stored text through a temporary instance, and isValid reports a
 * date that fails DateTime's check to an error list.
 */
package com.cs.asn1;

import com.cs.util.date.DateTime;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

public class CSASN1UTCTime extends CSASN1DType {

    public CSASN1UTCTime() {	
		this.classType = 0;
		this.primitiveOrConstruct = CSEncodeMethod.PRIMITIVE;
		this.derPrimitiveOrConstruct = CSEncodeMethod.PRIMITIVE;
		this.tagNumber = 23;
		this.name = "UTCTIME";
	}

	public CSASN1UTCTime(CSASN1UTCTime in_copy) {
		super(in_copy);
	}

	public void setValueAsString(String in_value) throws CSASN1Exception {
            try{
                // Text shorter than 11 characters is rejected with code 1000. The shortest
                // accepted form, yyMMddHHmmZ such as "9912312359Z", is exactly 11 characters.
                if(in_value.length() < 11) throw new CSASN1Exception(UTCTIME_LENGTH_IS_NOT_CORRECT_EXCEPTION,getClass().getCanonicalName(),"CSASN1UTCTimeLengthIsNotCorrectException");
                DateTime l_datetime = new DateTime();

                String l_tmp = "";

                int posOfZ = in_value.indexOf("Z");

                int posOfAccent = in_value.indexOf("'");
                int posOfSignal = -1;
                // A '-' is looked for first, and '+' only when there is no '-'.
                posOfSignal =  in_value.indexOf("-");
                if(posOfSignal < 0) posOfSignal = in_value.indexOf("+");

                // A Z at index 10 means minute precision and a Z at index 12 means seconds, as in
                // "991231235959Z". The last character is dropped before parsing.
                if(posOfZ == 10) {
                        l_datetime.setDateTime(in_value.substring(0,in_value.length() - 1),"yyMMddHHmm");
                        l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmssZ");
                }else if(posOfZ == 12) {
                        l_datetime.setDateTime(in_value.substring(0,in_value.length() - 1),"yyMMddHHmmss");
                        l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmssZ");
                }else if(posOfSignal == 10) {
                        if(posOfAccent == 13) {
                            StringBuffer l_sb = new StringBuffer(in_value.substring(0,posOfAccent));
                            l_sb.append(in_value.substring(posOfAccent + 1,in_value.length() - 1));
                            l_datetime.setDateTime(l_sb.toString(),"yyMMddHHmmZ");
                            l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmssZ");
                        }
                        else {
                            l_datetime.setDateTime(in_value,"yyMMddHHmmZ");
                            l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmssZ");
                        }
                }else if(posOfSignal == 12) {
                        if(posOfAccent == 15) {
                            StringBuffer l_sb = new StringBuffer(in_value.substring(0,posOfAccent));
                            l_sb.append(in_value.substring(posOfAccent + 1,in_value.length() - 1));
                            l_datetime.setDateTime(l_sb.toString(),"yyMMddHHmmssZ");
                            l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmssZ");
                        }
                        else {
                            l_datetime.setDateTime(in_value,"yyMMddHHmmssZ");
                            l_tmp = l_datetime.getTimestamp("yyyyMMddHHmmssZ");
                        }
                }else {
                        // Any other layout is rejected with code 1001.
                        throw new CSASN1Exception(UTCTIME_MALFORMED_STRING_EXCEPTION,getClass().getCanonicalName(),"CSASN1GeneralizedTimeMalformedStringException");
                }
                // Parsing only serves as a check. The stored bytes are in_value exactly as given,
                // encoded with the platform default charset.
                super.setValue(new Buffer(in_value.getBytes()));
            }
            catch(CSASN1Exception e) {
               throw e;
            }
            catch(Exception ex) {
                throw new CSASN1Exception(1,getClass().getCanonicalName(),"setValueAsString exception.", ex);
            }
	}

	public void setValueAsDateTime(DateTime in_value) throws CSASN1Exception {
            try {
                // An invalid DateTime leaves the value unchanged and raises no error.
                if(in_value.isValid()) {
                        String l_tmp = new String(in_value.getTimestampGMT("yyMMddHHmmss") + "Z");
                        super.setValue(new Buffer(l_tmp.getBytes()));
                }
            }
            catch(Exception ex) {
                throw new CSASN1Exception(1,getClass().getCanonicalName(),"setValueAsDateTime exception.", ex);
            }
	}


	public String getValueAsString() throws CSASN1Exception{
            try {
                String l_tmp = "";
                // An empty value yields an empty string.
                if(value.size() > 0) {
                        l_tmp = value.getAsString();
                }
                return l_tmp;
            }
            catch(Exception ex) {
                throw new CSASN1Exception(1,getClass().getCanonicalName(),"getValueAsString exception.", ex);
            }
	}

	public DateTime getValueAsDateTime() throws CSASN1Exception{
            try {
                DateTime l_date = new DateTime();
                // An empty value yields a new DateTime. Otherwise the text goes through
                // setValueAsString again, so a malformed stored value throws here, wrapped with
                // code 1.
                if(value.size() > 0) {
                        CSASN1UTCTime l_tmp = new CSASN1UTCTime();
                        l_tmp.setValueAsString(value.getAsString());
                        l_date.setDateTimeAsUTCTime(l_tmp.getValueAsString());
                }
                return l_date;
            }
            catch(Exception ex) {
                throw new CSASN1Exception(1,getClass().getCanonicalName(),"getValueAsDateTime exception.", ex);
            }
	}

	/**
	 * A date that fails DateTime's check adds error 1005 and returns false. A parse failure is
	 * thrown, wrapped with code 1, and is not added to the list.
	 */
	public boolean isValid(IErrorList oErrorList) throws CSASN1Exception {
            try {
                DateTime l_tmp = new DateTime(getValueAsDateTime());

                boolean l_ret = l_tmp.isValid();
                if(l_ret == false) {
                        oErrorList.addError(UTCTIME_ERROR_DATETIME_IS_NOT_VALID,"GeneralizedTime: date time is Not Valid");
                }
                return l_ret;
            }
            catch(Exception ex) {
                throw new CSASN1Exception(1,getClass().getCanonicalName(),"getValueAsDateTime exception.", ex);
            }
	}

	public void copy(CSASN1UTCTime in_copy) {
		try {
			super.copy(in_copy);
		}
		catch(Exception ex) {
			;
		}
	}

    public static final long UTCTIME_LENGTH_IS_NOT_CORRECT_EXCEPTION = 1000;
    public static final long UTCTIME_MALFORMED_STRING_EXCEPTION = 1001;
    public static final long UTCTIME_MALFORMED_STRING_UNKNOW_FORMAT_EXCEPTION = 1002;
    public static final long UTCTIME_ERROR_DATETIME_IS_NOT_VALID = 1005;

}
