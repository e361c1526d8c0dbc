/*
 * Lists the states of a certificate request and gives a status text in US English or Brazilian
 * Portuguese. getDescription(Locale) switches on the constant, while the static
 * getDescription(int, Locale) compares an index with each ordinal, so both must be kept in step
 * when a state is added or reordered. Any other locale gives null.
 */
package com.cs.security.cert.entity;

import java.util.Locale;

public enum EnumCertificateRequestStatus
{
	created,
	submitted_to_ca_pending_of_approval,
	submitted_to_ca_recused,
	submitted_to_ca_approved,
	certificate_was_instaled,
	canceled_by_user,
	;
	
	/**
	 * Every constant is declared without arguments, so id keeps 0 and value() returns 0 for all of
	 * them; the static lookup uses ordinal() instead.
	 */
	public final int value()
	{
        return id;
    }
	
	EnumCertificateRequestStatus()
	{
	}
	
	EnumCertificateRequestStatus(int idx)
	{
		id = idx;
	}
	
	EnumCertificateRequestStatus(EnumCertificateRequestStatus instance)
	{
		id = instance.value();
	}
	
	protected int    id = 0;
	
	public String getDescription(Locale locale) 
	{
		// Needs an exact match: Locale.US is en_US, so plain English or en_GB falls through to
		// null, and a null locale throws NullPointerException.
		if(locale.equals(Locale.US))
		{
			switch (this)
			{
	        case created:
			  return "Created";
	        case submitted_to_ca_pending_of_approval:
		      return "Submitted to CA, but is pending of approval";
	        case submitted_to_ca_recused:
		      return "Submitted to CA, but was recused";
	        case submitted_to_ca_approved:
		      return "Approved by CA";
	        case certificate_was_instaled:
			  return "Certificate issued and instaled with succesfull";
	        case canceled_by_user:
			  return "canceled by User";
			}
	    }
		else if(locale.equals(new Locale("pt", "BR")))
		{
			// Reached only for language pt with country BR and no variant.
			switch (this)
			{
	        case created:
			  return "criado";
	        case submitted_to_ca_pending_of_approval:
		      return "enviado para a AC/AR, e est\u00c3\u00a1 pendente de aprova\u00c3\u00a7\u00c3\u00a3o";
	        case submitted_to_ca_recused:
		      return "foi recusado por algum erro pela AC/AR";
	        case submitted_to_ca_approved:
		      return "aprovado pela AC/AR";
	        case certificate_was_instaled:
			  return "certificado emitido e instalado com sucesso";
	        case canceled_by_user:
			  return "cancelado pelo Usu\u00c3\u00a1rio";
			}
		}
		// Reached for any locale other than the two above, since each switch has a case for every
		// constant.
		return null;
	}		
	
	public static String getDescription(int idx, Locale locale) 
	{
		if(locale.equals(Locale.US))
		{
		      // idx is a position: for example 3 matches submitted_to_ca_approved, whose ordinal
		      // is 3, and gives "Approved by CA"; a negative value or one above 5 gives null.
		      if(idx == created.ordinal())
				  return "Created";
			  else if(idx == submitted_to_ca_pending_of_approval.ordinal())
			      return "Submitted to CA, but is pending of approval";
			  else if(idx == submitted_to_ca_recused.ordinal())
			      return "Submitted to CA, but was recused";
			  else if(idx == submitted_to_ca_approved.ordinal())
			      return "Approved by CA";
			  else if(idx == certificate_was_instaled.ordinal())
				  return "Certificate issued and instaled with succesfull";
			  else if(idx == canceled_by_user.ordinal())
				  return "canceled by User";
	    }
		else if(locale.equals(new Locale("pt", "BR")))
		{
			 if(idx == created.ordinal())
				  return "criado";
			  else if(idx == submitted_to_ca_pending_of_approval.ordinal())
			      return "enviado para a AC/AR, e est\u00c3\u00a1 pendente de aprova\u00c3\u00a7\u00c3\u00a3o";
			  else if(idx == submitted_to_ca_recused.ordinal())
			      return "foi recusado por algum erro pela AC/AR";
			  else if(idx == submitted_to_ca_approved.ordinal())
			      return "aprovado pela AC/AR";
			  else if(idx == certificate_was_instaled.ordinal())
				  return "certificado emitido e instalado com sucesso";
			  else if(idx == canceled_by_user.ordinal())
				  return "cancelado pelo Usu\u00c3\u00a1rio";
		}
		return null;
	}
}
