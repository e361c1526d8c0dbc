/*
 * Converts a SignaturePolicyType tree, which embeds a SignaturePolicyInfoType, to and from XML
 * with JAXB. Two fields are kept: the whole policy and a shortcut to its info child. The
 * constructor links them, setSignPolicyType and unmarshal re-derive the shortcut, and marshal
 * writes only the whole policy. JAXB contexts come from the package of the held policy's class, so
 * the policy must not be null when marshal or unmarshal runs.
 */
package com.cs.espolicy.parser;

import com.cs.espolicy.entity.ObjectFactory;
import com.cs.espolicy.entity.SignaturePolicyInfoType;
import com.cs.espolicy.entity.SignaturePolicyType;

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

public class XmlPolicyParser
{
    private ObjectFactory of = null;
    private SignaturePolicyType signPolicyType = null;
    /**
     * Points at the SignPolicyInfo child of signPolicyType, so edits made through the getter show
     * up when the policy is marshalled.
     */
    private SignaturePolicyInfoType signPolicyInfoType = null;

    public XmlPolicyParser()
    {
        of = new ObjectFactory();
        signPolicyType = of.createSignaturePolicyType();
        signPolicyInfoType = of.createSignaturePolicyInfoType();
        // Linking the child here makes the two fields refer to one object from the start.
        signPolicyType.setSignPolicyInfo(signPolicyInfoType);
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
        // Only this field changes; the object is not attached to signPolicyType, so marshal, which
        // writes signPolicyType, does not include it.
        this.signPolicyInfoType = signPolicyInfoType;
    }

    public void setSignPolicyType(SignaturePolicyType signaturePolicyType)
    {
        this.signPolicyType = signaturePolicyType;
        // Keeps the shortcut in step with the new policy; a null policy clears both fields instead
        // of throwing.
        this.signPolicyInfoType = signaturePolicyType == null ? null : signaturePolicyType.getSignPolicyInfo();
    }

    public SignaturePolicyType getSignPolicyType()
    {
        return signPolicyType;
    }

    public void marshal(OutputStream out) throws Exception
    {

        try
        {
            // The policy is wrapped in its root element because the bare type has no element name.
            javax.xml.bind.JAXBElement<SignaturePolicyType> gl = of.createSignaturePolicy(signPolicyType);

            // The context comes from the held policy's class, so a policy cleared with
            // setSignPolicyType(null) fails here.
            JAXBContext jc = JAXBContext.newInstance(signPolicyType.getClass().getPackage().getName());

            // create a Marshaller
            Marshaller m = jc.createMarshaller();

            m.marshal(gl, out);
        } catch (JAXBException jbe)
        {
            // JAXB errors reach callers wrapped in a plain Exception.
            throw new Exception(jbe);
        }
    }

    public SignaturePolicyType unmarshal(InputStream inputStream) throws JAXBException
    {
        // name of the package containing schema derived classes
        String packageName = signPolicyType.getClass().getPackage().getName();
        
        JAXBContext jc = JAXBContext.newInstance(packageName);
        Unmarshaller u = jc.createUnmarshaller();

        // read without DTDs and external entities
        XMLInputFactory xif = XMLInputFactory.newInstance();
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        XMLStreamReader xsr;
        try
        {
            xsr = xif.createXMLStreamReader(inputStream);
        } catch (XMLStreamException xse)
        {
            // Stream reader errors are rethrown as JAXBException so callers handle one checked
            // type.
            throw new JAXBException(xse);
        }

        JAXBElement<SignaturePolicyType> doc = (JAXBElement<SignaturePolicyType>) u.unmarshal(xsr);
        signPolicyType = doc.getValue();
        // The info shortcut is re-read from the parsed policy, so both fields describe the new
        // document.
        signPolicyInfoType = signPolicyType.getSignPolicyInfo();

        return signPolicyType;
    }
    
}
