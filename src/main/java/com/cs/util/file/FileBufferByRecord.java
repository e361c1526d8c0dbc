package com.cs.util.file;

import com.cs.util.encode.CSVFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Record buffer between a FileHandler and a CSVFormat: a line read from the file is parsed into
 * the format, and the lines to be written (one record each, as bytes) are kept here.
 */
public class FileBufferByRecord
{
	protected CSVFormat oFormat = null;
	protected List<byte[]> listOfLines = new ArrayList<byte[]>();

	public FileBufferByRecord(CSVFormat in_oFormat)
	{
		oFormat = in_oFormat;
	}

	public void clear()
	{
		listOfLines.clear();
	}

	public void addLine(byte[] in_line)
	{
		listOfLines.add(in_line);
	}

	/**
	 * Replaces the last line kept, or adds it when there is none.
	 */
	public void upateLine(byte[] in_line)
	{
		if (listOfLines.isEmpty())
		{
			listOfLines.add(in_line);
		}
		else
		{
			listOfLines.set(listOfLines.size() - 1, in_line);
		}
	}

	public List<byte[]> getLines()
	{
		return listOfLines;
	}

	/**
	 * Parses a line read from the file into the format.
	 */
	public void setRecord(String in_line)
	{
		oFormat.set(in_line);
	}
}
