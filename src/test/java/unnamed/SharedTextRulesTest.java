/*
 * Checks shared text helpers: GPX timestamp parsing and fraction matching, separator-joined
 * labels, and file size and file name formatting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miberen.mapapp.util.FileUtil;

import java.util.regex.Matcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedTextRulesTest {
    @Test
    public void gpxTimesParseInUtcAndWithOffset() throws Exception {
        assertEquals(1714558530000L, DateFormats.DATE_FORMAT.parse("2024-05-01T10:15:30Z").getTime());
        // The same instant written with a +02:00 offset, two hours ahead, must give the same epoch
        // milliseconds as the Z form.
        assertEquals(1714558530000L, DateFormats.DATE_FORMAT.parse("2024-05-01T12:15:30+02:00").getTime());
        Matcher m = DateFormats.FRACTION_PATTERN.matcher("2024-05-01T10:15:30.123Z");
        assertTrue(m.find());
        // find matches the fractional seconds together with the zone suffix.
        assertEquals(".123Z", m.group());
    }

    @Test
    public void placeLabelSkipsEmptyParts() {
        StringBuilder sb = new StringBuilder();
        StringBuilders.appendWithSeparator(sb, "", ", ");
        StringBuilders.appendWithSeparator(sb, "Berlin", ", ");
        StringBuilders.appendWithSeparator(sb, null, ", ");
        StringBuilders.appendWithSeparator(sb, "10115", ", ");
        // Empty and null parts add neither text nor separator, so there is no leading comma.
        assertEquals("Berlin, 10115", sb.toString());
    }

    @Test
    public void fileSizesAndNamesForDisplayAndDisk() {
        assertEquals("512 B", FileUtil.formatSize(512));
        // 1536 is 1.5 times 1024, so sizes use 1024-based units and show one decimal.
        assertEquals("1.5 KB", FileUtil.formatSize(1536));
        assertEquals("5.0 MB", FileUtil.formatSize(5L * 1024 * 1024));
        // Each of "/", ":" and "?" becomes "_", while the dot before the extension stays.
        assertEquals("a_b_c_.gpx", FileUtil.sanitizeFileName("a/b:c?.gpx"));
    }
}
