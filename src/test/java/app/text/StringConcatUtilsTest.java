/*
 * Pins the exact output of the StringConcatUtils helpers under Robolectric, which supplies
 * Android's Log, RecyclerView and XML parser. The first test covers the key, conversion, log and
 * label builders. The second joins every concatenation helper with spaces into one string, then
 * chains appends onto one StringBuilder.
 */
package app.text;

import static app.text.StringConcatUtils.*;
import static org.junit.Assert.*;

import android.util.Xml;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.StringReader;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class StringConcatUtilsTest {
    @Test
    public void buildsKeysLabelsAndLogLines() throws Exception {
        assertEquals("last_query", createKey("value", "key", "last_query").getName());
        // A null first argument throws instead of being turned into text.
        assertThrows(NullPointerException.class, () -> createKey(null, "key", "last_query"));

        // The same iterator feeds both calls, so each addConverted call takes exactly one element.
        Iterator<Object> it = Arrays.<Object>asList(1, 2).iterator();
        ArrayList<Object> list = new ArrayList<>();
        addConverted(it, from -> "#" + from, list);
        addConverted(it, from -> "#" + from, list);
        assertEquals(Arrays.asList("#1", "#2"), list);
        // Once both elements are used, a further call throws rather than adding nothing.
        assertThrows(NoSuchElementException.class, () -> addConverted(it, from -> from, list));

        Fragment fragment = new Fragment();
        logFragment(new StringBuilder("shown "), fragment, "Nav");
        // ShadowLog keeps logged messages by tag, so the message is checked as the builder's text
        // followed by the fragment's toString.
        assertEquals("shown " + fragment, ShadowLog.getLogsForTag("Nav").get(0).msg);

        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        assertEquals("err " + rv + ", adapter:null, layout:null, context:" + rv.getContext(),
                appendExceptionLabel(rv, new StringBuilder("err")));

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        // next() moves onto the start tag, so getPositionDescription reports the parser's place at
        // that tag.
        parser.next();
        assertEquals("at " + parser.getPositionDescription() + ": bad", appendPositionDescription(parser, new StringBuilder("at "), ": bad"));
    }

    @Test
    public void concatenates() {
        HashMap<Object, Object> map = new HashMap<>();
        putClassNames(String.class, map, "s", Integer.class, "i");
        assertEquals("s i", map.get("java.lang.String") + " " + map.get("java.lang.Integer"));
        Fragment f = new Fragment();
        // The leading int arguments of the builders do not appear in the text. lengthPlusInt
        // counts a null as the four characters of "null", so 4 + 2 gives 6. Both substring helpers
        // cut "abcdef" to "bcd".
        assertEquals("a1 a1b a1b2 ab abc 10.0 4 abcd n5 bcd bcd <" + f + "> x[1] ab abc t:class java.lang.String a1b2 abcd a a1b ab abc 6",
                String.join(" ", concatStringAndInt(0, "a", 1), concatStringIntString(1, "a", 1, "b"),
                        concatStringIntStringInt(2, "a", 1, "b", 2), concatTwoStringsWithCapacity(2, "a", "b"),
                        concatThreeStringsWithCapacity(3, "a", "b", "c"), "" + scaleAndOffsetFloat(5, 2, 3, 1),
                        "" + scaleAndOffsetInt(7, 2, 4, 1), concatFourStringsWithCapacity(4, "a", "b", "c", "d"),
                        concatStringInt("n", 5), substringWithOffset("abcdef", -2, 1), substringTrimEnd("abcdef", 2, 1),
                        concatWithFragment("<", f, ">"), concatWithObject("x", Arrays.asList(1)), concatStrings("a", "b"),
                        concatThreeStrings("a", "b", "c"), concatWithType("t:", String.class),
                        buildMixedStringBuilder(4, "a", 1, "b", 2), buildStringBuilderFromParts(4, "a", "b", "c", "d"),
                        newStringBuilder("a"), newStringBuilderWithInt("a", 1, "b"), newStringBuilderPair("a", "b"),
                        newStringBuilderTriple("a", "b", "c"), "" + lengthPlusInt(null, 2)));
        StringBuilder sb = new StringBuilder(">");
        appendAll(sb, "a", "b", "c", "d");
        // appendAndSumInts appends "efg" and returns 3 + 4 = 7; its leading 3 is not part of the
        // sum.
        assertEquals(7, appendAndSumInts(3, "e", "f", "g", sb, 3, 4));
        appendConcatenatedMixed(3, "x", 9, "y", sb);
        appendConcatenatedStrings(3, "p", "q", "r", sb);
        appendSimpleNames(String.class, sb, "-", "!");
        appendIntAndString(sb, 1, "a");
        // The expected text is ">" followed by each call's appends in order: "abcd", "efg", "x9y",
        // "pqr", "String-String!", "1a" and "ab". appendTwoStrings returns the whole builder's
        // text.
        assertEquals(">abcdefgx9ypqrString-String!1aab", appendTwoStrings(sb, "a", "b"));
    }
}
