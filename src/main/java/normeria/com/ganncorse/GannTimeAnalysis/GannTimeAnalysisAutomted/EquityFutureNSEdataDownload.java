/*
 * Downloads a historic price page for a symbol, reads its HTML table rows into parallel lists of
 * date strings and daily highs, and splits them into two windows held in the four array fields.
 * One window holds rows in the trailing month and the other holds rows in the calendar month
 * before the current one. Both scraping methods block on download and then pass their lists to
 * trailingAndPreviousMonthDataScarping. That method replaces the fields, so callers read them only
 * after a scraping call returns.
 */
package normeria.com.ganncorse.GannTimeAnalysis.GannTimeAnalysisAutomted;

import java.text.DateFormatSymbols;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.Dll.downloadSite;

class EquityFutureNSEdataDownload {
    // empty, not null, where a date that doesn't parse stops the split
    String[] trailingHighDate = new String[0];
    /**
     * Parallel to trailingHighDate, so index i in both arrays describes the same scraped row.
     */
    double[] trailingHighPrice = new double[0];
    /**
     * Dates in the month before the current one, in page order, kept as scraped with their dashes.
     */
    String[] previousHighDate = new String[0];
    double[] previousHighPrice = new double[0];


    /**
     * Row 0 is skipped as the header. Each later row must have at least six cells, with the date
     * in the third and the high in the sixth, and thousands separators are stripped before
     * parsing. An empty page has no rows, so both windows come out empty.
     */
    public void futureDataScaping(String sym) {

        String inputURL = MessageFormat.format(Common.futureEqHistoricUrl, sym);
        String pageData = download(inputURL);
        Document doc = Jsoup.parse(pageData);
        Elements tables = doc.getElementsByTag("table");
        Elements rows = tables.select("tr");
        ArrayList<String> dateAry = new ArrayList<>();
        ArrayList<Double> highPriceAry = new ArrayList<>();

        for (int i = 1; i <= rows.size() - 1; i++) {
            Element row = rows.get(i);
            Elements cols = row.select("td");
            String _60days_dateString = cols.get(2).ownText();
            String _60days_highPrice = cols.get(5).ownText().replace(",", "");
            dateAry.add(_60days_dateString);
            highPriceAry.add(Common.stringToDouble(_60days_highPrice));
        }
        trailingAndPreviousMonthDataScarping(dateAry, highPriceAry);
    }

    /**
     * Index names map to their URL-encoded page names, where %20 is a space, and other symbols
     * pass through unchanged. The request covers the 90 days up to today in dd-MM-yyyy, which is
     * wider than either window cut from it.
     */
    public void indexDataScraping(String sym) {

        if (sym.equals("NIFTY")) {
            sym = "NIFTY%2050";
        } else if (sym.equals("BANKNIFTY")) {
            sym = "NIFTY%20BANK";
        }

        Date d = new Date();
        String date_to = new SimpleDateFormat("dd-MM-yyyy").format(d);
        String date_from = Common.addDaysToDate(-90.0, date_to);

        String inputURL = MessageFormat.format(Common.indexEqHistoricUrl, sym, date_from, date_to);
        String pageData = download(inputURL);
        Document doc = Jsoup.parse(pageData);
        Elements tables = doc.getElementsByTag("table");
        Elements rows = tables.select("tr");
        ArrayList<String> dateAry = new ArrayList<>();
        ArrayList<Double> highPriceAry = new ArrayList<>();

        // Rows 0 to 2 and the last row are skipped, so with fewer than five rows the loop doesn't
        // run. The date is the first nobr element in the row and the high is the third cell,
        // parsed without removing commas.
        for (int i = 3; i <= rows.size() - 2; i++) {
            Element row = rows.get(i);
            Elements cols = row.select("td");

            String _60days_dateString = cols.select("nobr").get(0).ownText();
            String _60days_highPrice = cols.get(2).ownText();
            dateAry.add(_60days_dateString);
            highPriceAry.add(Common.stringToDouble(_60days_highPrice));
        }
        trailingAndPreviousMonthDataScarping(dateAry, highPriceAry);

    }

