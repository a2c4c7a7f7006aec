/*
 * Builds a fixed-column text print of payment slips, and where the debt is high enough a reminder,
 * for one company and year, then shows the result in a window with a Print button. The constructor
 * reads options from IniXml.opcije and thirteen positional arguments into fields. It then runs
 * Report0, which queries invoice lines, groups them by document number and writes each document
 * through pisi_red into a temporary file. That file is copied character by character into a second
 * temporary file, with some character codes rewritten for the printer. Most state is shared
 * through instance fields that the row loop fills and the print methods read and reset.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Fu06p08 
{
	/**
	 * Configuration values read from IniXml.opcije in the constructor. Most of them are only
	 * stored here and not used by the shown report code.
	 */
	String databaseDirectory 	  = "";
	String sNameOfPdf   		  = "";
	String acrobatpath 			  = "";
	String pdfDirectory			  = "";
	String dbDriver				  = ""; 
    String dbUrl 				  = ""; 
    String dbUser 				  = ""; 
    String dbPassword 			  = ""; 
    String dateFormat			  = "";
    String logoFile				  = "";
    String logoX				  = "";
    String logoY				  = "";
    String logoposX				  = "";
    String logoposY				  = "";
    String logoposXr			  = "";
    String logoposYr			  = "";
    String logoOfset			  = "";
    String fontpath			      = "";
    String fontpathb			  = "";
    String FUfakturirao             = "";

    float  F_logoOfset             = 0;
	Connection 	con;
	String naziv_liste = "Uplatnice_";

	/**
	 * Filter values taken from the command-line arguments. Only w_poduzece and w_godina are bound
	 * into the query.
	 */
	String w_poduzece     = "0";
	String w_nivo         = "0";
	String w_skladiste    = "0";
	String w_trgovina     = "0";
	String w_godina       = "0";
	String w_status       = "0";
	String w_operater     = "0";
	String w_sqlwhere     = "";	
	
	/**
	 * Fields of the current result row, overwritten on every row. pisi_red reads them at a
	 * document break, before the next row is read, so at that point they still describe the
	 * previous document.
	 */
	int       wsifart     = 0;
	String    wnazart     = "";
	String    wjm         = "";
	double    wporez      = 0;
	double    wduguje     = 0;
	int       wredbr      = 0;
	int       wbrodok     = 0;
	
	/**
	 * Document-number range, the w_broobr filter (0 means no filter), the debt date and the two
	 * reminder thresholds, all taken from args[7] to args[12].
	 */
	int w_od_racuna   = 0;
	int w_do_racuna   = 0;
	double w_opiznos  = 0;
	int    w_oprata   = 0;
	
	
	int       wsifpart    = 0; 
	int       wsifmje     = 0;   
    int       w_broobr    = 0;
	String    w_datdug    = ""; 
	String    wdvo        = ""; 
	String    wnazpart1   = ""; 
	String    wnazpart2   = ""; 
	String    wulpart     = ""; 
	String    wnazmje     = ""; 
	String    wpdvbroj    = ""; 
    String    wdatum      = "";  
    String    wkomentar   = "";
    String    wobjekt     = "";
    String    wtippart    = "";
    String    wulica      = "";
    String    wmjesto     = "";
    String    wobjekt_kratki= "";
    
	double    wkolicina   = 0;   
	double    wcijena     = 0;  
	double    wporez2     = 0;  
	double    wiznos      = 0;  
	/**
	 * Running total of rounded line amounts for the current document, including code-800 lines.
	 * pisi_red resets it.
	 */
	double    wukupno     = 0;  
	
	/**
	 * Line amounts split by whether the line's tax rate is zero. These sums are never reset
	 * between documents.
	 */
	double    wosnpor0    = 0;  
	double    wosnpor22   = 0;  
	double    wporez0     = 0;   
	double    wporez22    = 0;  
	
	
	double    wm2         = 0;  
	
    /**
     * Racunica iznosa duga + porez
     * */
	double    wwiznos1     = 0;  
    double    wwporez1     = 0;  
    double    wkamate      = 0;  
    double    wwukupno     = 0;  
    
	/**
	 * Values of the previous document, used to detect a change of document number. old_brodok of 0
	 * means no document has been read yet.
	 */
	String old_objekt   = "";
	String old_tippart  = "";
	int    old_brodok   = 0;
    int    old_sifpart  = 0;

    /**
     * Last filled row of art. It is incremented before each write, so item rows start at 1 and row
     * 0 stays unused.
     */
    int ind = 0;
    
    /**
     * out receives the raw layout text. out_prt receives the same text after the character rewrite
     * and is the file that is displayed and printed.
     */
    BufferedWriter out = null;
    BufferedWriter out_prt = null;
    String COND_ON     = "";
    String COND_OFF    = "";

    /**
     * Item table for one document: column 1 holds the tax mark, column 2 the 25-character name and
     * column 3 the price. pisi_red prints rows 1 to 4.
     */
    String [][] art    = {{"","","","",""},{"","","","",""},{"","","","",""},{"","","","",""},{"","","","",""}};
    String stdateFormat= "dd.MM.yyyy";
    DecimalFormat fm2     = new DecimalFormat ("###0.00");
    DecimalFormat fiznos  = new DecimalFormat ("#,###,##0.00");
    DecimalFormat fcijena = new DecimalFormat ("#,###,##0.0000");
    DecimalFormat cijena = new DecimalFormat ("0.0000");
    DecimalFormat iznos  = new DecimalFormat ("###0.00");
    DecimalFormat broj   = new DecimalFormat ("###,###,###,##0.00");
    DecimalFormat kvadratura = new DecimalFormat ("###0.00");
    
  	 /**
  	  * Fixed footer and reminder text lines. wop1 to wop4 are each padded to 28 characters so the
  	  * partner data printed after them lines up.
  	  */
  	 String xkamate1  ="Stavke ozn. sa * oslob. su PDV-a na temelju ~l. 51.";
	 String xkamate2  ="";
	  
	 String wop1     = "Pozivate se da dugovanje    ";
	 String wop2     = "podmirite u roku od 8 dana. ";
	 String wop3     = "                            ";
	 String wop4     = "                            ";
	 
	 File pdffile1= null;
	 File pdffile1prt= null;
	 
  /**
   * Expects at least 13 arguments; args[7] to args[9] and args[12] must be integers and args[11] a
   * double. Parse errors are not caught here, so they reach main.
   */
  public Fu06p08(String[] args) 
  {
	  try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
	 
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "");

      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "");
      acrobatpath       = IniXml.opcije.get("acrobatpath", "");
  	  
  	  dbDriver          = IniXml.opcije.get("dbDriver", "");
      dbUrl             = IniXml.opcije.get("dbUrl", "");
      dbUser            = IniXml.opcije.get("dbUser", "");
      dbPassword        = IniXml.opcije.get("dbPassword", "");
      dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  		  
      w_poduzece        = args[0];
      w_nivo            = args[1];
      w_skladiste       = args[2];
      w_trgovina        = args[3];
      w_godina          = args[4];
      w_status          = args[5];
      w_operater        = args[6];
      w_od_racuna       = Integer.parseInt(args[7]);
      w_do_racuna       = Integer.parseInt(args[8]);
      w_broobr          = Integer.parseInt(args[9]);
      w_datdug          = args[10];
      w_opiznos         = Double.parseDouble(args[11]);
      w_oprata          = Integer.parseInt(args[12]);
      
  	  // Both files are created in pdfDirectory with createTempFile, so each run gets fresh names.
  	  // If creation fails, the File objects keep the relative name naziv_liste.
  	  sNameOfPdf 	    = pdfDirectory+naziv_liste+".pdf";
      File pdffile3	    = new File(pdfDirectory);
      pdffile1          = new File(naziv_liste);
      pdffile1prt       = new File(naziv_liste);
      try {
    	    pdffile1 = File.createTempFile(naziv_liste, "",pdffile3);
    	    pdffile1prt = File.createTempFile(naziv_liste, "",pdffile3);
    	    sNameOfPdf = pdffile1.getCanonicalPath();
      }
      catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }
      
      logoFile          = IniXml.opcije.get("logoFile", "");
      logoX             = IniXml.opcije.get("logoX", "");
      logoY             = IniXml.opcije.get("logoY", "");
      logoposX          = IniXml.opcije.get("logoposX", "");
      logoposY          = IniXml.opcije.get("logoposY", "");
      logoposXr         = IniXml.opcije.get("logoposXr", "");
      logoposYr         = IniXml.opcije.get("logoposYr", "");
      logoOfset         = IniXml.opcije.get("logoOfset", "");
       
      fontpath          = IniXml.opcije.get("fontpath", "");
      fontpathb         = IniXml.opcije.get("fontpathb", "");
      
      FUfakturirao      = IniXml.opcije.get("FUfakturirao", "");
      
      // Throws if the logoOfset option is not a valid number, and construction stops before any
      // report is written.
      F_logoOfset= Float.parseFloat(logoOfset);
      
      try{
      out       = new BufferedWriter(new FileWriter(pdffile1));
      out_prt   = new BufferedWriter(new FileWriter(pdffile1prt));

      // Report0 opens the connection, writes out, closes both writers and throws BMException when
      // there is no data. Closing out again here has no further effect.
      Report0();
      out.close();
	
	  try{con.close();}catch (Exception sqle){ sqle.printStackTrace();System.out.println(sqle.getMessage());} 
      try {
    	    // Shows the rewritten file, not the raw one, through a file URL loaded into a
    	    // read-only editor pane.
    	    String path = pdffile1prt.getAbsolutePath();
    	    String url = "file:///" + path;
    	    JEditorPane editorPane = new JEditorPane(url);
    	    editorPane.setEditable(false);
    	    
      	    JButton printButton = new JButton("Print");
            JPanel     tipka  = new JPanel();
            tipka.add(printButton);
            printButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                	// Print copies pdffile1prt one character at a time into a new temp file whose
                	// name starts with "Uplatnice". The button is then disabled, so each window
                	// sends the file once.
                	String prtdir       = "";
                    File fileprt = new File(prtdir);
                    File fileprt1 = null;
                    try{
                	    fileprt1 = File.createTempFile("Uplatnice", "",fileprt);
                	    BufferedReader in     = new BufferedReader(new FileReader(pdffile1prt));
                        BufferedWriter outx   = new BufferedWriter(new FileWriter(fileprt1));
                    

                        int wbyte=0;
                        try 
                        {
                            wbyte = in.read();
                        
                            while (wbyte != -1)
                            {
                           	 
                                outx.write(wbyte);
                                wbyte = in.read();
                            
                            }
                        }catch (Exception ew){ew.printStackTrace();}
                        
                        out_prt.close();
                        outx.close();

                	}catch (Exception ew){ew.printStackTrace();}
                    
                    printButton.setEnabled(false);
                    printButton.setText("Poslano na štampu");

                
            }});


    	    JFrame frame = new JFrame();
    	    frame         .getContentPane().add(editorPane,  BorderLayout.CENTER);
    	    // The editor is wrapped in a scroll pane and added again. Because the content pane
    	    // uses BorderLayout, that second add also takes the center.
    	    frame         .getContentPane().add(new JScrollPane(editorPane));
    	    frame         .getContentPane().add(tipka,BorderLayout.SOUTH);
    		frame.setSize(650, 400);
    		Fun.center(frame);
            frame.setVisible(true);
      
        } catch (Exception e) { e.printStackTrace(); }

 	}
 	catch (BMException ep) {
 		// A BMException from Report0, for example the no-data message, is shown in a dialog, and
 		// no window is opened.
 		Fun.ErrDialog(null, ep.getMessage());
 	} 
    catch (Exception e) { e.printStackTrace(); }
}
	
   /**
    * Order of work: connect, reset the debt flags, run the query, print each document at a change
    * of document number, print the last one after the loop, then rewrite the characters into
    * out_prt. Any other exception closes out and the connection and is rethrown as a BMException.
    */
   private void Report0() throws BMException
{
	try {
	
		 try{
		     String databaseDriverName = dbDriver;
		     // A failed driver load or connection is only printed. con then stays null, the next
		     // prepareStatement fails, and the outer catch turns that into a BMException.
		     Class.forName (databaseDriverName).newInstance();
            
		     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		     

		     }catch (Exception sqle)
                 {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                 } 
		     
		     
		     
		     
	    String where_broobr     = "";
	    String wbrojobj_rucni   = "";
	    // With w_broobr 7 this adds " AND t1.broobr = 7". With 0 nothing is added and all broobr
	    // values match.
	    if (w_broobr != 0) where_broobr += " AND t1.broobr = "+w_broobr;
	    else wbrojobj_rucni     += "";

	    // Joins invoice lines with partner, place and object rows and keeps the document-number
	    // range given in the arguments. Ordering by document number and then line number is needed
	    // for the grouping in the loop.
	    String sqlstr = " SELECT t2.sifpart ," +
	                    "         t2.nazpart1," +
	                    "         t2.nazpart2," +
	                    "         t2.ulpart  ," +    
	                    "         t2.pdvbroj ," +    
	                    "         t2.sifmje  ," +    
	                    "         t2.url     ," +    
	                    "         t3.nazmje  ," +   
	                    "         t1.redbr   ," + 
	                    "         t1.datum   ," +     
	                    "         t1.brodok  ," +
	                    "         t1.komentar," +
	                    "         t1.dvo     ," +
	                    "         t1.porez2  ," +
	                    "         t1.nazart  ," +
	                    "         t1.jm      ," +
	                    "         t1.kolicina," +
	                    "         t1.cijena  ," +
	                    "         t1.tippart ," +
	                    "         t1.sifart  ," + 
	                    "         t4.naziv   ," +  
	                    "         t4.ulica   ," +  
	                    "         t4.mjesto  ," + 
	                    "         t4.m2        " +
	                    "   FROM TRACUN   t1," +
	                    "         TPARTNER t2," +
	                    "         TMJESTO  t3," +
	                    "         TOBJEKT  t4  " + 
	                    "  WHERE T1.PODUZECE = ?"+    
	                    "    AND T1.GODINA   = ?"+

	                    "    AND T1.BRODOK   BETWEEN "+w_od_racuna+" and "+w_do_racuna+   where_broobr+
	                    "    AND T1.PODUZECE = T2.PODUZECE "+
	                    "    AND T1.SIFPART  = T2.SIFPART  "+""+
	                    "    AND T2.SIFMJE   = T3.SIFMJE   "+
	                    "    AND T1.PODUZECE = T4.PODUZECE "+""+
	                    "    AND T1.OJ       = T4.OJ       "+
	                    "    AND T1.SIFPART  = T4.SIFPART  "+   wbrojobj_rucni+
	                    "    AND T1.BROJOBJ  = T4.BROJOBJ  "+
	                    "  ORDER BY T1.BRODOK, T1.REDBR ";                    

	    
	   // Clears the used flag for the debt date, so citaj_duguje can hand out each partner's debt
	   // once during this run.
	   PreparedStatement upd = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 0 "+
                          " WHERE DUG_NA_DAN = ?");
	   upd.setString(1, w_datdug);
	   upd.executeUpdate();
	   upd.close();
	   // A scroll-insensitive cursor is required so that rs.beforeFirst can rewind after the probe
	   // call to next.
	   PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	   stmt.setString(1, w_poduzece);
	   stmt.setString(2, w_godina);
       ResultSet rs = stmt.executeQuery();
	   if (!rs.next())
        throw new BMException(Fun.Convert("Nema podataka za listanje."));

	   rs.beforeFirst();
	   old_brodok     = 0;
	   old_objekt     = "";
	   old_tippart    = "";
	   old_sifpart    = 0;
	   ind            = 0;



	   while (rs.next())
       {
			  // Control break: a new document number first prints the previous document, except on
			  // the first row, where old_brodok is still 0.
			  wbrodok        = Fun.myGetInt(rs,"brodok"); 
			  if (wbrodok != old_brodok)
			  {
				  if (old_brodok != 0) pisi_red();
				  old_brodok   =  wbrodok;
				  old_tippart  =  wtippart;
				  old_objekt   =  wobjekt;
				  old_sifpart  =  wsifpart;
			  }

			  wsifpart   = Fun.myGetInt   (rs, "sifpart");
			  
			  wsifart   = Fun.myGetInt   (rs, "sifart");
			  wnazpart1  = Fun.myGetString(rs, "nazpart1").trim();
			  wnazpart2  = Fun.myGetString(rs, "nazpart2").trim();
              wulpart    = Fun.myGetString(rs, "ulpart").trim();
 	
              wsifmje    = Fun.myGetInt   (rs,"sifmje");
              // Place code 9999 takes the place name from the partner's url column instead of
              // TMJESTO.
              if (wsifmje == 9999) wnazmje   = Fun.myGetString(rs,"url").trim();
              else wnazmje   = Fun.myGetString(rs,"nazmje").trim();
              wpdvbroj   = Fun.myGetString(rs,"");
              
              wredbr     = Fun.myGetInt   (rs,"redbr");
              wdatum     = Fun.FormatDate (Fun.myGetDate(rs,"datum"));
              wbrodok    = Fun.myGetInt(rs,"brodok");
              // Due date is the document date plus dvo days.
              wdvo       = Fun.FormatDate (Fun.myAddDays(Fun.myGetDate(rs,"datum"),Fun.myGetInt(rs,"dvo")));
              
              wkomentar  = Fun.myGetString(rs,"komentar").trim();
              
              wobjekt_kratki     = Fun.myGetString(rs,"naziv").trim();
              // Builds "name, street, town." for the object. wobjekt_kratki keeps only the name.
              wobjekt     = Fun.myGetString(rs,"naziv").trim()+", "+Fun.myGetString(rs,"ulica").trim()+", "+Fun.myGetString(rs,"mjesto").trim()+".";
              
              wnazart    = Fun.myGetString(rs , "nazart");
              wjm        = Fun.myGetString(rs , "");
              wkolicina  = Fun.myGetDouble(rs , "kolicina");
              wcijena    = Fun.myGetDouble(rs , "cijena");
              wporez2    = Fun.myGetDouble(rs , "porez2");
              wtippart   = Fun.myGetString(rs , "tippart");
              wm2        = Fun.myGetDouble(rs , "m2");
              
              wulica     = Fun.myGetString (rs,"ulica").trim();
  	          wmjesto    = Fun.myGetString (rs,"mjesto").trim();
              // Stavke must run after all fields of the row are read, because it uses the
              // quantity, price, tax and item code.
              Stavke();
              
              // Uses wiznos as Stavke just computed it for this row.
              if (wporez2 == 0)  wosnpor0+=wiznos;
              else  wosnpor22+=wiznos; 
	

			}	// while(rs,next

	        // The last document never meets a change of number inside the loop, so it is printed
	        // here. Because the result was not empty, at least one document exists.
	        pisi_red();
	    
	        // Closing out flushes the buffer before the file is read back.
	        out.close();
	        
	        BufferedReader in = new BufferedReader(new FileReader(pdffile1));
		       
		       int  wbyte=0;
               try {
                   wbyte = in.read();

			        // read returns characters decoded with the platform default charset. Codes
			        // listed in the switch are replaced, and every other character is written
			        // unchanged.
			        while (wbyte != -1)
			        {
			       
			        // Croatian letters to YUSCII printer codes
			        switch (wbyte)
			        {
                 		case 262:
                 			wbyte=93;
                 		break;	
                 		case 263:
                 			wbyte=125;
                 		break;	
                 		case 268:
                 			wbyte=94;
                 		break;	
                 		case 269:
                 			wbyte=126;
                 		break;	
                 		case 352:
                 			wbyte=91;
                 		break;	
                 		case 353:
                 			wbyte=123;
                 		break;	
                 		case 381:
                 			wbyte=64;
                 		break;
                 		case 63:
                 			wbyte=253;
                 		break;
                 		case 272:
                 			wbyte=92;
                 		break;
                 	
                 		default:
                 		break;
			        }
			        out_prt.write(wbyte);
			        wbyte = in.read();
			        }
               }catch (Exception ew){ew.printStackTrace();}
               
               out_prt.close();

    
	        rs     .close();
	        stmt   .close();


   }
   catch (BMException ep) { throw new BMException(ep.getMessage()); } catch (Exception e) { e.printStackTrace(); try { out.close(); } catch (Exception e1) { } try { con.close(); } catch (Exception e1) { } throw new BMException(e.toString()); }
}

	
/**
 * Adds one row to the current document. Item code 800 is not added to art or to the net and tax
 * sums; its price is kept in wkamate instead. Example: quantity 2, price 12.5 and tax 25 give
 * wiznos 25.00, add 25.00 to wwiznos1 and 6.25 to wwporez1, and store "12.5000" as the price.
 */
