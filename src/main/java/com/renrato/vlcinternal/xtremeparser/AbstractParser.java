package com.renrato.vlcinternal.xtremeparser;

import com.renrato.vlcinternal.xtremeparser.exception.JPlaylistParserException;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;
import com.renrato.vlcinternal.xtremeparser.playlist.PlaylistEntry;

import java.io.IOException;

import org.xml.sax.SAXException;

public abstract class AbstractParser implements Parser
{

	/**
	 * Parses the playlist entry passed in and adds the result to the playlist.
	 * 
	 * @param entry
	 * @param result
	 */
	protected void parseEntry(final PlaylistEntry entry, final Playlist result)
	{
		// Any failure to fetch or parse the entry's "uri" keeps the entry itself, so no entry is
		// dropped.
		try
		{
			final AutoDetectParser parser = new AutoDetectParser();
			// Parsed entries go into the same result playlist, not a new one.
			parser.parse(entry.get("uri"), result);
		}
		catch (IOException ignored)
		{
			// we've no data to parse
			result.add(entry);
		}
		catch (SAXException ignored)
		{
			// we've no data to parse
			result.add(entry);
		}
		catch (JPlaylistParserException ignored)
		{
			// we've no parser to parse the data
			result.add(entry);
		}
	}

}
