package com.cs.security.cert.entity;

public enum EnumCertificatePurpose
{
	all,
	server,
	client,
	signcode,
	email,
	ipsecsys,
	ipsectunnel,
	ipsecuser,
	timestamp,
	pspb
	;
	
	/**
	 * Every constant is declared without arguments, so id stays 0 and value() returns 0 for all of
	 * them. Use ordinal() to get a position.
	 */
	public final int value()
	{
        return id;
    }
	
	EnumCertificatePurpose()
	{
	}
	
	EnumCertificatePurpose(int idx)
	{
		id = idx;
	}
	
	EnumCertificatePurpose(EnumCertificatePurpose instance)
	{
		id = instance.value();
	}
	
	protected int    id = 0;
	
	/**
	 * The extended key usage OID of the purpose (RFC 5280 id-kp-*; all is anyExtendedKeyUsage).
	 * pspb returns an empty string. The trailing null is reached only by a constant that has no
	 * case.
	 */
	public String getOid() 
	{
		switch (this)
		{
		case all:
			return "2.5.29.37.0";
		case server:
			return "1.3.6.1.5.5.7.3.1";
		case client:
			return "1.3.6.1.5.5.7.3.2";
		case signcode:
			return "1.3.6.1.5.5.7.3.3";
		case email:
			return "1.3.6.1.5.5.7.3.4";
		case ipsecsys:
			return "1.3.6.1.5.5.7.3.5";
		case ipsectunnel:
			return "1.3.6.1.5.5.7.3.6";
		case ipsecuser:
			return "1.3.6.1.5.5.7.3.7";
		case timestamp:
			return "1.3.6.1.5.5.7.3.8";
		case pspb:
		    return "";
		}
		return null;
	}
	
	/**
	 * idx is compared with ordinal(), so any index without a branch, including a negative one,
	 * returns null.
	 */
	public static String getOid(int idx) 
	{
		if(idx == all.ordinal())
			return "2.5.29.37.0";
		else if(idx == server.ordinal())
			return "1.3.6.1.5.5.7.3.1";
		else if(idx == client.ordinal())
			return "1.3.6.1.5.5.7.3.2";
		else if(idx == signcode.ordinal())
			return "1.3.6.1.5.5.7.3.3";
		else if(idx == email.ordinal())
			return "1.3.6.1.5.5.7.3.4";
		else if(idx == ipsecsys.ordinal())
			return "1.3.6.1.5.5.7.3.5";
		else if(idx == ipsectunnel.ordinal())
			return "1.3.6.1.5.5.7.3.6";
		else if(idx == ipsecuser.ordinal())
			return "1.3.6.1.5.5.7.3.7";
		else if(idx == timestamp.ordinal())
			return "1.3.6.1.5.5.7.3.8";
		else if(idx == pspb.ordinal())
			return "";
		return null;
	}
	
	/**
	 * The text of the purpose of each constant's OID, as EnumKeyPurpose describes it. all reads "all",
	 * as getDescription(int) gives it, and the IPsec tunnel and user purposes "vpn", as the IPsec end
	 * entity one. pspb has no case, so it falls to the default and returns null.
	 */
	public String getDescription() 
	{
		switch (this)
		{
		case all:
			return "all";    
		case server:
			return "server authentication";    
		case client:
			return "client authentication";    
		case signcode:
			return "code signing";  
		case email:
			return "email protection";    
		case ipsecsys:
			return "vpn";
		case ipsectunnel:
			return "vpn";    
		case ipsecuser:
			return "vpn";  
		case timestamp:
			return "timestamping";  
		default:
			return null;
		}
	}
	
	/**
	 * Only the ordinals of all and server have text. Any other index returns null.
	 */
	public static String getDescription(int idx) 
	{
		if(idx == all.ordinal())
			return "all";    
		else if(idx == server.ordinal())
			return "server";
		return null;
	}
}
