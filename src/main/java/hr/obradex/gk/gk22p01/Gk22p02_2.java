/*
 * Opens a form for editing one existing tizvor row, picked out by company, source code and start
 * date, all passed in the argument array. The constructor reads connection settings through
 * IniXml, opens its own JDBC connection and fills the fields from the arguments. It then re-reads
 * the row to take its stored end date and name. Pressing OK runs ctrl_izv, which checks the inputs
 * and uses con_izv and con_grupa to confirm that the row and the group exist; only then does
 * upd_izv write end date, group and name back. The connection lives in con for the frame's
 * lifetime and is closed when the window closes.
 */
package hr.obradex.gk.gk22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tgrupagk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk22p02_2 extends MyJFrame implements ActionListener {

/**
 * Integer format with grouping off, so code 12345 shows as "12345" rather than "12,345". Later
 * checks compare this text with "0", count its characters and bind it as the query key, so
 * separators would break them.
 */
private NumberFormat cijeli_brojevi;
					/**
					 * Base name of the help PDF; the help button opens helpDirectory + "/" + this
					 * + ".pdf".
					 */
					String                w_prghelp             = "Gk22p02_2";
					
					String	helpDirectory     = "";
					String	databaseDirectory = "";
					String	sNameOfPdf        = "";
				    String	acrobatpath       = "";
				    String	pdfDirectory      = "";
				    String	dbDriver          = "";
				    String	dbUrl             = "";
				    String	dbUser            = "";
				    String	dbPassword        = "";
				    String	dateFormat        = "";
	
	/**
	 * Shared by every query in the form and opened once in the constructor. If opening fails it
	 * stays null, and each later query throws into its own catch block.
	 */
	Connection con;
		int wbrojac=0;
		public Gk22p02 parent;
		
	/**
	 * Status line under the fields: red for validation or lookup failures, darker green after a
	 * successful update.
	 */
	protected JLabel      poruka;
//parametarske varijable
	public String                w_poduzece            = "0";
	public String                w_nivo                = "0";
	public String                w_skladiste           = "0";
	public String                w_trgovina            = "0";
	public String                w_godina              = "0";
	public String  				 w_status              = "0";
	public String                w_operater            = "" ;
//polja
	public JFormattedTextField   w_sifizv;
	public JFormattedTextField   w_nazizv;
	public JFormattedTextField   w_datum_vazenja;
	public JFormattedTextField   w_datum_vazenja_kraj;
	public JFormattedTextField   w_grupa;



	 JButton                     wok                   = null;


	/**
	 * Expects at least 11 arguments. Elements 0 to 6 fill the parameter fields, 7 is the source
	 * code, 8 and 9 are the start and end dates as text in the configured dateFormat, and 10 is
	 * the group code.
	 */
	public Gk22p02_2 ( final String[] args, Gk22p02 prnt ) throws ParseException {
			super.setTitle("Mijenjanje izvora");												
			setSize(600, 400);
			parent = prnt;
			
			w_poduzece            = args[0];
			w_nivo                = args[1];
			w_skladiste           = args[2];
			w_trgovina            = args[3];
			w_godina              = args[4];
			w_status              = args[5];
			w_operater            = args[6];
			
			// Closes the shared connection when the window closes. If the connection was never
			// opened, the resulting exception is only printed.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
	            	try {
	                	con.close();
		    			}catch (Exception sqle){
		    			sqle.printStackTrace();
		    			System.out.println(sqle.getMessage());
					}   
				}
			});
			
			// Loads the settings; each one below is read with "N/A" as its fallback value.
			try {
				IniXml.IniXml();
				}
				catch(Exception ep){
				ep.printStackTrace();
				}
			helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver           = IniXml.opcije.get("dbDriver","N/A");
			dbUrl              = IniXml.opcije.get("dbUrl","N/A");
			dbUser             = IniXml.opcije.get("dbUser","N/A");
			dbPassword         = IniXml.opcije.get("dbPassword","N/A");
			dateFormat         = IniXml.opcije.get("dateFormat","N/A");		
				try {
					String databaseDriverName = dbDriver;
					// Loads the configured JDBC driver class before asking DriverManager for a
					// connection; any failure here leaves con null.
					Class.forName(databaseDriverName).newInstance();
					
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			    }
			    catch (Exception sqle){
				      sqle.printStackTrace();
				      System.out.println(sqle.getMessage());
				    }  
			cijeli_brojevi = NumberFormat.getIntegerInstance();
			cijeli_brojevi.setGroupingUsed(false);
					
					
			// Group codes are whole numbers, so the pattern "0" shows them without decimals or
			// grouping.
			final DecimalFormat status = new DecimalFormat("0");

			//Create the fields and their labels
			w_sifizv              = new JFormattedTextField(cijeli_brojevi);
			w_nazizv              = new JFormattedTextField();
			w_datum_vazenja       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datum_vazenja.setValue(new Date());
			w_datum_vazenja_kraj  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_grupa               = new JFormattedTextField(status);
			// Combo for choosing a group, bound to the w_grupa field and limited to the current
			// company.
			Tgrupagk_Combo Csifgru= new Tgrupagk_Combo(w_grupa,25, w_poduzece);
			
			JLabel l_sifpor       = new JLabel(Fun.Convert("[ifra izvora : "));
			JLabel l_nazpor       = new JLabel(Fun.Convert("Naziv izvora : "));
			JLabel l_datum_vazenja       = new JLabel(Fun.Convert("Pocetak va`enja : "));
			JLabel l_datum_vazenja_kraj  = new JLabel(Fun.Convert("Kraj va`enja : "));
			JLabel l_status       = new JLabel(Fun.Convert("Grupa : "));

			l_sifpor.setLabelFor(w_sifizv);
			l_nazpor.setLabelFor(w_nazizv);
			l_datum_vazenja.setLabelFor(w_datum_vazenja);
			l_datum_vazenja_kraj.setLabelFor(w_datum_vazenja_kraj);
			l_status.setLabelFor(w_grupa);


			w_sifizv.setToolTipText( Fun.Convert("[ifra izvora"));
			w_nazizv.setToolTipText( Fun.Convert("Naziv izvora"));
			w_datum_vazenja.setToolTipText( Fun.Convert("Datum po~etka va`enja"));
			w_datum_vazenja_kraj.setToolTipText( Fun.Convert("Datum prestanka va`enja"));
			w_grupa.setToolTipText( Fun.Convert("Grupa"));


										// A non-numeric args[7] throws NumberFormatException out
										// of the constructor.
										w_sifizv.setValue(new Integer(Integer.parseInt(args[7]))); 
		SimpleDateFormat fp = new SimpleDateFormat(dateFormat);
		// The ParsePosition form of parse returns null on bad input instead of throwing, so an
		// unparsable date simply clears its field.
		ParsePosition pos = new ParsePosition(0);
		Date prop = fp.parse(args[8],pos);
										
							w_datum_vazenja.setValue(prop);
		// The first parse moved the index past the start date; resetting it makes the second parse
		// begin at the start of args[9].
		pos.setIndex(0);
		prop = fp.parse(args[9],pos);
										
							w_datum_vazenja_kraj.setValue(prop);
										w_grupa.setValue(
										new Integer(args[10]) );

			poruka = new JLabel(" ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);

		// Rewrites the displayed start date into the yyyy-MM-dd form the query binds. It assumes
		// the text has a two-digit day at 0-1, a two-digit month at 3-4 and the year from 6 on, so
		// DD.MM.YYYY becomes YYYY-MM-DD. Shorter text throws into the catch below.
		try {
			String ddd1 = w_datum_vazenja.getText();
	   		String dday1 = ddd1.substring(0, 2);
			String dmonth1 = ddd1.substring(3, 5);
			String dyear1 = ddd1.substring(6);
			String novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
			
					String sql = 
					  " select  t1.sifizvor    ,  " + 
					  "         t1.nazizvor    ,  " + 
					  "         t1.datumod     ,  " + 
					  "         t1.datumdo     ,  " + 
					  "         t1.grupa          " + 
					  " from  tizvor  t1       " + 
					  " where  poduzece = ?   and  sifizvor = ?   and  datumod  = ?";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece);
					stmt_read.setString(2, w_sifizv.getText());
					stmt_read.setString(3, novi_datum1);
					ResultSet rs = stmt_read.executeQuery();
					

					if(rs.next()){
							try {
									SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
							   		// datumdo is read as text and parsed as yyyy-MM-dd. If that
							   		// fails (for example when the column is empty), the field is
							   		// replaced by a new blank one, and because layout happens
							   		// later the blank one is what appears.
							   		w_datum_vazenja_kraj.setValue(datpom.parse(rs.getString("datumdo")));							
									}catch	  (Exception sqlf){
									w_datum_vazenja_kraj  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
									}
										w_nazizv.setValue(Fun.myGetString( rs, "nazizvor").trim());																

									}else  {
											poruka.setForeground(Color.red);
											poruka.setText( Fun.Convert("Podaci misteriozno nestali"));
											}

					rs.close();
					stmt_read.close();	
	
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return ;
			}
			
			w_sifizv.setColumns(5);
			w_nazizv.setColumns(35);
			w_datum_vazenja.setColumns(8);
			w_datum_vazenja_kraj.setColumns(8);
			w_grupa.setColumns(2);

			// Code and start date identify the row for both con_izv and the update's where clause,
			// so they are shown read-only.
			w_sifizv.setEditable(false);
			w_datum_vazenja.setEditable(false);

			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			//Lay out the text controls and the labels.
			JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			textControlsPane.setLayout(gridbag);
	
			//w_sifizv
			c.anchor = GridBagConstraints.EAST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifpor, c);
			textControlsPane.add(l_sifpor);
			//Csifgru
		
			c.gridx = 1;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Csifgru, c);
			textControlsPane.add(Csifgru);
						
										
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_nazpor, c);
			textControlsPane.add(l_nazpor);

			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_datum_vazenja, c);
			textControlsPane.add(l_datum_vazenja);

			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_datum_vazenja_kraj, c);
			textControlsPane.add(l_datum_vazenja_kraj);

			c.gridx = 0;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_status, c);
			textControlsPane.add(l_status);

			// Input fields in column 1 are left-aligned, unlike the right-aligned labels in column
			// 0.
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifizv, c);
			textControlsPane.add(w_sifizv);

			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_nazizv, c);
			textControlsPane.add(w_nazizv);

			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datum_vazenja, c);
			textControlsPane.add(w_datum_vazenja);

			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datum_vazenja_kraj, c);
			textControlsPane.add(w_datum_vazenja_kraj);

			c.gridx = 1;
			c.gridy = 4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_grupa, c);
			textControlsPane.add(w_grupa);


			// The message spans all columns on a row below the form rows.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 14;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);

			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)
			));

			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);

			leftPane.add(textControlsPane);
	
			JPanel p = new JPanel();
			wok     = new JButton("OK");
			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton whelp   = new JButton(Fun.Convert("Pomo}"));
	
			wok.setMnemonic('O');
			wcancel.setMnemonic('C');
			whelp.setMnemonic('H');

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the previous message before validating. Some failure paths set only the
				// text, so they keep whatever color was set last.
				poruka.setText(" ");
						
				// on failure ctrl_izv sets the message itself
				if (ctrl_izv()){	
					// The success message and list refresh happen only when the update changed a
					// row; otherwise a red message says nothing was changed.
					if (upd_izv()) {
						Gk22p02.pomrefresh();
						poruka.setForeground(Color.green.darker());
						poruka.setText( Fun.Convert("Podaci promijenjeni !"));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText("Podaci nisu promijenjeni !");
					}
				}
				}
		});

	wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			}
	});

	whelp.addActionListener(new ActionListener() {     
		  public void actionPerformed( ActionEvent A ){	
		// Builds a one-element argument array holding the help PDF path and passes it to Fun.run.
		String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};  
			try {
				Fun.run(ppp);
				}
				catch(Exception e){
				e.printStackTrace();}
			}  
		}
	);

		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box= new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);
		}
	public void actionPerformed(ActionEvent e) {
		}




