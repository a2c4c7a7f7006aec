/*
 * Opens an edit window for one row of the tindik table and lets the user change that row's konto,
 * debit/credit flag (dugpot) and kam values. The row is keyed by company, year, the oj column
 * (bound from p_trgovina), indicator number and kupdob code. The constructor reads settings
 * through IniXml, opens its own JDBC connection, builds the form, loads the row with a select, and
 * lays out the controls with XmFormLayout constraint strings. Pressing OK runs ctrl_konto, then
 * Fun.ctrl_Combo on the kam field, then ins_data inside a manual transaction, and then calls
 * pomrefresh on the parent Sk03p02. Every handler uses the one connection field, which is closed
 * when the window closes.
 */
package hr.obradex.sk.sk03p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tvrkam_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.MaskFormatter;

// Mijenjanje indikatora-2
public class Sk03p02_2  extends MyJFrame implements ActionListener {

   private NumberFormat cijeli_brojevi;

   public String w_prghelp         =  "Sk03p02_2"; 
   public String helpDirectory     =  "";          
   public String databaseDirectory =  "";          
   public String sNameOfPdf        =  "";          
   public String acrobatpath       =  "";    
   public String pdfDirectory      =  "";  
   public String dbDriver          =  "";
   public String dbUrl             =  "";
   public String dbUser            =  "";
   public String dbPassword        =  "";
   /**
    * Opened in the constructor and used by the load query, the OK handler's transaction, ins_data
    * and the close handler. It stays null if loading the driver or connecting fails, so each later
    * use throws and ends in that handler's catch block.
    */
   public Connection con;         
   
   /**
    * These hold the raw launch arguments as strings. Each query parses them with Integer.parseInt,
    * so a non-numeric value makes that query fail into its catch block.
    */
   public String p_poduzece        =  "0";
   public String p_nivo            =  "0";
   public String p_skladiste       =  "0";
   public String p_trgovina        =  "0";
   public String p_godina          =  "0";
   public String p_status          =  "0";
   public String p_operater        =  "";

   JLabel  poruka;
   
   Tkonto_ComboSk Ckonto ;
   
   String      werrmsg   = "";
   
   JFormattedTextField w_indikator;
   JFormattedTextField w_kupdob;
   
   JFormattedTextField w_konto;
   JFormattedTextField w_kam;
   
   JRadioButton  w_duguje;
   JRadioButton  w_potrazuje;
   
   Tvrkam_Combo Cvrkam;
   
   int   w_godina;
   int   w_poduzece;
   
   Sk03p02    parent;
	
