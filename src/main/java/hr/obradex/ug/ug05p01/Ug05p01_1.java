/*
 * Runs a standalone Swing form that inserts one row into the tpnetp_ug table from five numeric
 * fields. main reads seven positional arguments into static fields, loads settings through IniXml,
 * opens the shared static JDBC connection and shows the frame; closing the window closes that
 * connection. Pressing OK clears the message and runs ctrl_dok, and only when that passes does it
 * run ins_dok. It then calls Ug05p01.pomrefresh whatever the insert returned. ins_dok rejects a
 * code already in the table; otherwise it inserts the row and resets the form through clear_data,
 * which the Clear button also calls.
 */
package hr.obradex.ug.ug05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Form state lives in instance fields, while configuration and the connection are static. main
 * must therefore fill them before the buttons built in the constructor can work.
 */
public class Ug05p01_1 extends MyJFrame  implements ActionListener  {

	 

	 private NumberFormat  cijeli_brojevi;

	 /**
	  * Base name of the help document; the help button appends ".pdf" to it and prefixes
	  * helpDirectory.
	  */
	 public static String w_prghelp  				= "Ug05p01_1";
	 public static String helpDirectory       		= "";
	 public static String databaseDirectory    		= "";	
	 public static String sNameOfPdf       			= "";
	 public static String acrobatpath       		= "";
  	 public static String pdfDirectory       		= "";
  	 
  	 /**
  	  * These four connection settings come from IniXml in main and hold "N/A" when a key is
  	  * absent.
  	  */
  	 public static String dbDriver       			= "";
  	 public static String dbUrl       				= "";
  	 public static String dbUser       				= "";
  	 public static String dbPassword       			= "";
  	 
   /**
    * Shared by ins_dok and the window listener; it stays null if the connection attempt in main
    * fails.
    */
   public static Connection con;
   
   /**
    * Filled from args[0] to args[6] in main; nothing else in this class reads them.
    */
   public static String w_poduzece   = "0";
   public static String w_nivo       = "0";
   public static String w_skladiste  = "0";
   public static String w_trgovina   = "0";
   public static String w_godina     = "0";
   public static String w_status     = "0";
   public static String w_operater   = "";
  
   
	 protected JLabel poruka;
	 public     String werrmsg = "";
	 
	 /**
	  * w_sifpnetp holds an integer code, and the other four hold amounts that become the insert's
	  * remaining columns.
	  */
	 public JFormattedTextField w_sifpnetp;
	 public JFormattedTextField w_odcifre;
	 public JFormattedTextField w_docifre;
	 public JFormattedTextField w_fixpnetp;
	 public JFormattedTextField w_pospnetp;

   
	 public Ug05p01_1() {
	  super();

	  super.setTitle(Fun.Convert("Unos stopa poreza iz neto pla}a"));

	  setSize(500,300);
	  Fun.center(this);

	   cijeli_brojevi = NumberFormat.getIntegerInstance();
	   cijeli_brojevi.setGroupingUsed(false);
	   // Two decimals with grouping by threes, so in an English locale 1234.5 displays as
	   // "1,234.50"; f_sifra shows whole numbers only.
	   DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
	   DecimalFormat f_sifra = new DecimalFormat("#0");

   //	Controls creation
	  w_sifpnetp  = new JFormattedTextField(f_sifra);
	  w_odcifre   = new JFormattedTextField(f_iznos);
	  w_docifre   = new JFormattedTextField(f_iznos);
	  w_fixpnetp  = new JFormattedTextField(f_iznos);
	  w_pospnetp  = new JFormattedTextField(f_iznos);

	  // The initial value type fixes what each field commits: Integer for the code, Double for the
	  // amounts.
	  w_sifpnetp.setValue(new Integer(0));
	  w_odcifre.setValue(new Double(0.0));
	  w_docifre.setValue(new Double(0.0));
	  w_fixpnetp.setValue(new Double(0.0));
	  w_pospnetp.setValue(new Double(0.0));

	  JLabel l_sifpnetp  = new JLabel(Fun.Convert("[ifra poreza : "));
	  JLabel l_odcifre   = new JLabel(Fun.Convert("Od iznosa osnovice : "));
	  JLabel l_docifre   = new JLabel(Fun.Convert("Do iznosa osnovice : "));
	  JLabel l_fixpnetp  = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
	  JLabel l_pospnetp  = new JLabel(Fun.Convert("Postotni iznos poreza : "));

	  l_sifpnetp.setLabelFor(w_sifpnetp);
	  l_odcifre.setLabelFor(w_odcifre);
	  l_docifre.setLabelFor(w_docifre);
	  l_fixpnetp.setLabelFor(w_fixpnetp);
	  l_pospnetp.setLabelFor(w_pospnetp);

	  w_sifpnetp.setToolTipText(Fun.Convert("[ifra poreza"));
	  w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
	  w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
	  w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
	  w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

	  w_sifpnetp.setColumns(4);
	  w_odcifre.setColumns(7);
	  w_docifre.setColumns(7);
	  w_fixpnetp.setColumns(7);
	  w_pospnetp.setColumns(7);

	 //Poruka

	  poruka = new JLabel(" ");
	  poruka.setHorizontalAlignment(SwingConstants.CENTER);
	  poruka.setForeground(Color.red);
	  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	     /*******************************************
	        Panel za unos (Textcontrols pane )*/

	  JPanel textControlsPane = new JPanel();
	  GridBagLayout gridbag = new GridBagLayout();
	  GridBagConstraints c = new GridBagConstraints();
	  textControlsPane.setLayout(gridbag);

	  // One constraints object is reused for every cell, which works because setConstraints stores
	  // a copy rather than the object itself.
	  c.anchor= GridBagConstraints.EAST;
	  c.insets.bottom = 10;
	  c.fill= GridBagConstraints.NONE;
	  c.weightx= 0.0;
	  c.weighty= 0.0;

	  c.gridx=0;
	  c.gridy=0;
	  c.gridwidth=1;
	  c.gridheight=1;
	  gridbag.setConstraints(l_sifpnetp,c);
	  textControlsPane.add(l_sifpnetp);

	  c.gridx=0;
	  c.gridy=1;
	  c.gridwidth= 1;
	  c.gridheight=1;
	  gridbag.setConstraints(l_odcifre,c);
	  textControlsPane.add(l_odcifre);

	  c.gridx=0;
	  c.gridy=2;
	  c.gridwidth= 1;
	  c.gridheight=1;
	  gridbag.setConstraints(l_docifre,c);
	  textControlsPane.add(l_docifre);

	  c.gridx=0;
	  c.gridy=3;
	  c.gridwidth= 1;
	  c.gridheight=1;
	  gridbag.setConstraints(l_fixpnetp,c);
	  textControlsPane.add(l_fixpnetp);

	  c.gridx=0;
	  c.gridy=4;
	  c.gridwidth= 1;
	  c.gridheight=1;
	  gridbag.setConstraints(l_pospnetp,c);
	  textControlsPane.add(l_pospnetp);

	  // Labels sit in column 0 pushed right, and fields in column 1 pushed left, so each pair
	  // meets at the column boundary.
	  c.anchor= GridBagConstraints.WEST;
	  c.gridx=1;
	  c.gridy=0;
	  c.gridwidth=1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_sifpnetp,c);
	  textControlsPane.add(w_sifpnetp);

