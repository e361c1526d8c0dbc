/*
 * Base class that turns a persistent object's fields into key/value entries of an EncodedFormat
 * and back, using reflection on the subclass hierarchy rather than per-class code.
 * buildDeclaredFields collects fields from the runtime class up to, but excluding, this class, and
 * each field is keyed by its upper-cased name. getDataFromAttributes calls each matching public
 * getter and writes the value as text, while setDataToAttributes reads that text, converts it to
 * the field type and calls the matching public setter. Dates use the dd/MM/yyyy HH:mm:ss pattern
 * both ways, so one method's output can feed the other. Subclasses supply the mechanism-specific
 * load, save, copy and get/set variants.
 */
package com.cs.persistence.pobject;

import com.cs.util.date.DateTime;
import com.cs.util.encode.EncodedFormat;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Abstract class with the default implementation of fields and methods to persist data 
 * using some persistence mechanism; user must extend this class to build its own application classes, 
 * use this persistence mechanism to save & load them. 
 * Sub-classes only must implement the save() and load() specifics according
 * persistence mechanism. Either, should implement the get() and set() methods. 
 */
public abstract class PersistenceObject implements IPO, Cloneable, Serializable
{
	/**
	 * file_name is only stored and returned here; tag_name is written as the EncodedFormat title
	 * by both conversion methods.
	 */
	protected String file_name = new String();
	protected String tag_name = new String();
	/**
	 * Maps upper-cased field name to field type; filled only by buildMap, so an object made with
	 * the no-argument constructor keeps it empty.
	 */
	protected java.util.HashMap<String, Class> oVectorOfKeys = new HashMap<String, Class>();
	
	public PersistenceObject()
	{
		super();
	}
	
	/**
	 * Tag must be set before buildMap; buildMap reads only Field metadata, so it works although
	 * subclass field initialisers have not run yet.
	 */
	public PersistenceObject(String in_tag_name)
	{
		super();
		setTagName(in_tag_name);
		buildMap();			
	}
        
        protected void setTagName(String in_tag_name)
        {
            tag_name = in_tag_name;
        }

	protected void buildMap()
	{
		// getClass() is the runtime subclass, so fields of every class between it and
		// PersistenceObject are included.
		Field[] l_oFields = buildDeclaredFields(this.getClass());
		for (int i=0; i<l_oFields.length; i++)
		{
			String l_name = l_oFields[i].getName();
			// Two fields whose names differ only in case share one key; superclass fields come
			// later in the array, so their type overwrites the subclass entry.
			oVectorOfKeys.put(l_name.toUpperCase(), l_oFields[i].getType());
		}
	}

        /**
         * Recurses up the superclass chain and stops on reaching PersistenceObject, whose own
         * fields are never included. The result lists the subclass's fields first, then its
         * ancestors'; for B extends A extends PersistenceObject with A declaring x and B declaring
         * y, it returns [y, x]. Static fields are included, since getDeclaredFields returns them
         * too. Returns null rather than an empty array when no class in the chain declares a
         * field.
         */
        protected Field[] buildDeclaredFields(Class theClass)
        {
            Field[] fields = null;
            if(!theClass.getName().equals("com.cs.persistence.pobject.PersistenceObject"))
            {
                List<Field> listOfFields = new ArrayList<Field>();

                Field[] fieldsFromClass = theClass.getDeclaredFields();
                listOfFields.addAll(Arrays.asList(fieldsFromClass));

                Field[] fieldsForSuper = buildDeclaredFields(theClass.getSuperclass());
                //se a superclasse for PersistenceObject ou não tiver campos, fieldsForSuper será null
                if (fieldsFromClass != null && fieldsForSuper != null)
                {
                    // Superclass fields are appended after this class's own, fixing the traversal
                    // order used by every caller.
                    listOfFields.addAll(Arrays.asList(fieldsForSuper));
                }
                if(listOfFields.size() > 0)
                {
                    fields = new Field[listOfFields.size()];
                    fields = listOfFields.toArray(fields);
                }
            }
            return fields;
        }

