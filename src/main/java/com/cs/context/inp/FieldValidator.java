package com.cs.context.inp;

/**
 * Checks the text of one template (context) field.
 */
public interface FieldValidator
{
	boolean validate(String value);
}
