package com.renrato.vlcinternal.xtremeparser;

import com.renrato.vlcinternal.xtremeparser.exception.JPlaylistParserException;
import com.renrato.vlcinternal.xtremeparser.mime.MediaType;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import org.xml.sax.SAXException;

/**
 * Implementations add entries to the given playlist instead of returning one, so several parses
 * can fill one list.
 */
public interface Parser {

    /**
     * Media types this parser accepts.
     */
    Set<MediaType> getSupportedTypes();

    /**
     * Parses the given input stream and adds the entries found to the playlist.
     *
     * @param url      the location of the document
     * @param stream   the document to be parsed
     * @param playlist the playlist receiving the parsed entries
     * @throws IOException if an input error occurred
     */
    void parse(String url, InputStream stream, Playlist playlist) throws IOException, SAXException, JPlaylistParserException;


}