/** Provjerava izvor             */
private boolean ctrl_izv(){
							// Checks run in a fixed order and stop at the first failure, moving
							// focus to the offending field. Code rules come first, then whether
							// the row exists, then the group rules, then whether the group exists.
							if( w_sifizv.getText().trim().length() == 0 ) {
							w_sifizv.requestFocus();
							poruka.setText( Fun.Convert("Unos {ifre izvora je obavezan"));
							return false;
							}
							// The no-grouping formatter makes a zero code read exactly "0", so
							// this string comparison catches it.
							if( w_sifizv.getText().trim().compareTo("0") == 0 ) {
							w_sifizv.requestFocus();
							poruka.setText( Fun.Convert("[ifra izvora ne mo`e biti 0 !"));
							return false;
							}

							if( w_sifizv.getText().trim().length() > 5) {
							w_sifizv.requestFocus();
							poruka.setText( Fun.Convert("[ifra izvora smije imati najvi{e 5 znamenki"));
							return false;
							}

							// con_izv sets its own message when the row is missing. On an SQL
							// exception it sets none, and the previous message stays.
							if (!con_izv()) {
								w_sifizv.requestFocus();
								return false;
							}

							if( w_datum_vazenja.getText().trim().length() == 0 ) {
							w_datum_vazenja.requestFocus();
							poruka.setText( Fun.Convert("Datum po\u010detka va\u017eenja izvora je obavezan"));
							return false;
							}
							if( w_grupa.getText().trim().length() == 0 ) {
							w_grupa.requestFocus();
							poruka.setText( Fun.Convert("Unos {ifre grupe je obavezan"));
							return false;
							}
							if( w_grupa.getText().trim().compareTo("0") == 0 ) {
							w_grupa.requestFocus();
							poruka.setText( Fun.Convert("[ifra grupe ne mo`e biti 0 !"));
							return false;
							}

							// Group codes may have at most four characters, so 1234 passes and
							// 12345 is rejected.
							if( w_grupa.getText().trim().length() > 4) {
							w_grupa.requestFocus();
							poruka.setText( Fun.Convert("[ifra grupe smije imati najvi{e 4 znamenke"));
							return false;
							}

							if (!con_grupa()) {
								w_grupa.requestFocus();
								return false;
							}
	return true;
	}

