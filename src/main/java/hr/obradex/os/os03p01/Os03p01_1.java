/*
 * Runs a Swing form that enters one depreciation group as a new row in table tamog. main copies
 * seven positional arguments into the static p_ parameters, loads settings through IniXml, opens
 * the shared JDBC connection con and only then builds the frame. Pressing OK runs ctrl_all for
 * field checks, then ins_data inside a manual transaction: it checks for an existing row with the
 * same key and inserts if there is none. Clear resets the fields, and the help button launches a
 * PDF path through Fun.run. The static connection and the p_ parameters must be set by main before
 * any OK press.
 */
package hr.obradex.os.os03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TipOS_AOP_Combo;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Os03p01_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
 	// database data
    public static String w_prghelp ="Os03p01_1";   
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";

    /**
     * Filled by main from the IniXml options, with "N/A" as the default value passed for each key.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
 	/**
 	 * Single connection opened in main and shared by the OK handler and ins_data; the
 	 * window-closing listener closes it.
 	 */
 	public static Connection con ;
 	
 	// sistemski parametri 
	 public static   String p_poduzece ="0";
	 public static   String p_nivo ="0";
	 public static   String p_skladiste ="0";
	 public static   String p_trgovina ="0";
	 public static   String p_godina ="0";
	 public static   String p_status ="0";
	 public static   String p_operater = "";
	 
 	
	//programling variables
	JLabel poruka ;
	public String werrmsg = "";
	public JFormattedTextField w_sifgrup;
	public JFormattedTextField w_nazgrup;
	public JFormattedTextField w_vjektr;
	public JFormattedTextField w_gstopa;
	public JFormattedTextField w_mstopa;
	public JFormattedTextField w_gstopai;
	public JFormattedTextField w_mstopai;
	public JFormattedTextField w_aop;
	
	static int w_konto8 = 0;
 	
	
	
	public Os03p01_1() throws ParseException  {
	    super.setTitle("Unos amortizacionih grupa");
	    setSize(550, 470);
	    Fun.center(this);
	    
	    // number format za cjelobrojna polja
	    cijeli_brojevi = NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false); 
 
	    
	    // Code and lifetime use the whole-number pattern "##0"; a single "##0.000" format below is
	    // shared by all four rate fields, giving three decimals.
	    DecimalFormat f_sifgrup  = new DecimalFormat  ( "##0"  );
 
	    // Forty '*' positions accept any character, and the field text is padded to the mask
	    // length, so every read of this field uses trim().
	    MaskFormatter f_nazgrup = new MaskFormatter("****************************************");
 
	    DecimalFormat f_vjektr  = new DecimalFormat  ( "##0"  );
 
	    DecimalFormat f_gstopa   = new DecimalFormat  ( "##0.000"   );
 
	    // Three-character mask; its start value of three spaces trims to empty, which ctrl_all
	    // rejects until a code is entered.
	    MaskFormatter f_aop = new MaskFormatter("***");

	    
		w_sifgrup   = new JFormattedTextField(f_sifgrup);
		w_nazgrup   = new JFormattedTextField(f_nazgrup);
		w_vjektr   = new JFormattedTextField(f_vjektr);
		w_gstopa   = new JFormattedTextField(f_gstopa);
		w_mstopa   = new JFormattedTextField(f_gstopa);
		w_gstopai   = new JFormattedTextField(f_gstopa);
		w_mstopai   = new JFormattedTextField(f_gstopa);
		w_aop   = new JFormattedTextField(f_aop);

		// Same start values as clear_data, so the form opens in the state Clear leaves it in.
		w_sifgrup.setValue(new Integer(0));
		w_nazgrup.setValue(new String(""));
		w_vjektr.setValue(new Integer(0));
		w_gstopa.setValue(new Double(0));
		w_mstopa.setValue(new Double(0));
		w_gstopai.setValue(new Double(0));
		w_mstopai.setValue(new Double(0));
		w_aop.setValue(new String("   "));
		
		// Receives the w_aop field and 25; the layout places it 20 pixels to the right of w_aop,
		// centred on the same line.
		TipOS_AOP_Combo Caop = new TipOS_AOP_Combo(w_aop,25);
 

	    
	    
	    // labele 
		JLabel l_sifgrup = new JLabel(Fun.Convert("Šifra "));
		JLabel l_nazgrup = new JLabel(Fun.Convert("Naziv "));
		JLabel l_vjektr = new JLabel(Fun.Convert("Vjek trajanja"));
		JLabel l_gstopa = new JLabel(Fun.Convert("Godišnja stopa"));
		JLabel l_mstopa = new JLabel(Fun.Convert("Mjesečna stopa"));
		JLabel l_gstopai = new JLabel(Fun.Convert("God. interna stopa"));
		JLabel l_mstopai = new JLabel(Fun.Convert("Mjes. interna stopa"));
		JLabel l_aop = new JLabel(Fun.Convert("AOP oznaka"));



	    //merge labels and textfields
		l_sifgrup.setLabelFor(w_sifgrup);
		l_nazgrup.setLabelFor(w_nazgrup);
		l_vjektr.setLabelFor(w_vjektr);
		l_gstopa.setLabelFor(w_gstopa);
		l_mstopa.setLabelFor(w_mstopa);
		l_gstopai.setLabelFor(w_gstopai);
		l_mstopai.setLabelFor(w_mstopai);
		l_aop.setLabelFor(w_aop);



		 //   tool tips texts  
		w_sifgrup.setToolTipText(Fun.Convert("Šifra grupe")); 
		w_nazgrup.setToolTipText(Fun.Convert("Naziv grupe")); 
		w_vjektr.setToolTipText(Fun.Convert("Vjek trajanja")); 
		w_gstopa.setToolTipText(Fun.Convert("Godišnja stopa")); 
		w_mstopa.setToolTipText(Fun.Convert("Mjesečna stopa")); 
		w_gstopai.setToolTipText(Fun.Convert("Godišnja interna stopa")); 
		w_mstopai.setToolTipText(Fun.Convert("Mjesečna interna stopa")); 
		w_aop.setToolTipText(Fun.Convert("AOP oznaka dugotrajne imovine")); 


		
		w_sifgrup.setColumns(2);
		w_nazgrup.setColumns(20);
		w_vjektr.setColumns(2);
		w_gstopa.setColumns(4);
		w_mstopa.setColumns(4);
		w_gstopai.setColumns(4);
		w_mstopai.setColumns(4);
		w_aop.setColumns(3);
 
		//initial focus !!!!    
		w_sifgrup.requestFocus();
		
		
		//  controls for messages to user 		
	    poruka  = new JLabel(" "); 
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.green.darker());
 
 
		//  buttons 
	    JPanel textControlsPane = new JPanel();
	    final JButton wok     = new JButton("OK");
 	    final JButton wcancel     = new JButton(Fun.Convert("Clear"));
	    final JButton whelp     = new JButton(Fun.Convert("Pomo}"));
	    wok.setMnemonic(KeyEvent.VK_O);
 	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);
  
		// funkcija gumba OK 
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                 // Clears the old message and, if validation passes, turns off autocommit; a false
                 // result from ins_data becomes an exception, so one catch path handles both SQL
                 // errors and duplicates by rolling back and showing a dialog. Example: code 5
                 // already exists, so ins_data shows the red message and returns false, then the
                 // exception leads to rollback and the dialog.
                 poruka.setText(" ");
				if (ctrl_all()) 
				 {
				 
					 try {
						con.setAutoCommit(false); 
						 if ( !ins_data() ) throw new Exception( " Greska kod dodavanja !!") ;  
			 	         con.commit();
					  }
					  catch (Exception sqle) {
						  try {
							  con.rollback() ;
							  con.setAutoCommit(true) ;
							  System.out.println("rollback");
			                  Fun.ErrDialog(null,sqle.getLocalizedMessage());
			                  
						  }  
						  catch (Exception e1) {}
					  }
					  // Restores autocommit after the success path as well; the catch block
					  // already did this on failure.
					  try {		  con.setAutoCommit(true) ;  } catch (Exception e1) {}
				 
                    // Runs after every press that passes ctrl_all, whether the insert was
                    // committed or rolled back; it does not run when validation fails.
                    Os03p01.pomrefresh() ;
				 }  
				
			   } 
		});

		
