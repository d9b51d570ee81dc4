package com.map.j2ee.telematicregistry.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a string with MD5 and returns the first half of the digest as 16 uppercase hex
 * characters.
 */
public class MessageDigestTR
{	
	 /** Tamaño final del digito		 */
    private static final int FINAL_SIZE = 16;
    
    /** Instancia compartida del digester	 */
    private static MessageDigest digester;
    
    /** Algoritmo de resumen */
    private static final String ALGORITHM = "MD5";
    
    /** Static block de ejecucion primera vez*/
    static
    {            	
    	try
		{
			// One MessageDigest instance is created when the class loads and is shared by every
			// call and every instance.
			digester = MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e)
		{
			
		};
    }
    
    /**
     * Retorna el messageDigest de una cadena
     * 
     * @param secretKey  cadena de codificación
     * @return MessageDigest
     */
    public String getMessageDigest(final String secretKey)
    {
    	// getBytes() uses the platform default charset, so non-ASCII input can give different
    	// digests under different defaults.
    	byte[] messageDigest;
    	synchronized (MessageDigestTR.class)
    	{
    		messageDigest = digester.digest(secretKey.getBytes());
    	}
    	
    	return code(messageDigest);
    }
    
    /**
     * Codifica en hexadecimal (mayusculas) los primeros bytes del digest
     * 
     * @param messageDigest
     * @return cadena hexadecimal de FINAL_SIZE caracteres
     */
    private String code(byte[] messageDigest)
    {
    	StringBuffer encodedKey = new StringBuffer(FINAL_SIZE);
    	
		// Only the first FINAL_SIZE/2 = 8 of the 16 MD5 bytes are used, and each becomes two hex
		// characters, giving 16 characters.
		for(int index=0;index<FINAL_SIZE/2;index++)
		{
			// Masking with 0xFF makes the signed byte unsigned, so -1 becomes 255 and prints as
			// "FF" instead of "FFFFFFFF".
			String hex=Integer.toHexString(messageDigest[index]&0x0FF).toUpperCase();
			
			// Single-digit values are left-padded, so 0x0A gives "A" and is written as "0A",
			// keeping every byte two characters wide.
			encodedKey.append(hex.length()==2?hex:new StringBuffer("0").append(hex).toString());
		}
        
        return encodedKey.toString();		
    }
    
    /**
     * Retorna el messageDigest formateado
     * 
     * @param messageDigest
     * @return messageDigest formateado
     */
    public static String formatMessageDigest(final String messageDigest)
    {
    	// Formatting is handed to MessageDigestTRFormatter.
    	return MessageDigestTRFormatter.formatMessageDigest(messageDigest);
    }
    
}
