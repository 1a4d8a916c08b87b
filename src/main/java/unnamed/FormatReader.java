/*
 * The base for readers that fill a ReaderResult from a file at a content URI. read opens the
 * stream, passes it to the subclass's readFrom and closes it afterwards. It rethrows I/O failures,
 * and parse rethrows parser-setup failures, as SAXException, so callers handle a single failure
 * type. parse runs a SAX handler over a stream.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the waypoints of a file into a result.
 */
public abstract class FormatReader {

    public final void read(Context context, ReaderResult result, Uri source, MapPositionRequest callback) throws SAXException, FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(source);
        // The resolver can return null instead of a stream; that case becomes a
        // FileNotFoundException naming the URI.
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(source));
        }
        // Try-with-resources closes the stream even when readFrom throws.
        try (InputStream stream = in) {
            readFrom(stream, result);
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    protected abstract void readFrom(InputStream in, ReaderResult result) throws SAXException, IOException;

    static void parse(InputStream in, DefaultHandler handler) throws SAXException, IOException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // With namespaces off, handlers receive element names as written in the file, prefixes
            // included.
            factory.setNamespaceAware(false);
            factory.newSAXParser().parse(in, handler);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }
}
