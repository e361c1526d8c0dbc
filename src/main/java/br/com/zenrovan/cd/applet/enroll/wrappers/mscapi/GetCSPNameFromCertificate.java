package br.com.zenrovan.cd.applet.enroll.wrappers.mscapi;

import com.cs.mscapi.enroll.MSCAPIEnroll;
import com.cs.util.encode.Hex;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMTypes;
import com.cs.wrappers.load.MSCAPIException;

import java.security.PrivilegedAction;
import java.util.HashMap;

/**
 * Classe de permissoes privilegiadas. Dado o HASH do certificado o metodo vai
 * procurar o nome do CSP e o tipo do container da chave privada associada ao
 * certificado
 */
public class GetCSPNameFromCertificate implements PrivilegedAction<Object>
{
	/** Hash [HEX] do certificado para a pesquisa. */
	private String certificateThumbprint;

	/**
	 * Metodo construtor para inicializar o atributo certificateThumbprint.
	 * 
	 * @param certificateThumbprint
	 *            Hash [HEX] do certificado para a pesquisa.
	 */
	public GetCSPNameFromCertificate(String certificateThumbprint)
	{
		this.certificateThumbprint = certificateThumbprint;
	}

	/**
	 * Metodo privilegiado para acessar a MsCapi. Recupera as informacoes do CSP correspondente ao certificado.
     * @return		HashMap contendo o nome do repositorio (String) e do tipo de container (Long)
	 */
	@Override
	public Object run()
	{
		MSCAPIEnroll mscapiEnroll = null;

		String cspName = "";
		long cspType = 0;

		try
		{
			mscapiEnroll = new MSCAPIEnroll();

			// The hex thumbprint is decoded and then re-encoded with PEM before the lookup. A
			// malformed hex string fails here and is wrapped below.
			byte[] certificateThumbprintBytes = Hex.decode(certificateThumbprint);
			HashMap<String, Long> cspInfo = mscapiEnroll
					.getCSPInfoFromCertificate(new PEM().encodeToPEM(
							certificateThumbprintBytes, PEMTypes.none));
			// This RuntimeException is caught by the catch(Exception) below and wrapped again, so
			// callers see the message as the cause.
			if (cspInfo.isEmpty() == true)
			{
				throw new RuntimeException("Nenhum CSP foi encontrado");
			}
			else
			{
				// The map holds CSP name to type, as returned by getCSPInfoFromCertificate.
				return cspInfo;
			}
		}
		catch (MSCAPIException esc)
		{
			// MsCapiWrapper
			throw esc;
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
