/*
 * Exports a semicolon-separated text report of per-article totals for each partner: quantity, the
 * iznos sum, the margin and the margin percentage. main reads the parameter array and the XML
 * settings, opens a JDBC connection and the output file, then calls PageHead for the filter header
 * lines and Report0 for the data. These methods share the connection, the output stream and the w_
 * filter fields through instance state. Report0 runs one grouped query and walks the rows partner
 * by partner, keeping only the rows whose rank within a partner falls between two limits. It
 * writes a subtotal per partner and a grand total at the end, and citaj_partnera supplies the
 * partner name before each partner heading.
 */
package hr.obradex.mpvp.mp70p04;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p04_2CSV {
	static Document document = null;
	static PdfWriter writer;
        
        public String databaseDirectory="" ; 
        public String sNameOfPdf=""; 
        public String acrobatpath="";
        public String pdfDirectory=""; 
        public String dbDriver = ""; 
        public String dbUrl = ""; 
        public String dbUser = ""; 
        public String dbPassword = ""; 
        public String logoFile = ""; 
        public String logoX = ""; 
        public String logoY = ""; 
        public String logoposX = ""; 
        public String logoposY = ""; 
        public String logoOfset = ""; 
        public String fontpath = ""; 
        public String potpisfontpath = ""; 
        public float F_logoOfset; 

        public Connection con;    
        /**
         * Prefix of sNameOfPdf, which main builds from pdfDirectory, this prefix and args[7].
         */
        public String naziv_cjenika = "Rek_prometa_z05_";
    
        public String   w_poduzece  = "0";
        public String   w_nivo      = "0";
        public String   w_skladiste = "0";
        public String   w_trgovina  = "0";
        public String   w_godina    = "0";
        public String   w_status    = "0";
        public String   w_operater  = "0";
        public String   w_pluod  =  "0";
        public String   w_pludo  =  "0";
        public int      w_porezod  = 0;
        public int      w_porezdo  = 0;
        public int      w_rogrod   = 0;
        public int      w_rogrdo   = 0;
        public String   w_orderby  = "";
        public String   w_plu  =  "";
        public int      w_sifrogr = 0;
        public int      w_sifpor  = 0;
        
        public String   w_ddd  = "";
        public String   w_dday = "";
        public String   w_dmonth = "";
        public String   w_dyear = "";
        
        public int      w_trgod = 0;
        public int      w_trgdo = 0;

        public int      w_sifpart = 0;
        public int      w_brojst = 0;
        public int      w_brojstdo = 0;
        
        public String   w_nazmje    = "";
        public String   w_naztrg    = "";
        public String   w_nazart    = "";
        public String   w_naziv_kase= "";
        public String   w_barcode   = "";
        public String   w_plu_old   = "";
        public double   w_pstp      = 0;
        public int  wbrojac         = 0 ;
        public int  ppppp           = 0 ;
        /**
         * Number of rows already handled for the current partner; Report0 compares it with the
         * rank window and resets it to 0 at every partner change.
         */
        public int  i               = 0;
        public double pom_calc      = 0;
        /**
         * Partner code whose rows are being written; 0 means no partner is current yet. It is also
         * the input of citaj_partnera, which reads it to find the name.
         */
        public int    w_tekuci_partner = 0;
        /**
         * Output of citaj_partnera, used in each partner heading line.
         */
        public String w_nazpart        = "";
        /**
         * Running sums of iznos and marza for the current partner, cleared after each subtotal
         * line.
         */
        public double sum_mp       = 0 ;
        public double sum_mar      = 0 ;
        /**
         * Grand totals across all written rows; they are never cleared and feed the final total
         * line.
         */
        public double sum1_mp       = 0 ;
        public double sum1_mar      = 0 ;
        
        String ddd = "";
        String dday ="";
        String dmonth ="";
        String dyear ="";
        
        String ddd_1 ="";
        String dday_1 ="";
        String dmonth_1 ="";
        String dyear_1 ="";
        
        /**
         * Holds the platform line separator, so the file gets "\n" on Unix-like systems and "\r\n"
         * on Windows.
         */
        String  CRLF     = System.getProperty("line.separator");
        boolean boutfile = false;
        String  w_outFile= "";
        /**
         * Shared by main, PageHead and Report0; it is opened in main before either of them is
         * called.
         */
        DataOutputStream outstream;
        
        /* glavna procedura exporta.  args[] se sastoji od parametara s kojima se poziva */ 
        public void main(String args[], Mp70p04 parent) {
              
                // args must hold at least 22 entries because args[21] is read below. The parseInt
                // calls run outside any try, so a non-numeric value throws out of main before any
                // file or connection is opened.
                w_poduzece    = args[0];
                w_nivo        = args[1];
                w_skladiste   = args[2]; 
                w_trgovina    = args[3];
                w_godina      = args[4];
                w_status      = args[5];
                w_operater    = args[6];
                
                w_pluod       = args[7];
                w_pludo       = args[8];
                w_porezod     = Integer.parseInt(args[9]);
                w_porezdo     = Integer.parseInt(args[10]);
                w_rogrod      = Integer.parseInt(args[11]);
                w_rogrdo      = Integer.parseInt(args[12]);
                
                w_brojst      = Integer.parseInt(args[17]);
                w_brojstdo    = Integer.parseInt(args[18]);
                w_outFile     = args[21].trim();
                
                Fun.MyDebug("exportiram-"+w_outFile);
                
                // With no output file name nothing is exported: the method returns before
                // settings, connection or file are touched.
                if (w_outFile.compareTo("") ==0)
                     return;

                // Always true here, since the empty case has already returned; PageHead and
                // Report0 write to outstream without checking this flag.
                if (w_outFile.compareTo("") !=0)
                     boutfile = true;
                
                try {
                        // A failure to load the settings is only printed; the lookups below then
                        // run and fall back to "N/A" where no value is found.
                        IniXml.IniXml();
                } catch (Exception ep) {
                        ep.printStackTrace();
                }
                databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
                pdfDirectory      = IniXml.opcije.get ("pdfDirectory", "N/A");
                acrobatpath       = IniXml.opcije.get ("acrobatpath", "N/A");
                dbDriver          = IniXml.opcije.get ("dbDriver", "N/A");
                dbUrl             = IniXml.opcije.get ("dbUrl", "N/A");
                dbUser            = IniXml.opcije.get ("dbUser", "N/A");
                dbPassword        = IniXml.opcije.get ("dbPassword", "N/A");
                fontpath          = IniXml.opcije.get ("fontpath", "N/A"); 
                potpisfontpath    = IniXml.opcije.get ("potpisfontpath", "N/A");                 
          
                sNameOfPdf        = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

                // open a connection to database.
                try {
                String databaseDriverName = dbDriver;
                // Loads the JDBC driver class named in the settings before DriverManager is asked
                // for a connection. If anything here fails, con stays null, so Report0 fails and
                // main's outer catch handles it.
                Class.forName (databaseDriverName).newInstance ();
                con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
                } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                }
              
                // FileOutputStream creates the file or truncates an existing one.
                try {
                if (boutfile)
                    outstream = new DataOutputStream(new FileOutputStream(w_outFile));
                        
                    // PageHead runs first so the filter lines come before the column header row
                    // and the data rows.
                    PageHead( args);
                    
                    if (boutfile) {
                        String rec = "";
                        // Column header with six semicolon-terminated fields, matching the six
                        // fields of each data row written by Report0. getBytes uses the platform
                        // default charset.
                        rec = "1 Šifra artikla;" +
                              "2 Naziv        ;" +
                              "3 Količina     ;" +
                              "4 Iznos (+ pdv);" +
                              "5 Marža + rabat;" +
                              "6 Marža %      ;" +
                             CRLF;
                            outstream.write(rec.getBytes()); 
                    }
                    Report0( args);
                    
                if (boutfile)
                    outstream.close();

                // The message is set only when Report0 completes, because Report0 passes its
                // exceptions on to the catch below.
                parent.poruka.setText("Export završen !");

              // Success path: the connection is closed here; the outer catch closes it on failure.
              try {
                    con.close(); 
                    } catch (Exception sqle)  {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); 
                    }

                } catch (Exception e) {
                        e.printStackTrace();
                        // Closes the connection only if it was opened.
                        try { if (con != null) con.close(); } catch (Exception ce) { ce.printStackTrace(); }
                }

        }        
        private void Report0( String[] args) {
            try {
                boolean boProlaz   = true;
 
                // The same arguments are parsed again, and the dates, store range and partner
                // filter that main does not read are added here.
                w_poduzece    = args[0];
                w_nivo        = args[1];
                w_skladiste   = args[2]; 
                w_trgovina    = args[3];
                w_godina      = args[4];
                w_status      = args[5];
                w_operater    = args[6]; 
                
                w_pluod       = args[7];
                w_pludo       = args[8];
                w_porezod     = Integer.parseInt(args[9]);
                w_porezdo     = Integer.parseInt(args[10]);
                w_rogrod      = Integer.parseInt(args[11]);
                w_rogrdo      = Integer.parseInt(args[12]);
                         
                // The dates are expected as two-digit day, two-digit month and year, with single
                // separator characters at positions 2 and 5. For dd.mm.yyyy, Date.valueOf below
                // receives yyyy-mm-dd; any other shape makes substring or Date.valueOf throw,
                // which the catch rethrows.
                ddd = args[13].trim();
                dday = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear = ddd.substring(6);
                
                ddd_1 = args[14].trim();
                dday_1 = ddd_1.substring(0,2);
                dmonth_1 = ddd_1.substring(3,5);
                dyear_1 = ddd_1.substring(6);
                
                w_trgod = Integer.parseInt(args[15]);
                w_trgdo = Integer.parseInt(args[16]);

                w_sifpart = Integer.parseInt(args[19]);
                // Sums per partner, article group and article: iznos is quantity times jnabvrije.
                // marza is quantity times jmpmarza, plus quantity times jrabat only for rows with
                // formula 1.
                String sql = 
" select  t1.sifpart, " +
"         t1.sifart , " +
"         t2.sifrogr, " +
"         t2.nazart , " +
"         sum(kolicina) as kolicina , " +
"         sum(kolicina * jnabvrije) as iznos , " +
"         sum(jrabat * kolicina) as rabat , " +
" sum(case when (t1.formula=1) " +
" then ((t1.kolicina * t1.jmpmarza )" +
" +(t1.kolicina * t1.jrabat )  )" +
" else ((t1.kolicina * t1.jmpmarza )) end)  as marza " +
" " +
" from  tprista_mp t1 " +
" "+
"         left join tartikli t2   on  "+
"                   t2.poduzece = t1.poduzece and " +
"                   t2.sifart   = t1.sifart " +
" "+
"   "+
" where t1.poduzece = ? ";

                int w_od_sifpart =0;

                // The setting is trimmed and parsed as an int; it becomes the lower partner bound
                // when no single partner is requested. A missing or non-numeric value throws and
                // aborts the report.
                w_od_sifpart = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp70p01","OD_PARTNERA").trim());
                // Either branch adds exactly one placeholder, so the binding order below is the
                // same in both cases.
                if (w_sifpart !=0)
                sql = sql + " and t1.sifpart = ? ";
                else
                sql = sql + " and  t1.sifpart   between  ? and 999999 ";


                // Ordering by sifpart then iznos descending keeps each partner's rows together and
                // ranked by value, which the rank window in the loop depends on.
                sql = sql +" and  t1.siftrg   between  ? and ? "+
" and  t1.sifart   between  ? and ? "+
" and  t2.sifrogr  between  ? and ? "+
" and  t1.datpri  between ? and ? "+
" group by t1.sifpart,t2.sifrogr, t1.sifart ,t2.nazart  "+
" order by t1.sifpart,  iznos desc" ;

                Fun.MyDebug(sql);

                PreparedStatement stmt = con.prepareStatement(sql);
                // Ten placeholders are bound in the order they appear in the SQL: company,
                // partner, store from/to, article from/to, group from/to, date from/to. Adding a
                // filter means inserting its bind at the matching position.
                int p = 1;
                stmt.setString(p++, w_poduzece.trim());
                stmt.setInt(p++, (w_sifpart != 0) ? w_sifpart : w_od_sifpart);
                stmt.setInt(p++, w_trgod);
                stmt.setInt(p++, w_trgdo);
                stmt.setString(p++, w_pluod.trim());
                stmt.setString(p++, w_pludo.trim());
                stmt.setInt(p++, w_rogrod);
                stmt.setInt(p++, w_rogrdo);
                stmt.setDate(p++, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
                stmt.setDate(p++, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
                ResultSet rs = stmt.executeQuery();
                DecimalFormat df, df3;
                df = new DecimalFormat("###,##0.00");                
                df3 = new DecimalFormat("######,##0.000");

                i = 0;
                redovi: while (rs.next()) {
                    // Runs when no partner is current, as on the first row. It writes the partner
                    // heading and skips that partner's first rows.
                    if (w_tekuci_partner == 0) {
                        w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
                        w_nazpart = "";
                        i = 0;
                        citaj_partnera();
                        // Partner heading line: code, a space and the name, with no semicolons.
                        String rec = w_tekuci_partner + " " + w_nazpart.trim() + CRLF;
                        outstream.write(rec.getBytes());
                        // preskoci prvih (w_brojst - 1) stavaka tekuceg partnera
                        int ii =0;
                        // Skips the first (w_brojst - 1) rows of the partner by advancing the
                        // cursor directly. With w_brojst 3, rows 1 and 2 are skipped and output
                        // starts at the third.
                        for (ii=0;ii<w_brojst-1;ii++) {
                            // Running out of rows while skipping ends the whole row loop through
                            // the redovi label.
                            if (!rs.next()) break redovi;
                            // A partner change stops the skipping on the new partner's first row;
                            // the check below then treats it as a partner change.
                            if  (w_tekuci_partner != Fun.myGetInt(rs,"sifpart"))
                                break;
                        }
                    }
                    // The row belongs to another partner than the one being written, so the
                    // previous partner gets its subtotal before the new heading.
                    if  (w_tekuci_partner != Fun.myGetInt(rs,"sifpart")) {
                        String rec = "";
                        // Subtotal layout: empty first field, the converted label, an empty
                        // quantity field from ";;", then the iznos sum, the marza sum and the
                        // percentage. With sum_mar 25 and sum_mp 200 the percentage is 12.5.
                        rec = rec + " " + ";" ;
                        rec = rec + Fun.Convert("U K U P N O ".trim()) + ";;" ;
                        rec = rec + FormatDouble(sum_mp) + ";" ;
                        rec = rec + FormatDouble(sum_mar) + ";" ;
                        double posto = 0;
                        try {
                            posto = ( sum_mar / sum_mp) * 100;
                            posto = Fun.round(posto,2);
                        } catch (Exception sqle) {
                            posto = 0 ; 
                        }
                        rec = rec + FormatDouble(posto) + ";" ;
                        rec = rec + CRLF;
                        outstream.write(rec.getBytes());

                        sum_mp  = 0 ;
                        sum_mar = 0 ;
                        w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
                        w_nazpart = "";
                        i = 0;
                        citaj_partnera();
                        rec = w_tekuci_partner + " " + w_nazpart.trim() + CRLF;
                        outstream.write(rec.getBytes());
                        int ii =0;
                        // When the partner changes during skipping, ii is set to -1 so the loop's
                        // ii++ restarts the count for the new partner. With w_brojst 3, that
                        // partner's rows 1 and 2 are skipped and the cursor stops on row 3.
                        for (ii=0;ii<w_brojst-1;ii++) {
                            if (!rs.next()) break redovi;
                            if  (w_tekuci_partner != Fun.myGetInt(rs,"sifpart")) {
                                w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
                                if (w_tekuci_partner >0) {
                                    citaj_partnera();
                                    outstream.write((w_tekuci_partner + " " + w_nazpart.trim() + CRLF).getBytes());
                                }
                                ii = -1;
                            }
                        }
                    }
                    // i counts the rows written for the current partner and is reset to 0 at each
                    // new partner. Once the row of rank w_brojstdo is written, the subtotal is
                    // written and the remaining rows of this partner are skipped.
                    if (w_brojstdo - Math.max(w_brojst - 1, 0) == i) {
                        String rec = "";
                        rec = rec + " " + ";" ;
                        rec = rec + Fun.Convert("U K U P N O ".trim()) + ";;" ;
                        rec = rec + FormatDouble(sum_mp) + ";" ;
                        rec = rec + FormatDouble(sum_mar) + ";" ;
                        double posto = 0;
                        try {
                            posto = ( sum_mar / sum_mp) * 100;
                            posto = Fun.round(posto,2);
                        } catch (Exception sqle) {
                            posto = 0 ; 
                        }
                        rec = rec + FormatDouble(posto) + ";" ;
                        rec = rec + CRLF;
                        outstream.write(rec.getBytes());
                        
                        sum_mp  = 0 ;
                        sum_mar = 0 ;                            
                        // Advances past this partner's remaining rows and leaves the cursor on the
                        // first row of a different partner code.
                        while (w_tekuci_partner == Fun.myGetInt(rs,"sifpart"))
                            rs.next();
                        w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
                        w_nazpart = "";
                        i = 0;
                        // Headings are written only for positive partner codes; rows of partner 0
                        // or less are not written either, but still count in i.
                        if (w_tekuci_partner >0) {
                            citaj_partnera();
                            rec = w_tekuci_partner + " " + w_nazpart.trim() + CRLF;
                            outstream.write(rec.getBytes());
                        }
                        int ii =0;
                        // Skips the new partner's first w_brojst - 1 rows, with the same restart
                        // on a partner change as above.
                        for (ii=0;ii<w_brojst-1;ii++) {
                            if (!rs.next()) break redovi;
                            if  (w_tekuci_partner != Fun.myGetInt(rs,"sifpart")) {
                                w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
                                if (w_tekuci_partner >0) {
                                    citaj_partnera();
                                    outstream.write((w_tekuci_partner + " " + w_nazpart.trim() + CRLF).getBytes());
                                }
                                ii = -1;
                            }
                        }
                    }
                    // Data row: article code, converted name, quantity, iznos, marza and the
                    // margin percentage of this row.
                    if (w_tekuci_partner >0) {
                        String rec = "";
                        rec = rec + Fun.myGetString(rs,"sifart") + ";" ;
                        rec = rec + Fun.Convert(Fun.myGetString(rs,"nazart").trim()) + ";" ;
					// Each value is read in its own try, so a failed read leaves 0 in that field
					// instead of dropping the row.
					double w_pom =0;
                    try {
        					w_pom   = Fun.myGetDouble(rs, "kolicina");
                    } catch (Exception sqle) {
                    		
                    }
                        rec = rec + FormatDouble(w_pom) + ";" ;
					w_pom   = 0;
                    try {
                                w_pom= Fun.myGetDouble(rs, "iznos");
                     } catch (Exception sqle) {
                    		
                     }

                    	rec = rec + FormatDouble(w_pom) + ";" ;
                        w_pom   = 0;
                    try {
                                w_pom= Fun.myGetDouble(rs, "marza");
                    } catch (Exception sqle) {
                    		
                     }
                	rec = rec + FormatDouble(w_pom) + ";" ;
                        double posto = 0;
                        try {
                            // Row percentage is marza over iznos times 100, rounded to two places
                            // by Fun.round. With marza 30 and iznos 120 it is 25.
                            posto = (Fun.myGetDouble(rs, "marza") / Fun.myGetDouble(rs, "iznos")) * 100;
                            posto = Fun.round(posto,2);
                        } catch (Exception sqle) {
                            posto = 0 ; 
                        }
                        rec = rec + FormatDouble(posto) + ";" ;

                        rec = rec + CRLF;
                        outstream.write(rec.getBytes());

                        // Each written row adds to both the partner subtotal and the grand total.
                        sum_mp  +=  Fun.myGetDouble(rs, "iznos");
                        sum_mar +=  Fun.myGetDouble(rs, "marza");

                        sum1_mp  +=  Fun.myGetDouble(rs, "iznos");
                        sum1_mar +=  Fun.myGetDouble(rs, "marza");
                    }
                    // Counts every row that reaches this point, whether or not it was written.
                    i ++;
                }
                // The loop ends without a partner change, so the last partner's subtotal is
                // written here.
                if (w_tekuci_partner >0) {
                    String rec = "";
                    rec = rec + " " + ";" ;
                    rec = rec + Fun.Convert("U K U P N O ".trim()) + ";;" ;
                    rec = rec + FormatDouble(sum_mp) + ";" ;
                    rec = rec + FormatDouble(sum_mar) + ";" ;
                    double posto = 0;
                    try {
                        posto = ( sum_mar / sum_mp) * 100;
                        posto = Fun.round(posto,2);
                    } catch (Exception sqle) {
                        posto = 0 ; 
                    }
                    rec = rec + FormatDouble(posto) + ";" ;
                    rec = rec + CRLF;
                    outstream.write(rec.getBytes());
                }
                // The grand total line is written even when the query returns no rows, showing
                // zero sums.
                String rec = "";
                rec = rec + " " + ";" ;
                rec = rec + Fun.Convert("S V E U K U P N O ".trim()) + ";;" ;
                rec = rec + FormatDouble(sum1_mp) + ";" ;
                rec = rec + FormatDouble(sum1_mar) + ";" ;
                double posto = 0;
                try {
                    posto = ( sum1_mar / sum1_mp) * 100;
                    posto = Fun.round(posto,2);
                } catch (Exception sqle) {
                    posto = 0 ; 
                }
                rec = rec + FormatDouble(posto) + ";" ;
                rec = rec + CRLF;
                outstream.write(rec.getBytes());

                rs.close();
                stmt.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Wrapped in RuntimeException because the method declares no checked
                    // exceptions, and main's outer catch receives it.
                    throw new RuntimeException(e);
                }      
        } 
        
 
        /**
         * Writes the title and one line for each filter range: stores, articles, tax, article
         * group and dates. Exceptions are printed and not passed on, so main continues to the
         * column header.
         */
        private void PageHead(String[] args) {
        try { 
                    // Runs the name lookup for w_tekuci_partner, which is still 0 at this point
                    // because Report0 has not run yet.
                    citaj_partnera();
               String rec = "";
               rec = Fun.Convert("Top lista nabave artikala po dobavljaču s  maržom") + CRLF;
               outstream.write(rec.getBytes());
                    rec = Fun.Convert("Od trgovine "+args[15].trim()+ " do "+args[16].trim()) + CRLF;
                   outstream.write(rec.getBytes());
    
                // Sets the store range fields; Report0 parses and sets them again before the
                // query.
                w_trgod = Integer.parseInt(args[15]);
                w_trgdo = Integer.parseInt(args[16]);
//                 0 -"Poduzece",
//                 1 -"Obracunsko mj",
//                 2 -"Skladiste",
//                 3 -"Trgovina",
//                 4 -"Godina",
//                 5 -"Status  ",
//                 6 -"Operater",
//                 7 -"PLU od",
//                 8 -"PLU do",
//                 9 -"Porez od",
//                10 -"Porez do",
//                11 -"Robna grupa od",
//                12 -"Robna grupa do",
//                13 -"Datum od",
//                14 -"Datum do",
//                15 -"Trgovina od",
//                16 -"Trgovina do",
//                17 -"Broj stavaki od",
//                18 -"Broj stavaki do",
//                19 -"Partner",
//                21 -"Izlazni fajl";
                    rec = Fun.Convert("Od artikla "+args[7].trim()+ " do  "+args[8].trim()) + CRLF;
                   outstream.write(rec.getBytes());
                    rec = Fun.Convert("Od poreza "+args[9].trim()+ " do  "+args[10].trim()) + CRLF;
                   outstream.write(rec.getBytes());
                    rec = Fun.Convert("Od robne grupe "+args[11].trim()+ " do  "+args[12].trim()) + CRLF;
                   outstream.write(rec.getBytes());
                    // These locals shadow the date fields of the same names, so only Report0 sets
                    // the fields.
                    String ddd = args[13].trim();
                    String dday = ddd.substring(0,2);
                    String dmonth = ddd.substring(3,5);
                    String dyear = ddd.substring(6);
                    String ddd_1 = args[14].trim();
                    String dday_1 = ddd_1.substring(0,2);
                    String dmonth_1 = ddd_1.substring(3,5);
                    String dyear_1 = ddd_1.substring(6);
                       // Prints both dates as day.month.year. with trailing dots, rebuilt from the
                       // same substring positions Report0 uses.
                       rec = Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+".") + CRLF;
                        outstream.write(rec.getBytes());
        } catch (Exception e) {
                e.printStackTrace();
        }
     }

/**
 * Looks up nazpart1 for w_poduzece and w_tekuci_partner and stores it in w_nazpart. Both inputs
 * must be set before the call, and a new statement is prepared on every call.
 */
private boolean citaj_partnera() {
        try {

            String sql="" ;
            sql =   " select "+
                    "poduzece, "+
                    "      nazpart1 " +
                    "  from tpartner " +
                    " where poduzece = ? "+
                    " and   sifpart =  ? order by sifpart";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, w_tekuci_partner);
            ResultSet rs = stmt_read.executeQuery();

            // A failing column read and a missing partner each set their own fallback text, so
            // w_nazpart is never left with the previous partner's name when a query succeeds.
            if (rs.next()) 
                try {                
                    w_nazpart = rs.getString("nazpart1");
                } catch (Exception sqle) {
                    w_nazpart = "Nema partnera"; 
                }
            else
                w_nazpart = "Nije našao partnera";
                   rs.close();
                   stmt_read.close();    
                } catch (Exception sqle)  {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                // Returns true in every case, so callers cannot tell a lookup failure from a
                // success.
                return true;                        
        }
        /**
         * Finds the name of the partner linked to store w_trgovina by joining the store and
         * partner tables, and stores it in w_naztrg.
         */
        private boolean citaj_trgovinu() {
            try {

                String sql="" ;
                sql =   " select "+
                        "t1.poduzece, "+
                        "       t1.siftrg  , "+
                        "       t1.sifpart , "+
                        "       t2.nazpart1 " +
                        "  from ttrgovin t1 ,tpartner t2 " +
                        " where t1.poduzece = ? "+
                        " and   t1.siftrg   = ? "+
                        " and   t1.poduzece = t2.poduzece" +
                        " and   t1.sifpart = t2.sifpart " +
                        " order by 1,2";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece.trim());
                stmt_read.setString(2, w_trgovina.trim());
                ResultSet rs = stmt_read.executeQuery();

                if (rs.next()) 
                    try {                
                        // substring throws when the name is shorter than 35 characters, and the
                        // catch then keeps the whole name; longer names are cut to 35 characters.
                        w_naztrg = rs.getString(4).substring(0,35);
                    } catch (Exception sqle) {
                        w_naztrg = rs.getString(4); 
                    }
                else
                    w_naztrg = "Trgovina misteriozno nestala!";
                rs.close();
                stmt_read.close();    
            } catch (Exception sqle)  {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            return true;                        
        }        

   
    /**
     * Trims the text from RFormat.RFormat and removes every '.' character; the dot is escaped
     * because replaceAll takes a regular expression, where a bare dot would match any character.
     */
    String FormatDouble(double val) {
         String siz = RFormat.RFormat(val,0 ,18);
        siz = siz.trim();
      siz = siz.replaceAll("\\.","");
        return (siz);
    }

}
