package normeria.com.ganncorse.TrendReversalScanner;

import java.text.MessageFormat;
import java.util.concurrent.ExecutionException;

/**
 * Fills the URL pattern with the given value and returns the page text, or null when the download
 * fails.
 */
public class dataDownloadFromDatabase {

    public static String dataDownload(String value, String urlPattern) {
        String url = MessageFormat.format(urlPattern, value);
        try {
            return new SmartFinanceDatabaseDll().execute(url).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }
}
