/*
 * Collects stand-alone helpers: parsing and compact or comma-separated formatting of amounts,
 * durations and dates, whole-file reads, appends and deletes, random ranges, and name lookups in
 * the client's friend and ignore lists. Only dateFormat and the Client list fields are shared
 * state.
 */
package com.elrilix.client;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MiscUtils {

    /**
     * Shared by every formatDate call; the pattern uses a 24-hour clock.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Turns a typed amount with an optional k, m or b suffix into an int, e.g. "5k" to 5000, or
     * "3b" to 3000000000 clamped to Integer.MAX_VALUE; anything else that is not all digits,
     * including signs and decimals such as "1.5k", gives 0.
     */
    public static int parseAmount(String amount) {
        // Only the first suffix found in k, m, b order is expanded, and every occurrence of that
        // letter is replaced.
        if (amount.toLowerCase().contains("k"))
            amount = amount.replaceAll("k", "000").replaceAll("K", "000");
        else if (amount.toLowerCase().contains("m"))
            amount = amount.replaceAll("m", "000000").replaceAll("M", "000000");
        else if (amount.toLowerCase().contains("b"))
            amount = amount.replaceAll("b", "000000000").replaceAll("B", "000000000");

        int amountInt = 0;
        try {
            // A digit string too long for a long makes parseLong throw; the trace is printed and 0
            // is returned.
            if (isNumeric(amount)) {
            long amountLong = Long.parseLong(amount);
                if (amountLong > Integer.MAX_VALUE)
                    amountLong = Integer.MAX_VALUE;

                amountInt = (int) amountLong;
            } else
                return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amountInt;
    }

    /**
     * Fractional milliseconds are dropped, so 1.5 gives 1500 and 0.0009 gives 0.
     */
    public static long toMillis(final double seconds) {
        return (long) (seconds * 1000);
    }

    /**
     * True only for a non-empty run of characters that Character.isDigit accepts, so "-5" and
     * "1.0" are rejected.
     */
    private static boolean isNumeric(final CharSequence r) {
        if (isNullOrEmpty(r))
            return false;
        final int sz = r.length();
        for (int i = 0; i < sz; i++) {
            if (!Character.isDigit(r.charAt(i)))
                return false;
        }
        return true;
    }

    private static boolean isNullOrEmpty(final CharSequence r) {
        return (r == null) || (r.length() == 0);
    }

    /**
     * Returns a new insertion-ordered map with entries from highest to lowest value; values must
     * be mutually Comparable or the sort throws ClassCastException. The sort is stable, so equal
     * values keep the source map's iteration order.
     */
    public static <K, V> Map<K, V> sortByValueDesc(Map<K, V> map) {
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(Object o1, Object o2) {
                // Comparing o2 against o1 reverses natural order to give descending results.
                return ((Comparable<V>) ((Map.Entry<K, V>) (o2)).getValue()).compareTo(((Map.Entry<K, V>) (o1)).getValue());
            }
        });

        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public static String formatDate(long millis) {
        return dateFormat.format(new Date(millis));
    }

    /**
     * Uses a 12-hour clock with an AM/PM marker and milliseconds, with a new formatter built on
     * each call.
     */
    public static String currentTimestamp() {
        return new SimpleDateFormat("dd/MM/yyyy, hh:mm:ss.SSS a").format(Calendar.getInstance().getTime());
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; the caller's stream is left
     * open.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {

            int nRead;
            byte[] data = new byte[1024];
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            return buffer.toByteArray();
        }
    }

    /**
     * Only values above 1 get "s", so 0 and negatives give the singular form.
     */
    public static String pluralSuffix(int value) {
        if (value > 1) {
            return "s";
        }

        return "";
    }

    /**
     * Throws StringIndexOutOfBoundsException on an empty string and NullPointerException on null.
     */
    public static String capitalize(String string) {
        return Character.toUpperCase(string.charAt(0)) + string.substring(1);
    }

    /**
     * Maps 0–100 onto roughly 0–256 by multiplying by 2.56 and dropping the fraction; values
     * outside 0–100 throw.
     */
    public static int percentToScale(int percent) {
        if (percent < 0 || percent > 100) {
            throw new IllegalArgumentException("Percentage must be within the bounds of 0 and 100 inclusive.");
        }

        return (int) (2.56 * percent);
    }

    public static String stackTraceToString(Throwable throwable, String delimiter) {
        return Stream.of(throwable.getStackTrace())
                .map(StackTraceElement::toString)
                .collect(Collectors.joining(delimiter));
    }

    public static int abs(int input) {
        return Math.abs(input);
    }

    public static double ceil(double input) {
        return Math.ceil(input);
    }

    /**
     * The int cast drops the fraction toward zero, so -2.7 gives -2.0, and values beyond int range
     * are clamped to its limits.
     */
    public static double truncate(double input) {
        return (int) input;
    }

    /**
     * Inserts commas at fixed digit positions for each range, e.g. 1234567 becomes "1,234,567".
     * Negative numbers fall into the first branch and come back without commas, as do values above
     * Integer.MAX_VALUE.
     */
    public static String formatWithCommas(long input) {
        String result = Long.toString(input);

        // < 1000
        if (input < 1000) {
            return result;
        }

        // 1,000 - 9,999
        if((input >= 1000) && (input < 10000)) {
            result = result.substring(0, 1) + "," + result.substring(1);
            return result;
        }

        // 10,000 - 99,999
        if(input < 100000) {
            result = result.substring(0, 2) + "," + result.substring(2);
            return result;
        }

        // 100,000 - 999,999
        if(input < 1000000) {
            result = result.substring(0, 3) + "," + result.substring(3);
            return result;
        }

        // 1,000,000 - 9,999,999
        if(input < 10000000) {
            result = result.substring(0, 1) + "," + result.substring(1, 4) + "," + result.substring(4, 7);
            return result;
        }

        // 10,000,000 - 99,999,999
        if(input < 100000000) {
            result = result.substring(0, 2) + "," + result.substring(2, 5) + "," + result.substring(5, 8);
            return result;
        }

        // 100,000,000 - 999,999,999
        if(input < 1000000000) {
            result = result.substring(0, 3) + "," + result.substring(3, 6) + "," + result.substring(6, 9);
            return result;
        }

        // Cap at int max size
        if(input <= Integer.MAX_VALUE) {
            // Covers ten-digit values up to 2147483647, giving "2,147,483,647".
            result = result.substring(0, 1) + "," + result.substring(1, 4) + "," + result.substring(4, 7) + "," + result.substring(7, 10);
            return result;
        }

        return result;
    }

    public static String formatCompact(int input) {
        return formatCompact((long) input);
    }

    /**
     * Abbreviates to k, m or b by slicing the digit string by its length: 12345 gives "12k",
     * 1500000 gives "1.5m", 123400000 gives "123.4m", 12345678901 gives "12.345b". Zero, negatives
     * and numbers of more than 13 digits come back as plain digits.
     */
    public static String formatCompact(long input) {
        if (input <= 0) {
            return Long.toString(input);
        }

        // 1000 - 9999
        // 10000 - 99999
        // 100000 - 999999
        int len = String.valueOf(input).length();

        String result = Long.toString(input);

        if(len == 4) { // thousand
            result = result.substring(0, 1) + "k";

            // A decimal digit is shown only when the value is not a whole thousand and is more
            // than 100 over it: 1250 gives "1.2k" but 1099 gives "1k".
            if(input / 1000D != ceil(input / 1000D) && input - 1000D * truncate(input / 1000D) > 100) {
                result = result.substring(0, 1) + "." + Long.toString(input).substring(1, 2) + "k";
            }
        } else if(len == 5){
            result = result.substring(0, 2) + "k";
        } else if(len == 6) {
            result = result.substring(0, 3) + "k";
        } else if(len == 7) { // million
            // A zero second digit drops the decimal, so 1050000 gives "1m".
            if(result.substring(1, 2).equals("0"))
                result = result.substring(0, 1) + "m";
            else
                result = result.substring(0, 1) + "." + result.substring(1, 2) + "m";
        } else if(len == 8) {
            String trailing = "." + result.substring(2, 3);
            if(trailing.equals(".0")){
                trailing = "";
            }

            result = result.substring(0, 2) + trailing + "m";
        } else if(len == 9) {
            String trailing = "." + result.substring(3, 4);
            if(trailing.equals(".0")){
                trailing = "";
            }
            result = result.substring(0, 3) + "" + trailing + "m";
        } else if(len == 10) {
            // Ten-digit values stay in millions with no decimal, e.g. 1234567890 gives "1234m".
            result = result.substring(0, 4) + "m";
        } else if(len == 11) { // billion
            result = result.substring(0, 2) + "." + result.substring(2, 5) + "b";
        } else if(len == 12) {
            result = result.substring(0, 3) + "." + result.substring(3, 6) + "b";
        } else if(len == 13) {
            result = result.substring(0, 4) + "." + result.substring(4, 7) + "b";
        }

        return result;
    }

    /**
     * Builds an "h m s" string from seconds: 3725 gives "1h 2m 5s" and 59 gives "59s". Seconds are
     * always appended when non-negative, so 3660 gives "1h 1m 0s"; negative input gives an empty
     * string.
     */
    public static String formatDuration(int duration) {
        int hours = 0;
        int minutes = 0;
        int seconds;

        String formatted = "";
        // The strict comparison means exactly 3600 gives "60m 0s" rather than an hour.
        if(duration > 3600) {
            hours = duration / 3600;
            formatted = hours + "h";
        }

        duration -= hours * 3600;
        if(duration > 0) {
            minutes = duration / 60;

            if(minutes > 0) {
                if(!formatted.isEmpty())
                    formatted += " ";

                formatted += minutes + "m";
            }
        }

        duration -= minutes * 60;
        if(duration >= 0) {
            seconds = duration;

            if(!formatted.isEmpty())
                formatted += " ";

            formatted += seconds + "s";
        }

        return formatted;
    }

    /**
     * Case-insensitive scan of the first Client.ignoreCount display names, skipping null slots.
     */
    public static boolean isIgnored(String name) {
        for(int i = 0; i < Client.ignoreCount; i++) {
            if(Client.instance.ignoreListDisplayNames[i] != null && Client.instance.ignoreListDisplayNames[i].equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan over the first Client.friendsCount friend display names.
     */
    public static boolean isFriend(String name) {
        for(int i = 0; i < Client.friendsCount; i++) {
            if(Client.instance.friendsListDisplayName[i] != null && Client.instance.friendsListDisplayName[i].equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the file is missing, otherwise its non-empty lines in order; on a read
     * error the lines gathered so far are returned after the trace is printed.
     */
    public static ArrayList<String> readLines(String file) {
        if (!new File(file).exists()) return null;
        ArrayList<String> lines = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty())
                    lines.add(line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }

    public static void print(String message) {
        System.out.println(message);
    }

    public static void print(int message) {
        System.out.println(message);
    }



    /**
     * Both bounds are inclusive: min 1 and max 6 gives 1 to 6.
     */
    public static int randomInRange(final int min, final int max) {
        return min + (int)(Math.random() * ((max - min) + 1));
    }

    /**
     * For positive max the result runs from 0 up to max - 1.
     */
    public static int randomBelow(final int max) {
        return (int)(Math.random() * max);
    }


    /**
     * Cuts at the last dot only, so "a.tar.gz" gives "a.tar"; a name with no dot comes back
     * unchanged.
     */
    public static String stripExtension(String file) {
        final int pos = file.lastIndexOf(".");
        if (pos == -1)
            return file;
        return file.substring(0, pos);
    }

    public static boolean fileExists(String file) {
        if (new File(file).exists())
            return true;
        return false;
    }

    /**
     * Appends each element's string form on its own line, creating the file if needed; an empty
     * list returns before the file is opened.
     */
    public static void appendLines(String file, ArrayList<?> lines) {
        if (lines.isEmpty()) return;
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file, true));
            for (int i = 0; i < lines.size(); i++) {
                writer.write(lines.get(i) + "");
                writer.newLine();
            }
            writer.flush();
            writer.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearFile(String file) {
        if (!fileExists(file)) return;
        FileOutputStream os;
        try {
            // Opening without append mode truncates the existing file to zero length; the empty
            // write adds nothing.
            os = new FileOutputStream(file);
            os.write(new String().getBytes());
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each entry directly inside the directory; File.delete returns false rather than
     * throwing, so non-empty subdirectories are silently left in place.
     */
    public static void deleteFilesIn(String file) {
        File f = new File(file);
        if (!f.exists()) return;
        for (String file1 : f.list())
            new File(f.getPath(), file1).delete();
    }

}
