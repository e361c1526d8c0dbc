package br.com.zenrovan.cd.applet.enroll.wrappers.mscapi;

import br.com.zenrovan.cd.utils.registry.KeyReg;
import br.com.zenrovan.cd.utils.registry.KeyRegException;

import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.encode.PEMTypes;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Key Registry que guarda os atributos do container em formato [ID container]|[nome CSP]|[tipo CSP]
 */
public class KeyRegMSCAPI extends KeyReg
{

    /** Identificador do container de chaves */
    private String containerID;

    /** Chave Public (BASE64) */
    private String publicKey64;

    /** Nome do CSP do container */
    private String cspName;

    /** Tipo do CSP do container */
    private long providerType;

    /**
     * Construtor com dados para aplicar no registro
     * 
     * @param containerID
     *            Nome do container a ser associado ao registro
     * @param publicKey
     *            Chave publica do certificado para ser usada como referencia da
     *            chave de registo
     * @param cspName
     *            Nome do CSP do container a ser associado ao registro
     * @param providerType
     *            Tipo do CSP do container a ser associado ao registro
     */
    public KeyRegMSCAPI(String containerID, String publicKey, String cspName,
            long providerType)
    {

        // The full constructor is the one for writing; getValue() uses containerID, cspName and
        // providerType.
        this.containerID = containerID;
        this.cspName = cspName;
        this.providerType = providerType;
        this.publicKey64 = publicKey;
    }

    /**
     * Construtor sem dados para aplicar no registro Pode ser usado apenas para
     * leitura.
     * 
     * @param publicKey64
     *            Chave publica para ser usada como referencia da chave de
     *            registo
     */
    public KeyRegMSCAPI(String publicKey64)
    {
        // Until parseRegValues() runs, containerID and cspName stay null and providerType is 0.
        // Only publicKey64 is needed, to build the registry path in getKey().
        this.publicKey64 = publicKey64;
    }

    /**
     * Realiza o parsing dos valores que são retornados do registro. Este método
     * e' chamado pela superclasse apos a leitura do registro, para realizar os
     * devidos tratamentos dos valores que estao no registro
     * 
     * @throws KeyRegException
     *             Em caso de erro.
     * @see br.com.zenrovan.cd.utils.registry.KeyReg#parseRegValues()
     */
    @Override
    public void parseRegValues() throws KeyRegException
    {
        // Obtém o valor salvo no registro
        String values = this.getRegValue();
        // A missing value is reported with code 102, an unreadable one with 103. getKey() failures
        // use 100 and 101.
        if (values == null)
        {
            throw new KeyRegException("Informações de " + this.getKeyName()
                    + " não encontradas no registro.", 102L);
        }
        // Convento a String em splits, em funçao do separador de campo '|'
        String[] valuesParsed = values.split("\\|");
        if (valuesParsed.length != 3)
        {
            throw new KeyRegException(
                    "Erro ao realizar leitura do registro. Conteúdo do "
                            + this.getKeyName() + " inválido.", 103L);
        }
        // Atribui o valor do container id
        this.containerID = valuesParsed[0];
        // Atribui o valor do nome do CSP
        this.cspName = valuesParsed[1];
        // Atribui o valor do tipo do CSP
        this.providerType = Integer.valueOf(valuesParsed[2]);
    }

    /**
     * Obtém o valor para ser salvo no valor do registro. Este metodo é chamado
     * pela superclasse para obter o valor a ser salvo no registro, de acordo
     * com a implementação específica deste objeto
     * 
     * @return String que será salva no valor do registro
     * @see br.com.zenrovan.cd.utils.registry.KeyReg#getValue()
     */
    protected String getValue()
    {
        // The value must stay in the three-field order parseRegValues() expects, for example
        // "id1|cspA|1". Neither string field may contain '|'.
        return this.containerID + "|" + this.cspName + "|" + this.providerType;
    }

    /**
     * Obtém o valor do hash da chave, que utilizada para criar o caminho que
     * vai ser salvo no registro. Este metodo é chamado pela superclasse para
     * obter o valor do hash da chave, que e' utilizado para criar o caminho que vai ser
     * salvo no registro, de acordo com a implementação específica deste objeto
     * 
     * @return String que representa o hash SHA-1 da chave publica (BASE64), codificado em BASE64
     * @throws KeyRegException
     *             Em caso de erro.
     * @see br.com.zenrovan.cd.utils.registry.KeyReg#getKey()
     */
    protected String getKey() throws KeyRegException
    {
    	String publicKeyEncodedBase64String;
        MessageDigest md;

        try
        {
        	
            // Calcula o hash da chave
            md = MessageDigest.getInstance("SHA1");
            // publicKey64 must be non-null. The digest is over its bytes in the platform charset,
            // and Base64 text is ASCII, so the same key gives the same 20-byte SHA-1 and the same
            // registry path.
            md.update(this.publicKey64.getBytes());
            
            PEM pemObject = new PEM();
            
            // The value holds the SHA-1 of the Base64 public key, not of the raw key bytes. Writer
            // and reader must both hash the same Base64 string.
            publicKeyEncodedBase64String =  pemObject.encodeToPEM(md.digest(), PEMTypes.none);
            
            return publicKeyEncodedBase64String;
        }
        catch (PEMException pke)
        {
            throw new KeyRegException("Erro ao recuperar " + this.getKeyName()
                    + " do registro.", 100L, pke);
        }
        catch (NoSuchAlgorithmException nsae)
        {
            throw new KeyRegException("Erro ao recuperar " + this.getKeyName()
                    + " do registro.", 101L, nsae);
        }
    }

    /**
     * @return Returns the containerID.
     */
    public String getContainerID()
    {
        return this.containerID;
    }

    /**
     * @return Returns the cspName.
     */
    public String getCspName()
    {
        return this.cspName;
    }

    /**
     * @return Returns the providerType.
     */
    public long getProviderType()
    {
        return this.providerType;
    }

    /**
     * @return the publicKey64
     */
    public String getPublicKey64()
    {
        return this.publicKey64;
    }

    /**
     * Obtém o nome da chave utilizado nas mensagens dos exceptions. Este metodo
     * é chamado pela superclasse para obter o nome da chave, que sera utilizado
     * na mensagem do exceptions, de acordo com a implementação específica deste
     * objeto
     * 
     * @return String que representa o nome da chave utilizada nas mensagens dos
     *         exceptions
     * @see br.com.zenrovan.cd.utils.registry.KeyReg#getKeyName()
     */
    protected String getKeyName()
    {
        // Used only to build exception messages.
        return "Container";
    }

}
