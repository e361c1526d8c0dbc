/*
 * Lists the nine key usage flags in declaration order and gives each a readable description, in
 * Portuguese when the locale's country is BR and in English otherwise.
 */
package com.cs.security.cert.entity;

import java.util.Locale;

public enum EnumKeyUsage
{
	digitalSignature,
	nonRepudiation,
	keyEncipherment,
	dataEncipherment,
	keyAgreement,
	keyCertSign,
	cRLSign,
	encipherOnly,
	decipherOnly
	;
	
	/**
	 * Returns id, which stays 0 for every constant because none passes an argument.
	 */
	public final int value()
	{
        return id;
    }
	
	EnumKeyUsage()
	{
	}
	
	EnumKeyUsage(int idx)
	{
		id = idx;
	}
	
	EnumKeyUsage(EnumKeyUsage instance)
	{
		id = instance.value();
	}
	
	protected int    id = 0;
	
	public String getDescription(Locale locale) 
	{
		// Compares only the country code, ignoring case; other countries delegate to
		// getDescription().
		if(locale.getCountry().equalsIgnoreCase("BR"))
		{
			switch (this)
			{
	        case digitalSignature:
			  return "Assinatura Digital";
	        case nonRepudiation:
			  return "N\u00c3\u00a3o rep\u00c3\u00badio";
	        case keyEncipherment:
			  return "Criptografia de chaves";
	        case dataEncipherment:
			  return "Criptografia de dados";
			case keyAgreement:
			  return "Acordo de chaves";
			case keyCertSign:
			  return "assinatura de certificados";
			case cRLSign:
			  return "assinatura de LCRs";
			case encipherOnly:
			  return "criptografia apenas";
			case decipherOnly:
			  return "decriptografia apenas";
			}
		}
		else
		   return this.getDescription();
		// Every constant has a case in the Portuguese switch, so this line is reached only if a
		// constant is added without one.
		return null;
	}
		
	public String getDescription() 
	{
		switch (this)
		{
        case digitalSignature:
		  return "Digital Signature";
        case nonRepudiation:
		  return "non repudiation";
        case keyEncipherment:
		  return "key encipherment";
        case dataEncipherment:
		  return "data encipherment";
		case keyAgreement:
		  return "key agreement";
		case keyCertSign:
		  return "key certificate sign";
		case cRLSign:
		  return "CRL sign";
		case encipherOnly:
		  return "encipherment only";
		case decipherOnly:
		  return "decipherment only";
		}
		// Likewise reached only by a constant added without a case.
		return null;
	}
}
