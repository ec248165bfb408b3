/*
 * Checks which fragment MainActivity shows at start and after two menu choices.
 */
package normeria.com.ganncorse;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import normeria.com.ganncorse.GannSqaureOf9.GannSquareOf9Manual.GannSqaure9;
import normeria.com.ganncorse.GannSquareOf12.GannSquareOf12Manual.GannSquare12;
import normeria.com.ganncorse.GannTimeAnalysis.GannTimeAnalysisManual.ManualTimeAnalysisInputs;
import normeria.com.ganncorse.MainActivityFolder.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsSquareOf9FirstAndTheToolsChosenFromTheMenu() {
        MainActivity main = Screens.main();
        // Square of 9 is shown before any menu choice, and each result of Screens.choose must be
        // the tool class that matches the chosen title.
        assertTrue(Screens.shown(main) instanceof GannSqaure9);
        assertTrue(Screens.choose(main, "Gann Square of 12") instanceof GannSquare12);
        assertTrue(Screens.choose(main, "Gann Time Analysis Manual") instanceof ManualTimeAnalysisInputs);
    }
}