   /**
    * args needs at least nine entries. Indices 0 to 6 fill the p_ fields, 7 is the indicator
    * number and 8 is the kupdob code of the row to edit; with fewer entries the constructor throws
    * before the window is built. ref is the window whose pomrefresh runs after OK.
    */
   public Sk03p02_2( String[] args, Sk03p02 ref) {
   	super.setTitle( "Mijenjanje indikatora" );
   	parent  = ref;
      
      p_poduzece     =  args[0];
      p_nivo         =  args[1];
      p_skladiste    =  args[2];
      p_trgovina     =  args[3];
      p_godina       =  args[4];
      p_status       =  args[5];
      p_operater     =  args[6];
      
   	try {
         IniXml.IniXml();
      } catch(Exception ep){
         ep.printStackTrace();
      }
                                            
   	// Each key falls back to "N/A" when missing. With dbDriver left at "N/A", Class.forName throws
   	// below and no connection is made.
   	helpDirectory     =  IniXml.opcije.get("helpDirectory",     "N/A");
   	databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
   	pdfDirectory      =  IniXml.opcije.get("pdfDirectory",      "N/A");
   	acrobatpath       =  IniXml.opcije.get("acrobatpath",       "N/A");
   	dbDriver          =  IniXml.opcije.get("dbDriver",          "N/A");
   	dbUrl             =  IniXml.opcije.get("dbUrl",             "N/A");
   	dbUser            =  IniXml.opcije.get("dbUser",            "N/A");
   	dbPassword        =  IniXml.opcije.get("dbPassword",        "N/A");
   	
		try {
         String databaseDriverName = dbDriver;
         // Loading the driver class by name registers it with DriverManager. A failure here or in
         // getConnection is only printed, and construction continues with con unset.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

   	// Closing the window releases the connection; any error, including a null con, is only
   	// printed.
   	addWindowListener( new WindowAdapter( ) {
	  		public void windowClosing( WindowEvent e ) {
				try {
			      con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
				}
	  		}
		});
   	
   	setSize( 550, 280 );
		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      
      MaskFormatter mf_naziv1 = null;
   	try {
         // The mask "*" accepts exactly one character of any kind, which limits w_kupdob to a
         // one-character code, matching its single column.
         mf_naziv1 = new MaskFormatter("*");
   	} catch (ParseException e1) {
         e1.printStackTrace();
   	}  

      DecimalFormat findikator = new DecimalFormat("#0");
      // This pattern has no grouping separator, so konto shows as plain digits whose length
      // ctrl_konto can count.
      DecimalFormat fkonto     = new DecimalFormat("######");
      DecimalFormat f_kam      = new DecimalFormat("#0");
      
      w_indikator = new JFormattedTextField( findikator );
      w_kupdob    = new JFormattedTextField( mf_naziv1 );

      w_konto     = new JFormattedTextField( fkonto );
      w_kam       = new JFormattedTextField( f_kam );
      
      // These zeros give each formatted field a typed value; the indicator and kupdob values are
      // replaced by the launch arguments further down.
      w_indikator.setValue( new Integer( 0 ));
      w_kupdob.setValue(    new String( "" ));
      
      w_konto.setValue( new Integer( 0 ));
      w_kam.setValue(   new Integer( 0 ));
      
      // Each combo is built with the text field it sits beside in the layout and with the company
      // code p_poduzece.
      Ckonto = new Tkonto_ComboSk( w_konto, 15, p_poduzece);
      Cvrkam = new Tvrkam_Combo(   w_kam,   15, p_poduzece);
      
      JLabel l_indikator = new JLabel(Fun.Convert("Indikator"));
		JLabel l_kupdob    = new JLabel(Fun.Convert("Kupci / Dobavlja\u010di"));
		
		JLabel l_konto     = new JLabel(Fun.Convert("Konto"));
		JLabel l_kam       = new JLabel(Fun.Convert("Kamate"));
            
		l_indikator.setLabelFor( w_indikator );
      l_kupdob.setLabelFor(    w_kupdob);
      
		l_konto.setLabelFor(    w_konto);
		l_kam.setLabelFor(      w_kam);
      
      w_indikator.setToolTipText(Fun.Convert("Indikator"));
      w_kupdob.setToolTipText(   Fun.Convert("Vrsta simbola K-kupci, D-dobavlja\u010di "));

      w_konto.setToolTipText(    Fun.Convert("Konto"));
      w_kam.setToolTipText(      Fun.Convert("Kamate  "));

      w_poduzece = Integer.parseInt(p_poduzece);
      w_indikator.setColumns( 2);
      w_kupdob.setColumns(    1);

      w_konto.setColumns(     6);
      w_kam.setColumns(       2);
      
      w_duguje     = new JRadioButton("Duguje");
	   w_potrazuje  = new JRadioButton("Potra\u017euje");
      
	   // The group makes the two buttons exclusive. Neither is selected until the load query picks
	   // one, so if the row is missing both stay unselected.
	   ButtonGroup group = new ButtonGroup();
  		group.add( w_duguje );
  		group.add( w_potrazuje );
      
   	w_konto.requestFocus();
    
		poruka = new JLabel(" ");
   	poruka.setHorizontalAlignment( JLabel.CENTER );
   	poruka.setForeground(Color.green.darker());
      JPanel textControlsPane = new JPanel();

		JButton wok     = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));
      
