/*
 * A Swing window for entering one production-plan row (three goods-group codes, a month, a
 * quantity and a value) for the company and year handed over by the calling Vp50p02 window. The
 * constructor reads settings through IniXml, opens a JDBC connection into con, and builds the
 * fields and buttons placed by XmFormLayout through named constraints. OK runs ctrl_all, which
 * checks that each group code exists in trobgrup for the company and that the month is 1 to 12,
 * then insert_all, which refuses a row already in tplan_pro and otherwise inserts it and calls
 * clear_data to move to the next month. The single connection in con serves every query and is
 * closed when the window gets WINDOW_CLOSING.
 */
package hr.obradex.mpvp.vp50p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Vp50p02_1 extends MyJFrame {

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public  String      w_prghelp         = "Vp50p02_1";
	public  String      helpDirectory     = "";
	public  String      databaseDirectory = "";
	public  String      sNameOfPdf        = "";
	public  String      acrobatpath       = "";
	public  String      pdfDirectory      = "";
	public  String      dbDriver          = "";
	public  String      dbUrl             = "";
	public  String      dbUser            = "";
	public  String      dbPassword        = "";
	/**
	 * Opened once in the constructor and left null if the driver or login fails; every query in
	 * ctrl_all and insert_all goes through it, and the window-closing listener closes it.
	 */
	public  Connection  con;
	public  String      dateFormat        = "";

	/**
	 * Filled from args[0] to args[7] by the constructor; p_poduzece and p_godina are later passed
	 * to Integer.parseInt for the queries, so they must hold whole numbers or those steps throw.
	 */
	public  String      p_poduzece     = "0";
	public  String      p_nivo         = "0";
	public  String      p_skladiste    = "0";
	public  String      p_trgovina     = "0";
	public  String      p_godina       = "0";
	public  String      p_status       = "0";
	public  String      p_operater     = "";
	public  String      p_sifra        = "";

	/**
	 * Input fields read back with getText() and parsed, so the displayed text, not getValue(), is
	 * what reaches the database.
	 */
	public JFormattedTextField w_sifrogr1;
	public JFormattedTextField w_sifrogr2;
	public JFormattedTextField w_sifrogr3;
	public JFormattedTextField w_mjesec;
    public JFormattedTextField w_kolicina;
    public JFormattedTextField w_iznos;

    JLabel poruka;
    /**
     * Alias of this so the anonymous button listeners can hide and close the window.
     */
    Vp50p02_1  frame;
    /**
     * May be null; OK checks it before asking the parent to refresh.
     */
    Vp50p02    parent;
    String werrmsg = "";
    
	/**
	 * args must have at least eight elements, otherwise the assignments below throw
	 * ArrayIndexOutOfBoundsException before the window is built.
	 */
	public  Vp50p02_1(String[] args, Vp50p02 prnt) {
	   
	  super.setTitle("Unos plana proizvodnje");
	  frame = this;
	  parent = prnt;
	  
      p_poduzece    = args[0];
      p_nivo        = args[1];
      p_skladiste   = args[2];
      p_trgovina    = args[3];
      p_godina      = args[4];
      p_status      = args[5];
      p_operater    = args[6];
      p_sifra       = args[7];
      
	  
      // A failure loading the settings is only printed; construction goes on and the lookups below
      // supply "N/A" (or dd/MM/yyyy for the date format) where a key is absent.
      try {
    	 IniXml.IniXml();
	  } catch(Exception ep) {
    	 ep.printStackTrace();
	  }
	  helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	  pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	  acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	  dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	  dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser            = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	  dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	  // konekcija na bazu
	  try {
		 // Loads the configured JDBC driver class by name before asking DriverManager for a
		 // connection; on any failure con stays null and the later queries throw, which ctrl_all
		 // catches and turns into false.
		 String databaseDriverName =  dbDriver;
		 Class.forName(databaseDriverName).newInstance();
		 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  } catch(Exception sqle) {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	  }

	  // Closes the shared connection when the window closes; the exception, including the
	  // NullPointerException when con was never opened, is swallowed.
	  addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
			  try {
				  con.close();
			  } catch (Exception ep) {}
	      }
	  });

	  setSize(500, 310);
	  Fun.center(this);

	  
	  // Quantity and value show three decimals with grouping, e.g. 1234.5 displays as 1,234.500
	  // with the default locale's separators; codes and month show plain integers.
	  DecimalFormat f_kolicina   = new DecimalFormat("###,##0.000");
	  DecimalFormat f_sifrogr    = new DecimalFormat("###0");
	  DecimalFormat f_mjesec     = new DecimalFormat("#0");
	  

	  w_sifrogr1 	 = new JFormattedTextField(f_sifrogr);
	  w_sifrogr2 	 = new JFormattedTextField(f_sifrogr);
	  w_sifrogr3 	 = new JFormattedTextField(f_sifrogr);
	  w_mjesec       = new JFormattedTextField(f_mjesec);
	  w_kolicina     = new JFormattedTextField(f_kolicina);
	  w_iznos        = new JFormattedTextField(f_kolicina);
	  
	  
	  w_sifrogr1.setHorizontalAlignment(JTextField.RIGHT);
	  w_sifrogr2.setHorizontalAlignment(JTextField.RIGHT);
	  w_sifrogr3.setHorizontalAlignment(JTextField.RIGHT);
	  w_mjesec.setHorizontalAlignment(JTextField.RIGHT);
	  w_kolicina.setHorizontalAlignment(JTextField.RIGHT);
	  w_iznos.setHorizontalAlignment(JTextField.RIGHT);
 
	  // Starting every field at zero means getText() returns "0" rather than an empty string, so
	  // the parseInt calls in ctrl_all and clear_data have a number to read.
	  w_sifrogr1.setValue(new Integer(0));
	  w_sifrogr2.setValue(new Integer(0));
	  w_sifrogr3.setValue(new Integer(0));
	  w_mjesec.setValue(new Integer(0));
	  w_kolicina.setValue(new Double(0));
	  w_iznos.setValue(new Double(0));


	  // Each combo is built with its matching code field, 25 and the company number; a non-numeric
	  // p_poduzece makes parseInt throw here and stops construction.
	  Trobgrup_Combo  Csifrogr1   =  new Trobgrup_Combo(w_sifrogr1, 25, Integer.parseInt(p_poduzece)); 
	  Trobgrup_Combo  Csifrogr2   =  new Trobgrup_Combo(w_sifrogr2, 25, Integer.parseInt(p_poduzece)); 
	  Trobgrup_Combo  Csifrogr3   =  new Trobgrup_Combo(w_sifrogr3, 25, Integer.parseInt(p_poduzece)); 

	  
	  JLabel  l_sifrogr1   = new JLabel(Fun.Convert("Grupa 1"));
	  JLabel  l_sifrogr2   = new JLabel(Fun.Convert("Grupa 2"));
	  JLabel  l_sifrogr3   = new JLabel(Fun.Convert("Grupa 3"));
	  JLabel  l_mjesec     = new JLabel(Fun.Convert("Mjesec"));
	  JLabel  l_kolicina   = new JLabel(Fun.Convert("Koli\u010dina"));
	  JLabel  l_iznos      = new JLabel(Fun.Convert("Vrijednost"));
 

	  w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
	  w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
	  w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));
	  w_mjesec.setToolTipText(Fun.Convert("Mjesec za koji unosimo"));
	  w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina"));
	  w_iznos.setToolTipText(Fun.Convert("vrijednost"));
	  
	  
	  w_sifrogr1.setColumns(3);
	  w_sifrogr2.setColumns(3);
	  w_sifrogr3.setColumns(3);
	  w_mjesec.setColumns(2);
	  w_kolicina.setColumns(8);
	  w_iznos.setColumns(8);
	  
	  w_sifrogr1.requestFocusInWindow();

	  // Status line shared by all checks: red text for refusals, dark green for success, and it
	  // starts as a single space rather than empty text.
	  poruka = new JLabel(" ");
	  poruka.setHorizontalAlignment(JLabel.CENTER);
	  poruka.setForeground(Color.green.darker());

	  JPanel textControlsPane = new JPanel();


	  JButton wok     = new JButton("OK");
	  JButton wcancel = new JButton(Fun.Convert("Clear"));
	  JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
	  JButton whelp   = new JButton(Fun.Convert("Pomo}"));


	  // MNEMONICS - direktno pozivanje akcije
	  wok.setMnemonic(KeyEvent.VK_O);
	  wcancel.setMnemonic(KeyEvent.VK_C);
	  wizlaz.setMnemonic(KeyEvent.VK_I);
	  whelp.setMnemonic(KeyEvent.VK_H);


	  
      // OK 
      wok.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
        	 // The message is reset and then set red up front, so the month checks in ctrl_all,
        	 // which set only the text, show in red.
        	 poruka.setText(" ");	        
      		 String[] par = {"","","","","","","","","","","","","","","","","","","",""};
		     par[0] = p_poduzece;
		     par[1] = p_nivo;
		     par[2] = p_skladiste;
		     par[3] = p_trgovina;
		     par[4] = p_godina;
	         par[5] = p_status;
	         par[6] = "Vp50p02_1";
	         
             try {
            	 poruka.setForeground(Color.red);
	             poruka.setText(Fun.Convert("   "));

            	 // Validation must pass before any insert; the parent refresh runs whenever
            	 // ctrl_all succeeds, whatever insert_all returns.
            	 if(ctrl_all()) {
            		 insert_all();
		    	   	 if(parent!=null) parent.pomrefresh();
            	 }

            } catch (Exception ep) {
            	// Exceptions escaping ctrl_all, such as NumberFormatException from a non-numeric
            	// month, end up here and are only printed.
            	ep.printStackTrace();
            }
  	      }
      });
	  
	  
      // CANCEL 
      wcancel.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
        	  // Despite the Clear label, this keeps the group codes, advances the month and zeroes
        	  // the amounts.
        	  clear_data();
  	      }
      });

      
      // EXIT
      wizlaz.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
           	 // Deferred to a later event: the window is hidden, then a WINDOW_CLOSING event is
           	 // dispatched so the listener registered above closes the connection.
           	 SwingUtilities.invokeLater(new Runnable() {
           		 public void run() {
                     frame.setVisible(false);
                     frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                 }
           	 });
           	 
 	      }
      });

      
      // HELP
      whelp.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent ae) {
              // Passed as a one-element argument array to Fun.run, which is given the help PDF
              // path.
              String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
              try {
            	 Fun.run(ppp);
              } catch (Exception e) {
            	 e.printStackTrace();
              }
          }
      });
      

      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      
      // Pixel spacing between the status line and the button row and between neighbouring buttons,
      // concatenated into the constraint strings.
      String GAP    = "4";               //free space between components

      // Every name here must match a name given to textControlsPane.add below; the rows hang from
      // the first label 40 pixels below the form top, each 10 below the previous, and the month,
      // quantity and value fields line up with w_sifrogr3.
      String[] constraints = {
               "l_sifrogr1.top=form.top+40",      "l_sifrogr1.left=form.left+80", 
               "w_sifrogr1.top=l_sifrogr1.top",   "w_sifrogr1.left=l_sifrogr1.right+20",
               "Csifrogr1.top=l_sifrogr1.top",    "Csifrogr1.left=w_sifrogr1.right+20",
               
               "l_sifrogr2.top=l_sifrogr1.bottom+10",      "l_sifrogr2.left=form.left+80", 
               "w_sifrogr2.top=l_sifrogr2.top",   "w_sifrogr2.left=l_sifrogr2.right+20",
               "Csifrogr2.top=l_sifrogr2.top",    "Csifrogr2.left=w_sifrogr2.right+20",
               
               "l_sifrogr3.top=l_sifrogr2.bottom+10",      "l_sifrogr3.left=form.left+80", 
               "w_sifrogr3.top=l_sifrogr3.top",   "w_sifrogr3.left=l_sifrogr3.right+20",
               "Csifrogr3.top=l_sifrogr3.top",    "Csifrogr3.left=w_sifrogr3.right+20",
               
               "l_mjesec.top=l_sifrogr3.bottom+10",       "l_mjesec.left=form.left+80", 
               "w_mjesec.top=l_mjesec.top",        "w_mjesec.left=w_sifrogr3.left",
               
               "l_kolicina.top=l_mjesec.bottom+10",       "l_kolicina.left=form.left+80", 
               "w_kolicina.top=l_kolicina.top",    "w_kolicina.left=w_sifrogr3.left",
               
               "l_iznos.top=l_kolicina.bottom+10",       "l_iznos.left=form.left+80", 
               "w_iznos.top=l_iznos.top",    "w_iznos.left=w_sifrogr3.left",
               
               
               "por.bottom=wcancel.top-" + GAP, "por.hcenter=form.hcenter",
               
               "wok.bottom=form.bottom-8",         "wok.right=wcancel.left-" + GAP,
               "wcancel.bottom=wok.bottom",        "wcancel.top=wok.top", 
               "wcancel.right=form.hcenter+40", 
               "wizlaz.bottom=wok.bottom",         "wizlaz.top=wok.top", 
               "wizlaz.left=wcancel.right+" + GAP, 
               "whelp.bottom=wok.bottom",          "whelp.top=wok.top",
               "whelp.left=wizlaz.right+" + GAP
      };

      XmFormLayout mfm = new XmFormLayout(constraints);
	  mfm.setDebug(false);  // show borders for forms which are used only for layout
	  textControlsPane.setLayout(mfm);
	  textControlsPane.setPreferredSize(new Dimension(300, 300));

      // The string keys tie each component to its constraints in XmFormLayout, so renaming one
      // side without the other breaks the layout.
      textControlsPane.add("l_sifrogr1",     l_sifrogr1);
      textControlsPane.add("w_sifrogr1",     w_sifrogr1);
      textControlsPane.add("Csifrogr1",       Csifrogr1);
      textControlsPane.add("l_sifrogr2",     l_sifrogr2);
      textControlsPane.add("w_sifrogr2",     w_sifrogr2);
      textControlsPane.add("Csifrogr2",       Csifrogr2);
      textControlsPane.add("l_sifrogr3",     l_sifrogr3);
      textControlsPane.add("w_sifrogr3",     w_sifrogr3);
      textControlsPane.add("Csifrogr3",       Csifrogr3);
      textControlsPane.add("l_mjesec",       l_mjesec);
      textControlsPane.add("w_mjesec",       w_mjesec);
      textControlsPane.add("l_kolicina",     l_kolicina);
      textControlsPane.add("w_kolicina",     w_kolicina);
      textControlsPane.add("l_iznos",        l_iznos);
      textControlsPane.add("w_iznos",        w_iznos);

      textControlsPane.add("por",             por);
      textControlsPane.add("wcancel",         wcancel);
      textControlsPane.add("wizlaz",          wizlaz);
      textControlsPane.add("whelp",           whelp);
      textControlsPane.add("wok",             wok);
    
      setContentPane(textControlsPane);	
	}
	
	
    /**
     * Prepares the next entry: the month advances by one and wraps after 12 (5 becomes 6, 12
     * becomes 1), quantity and value return to 0, and the group codes stay so the same groups can
     * be entered for the following month. Empty or non-numeric month text makes parseInt throw
     * NumberFormatException, which is not caught here.
     */
    private boolean  clear_data() {
     	     	
      int pom = Integer.parseInt(w_mjesec.getText());
      if(++pom>12) pom=1;
      w_mjesec.setValue(new Integer(pom));
      w_kolicina.setValue(new Double(0));
      w_iznos.setValue(new Double(0));
      w_mjesec.requestFocusInWindow();

      return(true);
    }
	

    /**
     * Returns true only if all three group codes exist in trobgrup for the company and the month
     * is 1 to 12; the first failure sets a message, focuses the offending field and returns false.
     * A database or parse error in any of the three lookups is printed and returns false with no
     * message.
     */
    private boolean  ctrl_all() {
    
      // 1. Control for existence 
      try {
          String sql =  "select * from trobgrup where " +
                "      poduzece  = ?" +
                " and sifrogr   = ?";

           PreparedStatement stmt_read  = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece));
           stmt_read.setInt(2, Integer.parseInt(w_sifrogr1.getText()));
           ResultSet     rs = stmt_read.executeQuery();
           // Only the presence of at least one row matters; the columns are never read.
           if ( rs.next() )   { }
           else   {
              poruka.setForeground(Color.red);
              // The statement is closed before the early return; a lookup that throws skips the
              // closes below.
              poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
              w_sifrogr1.requestFocus();
              stmt_read.close();
              return(false);
           }
           stmt_read.close();

      } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return(false);
      }
      
      
      // 2. Control for existence 
      try {
          String sql =  "select * from trobgrup where " +
                "      poduzece  = ?" +
                " and sifrogr   = ?";

           PreparedStatement stmt_read  = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece));
           stmt_read.setInt(2, Integer.parseInt(w_sifrogr2.getText()));
           ResultSet     rs = stmt_read.executeQuery();
           if ( rs.next() )   { }
           else   {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
              w_sifrogr2.requestFocus();
              stmt_read.close();
              return(false);
           }
           stmt_read.close();

      } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return(false);
      }
      
      
      // 3. Control for existence 
      try {
          String sql =  "select * from trobgrup where " +
                "      poduzece  = ?" +
                " and sifrogr   = ?";

           PreparedStatement stmt_read  = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece));
           stmt_read.setInt(2, Integer.parseInt(w_sifrogr3.getText()));
           ResultSet     rs = stmt_read.executeQuery();
           if ( rs.next() )   { }
           else   {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
              w_sifrogr3.requestFocus();
              stmt_read.close();
              return(false);
           }
           stmt_read.close();

      } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return(false);
      }


   	 
      
      //  mjesec je obavezan unos
      if ( w_mjesec.getText().trim().length() == 0 ) {
         w_mjesec.requestFocus();
         poruka.setText(Fun.Convert("Unos mjeseca je obavezan ! "));
         return(false);
      }

      //  mora biti 1-12
      if ( w_mjesec.getText().trim().length() > 2 ) {
         w_mjesec.requestFocus();
         poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada) !! "));
         return(false);
      }                                        

      //  mora biti 1-12
      if (     (Integer.parseInt(w_mjesec.getText().trim()) >= 1) &&
    		   (Integer.parseInt(w_mjesec.getText().trim()) <= 12)	  ) {}
      else {
         w_mjesec.requestFocus();
         poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada od 1-12) !!  "));
         return(false);
      }                                        
      

      return(true);
    }

	
	

    /**
     * Inserts one tplan_pro row keyed by company, year, the three group codes and month, after
     * first looking for a row with that same key. Returns false with "Slog već postoji" if one
     * exists; otherwise binds all eight values, executes, shows success in dark green and calls
     * clear_data. Any exception prints, shows an error message in dark green and returns false.
     */
    private boolean  insert_all() {
      try {
          PreparedStatement stmt = con.prepareStatement(
                      "insert into tplan_pro (       poduzece  ,        " +
                      "godina    ,        " +
                      "sifrogr1  ,        " +
                      "sifrogr2  ,        " +
                      "sifrogr3  ,        " +
                      "mjesec    ,        " +
                      "kolicina  ,        " +
                      "iznos        ) " +
                      "values (?,?,?,?,?,?,?,?)");

          
         /* 
          * Složimo sql naredbu za readanje podataka, tj. evidencije
          */

          String sql = "select t1.sifrogr1  from tplan_pro t1 " +
                       " where   t1.poduzece = ?" +
                       "   and   t1.godina   = ?" +
                       "   and   t1.sifrogr1 = ?" +
                       "   and   t1.sifrogr2 = ?" +
                       "   and   t1.sifrogr3 = ?" +
                       "   and   t1.mjesec   = ?" ;

          Fun.MyDebug(sql);

          // Duplicate lookup on the six key columns, bound in the same order as the first six
          // insert parameters.
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt( 1, Integer.parseInt(p_poduzece) );
          stmt_read.setInt( 2, Integer.parseInt(p_godina) );
          stmt_read.setInt( 3, Integer.parseInt(w_sifrogr1.getText()) );
          stmt_read.setInt( 4, Integer.parseInt(w_sifrogr2.getText()) );
          stmt_read.setInt( 5, Integer.parseInt(w_sifrogr3.getText()) );
          stmt_read.setInt( 6, Integer.parseInt(w_mjesec.getText()) );
          ResultSet rs        = stmt_read.executeQuery();

          // Returning here leaves the insert statement prepared but never executed.
          if (rs.next() ) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Slog ve\u0107 postoji !! "));
            stmt_read.close();
            return(false);
          }

          stmt.setInt   ( 1, Integer.parseInt(p_poduzece) );
		  stmt.setInt   ( 2, Integer.parseInt(p_godina) );
          stmt.setInt   ( 3, Integer.parseInt(w_sifrogr1.getText()) );
          stmt.setInt   ( 4, Integer.parseInt(w_sifrogr2.getText()) );
          stmt.setInt   ( 5, Integer.parseInt(w_sifrogr3.getText()) );
          stmt.setInt   ( 6, Integer.parseInt(w_mjesec.getText()) );
          // Quantity and value are parsed from the displayed, formatted text through
          // MyDouble.parseDouble rather than taken from getValue().
          stmt.setDouble( 7, MyDouble.parseDouble(w_kolicina.getText()) );
          stmt.setDouble( 8, MyDouble.parseDouble(w_iznos.getText()) );
          
          Fun.MyDebug(stmt.toString());

          stmt.executeUpdate();  // update database

          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani");

          stmt_read.close();

          // Runs only after a successful insert, so pressing OK again with unchanged amounts
          // targets the following month instead of hitting the duplicate check.
          clear_data();
      } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setForeground(Color.green.darker());
          poruka.setText("Gre\u0161ka kod dodavanja ! ");
          return(false);
      }
      return(true);
    }
	
	  

    /**
     * Creates and shows the window with the parent; with two parameters this is an ordinary static
     * method that Java never uses as a program entry point.
     */
    public static void main(String args[],  Vp50p02  prnt) {
    	Vp50p02_1 frm = new Vp50p02_1(args, prnt);
        frm.setVisible(true);
    }

}