    /**
     * Both lists must be parallel and of equal length. Dates, bounds and the current date all use
     * the default-locale pattern ddMMMMyyyy, which has the full month name.
     */
    public void trailingAndPreviousMonthDataScarping(ArrayList<String> _60DaysDateList, ArrayList<Double> _60DaysHigh) {

        ArrayList<Double> _30DaysHigh = new ArrayList<>();
        ArrayList<String> _30DaysDateList = new ArrayList<>();


        ArrayList<Double> previous_30DaysHigh = new ArrayList<>();
        ArrayList<String> previous_30DaysDateList = new ArrayList<>();

        Date d = new Date();
        String currentMonthDate = new SimpleDateFormat("ddMMMMyyyy").format(d);
        String tomorrowDate = Common.addDaysToDate(1.0, currentMonthDate);
        String minus31Date = Common.addDaysToDate(-31.0, currentMonthDate);

        try {
            Date fromDt = new SimpleDateFormat("ddMMMMyyyy").parse(minus31Date);
            Date toDt = new SimpleDateFormat("ddMMMMyyyy").parse(tomorrowDate);

            // To get the Last 30 days date
            for (int i = 0; i <= _60DaysDateList.size() - 1; i++) {
                String get60daysDate = _60DaysDateList.get(i);
                String getFormatDate = get60daysDate.replace("-", "");
                // Dates are expected as dd-MMMM-yyyy; the dashes are removed to fit the shared
                // pattern. The first date that fails to parse leaves the remaining arrays empty.
                Date dt60days = new SimpleDateFormat("ddMMMMyyyy").parse(getFormatDate);

                // Both bounds are exclusive, so a row dated exactly 31 days back is dropped while
                // today's row is kept.
                if (dt60days.after(fromDt) && dt60days.before(toDt)) {
                    _30DaysDateList.add(_60DaysDateList.get(i));
                    _30DaysHigh.add(_60DaysHigh.get(i));
                }
            }

            // The trailing arrays are replaced only once the scan above has parsed every date.
            trailingHighDate = new String[_30DaysDateList.size()];
            trailingHighPrice = new double[_30DaysDateList.size()];

            // To convert ArrayList into Array
            for (int i = 0; i <= _30DaysDateList.size() - 1; i++) {
                trailingHighDate[i] = _30DaysDateList.get(i);
                trailingHighPrice[i] = _30DaysHigh.get(i);
            }


            // Previous Month Date and Price List

            // To get the Previous Month Number
            Date dt = new SimpleDateFormat("ddMMMMyyyy").parse(currentMonthDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            // MONTH is zero-based, so adding one gives the current month's number. For March that
            // is 2 + 1 = 3, and months[3 - 2] below is February.
            int getPreviousMonthNumber = cal.get(Calendar.MONTH);
            getPreviousMonthNumber = getPreviousMonthNumber + 1;


            // To get The Previous Month name from Month Number
            DateFormatSymbols symbols = new DateFormatSymbols();
            String[] months = symbols.getMonths();

            String monthName;

            // January gives 1, which would index months[-1], so December is set directly.
            if (getPreviousMonthNumber == 1) {
                monthName = "December";
            } else {
                monthName = months[getPreviousMonthNumber - 2];
            }

            for (int x = 0; x <= _60DaysDateList.size() - 1; x++) {
                String get60daysDate = _60DaysDateList.get(x);
                String getFormatDate = get60daysDate.replace("-", "");
                Date dt60days = new SimpleDateFormat("ddMMMMyyyy").parse(getFormatDate);
                cal.setTime(dt60days);
                int get60dayMonth = cal.get(Calendar.MONTH);
                get60dayMonth = get60dayMonth + 1;
                String formatMonth = months[get60dayMonth - 1];
                // Rows match on the month name alone, with the year ignored.
                if (formatMonth.equals(monthName)) {
                    previous_30DaysDateList.add(_60DaysDateList.get(x));
                    previous_30DaysHigh.add(_60DaysHigh.get(x));
                }

            }

            previousHighDate = new String[previous_30DaysDateList.size()];
            previousHighPrice = new double[previous_30DaysDateList.size()];

            // To convert ArrayList into Array
            for (int i = 0; i <= previous_30DaysDateList.size() - 1; i++) {
                previousHighDate[i] = previous_30DaysDateList.get(i);
                previousHighPrice[i] = previous_30DaysHigh.get(i);
            }

        } catch (ParseException e) {
            // A parse failure is only printed, and any field not yet reassigned keeps its earlier
            // contents.
            e.printStackTrace();
        }


    }


    /**
     * Waits on the async task, blocking the caller until the download ends. On interruption or
     * failure this returns an empty page, which holds no rows.
     */
    public String download(String urldownload) {
        String resultStr = "";
        try {
            downloadSite downloadTask = new downloadSite();
            downloadTask.execute(urldownload);
            // A null result becomes empty, and surrounding whitespace is trimmed before Jsoup
            // parses the page.
            resultStr = Objects.toString(downloadTask.get(), "");
            resultStr = resultStr.trim();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Catching InterruptedException clears the thread's flag, so it is set again for the
            // caller to see.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return resultStr;
    }


}
