package com.cs.persistence.xml;

import com.cs.persistence.pobject.IPO;
import com.cs.persistence.pobject.IPOCollection;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.encode.TAVFormat;
import com.cs.util.encode.TAVPair;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Persists objects as XML through DOM. Each object is an element named by its tag name, holding
 * one child element per key of the EncodedFormat the object fills in get(ef, mech). Objects
 * saved or loaded through this mechanism from inside get/set nest under the current element.
 * Collection items are written after the collection's own keys; on load one
 * getCollectionsClass() instance is made per child element with that class's tag name, filled
 * and added. Without a stream the object's file name is used (e.g. CollOfCRLs.xml).
 */
public class POXMLDOMMechanism extends POMechanism
{
	protected Document oDocument = null;
	/** element of the object being saved or loaded; null outside a load/save */
	protected Element oCurrent = null;
	/** elements already loaded, so objects of one tag name load in the order they were saved */
	protected java.util.Set<Node> oRead = new java.util.HashSet<Node>();

	public POXMLDOMMechanism(InputStream in_oInpStream, OutputStream in_oOutStream)
	{
		super(in_oInpStream, in_oOutStream);
	}

	@Override
	public void save(Class cl, Object obj)
	{
		IPO l_oPO = (IPO) obj;
		boolean l_root = (oCurrent == null);
		try
		{
			if (l_root)
			{
				oDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			}
			Element l_elem = oDocument.createElement(getElementName(cl, l_oPO));
			(l_root ? (Node) oDocument : oCurrent).appendChild(l_elem);
			write(l_oPO, l_elem);
			if (l_root)
			{
				OutputStream l_out = (outStream != null) ? outStream : new FileOutputStream(l_oPO.getFileName());
				try (OutputStream l_closing = l_out)
				{
					Transformer l_tr = TransformerFactory.newInstance().newTransformer();
					l_tr.setOutputProperty(OutputKeys.INDENT, "yes");
					l_tr.transform(new DOMSource(oDocument), new StreamResult(l_closing));
				}
			}
		}
		catch (Exception ex)
		{
			Logger.getLogger(POXMLDOMMechanism.class.getName()).log(Level.ERROR, null, ex);
		}
	}

	@Override
	public void load(Class cl, Object obj)
	{
		IPO l_oPO = (IPO) obj;
		try
		{
			Element l_elem;
			if (oCurrent == null)
			{
				InputStream l_in = (inpStream != null) ? inpStream : new FileInputStream(l_oPO.getFileName());
				try (InputStream l_closing = l_in)
				{
					oDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(l_closing);
				}
				l_elem = oDocument.getDocumentElement();
			}
			else
			{
				l_elem = getChild(oCurrent, getElementName(cl, l_oPO));
			}
			if (l_elem != null)
			{
				read(l_oPO, l_elem);
			}
		}
		catch (Exception ex)
		{
			Logger.getLogger(POXMLDOMMechanism.class.getName()).log(Level.ERROR, null, ex);
		}
	}

	protected void write(IPO in_oPO, Element io_elem)
	{
		Element l_parent = oCurrent;
		oCurrent = io_elem;
		try
		{
			EncodedFormat l_oEncoded = new TAVFormat();
			in_oPO.get(l_oEncoded, this);
			// keys go before the objects saved from inside get()
			Node l_first = io_elem.getFirstChild();
			for (TAVPair l_pair : l_oEncoded.getPairs())
			{
				Element l_key = oDocument.createElement(l_pair.getKey());
				l_key.setTextContent(l_pair.getValue());
				io_elem.insertBefore(l_key, l_first);
			}
			if (in_oPO instanceof IPOCollection)
			{
				IPOCollection l_oColl = (IPOCollection) in_oPO;
				for (int i = 0; i < l_oColl.size(); i++)
				{
					((IPO) l_oColl.get(i)).save(this);
				}
			}
		}
		finally
		{
			oCurrent = l_parent;
		}
	}

	protected void read(IPO io_oPO, Element in_elem) throws ReflectiveOperationException
	{
		Element l_parent = oCurrent;
		oCurrent = in_elem;
		oRead.add(in_elem);
		try
		{
			EncodedFormat l_oEncoded = new TAVFormat();
			l_oEncoded.setTitle(io_oPO.getTagName());
			for (Node n = in_elem.getFirstChild(); n != null; n = n.getNextSibling())
			{
				if (n instanceof Element && getChild((Element) n, null) == null)
				{
					l_oEncoded.add(n.getNodeName(), n.getTextContent());
				}
			}
			io_oPO.set(l_oEncoded, this);
			if (io_oPO instanceof IPOCollection)
			{
				IPOCollection l_oColl = (IPOCollection) io_oPO;
				Class l_class = l_oColl.getCollectionsClass();
				String l_name = getElementName(l_class, (IPO) l_class.getDeclaredConstructor().newInstance());
				for (Node n = in_elem.getFirstChild(); n != null; n = n.getNextSibling())
				{
					if (n instanceof Element && n.getNodeName().equals(l_name) && !oRead.contains(n))
					{
						IPO l_oItem = (IPO) l_class.getDeclaredConstructor().newInstance();
						read(l_oItem, (Element) n);
						l_oColl.add(l_oItem);
					}
				}
			}
		}
		finally
		{
			oCurrent = l_parent;
		}
	}

	/**
	 * The tag name, or the simple class name when the object has none.
	 */
	protected String getElementName(Class cl, IPO in_oPO)
	{
		String l_name = in_oPO.getTagName();
		return (l_name == null || l_name.length() == 0) ? cl.getSimpleName() : l_name;
	}

	/**
	 * First child element named in_name and not loaded yet (any element when null), or null.
	 */
	protected Element getChild(Element in_elem, String in_name)
	{
		for (Node n = in_elem.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && (in_name == null || n.getNodeName().equals(in_name) && !oRead.contains(n)))
			{
				return (Element) n;
			}
		}
		return null;
	}
}