	/**
	 * Unlike buildMap, looks only at the runtime class's own declared fields, not inherited ones,
	 * and maps the upper-cased name to the original name.
	 */
	protected void buildFieldsMap(java.util.Map io_oMap)
	{
		Field[] l_oFields = getClass().getDeclaredFields();
		for (int i=0; i<l_oFields.length; i++)
		{
			String l_name = l_oFields[i].getName();
			io_oMap.put(l_name.toUpperCase(), l_oFields[i].getName());
		}
	}

	protected void buildMethodsMap(java.util.Map io_oMap)
	{
		// getMethods returns public methods including inherited ones; overloads share a name, so
		// only one of them survives in the map.
		Method[] l_oMethods = getClass().getMethods();
		for (int i=0; i<l_oMethods.length; i++)
		{
			String l_name = l_oMethods[i].getName();
			io_oMap.put(l_name, l_oMethods[i]);
		}
	}

	@Override
	public void setFileName(String in_file_name)
	{
		file_name = in_file_name;
	}

	@Override
	public String getFileName()
	{
		return file_name;
	}
	
	@Override
	public String getTagName()
	{
            return tag_name;
	}	

	@Override
	public short getType()
	{
		return 1; 
	}

	@Override
	public java.util.HashMap getVectorOfKeys()
	{
		// Returns the live map itself, so changes made by a caller are seen by this object.
		return oVectorOfKeys;
	}

	/**
	 * Mechanism-free variant: fills io_oEncoded from this object's getters.
	 */
	public void get(EncodedFormat io_oEncoded)
	{
		getDataFromAttributes(io_oEncoded);
	}

	@Override
	public abstract void get(EncodedFormat io_oEncoded, POMechanism mechanism);

	/**
	 * Mechanism-free variant: assigns fields from io_oEncoded through setters.
	 */
	public void set(EncodedFormat io_oEncoded)
	{
		setDataToAttributes(io_oEncoded);
	}

	@Override
	public abstract void set(EncodedFormat io_oEncoded, POMechanism mechanism);

	@Override
	public abstract void copy(Object other);

        @Override
	public abstract void load(POMechanism mechanism);

        @Override
	public abstract void save(POMechanism mechanism);

