/*
 * Static helpers that build strings for log lines and messages, mostly by appending their
 * arguments in order to a new or given StringBuilder, plus a few small arithmetic and substring
 * helpers. Methods that take a builder change it in place, and those that return its text return
 * everything it holds, including what was there before the call. A capacity argument only sizes
 * the new builder; a value that is too small still works because StringBuilder grows, but a
 * negative one throws. No method keeps state between calls.
 */
package app.text;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.maps.lv.zzau;

import androidx.datastore.preferences.core.Preferences;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class StringConcatUtils {
    /**
     * Keys are fully qualified class names; when both classes are the same, the second put
     * replaces the first and only secondName remains.
     */
    public static void putClassNames(Class firstClass, HashMap map, String firstName, Class secondClass, String secondName) {
        map.put(firstClass.getName(), firstName);
        map.put(secondClass.getName(), secondName);
    }

    /**
     * The fragment's toString is added after whatever the builder already holds, and the whole
     * text is logged at debug level under tag.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    public static void appendAll(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
        builder.append(part4);
    }

    /**
     * Takes exactly one element per call; the caller must check hasNext first, or next throws
     * NoSuchElementException. Whatever converter.zza returns is added to list as it is.
     */
    public static void addConverted(Iterator iterator, zzau.zzg converter, ArrayList list) {
        Object t = iterator.next();
        list.add(converter.zza(t));
    }

    /**
     * first and second go only to Intrinsics.checkNotNullParameter; value alone reaches the result.
     */
    public static Preferences.Key createKey(String first, String second, String value) {
        // Throws when first is null, with second used as the parameter name in the message.
        Intrinsics.checkNotNullParameter(first, second);
        return new Preferences.Key(value);
    }

    public static String concatStringAndInt(int capacity, String text, int number) {
        // Example: capacity 16, "id=" and 7 give "id=7".
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    public static String concatStringIntString(int capacity, String first, int number, String second) {
        return new StringBuilder(capacity).append(first).append(number).append(second).toString();
    }

    public static String concatStringIntStringInt(int capacity, String first, int number, String second, int number2) {
        return new StringBuilder(capacity).append(first).append(number).append(second).append(number2).toString();
    }

    public static String concatTwoStringsWithCapacity(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String concatThreeStringsWithCapacity(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static float scaleAndOffsetFloat(float value, float origin, float scale, float offset) {
        // Maps a value from one scale to another. Example: value 5, origin 2, scale 3 and offset 1
        // give (5 - 2) * 3 + 1 = 10.
        return (value - origin) * scale + offset;
    }

    public static int scaleAndOffsetInt(int value, int numerator, int denominator, int offset) {
        // Multiplies before dividing so that less is lost to truncation. Example: value 7,
        // numerator 3, denominator 2 and offset 1 give 21 / 2 + 1 = 11. A zero denominator throws
        // ArithmeticException, and a large value * numerator wraps around in int.
        return (value * numerator) / denominator + offset;
    }

    public static String concatFourStringsWithCapacity(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        // The label RecyclerView puts in its exception messages, built from its public parts.
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:"
                + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        // Returns the builder's whole text, including anything appended before this call.
        return builder.toString();
    }

    public static String appendSimpleNames(Class type, StringBuilder builder, String separator, String suffix) {
        // The simple name appears twice, before and after separator. For an anonymous class
        // getSimpleName is empty, so only separator and suffix show.
        builder.append(type.getSimpleName());
        builder.append(separator);
        builder.append(type.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatStringInt(String text, int number) {
        return text + number;
    }

    public static String substringWithOffset(String text, int endOffset, int beginIndex) {
        // endOffset is added to the length, so it is normally zero or negative. Example: "abcdef"
        // with endOffset -2 and beginIndex 1 gives substring(1, 4) = "bcd". An end past the length
        // or before beginIndex throws StringIndexOutOfBoundsException.
        return text.substring(beginIndex, endOffset + text.length());
    }

    public static String substringTrimEnd(String text, int trimLength, int beginIndex) {
        // Like the method above, but takes a positive count to cut from the end. Example: "abcdef"
        // with trimLength 2 and beginIndex 1 gives "bcd".
        return text.substring(beginIndex, text.length() - trimLength);
    }

    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        // Through string concatenation, a null argument appears as the text "null".
        return prefix + fragment + suffix;
    }

    public static String concatWithObject(String text, Object value) {
        return text + value;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Returns two unrelated results: the three strings are appended to builder, and the return
     * value is only left + right, which wraps around on int overflow.
     */
    public static int appendAndSumInts(int capacity, String first, String second, String third, StringBuilder builder, int left, int right) {
        String concatenated = new StringBuilder(capacity)
                .append(first)
                .append(second)
                .append(third)
                .toString();

        builder.append(concatenated);
        return left + right;
    }

    public static String concatWithType(String text, Type type) {
        return text + type;
    }

    public static String appendIntAndString(StringBuilder builder, int number, String text) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String text) {
        builder.append(parser.getPositionDescription());
        builder.append(text);
        return builder.toString();
    }

    public static StringBuilder buildMixedStringBuilder(int capacity, String first, int number, String second, int number2) {
        // Returns the builder itself rather than its text, so the caller can keep appending.
        return new StringBuilder(capacity).append(first).append(number).append(second).append(number2);
    }

    public static StringBuilder buildStringBuilderFromParts(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newStringBuilderWithInt(String first, int number, String second) {
        return new StringBuilder().append(first).append(number).append(second);
    }

    public static StringBuilder newStringBuilderPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newStringBuilderTriple(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static int lengthPlusInt(String text, int number) {
        // String.valueOf turns null into "null", so a null text counts as length 4 instead of
        // throwing.
        int length = String.valueOf(text).length();
        return length + number;
    }

    public static void appendConcatenatedMixed(int capacity, String first, int number, String second, StringBuilder builder) {
        String concatenated = new StringBuilder(capacity)
                .append(first)
                .append(number)
                .append(second)
                .toString();

        // The parts are joined first and then appended as one string, which gives the same text as
        // appending each part in turn.
        builder.append(concatenated);
    }

    public static void appendConcatenatedStrings(int capacity, String first, String second, String third, StringBuilder builder) {
        String concatenated = new StringBuilder(capacity)
                .append(first)
                .append(second)
                .append(third)
                .toString();

        builder.append(concatenated);
    }
}
