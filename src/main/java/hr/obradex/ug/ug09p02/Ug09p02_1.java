/*
 * A Swing form that adds one row to tdopsat_ug, tying an hours-type code (sifvrsat) and a
 * contribution code (sifdop) to a difference amount (razlika) for the company in p_poduzece. main
 * copies seven positional arguments into static fields, reads settings through IniXml, opens the
 * single static JDBC connection and then builds and shows the frame. Pressing OK runs ctrl_all,
 * which checks the contribution code and looks up both codes. If those checks pass, ins_data runs
 * inside a manual transaction that is committed or rolled back, and Ug09p02.pomrefresh is called
 * afterwards. The label poruka reports each outcome, and closing the window closes the shared
 * connection.
 */
package hr.obradex.ug.ug09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdoprino_Combo;
import hr.obradex.util.Tvrsat_ComboUg;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug09p02_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the Pomoć button opens helpDirectory + "/" + this + ".pdf", so
	 * helpDirectory "/help" gives "/help/Ug09p02_1.pdf".
	 */
	public static  String w_prghelp     ="Ug09p02_1";
	/**
	 * These settings are filled by main from IniXml options, with "N/A" passed as the fallback for
	 * any missing key.
	 */
	public static String helpDirectory   ="";
	public static String databaseDirectory="";
	public static String sNameOfPdf      ="";
	public static String acrobatpath    = "";
	public static String pdfDirectory    = "";
	public static  String dbDriver       = "";
	public static  String dbUrl          = "";
	public static  String dbUser         = "";
	public static  String dbPassword     = ""; 
	/**
	 * Shared by ctrl_all, ins_data and the OK handler, which switches its autocommit. The
	 * window-closing listener closes it.
	 */
	public static Connection con  ;
	/**
	 * Set from command-line arguments 0 to 6 in main; until then each holds its initial literal.
	 * p_poduzece is parsed to an int for every query and is also handed to both combos.
	 */
	public static String       p_poduzece	="0";
	public static String       p_nivo     	="0";
	public static String       p_skladiste	="0";
	public static String       p_trgovina	="0";
	public static String       p_godina	  	="0";
	public static String       p_status		="0";
	public static String       p_operater	="";
	/**
	 * Status line: dark green for success, red for validation or duplicate errors.
	 */
	JLabel poruka;
	public String werrmsg = "" ;
	//---------------------------------------------------------------------
	public JFormattedTextField w_sifdop;
	public JFormattedTextField w_sifvrsat;
	public JFormattedTextField w_razlika;

	//--- first init entries 
	public Ug09p02_1(){
		// The combos below read p_poduzece while the form is built, so the static arguments must
		// be set before construction, as main does.
		super.setTitle("Unos doprinosa po satima");
		setSize(550,240);
		Fun.center(this);
		
		this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		this.cijeli_brojevi.setGroupingUsed(false);
		
		// "##0" shows whole numbers; "##0.000" shows three decimals, so 1.5 displays as 1.500.
		DecimalFormat     f_sifdop           	= new DecimalFormat("##0");
		DecimalFormat     f_razlika           	= new DecimalFormat("##0.000");
		w_sifdop  		= new JFormattedTextField( f_sifdop);
		w_sifvrsat  	= new JFormattedTextField( f_sifdop);
		w_razlika  		= new JFormattedTextField( f_razlika);
		// Zero is the "nothing entered" state; ctrl_all rejects a contribution code of 0.
		this.w_sifdop.setValue(new Integer(0));
		this.w_sifvrsat.setValue(new Integer(0));
		this.w_razlika.setValue(new Double(0.));
		// Each combo gets its code field, a width of 25 and the company code.
		Tvrsat_ComboUg  	Cvrsat   = new Tvrsat_ComboUg( w_sifvrsat, 25, p_poduzece);
		Tdoprino_Combo  	Cdoprino = new Tdoprino_Combo( w_sifdop,   25, p_poduzece);
		JLabel l_sifdop     = new JLabel(Fun.Convert("Šifra doprinosa"));
		JLabel l_sifvrsat   = new JLabel(Fun.Convert("Vrsta sati "));
		JLabel l_razlika    = new JLabel(Fun.Convert("Razlika doprinosa"));
	     
		l_sifdop.setLabelFor(w_sifdop);
		l_sifvrsat.setLabelFor(w_sifvrsat);
		l_razlika.setLabelFor(w_razlika);
		w_sifdop.setToolTipText(Fun.Convert("Šifra doprinosa"));
		w_sifvrsat.setToolTipText(Fun.Convert("Vrsta sati"));
		w_razlika.setToolTipText(Fun.Convert("Razlika doprinosa"));
		w_sifdop.setColumns(2);
		w_sifvrsat.setColumns(2);
		w_razlika.setColumns(4);
		w_sifvrsat.requestFocus();
      this.poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker() );
		//---- put control buttons 
		final JPanel textControlsPane = new JPanel();
		final JButton wok   = new JButton("OK");
		final JButton wcancel	= new JButton(Fun.Convert("Clear"));
		final JButton whelp	= new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		// The OK sequence is: clear the message, validate, insert in a transaction, restore
		// autocommit, then refresh.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if(ctrl_all()) {
					try {
						// Autocommit is turned off so the insert is committed or rolled back as
						// one unit.
						con.setAutoCommit(false);
						// A false result from ins_data, for example on a duplicate key, is turned
						// into an exception. Both duplicates and SQL failures therefore reach the
						// same rollback and error dialog.
						if(ins_data() == false)	throw new Exception(" Greska kod dodavanja !!");
						con.commit(); 
					}catch ( Exception sqle) {
				   	try {
					     con.rollback();
						  con.setAutoCommit(true);
					     System.out.println("rollback");
	    				 Fun.ErrDialog(null,sqle.getLocalizedMessage());
	    				}catch (Exception e1) { }		     	
					}
					// Autocommit is restored on both the success and the failure path.
					try {con.setAutoCommit(true);} catch (Exception e1) { }
					// This runs after every OK that passed ctrl_all, whether the insert was
					// committed or rolled back.
					Ug09p02.pomrefresh();
				}
			}
		});
		// Clear only resets the fields and focus; it does not touch the database or the message
		// label.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
		     public void actionPerformed(ActionEvent event) {
		     	  String[] ppp= new String[1];
		      	// Fun.run receives a one-element array holding the PDF path.
		      	ppp[0] =  ""+Ug09p02_1.helpDirectory+"/"+w_prghelp+".pdf";          
		          try {Fun.run(ppp);} catch(Exception e){e.printStackTrace();}
		         }
		     });
      JPanel por     = new JPanel();
      por.setLayout(new GridLayout());
   	por.add(poruka);
   	por.setPreferredSize(new Dimension(590, 20));
   
		// Each key names a component by the string used in the add calls below. The three rows sit
		// 10 px apart, the code fields start 20 px right of l_razlika, and the combos start 20 px
		// right of w_razlika. OK ends 20 px left of the horizontal centre, with Clear and Help
		// following 4 px apart.
		String[] constraints = { 
		      "l_sifvrsat.top=form.top+30"				, "l_sifvrsat.left=form.left+20",
		      "w_sifvrsat.top=l_sifvrsat.top"	   	, "w_sifvrsat.left=l_razlika.right+20",
		      "Cvrsat.top=l_sifvrsat.top"				, "Cvrsat.left=w_razlika.right+20",
		      "l_sifdop.top=l_sifvrsat.bottom+10"		, "l_sifdop.left=form.left+20",
		      "w_sifdop.top=l_sifdop.top"	   	   	, "w_sifdop.left=l_razlika.right+20",
		      "Cdoprino.top=l_sifdop.top"				, "Cdoprino.left=w_razlika.right+20",
		      "l_razlika.top=l_sifdop.bottom+10"	   , "l_razlika.left=form.left+20",
		      "w_razlika.top=l_razlika.top"	   	   , "w_razlika.left=l_razlika.right+20",
		      "por.bottom=wcancel.top-4"           ,"por.hcenter=form.hcenter",
		      "wok.bottom=form.bottom-8"				, "wok.right=form.hcenter-20",
		      "wcancel.bottom=wok.bottom"				, "wcancel.top=wok.top"       , "wcancel.left=wok.right+4",
		      "whelp.bottom=wcancel.bottom"			   , "whelp.top=wcancel.top"     , "whelp.left=wcancel.right+4"
		};
		XmFormLayout   mfm= new XmFormLayout(constraints); mfm.setDebug(false);
		textControlsPane.setLayout( mfm);
		textControlsPane.setPreferredSize( new Dimension(300, 300));

		
		// These names must match the names used in the constraint strings, or XmFormLayout cannot
		// place the component.
		textControlsPane.add("l_sifvrsat"     		,l_sifvrsat    );
		textControlsPane.add("w_sifvrsat"   	   	,w_sifvrsat    );
		textControlsPane.add("l_sifdop"     		,l_sifdop   );
		textControlsPane.add("w_sifdop"				,w_sifdop  );
		textControlsPane.add("l_razlika"   	 		,l_razlika  );
		textControlsPane.add("w_razlika"  	 		,w_razlika );
		textControlsPane.add("Cvrsat"         		,Cvrsat );
		textControlsPane.add("Cdoprino"         	,Cdoprino );
		textControlsPane.add("por"		         	,por      );
		textControlsPane.add("wcancel"	         	,wcancel   );
		textControlsPane.add("whelp"		       	,whelp	  );
		textControlsPane.add("wok"	  					,wok	  );
		this.setContentPane(textControlsPane);
  	}// first init ------------------

	/**************************************************************************
						1) e v e n t   h a n d l i n g
	**************************************************************************/
	public void  actionPerformed(ActionEvent e){	}
	/**************************************************************************
					2) c l e a r    a l l   d a t a 
	**************************************************************************/
	private boolean clear_data() {
		// Resets all three fields to zero and returns focus to the hours-type field; the result is
		// always true.
		this.w_sifdop.setValue(new Integer(0));
		this.w_sifvrsat.setValue(new Integer(0));
		this.w_razlika.setValue(new Double(0.));
		this.w_sifvrsat.requestFocus();
		return true;
	} // end clear_data()

	/**************************************************************************
					3) c o n t r o l    a l l    f i e l d s
	**************************************************************************/
	private boolean ctrl_all() {

	   // Integer.parseInt reads the displayed text, so a blank field throws NumberFormatException,
	   // which this method does not catch.
	   if (Integer.parseInt(w_sifdop.getText().trim()) == 0) {
			this.w_sifdop.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre doprinosa je obavezan ! "));
			return false;
		}
 	   // First lookup: the hours type must exist in tvrsat_ug for this company. If no row is
 	   // found, the method focuses a field, shows a red message and returns false.
 	   try {
 	   String sql = "select * from tvrsat_ug where "
 		         + "     poduzece = ?" 
    		    + " and  sifvrsat = ?";
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		   stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
		   ResultSet rs = stmt_read.executeQuery();
		   if(rs.next() == false){
				this.w_sifdop.requestFocus();
 				// Only the text is reset by the OK handler, so this red colour stays until
 				// ins_data succeeds and sets green again.
 				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Doprinos ne postoji ! "));
		   	rs.close(); stmt_read.close();			   	
				return false;
			}	
  		}catch ( Exception sqle) {
		 	sqle.printStackTrace();
		 	System.out.println(sqle.getMessage()); 
		}	
 	   // Second lookup: the contribution code must exist in tdoprino for this company.
 	   try {
 	   String sql = "select * from tdoprino where "
 		         + "     poduzece = ?" 
    		    + " and  sifdop   = ?";
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		   stmt_read.setInt(2, Integer.parseInt(w_sifdop.getText().trim()));
		   ResultSet rs = stmt_read.executeQuery();
		   if(rs.next() == false){
				w_sifdop.requestFocus();
 				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Doprinos ne postoji ! "));
		   	rs.close(); stmt_read.close();			   	
				return false;
			}	
		   rs.close(); stmt_read.close();			   	
  		}catch ( Exception sqle) {
		 	sqle.printStackTrace();
		 	System.out.println(sqle.getMessage()); 
		}	

		// Reached when neither lookup returned false.
		return true;
	} // end controll
	
	
	/**
	 * dodaj zapis u bazu tdopsat_ug  
	 */
	private boolean ins_data() { 
		// The insert is prepared first, but it runs only after the read below finds no row with
		// the same poduzece, sifvrsat and sifdop.
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tdopsat_ug ( "
					+ "   poduzece , " + "  sifvrsat , " +   "  sifdop   , " + "  razlika  ) "+								
		 			"values (?,?,?,?)");
 	   String sql = "select * from tdopsat_ug where "
		         + "     poduzece = ?" 
	   		    + " and  sifvrsat = ?"
	   		    + " and  sifdop   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifdop.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// An existing row shows a red message and returns false. The OK handler then rolls
			// back and also shows its generic error dialog.
			if(rs.next()==true){
					this.poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Doprinos po satu ve} postoji !! "));
					stmt_read.close();	
					return false;
			}
			
			// The code values are parsed from the field texts in the same way as in ctrl_all;
			// razlika is parsed by MyDouble.parseDouble.
			stmt.setInt( 1, Integer.parseInt(p_poduzece));
			stmt.setInt( 2, Integer.parseInt(w_sifvrsat.getText().trim()));
			stmt.setInt( 3, Integer.parseInt(w_sifdop.getText().trim()));
			stmt.setDouble( 4, MyDouble.parseDouble(w_razlika.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			// On success the message turns dark green and clear_data empties the form for the next
			// entry.
			this.poruka.setForeground(Color.green.darker());
			this.poruka.setText("Podaci dodani");
			stmt_read.close();	
			this.clear_data();
			return true ;			
		}catch (Exception sqle) {
		sqle.printStackTrace();
	   System.out.println(sqle.getMessage()); 
	   return false;
		}
	}  //********* ins_data() ***********************************	
 
	/**************************************************************************
								M a i n    P r o g r a m
	**************************************************************************/

	
	public static void main(String[]args) {
		// Arguments are positional; with fewer than seven, this throws
		// ArrayIndexOutOfBoundsException before any window appears.
		p_poduzece 		= args[0];
		p_nivo     		= args[1];
		p_skladiste		= args[2];
		p_trgovina		= args[3];
		p_godina  		= args[4];
		p_status			= args[5];
		p_operater		= args[6];
		
		// A failure while loading settings is only printed; the option reads below still run.
		try{
			IniXml.IniXml();	}
		catch (Exception ep){
			ep.printStackTrace();	}
		helpDirectory     = IniXml.opcije.get("helpDirectory",    "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"	  ,"N/A");
		acrobatpath		   = IniXml.opcije.get("acrobatpath",  "N/A");
		dbDriver	   		= IniXml.opcije.get("dbDriver",	  "N/A");
  		dbUrl	      		= IniXml.opcije.get("dbUrl"		  ,"N/A");
  		dbUser	     		= IniXml.opcije.get("dbUser"		  ,"N/A");
  		dbPassword	  		= IniXml.opcije.get("dbPassword"		  ,"N/A");
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by the name read from the settings. A failure here is
			// printed, and con then stays unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser ,dbPassword);
		}	catch ( Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage()); 
		}
		// The frame is built only after the statics above are assigned, because the constructor
		// passes p_poduzece to the combos.
		final JFrame frame = new Ug09p02_1();
 		// Closing the window closes the shared connection; an error while closing is printed.
 		frame.addWindowListener(new WindowAdapter() {
         	public void windowClosing(WindowEvent e){   
        	try {
        			con.close();
			}catch ( Exception sqle) {
		 		sqle.printStackTrace();
			 	System.out.println(sqle.getMessage()); 
			}
         	}});
 		frame.setVisible(true);
	}//main
	
	
	
}//public class Ug09p02_1