// funkcija gumba Cancel 
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets only the input fields; the status text and its colour stay as they were.
				clear_data();
			}
		});

 

		// funkcija gumba HELP 
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent a) {
		        // Passes the PDF path as a one-element array; any exception from Fun.run is only
		        // printed.
		        String ppp [] = new String[ 1 ];
		        ppp [0] = helpDirectory + "/" + w_prghelp + ".pdf" ;
		         try {
			         Fun.run(ppp);
				} 
		        catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// end help button  
   
   
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
	    // form layout 
		String[] constraints = { "l_sifgrup.top=form.top+30",     "l_sifgrup.left=form.left+20",
				                 "w_sifgrup.top=l_sifgrup.top",   "w_sifgrup.left=l_sifgrup.right+90",
				                 "l_nazgrup.top=l_sifgrup.bottom+20",     "l_nazgrup.left=form.left+20",
								 "w_nazgrup.top=l_nazgrup.top",   "w_nazgrup.left=w_sifgrup.left",
                                 "l_vjektr.top=l_nazgrup.bottom+20",     "l_vjektr.left=form.left+20",
 								 "w_vjektr.top=l_vjektr.top",   "w_vjektr.left=w_sifgrup.left",
								 "l_gstopa.top=l_vjektr.bottom+20",     "l_gstopa.left=form.left+20",
								 "w_gstopa.top=l_gstopa.top",   "w_gstopa.left=w_sifgrup.left",
								 "l_mstopa.top=l_gstopa.bottom+20",     "l_mstopa.left=form.left+20",
								 "w_mstopa.top=l_mstopa.top",   "w_mstopa.left=w_sifgrup.left",
								 "l_gstopai.top=l_mstopa.bottom+20",     "l_gstopai.left=form.left+20",
								 "w_gstopai.top=l_gstopai.top",   "w_gstopai.left=w_sifgrup.left",
								 "l_mstopai.top=l_gstopai.bottom+20",     "l_mstopai.left=form.left+20",
								 "w_mstopai.top=l_mstopai.top",   "w_mstopai.left=w_sifgrup.left",
								 "l_aop.top=l_mstopai.bottom+20",     "l_aop.left=form.left+20",
								 "w_aop.top=l_aop.top",   "w_aop.left=w_sifgrup.left",
								 "Caop.vcenter=w_aop.vcenter",   "Caop.left=w_aop.right+20",
								 "por.bottom=wcancel.top-4",     "por.hcenter=form.hcenter",
								 "wok.bottom=form.bottom-8",      "wok.right=form.hcenter-20",
								 "wcancel.bottom=wok.bottom",   "wcancel.top=wok.top",   "wcancel.left=wok.right+4",
								 "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"
				};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		mfm.setDebug(true);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
 	     
 

 	    // These string names must match the names used in the constraints above, or the layout
 	    // cannot place the component.
 	    textControlsPane.add("l_sifgrup", l_sifgrup);
		textControlsPane.add("w_sifgrup", w_sifgrup);
 	    textControlsPane.add("l_nazgrup", l_nazgrup);
		textControlsPane.add("w_nazgrup", w_nazgrup);
 	    textControlsPane.add("l_vjektr", l_vjektr);
		textControlsPane.add("w_vjektr", w_vjektr);
 	    textControlsPane.add("l_gstopa", l_gstopa);
		textControlsPane.add("w_gstopa", w_gstopa);
 	    textControlsPane.add("l_mstopa", l_mstopa);
		textControlsPane.add("w_mstopa", w_mstopa);
 	    textControlsPane.add("l_gstopai", l_gstopai);
		textControlsPane.add("w_gstopai", w_gstopai);
 	    textControlsPane.add("l_mstopai", l_mstopai);
		textControlsPane.add("w_mstopai", w_mstopai);
 	    textControlsPane.add("l_aop", l_aop);
		textControlsPane.add("w_aop", w_aop);
		textControlsPane.add("Caop", Caop);
		
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		
		setContentPane(textControlsPane);
	}

	/**
	 * Left empty because each button registers its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	

	
	// funkcija za ciscenje podataka 
	private boolean clear_data()  {
			w_sifgrup.setValue(new Integer(0));
			w_nazgrup.setValue(new String(""));
			w_vjektr.setValue(new Integer(0));
			w_gstopa.setValue(new Double(0));
			w_mstopa.setValue(new Double(0));
			w_gstopai.setValue(new Double(0));
			w_mstopai.setValue(new Double(0));
			w_aop.setValue(new String("   "));
 			w_sifgrup.requestFocus();
		return true;
   }
	 
	// funkcije control  
	private boolean ctrl_all() {
		// kontrola šifre 
          if (Integer.parseInt(w_sifgrup.getText().trim()) == 0) { 
              w_sifgrup.requestFocus();
              poruka.setText(Fun.Convert("Unos šifre grupe je obavezan ! "));
              return false;
          }
          // kontrola naziva
          else if (w_nazgrup.getText().trim().length()==0) {
                w_nazgrup.requestFocus();
                poruka.setText(Fun.Convert("Unos naziva grupe je obavezan ! "));
                return false;
          }
          //  vjek trajanja
          else if (Integer.parseInt(w_vjektr.getText().trim()) == 0)
          { 
            w_vjektr.requestFocus();
            poruka.setText(Fun.Convert("Unos vjeka trajanja je obavezan ! "));
            return false;
          }
          // AOP oznaka 
          else if (w_aop.getText().trim().compareTo("") == 0) 
          {
            w_aop.requestFocus();
            poruka.setText(Fun.Convert("Unos AOP oznake dugotrajne imovine je obavezan ! "));
            return false;
          }
		return true;
     }
	 
	// funkcija za azuriranje podataka  
	private boolean ins_data() {
		try {
						PreparedStatement stmt = con
							 .prepareStatement("insert into tamog ( poduzece , godina , oj , sifgrup  , nazgrup  , vjektr   , gstopa   , mstopa   , gstopai  , mstopai  , sifaop   ) values (?,?,?,?,?, ?,?,?,?,?, ?)");

                // provjera jel postoji sifra u master datoteci  
                   String sql = "select * from tamog where      poduzece = ?" 
			                           + " and godina =   ?" 
	                 		           + " and oj =   ?"
		                                + " and  sifgrup   = ?"  ;   

		            PreparedStatement stmt_read = con.prepareStatement(sql);
		            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		            stmt_read.setInt(2, Integer.parseInt(p_godina));
		            stmt_read.setInt(3, Integer.parseInt(p_trgovina));
		            stmt_read.setInt(4, Integer.parseInt(w_sifgrup.getText().trim()));
		            ResultSet rs = stmt_read.executeQuery();
		            // Any returned row counts as a duplicate; stmt is prepared but not used on
		            // this path.
		            if (rs.next()) {
		                poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert("Šifra ve} postoji !! "));
		                stmt_read.close();
		                return false;
		            }
                    // unos nove grupe  
		            stmt.setInt(1, Integer.parseInt(p_poduzece));  
		            stmt.setInt(2, Integer.parseInt(p_godina) );
		            stmt.setInt(3, Integer.parseInt(p_trgovina));
		 	        stmt.setInt(4, Integer.parseInt(w_sifgrup.getText().trim()));
		 	        stmt.setString(5, w_nazgrup.getText().trim());     
		 	        stmt.setInt(6, Integer.parseInt(w_vjektr.getText().trim()));
		 	        // Rates are parsed from the displayed field text with MyDouble.parseDouble,
		 	        // not taken from the field's value object.
		 	        stmt.setDouble(7, MyDouble.parseDouble(w_gstopa.getText().trim()));
		 	        stmt.setDouble(8, MyDouble.parseDouble(w_mstopa.getText().trim()));
		 	        stmt.setDouble(9, MyDouble.parseDouble(w_gstopai.getText().trim()));
		 	        stmt.setDouble(10, MyDouble.parseDouble(w_mstopai.getText().trim()));
		 	        stmt.setString(11, w_aop.getText().trim());     
  	                stmt.executeUpdate();
	                stmt.close();
		            poruka.setForeground(Color.green.darker());
	                poruka.setText("Podaci dodani");
	                stmt_read.close();
		            // Clears the inputs for the next entry while keeping the "Podaci dodani"
		            // message visible.
		            clear_data();
             return true ;        
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
        }
	}


	/**
	 * Reads exactly seven positional arguments, so fewer than seven stops startup with an array
	 * index exception before any window opens.
	 */
	public static void main(String[] args) throws ParseException {
		

		// po tom redoslijedu mu šalje parametre !!
		// dbProperties =  poduzece , nivo , skladiste , trgovina , godina , status , operater 
		  p_poduzece  = args [ 0 ]  ;
		  p_nivo  = args [ 1 ]  ;
		  p_skladiste  = args [ 2 ]  ;
		  p_trgovina  = args [ 3 ]  ;
		  p_godina  = args [ 4 ]  ;
		  p_status  = args [ 5 ]  ;
		  p_operater  = args [ 6 ]  ;
		
 	   
 	     // A loading failure is only printed, and startup continues to the option lookups below.
 	     try {  IniXml.IniXml(); }
 	     catch (Exception ep) {
 	     ep.printStackTrace();
 	     }
		
 	     helpDirectory =  IniXml.opcije.get("helpDirectory","N/A");
 	     databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
 	     pdfDirectory =  IniXml.opcije.get("pdfDirectory","N/A");
 	     acrobatpath =  IniXml.opcije.get("acrobatpath","N/A");
 	     
	     dbDriver = IniXml.opcije.get("dbDriver","N/A");
 	     dbUrl    = IniXml.opcije.get("dbUrl"   ,"N/A");
 	     dbUser   = IniXml.opcije.get("dbUser"  ,"N/A");
 	     dbPassword = IniXml.opcije.get("dbPassword","N/A");
		
			// Loads the driver class by name, then connects; on failure it shows the error and
			// returns before any frame is built.
			try {
			 String databaseDriverName = dbDriver;
			 Class.forName(databaseDriverName).newInstance();
			 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				Fun.ErrDialog(null,sqle.getLocalizedMessage());
				return;
			}
		 
		// The frame is built only after con is open, because the OK handler uses con directly.
		JFrame frame = new Os03p01_1();
		frame.addWindowListener(new WindowAdapter() {
			// Closing the window closes the shared connection; any error is only printed.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

		});
		
 		frame.setVisible(true);
	} 	 

}
