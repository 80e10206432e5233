/*
 * Routes a playlist to its parser. getParser matches the content type against each registered
 * parser, falls back to EXTENSIONS keyed by the url's extension, and throws when neither fits. The
 * fetching parse chooses the parser from the response headers before it reads the body. It then
 * closes the stream and disconnects in nested finally blocks.
 */
package com.renrato.vlcinternal.xtremeparser;

import com.renrato.vlcinternal.xtremeparser.exception.JPlaylistParserException;
import com.renrato.vlcinternal.xtremeparser.mime.MediaType;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Picks the parser for a document by its content type, else by its url's extension.
 */
public class AutoDetectParser {

    /**
     * M3UParser is the only registered parser. A new format needs an entry here, and an entry in
     * EXTENSIONS if it should also be found by extension.
     */
    private static final Parser[] PARSERS = {new M3UParser()};
    private static final Map<String, MediaType> EXTENSIONS = new HashMap<>();

    static {
        // Keys are lower case and have no dot, the same form extension() returns.
        EXTENSIONS.put("m3u", MediaType.parse("audio/x-mpegurl"));
    }

    /**
     * Parses the stream fetched from url into the playlist.
     */
    public void parse(String url, String contentType, InputStream stream, Playlist playlist)
            throws IOException, SAXException, JPlaylistParserException {
        getParser(url, contentType).parse(url, stream, playlist);
    }

    /**
     * Fetches the uri and parses it into the playlist; its body is read only when a parser fits.
     */
    public void parse(String uri, Playlist playlist) throws IOException, SAXException, JPlaylistParserException {
        URLConnection conn = new URL(uri).openConnection();
        // Six seconds for connecting and six for each read; a timeout surfaces as an IOException.
        conn.setConnectTimeout(6000);
        conn.setReadTimeout(6000);
        try {
            // This is inside the outer try, so any failure here, including no matching parser,
            // still reaches the disconnect.
            Parser parser = getParser(uri, conn.getContentType());
            InputStream is = conn.getInputStream();
            try {
                parser.parse(uri, is, playlist);
            } finally {
                is.close();
            }
        } finally {
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    private Parser getParser(String url, String contentType) throws JPlaylistParserException {
        Parser parser = find(MediaType.parse(contentType));
        if (parser == null) {
            parser = find(EXTENSIONS.get(extension(url)));
        }
        if (parser == null) {
            throw new JPlaylistParserException("No parser for " + contentType + " at " + url);
        }
        return parser;
    }

    private static Parser find(MediaType type) {
        for (Parser parser : PARSERS) {
            // A null type matches no parser.
            if (type != null && parser.getSupportedTypes().contains(type)) {
                return parser;
            }
        }
        return null;
    }

    private static String extension(String url) {
        // Strips the query and fragment first, so dots after ? or # do not count.
        String path = url.replaceFirst("[?#].*", "");
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
    }
}
