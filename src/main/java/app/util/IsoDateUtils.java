package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IsoDateUtils {
    /**
     * The patterns are tried in order and the first one that parses wins; null means none matched.
     */
    public static final String[] isoFormats = new String[]{
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ",
    };

    public static Date parseIso(String input) {
        if (input == null) {
            return null;
        }
        // A trailing Z becomes +00:00 so every input has a numeric offset for the Z pattern, and six
        // fractional digits (microseconds) are cut to the milliseconds that S reads.
        String iso8601String = input.replace("Z", "+00:00").replaceFirst("(\\.\\d{3})\\d{3}(?!\\d)", "$1");
        for (String fmt : isoFormats) {
            String transformedString;

            // position of the '+' of the offset in the input; the colon after the hours is dropped
            int plusAt = fmt.lastIndexOf('Z') - 2;
            // Removes the colon inside the offset, turning +08:00 into +0800, which the Z pattern
            // can parse.
            if (iso8601String.length() > plusAt + 3) {
                transformedString = iso8601String.substring(0, plusAt + 3)
                        + iso8601String.substring(plusAt + 4);
            } else {
                transformedString = iso8601String;
            }
            try {
                return new SimpleDateFormat(fmt, Locale.US).parse(transformedString);
            } catch (ParseException e) {
                // try the next format
            }
        }

        return null;
    }
}
