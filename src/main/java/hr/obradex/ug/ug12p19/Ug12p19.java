/*
 * Opens a Swing window that takes seven startup arguments, reads folder and connection settings
 * through IniXml, and opens one JDBC connection that the window keeps for its whole life. The user
 * picks a from/to brobrad range with two formatted fields, each paired with a Tparmobr_ComboUg,
 * and pressing Obradi passes that range to ObradiStavke. ObradiStavke reads every tparmobr_ug row
 * of the company in the range and copies its datobr into the matching trapl_ug rows (datobr and
 * datpor) and tidde rows (datobr), all in one transaction. Padez turns the returned row count into
 * the status message, and errors go to an error dialog.
 */
package hr.obradex.ug.ug12p19;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ug12p19 extends MyJFrame implements ActionListener{
	
	String w_prghelp = "Ug12p19";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver    ="",
 	       dbUrl       ="",
 	       dbUser      ="",
 	       dbPassword  ="",
 	       dateFormat  ="";
    /**
     * Shared JDBC connection, opened once in the constructor, used by ObradiStavke and closed in
     * windowClosing; it stays null if connecting failed.
     */
    Connection con;
    JFrame frame;

    // parametri programa
    String p_poduzece = "0";
    String p_nivo     = "0";
    String p_skladiste= "0";
    String p_trgovina = "0";
    String p_godina   = "0";
    String p_status   = "0";
    String p_operater = "";
    
    Tparmobr_ComboUg odCparmobr;
    Tparmobr_ComboUg doCparmobr;
    JFormattedTextField w_godina;
    JCheckBox b_nule;
    JFormattedTextField w_odbrobrad;
    JFormattedTextField w_dobrobrad;
    JLabel poruka;
    /**
     * Holds the datobr of the tparmobr_ug row that ObradiStavke is copying at the moment; only
     * that loop writes and reads it.
     */
    Date w_datumobr = null;
    
   /**
    * Konstruktor programa
    * @param args
    */
    public Ug12p19(String[] args) {

        // args must hold at least seven entries, copied in order into p_poduzece through
        // p_operater; fewer entries throw ArrayIndexOutOfBoundsException before any window exists.
        super.setTitle("Korekcija datuma za potvrde");
        frame=this;
        
// uzmi parametre
        p_poduzece = args[0] ;
        p_nivo     = args[1] ;
        p_skladiste= args[2] ;
        p_trgovina = args[3] ;
        p_godina   = args[4] ;
        p_status   = args[5] ;
        p_operater = args[6] ;
    	// A failure to load the settings is only printed, and the lookups below still run with
    	// their given defaults.
    	try {
    		IniXml.IniXml();
    	} catch (Exception ep) {
    		ep.printStackTrace();
    	} 
    	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");;
    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    	dbUser = IniXml.opcije.get("dbUser", "N/A");
    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

// KONEKCIJA NA BAZU PODATAKA 
       try {
          // register the driver 
          String databaseDriverName = dbDriver;
          // The driver class and URL come from the settings. On failure con stays null but the
          // window still opens, and a later Obradi ends in an error dialog because ObradiStavke
          // fails on the null connection.
          Class.forName(databaseDriverName).newInstance();  
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       } catch ( Exception sqle ) {
          // Could not load the driver or connect to the database
          sqle.printStackTrace(); 
          System.out.println(sqle.getMessage());
        } 
       this.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
               try {
               	// If connecting failed, con is null and close throws; that exception is caught and
               	// printed here.
               	con.close();
               } catch ( Exception sqle ) {
                  // Could not close connection
            	  sqle.printStackTrace(); 
                  System.out.println(sqle.getMessage());
                  }          
           } // windowClosing
       }); // addWindowListener
 
    // MASKA ZA UNOS
        DecimalFormat f_brobrad = new DecimalFormat("###0");
        w_odbrobrad   = new JFormattedTextField (f_brobrad);
        w_dobrobrad = new JFormattedTextField (f_brobrad);
        odCparmobr = new Tparmobr_ComboUg (w_odbrobrad, 15,p_poduzece,p_godina);
		doCparmobr = new Tparmobr_ComboUg (w_dobrobrad, 15,p_poduzece,p_godina);
		// Both bounds start at 0, so an unchanged pair asks ObradiStavke for brobrad between 0 and
		// 0.
		w_odbrobrad.setValue (new Integer(0));
		w_dobrobrad.setValue (new Integer(0));
        JLabel l_odbrobrad = new JLabel("Od obrade");
        JLabel l_dobrobrad = new JLabel("Do obrade");
        l_odbrobrad.setLabelFor(w_odbrobrad);
        l_dobrobrad.setLabelFor(w_dobrobrad);
        w_odbrobrad.setToolTipText("Od  obrade");
        w_dobrobrad.setToolTipText("Do  obrade");
        w_odbrobrad.setColumns(4);
        w_dobrobrad.setColumns(4);
    // PORUKA
        poruka = new JLabel ("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490,20));
    // DUGMICI
        JButton wobradi = new JButton(Fun.Convert("Obradi"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic(KeyEvent.VK_P);  // setMnemonic: alt + <slovo iz naziva>
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wobradi.setMnemonic(KeyEvent.VK_O);

    // NAMJESTI TABELU I PLASIRAJ SVE OBJEKTE U NJU
        JPanel textControlsPane = new JPanel();
        // Each constraint places a component relative to the form or to another component, using
        // the name it is added under below. The second row copies the first row's left and right
        // edges, so the fields and combos line up.
        String [] constraints = 
          { 
            "l_odbrobrad.top=form.top+20",
            "l_odbrobrad.left=form.left+20",
            "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
            "w_odbrobrad.left=l_odbrobrad.right+8",
            "odCparmobr.vcenter=l_odbrobrad.vcenter",
            "odCparmobr.left=w_odbrobrad.right+8",
            "odCparmobr.right=form.right-20",
            "l_dobrobrad.top=l_odbrobrad.bottom+14",
            "l_dobrobrad.left=l_odbrobrad.left",
            "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
            "w_dobrobrad.left=w_odbrobrad.left",
            "doCparmobr.vcenter=l_dobrobrad.vcenter",
            "doCparmobr.left=odCparmobr.left",
            "doCparmobr.right=odCparmobr.right",
            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",
            "wizlaz.bottom=form.bottom-8",
            "wizlaz.hcenter=form.hcenter",
            "wobradi.bottom=wizlaz.bottom",
            "wobradi.top=wizlaz.top",
            "wobradi.right=wizlaz.left-4",
            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4"
            };
        XmFormLayout mfm = new XmFormLayout (constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_odbrobrad",l_odbrobrad);
        textControlsPane.add("w_odbrobrad",w_odbrobrad);
        textControlsPane.add("odCparmobr",odCparmobr);
        textControlsPane.add("l_dobrobrad",l_dobrobrad);
        textControlsPane.add("w_dobrobrad",w_dobrobrad);
        textControlsPane.add("doCparmobr",doCparmobr);
        textControlsPane.add("por",por);
        textControlsPane.add("wobradi",wobradi);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);

// zycaj objekte:  
        wobradi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
      	    try {
          	     // The field text is parsed directly, so empty or non-numeric text throws
          	     // NumberFormatException. The generic handler below catches it and shows its
          	     // message in an error dialog.
          	     int bzat = ObradiStavke (p_poduzece, p_godina, p_trgovina,
          	    		              Integer.parseInt( w_odbrobrad.getText().trim()), 
          	    		              Integer.parseInt( w_dobrobrad.getText().trim()));           	  
          	     // The count adds up both tables. For example, 3 tparmobr_ug rows that each match
          	     // one trapl_ug row and two tidde rows give 9, shown as Promijenjeno 9 stavaki.
          	     poruka.setText( Fun.Convert(Padez(bzat)) );    	     
          	     return;      	       
          	    } catch (BMException ep) {
                    // BMException carries a message meant for the user, such as the no-data text
                    // from ObradiStavke.
                    Fun.ErrDialog(frame,ep.getMessage());
                    return;
                } catch (Exception ex) {
              	     ex.printStackTrace();
              	     Fun.ErrDialog(frame,ex.getMessage());
              	    return;
          	    }
        }});
        wizlaz.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
      	      setVisible(false);
              dispose();
          	    }});  
     	// pomoc
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	// The help is a PDF named after w_prghelp inside helpDirectory and is opened by
            	// Fun.run; failures are only printed.
            	String[] ppp = { helpDirectory + "/" +w_prghelp + ".pdf"  };
            	try {
					Fun.run (ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }) ;
  