private void Stavke()
{
     try{
	        
	     ind++;
	     wkamate = 0;
	     if (wsifart != 800)
	     {
	     // "*" marks lines with a zero tax rate, matching the footnote in xkamate1.
	     if (wporez2 == 0) art[ind][1] = "*";      
 		 else art[ind][1] = " ";      
	     // Pads the name with 25 spaces and cuts it to 25 characters, so "Voda" becomes "Voda"
	     // plus 21 spaces and longer names are truncated.
	     art[ind][2] = (wnazart+space(25)).substring(0,25);         
	     art[ind][3] = cijena.format(wcijena);
		  
	     wwiznos1 += Fun.round(wkolicina*wcijena,2);
	     // Tax is summed without rounding; pisi_red formats it to two decimals.
	     wwporez1 += wkolicina*wcijena*wporez2/100;
	      
	     }
	     else  wkamate = wcijena;
	  
         // Runs for every row, including item 800, so wukupno also contains the code-800 amount.
         wiznos   = Fun.round(wkolicina*wcijena,2);
         wukupno +=wiznos;
         wwukupno += wwiznos1+wwporez1+wkamate;


	 }
     catch (Exception e) { e.printStackTrace(); }
}
	
	
/**
 * Sums the partner's unused debt rows for w_datdug, then marks all of that partner's rows for the
 * date as used. A partner that appears in several documents therefore gets its debt only on the
 * first one and 0 on later ones.
 */
