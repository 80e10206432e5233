/*
 * A checked exception with only a message, so callers must catch or declare a failed parse.
 */
package com.renrato.vlcinternal.xtremeparser.exception;

/**
 * Thrown when no parser handles a document's content type or extension.
 */
public class JPlaylistParserException extends Exception {

    public JPlaylistParserException(String message) {
        super(message);
    }
}
