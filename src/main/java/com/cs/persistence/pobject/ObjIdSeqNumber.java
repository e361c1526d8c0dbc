package com.cs.persistence.pobject;

import com.cs.persistence.postream.POStreamMechanism;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Singleton Pattern.
 */
public final class ObjIdSeqNumber 
{
	/**
	 * The unique instance of ObjIdSeqNumber.
	 */
	protected static ObjIdSeqNumber theInstance = null;
	
	/**
	 * The ObjIdNumber that holds the objId number.
	 */
	protected static ObjIdNumber number = new ObjIdNumber();
	
	/**
	 * The ObjIdSeqNumber protected constructor
	 */
	protected ObjIdSeqNumber()
	{
	}
	
	/**
	* Synchronized to prevent thread 1 from
 	* creating instance and thread 2 starting to use it before
 	* the creation is finished.
 	* @return a singleton instance of ObjIdSeqNumber.
	 */	
	public synchronized static ObjIdSeqNumber getInstance() {
		// The class lock is held through initialize(), so no caller gets the instance before the
		// counter has been loaded from ObjIdSeqNumber.dat.
		if (theInstance == null) {
			theInstance = new ObjIdSeqNumber();
			theInstance.initialize();	
		}
		return theInstance;
	}
	
	/**
	* Method synchronized to make thread safe.
 	* @return new Object Id for a PersitenceObject.
	 */	
	public synchronized long getNewObjId()
	{
		// The file is rewritten before the id is returned, so after a restart numbering resumes
		// past the last id handed out. If the file cannot be opened, the id is still returned.
		number.add(1);
		persist();
		return number.longValue();
	}

	/**
	 * Method responsible for load the objId data into memory
	 */
	private synchronized void initialize()
	{
		try
		{
			POStreamMechanism mech = new POStreamMechanism(new FileInputStream("ObjIdSeqNumber.dat"), null);
			number = (ObjIdNumber)mech.load(number.getClass());
			if (number==null)
			{
				number = new ObjIdNumber(0.0);
			}
		}
		catch (FileNotFoundException ex)
		{
			Logger.getLogger(ObjIdSeqNumber.class.getName()).log(Level.FATAL, null, ex);
			// A missing file restarts the sequence at zero, making the first id 1.
			number = new ObjIdNumber(0.0);
		}
	}

	/**
	 * Method responsible for save the objId data
	 */
	private synchronized void persist()
	{
		try
		{	
			POStreamMechanism mech = new POStreamMechanism(null, new FileOutputStream("ObjIdSeqNumber.dat"));
			mech.save(number.getClass(), number);
		}
		catch (FileNotFoundException ex)
		{
			Logger.getLogger(ObjIdSeqNumber.class.getName()).log(Level.FATAL, null, ex);
		}
	}
}
