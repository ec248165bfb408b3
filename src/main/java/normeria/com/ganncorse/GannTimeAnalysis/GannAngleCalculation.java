/*
 * Hosts the Gann time-analysis tabs for one selected month. onCreate inflates the layout, then
 * setupViewPager reads the analysis inputs from the launching Intent, builds one fragment per
 * analysis with its own arguments and registers each with a title. The TabLayout is linked after
 * the adapter is set, so the tabs take those titles. The Fibonacci tab is added only for the
 * automated flow, while Summary is always last and receives the flow flag itself.
 */
package normeria.com.ganncorse.GannTimeAnalysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.R;

public class GannAngleCalculation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gann_angle_calculation);
        viewPager = findViewById(R.id.viewpager);
        // setupViewPager must run before setupWithViewPager, so the pager already has its adapter
        // and page titles when the tabs are built.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and returns false; any other item goes to the default
        // handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public Intent getSupportParentActivityIntent() {
        // With no parent Intent there is no target activity to start, which leaves the home case
        // above to close this screen.
        return null;
    }

    private void setupViewPager(final ViewPager viewPager){

            // Every value comes from the launching Intent; a missing string extra reads as null.
            // The getExtras() calls below need the Intent to carry extras at all.
            String high = getIntent().getStringExtra("high");
            String low = getIntent().getStringExtra("low");
            String highFormationDate = getIntent().getStringExtra("highFormationDate");
            String lowFormationDate = getIntent().getStringExtra("lowFormationDate");
            // A missing tradingDays or calenderDays key reads as 0 or 0.0.
            int tradingDays = getIntent().getExtras().getInt("tradingDays");
            double calenderDays = getIntent().getExtras().getDouble("calenderDays");
            String selectedMonth =getIntent().getStringExtra("selectedMonth");
            // The price history comes only from the automated screen; the manual one sends none.
            double[] historicLtp =getIntent().getDoubleArrayExtra("historicLtp");
            String[] highDates =getIntent().getStringArrayExtra("highDates");
            double[] highPrice =getIntent().getDoubleArrayExtra("highPrice");
            String gann_TimeAnalysis =getIntent().getStringExtra("GTA");
            // Setting the title relies on this activity's theme providing a support action bar.
            getSupportActionBar().setTitle(selectedMonth);

        // Tabs appear in the order fragments are added: Low Angle, High Angle, Static Angle, Gann
        // Angle, H-L Squaring, then Fibonacci when present, then Summary. That makes six or seven
        // pages.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Each newInstance call runs on a throwaway instance and returns a separate fragment that
        // carries the arguments.
        adapter.addFragment(new LowAngle().newInstance(high,highFormationDate,low,lowFormationDate,tradingDays,calenderDays,selectedMonth),"Low Angle");
        adapter.addFragment(new HighAngle().newInstance(high,highFormationDate,low,lowFormationDate,tradingDays,calenderDays,selectedMonth),"High Angle");
        adapter.addFragment(new StaticAngle().newInstance(highFormationDate,lowFormationDate,selectedMonth),"Static Angle");
        adapter.addFragment(new GannAngle().newInstance(highFormationDate,lowFormationDate,selectedMonth),"Gann Angle");
        adapter.addFragment(new PriceToPriceSquaringMethod().newInstance(high,highFormationDate,low,lowFormationDate,selectedMonth),"H-L Squaring");
        // gann_TimeAnalysis must not be null, because "GTA" being absent would throw here.
        if (gann_TimeAnalysis.equals(Common.automated_gannTimeAnalysis)) {
            adapter.addFragment(new FibonacciTimeAnalysis().newInstance(high, highFormationDate, low, lowFormationDate, historicLtp, highDates, highPrice), "Fibonacci");
        }
        adapter.addFragment(new Summary().newInstance(high, highFormationDate, low, lowFormationDate, tradingDays, calenderDays, selectedMonth, historicLtp, highDates, highPrice,gann_TimeAnalysis), "Summary");
        viewPager.setAdapter(adapter);

    }
    /**
     * Keeps two parallel lists, so one position indexes both a fragment and its tab title.
     * addFragment appends to both, which keeps them the same length. The fragments are created up
     * front, and getItem hands back those same instances.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
