package com.cs.context.inp;

import com.cs.persistence.pobject.IPO;
import com.cs.persistence.pobject.IPOCollection;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.persistence.xml.POXMLDOMMechanism;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The context (template) of a DTO as a tree of CtxDatatype fields mirroring it: one field per
 * attribute of the DTO, an object attribute nesting the fields of that object, a collection
 * nesting one field per item (its index being the item's position, which the item's own fields
 * carry too). The DTO may first be loaded from a context file or stream (XML, as
 * POXMLDOMMechanism writes it).
 */
public class CtxObjectHandler
{
	protected Object dto = null;
	protected List<CtxDatatype> listOfCtxFields = new ArrayList<CtxDatatype>();

	/**
	 * @param in_load true to build the fields from the DTO as it is; false leaves them empty.
	 */
	public CtxObjectHandler(Object io_dto, boolean in_load)
	{
		dto = io_dto;
		if (in_load)
		{
			buildCtxFields(0);
		}
	}

	public CtxObjectHandler(Object io_dto, String in_ctxFile)
	{
		dto = io_dto;
		try
		{
			((IPO) io_dto).setFileName(in_ctxFile);
			((IPO) io_dto).load(new POXMLDOMMechanism(new FileInputStream(in_ctxFile), null));
		}
		catch (FileNotFoundException ex)
		{
			Logger.getLogger(CtxObjectHandler.class.getName()).log(Level.ERROR, null, ex);
			throw new IllegalArgumentException("Context file not found: " + in_ctxFile, ex);
		}
		buildCtxFields(0);
	}

	public CtxObjectHandler(Object io_dto, InputStream in_stream)
	{
		dto = io_dto;
		((IPO) io_dto).load(new POXMLDOMMechanism(in_stream, null));
		buildCtxFields(0);
	}

	protected CtxObjectHandler(Object io_dto, int in_index)
	{
		dto = io_dto;
		buildCtxFields(in_index);
	}

	/**
	 * The live list of fields: callers may replace entries.
	 */
	public List<CtxDatatype> getCtxFields()
	{
		return listOfCtxFields;
	}

	protected void buildCtxFields(int in_index)
	{
		if (dto instanceof IPOCollection)
		{
			IPOCollection l_oColl = (IPOCollection) dto;
			for (int i = 0; i < l_oColl.size(); i++)
			{
				Object l_item = l_oColl.get(i);
				String l_id = (l_item instanceof IPO) ? ((IPO) l_item).getTagName() : l_item.getClass().getSimpleName();
				listOfCtxFields.add(new CtxDatatype(l_id.toUpperCase(), i, new CtxObjectHandler(l_item, i)));
			}
			return;
		}
		for (Class l_class = dto.getClass(); l_class != null && l_class != PersistenceObject.class
				&& l_class != Object.class; l_class = l_class.getSuperclass())
		{
			for (Field l_field : l_class.getDeclaredFields())
			{
				if (Modifier.isStatic(l_field.getModifiers()) || l_field.isSynthetic())
				{
					continue;
				}
				Object l_value = null;
				try
				{
					l_field.setAccessible(true);
					l_value = l_field.get(dto);
				}
				catch (ReflectiveOperationException | RuntimeException ex)
				{
					Logger.getLogger(CtxObjectHandler.class.getName()).log(Level.DEBUG, null, ex);
				}
				CtxObjectHandler l_nested = (l_value instanceof IPO) ? new CtxObjectHandler(l_value, in_index) : null;
				listOfCtxFields.add(new CtxDatatype(l_field.getName().toUpperCase(), in_index, l_nested));
			}
		}
	}
}
