/*
 * Holds the parts of an X.500 distinguished name as separate strings: common name, organization,
 * an ordered list of organizational units, locality, state, country, email and a dotted domain
 * built from DC components. parse(String) splits comma-delimited name text with TAVFormat and
 * fills the fields. parse(X500Principal) first renders the principal as RFC 2253 text, with the
 * email OID mapped to EMAILADDRESS, and then hands that text to the string parser. getDN rebuilds
 * a name from the fields in a fixed order, and get and getX500Principal build on it. parse
 * overwrites every field except ous, which it only appends to, so parsing twice into one instance
 * accumulates units.
 */
package com.cs.security.x509;

import com.cs.util.encode.TAVFormat;
import com.cs.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

public class X500DNHandler {
	
	protected String cn = "";
	protected String o = "";
	/**
	 * Kept in insertion order; getDN writes one OU per entry in this same order.
	 */
	protected List<String> ous = new ArrayList<String>();
	
	/**
	 * Only getOusAsString reads or writes this, and it rebuilds the value from ous on every call.
	 */
	protected String ousAsString = "";
	
	protected String l = "";
	protected String st = "";
	protected String c = "";
	protected String email = "";
	/**
	 * DC values joined with dots; parse builds it and getDN splits it back on the dots.
	 */
	protected String domain = "";

	 public X500DNHandler () {
		 
	 }
	
	public X500DNHandler (String dn) {
		parse(dn);
	}
	
	public X500DNHandler (X500Principal x500Principal) {
		parse (x500Principal);
	}
	
	public void addOu (String in_ou) {
		ous.add(in_ou);
	}

	/**
	 * List.add(int, E) shifts later units right and throws IndexOutOfBoundsException when i is
	 * negative or greater than the list size.
	 */
	public void addOu (int i, String element) {
		ous.add(i, element);

	}
	
	public String get() {
		return getDN("RFC2253");
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getL() {
		return l;
	}

	public void setL(String l) {
		this.l = l;
	}

	public String getO() {
		return o;
	}

	public void setO(String o) {
		this.o = o;
	}

	public List<String> getOus() {
		return ous;
	}

	public void setOus(List<String> ous) {
		this.ous = ous;
	}
	
	/**
	 * With a single unit the bare value is returned, e.g. [Sales] gives "Sales"; with two or more
	 * units each gets an OU= prefix, e.g. [A, B] gives "OU=A,OU=B"; an empty list gives "".
	 */
	public String getOusAsString() {
		
		ousAsString = "";
		
		StringBuffer sb = new StringBuffer(); 
		
		Iterator<String> l_it = ous.iterator();
		
		while (l_it.hasNext()) {
			String ou = "";
			
			if (ous.size() > 1) {
				ou = "OU=" + l_it.next() + ",";
			}
			else {
				ou = l_it.next() + ",";
			}
			sb.append(ou);
		}
		// Drops the comma left after the last unit.
		if (sb.length() > 0) {
			ousAsString = sb.substring(0, sb.length() - 1);
		}
		
		return ousAsString;
	}
	
	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public void parse (String string) {
		
		// An RFC 2253 name from X500Principal writes the email as its OID with a hex value; it is
		// read through X500Principal, as parse(X500Principal) reads it.
		if (string.contains("1.2.840.113549.1.9.1=#")) {
			string = new X500Principal(string).getName("RFC2253", Collections.singletonMap("1.2.840.113549.1.9.1", "EMAILADDRESS"));
		}
		
		// Removes the blank after each comma so that splitting on "," leaves no leading space
		// before the next attribute type.
		string = StringUtils.replacePhrase(string, ", ", ",");
		
		TAVFormat tavFormat = new TAVFormat (string, ",");
		
		cn = tavFormat.get("CN");
		o = tavFormat.get("O");
		String ou = null;
		// Takes one OU, removes it and asks again, so every OU is collected in turn; the loop ends
		// when get returns an empty value.
		do {
			ou = tavFormat.get("OU");
			if (ou.length() > 0) {
				ous.add(ou);
				tavFormat.remove("OU");
			}
		}
		while (ou.length() > 0);
		l = tavFormat.get("L");
		st = tavFormat.get("ST");
		c = tavFormat.get("C");
		// Email precedence: E is read first, a non-empty EMAILADDRESS replaces it, and a non-empty
		// OID.1.2.840.113549.1.9.1 replaces both.
		email = tavFormat.get("E");

		if (tavFormat.get("EMAILADDRESS") != null && tavFormat.get("EMAILADDRESS").length () > 0) {
			email =  tavFormat.get("EMAILADDRESS");
		}

		if (tavFormat.get("OID.1.2.840.113549.1.9.1") != null && tavFormat.get("OID.1.2.840.113549.1.9.1").length () > 0) {
			email =  tavFormat.get("OID.1.2.840.113549.1.9.1");
		}
		
		// Reset here, unlike ous, so a second parse does not extend the previous domain; e.g. DC
		// values "example" then "com" give "example.com".
		domain = "";
		String dc = null;
		do {
			dc = tavFormat.get("DC");
			if (dc.length() > 0) {
				domain = domain.length() > 0 ? domain + "." + dc : dc;
				tavFormat.remove("DC");
			}
		}
		while (dc.length() > 0);

	}
	
	/**Parses a X500Principal.<br>
	 * 
	 * 
	 * @param x500 In parameter with the X500Principal.
	 */
	public void parse(X500Principal x500) {

		Map<String,String> map = new HashMap<String,String>();

		map.put("1.2.840.113549.1.9.1", "EMAILADDRESS");
		String tmp = x500.getName("RFC2253", map);
		
		parse(tmp);
		
	}
	
	/**
	 * Only the exact text "RFC1779" selects the first branch, which writes the email as E; every
	 * other format, including "RFC2253", writes it as EMAILADDRESS. An empty domain splits into
	 * one empty string, so add still receives one DC entry.
	 */
	public String getDN (String format ) {
		TAVFormat tavFormat = new TAVFormat ();
		if (format.equals("RFC1779")) {
			tavFormat.setDelimiter(",");
			tavFormat.add ("CN",cn);
			
			for (String ou : ous) {
				tavFormat.add ("OU",ou);
			}
			
			tavFormat.add ("O",o);
			tavFormat.add ("L",l);
			tavFormat.add ("ST",st);
			tavFormat.add ("C",c);
			tavFormat.add ("E",email);
			for (String dc : domain.split("\\.")) {
				tavFormat.add ("DC",dc);
			}
		}
		
		else {
			tavFormat.setDelimiter(",");
			tavFormat.add ("CN",cn);
			
			for (String ou : ous) {
				tavFormat.add ("OU",ou);
			}
			
			tavFormat.add ("O",o);
			tavFormat.add ("L",l);
			tavFormat.add ("ST",st);
			tavFormat.add ("C",c);
			tavFormat.add ("EMAILADDRESS",email);
			for (String dc : domain.split("\\.")) {
				tavFormat.add ("DC",dc);
			}
		}
		return tavFormat.get();
	}
	
	/**
	 * The X500Principal constructor throws IllegalArgumentException when the text built by getDN
	 * is not a valid name.
	 */
	public X500Principal getX500Principal () {
		return new X500Principal (getDN("RFC2253"));
	}
	
	

}
