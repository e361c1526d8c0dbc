/*
 * Lists extended key purposes and maps each to an OID string and a short description. Instance
 * methods switch on the constant, while the static ones compare an int with each ordinal, so the
 * two copies of each table must change together. getDescription(Locale) picks Portuguese text for
 * Brazil and otherwise falls back to the English getDescription(). X509CertificatePurposes turns
 * every constant into a CertificatePurpose through these methods.
 */
package com.cs.security.cert.entity;

import java.util.Locale;

public enum EnumKeyPurpose
{
	client_authentication,
	email_protection,
	server_authentication,
	vpn_endentity,
	vpn_tunnel,
	vpn_user,
	timestamping,
	ocsp,
	code_signing,
	win_logon
	;
	
	/**
	 * id keeps 0 for every constant, since all are declared without arguments, so this returns 0;
	 * positions come from ordinal().
	 */
	public final int value()
	{
        return id;
    }
	
	EnumKeyPurpose()
	{
	}
	
	EnumKeyPurpose(int idx)
	{
		id = idx;
	}
	
	EnumKeyPurpose(EnumKeyPurpose instance)
	{
		id = instance.value();
	}
	
	protected int    id = 0;
	
	public String getOid() 
	{
		switch (this)
		{
		case client_authentication:
			return "1.3.6.1.5.5.7.3.2";
		case email_protection:
			return "1.3.6.1.5.5.7.3.4";
		case server_authentication:
			return "1.3.6.1.5.5.7.3.1";
		case vpn_endentity:
			return "1.3.6.1.5.5.7.3.5";
		case vpn_tunnel:
			return "1.3.6.1.5.5.7.3.6";
		case vpn_user:
			return "1.3.6.1.5.5.7.3.7";
		case timestamping:
			return "1.3.6.1.5.5.7.3.8";
		case ocsp:
			return "1.3.6.1.5.5.7.3.9";
		case code_signing:
			return "1.3.6.1.5.5.7.3.3";
		// win_logon maps to an empty string instead of an OID.
		case win_logon:
		    return "";
		}
		return null;
	}
	
	public static String getOid(int idx) 
	{
		// Indices follow declaration order: 0 is client_authentication and 2 is
		// server_authentication; values outside 0 to 9 give null.
		if(idx == client_authentication.ordinal())
			return "1.3.6.1.5.5.7.3.2";
		else if(idx == email_protection.ordinal())
			return "1.3.6.1.5.5.7.3.4";
		else if(idx == server_authentication.ordinal())
			return "1.3.6.1.5.5.7.3.1";
		else if(idx == vpn_endentity.ordinal())
			return "1.3.6.1.5.5.7.3.5";
		else if(idx == vpn_tunnel.ordinal())
			return "1.3.6.1.5.5.7.3.6";
		else if(idx == vpn_user.ordinal())
			return "1.3.6.1.5.5.7.3.7";
		else if(idx == timestamping.ordinal())
			return "1.3.6.1.5.5.7.3.8";
		else if(idx == ocsp.ordinal())
			return "1.3.6.1.5.5.7.3.9";
		else if(idx == code_signing.ordinal())
			return "1.3.6.1.5.5.7.3.3";
		else if(idx == win_logon.ordinal())
			return "";
		return null;
	}
	
	public String getDescription() 
	{
		// vpn_tunnel and vpn_user have no case and return null from the default, although getOid
		// gives them OIDs.
		switch (this)
		{
		case client_authentication:
			return "client authentication";    
		case email_protection:
		    return "email protection";
		case server_authentication:
			return "server authentication";    
		case vpn_endentity:
			return "vpn";    
		case timestamping:
			return "timestamping";  
		case ocsp:
			return "ocsp";
		case code_signing:
			return "code signing";  
		case win_logon:
			return "win logon";    
		default:
			return null;
		}
	}		
	

	public String getDescription(Locale locale) 
	{
		// Matches on the country only, ignoring case and language, so any locale with country BR
		// gets the Portuguese text; a null locale throws NullPointerException.
		if(locale.getCountry().equalsIgnoreCase("BR"))
		{
			switch (this)
			{
	        case client_authentication:
			  return "Autentica\u00c3\u00a7\u00c3\u00a3o de cliente";
			case email_protection:
			  return "Prote\u00c3\u00a7\u00c3\u00a3o de email";
	        case server_authentication:
			  return "Autentica\u00c3\u00a7\u00c3\u00a3o de servidor";
	        case vpn_endentity:
			  return "VPN";
			case timestamping:
			  return "Selo cronol\u00c3\u00b3gico";
			case ocsp:
			  return "OCSP";
	        case code_signing:
			  return "Assinatura de c\u00c3\u00b3digo";
			case win_logon:
			  return "WinLogon";
			// vpn_tunnel and vpn_user return null here as well.
			default:
			  return null;
			}
		}
		else
		   return this.getDescription();
	}
	
	public static String getDescription(int idx) 
	{
		// Has the same gaps as getDescription(): indices 4 and 5, vpn_tunnel and vpn_user, fall
		// through to null.
		if(idx == client_authentication.ordinal())
			return "client authentication";    
		else if(idx == email_protection.ordinal())
		    return "email protection";
		else if(idx == server_authentication.ordinal())
			return "server authentication";
		else if(idx == vpn_endentity.ordinal())
			return "vpn";    
		else if(idx == timestamping.ordinal())
			return "timestamping";
		else if(idx == ocsp.ordinal())
			return "ocsp";
		else if(idx == code_signing.ordinal())
			return "code signing";  
		else if(idx == win_logon.ordinal())
			return "win logon";    
		return null;
	}
}
