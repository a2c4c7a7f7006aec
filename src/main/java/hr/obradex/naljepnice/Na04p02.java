/*
 * A Swing form gathers a label code and an A4 sheet layout (rows, columns, X/Y offsets, row and
 * column spacing), checks the code against table tnaljep and then starts Na04p02_2 with everything
 * packed into one string array. The constructor loads settings through IniXml, opens a JDBC
 * connection, prefills the layout fields from per-user properties stored under the key "Na04p02",
 * and places the components with XmFormLayout constraint strings that refer to them by the names
 * given in add(). The print button's listener calls ctrl_naljepnica first and only starts printing
 * when it returns true. main_1 repeats the setup on the calling instance, then builds a second
 * frame, shows it and closes the connection when that window is closed.
 */
package hr.obradex.naljepnice;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnaljep_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The buttons are wired with their own anonymous listeners, so the interface method below has an
 * empty body.
 */
public class Na04p02 extends MyJFrame implements ActionListener {
	/**
	 * Serves both as the program key for Fun.getUserProp lookups and as the base name of the help
	 * PDF.
	 */
	public String w_prghelp              = "Na04p02";
	public String helpDirectory          = "";
	public String databaseDirectory      = "";
	public String sNameOfPdf             = "";
	public String acrobatpath            = "";
	public String pdfDirectory           = "";
	/**
	 * These four values come from IniXml.opcije and fall back to "N/A" when a key is absent.
	 */
	public String dbDriver               = "";
	public String dbUrl                  = "";
	public String dbUser                 = "";
	public String dbPassword             = "";

	/**
	 * Set in the constructor and set again in main_1; stays null if the driver load or
	 * getConnection throws, because those errors are only printed.
	 */
	public Connection con;
	/**
	 * The constructor points this at its own instance; main_1 replaces it with the newly built
	 * frame that is actually shown.
	 */
	public Na04p02 frame;
	/**
	 * The p_ fields are copied from args[0] to args[6], so callers must pass at least seven
	 * elements or the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece             = "0";
	public String p_nivo                 = "0";
	public String p_skladiste            = "0";
	public String p_trgovina             = "0";
	public String p_godina               = "0";
	public String p_status               = "0";
	public String p_operater   			 =  "";
	public String w_filter              = "";
	public String werrmsg                = "";

	/**
	 * Replaced by a fresh label in the constructor before it is added to the form; validation
	 * messages are written here in red.
	 */
	protected JLabel poruka              = new JLabel(" ");

	//----------------------------------
	// Formatted field .
	//-----------   ------------------

	private JFormattedTextField w_naljepnica;
	/**
	 * Each layout field is filled from a stored user property when one exists, and otherwise from
	 * a hard-coded default.
	 */
	private JFormattedTextField w_redova;
	private JFormattedTextField w_kolona;
	private JFormattedTextField w_x_ofs;
	private JFormattedTextField w_y_ofs;
	private JFormattedTextField w_razmak_r;
	private JFormattedTextField w_razmak_k;

					
	/**
	 * Built from the label-code field, the value 25 and the company number; it is placed directly
	 * to the right of w_naljepnica.
	 */
	public Tnaljep_Combo Tnaljep;
	public String  username     = "";
	
	boolean         bcsv        = false;

	String outFile  = "";
	
	public static String ID_PATH = "PTouchPath"; 

