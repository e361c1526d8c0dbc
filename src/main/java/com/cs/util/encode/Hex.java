/*
 * Converts byte arrays to hexadecimal text and back using character arithmetic, with lower- or
 * upper-case letters and an option to swap the two digits of each byte. Empty input and unexpected
 * runtime errors are reported as HexException carrying one of the numeric codes declared at the
 * top.
 */
package com.cs.util.encode;

import com.cs.util.io.Buffer;

public final class Hex
{
	/**
	 * Error codes passed to HexException as its code.
	 */
	public static long BYTE_IS_NULL_EXCEPTION = 1; 
	public static long STRING_IS_NULL_EXCEPTION = 2; 
	public static long UNKNOW_EXCEPTION = 99; 

	public static enum EnumHexType
	{
		hexlower,
		hexupper,
	}
	
	public static enum EnumHexDirection
	{
		normal,
		inverse,
	}
	
	public static final String encode( byte[] bytes ) throws HexException
	{
		return encode( bytes , EnumHexType.hexlower , EnumHexDirection.normal );
	}
	
	public static final String encode( byte[] bytes , EnumHexType in_type , EnumHexDirection in_direction ) throws HexException
	{
		StringBuffer out_hex = null;
		
		try
		{
			if ( bytes == null || bytes.length == 0 )
			{
				throw new HexException( BYTE_IS_NULL_EXCEPTION , Hex.class.getCanonicalName() ,  "HexSizeIsZeroException" );
			}
			
			int  i     = 0;
			int  j     = 0;
			
			byte l_bin = 0;
			byte l_hHigh;
			byte l_hLow;
			
			out_hex = new StringBuffer();
			
			for( i=0; i<bytes.length; i++ )
			{
				l_bin = bytes[i];
				
				// Masking promotes to int first, so negative bytes still give nibbles from 0 to
				// 15.
				l_hHigh = (byte)( ( l_bin & 0xf0 ) >> 4 );
				l_hLow = (byte)( l_bin & 0x0f );
				
				// Adding 48 maps 0-9 to '0'-'9'; for 10-15, 55 gives 'A'-'F' and 87 gives 'a'-'f',
				// so nibble 10 becomes 65 'A' or 97 'a'.
				l_hHigh = (byte)(l_hHigh < 10 ?
								 l_hHigh+48   :
										 (in_type == EnumHexType.hexupper?l_hHigh+55 : l_hHigh+87)
								); 
				
				l_hLow = (byte)(l_hLow < 10 ?
								l_hLow+48   :
										(in_type == EnumHexType.hexupper?l_hLow+55 : l_hLow+87)
								);
				
				// Inverse swaps the digits inside each byte, not the byte order: 0xAB becomes
				// "ba".
				if( in_direction==EnumHexDirection.inverse )
				{
					out_hex.append((char)l_hLow ).append((char)l_hHigh );
				}
				else
				{
					out_hex.append((char)l_hHigh ).append((char)l_hLow );
				}
			}
		}
		catch( HexException ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			throw new HexException( UNKNOW_EXCEPTION , Hex.class.getCanonicalName() ,  "encode Exception" );
		}
		
		return out_hex.toString();
	}
	
	public static final byte[] decode( String in_hex ) throws HexException
	{
		return decode( in_hex , EnumHexDirection.normal );
	}
	
	public static final byte[] decode( String in_hex , EnumHexDirection in_direction ) throws HexException
	{
		byte[] out_bin = null;
		
		try
		{
			// A null string throws NullPointerException here, which the generic catch turns into
			// UNKNOW_EXCEPTION.
			if ( in_hex.length() == 0 )
			{
				throw new HexException( STRING_IS_NULL_EXCEPTION , Hex.class.getCanonicalName() ,  "StringSizeIsZeroException" );
			}
			
			Buffer    out_bufbin = new Buffer();
			
			int    i = 0;
			int    j = 0;
			
			byte   l_bin1 = 0;
			byte   l_bin2 = 0;
			
			byte   l_h1   = 0;
			byte   l_h2   = 0;
			
			// Reads two characters per byte; an odd trailing character is ignored.
			for( i=0; i<in_hex.length()/2; i++ )
			{
				l_bin1 = (byte)in_hex.charAt(j++);
				l_bin2 = (byte)in_hex.charAt(j++);
				
				// digits, then upper-case letters, then lower-case letters
				l_h1   = (byte)(l_bin1<58?
								  l_bin1-48 :
				                  (byte)(l_bin1<97 ?
				                    	 l_bin1-55   :
				                    	 l_bin1-87
				                  ));
				
				// Same mapping for the second character: 'F' (70) gives 70-55 = 15, and 'f' (102)
				// gives 102-87 = 15.
				l_h2   = (byte)(l_bin2<58?
								  l_bin2-48 :
								  (byte)(l_bin2<97 ?
								             l_bin2-55   :
								             l_bin2-87
								      ));
			 	if( in_direction==EnumHexDirection.normal )
			 	{
			 		out_bufbin.add( (byte)((l_h1 << 4) | l_h2) );
			 	}
			 	else
			 	{
			 		// Inverse takes the second character as the high nibble, matching encode's
			 		// inverse output.
			 		out_bufbin.add( (byte)((l_h2 << 4) | l_h1) );
			 	}
			}
			
			out_bin = out_bufbin.get();
		}
		catch( HexException ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			throw new HexException( UNKNOW_EXCEPTION , Hex.class.getCanonicalName() ,  "encode Exception" );
		}
		
		return out_bin;
	}
}
