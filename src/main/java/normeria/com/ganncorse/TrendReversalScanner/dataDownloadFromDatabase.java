package normeria.com.ganncorse.TrendReversalScanner;

import java.text.MessageFormat;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * Fills the URL pattern with the given value and returns the page text, or "" when the download
 * fails, which the scanner reads as no symbols and no rows.
 */
public class dataDownloadFromDatabase {

    public static String dataDownload(String value, String urlPattern) {
        // MessageFormat puts value in place of {0}. A single quote in the pattern is an escape and
        // must be doubled to appear.
        String url = MessageFormat.format(urlPattern, value);
        try {
            // get blocks this thread until the download ends. A null result becomes "".
            return Objects.toString(new SmartFinanceDatabaseDll().execute(url).get(), "");
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }
}