private double citaj_duguje(int wsifpart)
{
	double result    = 0;
    String sqlstr    = "SELECT SUM(IZNOS) "+  
                       "  FROM TDUGUJE    "+
                       " WHERE DUG_NA_DAN = ?"+
                       "   AND SIFPART    = ?"+
                       "   AND POTROSENO  = 0";
    try
    {
      PreparedStatement st =  con.prepareStatement(sqlstr);
      st.setString(1, w_datdug);
      st.setInt(2, wsifpart);
      ResultSet rs = st.executeQuery();
	
	   
      if (rs.next())
      {
    	  	   result = Fun.myGetDouble(rs,1);
    	  	   PreparedStatement upd = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 1 "+
                                " WHERE DUG_NA_DAN = ?"+
                                "   AND SIFPART    = ?");
    	  	   upd.setString(1, w_datdug);
    	  	   upd.setInt(2, wsifpart);
    	  	   upd.executeUpdate();
    	  	   upd.close();
      }
      rs.close();
      st.close();

   }
   catch (Exception e) { e.printStackTrace(); }
   // Sums within 0.02 of zero count as no debt, so 0.015 or -0.02 become 0 and no debt lines are
   // printed.
   if (Math.abs(result) <= 0.02) result = 0;
   return result;
	
}

/**
 * Prefixes razmak spaces, so write(5, "x") writes "     x". Column positions in the print methods
 * come only from these counts and the lengths of earlier text on the same line.
 */
