package com.cs.persistence.postream;

import com.cs.persistence.pobject.IPO;
import com.cs.persistence.pobject.POMechanism;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Persists objects by Java serialization, one object per stream. Without a stream the object's
 * file name is used (e.g. CollOfCAs.dat). The stream is closed after each load or save.
 */
public class POStreamMechanism extends POMechanism
{
	public POStreamMechanism(InputStream in_oInpStream, OutputStream in_oOutStream)
	{
		super(in_oInpStream, in_oOutStream);
	}

	/**
	 * @return the object read from the input stream, or null when nothing (or no object of class
	 *         cl) is stored there.
	 */
	public Object load(Class cl)
	{
		Object l_obj = read(inpStream);
		return cl.isInstance(l_obj) ? l_obj : null;
	}

	/**
	 * Reads the stored object and copies it into obj, which must be an IPO of class cl.
	 */
	@Override
	public void load(Class cl, Object obj)
	{
		InputStream l_in = inpStream;
		try
		{
			if (l_in == null)
			{
				l_in = new FileInputStream(((IPO) obj).getFileName());
			}
		}
		catch (FileNotFoundException ex)
		{
			Logger.getLogger(POStreamMechanism.class.getName()).log(Level.ERROR, null, ex);
			return;
		}
		Object l_obj = read(l_in);
		if (cl.isInstance(l_obj))
		{
			((IPO) obj).copy(l_obj);
		}
	}

	@Override
	public void save(Class cl, Object obj)
	{
		OutputStream l_out = outStream;
		try
		{
			if (l_out == null)
			{
				l_out = new FileOutputStream(((IPO) obj).getFileName());
			}
			try (ObjectOutputStream l_oos = new ObjectOutputStream(l_out))
			{
				l_oos.writeObject(obj);
			}
		}
		catch (IOException ex)
		{
			Logger.getLogger(POStreamMechanism.class.getName()).log(Level.ERROR, null, ex);
		}
	}

	protected Object read(InputStream in_oStream)
	{
		if (in_oStream == null)
		{
			return null;
		}
		try (InputStream l_in = in_oStream; ObjectInputStream l_ois = new ObjectInputStream(l_in))
		{
			return l_ois.readObject();
		}
		catch (EOFException ex)
		{
			// empty stream: nothing stored yet
			return null;
		}
		catch (IOException | ClassNotFoundException ex)
		{
			Logger.getLogger(POStreamMechanism.class.getName()).log(Level.ERROR, null, ex);
			return null;
		}
	}
}
