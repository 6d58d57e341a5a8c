package com.mivalio.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * The form of the server's dates.
     */
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final DateUtils INSTANCE = new DateUtils();

    public static DateUtils getInstance() {
        return INSTANCE;
    }

    public Date parse(String date) throws ParseException {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(date);
    }

    /**
     * A server date shown in the pattern; a date in another form is shown as it came, and a null one throws.
     */
    public String parseDateAs(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