// PRIKAZI SVE NA MASKI
        this.setContentPane(textControlsPane);
        this.setSize(563,220);
        Fun.center(this);
        this.setVisible(true);
 
} // konstruktor	
    
   /** Prepisuje datum obrade u potvrde i stavke za obrade u zadanom rasponu
	 * @return broj promijenjenih redaka */
	private int ObradiStavke (String poduzece,  String godina, String trgovina, int w_obradod, int w_obraddo) throws BMException{
		int nstav = 0;  		
		int w_brobrad = 0;
		String strsql = "";
		ResultSet rs   = null;	     
	    try {
	   	    // Autocommit is off so that all updates for the range are committed together at the
	   	    // end, or rolled back by the catch block.
	   	    con.setAutoCommit(false);
   	        // glava
	   	    strsql  = "select brobrad, datobr  " ;
			strsql += "  from tparmobr_ug   " ;
			strsql += "   where poduzece = ?" ;
			// The bounds are written into the SQL text as numbers and are inclusive at both ends;
			// only poduzece is bound as a parameter. If w_obradod is greater than w_obraddo,
			// between matches nothing and the no-data message follows.
			strsql += "   and brobrad between " + w_obradod + " and " + w_obraddo;
			// The result set must be scrollable, because the emptiness check below moves the
			// cursor forward and beforeFirst then rewinds it before the real loop.
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, poduzece);
			rs = stmt.executeQuery();
			if (!rs.next()) {
                
                // The method's own catch block catches this exception, rolls back, and rethrows a
                // new BMException with the same message.
                throw new BMException( Fun.Convert("Nema podataka za zadate uvjete."));
               
             } else              
			   rs.beforeFirst();
			// glava potvrde
			String sql = "update trapl_ug " +
			        "        set datobr   =  ? " +
			        "        , datpor   =  ? " + 
	     		    "   where poduzece = ?" ;
			sql += "   and brobrad  = ?";
	         PreparedStatement stmtu = con.prepareStatement(sql);
	         // poduzece is the same for every row, so it is bound once here. Parameters 1, 2 and 4
	         // are bound again for each row inside the loop.
	         stmtu.setString(3, poduzece);
 		    // stavke primki
			String sql1 = "update tidde " +
				 "        set datobr   =  ? " +
				 "   where poduzece = ?" ;
		     sql1 += "   and brobrad  = ?";
		     PreparedStatement stmtu1 = con.prepareStatement(sql1);
		     // poduzece is index 2 here, because this statement has only datobr in front of it;
		     // brobrad is bound per row as index 3.
		     stmtu1.setString(2, poduzece);
		    // petlja za glavu
		    while (rs.next()) {	  
			  w_brobrad= Fun.myGetInt(rs,"brobrad");
		      // A null datobr makes getTime throw, which ends the loop and rolls back every update
		      // already made in this run.
		      w_datumobr = new Date(rs.getDate("datobr").getTime());
			  // stavka potvrde
              stmtu.setDate(1, w_datumobr);  
              stmtu.setDate(2, w_datumobr);  
              stmtu.setInt(4, w_brobrad);  
              System.out.println(stmtu.toString());
              // executeUpdate returns the number of rows matched, so one brobrad can add several
              // rows from each table to nstav.
              nstav = nstav + stmtu.executeUpdate();
	   		  // stavka primke
              stmtu1.setDate(1, w_datumobr);  
              stmtu1.setInt(3, w_brobrad); 
              System.out.println(stmtu1.toString());
              nstav = nstav + stmtu1.executeUpdate();
		    } // primke
              stmtu.close();
  			  stmtu1.close();
  			  // The commit comes only after every selected tparmobr_ug row has been applied;
  			  // autocommit is then switched back on for the shared connection.
  			  con.commit();
              con.setAutoCommit(true);
		      // zatvaranje result seta  
              rs.close();
		      stmt.close();
		} catch ( Exception sqle ) {
        // Every failure ends up here, including the no-data case and a null connection. A rollback
        // error is swallowed, so the caller receives the original message.
        try {
     	   // rollback
        	con.rollback(); 
        } catch ( Exception e ) {
        	      // Could not rollback connection            	  
                  }
   	    sqle.printStackTrace(); 
        System.out.println(sqle.getMessage());
        throw new BMException( sqle.getMessage());
	    }	
		return nstav;
  }

	 /** Poruka o broju promijenjenih stavki u ispravnom padezu */
	private String Padez (int sta){
		    String res = "";
			// The wording depends on the last digit, with 11 to 14 treated apart. 22 gives
			// Promijenjene 22 stavke and 21 gives Promijenjena 21 stavka, while 12, 11, 5 and 0
			// all use the Promijenjeno ... stavaki form.
			int mod = sta % 10;
		    if  ((mod == 2 || mod == 3 || mod == 4) && (sta < 12 || sta > 14))
		    	 res = "Promijenjene " + sta + " stavke.";
		    else if (mod == 1 && sta != 11)
		    	 res = "Promijenjena " + sta + " stavka.";
		    else
		    	 res = "Promijenjeno " + sta + " stavaki.";  	 
	 	  return res;
}


public void actionPerformed(ActionEvent e) {
}

public static void main(String[] args) {
        // The constructor already builds and shows the window; main only creates it from the
        // command-line arguments.
        Ug12p19 m = new Ug12p19(args);
        m.show();
    }
}
