/*
 * Builds a numeric id from the current local time in yyMMddHHmmss form, so two calls within the
 * same second return the same value.
 */
package com.melnotix.adg.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static Long getCurrentTimeId() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");
        String currentTimeId = simpleDateFormat.format(date);
        return Long.valueOf(currentTimeId);
    }




}