/** Provjerava grupu             */
private boolean con_grupa() {
					// Succeeds only if the current company has a tgrupa row with this group code;
					// the code is bound as text.
					try{
					String sql = 
					  " select poduzece   " + 
					  " from tgrupa    " + 
					  " where poduzece = ?   and sifgru   = ?";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece);
					stmt_read.setString(2, w_grupa.getText());
					ResultSet rs = stmt_read.executeQuery();

					if(!rs.next()) {
					poruka.setForeground(Color.red);
					poruka.setText( Fun.Convert("Ne postoji grupa sa tom {ifrom"));
					rs.close();
					stmt_read.close();
					return false;
					}
					rs.close();
					stmt_read.close();
					}catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
					}
	return true;
	}

/** Provjerava tizvor             */
private boolean con_izv(){
					// Compares the stored start date, formatted with the pattern dd/MM/yyyy,
					// against the field text. A match therefore needs the displayed text in
					// exactly that form.
					try{
					String sql = 
					  " select  poduzece   " + 
					  " from  tizvor    " + 
					  " where  poduzece = ?   and  sifizvor = ?   and  to_char(datumod,'dd/MM/yyyy') = ?";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece);
					stmt_read.setString(2, w_sifizv.getText());
					stmt_read.setString(3, w_datum_vazenja.getText());
					ResultSet rs = stmt_read.executeQuery();
					

					if(!rs.next()) {
					poruka.setForeground(Color.red);
					poruka.setText( Fun.Convert("Ne postoji izvor sa tim datumom va\u017eenja"));
					rs.close();
					stmt_read.close();
					return false;
					}
					rs.close();
					stmt_read.close();
					}catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
					}
	return true;
	}

