package com.cs.util.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A text file read and written one record (line) at a time through a FileBufferByRecord.
 * Lines are text in the platform charset, as the records' getBytes() produce them.
 */
public class FileHandler
{
	protected String file_name = "";
	protected FileBufferByRecord oBuffer = null;
	protected BufferedReader oReader = null;
	/** number of records read since open() */
	protected int current = 0;

	public void setFileName(String in_file_name)
	{
		file_name = in_file_name;
	}

	public String getFileName()
	{
		return file_name;
	}

	public void setBuffer(FileBufferByRecord in_oBuffer)
	{
		oBuffer = in_oBuffer;
	}

	/**
	 * Opens the file for reading from its first record; false when it cannot be opened.
	 */
	public boolean open()
	{
		close();
		try
		{
			oReader = new BufferedReader(new InputStreamReader(new FileInputStream(file_name)));
			return true;
		}
		catch (IOException ex)
		{
			Logger.getLogger(FileHandler.class.getName()).log(Level.ERROR, null, ex);
			return false;
		}
	}

	/**
	 * Reads the next record into the buffer's format; false at the end of the file.
	 */
	public boolean readLine()
	{
		if (oReader == null)
		{
			return false;
		}
		try
		{
			String l_line = oReader.readLine();
			if (l_line == null)
			{
				return false;
			}
			current++;
			oBuffer.setRecord(l_line);
			return true;
		}
		catch (IOException ex)
		{
			Logger.getLogger(FileHandler.class.getName()).log(Level.ERROR, null, ex);
			return false;
		}
	}

	public void close()
	{
		current = 0;
		if (oReader != null)
		{
			try
			{
				oReader.close();
			}
			catch (IOException ex)
			{
				Logger.getLogger(FileHandler.class.getName()).log(Level.ERROR, null, ex);
			}
			oReader = null;
		}
	}

	/**
	 * Replaces the file's contents with the buffer's lines.
	 */
	public boolean write()
	{
		return write(false);
	}

	/**
	 * Adds the buffer's lines at the end of the file.
	 */
	public boolean append()
	{
		return write(true);
	}

	/**
	 * Replaces the record last read by readLine() with the buffer's lines.
	 */
	public boolean update()
	{
		if (current == 0)
		{
			return false;
		}
		try
		{
			List<String> l_lines = new ArrayList<String>(Files.readAllLines(new File(file_name).toPath(),
					java.nio.charset.Charset.defaultCharset()));
			l_lines.remove(current - 1);
			for (int i = oBuffer.getLines().size() - 1; i >= 0; i--)
			{
				l_lines.add(current - 1, new String(oBuffer.getLines().get(i)));
			}
			try (OutputStream l_out = new FileOutputStream(file_name))
			{
				for (String l_line : l_lines)
				{
					l_out.write(l_line.getBytes());
					l_out.write('\n');
				}
			}
			int l_next = current - 1 + oBuffer.getLines().size();
			if (!open())
			{
				return false;
			}
			for (int i = 0; i < l_next; i++)
			{
				oReader.readLine();
			}
			current = l_next;
			return true;
		}
		catch (IOException | IndexOutOfBoundsException ex)
		{
			Logger.getLogger(FileHandler.class.getName()).log(Level.ERROR, null, ex);
			return false;
		}
	}

	protected boolean write(boolean in_append)
	{
		try (OutputStream l_out = new FileOutputStream(file_name, in_append))
		{
			for (byte[] l_line : oBuffer.getLines())
			{
				l_out.write(l_line);
				l_out.write('\n');
			}
			return true;
		}
		catch (IOException ex)
		{
			Logger.getLogger(FileHandler.class.getName()).log(Level.ERROR, null, ex);
			return false;
		}
	}
}
