/*
 * Turns a socket into a new connection object using one shared settings object: it reads buffer
 * size, fragment size hint, charset, coding-error actions and constraints, builds a matching
 * decoder and encoder when a charset is set, and stores the socket in the connection.
 */
package app.http;

import f6.j_2;

import app.http.a_2;

import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

public final class SocketConnectionFactory implements j_2<a_2> {
    public static final SocketConnectionFactory INSTANCE = new SocketConnectionFactory();

    /**
     * Taken from a static shared value, so every connection this factory makes uses the same
     * settings.
     */
    public final g6.a_2 settings = g6.a_2.l;

    public final a_2 a(Socket socket) {
        g6.a_2 settings2 = this.settings;
        int bufferSize = settings2.f;
        int fragmentSizeHint = settings2.g;
        CodingErrorAction unmappableAction = settings2.j;
        CodingErrorAction malformedAction = settings2.i;
        Charset charset = settings2.h;
        CharsetDecoder charsetDecoder = null;
        // With no charset, both decoder and encoder stay null; otherwise a missing error action
        // defaults to REPORT, so malformed or unmappable input raises an error instead of being
        // replaced.
        if (charset != null) {
            if (malformedAction == null) {
                malformedAction = CodingErrorAction.REPORT;
            }
            CharsetDecoder decoder = charset.newDecoder().onMalformedInput(malformedAction);
            if (unmappableAction == null) {
                unmappableAction = CodingErrorAction.REPORT;
            }
            charsetDecoder = decoder.onUnmappableCharacter(unmappableAction);
        }
        CharsetEncoder charsetEncoder = null;
        if (charset != null) {
            if (malformedAction == null) {
                malformedAction = CodingErrorAction.REPORT;
            }
            CharsetEncoder encoder = charset.newEncoder().onMalformedInput(malformedAction);
            if (unmappableAction == null) {
                unmappableAction = CodingErrorAction.REPORT;
            }
            charsetEncoder = encoder.onUnmappableCharacter(unmappableAction);
        }
        g6.b_2 constraints = settings2.k;
        a_2 connection = new a_2(bufferSize, fragmentSizeHint, charsetDecoder, charsetEncoder, constraints);
        connection.l.set(socket);
        connection.f.g = null;
        connection.g.e = null;
        return connection;
    }
}