private void write(int razmak, String tekst)
{
	try
	{
		for(int i=0;i<razmak;i++) tekst=" "+tekst;
		
		out     .write(tekst);
	}
	catch (Exception e) { e.printStackTrace(); }
	
}

/**
 * Lines end with CRLF whatever the platform.
 */
private void writeln()
{	
	
    try{
    	out.write("\r\n");
    	}
	catch (Exception e) { e.printStackTrace(); }
	
}

/**
 * Returns j spaces, or an empty string for j of 0 or less.
 */
private String space(int j)
{
    String str= "";
	try{
        for(int i=1;i<=j;i++ ){ str=str+" ";}
	
        return str;
	}
	catch (Exception e) { e.printStackTrace(); }
    return str;

}

/**
 * Writes one slip for the document just finished, using the fields of its last row and the sums
 * collected by Stavke. It then resets those sums and ind for the next document.
 */
private void pisi_red()
{

       write(5, "SERVIS GRADIC"); 
       write(50, "12345 GRADIC"); 

       writeln();
       write(5, "Primjerna 7"); 

       writeln();
       write(5, "12345 Gradic"); 
       // The amount is wukupno plus wwporez1 (interest is only part of the test). It starts one
       // column earlier above 100, so a six-character "150.00" ends where a five-character "50.00"
       // would.
       if ((wukupno+wwporez1+wkamate) > 100)
       {
           write(26, "="+broj.format(wukupno+wwporez1));
           write(19, "="+broj.format(wukupno+wwporez1));
       }
       else
       { 
           write(27, "="+broj.format(wukupno+wwporez1));
           write(20, "="+broj.format(wukupno+wwporez1));
       }
       
       write(3, "");

       writeln();
       writeln();

       // Name and address are padded and cut to 30 characters so the next field starts at a fixed
       // column.
       String wpompart = (wnazpart1.trim()+" "+wnazpart2.trim()+space(30)).substring(0,30);
       write(0, wpompart); 
       write(69, wpompart.trim()+" "); 

       writeln();
       String wpomulica = (wulpart.trim()+", "+wnazmje.trim()+" "+wsifmje+space(30)).substring(0,30);  
       write(0, wpomulica);

       writeln();
       writeln();
       writeln();
       write(0, "SERVIS - GRADIC d.o.o."); 
       write(32, COND_OFF+""+COND_ON); 
       write(29, ""); 
       writeln();
       writeln();
       write(0, "12345 Gradic, Primjerna 7");

       // Reference is partner code, a dash and document number, for example "1234-56".
       String wpomrac = ""+wsifpart+"-"+old_brodok;

       write(31, COND_OFF+wpomrac+COND_ON);  
       write(45, wpomrac);  

       writeln();
       writeln();
       write(15,COND_OFF+"16");
       write(10, (wkomentar+space(30)).substring(0,30));         
       writeln();
       writeln();
       String wpomobj = (wobjekt_kratki.trim()+", "+kvadratura.format(wm2).trim()+""+space(35)).substring(0,35);        
       write(15, wpomobj); 

       for(int i=1;i<=4;i++ )
       {
    	    writeln();
	        write(14,  art[i][1]); 
	        write(0,  art[i][2]); 
	        write(1,  art[i][3]); 
	        write(1,  ""); 
       }
      
       writeln();
       writeln();
       write(1,  xkamate1); 
       write(6, COND_ON+"\"SERVIS GRADIC\" d.o.o."+COND_OFF);
       writeln();

       write(1,  xkamate2);
       String wpomul = (wulica.trim()+", "+wmjesto.trim()+space(33)).substring(0,33).trim();
       write(35, COND_ON+wpomul+COND_OFF);
       writeln();

       write(58, COND_ON+(wkomentar+space(30)).substring(0,30)+COND_OFF);
       writeln();
       write(57,  "\"SERVIS GRADIC\" d.o.o."); 
       writeln();

       write(14,  old_brodok+""); 
       write (12,  wdatum); 
       write(34,  "");
       writeln();
       writeln();
       writeln();
       
       write(2,  (wkomentar+space(30)).substring(0,30)); 
       // Net sum is rounded to 2 decimals before the column test. Amounts above 100 start one
       // column earlier so the right edge stays in place.
       wwiznos1 = Fun.round(wwiznos1,2);
       if(wwiznos1 > 100)
           write(1, iznos.format(wwiznos1)); 
       else  write(2, iznos.format(wwiznos1)); 
           
       write(0,  ""); 
       write(6, wnazpart1); 
       writeln();
       write(2,  ""); 

       if(wwporez1 < 10)
           write(30, iznos.format(wwporez1)); 
       else  write(29, iznos.format(wwporez1)); 
           
       write(0,  ""); 
       write(6, wulpart); 
       writeln();
       
       // The interest line is printed only when wkamate is not zero. Otherwise 47 spaces keep the
       // place name that follows in the same column.
       if (wkamate != 0)
       {
      	 
        write(2, "Kamate");
        if(wkamate < 10)
       	 write(27, iznos.format(wkamate)); 
        else  write(26, iznos.format(wkamate)); 
        write(0, "");
        write(7, "");
        
       }
       else
       {
       	 write(47, ""); 
      
       }

       write(0, (wnazmje.trim()+" "+wsifmje+space(30)).substring(0,30)); 
       writeln();
       
       write(47,wnazpart2);    
       writeln();

       write(69,wdvo);    
       writeln();

       
       write(4,  ""); 
       write(1,  "*****"); 
       if((wukupno+wwporez1) > 100)
    	   write(11, broj.format(wukupno+wwporez1)); 
       else  write(12, broj.format(wukupno+wwporez1)); 
       write(0,  ""); 
       // Must run once per slip, because citaj_duguje marks the partner's debt as used.
       wduguje = citaj_duguje(wsifpart);
       if (wduguje != 0)
       {
    	   String wdat;
           // Printed grand total includes the earlier debt. Amounts are left-padded to 8
           // characters, so "45.00" becomes "   45.00".
           String wpom = broj.format(wukupno+wwporez1+wduguje);
           for (int i = wpom.length(); i < 8; i++) wpom = " "+wpom;
           write(28,  ""+wpom+""); 
           writeln();
           // Rearranges a yyyy-MM-dd debt date into dd.MM.yyyy. w_datdug needs at least 8
           // characters or substring throws.
           wdat = w_datdug.substring(8)+"."+w_datdug.substring(5, 7)+"."+w_datdug.substring(0, 4);
           // A negative debt is an overpayment and is labelled as such, with its absolute value.
           if (wduguje < 0)
           {
        	   write(0, "PRETPLATA ***"); 
               write(5, wdat ); 
               String wpom1 = broj.format(wduguje*-1);
               for (int i = wpom1.length(); i < 8; i++) wpom1 = " "+wpom1;
               write(2, wpom1); 
           }
           else
           {
               write(18, wdat ); 
               String wpom1 = broj.format(wduguje);
               for (int i = wpom1.length(); i < 8; i++) wpom1 = " "+wpom1;
               write(2, wpom1); 
            }
            write(0,  ""); 
        }
       else
       {
         writeln();
         
       } 
       
       write(69,""); 
       writeln();
       writeln();
       writeln();
       
       // Reminder when the debt reaches w_opiznos and the debt divided by w_oprata is at least
       // this slip's total. Example: threshold 50, divisor 3, debt 300, total 80 gives 300 ≥ 50
       // and 100 ≥ 80, so a reminder is printed. A divisor of 0 makes the quotient infinite for a
       // positive debt.
       if (wduguje >= w_opiznos && (wduguje/w_oprata) >= (wukupno+wwporez1))pisi_opomenu();
       
       // Resets the per-document sums. art rows are not cleared, only overwritten by the next
       // document's items.
       wwiznos1   = 0;
       wwporez1   = 0;
       wwukupno   = 0;
       wiznos     = 0;
       wukupno    = 0;
       ind        = 0;

}

