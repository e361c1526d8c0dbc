/*
 * Persistent description of a certificate authority: serial number, subject and issuer DNs,
 * validity dates and a collection of CRL distribution points. It is filled either through the
 * persistence mechanism, where set and get move the two DNs and the collection through the
 * mechanism around the base attribute handling, or directly from an X509Certificate through
 * X509CertificateHandlerSun. convertFromX509Certificate describes the given certificate itself,
 * while extractIssuerAndCRLDistributionPoints records a certificate's issuer as this CA's subject
 * together with that certificate's CRL URLs. Handler errors in both are logged at FATAL and not
 * passed on.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.encode.EncodedFormat;

import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CADto extends PersistenceObject
{
    protected String serialNumber = "";
    protected DNDto subjectDN = new DNDto("subjectDN");
    protected DNDto issuerDN = new DNDto("issuerDN");
    /**
     * Null until set; toString leaves out a null date.
     */
    protected Date validityNotBefore = null;
    protected Date validityNotAfter = null;

    protected CollOfDistributionPointOfCRLsDto collOfDistributionPointOfCRLsDto =
            new CollOfDistributionPointOfCRLsDto();

    public CADto()
    {
        super();

        this.setTagName("CA");

        oVectorOfKeys.put("SERIALNUMBER", String.class);
        oVectorOfKeys.put("subjectDN", DNDto.class);
        oVectorOfKeys.put("issuerDN", DNDto.class);
        oVectorOfKeys.put("VALIDITYNOTBEFORE", Date.class);
        oVectorOfKeys.put("VALIDITYNOTAFTER", Date.class);
        oVectorOfKeys.put("COLLOFDISTRIBUTIONPOINTOFCRLSDTO", CollOfDistributionPointOfCRLsDto.class);
    }

    public CADto(X509Certificate io_issuerCertificate)
    {
        // this() runs first so that the keys and default fields exist before the certificate's
        // values replace them.
        this();
        convertFromX509Certificate(io_issuerCertificate);
    }

    public CollOfDistributionPointOfCRLsDto getCollOfDistributionPointOfCRLsDto()
    {
        return collOfDistributionPointOfCRLsDto;
    }

    public void setCollOfDistributionPointOfCRLsDto(
            CollOfDistributionPointOfCRLsDto p_collOfDistributionPointOfCRLsDto)
    {
        collOfDistributionPointOfCRLsDto = p_collOfDistributionPointOfCRLsDto;
    }

    public void addDistributionPointOfCRLDto(
            DistributionPointOfCRLDto p_distributionPointOfCRLDto)
    {
        this.collOfDistributionPointOfCRLsDto.add(p_distributionPointOfCRLDto);
    }

    public DNDto getIssuerDN()
    {
        return issuerDN;
    }

    public void setIssuerDN(DNDto p_issuerDN)
    {
        issuerDN = p_issuerDN;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber(String p_serialNumber)
    {
        serialNumber = p_serialNumber;
    }

    public DNDto getSubjectDN()
    {
        return subjectDN;
    }

    public void setSubjectDN(DNDto p_subjectDN)
    {
        subjectDN = p_subjectDN;
    }

    public Date getValidityNotAfter()
    {
        return validityNotAfter;
    }

    public void setValidityNotAfter(Date p_validityNotAfter)
    {
        validityNotAfter = p_validityNotAfter;
    }

    public Date getValidityNotBefore()
    {
        return validityNotBefore;
    }

    public void setValidityNotBefore(Date p_validityNotBefore)
    {
        validityNotBefore = p_validityNotBefore;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // With a null mechanism the DNs and the collection stay unchanged and only this object's
        // own attributes are read.
        if (oMech != null)
        {
            subjectDN.load(oMech);
            issuerDN.load(oMech);
            collOfDistributionPointOfCRLsDto.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // ---> Cache strings to oMech
        if (oMech != null)
        {
            subjectDN.save(oMech);
            issuerDN.save(oMech);
            collOfDistributionPointOfCRLsDto.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    public void copy(Object in_copy)
    {
        // The serial number and dates are assigned by reference, so both objects then share the
        // same Date instances; the DNs and the collection are filled through their own copy
        // methods into this object's existing instances.
        serialNumber = ((CADto) in_copy).serialNumber;
        subjectDN.copy(((CADto) in_copy).subjectDN);
        issuerDN.copy(((CADto) in_copy).issuerDN);
        validityNotBefore = ((CADto) in_copy).validityNotBefore;
        validityNotAfter = ((CADto) in_copy).validityNotAfter;
        collOfDistributionPointOfCRLsDto.copy(((CADto) in_copy).collOfDistributionPointOfCRLsDto);
    }

    public void load(POMechanism oMech)
    {
        oMech.load(this.getClass(), this);
    }

    public void save(POMechanism oMech)
    {
        oMech.save(this.getClass(), this);
    }

    @Override
    public String toString()
    {
        StringBuffer tmp = new StringBuffer();
        tmp.append("CA:\n");
        // The distribution points are not part of this text.
        tmp.append("\nserialNumber: [\n");
        tmp.append(serialNumber);

        tmp.append("\nsubjectDN: [\n");
        tmp.append(subjectDN);

        tmp.append("\nissuerDN: [\n");
        tmp.append(issuerDN);

        if (validityNotBefore != null)
        {
            tmp.append("\nnotBefore:\n");
            tmp.append(validityNotBefore.toString());
        }

        if (validityNotAfter != null)
        {
            tmp.append("\nnotAfter=");
            tmp.append(validityNotAfter.toString());
        }

        tmp.append("\n");
        return tmp.toString();
    }

    public void convertFromX509Certificate(X509Certificate io_caCertificate)
    {
        try
        {
            // Only the serial number, DNs and dates are taken from the certificate; the CRL
            // distribution points stay as they were.
            X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun(io_caCertificate);

            serialNumber = x509Handler.getSerialNumber();
            // Replaces the DN objects with new ones, so DNDto references taken earlier from the
            // getters no longer belong to this object.
            subjectDN = new DNDto("subjectDN", x509Handler.getSubjectDN().get());
            issuerDN = new DNDto("issuerDN", x509Handler.getIssuerDN().get());

            validityNotBefore = x509Handler.getNotBefore();
            validityNotAfter = x509Handler.getNotAfter();
        }
        catch (X509CertificateHandlerException ex)
        {
            // On a handler error, the fields set before the failing call keep their new values and
            // the rest keep their old ones.
            Logger.getLogger(CADto.class.getName()).log(Level.FATAL, null, ex);
        }
    }


    public void extractIssuerAndCRLDistributionPoints(X509Certificate io_certificate)
    {
        try
        {
            // The collection is emptied before the handler is created, so a handler error leaves
            // it empty.
            collOfDistributionPointOfCRLsDto.clear();

            X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun(io_certificate);
            // The given certificate's issuer becomes this object's subjectDN, since the issuer of
            // a certificate is the subject of the CA that signed it; issuerDN is not changed.
            subjectDN = new DNDto("subjectDN", x509Handler.getIssuerDN().get());

             List<URL> listOfURLs = x509Handler.getCRLDistributionPointsURL();
             int index = 0;
             collOfDistributionPointOfCRLsDto.clear();
             for (URL url : listOfURLs)
             {
                 // Entries are numbered from 0 in URL order, so two URLs become entries 0 and 1.
                 collOfDistributionPointOfCRLsDto.add(new DistributionPointOfCRLDto(index++, url.toString()));
             }
        }
        catch (X509CertificateHandlerException ex)
        {
            Logger.getLogger(CADto.class.getName()).log(Level.FATAL, null, ex);
        }
    }

}
