package hr.obradex.mpvp.mp38p01;

import hr.obradex.util.Fun;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.ResultSet;

/**
 * Za naru\u010diti CSV: the order list of Mp38p01_3 written as ';'-separated lines with a title
 * line into the file args[18] the user picked in Mp38p01; a failure is shown over the form.
 */
public class Mp38p01_3CSV extends Mp38p01_1 {

  static final String CRLF = "\r\n";

  public Mp38p01_3CSV(String[] args, Mp38p01 f1) {
    // super builds no PDF here; upit then fills naslovi before the title line is written, and
    // args[18] is the path.
    super(args, NARUCITI_CSV);
    try {
      ResultSet rs = upit(args);
      BufferedWriter out = new BufferedWriter(new FileWriter(args[18]));
      // Every line, including the title, ends with ";" before CRLF.
      out.write(Fun.Convert(String.join(";", naslovi)) + ";" + CRLF);
      while (rs.next()) {
        if (!uzmi(rs))
          continue;
        String rec = "";
        for (String k : kolone)
          rec = rec + vrijednost(rs, k) + ";";
        out.write(rec + CRLF);
      }
      out.close();
      rs.getStatement().close();
    } catch (Exception e) {
      e.printStackTrace();
      Fun.ErrDialog(f1, e.getMessage());
    }
  }
}
