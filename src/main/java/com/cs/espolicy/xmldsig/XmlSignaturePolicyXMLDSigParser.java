/*
 * Converts an ETSI QualifyingPropertiesType tree to and from XML with JAXB and holds one current
 * tree for both directions. marshal wraps the held tree in the QualifyingProperties root element
 * and writes it; unmarshal parses a stream with DTDs and external entities switched off and
 * replaces the held tree with the parsed value. Contexts are built from the held object's package,
 * so the held tree must not be null.
 */
package com.cs.espolicy.xmldsig;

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

import org.etsi.uri._01903.v1_3.ObjectFactory;
import org.etsi.uri._01903.v1_3.QualifyingPropertiesType;

public class XmlSignaturePolicyXMLDSigParser {

    private ObjectFactory of = null;
    private QualifyingPropertiesType qualifyingPropertiesType = null;

    public XmlSignaturePolicyXMLDSigParser() {
        of = new ObjectFactory();
        // An empty tree is created so that unmarshal has a class from which to take the package
        // name even before anything is set.
        qualifyingPropertiesType = of.createQualifyingPropertiesType();
    }

    /**
     * @return the qualifyingPropertiesType
     */
    public QualifyingPropertiesType getQualifyingPropertiesType() {
        return qualifyingPropertiesType;
    }

    /**
     * @param qualifyingPropertiesType the qualifyingPropertiesType to set
     */
    public void setQualifyingPropertiesType(QualifyingPropertiesType qualifyingPropertiesType) {
        this.qualifyingPropertiesType = qualifyingPropertiesType;
    }

    public void marshal(OutputStream out) throws Exception  {

        try {
            // The bare type has no element name, so it is wrapped in the QualifyingProperties
            // element before writing.
            JAXBElement<QualifyingPropertiesType> gl = of.createQualifyingProperties(qualifyingPropertiesType);

            JAXBContext jc = JAXBContext.newInstance(qualifyingPropertiesType.getClass().getPackage().getName());

            // create a Marshaller
            Marshaller m = jc.createMarshaller();

            m.marshal(gl, out);
        } catch (JAXBException jbe) 
        {
            // JAXB errors surface as a plain Exception, which the builder's encode catches as
            // Exception.
            throw new Exception(jbe);
        }
    }

    public QualifyingPropertiesType unmarshal(InputStream inputStream) throws JAXBException {
        // name of the package containing schema derived classes
        String packageName = qualifyingPropertiesType.getClass().getPackage().getName();
        JAXBContext jc = JAXBContext.newInstance(packageName);
        Unmarshaller u = jc.createUnmarshaller();

        // read without DTDs and external entities
        XMLInputFactory xif = XMLInputFactory.newInstance();
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        XMLStreamReader xsr;
        try {
            xsr = xif.createXMLStreamReader(inputStream);
        } catch (XMLStreamException xse) {
            // Reader creation errors become JAXBException, the only checked type the builder's
            // decode catches.
            throw new JAXBException(xse);
        }

        JAXBElement<QualifyingPropertiesType> doc = (JAXBElement<QualifyingPropertiesType>) u.unmarshal(xsr);
        // The parsed value replaces the held tree, and the builder reads it back through the
        // getter.
        qualifyingPropertiesType = doc.getValue();
        return qualifyingPropertiesType;
    }
}
