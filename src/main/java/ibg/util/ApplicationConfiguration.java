/*
 * Holds string settings as a map, filled from a text file of key, assignment key, value lines. The
 * full constructor records the key-case and verbosity flags, then hands this map to the static
 * parser, which reads the file line by line, splits each line at the first assignment key and
 * applies the parse mode to decide whether to add or replace. The get and put overrides lowercase
 * keys when keys are case-insensitive, so lookups match what the parser stored. The class is
 * abstract, so callers create a subclass, even an empty anonymous one.
 */
package ibg.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class ApplicationConfiguration extends HashMap<String,String>
{
	// key/value display format
	public static final String SETTING_DUMP_FORMAT = "[%s] = [%s]\n";
	
	// keys/flags for config file parsing
	public static final String DEFAULT_ASSIGNMENT_KEY = "=";
	public static final String DEFAULT_COMMENT_KEY = "#";
	
	/**
	 * Controls how parsed lines merge with what is already in the map; after clearing, each line
	 * is then handled as in OVERWRITE.
	 */
	public enum ParseMode
	{
		CLEAR_CURRENT_SETTINGS, // clear all current settings before parsing
		APPEND, // only add new keys
		OVERWRITE, // change the values of existing keys or add if key does not yet exist
		UPDATE, //change only existing keys
	};
	
	public static final ParseMode DEFAULT_PARSE_MODE = ParseMode.OVERWRITE;
	
	public static final boolean DEFAULT_CASE_SENSITIVE_KEYS = false;
	public static final boolean DEFAULT_VERBOSITY = false;
	
	protected File confFile;
	protected boolean caseSensitiveKeys;
	protected boolean verboseParsing;
	
	/**
	 * Needed because HashMap is serializable.
	 */
	private static final long serialVersionUID = -6589334755465633830L;
	
	public ApplicationConfiguration()
	{
		confFile = null;
		caseSensitiveKeys = DEFAULT_CASE_SENSITIVE_KEYS;
		verboseParsing = DEFAULT_VERBOSITY;
	}
	
	public ApplicationConfiguration(File confFile)
		throws IOException
	{
		this(confFile, 
				DEFAULT_PARSE_MODE, 
				DEFAULT_CASE_SENSITIVE_KEYS, 
				DEFAULT_VERBOSITY);		
	}
	
	public ApplicationConfiguration(File confFile,
			ParseMode parseMode,
			boolean caseSensitiveKeys,
			boolean verboseParsing)
		throws IOException
	{
		// Fields are set before parsing because the get and put overrides, which the parser
		// reaches through the map, read caseSensitiveKeys.
		this.confFile = confFile;
		this.caseSensitiveKeys = caseSensitiveKeys;
		this.verboseParsing = verboseParsing;
		ApplicationConfiguration.parseMapFromFile(this, 
				this.confFile, 
				DEFAULT_ASSIGNMENT_KEY, 
				DEFAULT_COMMENT_KEY, 
				parseMode, 
				caseSensitiveKeys, 
				verboseParsing);
	}
	
	@SuppressWarnings("resource")
	protected static void parseMapFromFile(
			HashMap<String,String> map,
			File confFile,
			String assignmentKey,
			String commentKey,
			ParseMode parseMode,
			boolean caseSensitiveKeys,
			boolean verbose)
		throws IOException
	{
		// Rejects null arguments, a missing file and an empty assignment key before opening
		// anything; the chain below picks the specific exception to throw.
		if (map == null || confFile == null ||
				(confFile != null && confFile.exists() == false) ||
				assignmentKey == null ||
				assignmentKey.length() < 1 ||
				parseMode == null)
		{
			if (map == null)
			{
				throw new IllegalArgumentException("null parameter: map");
			}
			else if (confFile == null)
			{
				throw new IllegalArgumentException("null parameter: confFile");
			}
			else if (confFile.exists() == false)
			{
				throw new FileNotFoundException(String.format("configuration file: %s", confFile.getAbsolutePath()));
			}
			else if (assignmentKey == null)
			{
				throw new IllegalArgumentException("null parameter: assignment key");
			}
			else if (assignmentKey.length() < 1)
			{
				throw new IllegalArgumentException("assignment key is empty string");
			}
			else if (parseMode == null)
			{
				throw new IllegalArgumentException("null parameter: parseMode");
			}
			else
			{
				throw new IllegalArgumentException("Possible causes: null parameter, assignment key empty, or file does not exist");
			}
		}
		
		if (verbose)
		{
			System.out.format("Parsing map{%s} from file \"%s\" using assignmentKey \"%s\" and commentKey \"%s\" and parse mode [%s]\n", 
					map.toString(), confFile.toString(), assignmentKey, commentKey, parseMode);
		}
		BufferedReader in = new BufferedReader(new FileReader(confFile));
		
		String line = null;
		// The key is quoted so characters such as '.' or '|' match literally rather than as regex
		// syntax.
		Pattern assignmentKeyPattern = Pattern.compile(String.format("\\Q%s\\E", assignmentKey));
		// A limit of 2 cuts only at the first match, so "a = b=c" gives key "a" and value "b=c".
		int splitLimit = 2;
		
		if (parseMode == ParseMode.CLEAR_CURRENT_SETTINGS)
		{
			map.clear();
		}
		
		while ( (line = in.readLine()) != null)
		{
			// Skips empty lines and lines that start with the comment key; a comment key later in
			// the line stays part of the value.
			if (line.length() >= 1 && line.indexOf(commentKey) != 0)
			{
				String key = null;
				String value = null;
				
				try
				{				
					String[] tokens = assignmentKeyPattern.split(line, splitLimit);
					if (verbose)
					{
						System.out.format("split: %s\n", Arrays.toString(tokens));
					}
					key = tokens[0].trim();
					// A line without the assignment key yields one token, so this index throws and
					// the catch skips the line.
					value = tokens[1].trim();
				}
				catch (Exception e)
				{
					if (verbose)
					{
						System.out.format("Exception parsing line \"%s\"\nskipping setting\n", line);
					}
					continue;
				}
				
				if (caseSensitiveKeys == false)
				{
					if (verbose)
					{
						System.out.format("case insenstive: setting %s -> %s\n", key, key.toLowerCase());
					}
					key = key.toLowerCase();
				}
				
				String currentValue = map.get(key);	
				
				if (verbose)
				{
					System.out.format("current value of key \"%s\" is %s\n", key, (currentValue == null) ? "null" : String.format("\"%s\"", currentValue));
				}
				
				boolean hasMapChanged = false;
				
				// New keys are added in every mode except UPDATE and existing keys are replaced in
				// every mode except APPEND, so APPEND never changes a value and UPDATE never adds
				// a key.
				if ((currentValue == null && parseMode != ParseMode.UPDATE)) 
				{
					if (verbose)
					{
						System.out.format("adding new key \"%s\" with value \"%s\"\n", key, value);
					}
					map.put(key, value);
					hasMapChanged = true;
				}
				else if ((currentValue != null && parseMode != ParseMode.APPEND))
				{
					if (verbose)
					{
						System.out.format("putting key \"%s\" with value \"%s\"\n", key, value);
					}
					map.put(key, value);				
					hasMapChanged = true;
				}
				
				if (hasMapChanged && verbose)
				{
					System.out.format("map changed: new size = %d\n", map.size());
				}
				
			}
		}
		
		try
		{
			in.close();
		}
		catch (IOException e)
		{
			// A close failure is reported on standard output and otherwise ignored, since the
			// settings are already read.
			System.out.format("Exception caught while closing file %s\nMsg: %s\nIgnored\n", confFile, e.getMessage());
		}
		
		if (verbose)
		{
			System.out.format("Parsing completed\nmap size = %d\n", map.size());
		}
		
	}

	public String get(Object key)
	{
		// Casts the key to String, so only string keys can be looked up.
		return caseSensitiveKeys ? super.get(key) : super.get(((String)key).toLowerCase());
	}
	
	public String put(String key, String value)
	{
		return super.put(caseSensitiveKeys ? key : key.toLowerCase(), value);
	}
	
	public boolean getAsBoolean(String key)
	{
		boolean val = false;
		try
		{
			// parseBoolean returns true only for "true" in any letter case, so a missing key or
			// any other text gives false.
			val = Boolean.parseBoolean(this.get(key));
		}
		catch (Exception e)
		{
			val = false;
		}
		return val;
	}
	
	public static void dumpFields(Object obj, PrintStream out)
	{
		// Uses the declared fields of the runtime class only, so inherited fields are not listed,
		// and prints types and names, not values.
		Class<?> me = obj.getClass();
		Field[] fields =  me.getDeclaredFields();
		for (Field f : fields)
		{
			out.format("[%s] %s\n", f.getType().getName(), f.getName()); 
		}
	}
	
	public void dump(PrintStream out)
	{
		for (String key : this.keySet())
		{
			out.format(SETTING_DUMP_FORMAT, key, this.get(key).toString());	
		}
	}
	
	public static void main(String[] args)
		throws IOException
	{
		File myConfFile = new File(args[0]);
		System.out.format("creating...\n");
		// The empty braces make an anonymous subclass, since the class is abstract; keys are
		// case-insensitive and parsing is verbose.
		ApplicationConfiguration appConf = new ApplicationConfiguration(myConfFile, DEFAULT_PARSE_MODE, false, true)
        {};
        
        System.out.format("dumping...\n");
		appConf.dump(System.out);
		System.out.format("bye\n");
	}
}