	/**
	 * jt is not used by the form itself; it is passed on unchanged to Na04p02_2 when printing
	 * starts.
	 */
	public Na04p02(String[] args,JTable jt) {
		super.setTitle("Štampa naljepnica !! ");
		frame = this;
		setSize(700, 350);
		Fun.center(this);
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		username  =  System.getProperty("user.name");


		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// The driver class name comes from the configuration, so a missing dbDriver key ends
			// up as Class.forName("N/A"); the exception is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Integer (max value 2 digits).
		DecimalFormat intFormat = new DecimalFormat("##"); //$NON-NLS-1$
		// Decimal with two fraction digits.
		DecimalFormat pointFormat = new DecimalFormat("###0.00"); //$NON-NLS-1$

		//---------------------------------------
		// allocate Formatted field
		//---------------------------------------


		w_redova= new JFormattedTextField(intFormat);
		w_kolona= new JFormattedTextField(intFormat);
		w_x_ofs   = new JFormattedTextField(pointFormat);
		w_y_ofs   = new JFormattedTextField(pointFormat);
		w_razmak_r   = new JFormattedTextField(pointFormat);
		w_razmak_k   = new JFormattedTextField(pointFormat);

		//---------------------------------------
		// set default field values .
		//---------------------------------------

	    String   uprop        =  Fun.getUserProp(con,username,w_prghelp,"REDOVA");
	    // An empty stored property means no saved value, so the defaults are used: 10 rows and 4
	    // columns, converted with Fun.Str2Int.
	    if ( uprop.compareTo("")==0) {uprop="10";} ;
		w_redova.setValue(new Integer(  Fun.Str2Int(uprop)  ));
	     uprop        =  Fun.getUserProp(con,username,w_prghelp,"KOLONA");
	    if ( uprop.compareTo("")==0) {uprop="4";} ;
		w_kolona.setValue(new Integer( Fun.Str2Int(uprop) ));
	    uprop        =  Fun.getUserProp(con,username,w_prghelp,"X_OFS");
	    Fun.MyDebug("------"+uprop+"-----" + w_prghelp);
	    // Decimal defaults are written with a comma as the decimal mark and are parsed by
	    // MyDouble.parseDouble rather than by Double.parseDouble.
	    if ( uprop.compareTo("")==0) {uprop="3,00";} ;
		w_x_ofs.setValue(new Double( MyDouble.parseDouble(uprop) ));
	    uprop        =  Fun.getUserProp(con,username,w_prghelp,"Y_OFS");
	    if ( uprop.compareTo("")==0) {uprop="18,00";} ;
		w_y_ofs.setValue(new Double( MyDouble.parseDouble(uprop) ));
	    uprop        =  Fun.getUserProp(con,username,w_prghelp,"RAZMAK_R");
	    if ( uprop.compareTo("")==0) {uprop="0";} ;
		w_razmak_r.setValue(new Double( MyDouble.parseDouble(uprop) ));
	    uprop        =  Fun.getUserProp(con,username,w_prghelp,"RAZMAK_K");
	    if ( uprop.compareTo("")==0) {uprop="0";} ;
		w_razmak_k.setValue(new Double( MyDouble.parseDouble(uprop) ));

		//---------------------------------------
		// allocate labels
		//---------------------------------------
		JLabel l_redova = new JLabel("Broj redova");
		JLabel l_kolona = new JLabel("Broj kolona");
		JLabel l_x_ofs = new JLabel("Odmak po lijevog ruba (x)");
		JLabel l_y_ofs = new JLabel("Odmak od vrha stranice (Y)");
		JLabel l_razmak_r = new JLabel("Razmak redova");
		JLabel l_razmak_k = new JLabel("Razmak kolona");

		//---------------------------------------
		// set label - field relations.
		// label obavlja hot k.
		//---------------------------------------

		l_redova.setLabelFor(w_redova);
		l_kolona.setLabelFor(w_kolona);
		l_x_ofs.setLabelFor(w_x_ofs);
		l_y_ofs.setLabelFor(w_y_ofs);
		l_razmak_r.setLabelFor(w_razmak_r);
		l_razmak_k.setLabelFor(w_razmak_k);


		Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);

		// Every tooltip and message text goes through Fun.Convert before it is shown.
		w_redova.setToolTipText(Fun.Convert(
				"Broj redova naljepnica\n"
			   +"na jednoj strani A4"
		   ));
		w_kolona.setToolTipText(Fun.Convert(
				"Broj kolona naljepnica\n"
			   +"na jednoj strani A4"
		   ));
		w_x_ofs.setToolTipText(Fun.Convert(
				"Odmak po osi X (donji lijevi kut)"
		   ));
		w_y_ofs.setToolTipText(Fun.Convert(
				"Odmak po osi Y (donji lijevi kut)"
		   ));
		w_razmak_r.setToolTipText(Fun.Convert(
				"Razmak između redova" 
		   ));
		w_razmak_k.setToolTipText(Fun.Convert(
				"Razmak između kolona"
		   ));