	/**
	 * For each field, looks up its upper-cased key, skips it when the value is missing or empty
	 * (leaving the field unchanged), builds the setter name and converts the text to the parameter
	 * type before invoking. Every failure is logged and only that field is skipped, so one bad
	 * entry never stops the rest.
	 */
	protected void setDataToAttributes(EncodedFormat io_oEncoded)
	{
		io_oEncoded.setTitle(tag_name);
		Field[] l_oFields = buildDeclaredFields(this.getClass());
		for (int i=0; i < l_oFields.length; i++)
		{
			String l_field_name = l_oFields[i].getName();
			String l_key = l_field_name.toUpperCase();
			Class l_class = oVectorOfKeys.get(l_key);
			String l_value = io_oEncoded.get(l_key);
                        // The raw text of every looked-up entry goes to the DEBUG log.
                        Logger.getLogger(PersistenceObject.class.getName()).log(Level.DEBUG, l_value);
			if (l_value != null && l_value.length() > 0)
			{
				try
				{
                                    String l_method_name = new String("set");
                                    // Setter name is "set" plus the field name with its first
                                    // letter upper-cased: field "count" gives "setCount", field
                                    // "x" gives "setX".
                                    l_method_name = l_method_name.concat(l_field_name.substring(0,1).toUpperCase());
				
                                    if (l_field_name.length() > 1)
                                    {
                                        l_method_name = l_method_name.concat(l_field_name.substring(1, l_field_name.length()));
                                    }
                                                                        
                                    Class subType = l_oFields[i].getType();
                                    Class[] l_parameterTypes = new Class[1];
                                    
                                    if(subType.getCanonicalName().equalsIgnoreCase("java.util.Date"))
                                    {
                                        l_parameterTypes[0] = Date.class;
                                    }
                                    else
                                    {
                                        l_parameterTypes[0] = subType;
                                    }
                                    
                                    // getMethod finds only public methods whose parameter type
                                    // matches the field type exactly; a missing setter throws
                                    // NoSuchMethodException, logged at INFO.
                                    java.lang.reflect.Method l_oMethod = getClass().getMethod(l_method_name, l_parameterTypes);
                                    if (l_oMethod != null)
                                    {
                                        try
                                        {
                                            Object[] l_args = new Object[1];

                                            // Types are chosen by substring of the type name,
                                            // tested in the order long, int, short, double, float,
                                            // Date. A malformed number throws
                                            // NumberFormatException, a kind of
                                            // IllegalArgumentException, so it lands in the DEBUG
                                            // catch below and the field is skipped.
                                            if(subType.getName().contains("long"))
                                            {
                                                l_args[0] = new Long(l_value).longValue();
                                            }
                                            else
                                            {
                                                if(subType.getName().contains("int"))
                                                {
                                                    l_args[0] = new Integer(l_value).intValue();
                                                }
                                                else
                                                {
                                                    if(subType.getName().contains("short"))
                                                    {
                                                        // Parsed as int and narrowed, so out-of-range text
                                                        // wraps: "70000" gives 4464.
                                                        l_args[0] = new Integer(l_value).shortValue();
                                                    }
                                                    else
                                                    {
                                                        if(subType.getName().contains("double"))
                                                        {
                                                            l_args[0] = new Double(l_value).doubleValue();
                                                        }
                                                        else
                                                        {
                                                            if(subType.getName().contains("float"))
                                                            {
                                                                l_args[0] = new Float(l_value).floatValue();
                                                            }
                                                            else
								{
                                                                if(subType.getName().contains("Date"))
                                                                {
                                                                    DateTime date = new DateTime();
                                                                    try 
                                                                    {
                                                                        // Text must match the same pattern
                                                                        // getDataFromAttributes writes; on a ParseException
                                                                        // the argument stays null and the setter is still
                                                                        // invoked with null.
                                                                        date.setDateTime(l_value, "dd/MM/yyyy HH:mm:ss");
                                                                        l_args[0] = date.getTimestamp();
                                                                    } 
                                                                    catch (ParseException ex) 
                                                                    {
                                                                        Logger.getLogger(PersistenceObject.class.getName()).log(Level.FATAL, null, ex);
                                                                    }
                                                                }
                                                                else                         
                                                                {
                                                                    if(subType == boolean.class)
                                                                    {
                                                                        // Boolean.valueOf yields true only for "true" in any
                                                                        // letter case; any other text gives false.
                                                                        l_args[0] = Boolean.valueOf(l_value);
                                                                    }
                                                                    else if(subType == char.class)
                                                                    {
                                                                        // Only the first character is used; "abc" sets 'a'.
                                                                        l_args[0] = l_value.charAt(0);
                                                                    }
                                                                    else
                                                                    {
                                                                        //String e demais objetos ficam como string.
                                                                        l_args[0] = l_value;
                                                                    }
                                                                }
                                                            }							
                                                        }
                                                    }
                                                }
                                            }
                                            // Non-String object types receive the raw String here,
                                            // which makes invoke throw IllegalArgumentException,
                                            // logged at DEBUG.
                                            l_oMethod.invoke(this, l_args);
                                        }
                                        catch (IllegalAccessException ex)
					{
                                            Logger.getLogger(PersistenceObject.class.getName()).log(Level.INFO, null, ex);
					}
					catch (IllegalArgumentException ex)
					{
                                            Logger.getLogger(PersistenceObject.class.getName()).log(Level.DEBUG, null, ex);
					}
					catch (InvocationTargetException ex)
					{
                                            Logger.getLogger(PersistenceObject.class.getName()).log(Level.INFO, null, ex);
					}
                                    }
				}
				catch (java.lang.NoSuchMethodException ex)
				{
                                    Logger.getLogger(PersistenceObject.class.getName()).log(Level.INFO, null, ex);
				}
                                catch (SecurityException ex)
                                {
                                    Logger.getLogger(PersistenceObject.class.getName()).log(Level.INFO, null, ex);
                                }
			}
		}
	}

