package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Export u CSV of Rekapitulacija prometa po danima iz TK: the rows Mp29p01_20 prints, written as
 * ';'-separated lines with a title line into the file of args[19] that Mp29p01_10 let the user pick.
 */
public class Mp29p01_20_csv extends Mp29p01_20 {

  static final String CRLF = "\r\n";

  public void main(String[] args) {
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // Only dateFormat is read, because this export writes no PDF and needs no font or
    // pdfDirectory.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    try {
      // There is no grouping separator, so each amount is a single field, e.g. 1234.5 gives
      // "1234.50". The decimal sign follows the default locale.
      DecimalFormat f_iznos = new DecimalFormat("#####0.00");
      PreparedStatement stmt = upit(args);
      ResultSet rs = stmt.executeQuery();
      BufferedWriter out = new BufferedWriter(new FileWriter(args[19]));
      out.write(Fun.Convert("Datum;Koli~ina;Vrijednost;") + CRLF);
      // Column 1 of upit's select is the day. Every line, including the title line, ends with ';'
      // and CRLF.
      while (rs.next())
        out.write(Fun.FormatDate(rs.getDate(1), "dd.MM.yyyy") + ";" + f_iznos.format(Fun.myGetDouble(rs, "kolicina")) + ";"
            + f_iznos.format(Fun.myGetDouble(rs, "vrijednost")) + ";" + CRLF);
      out.close();
      rs.close();
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
