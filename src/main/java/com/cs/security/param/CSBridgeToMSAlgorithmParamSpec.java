package com.cs.security.param;

import java.security.spec.AlgorithmParameterSpec;

/**
 * A specification of algorithm parameters for the bridge to a Microsoft service provider.
 * Holds the service provider name, algorithm name, provider type, container id,
 * encoded parameters, key size and whether the key is exportable.
 * 
 */
public class CSBridgeToMSAlgorithmParamSpec implements AlgorithmParameterSpec
{
    /**
     * Service Provider Name
     */
    protected String serviceProviderName = "";
    
    /**
     * Algorithm Name
     */
    protected String algorithmName = "";

    /**
     * Provider Type
     */
    protected long providerType = 0;

    /**
     * Container Id
     */
    protected String containerId = "";

    /**
     * Parameters
     */
    protected byte[] parameter = null;

    /**
     * Key Size
     */
    protected int keySize = 1024;

    /**
     * Exportable
     */
    protected boolean keyExportable = true;

    /**
     * Constructor
     * 
     */
    public CSBridgeToMSAlgorithmParamSpec(String serviceProviderName) 
    {
        // Only the provider name is set here. The other fields keep their defaults: key size 1024,
        // provider type 0, empty algorithm name and container id, null parameter and an exportable
        // key. A null name replaces the empty-string default.
        this.serviceProviderName = serviceProviderName;
    }

    /**
     * Constructor
     */
    public CSBridgeToMSAlgorithmParamSpec(String serviceProviderName, int keySize) 
    {
        // The algorithm name stays empty and the parameter stays null. The provider type keeps 0
        // and the key stays exportable.
        this.serviceProviderName = serviceProviderName;
        this.keySize             = keySize;
    }

    /**
     * Constructor
     */
    public CSBridgeToMSAlgorithmParamSpec(String serviceProviderName, String algorithmName, int keySize, byte[] parameter)
    {
        // The parameter array is kept by reference, not copied, so later changes to the caller's
        // array show through getParameter. The provider type keeps its default of 0.
        this.serviceProviderName = serviceProviderName;
        this.algorithmName       = algorithmName;
        this.keySize             = keySize;
        this.parameter           = parameter;
    }

    /**
     * Constructor
     */
    public CSBridgeToMSAlgorithmParamSpec(String serviceProviderName, String algorithmName, int keySize, long providerType)
    {
        // This takes a provider type instead of encoded parameters, so parameter stays null here.
        this.serviceProviderName = serviceProviderName;
        this.algorithmName       = algorithmName;
        this.keySize             = keySize;
        this.providerType        = providerType;
    }

    /**
     * @return the algorithm name
     */
    public String getAlgorithmName()
    {
        return this.algorithmName;
    }

    /**
     * @param algorithmName the algorithmName to set
     */
    public void setAlgorithmName(String algorithmName)
    {
        this.algorithmName = algorithmName;
    }

    /**
     * @return an array of byte that contains the algorithm parameters encoded
     */
    public byte[] getParameter()
    {
        // Returns the stored array itself, so a caller writing into it changes this spec.
        return this.parameter;
    }

    /**
     * @param parameter the parameter to set
     */
    public void setParameter(byte[] parameter)
    {
        this.parameter = parameter;
    }

    /**
     * @return the serviceProviderName
     */
    public String getServiceProviderName()
    {
        return serviceProviderName;
    }

    /**
     * @param serviceProviderName the serviceProviderName to set
     */
    public void setServiceProviderName(String serviceProviderName)
    {
        this.serviceProviderName = serviceProviderName;
    }

    /**
     * @return the keySize
     */
    public int getKeySize()
    {
        return keySize;
    }

    /**
     * @param keySize the keySize to set
     */
    public void setKeySize(int keySize)
    {
        // There is no range check: zero or negative sizes are stored as given.
        this.keySize = keySize;
    }

    /**
     * @return the providerType
     */
    public long getProviderType()
    {
        return providerType;
    }

    /**
     * @param providerType the providerType to set
     */
    public void setProviderType(long providerType)
    {
        this.providerType = providerType;
    }

    /**
     * @return the containerId
     */
    public String getContainerId()
    {
        return containerId;
    }

    /**
     * @param containerId the containerId to set
     */
    public void setContainerId(String containerId)
    {
        this.containerId = containerId;
    }

    /**
     * @return the keyExportable
     */
    public boolean isKeyExportable()
    {
        return this.keyExportable;
    }

    /**
     * @param keyExportable the keyExportable to set
     */
    public void setKeyExportable(boolean keyExportable)
    {
        this.keyExportable = keyExportable;
    }
}