/**
 * Writes a reminder page in the same layout as the slip, with the debt in place of the slip amount
 * and the partner code alone as the reference. It is called only from pisi_red, before the sums
 * are reset.
 */
private void pisi_opomenu()
{

       write(67, "12345 GRADIC");
       writeln();
       writeln();
       // The column choice uses the same slip-total test as pisi_red, even though the printed
       // amount is wduguje.
       if ((wukupno+wwporez1+wkamate) > 100)
       {
           write(41, "="+broj.format(wduguje));
           write(19, "="+broj.format(wduguje));
       }
       else
       {
           write(42, "="+broj.format(wduguje));
           write(20, "="+broj.format(wduguje));
       }
       
       write(3, "");

       writeln();
       writeln();

       String wpompart = (wnazpart1.trim()+" "+wnazpart2.trim()+space(30)).substring(0,30);
       write(0, wpompart); 
       write(69, wpompart.trim()+" "); 

       writeln();
       String wpomulica = (wulpart.trim()+", "+wnazmje.trim()+" "+wsifmje+space(30)).substring(0,30);  
       write(0, wpomulica);

       writeln();
       writeln();
       writeln();
       write(0, "SERVIS - GRADIC d.o.o."); 
       write(32, COND_OFF+""+COND_ON); 
       write(29, ""); 
       writeln();
       writeln();
       write(0, "12345 Gradic, Primjerna 7");

       String wpomrac = ""+wsifpart;

       write(31, COND_OFF+wpomrac+COND_ON);  
       write(45, wpomrac);  

       writeln();
       writeln();
       
       write(15,COND_OFF+"16");
       String wdat = w_datdug.substring(8)+"."+w_datdug.substring(5, 7)+"."+w_datdug.substring(0, 4);
       write(4, "Dugov. po nepl. računima do "+wdat); 
       // Twelve blank lines move the reminder heading down the form.
       for (int i = 1; i < 13; i++) writeln();
       write(11, "OPOMENA");
       write(14, wdatum);
       write(18, "");

       writeln();
       writeln();
       writeln();
       write(2, wop1);
       write(35, wpompart);
       writeln();
       write(2, wop2);
       String wpomul = (wulpart.trim()+space(33)).substring(0,33).trim();
       write(35, wpomul);
       writeln();
       write(2, wop3);
       String wpomul1 = (wnazmje.trim()+space(33)).substring(0,33).trim();
       write(35, wpomul1);
       writeln();
       write(2, wop4);
       writeln();
       write(68, wdvo);
       writeln();
       write(18, "*****");
       writeln();
       write(18, wdat );
       String wpom1 = broj.format(wduguje);
       for (int i = wpom1.length(); i < 8; i++) wpom1 = " "+wpom1;
       write(2, wpom1); 
       write(0,  ""); 

       writeln();
       writeln();
       writeln();
    

}


public static void main(String[] args) 
{
  try
  {



   // All the work, including showing the window, happens in the constructor.
   Fu06p08 myprg = new Fu06p08(args);
   
    try
    {
        myprg.wait(100);
     }catch (Exception e)
         {}

   }   
   catch (Exception e){ e.printStackTrace();System.out.println("Error in main");};
  
}	 
}
