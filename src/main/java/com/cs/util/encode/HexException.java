/*
 * Checked exception thrown by Hex; its constructors only forward to those of the imported
 * BaseException, which holds the code, class name and description.
 */
package com.cs.util.encode;

import com.cs.exception.BaseException;

public class HexException extends BaseException
{
	public HexException()
	{
		super();
	}
	
	public HexException( long in_code , String in_class_name , String in_description)
	{
		super( in_code , in_class_name , in_description );
	}
	
	public HexException( long in_code , String in_class_name , String in_description , Throwable in_exception )
	{
		super( in_code , in_class_name , in_description , in_exception );
	}
}