		//---------------------------------------
		// set field size.
		//---------------------------------------
		w_redova.setColumns(2);
		w_kolona.setColumns(2);
		w_x_ofs.setColumns(6);
		w_y_ofs.setColumns(6);
		w_razmak_r.setColumns(6);
		w_razmak_k.setColumns(6);

		
		
		// The label code uses the same "##" integer format as the row and column counts.
		w_naljepnica = new JFormattedTextField(intFormat);
		JLabel l_naljepnica = new JLabel("Šifra naljepnice");
		w_naljepnica.setToolTipText(
				Fun.Convert(
				"Šifra naljepnice koju ćemo štampati") 
				);
		w_naljepnica.setColumns(6);
		
		// The combo receives the code field itself, so both refer to the same text component.
		Tnaljep = new Tnaljep_Combo(w_naljepnica,25,p_poduzece);
		//------------------------------------------
		// buttons
		//------------------------------------------
		JPanel textControlsPane = new JPanel();

		JButton wok    = new buttonBlue("stampa","Štampa","","","",
				1,100, 100,-10,
				3, 
                FunColor.C_desk_e_2.getRed(), 
				FunColor.C_desk_e_2.getGreen(), 
                FunColor.C_desk_e_2.getBlue(),
                12,
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/print.gif")),
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/print_over.gif")),
                20,10);
		wok.setMnemonic(KeyEvent.VK_H);

		JButton wizlaz = new buttonBlue("izlaz","Izlaz","","","",
				1,100, 100,-10, 
				3, 
                FunColor.C_desk_a_1.getRed(), 
				FunColor.C_desk_a_1.getGreen(), 
                FunColor.C_desk_a_1.getBlue(),
                12,
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")),
                20,10);
		wizlaz.setMnemonic(KeyEvent.VK_H);

