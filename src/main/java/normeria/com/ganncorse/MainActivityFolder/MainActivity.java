/*
 * Hosts the app's tools as fragments in one container view. On create it puts up the manual Square
 * of 9 tool. After that, each action-bar menu item swaps in a new instance of its tool through
 * showTool, and items without a case fall through to the superclass.
 */
package normeria.com.ganncorse.MainActivityFolder;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import normeria.com.ganncorse.GAV.GannAngleVolatility;
import normeria.com.ganncorse.GannSqaureOf9.GannSquareOf9Automated.SquareOf9Automated;
import normeria.com.ganncorse.GannSqaureOf9.GannSquareOf9Manual.GannSqaure9;
import normeria.com.ganncorse.GannSquareOf12.GannSquareOf12Automated.SquareOf12Automated;
import normeria.com.ganncorse.GannSquareOf12.GannSquareOf12Manual.GannSquare12;
import normeria.com.ganncorse.GannTimeAnalysis.GannTimeAnalysisAutomted.GannAngleInputs;
import normeria.com.ganncorse.GannTimeAnalysis.GannTimeAnalysisManual.ManualTimeAnalysisInputs;
import normeria.com.ganncorse.MidPoint.MidPointCalculator;
import normeria.com.ganncorse.R;
import normeria.com.ganncorse.TrendReversalScanner.reversalscanner;

/**
 * Shows one tool at a time in its container; the action bar's menu picks the tool.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // savedInstanceState is not checked, so every onCreate replaces the container's fragment
        // with a fresh Square of 9 tool, including one that runs after a configuration change.
        showTool(new GannSqaure9());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case builds a new fragment, so choosing the tool already on screen still discards
        // its typed inputs.
        switch (item.getItemId()) {
            case R.id.menu_gannSquare9:
                showTool(new GannSqaure9());
                return true;
            case R.id.menu_gannSquare9Automated:
                showTool(new SquareOf9Automated());
                return true;
            case R.id.menu_gannSquare12:
                showTool(new GannSquare12());
                return true;
            case R.id.menu_gannSquare12Automated:
                showTool(new SquareOf12Automated());
                return true;
            case R.id.menu_gannAngleVolatility:
                showTool(new GannAngleVolatility());
                return true;
            case R.id.menu_midPoint:
                showTool(new MidPointCalculator());
                return true;
            case R.id.menu_trendReversalScanner:
                showTool(new reversalscanner());
                return true;
            case R.id.menu_gannTimeAnalysis:
                showTool(new GannAngleInputs());
                return true;
            case R.id.menu_gannTimeAnalysisManual:
                showTool(new ManualTimeAnalysisInputs());
                return true;
        }
        // Items with no case here are left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void showTool(Fragment tool) {
        // replace removes whatever fragment the container holds. With no back-stack entry, Back
        // does not return to the previous tool, and commit only schedules the swap rather than
        // running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, tool).commit();
    }
}
