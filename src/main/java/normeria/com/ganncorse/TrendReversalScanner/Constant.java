/*
 * Four column label strings; being static and non-final, any class may reassign them.
 */
package normeria.com.ganncorse.TrendReversalScanner;

public class Constant
{
   public static String FIRST_COLUMN="First";
    public static String SECOND_COLUMN="Second";
    public static String THIRD_COLUMN="Third";
    public static String FOURTH_COLUMN="Fourth";

}
