package com.cs.persistence.pof;

import com.cs.util.error.IErrorList;
import com.cs.util.file.FileHandler;

/**
 * A recordset kept in a text file, one record per line (persistence over files). Subclasses make
 * the FileHandler and its buffer, fill the buffer before calling insert/update here, and read
 * records through it in select/next.
 */
public abstract class POFRecordset
{
	public static final long WRITE_ERROR = 1;

	protected FileHandler oFileFormat = null;
	protected String file_name = "";
	protected boolean is_selected = false;

	public void setFilename(String in_file_name)
	{
		file_name = in_file_name;
		if (oFileFormat != null)
		{
			oFileFormat.setFileName(in_file_name);
		}
	}

	/**
	 * The file of a recordset is named by its id: in_id + ".txt".
	 */
	protected void buildFileNameWithId(String in_id)
	{
		setFilename(in_id + ".txt");
	}

	public void close()
	{
		oFileFormat.close();
		is_selected = false;
	}

	public abstract boolean selectAll();

	public abstract boolean select(IErrorList io_oErrorList);

	public abstract boolean next(IErrorList io_oErrorList);

	public abstract boolean selectById(Object in);

	/**
	 * Writes the buffer as the whole file.
	 */
	public boolean insert(IErrorList io_oErrorList)
	{
		return check(oFileFormat.write(), io_oErrorList, "insert");
	}

	/**
	 * Adds the buffer's record at the end of the file.
	 */
	public boolean insert(Object o, IErrorList io_oErrorList)
	{
		return check(oFileFormat.append(), io_oErrorList, "insert");
	}

	/**
	 * Writes the buffer's record over the record last read.
	 */
	public boolean update(IErrorList io_oErrorList)
	{
		return check(oFileFormat.update(), io_oErrorList, "update");
	}

	private boolean check(boolean in_ok, IErrorList io_oErrorList, String in_action)
	{
		if (!in_ok && io_oErrorList != null)
		{
			io_oErrorList.addError(WRITE_ERROR, "Não foi possível gravar o arquivo {0}.", in_action,
					getClass().getCanonicalName(), file_name);
		}
		return in_ok;
	}
}
