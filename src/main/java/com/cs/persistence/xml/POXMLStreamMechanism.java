/*
 * Persists objects as XML through XStream: load fills an existing object from the input stream and
 * save writes an object to the output stream. The constructor limits the types XStream accepts to
 * its default security set plus any type under the com.cs packages.
 */
package com.cs.persistence.xml;

import com.cs.persistence.pobject.POMechanism;
import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.io.OutputStream;

public class POXMLStreamMechanism extends POMechanism
{
    public POXMLStreamMechanism(InputStream in_oInpStream,
                            OutputStream   in_oOutStream)
    {
        super(in_oInpStream, in_oOutStream);
        // The oStream field initializer has already run once super returns, so the instance exists
        // here.
        XStream.setupDefaultSecurity(oStream);
        oStream.allowTypesByWildcard(new String[] { "com.cs.**" });
    }
    
    @Override
    public void load(Class cl, Object obj)
    {
        oStream.alias(cl.getClass().getName(), cl.getClass());
        oStream.allowTypeHierarchy(cl);
        oStream.fromXML(inpStream, obj);
    }
    @Override
    public void save(Class cl, Object obj)
    {
        oStream.alias(cl.getClass().getName(), cl.getClass());
        oStream.toXML(obj, outStream);
    }
    
    @Override
    public void save(Class cl, Object obj, boolean fl)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    public XStream oStream = new XStream(); 
}
