/*
 * Converts a SignaturePolicyInfoType object tree to and from XML with JAXB, holding one current
 * tree that both directions share. The constructor creates an empty tree, the setter replaces it,
 * marshal writes it under the root element built by the ObjectFactory, and unmarshal parses a
 * document and replaces the held tree with the result. Both directions build their JAXBContext
 * from the package of the held object's class, so the held tree must not be null when either is
 * called.
 */
package com.cs.espolicy.parser;

import com.cs.espolicy.entity.ObjectFactory;
import com.cs.espolicy.entity.SignaturePolicyInfoType;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class XmlPolicyInfoParser
{
    /**
     * Factory used both for the empty starting tree and for wrapping the tree in its root element
     * when marshalling.
     */
    private ObjectFactory of = null;
    private SignaturePolicyInfoType signPolicyInfoType = null;

    public XmlPolicyInfoParser()
    {
        of = new ObjectFactory();
        signPolicyInfoType = of.createSignaturePolicyInfoType();
    }

    /**
     * @return the signPolicyInfoType
     */
    public SignaturePolicyInfoType getSignPolicyInfoType()
    {
        return signPolicyInfoType;
    }

    /**
     * @param signPolicyInfoType the signPolicyInfoType to set
     */
    public void setSignPolicyInfoType(SignaturePolicyInfoType signPolicyInfoType)
    {
        this.signPolicyInfoType = signPolicyInfoType;
    }

    public void marshal(OutputStream out) throws Exception
    {

        try
        {
            // The bare type carries no element name, so it is wrapped in the root element from the
            // factory before it can be written.
            javax.xml.bind.JAXBElement<SignaturePolicyInfoType> gl = of.createSignPolInfo(signPolicyInfoType);

            // A new context is built on each call from the held object's package; a null tree set
            // through the setter fails here.
            JAXBContext jc = JAXBContext.newInstance(signPolicyInfoType.getClass().getPackage().getName());

            // create a Marshaller
            Marshaller m = jc.createMarshaller();

            m.marshal(gl, out);
        } catch (JAXBException jbe)
        {
            // JAXB failures reach callers only as a plain Exception wrapping the JAXBException.
            throw new Exception(jbe);
        }
    }

    public SignaturePolicyInfoType unmarshal(InputStream inputStream) throws JAXBException
    {
        // name of the package containing schema derived classes
        String packageName = signPolicyInfoType.getClass().getPackage().getName();
        
        JAXBContext jc = JAXBContext.newInstance(packageName);
        Unmarshaller u = jc.createUnmarshaller();

        // read without DTDs and external entities
        XMLInputFactory xif = XMLInputFactory.newInstance();
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        XMLStreamReader xsr;
        try
        {
            // The reader is built by hand and passed to the Unmarshaller, so the two settings
            // above govern this parse.
            xsr = xif.createXMLStreamReader(inputStream);
        } catch (XMLStreamException xse)
        {
            // Reader creation errors are rethrown as JAXBException so the method declares a single
            // checked type.
            throw new JAXBException(xse);
        }

        JAXBElement<SignaturePolicyInfoType> doc = (JAXBElement<SignaturePolicyInfoType>) u.unmarshal(xsr);
        // The parsed value replaces the held tree, so later calls to the getter and marshal see
        // the document just read.
        signPolicyInfoType = doc.getValue();
        return signPolicyInfoType;
    }
    
}
