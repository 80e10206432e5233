package com.renrato.vlcinternal.xtremeparser.playlist;

import java.util.ArrayList;
import java.util.List;

public class Playlist
{

	/**
	 * Never null after construction; the getter returns this live list, so callers' changes affect
	 * the playlist.
	 */
	private List<PlaylistEntry> mPlaylistEntries = null;

	/**
	 * Creates a new empty media list.
	 */
	public Playlist()
	{
		this.setPlaylistEntries(new ArrayList<PlaylistEntry>());
	}

	/**
	 * Adds a entry to this list.
	 * 
	 * @param entry
	 */
	public void add(final PlaylistEntry entry)
	{
		this.mPlaylistEntries.add(entry);
	}

	/**
	 * Gets all playlist entries.
	 * 
	 * @return a list of playlist entries. Returns an empty list if no entries were found.
	 */
	public List<PlaylistEntry> getPlaylistEntries()
	{
		return this.mPlaylistEntries;
	}

	/**
	 * Sets the playlist entries list.
	 * 
	 * @param entries
	 */
	protected void setPlaylistEntries(final List<PlaylistEntry> entries)
	{
		// Replaces the list by reference; a null list makes later add calls throw.
		this.mPlaylistEntries = entries;
	}

}
