/*
 * Parses a number string that uses either a dot or a comma as the decimal separator, first
 * rewriting it into the default locale's style and then parsing it with NumberFormat. Blank input
 * gives 0, and a parse error is printed and also gives 0.
 */
package hr.obradex.util;

import java.text.NumberFormat;
import java.text.ParseException;

public class MyDouble {

	public static double parseDouble(String ds){
	    double dv=0;
	    try {
	      if(ds.trim().compareTo("")!=0){
	        NumberFormat format = NumberFormat.getNumberInstance();
	        String sample = format.format(12321.33);
	        // For example, in a locale that formats 12321.33 as "12.321,33", the input
	        // "123,888.13" has its last comma before its last dot, so it becomes "123888,13".
	        if (( ds.lastIndexOf(",") < ds.lastIndexOf(".") ) && ( sample.lastIndexOf(",") > sample.lastIndexOf(".") )) { //#,###.## (decimal .)
	            ds = ds.replaceAll("\\,", "").replaceAll("\\.", ",");
	        } else if (( ds.lastIndexOf(".") < ds.lastIndexOf(",") ) && ( sample.lastIndexOf(".") > sample.lastIndexOf(",") )) { //#.###,## (decimal ,)
	            ds = ds.replaceAll("\\.", "").replaceAll("\\,", "\\.");
	        }
	        Number number = format.parse(ds);
	        dv = number.doubleValue();
	      }
	    } catch (ParseException e) {
	      e.printStackTrace();
	    }
	    return dv;
	}
	public static void main(String[] args) {
		System.out.println("MyDouble.parseDouble(1.13) = "+parseDouble("1.13"));
		System.out.println("MyDouble.parseDouble(123,888.13) = "+parseDouble("123,888.13"));
		System.out.println("MyDouble.parseDouble(133.131,56) = "+parseDouble("133.131,56"));
		System.out.println("MyDouble.parseDouble(1,5) = "+parseDouble("1.5"));
	}
}
