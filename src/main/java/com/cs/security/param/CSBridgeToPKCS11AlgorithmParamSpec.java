package com.cs.security.param;

import java.security.spec.AlgorithmParameterSpec;

/**
 * A specification of algorithm parameters for the bridge to a PKCS#11 library.
 * 
 */
public class CSBridgeToPKCS11AlgorithmParamSpec implements AlgorithmParameterSpec
{
    /**
     * Library Name
     */
    protected String libraryName = "";
    
    /**
     * Algorithm Name
     */
    protected String algorithmName = "";

    /**
     * Parameters
     */
    protected byte[] parameter = null;

    /**
     * Key Size
     */
    protected int keySize = 1024;

    /**
     * Password
     */
    protected char[] password = null;

    /**
     * Constructor
     * 
     */
    public CSBridgeToPKCS11AlgorithmParamSpec(String libraryName) 
    {
        // The key size keeps its default of 1024. The algorithm name stays empty, and parameter
        // and password stay null.
        this.libraryName = libraryName;
    }

    /**
     * Constructor
     * 
     */
    public CSBridgeToPKCS11AlgorithmParamSpec(String libraryName, int keySize) 
    {
        this.libraryName = libraryName;
        this.keySize     = keySize;
    }

    /**
     * Constructor
     * 
     */
    public CSBridgeToPKCS11AlgorithmParamSpec(String libraryName, int keySize, char[] password) 
    {
        this.libraryName = libraryName;
        this.keySize     = keySize;
        this.password    = password;
    }

    /**
     * Constructor
     * 
     */
    public CSBridgeToPKCS11AlgorithmParamSpec(int keySize, char[] password) 
    {
        // The library name keeps its empty-string default, not null.
        this.keySize  = keySize;
        this.password = password;
    }

    /**
     * Constructor
     * 
     */
    public CSBridgeToPKCS11AlgorithmParamSpec(String libraryName, String algorithmName, int keySize, byte[] parameter)
    {
        // The parameter array is kept by reference, not copied. The password stays null.
        this.libraryName   = libraryName;
        this.algorithmName = algorithmName;
        this.keySize       = keySize;
        this.parameter     = parameter;
    }

    /**
     * Constructor
     * 
     */
    public CSBridgeToPKCS11AlgorithmParamSpec(String libraryName, String algorithmName, int keySize, byte[] parameter, char[] password)
    {
        // Both arrays are stored by reference, so clearing the caller's password array after
        // construction also clears it here.
        this.libraryName   = libraryName;
        this.algorithmName = algorithmName;
        this.keySize       = keySize;
        this.parameter     = parameter;
        this.password      = password;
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
        // Returns the stored array itself, which is null unless a constructor or setter supplied
        // one.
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
     * @return the libraryName
     */
    public String getLibraryName()
    {
        return this.libraryName;
    }

    /**
     * @param libraryName the libraryName to set
     */
    public void setLibraryName(String libraryName)
    {
        this.libraryName = libraryName;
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
        // Any int is accepted, including zero and negative values.
        this.keySize = keySize;
    }

    /**
     * @return the password
     */
    public char[] getPassword()
    {
        // Returns the stored array itself, so a caller that wipes it after use also wipes the
        // value this spec holds.
        return this.password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(char[] password)
    {
        this.password = password;
    }
}
