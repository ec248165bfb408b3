/*
 * Calls DownloadData's target and parsing helpers and GannAngleVolatility's band adjustment and
 * volatility directly, with no screen involved.
 */
package normeria.com.ganncorse.GAV;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The target and volatility rules that Gann Angle Volatility rests on. */
@RunWith(RobolectricTestRunner.class)
public class GannAngleVolatilityRulesTest {

    @Test
    public void targetsScalePricesBelow1000ByTheirBand() {
        // price + (sqrt(volatility) + f)^2 x f, below 10, 100 and 1000 on the price and volatility x 1000, 100 and 10
        assertEquals(9.127491, DownloadData.get_buyTarget(5.0, 4.0, 1.0), 1e-6);
        // 50 is below 100, so volatility 4 becomes 400 and (20 + 1)^2 = 441. The expected 54.41
        // shows the square is divided back by 100.
        assertEquals(54.41, DownloadData.get_buyTarget(50.0, 4.0, 1.0), 1e-9);
        assertEquals(505.364911, DownloadData.get_buyTarget(500.0, 4.0, 1.0), 1e-6);
        assertEquals(5009.0, DownloadData.get_buyTarget(5000.0, 4.0, 1.0), 1e-9);
        // price - (sqrt(volatility) - f)^2 x f
        assertEquals(1.125491, DownloadData.get_sellTarget(5.0, 4.0, 1.0), 1e-6);
        assertEquals(46.39, DownloadData.get_sellTarget(50.0, 4.0, 1.0), 1e-9);
        assertEquals(497.164911, DownloadData.get_sellTarget(500.0, 4.0, 1.0), 1e-6);
        assertEquals(4999.0, DownloadData.get_sellTarget(5000.0, 4.0, 1.0), 1e-9);
    }

    @Test
    public void aCloseThatIsNoNumberParsesToNaN() {
        // A leading space is enough to give NaN.
        assertEquals(Double.NaN, DownloadData.stringToDouble1(" 3461.94"), 0);
    }

    @Test
    public void volatilityIsAdjustedByItsBand() {
        GannAngleVolatility gav = new GannAngleVolatility();
        // The three inputs are scaled by 1.068, 0.932 and 0.864, one factor for each band.
        assertEquals(0.01068, gav.volaCheck(0.01), 1e-12);
        assertEquals(0.011184, gav.volaCheck(0.012), 1e-12);
        assertEquals(0.01728, gav.volaCheck(0.02), 1e-12);
    }

    @Test
    public void volatilityIsTheStandardDeviationOfLogReturns() {
        // The log returns ln 1.1 and ln 0.9 lie 0.1003353 either side of their mean, which is the
        // deviation when dividing by n rather than n − 1.
        assertEquals(0.1003353, new GannAngleVolatility().get_Volatility(new Double[]{100.0, 110.0, 99.0}), 1e-6);
    }
}
