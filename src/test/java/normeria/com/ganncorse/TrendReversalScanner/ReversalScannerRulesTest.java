/*
 * Calls reversalscanner's parsing and level methods directly, with no server. It checks how
 * answers split into rows and fields, and how calcResistance turns a flagged symbol's own close
 * into two resistance levels and two support levels.
 */
package normeria.com.ganncorse.TrendReversalScanner;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the scanner reads the server's answers and sets its levels. */
@RunWith(RobolectricTestRunner.class)
public class ReversalScannerRulesTest {

    @Test
    public void answersAreSplitIntoSymbolsRowsAndFields() {
        reversalscanner scanner = new reversalscanner();
        // rows joined by <br>, each with one closing character
        assertEquals(Arrays.asList("A,1,2", "B,3,4"), reversalscanner.splitData("A,1,2,<br>B,3,4,"));
        // An empty answer gives an empty list, not a list holding one empty row.
        assertEquals(Arrays.asList(), reversalscanner.splitData(""));
        // the symbol answer splits on "!", any other on commas
        assertEquals(Arrays.asList("A,B,"), scanner.spliData("A,B,", reversalscanner.symbolUrl));
        assertEquals(Arrays.asList("A", "1", "2"), scanner.spliData("A,1,2", ""));
        assertEquals(Arrays.asList("A", "B"), scanner.spliData("A,B"));
    }

    @Test
    public void levelsComeFromTheFlaggedSymbolsOwnClose() {
        ArrayList<String> r1 = new ArrayList<>(), r2 = new ArrayList<>(), s1 = new ArrayList<>(), s2 = new ArrayList<>();
        // The closes line up by index with the symbol list, so the only flagged symbol, B, uses
        // 400 rather than A's 100, and each level list gets exactly one entry.
        new reversalscanner().calcResistance(new ArrayList<>(Arrays.asList("B")), new ArrayList<>(Arrays.asList("100", "400")),
                new ArrayList<>(Arrays.asList("A", "B")), r1, r2, s1, s2);
        // (sqrt(400) + 1/12)^2, (20 + 1/4)^2, (20 - 1/12)^2, (20 - 1/4)^2
        assertEquals(Arrays.asList("403.34"), r1);
        assertEquals(Arrays.asList("410.06"), r2);
        assertEquals(Arrays.asList("396.67"), s1);
        assertEquals(Arrays.asList("390.06"), s2);
    }
}