		JButton whelp  = new buttonBlue("whelp","Pomoć","","","",
				1,100, 100,-10,
                3,
                FunColor.C_desk_b_3.getRed(), 
				FunColor.C_desk_b_3.getGreen(), 
                FunColor.C_desk_b_3.getBlue(),
                12,
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),
                20,10);
		whelp.setMnemonic(KeyEvent.VK_H);
		

		//------------------------------------------
		// ručno - poruka
		//------------------------------------------

        poruka = new JLabel("  ");
        
        // 0 equals SwingConstants.CENTER, which centres the message text in its 590-pixel strip.
        poruka.setHorizontalAlignment(0);
        poruka.setForeground(java.awt.Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
  	    por.add(poruka);        
        por.setPreferredSize(new Dimension(590, 20));


  		//--------------------------------------

		// #Form

		String[] constraints = new String[] {
				// UP karte 
				"l_naljepnica.top=form.top+30",           
				"l_naljepnica.left=form.left+40",          
				"w_naljepnica.vcenter=l_naljepnica.vcenter",   
				"w_naljepnica.left=w_razmak_r.left",  
				"Tnaljep.vcenter=l_naljepnica.vcenter",     
				"Tnaljep.left=w_naljepnica.right+12",         
				
				"l_redova.top=l_naljepnica.bottom+12",           
				"l_redova.left=form.left+40",          
				"w_redova.vcenter=l_redova.vcenter",   
				"w_redova.left=w_razmak_r.left",         
				
				"l_kolona.vcenter=l_redova.vcenter",      
				"l_kolona.left=form.hcenter",            
				"w_kolona.vcenter=l_kolona.vcenter",   
				"w_kolona.left=w_razmak_k.left",         
				
				"l_x_ofs.top=l_redova.bottom+12",         
				"l_x_ofs.left=l_redova.left",            
				"w_x_ofs.vcenter=l_x_ofs.vcenter",    
				"w_x_ofs.left=w_redova.left",           
				
				"l_y_ofs.vcenter=l_x_ofs.vcenter",          
				"l_y_ofs.left=l_kolona.left",             
				"w_y_ofs.vcenter=l_y_ofs.vcenter",   
				"w_y_ofs.left=w_kolona.left",            
				
				"l_razmak_r.top=l_x_ofs.bottom+12",       
				"l_razmak_r.left=l_redova.left",          
				"w_razmak_r.vcenter=l_razmak_r.vcenter", 
				"w_razmak_r.left=l_razmak_r.right+80",  
				
				"l_razmak_k.vcenter=l_razmak_r.vcenter",    
				"l_razmak_k.left=l_kolona.left",          
				"w_razmak_k.vcenter=l_razmak_k.vcenter", 
				"w_razmak_k.left=l_razmak_k.right+80",

				// DOWN karte 
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=wizlaz.left-4",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=form.hcenter-50",

				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",

		};

		// ---------------- FORM -----------------------------

		/* XmFormLayout */
		XmFormLayout mfm = new XmFormLayout(constraints);
		// Each constraint ties one edge or centre of a named component to an edge of another
		// component or of the form, plus an optional pixel offset. w_naljepnica, w_redova and
		// w_x_ofs all align to w_razmak_r.left, which sits 80 px to the right of its label, so the
		// whole left column follows the width of "Razmak redova". The right column follows
		// w_razmak_k in the same way.
		mfm.setDebug(false);
		
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 250));


		//------------------------------------------
		//- use add method to add label -field pair.
		//------------------------------------------
		textControlsPane.add("w_naljepnica", w_naljepnica);
		textControlsPane.add("l_naljepnica", l_naljepnica);
		
		textControlsPane.add("Tnaljep", Tnaljep);
		
		textControlsPane.add("l_redova", l_redova);
		textControlsPane.add("l_kolona", l_kolona);
		textControlsPane.add("l_x_ofs", l_x_ofs);
		textControlsPane.add("l_y_ofs", l_y_ofs);
		textControlsPane.add("l_razmak_r", l_razmak_r);
		textControlsPane.add("l_razmak_k", l_razmak_k);
		textControlsPane.add("w_redova", w_redova);
		textControlsPane.add("w_kolona", w_kolona);
		textControlsPane.add("w_x_ofs", w_x_ofs);
		textControlsPane.add("w_y_ofs", w_y_ofs);
		textControlsPane.add("w_razmak_r", w_razmak_r);
		textControlsPane.add("w_razmak_k", w_razmak_k);
		textControlsPane.add("por",por);
		
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

		// ok listener
		wok.addActionListener(new ActionListener() {
			// par has 30 slots and only indexes 0 to 18 are filled; the rest stay empty strings.
			// The "Mp42p05_3_1" put in slot 6 is overwritten by p_operater inside the try, so the
			// operator is what reaches Na04p02_2.
			public void actionPerformed(ActionEvent e) {
				String[] par={"","","","","","","","","","",
						"","","","","","","","","","",
						"","","","","","","","","",""};
				par[0]  = p_poduzece;
				par[1]  = p_nivo;
				par[2]  = p_skladiste;
				par[3]  = p_trgovina;
				par[4]  = p_godina;
				par[5]  = p_status;
				par[6]  = "Mp42p05_3_1";
				
				try {
				par[6]  = p_operater;
				par[7]  = w_naljepnica.getText().trim();
				// Slots 8 to 12 are always sent as the fixed value "0".
				par[8]  = "0";
				par[9]  = "0";
				par[10]  = "0";
				par[11]  = "0";
				par[12]  = "0";
				// Layout values are passed as the displayed text rather than the parsed numbers,
				// so a default X offset of 3 travels as "3,00" or "3.00", depending on the
				// locale's decimal separator in pointFormat.
				par[13]  = w_redova.getText();
				par[14]  = w_kolona.getText();
				par[15]  = w_x_ofs.getText();
				par[16]  = w_y_ofs.getText();
				par[17]  = w_razmak_r.getText();
				par[18]  = w_razmak_k.getText();

				  // Printing starts only after the code is numeric, non-zero and present in
				  // tnaljep for this company; the message line is then cleared.
				  if (ctrl_naljepnica()) {					
				   Na04p02_2 myprg = new Na04p02_2();
				   myprg.main(par,jt);
					poruka.setForeground(java.awt.Color.red);
		            poruka.setText("");
				  }
				
				} catch (Exception ep) {
					// Any failure while building par or starting Na04p02_2 is only printed, and
					// the form stays open.
					ep.printStackTrace();
				}
			}
		});  //---------------- kraj ok action----------------------

		// izlaz sa forme
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false); // you can't see me!
				dispose(); // Destroy the JFrame object
			}
		}); // kraj wizlaz


		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				   // Builds the path helpDirectory/Na04p02.pdf; if the setting is missing, the
				   // path becomes "N/A/Na04p02.pdf".
				   String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				   try {
						Fun.run(ppp);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
			}
		}); // kraj whelp


	}  // konstruktor

	public void actionPerformed(ActionEvent e) {

	}

    //%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    // ctrl field: w_naljepnica
    //%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    private boolean ctrl_naljepnica (){
    	try {
    		if (Integer.parseInt(w_naljepnica.getText().trim()) == 0) {
    			poruka.setForeground(java.awt.Color.red);
   	            poruka.setText(Fun.Convert("Unos šifre naljepnice je obavezan !! "));
   	            w_naljepnica.requestFocus();
   	            return false;
              }
    	  } catch (Exception sqle) {
        	    poruka.setForeground(java.awt.Color.red);
                poruka.setText(Fun.Convert("Unos šifre naljepnice je obavezan !! "));
                return false;
           }
    	
    	try {
    		// The company number is inserted into the SQL text, while the label code is bound as
    		// an int parameter.
    		String sql = " select " 
    				+" sifra " 
    				+", tekst " 
    				+", oznaka " 
    				+", x_size" 
    				+", y_size " 
    				+ " from tnaljep where "
            		+ " poduzece = "+p_poduzece
            		+ " and " 
            		+ " sifra     = ?"
            		+ " order by 1";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_naljepnica.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            // No matching row means the code is unknown for this company, so the message changes
            // to "Naljepnica ne postoji" and the method returns false after closing the result set
            // and statement.
            if (!rs.next()) {
     			poruka.setForeground(java.awt.Color.red);
		          poruka.setText(Fun.Convert("Naljepnica ne postoji !! "));
		          
	             rs.close();
	             stmt_read.close();
	             return false;
	          }
            rs.close();
            stmt_read.close();
    	  } catch (Exception sqle) {
     	      // A database error is printed and execution falls through to return true, so only a
     	      // missing row or a bad code blocks printing.
     	      sqle.printStackTrace();
     	      System.out.println(sqle.getMessage());
            }
     	
    	return true;	
    }	

		
	//---------------------------------------------------------	
	public void main_1(String[] args,JTable jt) {
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];


		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame receives the same args and jt, so it reads the same seven parameters.
		frame = new Na04p02(args,jt);
		frame.addWindowListener(new WindowAdapter() {
			// con here belongs to the instance that ran main_1, not to the shown frame;
			// windowClosing fires when the user closes the window, not when dispose() is called.
			public void windowClosing(WindowEvent e) {
				try {

					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});
		frame.setVisible(true);
	}  // kraj mejn
	
	/**
	 * The instance built here is never shown; its main_1 creates the visible frame. Each launch
	 * therefore constructs two forms and calls DriverManager.getConnection three times.
	 */
	public static void main(String[] args,JTable jt) {
		Na04p02 m = new Na04p02(args,jt);
		m.main_1(args,jt);
	}
	public static void main(String[] args) {
		// With no table, jt is null all the way through to Na04p02_2.
		Na04p02 m = new Na04p02(args,null);
		m.main_1(args,null);
	}
	


}