	  c.gridx=1;
	  c.gridy=1;
	  c.gridwidth= 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_odcifre,c);
	  textControlsPane.add(w_odcifre);

	  c.gridx=1;
	  c.gridy=2;
	  c.gridwidth= 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_docifre,c);
	  textControlsPane.add(w_docifre);

	  c.gridx=1;
	  c.gridy=3;
	  c.gridwidth= 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_fixpnetp,c);
	  textControlsPane.add(w_fixpnetp);

	  c.gridx=1;
	  c.gridy=4;
	  c.gridwidth= 1;
	  c.gridheight=1;
	  gridbag.setConstraints(w_pospnetp,c);
	  textControlsPane.add(w_pospnetp);

	  // Rows 5 to 13 are empty and take no height, so the message spans both columns directly
	  // below row 4.
	  c.gridwidth= GridBagConstraints.REMAINDER;
	  c.anchor= GridBagConstraints.CENTER;
	  c.gridx=0;
	  c.gridy=14;
	  gridbag.setConstraints(poruka,c);
	  textControlsPane.add(poruka);

//	TEXT PANE
	  textControlsPane.setBorder(BorderFactory
						   .createCompoundBorder(BorderFactory.createTitledBorder(""),
								   BorderFactory.createEmptyBorder(5,5,5,5)));

	//	Create pane for control
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);

	//	Add components to panes
	  leftPane.add(textControlsPane);

	  JPanel p= new JPanel();

	  JButton wok = new JButton("OK");
	  JButton wcancel = new JButton(Fun.Convert("Clear"));
	  JButton whelp = new JButton(Fun.Convert("Pomo}"));

	  wok.setMnemonic(KeyEvent.VK_O);
	  wcancel.setMnemonic(KeyEvent.VK_C);
	  whelp.setMnemonic(KeyEvent.VK_H);

	  wok.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	// Blanks the previous message before validation, so only the current attempt's outcome
	    	// shows.
	    	poruka.setText(" ");
	      // pomrefresh runs after ins_dok even when the insert was refused or failed.
	      if (ctrl_dok()) {ins_dok();Ug05p01.pomrefresh();}
	    }
	    });

	  wcancel.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	      clear_data();
	      }
	    });

	  whelp.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent event) {
	        // For helpDirectory "/h" this passes the single path "/h/Ug05p01_1.pdf"; any exception
	        // is only printed.
	        String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
	     try { Fun.run(ppp);
	     }catch(Exception e){e.printStackTrace();}
	  }
	  });

	  p.add(wok);          // buton 0k
	  p.add(wcancel); // buton clear
	  p.add(whelp);        // buton help

	  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	  p.setLayout(leftBox1);

	  JPanel contentPane = new JPanel();
	  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	  contentPane.setLayout(box);
	  contentPane.add(leftPane);
	  contentPane.add(p);

	  setContentPane(contentPane);
 }

	 public void actionPerformed(ActionEvent e) {
	 }

	 /**
	  * Resets every field to zero and returns focus to the code field so the next entry starts
	  * there; always returns true.
	  */
	 private boolean clear_data() {
		 w_sifpnetp.setValue(new Integer(0));
		 w_odcifre.setValue(new Double(0.0));
	   w_docifre.setValue(new Double(0.0));
	   w_fixpnetp.setValue(new Double(0.0));
	   w_pospnetp.setValue(new Double(0.0));
	   w_sifpnetp.requestFocus();

	   return true;
	 }

	 /**
	  * Checks run in order, and the first failure focuses the offending field, sets a message and
	  * returns false. Only the code and the upper amount are checked.
	  */
	 private boolean ctrl_dok() {
	   // Sifra mora postojati ...
	   if (w_sifpnetp.getText().trim().length() == 0) {w_sifpnetp.requestFocus();poruka.setText(Fun.Convert("Unos {ifre je obavezan.")); return false;} else
	   if (w_sifpnetp.getText().trim().compareTo("0") == 0) {w_sifpnetp.requestFocus();poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !")); return false;}
     // "7" and "12" pass, while "123" fails here; an empty string or "0" has already been stopped
     // above.
     if (w_sifpnetp.getText().trim().length() > 2) {w_sifpnetp.requestFocus();poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki")); return false;}
 		 // iznos do mora biti veci od 0 ...
     double pom=0;
     // A text of "0.00" gives 0 and is rejected; the lower, fixed and percentage amounts are not
     // checked, nor is their relation to this one.
     pom=MyDouble.parseDouble(w_docifre.getText());
     if (pom<=0) {w_docifre.requestFocus();poruka.setText(Fun.Convert("Iznos do mora biti veći od 0 !")); return false;}

	   return true;
	 }

	 private boolean ins_dok() {
		   try {
             // The insert has no column list, so the five values below must follow the table's
             // column order.
             PreparedStatement stmt = con.prepareStatement("insert into tpnetp_ug values (?,?,?,?,?)");

     	     String sql = " select * from tpnetp_ug where         sifpnetp = ?";
			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     // Non-digit text makes parseInt throw; the catch below then returns false and
			     // leaves no message on the form.
			     stmt_read.setInt(1, Integer.parseInt(w_sifpnetp.getText()));
			     ResultSet rs = stmt_read.executeQuery();
				  	// Any existing row with this code blocks the insert, so codes stay unique from
				  	// this form.
				  	if (rs.next()) {
				       poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Porezni razred ve} postoji !!"));
				       stmt_read.close(); return false; }

             stmt.setInt(1, Integer.parseInt(w_sifpnetp.getText()));
             stmt.setDouble(2, MyDouble.parseDouble(w_odcifre.getText()));
             stmt.setDouble(3, MyDouble.parseDouble(w_docifre.getText()));
             stmt.setDouble(4, MyDouble.parseDouble(w_fixpnetp.getText()));
             stmt.setDouble(5, MyDouble.parseDouble(w_pospnetp.getText()));
             stmt.executeUpdate();

             // Success switches the message to dark green; the duplicate branch above resets it to
             // red.
             poruka.setForeground(Color.green.darker());
             poruka.setText("Podaci dodani");
             stmt_read.close();
			     // Clearing happens only after executeUpdate returns, so on failure the user keeps
			     // the entered values.
			     clear_data();

			     return true;
   	     } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
       }
	 }

	 public static void main(String[] args) {
      // Needs at least seven arguments; with fewer, indexing throws here before any try and main
      // ends without showing the frame.
      w_poduzece   = args[0];
			w_nivo       = args[1];
			w_skladiste  = args[2];
			w_trgovina   = args[3];
			w_godina     = args[4];
			w_status     = args[5];
			w_operater   = args[6];

			try {
				// A failure loading settings is printed and startup continues, so each get below
				// falls back to "N/A".
				try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}

  			helpDirectory        = IniXml.opcije.get("helpDirectory","N/A");
  			databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
  	  	pdfDirectory         = IniXml.opcije.get("pdfDirectory","N/A");
  	  	acrobatpath    	     = IniXml.opcije.get("acrobatpath","N/A");
  	  	
  	  	dbDriver             = IniXml.opcije.get("dbDriver","N/A");
  	  	dbUrl                = IniXml.opcije.get("dbUrl","N/A");
  	  	dbUser               = IniXml.opcije.get("dbUser","N/A");
  	  	dbPassword           = IniXml.opcije.get("dbPassword","N/A");
  	  	
		   try {
             String databaseDriverName  = dbDriver;
     			  // Loads the configured driver class by name before DriverManager is asked for a
     			  // connection.
     			  Class.forName(databaseDriverName).newInstance();
             // If this throws, con stays null and the frame still opens; later inserts then fail
             // inside ins_dok's catch.
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); }

        JFrame frame = new Ug05p01_1();
        frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e){
          // Closes the shared connection when the window closes; a null con raises an exception
          // that is caught and printed.
          try { con.close(); } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
        }});
        frame.setVisible(true);

			} catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
	 } // main
} // class