	/**
	 * Mirror of setDataToAttributes: for each field, calls the no-argument public getter named
	 * "get" plus the capitalised field name and adds its text under the upper-cased key. A null
	 * return adds no entry, so a later set leaves that field untouched. A boolean field read only
	 * through an "is" method has no such getter and is skipped after an INFO log.
	 */
	protected void getDataFromAttributes(EncodedFormat io_oEncoded)
	{
		io_oEncoded.setTitle(tag_name);
		Field[] l_oFields = buildDeclaredFields(this.getClass());
		for (int i=0; i < l_oFields.length; i++)
		{
			String l_field_name = l_oFields[i].getName();
			String l_key = l_field_name.toUpperCase();
			// Default used only until a branch assigns the converted text.
			String l_value = "";
                        try
                        {
                            //Get Method
                            String l_method_name = new String("get");
                            l_method_name = l_method_name.concat(l_field_name.substring(0,1).toUpperCase());              
                            if (l_field_name.length() > 1)
                            {
                                l_method_name = l_method_name.concat(l_field_name.substring(1, l_field_name.length()));
                            }
                                                        
                            Class subType =	l_oFields[i].getType();
                            Class[] l_returnType = new Class[1];
                            l_returnType[0] = subType;
                            
                            // The getter is looked up by name with no parameters; the field type
                            // plays no part in matching it.
                            java.lang.reflect.Method l_oMethod = getClass().getMethod(l_method_name);
                            
                            if (l_oMethod != null)
                            {
                                try
                                {
                                    Object l_returnedValue = l_oMethod.invoke(this);
                                    if (l_returnedValue != null)
                                    {
                                        // Primitive results arrive boxed, so toString gives their
                                        // usual text, e.g. 42L becomes "42" and true becomes
                                        // "true".
                                        if(subType.isPrimitive())
                                        {
                                            //converto o valor para String e efetuo o add no EncodedFormat
                                            if(subType.getName().contains("long"))
                                            {
                                                l_value = l_returnedValue.toString();
                                            }
                                            else
                                            {
								if(subType.getName().contains("int"))
								{
                                                                        l_value = l_returnedValue.toString();
								}
								else
								{
									if(subType.getName().contains("short"))
									{
                                                                                l_value = l_returnedValue.toString();
									}
									else
									{
										if(subType.getName().contains("double"))
										{
                                                                                        l_value = l_returnedValue.toString();
										}
										else
										{
											if(subType.getName().contains("float"))
											{
                                                                                                l_value = l_returnedValue.toString();
											}
											else
											{
												//o boolean e demais tipos são armazenados como String
												l_value = l_returnedValue.toString();
											}
										}
									}
								}
							}
                                            io_oEncoded.add(l_key, l_value);
                                        }
                                        else
                                        {
                                            if(l_returnedValue instanceof Date)
                                            {
                                                Date date = (Date)l_returnedValue;
                                                // Formatted with the pattern setDataToAttributes
                                                // parses, so a Date written here reads back on load.
                                                l_value = new DateTime(date).getTimestamp("dd/MM/yyyy HH:mm:ss");
                                                io_oEncoded.add(l_key, l_value);
                                            }
                                            else
                                            {
                                                // Any other object is stored by toString, which
                                                // setDataToAttributes passes back unchanged only to
                                                // String setters.
                                                l_value = l_returnedValue.toString();
                                                io_oEncoded.add(l_key, l_value);
                                            }
                                        }
                                    }
                                }
                                catch (IllegalAccessException ex)
                                {
                                    Logger.getLogger(PersistenceObject.class.getName()).log(Level.FATAL, null, ex);
                                }
                                catch (IllegalArgumentException ex)
                                {
                                    Logger.getLogger(PersistenceObject.class.getName()).log(Level.FATAL, null, ex);
                                }
                                catch (InvocationTargetException ex)
                                {
                                    Logger.getLogger(PersistenceObject.class.getName()).log(Level.FATAL, null, ex);
                                }
                            }
                        }
                        catch (java.lang.NoSuchMethodException ex)
                        {
                            // No matching public getter: the field is left out of the encoded
                            // output.
                            Logger.getLogger(PersistenceObject.class.getName()).log(Level.INFO, null, ex);
                        }
                        catch (SecurityException ex)
                        {
                            Logger.getLogger(PersistenceObject.class.getName()).log(Level.FATAL, null, ex);
                        }
		}
	}
}
