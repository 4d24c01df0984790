package svg;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * Turns SVG path data (the "d" attribute, such as "M3 12h18") into an android.graphics.Path.
 */
public final class IconPathParser {

    private IconPathParser() {}

    /** Malformed path data throws, and a null string throws a NullPointerException. */
    public static Path parse(String d) {
        return PathParser.createPathFromPathData(d);
    }
}
