package br.com.zenrovan.cd.applet.enroll.wrappers.mscapi;

import com.cs.mscapi.enroll.MSCAPIEnroll;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Get CSPs (com.cs.mscapi.enroll.MSCAPIEnroll.retrieveListOfCSPs)
 */
public class RetrieveCSPsAction implements PrivilegedAction<Object>
{
	protected HashMap<String, Long> csps = new HashMap<String, Long>();
	protected Logger log = Logger.getLogger(RetrieveCSPsAction.class);

	/** Obtem a lista dos CSPs suportados pelo MS-CAPI 
	 * @return	Boolean true apos carregar a lista de CSPs.
	 */
	@Override
	public Object run()
	{
		MSCAPIEnroll mscapiEnroll = new MSCAPIEnroll();

		//Get names of CSPs
		log.info("Retrieving providers...");
		// The map is replaced on every run. Both getters see only the last result and are empty
		// before run().
		this.csps = mscapiEnroll.retrieveListOfCSPs();
		List<String> cspslist = new ArrayList<String> (this.csps.keySet());

		log.info("Listing...");
		for (String csp : cspslist)
		{
			log.info("-> "+csp);
		}
		// Always true; a failure surfaces only as an exception.
		return new Boolean(true);
	}

	public List<String> getCsps(){
		return new ArrayList<String> (this.csps.keySet());
	}

	/**
	 * cspName must be a key from the last run(). Otherwise get returns null and unboxing it to
	 * long throws NullPointerException.
	 */
	public long getCSPTypeFromName(String cspName){
		return this.csps.get(cspName);
	}
}