/** Mijenja Tizvor               */
private boolean upd_izv() {
					// Stays "" if the start date text cannot be split below, and is then bound as
					// the empty string in the where clause.
					String novi_datum3="";
					try {
							try {
								String ddd = w_datum_vazenja.getText();
								String dday = ddd.substring(0, 2);
								String dmonth = ddd.substring(3, 5);
								String dyear = ddd.substring(6);
								novi_datum3 = dyear+"-"+dmonth+"-"+dday;
								}catch	  (Exception sqlf){
									System.out.println(sqlf);
								}	

					PreparedStatement stmt = con.prepareStatement(
					" update tizvor     " +
					"       set datumdo         =  ? ,       " +
					"       grupa           =  ? ,       " +
					"       nazizvor        =  ?    "  + 
					" where poduzece        =     ? "   + 
					"   and sifizvor        =     ?  "   + 
					"   and datumod         =     ?");
					
					try {
							// An empty end date binds SQL NULL, which clears datumdo; otherwise
							// the text is rearranged to YYYY-MM-DD for java.sql.Date.valueOf.
							// Conversion errors are only printed.
							if( w_datum_vazenja_kraj.getText().trim().compareTo("") == 0 ) {
							stmt.setDate(1, null);
							 }else {
							String ddd = w_datum_vazenja_kraj.getText();
							String dday = ddd.substring(0, 2);
							String dmonth = ddd.substring(3, 5);
							String dyear = ddd.substring(6);
							String novi_datum1 = dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(1, java.sql.Date.valueOf(novi_datum1));
							}
						}catch	  (Exception sqlf){
						System.out.println(sqlf);
						}

						// A group text that is not an integer throws NumberFormatException, which
						// the outer catch turns into false.
						stmt.setInt(2, Integer.parseInt(w_grupa.getText()));
						stmt.setString(3, w_nazizv.getText().trim());
						stmt.setString(4, w_poduzece);
						stmt.setString(5, w_sifizv.getText());
						stmt.setString(6, novi_datum3);

						// Zero affected rows means no row matched company, code and start date, so
						// the caller shows the "not changed" message.
						if (stmt.executeUpdate() == 0) {
							stmt.close();
							return false;
						}
						// After a successful update, the editable fields and OK are disabled, so
						// the same form cannot be submitted twice.
						w_nazizv.setEnabled(false);
						w_datum_vazenja_kraj.setEnabled(false);
						w_grupa.setEnabled(false);
						wok.setEnabled(false);

						stmt.close();
					


		    
	    	}catch (Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    	return false;
	    	}
	return true;
	} 

 /**
  * Takes the parent frame as a second parameter, so it is called from other code rather than used
  * as the JVM entry point. It builds the form with the same argument layout as the constructor and
  * shows it.
  */
 public static void main ( final String[] args, Gk22p02 prnt) throws ParseException {
// Kreira instancu klase i prozor joj je vidljiv
		    Gk22p02_2 frm = new Gk22p02_2(args, prnt);
			frm.setVisible(true);
			}

}
