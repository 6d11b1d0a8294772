/*
 * Reads a text file one line ahead: the constructor loads the first line, nextLine hands it out
 * while fetching the next, and isNotEOF checks the held line and closes the reader once it is
 * exhausted. Callers loop on isNotEOF before each nextLine, as dump and replace do. Static helpers
 * read a whole file into an array with a line cap, or write a collection one element per line.
 */
package ibg.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TextFile
{
	public static final int DEFAULT_BUFFER_LENGTH = 150;
	
	
	protected BufferedReader in;
	protected String line;
	private String returnLine;
	
	public TextFile(File file)
		throws IOException
	{
		in = new BufferedReader(new FileReader(file));
		line = in.readLine();
		returnLine = null;
	}
	
	public boolean isNotEOF()
	{
		// Because the reader is closed here, nextLine must not be called after this returns false.
		boolean lineNonNull = line != null;
		if (lineNonNull == false)
		{
			try
			{
				if (this.in != null)
				{
					this.in.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return lineNonNull;
	}
	
	public String nextLine()
		throws IOException
	{
		returnLine = line;
		line = in.readLine();
		return returnLine;
	}
	
	public static String[] read(File file)
		throws IOException
	{
		return read(file, DEFAULT_BUFFER_LENGTH); 
	}

	@SuppressWarnings("resource")
	public static String[] read(File file, int lineBufferLength)
		throws IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(file));
		String line = null;
		List<String> lineList = new ArrayList<String>(lineBufferLength);
		
		// The readLine in the condition runs before the count test, so once the cap is hit one
		// extra line is left in line.
		for (int linesRead = 0; 
			 (line = in.readLine()) != null && linesRead < lineBufferLength; 
			 ++linesRead)
		{
			lineList.add(line);
		}
		
		String[] lines = lineList.toArray(new String[lineList.size()]);
		// Example: with a cap of 2, a three-line file leaves the third line in line and throws
		// with the first two; a two-line file returns normally.
		if (line != null && lines.length == lineBufferLength)
		{
			in.close();
			throw new LineBufferOverflowException(lines, lineBufferLength);
		}
		in.close();
		return lineList.toArray(new String[0]);
	}
	
	public static int write(Collection<?> data, File file, boolean numbered)
			throws IOException
	{
		return write (null, data, file, numbered);
	}
	
	public static int write(String header, Collection<?> data, File file, boolean numbered)
			throws IOException
	{
		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
		int num = 0;
		int numWritten = 0;
		if (header != null)
		{
			out.println(header);
		}
		for ( Object obj : data)
		{
			boolean wrote = false;
			String s = null;
			try
			{
				// Null elements print as "null"; if toString throws, s stays null and format still
				// prints "null", but the element is not counted in numWritten.
				s = (obj != null) ? obj.toString() : "null";
				wrote = true;
			}
			catch (Exception e)
			{
				wrote = false;
			}
			finally
			{
				if (wrote)
				{
					++numWritten;
				}
			}
			// The number prefix counts every element from 0, including ones whose toString failed.
			out.format("%s%s", numbered ? num + " " : "",s);
			out.println();
			++num;
		}
		out.close();
		// PrintWriter keeps its write errors to itself, so they are turned back into an exception.
		if (out.checkError())
			throw new IOException(String.format("could not write %s", file));
		return numWritten;
	}
	
	public static class LineBufferOverflowException 
	extends IOException
	{
		String[] linesRead;
		
		private static final long serialVersionUID = -7739278822949685935L;

		protected LineBufferOverflowException(String[] linesRead, int bufferLength)
		{
			super(String.format("Number of lines in text file exceeded buffer length (%d)", bufferLength));
			this.linesRead = linesRead;
		}
		
		public String[] getLinesRead()
		{
			return linesRead;
		}
	}
	
	
	public void close()
	{
		if (in != null)
		{
			try
			{
				in.close();
			}
			catch ( IOException e )
			{	
				e.printStackTrace();
			}
		}
	}
	
	public void dump(PrintStream out)
		throws IOException
	{
		while (isNotEOF())
		{
			out.println(nextLine());
		}
	}
	
	
	public void replace (String query, String replacement, PrintWriter out)
		throws IOException
	{
		while (isNotEOF())
		{						
			String line = nextLine();
			// Replaces every literal occurrence, not a regex; out is neither flushed nor closed
			// here.
			String newLine = line.replace(query, replacement);
			out.println(newLine);
		}

	}
}