      wok.setMnemonic(      KeyEvent.VK_O);
      wcancel.setMnemonic(  KeyEvent.VK_C);
      whelp.setMnemonic(    KeyEvent.VK_H);
      
      // new Integer(args[7]) throws NumberFormatException for a non-numeric argument, and that
      // exception is not caught inside the constructor.
      w_indikator.setValue( new Integer( args[7]));
      w_kupdob.setValue(    new String( args[8]));
      
      try {
         // Reads the row by its five key columns, taking indik and kupdob from the field text just
         // set. For example, args[7]="5" and args[8]="K" bind indik=5 and kupdob='K'. ins_data
         // runs the same select again before updating.
         String sql = "select * from tindik "                +
                      " where poduzece = ? "  +
                      "   and godina   = ? "  +
                      "   and oj       = ? "  +
                      "   and indik    = ? "  + 
                      "   and kupdob   = ?";
                      
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
         stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
         stmt_read.setInt(4, Integer.parseInt(w_indikator.getText().trim()));
         stmt_read.setString(5, w_kupdob.getText().trim());
         ResultSet rs = stmt_read.executeQuery();
         if(rs.next()) {
            w_konto.setValue( new Integer( rs.getInt( "konto" )));
            
            // A dugpot of 1 selects Duguje; any other value, including the 2 that ins_data writes,
            // selects the other button.
            int w_dugpot  = rs.getInt("dugpot");
            if (w_dugpot  == 1) {
               w_duguje.setSelected( true );
            } else {
               w_potrazuje.setSelected( true );
            }
            w_kam.setValue( new Integer( rs.getInt( "kam" )));
         } else {
            // When no row matches, a red message is shown and the editable fields and radio
            // buttons are locked.
            poruka.setForeground(Color.red);
            poruka.setText( "Podaci misteriozno nestali" );
            w_kupdob.setEditable( false);
            
            w_konto.setEditable( false);
            w_kam.setEditable(   false);

            w_duguje.setEnabled(    false );
            w_potrazuje.setEnabled( false );
         }
         stmt_read.close();
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
         
      // The key fields are made read-only in every case. The update's where clause reads their
      // text, so OK can only change konto, kam and the radio choice of this same row.
      w_indikator.setEditable( false);
      w_kupdob.setEditable( false);
      
      w_indikator.setColumns( 2 );
      
      w_konto.setColumns( 6 );
      w_konto.requestFocus();
    
		// konto must pass ctrl_konto and kam must pass Fun.ctrl_Combo before ins_data runs with
		// autocommit off. ins_data catches its own exceptions and returns false, so commit runs
		// whatever it returns. The rollback branch is reached only when setAutoCommit or commit
		// throws. Autocommit is then switched back on, and the parent refreshes whenever both
		// checks passed.
		wok.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) {
				poruka.setText( " " );
            if( ctrl_konto()) {
               if( Fun.ctrl_Combo(poruka, w_kam, l_kam, Cvrkam, false) ) {
                  try {   
                     con.setAutoCommit(false);
   					   ins_data();
                     con.commit();
                  } catch (Exception sqle) {
                     try {
                        con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");               
                     	Fun.ErrDialog(null, sqle.getLocalizedMessage());
                     } catch(Exception e2){
                        ;            
                     }             
                  } 
                  try {
                     con.setAutoCommit(true);
                  } catch (Exception sqle) {
                     ;
                  }   
    				   parent.pomrefresh();
    				}
            }            
	      }
		});
      
      // Clear resets only konto and kam to 0. The key fields and the Duguje/Potražuje choice stay
      // as they are.
      wcancel.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) {
   			clear_data(); 
			}
		});
      
      whelp.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event ) {
            // The help path is helpDirectory plus the program name and ".pdf". With the default
            // setting it becomes "N/A/Sk03p02_2.pdf". Fun.run receives it as a one-element command
            // array.
            String[] ppp = {  
                helpDirectory + "/" + w_prghelp + ".pdf"
            };
            try {
            	Fun.run(ppp);
            } 
            catch( Exception e ) {
            	e.printStackTrace();
            }
         }
      });
		JPanel por = new JPanel();
   	por.setLayout( new GridLayout());
   	por.add(poruka);
      por.setPreferredSize(new Dimension( 590, 20));
      
      // Each string ties an edge or center of a named component to another component or to the
      // form. The names must match the first argument passed to textControlsPane.add. w_kupdob is
      // right-aligned with w_konto, so the one-character field ends where the konto field ends.
      // The buttons are anchored from the bottom, with wok's right edge 50 pixels left of center
      // and the other two buttons chained 4 pixels apart. The message panel sits 4 pixels above
      // the button row.
      String[] constraints = {
         "l_indikator.top=form.top+35",
         "l_indikator.left=form.left+40",
         "w_indikator.top=l_indikator.top",
         "w_indikator.left=l_indikator.right+20",

         "l_kupdob.top=l_indikator.bottom+15",
         "l_kupdob.left=l_indikator.left",
         "w_kupdob.top=l_kupdob.top",
         "w_kupdob.right=w_konto.right",
         
         "l_konto.top=l_kupdob.bottom+15",
         "l_konto.left=l_kupdob.left",
         "w_konto.top=l_konto.top",
         "w_konto.left=w_indikator.left",
         "Ckonto.vcenter=w_konto.vcenter",
         "Ckonto.left=w_konto.right+10",
         
         "l_kam.top=l_konto.bottom+15",
         "l_kam.left=l_konto.left",
         "w_kam.top=l_kam.top",
         "w_kam.left=w_konto.left",
         "Cvrkam.vcenter=w_kam.vcenter",
         "Cvrkam.left=Ckonto.left",
         
         "w_duguje.top=w_kam.bottom+15",
         "w_duguje.left=form.hcenter-75",

         "w_potrazuje.top=w_duguje.top",
         "w_potrazuje.left=w_duguje.right+20",

         "por.bottom=wcancel.top-4",
         "por.hcenter=form.hcenter",
         
         "wok.bottom=form.bottom-8",
         "wok.right=form.hcenter-50",

         "wcancel.bottom=wok.bottom",
         "wcancel.top=wok.top",
         "wcancel.left=wok.right+4",
         
         "whelp.bottom=wcancel.bottom",
         "whelp.top=wcancel.top",
         "whelp.left=wcancel.right+4"};

      XmFormLayout mfm = new XmFormLayout(constraints);      
	   mfm.setDebug(false);
		
      textControlsPane.setLayout( mfm );
      
      textControlsPane.setPreferredSize(new Dimension( 300, 280));
      
		textControlsPane.add("l_indikator",    l_indikator      );
      textControlsPane.add("w_indikator",    w_indikator      );
      
		textControlsPane.add("l_kupdob",          l_kupdob         );
		textControlsPane.add("w_kupdob",          w_kupdob         );
      
		textControlsPane.add("l_konto",        l_konto          );
		textControlsPane.add("w_konto",        w_konto          );
		textControlsPane.add("Ckonto",         Ckonto           );
      
		textControlsPane.add("l_kam",          l_kam            );
		textControlsPane.add("w_kam",          w_kam            );
		textControlsPane.add("Cvrkam",         Cvrkam           );

		textControlsPane.add("w_duguje",       w_duguje     );
		textControlsPane.add("w_potrazuje",    w_potrazuje  );

	   textControlsPane.add("por",            por              );
      
		textControlsPane.add("wcancel",        wcancel       );
		textControlsPane.add("whelp",          whelp         );
		textControlsPane.add("wok",            wok              );
		setContentPane(textControlsPane);
		Fun.center( this ); 
   }
  
   /**
    * The frame's own listener method does nothing; each button uses its own anonymous listener.
    */
   public void actionPerformed( ActionEvent e) {
   }
  
   private boolean clear_data() {
      w_konto.setValue( new Integer( 0));
      w_kam.setValue(   new Integer( 0));
      w_konto.requestFocus();
      return true;
   }
   
   /**
    * Checks the trimmed text in two steps: empty text asks for a konto, and any other length than
    * six gives the length message. For example, "1234" is rejected and "123456" passes. Each
    * failure moves focus back to w_konto and returns false, which stops the OK handler.
    */
   private boolean ctrl_konto() {
      if (w_konto.getText().trim().length() == 0) {
            w_konto.requestFocus();
            poruka.setText(Fun.Convert("Unos konta je obavezan"));
            return false;
         } 
      if (w_konto.getText().trim().length() != 6) {
            w_konto.requestFocus();
            poruka.setText(Fun.Convert("Konto mora biti du\u017eine 6 mjesta"));
            return false;
         } 
      return true;
   }
   
   /**
    * Reads the row again by the same key before updating. If the row is gone, it shows a red
    * message and returns false without running the update. dugpot is written as 1 when Duguje is
    * selected and as 2 otherwise. Any exception, including a failed parse of konto or kam, is
    * printed, shown with Fun.ErrDialog and turned into a false return.
    */
   private boolean ins_data() {
   
   	int aaa;
      try {
         PreparedStatement stmt = con.prepareStatement
            ("update tindik set konto     = ? , "  +
             "                  dugpot    = ? ,  "  +
             "                  kam       = ?   "  +
             " where poduzece =  ? " +
             " and   godina   =  ? " +
             " and   oj       =  ? " +
             " and   indik    =  ? " +
             " and   kupdob   =  ?");
             
         String sql = "select * from tindik "             +
                      " where poduzece =  ? " +
                      " and   godina   =  ? " +
                      " and   oj       =  ? " +
                      " and   indik    =  ? " +
                      " and   kupdob   =  ?";
         
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
         stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
         stmt_read.setInt(4, Integer.parseInt(w_indikator.getText().trim()));
         stmt_read.setString(5, w_kupdob.getText().trim());
         ResultSet rs = stmt_read.executeQuery();
         if(rs.next()) {
            // konto and kam are parsed from their text; toUpperCase has no effect on digits. A
            // six-digit konto always fits in an int.
            stmt.setInt(1, Integer.parseInt(w_konto.getText().trim().toUpperCase()));            
            if (w_duguje.isSelected()) {
               stmt.setInt(2, 1);
            } else {
               stmt.setInt(2, 2);
            }
            stmt.setInt(3, Integer.parseInt(w_kam.getText().trim().toUpperCase()));
            stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(5, Integer.parseInt(p_godina.trim()));
            stmt.setInt(6, Integer.parseInt(p_trgovina.trim()));
            stmt.setInt(7, Integer.parseInt(w_indikator.getText().trim()));
            stmt.setString(8, w_kupdob.getText().trim());

            // The update's row count is assigned but never checked. Success is reported because
            // the select just found the row.
            aaa  = stmt.executeUpdate();
            aaa += 0; // nema veze sluzi da bi se izbacio warnin pri kompajliranju

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni !");
            stmt_read.close();
            return true;
         } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Indikator misteriozno nestao !! "));
            stmt_read.close();
            return false;
         }
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         Fun.ErrDialog(null, sqle.getLocalizedMessage());
         return false;
      }
   }

  	/**
  	 * The extra parent parameter means this is not a JVM entry point. It is a helper that builds
  	 * the window for the given row and shows it.
  	 */
  	public static void main( String[] args, Sk03p02 ref) {
      Sk03p02_2  frame = new Sk03p02_2( args, ref);
     	frame.setVisible( true);
  	}
}
