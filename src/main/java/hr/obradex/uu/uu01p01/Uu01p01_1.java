/*
 * Provides a Swing form that adds a contract row to the tug_registar table or edits an existing
 * one, chosen by the key passed in args[7]. The constructor reads settings through IniXml, opens a
 * JDBC connection, builds the formatted fields and their form layout, then either loads the stored
 * row or shows the next free key. OK runs ctrl_all, which also checks the partner and currency in
 * the database through ctrl_partner and ctrl_valuta, then calls upd_data or ins_data with
 * auto-commit off and asks the parent Uu01p01 window to refresh. The shared field con is replaced
 * by IniXml.getConnection() in the OK handler and in ctrl_partner and ctrl_valuta, so inserts and
 * updates run on that connection, while the key lookup and row load in the constructor use the
 * DriverManager connection. Validation and result messages all go to the poruka label.
 */
package hr.obradex.uu.uu01p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak3_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Entry and edit window for one contract; the anonymous button listeners carry the behaviour, and
 * the actionPerformed this class declares for its interface does nothing.
 */
public class Uu01p01_1 extends MyJFrame implements ActionListener { 

	/**
	 * Base name of the help PDF opened from helpDirectory by the help button.
	 */
	String w_prghelp = "Uu01p01_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory     = "";
	/**
	 * Driver and connection settings read from the IniXml options in the constructor; a missing
	 * key leaves the text "N/A".
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Shared connection: first opened with DriverManager, later overwritten by
	 * IniXml.getConnection() during OK, so every method uses whichever connection was assigned
	 * last.
	 */
	Connection con;
	
	/**
	 * Session context copied from args[0] to args[6]; p_poduzece must parse as an int because the
	 * SQL lookups, insert, update and currency combo all call Integer.parseInt on it.
	 */
	String p_poduzece     = "0";
	String p_nivo         = "0";
	String p_skladiste    = "0";
	String p_trgovina     = "0";
	String p_godina       = "0";
	String p_status       = "0";
	String p_operater     = "";

	/**
	 * Single-line message area: red for validation errors, darker green after a successful insert
	 * or update.
	 */
	protected JLabel poruka;
	String werrmsg="";
	String ime_operatera = "";
	
	/**
	 * Display pattern for both date choosers; the stored format is produced separately in ins_data
	 * and upd_data.
	 */
	private String dateFormat = "dd/MM/yyyy";
	final Tpartner_Combo Cpartner;
	Tvalute_Combo Cvaluta;

	//Linije
	JSeparator linija; 
	
	//Varijable procedure
	   
	static String w_sifraUg="";
	/**
	 * Non-zero means edit mode for that tug_registar key; zero means a new row is being entered.
	 */
	private int     i_sifraInterna = 0;
	
	//Atributi
	JFormattedTextField w_sifra_interna; 
	JFormattedTextField w_broj_ugovora; 
	JFormattedTextField w_urudzbeni_broj; 
	JFormattedTextField w_sifpart; 
    JFormattedTextField w_ukupni_iznos;
	JFormattedTextField w_vrsta_postupka; 
	JFormattedTextField w_predmet; 
	JTextArea w_opis; 
	final JDateChooser w_datum_poc;
    final JDateChooser w_datum_isteka;
	JFormattedTextField w_iznosd; 
	JFormattedTextField w_sifval;
	/**
	 * Holds the last max key read by sifraInterna_slijedeci and keeps it between calls.
	 */
	int w_slijedeci=0;
	//Deklaracije
	Uu01p01 parent;
	Uu01p01_1 f1;
	/**
	 * Contract direction from args[8]; stored unchanged by both ins_data and upd_data.
	 */
	int     vrsta_ugovora=0;
  //------------------------------------------------------------
	public Uu01p01_1(String[] args, Uu01p01 prnt) throws ParseException {
		// args[8] equal to 0 selects the first title, any other integer the second; a non-numeric
		// args[8] throws NumberFormatException before the window exists.
		super.setTitle(Integer.parseInt(args[8]) == 0 ? "Ugovori - unos/ispravak izlaznih ugovora" : "Ugovori - unos/ispravak  ulaznih ugovora");
	    p_poduzece    = args[0];		
	    p_nivo        = args[1];
	    p_skladiste   = args[2];
	    p_trgovina    = args[3];
	    p_godina      = args[4];
	    p_status      = args[5];
	    p_operater    = args[6];
        // w_sifraUg is static, so opening a second window overwrites the value seen by every
        // instance, including the text later written to the insert log.
        w_sifraUg     = args[7];
        vrsta_ugovora = Integer.parseInt(args[8]);
		f1=this;
		parent=prnt; 
		//------------------------------------------------
		// Direktoriji iz xml-a
		//------------------------------------------------
		try {                               
		  // A failure here is only printed; the get calls below then fall back to their "N/A"
		  // defaults.
		  IniXml.IniXml();	
		}
		catch (Exception ep) {                    
		  ep.printStackTrace();			
		} 
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
	    try {
		   String databaseDriverName=(dbDriver);
		   // Loading the driver class registers it with DriverManager; if loading or connecting
		   // fails the error is printed and con stays null.
		   Class.forName(databaseDriverName).newInstance();
		   con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}
 	  	//-------------------------------------------------------------
		addWindowListener(new WindowAdapter() {
		// Closes whatever connection con holds when the window closes; any error, including a null
		// con, is ignored.
		public void windowClosing(WindowEvent e) {
		        try {
            		con.close();
                } 
		        catch (Exception e1) {
                } 
	        }
		});
		DecimalFormat       f_sifra_interna  = new DecimalFormat("###0");
		DecimalFormat       f_sifpart        = new DecimalFormat("###0");
		// Each asterisk accepts any one character; the default placeholder is a space, so an empty
		// masked field reads back as spaces, which is why the checks trim before comparing with
		// "".
		MaskFormatter       f_broj_ugovora  = new MaskFormatter ("**************************************************");
		MaskFormatter       f_vrsta_postupka  = new MaskFormatter ("********************");
		// Always two decimals with grouping; the text this produces for zero is what ctrl_all
		// compares against "0,00".
		DecimalFormat       f_ukupni_iznos   = new DecimalFormat(",###,###,##0.00");
		MaskFormatter       f_predmet  = new MaskFormatter ("********************");
		DecimalFormat       f_sifval          = new DecimalFormat("##0");
		
		w_sifra_interna = new JFormattedTextField(f_sifra_interna);
		w_broj_ugovora = new JFormattedTextField(f_broj_ugovora);
		w_urudzbeni_broj = new JFormattedTextField(f_broj_ugovora);
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_ukupni_iznos = new JFormattedTextField(f_ukupni_iznos);
		w_iznosd = new JFormattedTextField(f_ukupni_iznos);
		w_vrsta_postupka = new JFormattedTextField(f_vrsta_postupka);
		w_predmet = new JFormattedTextField(f_predmet);
		w_opis = new JTextArea(4,27);
		// Dates are shown with dateFormat and typed through a year/month/day mask that uses '_' as
		// the placeholder.
		w_datum_poc = new JDateChooser(dateFormat,"####/##/##",'_');
		w_datum_isteka = new JDateChooser(dateFormat,"####/##/##",'_');
		w_sifval = new JFormattedTextField(f_sifval);
		// The combos are given the code fields they are paired with and the company; the currency
		// combo parses p_poduzece as an int.
		Cpartner = new Tpartner_Combo (w_sifpart, 15, p_poduzece);
		Cvaluta = new Tvalute_Combo (w_sifval, 15, Integer.parseInt(p_poduzece));
		
		//Postavka izlaza
		w_opis.setLineWrap(true);
		w_opis.setWrapStyleWord(true);
		w_opis.setAutoscrolls(true);             
		w_opis.setText("");
		w_broj_ugovora.setValue(new String(""));
		w_urudzbeni_broj.setValue(new String(""));
		w_vrsta_postupka.setValue(new String(""));
		w_predmet.setValue(new String(""));
		// Partner and currency start at 0; partner 0 is rejected by ctrl_partner unless tpartner
		// holds a row with that code for the company.
		w_sifpart.setValue(new Integer(0));
		w_ukupni_iznos.setValue(new Double(0.00));
		w_datum_poc.setDate(new java.util.Date());
		w_datum_isteka.setDate(new java.util.Date());
		w_sifval.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0.00));
	    JScrollPane tekst_pane = new JScrollPane(w_opis);
		
		//Labele
		JLabel l_sifra_interna = new JLabel("Šifra");
		JLabel l_broj_ugovora = new JLabel("Klasa ugovora");
		JLabel l_urudzbeni_broj = new JLabel("Urudžbeni broj"); 
		JLabel l_sifpart = new JLabel("Partner");
		JLabel l_ukupni_iznos = new JLabel("Ukupni iznos");
		JLabel l_predmet = new JLabel("Predmet");
		JLabel l_napomena = new JLabel("Napomena");
		JLabel l_datum_poc = new JLabel("Datum početka");
		JLabel l_datum_isteka = new JLabel("Datum isteka");
		JLabel l_vrsta_postupka = new JLabel("Vrsta postupka");
		JLabel l_sifval = new JLabel("Šifra valute");
		JLabel l_iznosd = new JLabel("Devizni iznos");
		//Povezivanje labela s poljima
		l_sifra_interna.setLabelFor(l_sifra_interna);
		l_broj_ugovora.setLabelFor(w_broj_ugovora);
		l_urudzbeni_broj.setLabelFor(w_urudzbeni_broj);
		l_sifpart.setLabelFor(w_sifpart);
		l_vrsta_postupka.setLabelFor(w_vrsta_postupka);
		l_ukupni_iznos.setLabelFor(w_ukupni_iznos);
		l_iznosd.setLabelFor(w_iznosd);
		l_predmet.setLabelFor(w_predmet);
		l_napomena.setLabelFor(w_opis);
		l_datum_poc.setLabelFor(w_datum_poc);
		l_datum_isteka.setLabelFor(w_datum_isteka);
		l_sifval.setLabelFor(w_sifval);
		l_iznosd.setLabelFor(w_iznosd);


		//Postavka duljine prikaza
		w_sifra_interna.setColumns(6);
		w_broj_ugovora.setColumns(20);
		w_urudzbeni_broj.setColumns(30);
		w_sifpart.setColumns(6);
		w_vrsta_postupka.setColumns(12);
		w_predmet.setColumns(12);
		w_ukupni_iznos.setColumns(9);
		w_sifval.setColumns(3);
		w_iznosd.setColumns(9);
    
		w_broj_ugovora.requestFocus();
		// The internal key is only displayed; in new mode it shows a preview, and the saved key is
		// computed again inside ins_data.
		w_sifra_interna.setEditable(false);
		w_sifra_interna.setEnabled(false);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Message strip sized to the form width and anchored above the buttons by the layout
		// constraints.
		por.setPreferredSize(new Dimension(520, 20)); 
		JPanel p = new JPanel();
		
		// Gumbi
		JButton wok = new ok_button(); 
		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wcancel = new ispravak3_button();
		wcancel.setFocusPainted(false);
		wcancel.setToolTipText("Obriši");
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_C);
		JButton whelp = new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		p.add(wok);
		p.add(wcancel);
		p.add(whelp, BorderLayout.CENTER);
		p.setPreferredSize(new Dimension(520, 55));
		//Linija
		linija = new JSeparator();
		
		//-------------------------------------------------------------
  	    try {
  	        // Chooses the mode from args[7]: "17" gives 17 and edit mode, while "" or any
  	        // non-numeric text falls to 0 and new mode.
  	        i_sifraInterna=Integer.parseInt(w_sifraUg);
  	    } catch (Exception e) {
  	    	i_sifraInterna = 0;
  	    }
  	    if(i_sifraInterna != 0) {
  	    	// Edit mode fills the fields from the stored row and hides the clear button, so the
  	    	// form cannot be blanked while editing.
  	    	procitajUgovor();
  	    	wcancel.setVisible(false);
  	    } else { 
  	    	// New mode shows max+1 from tug_registar; if another row is added before OK, the
  	    	// stored key will differ from this preview.
  	    	w_sifra_interna.setValue(new Integer(sifraInterna_slijedeci()));
  	    }  
		//----------------  OK --------------------------------------------------------------
		wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Clears the previous message so only the result of this attempt is shown.
			poruka.setText(" ");
		    if(ctrl_all()) { 
			//COMMIT RUTINA
		      try {
			    poruka.setText(" ");	
			    // Replaces the shared connection; ctrl_all has just done the same, and ins_data
			    // and upd_data use this connection.
			    con=IniXml.getConnection();
		        con.setAutoCommit(false);
		        // Same mode test as the constructor: a known key updates, otherwise a new row is
		        // inserted. A false result becomes an exception so that both failures reach the
		        // rollback below.
		        if(i_sifraInterna != 0) {
				  if(!upd_data()) { throw new Exception(" Greska kod dodavanja  !!");
				  }
		        } else {
				  if(!ins_data()) { throw new Exception(" Greska kod dodavanja  !!");
				  }
		        }
		        
		     } catch(Exception sqle) {
			  // Any failure rolls back the pending work and shows its message in a dialog; errors
			  // during the rollback itself are ignored.
			  try {                                                          
				 con.rollback();
				 con.setAutoCommit(true);                                    
		         System.out.println("rollback");                           
			     Fun.ErrDialog(null,sqle.getLocalizedMessage());
			  } catch (Exception e1) {
			  }
			}
			// Switching auto-commit back on commits an open transaction under the JDBC rules, so
			// on success this is where the insert or update is committed; after a rollback there
			// is nothing left to commit.
			try {                                                          
			   con.setAutoCommit(true);                                    
		    } catch (Exception e1) {
		    }
			// Runs after every OK that passed validation, whether or not the save worked; upd_data
			// also refreshes, so an edit refreshes the parent twice.
			parent.pomrefresh();
		    } //if_ctrl_all
		} // actionPerformed
		}); // wok.addActionListener
		//----------------  CANCEL --------------------------------------------------------------
		wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Resets the input fields for a fresh entry; the displayed key is not changed.
			clear_data();
		}
		});
		//----------------  help --------------------------------------------------------------
		whelp.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
	            // Opens the help PDF through Fun.run with a single path argument built from the
	            // help directory and w_prghelp.
	            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	            try {
			     Fun.run(ppp);
			    } catch (Exception e) {
				 e.printStackTrace();
			    }
		    }
		});
		//-------------------------------------------------------------
	    JPanel textControlsPane = new JPanel();
        // Left edge of every input column; labels sit at form.left+40, and each row is placed 15
        // below the bottom of the row above.
        int x_koordinata = 140;
	  	// The names in these strings match the keys used in the textControlsPane.add calls below,
	  	// so renaming a component means changing both places.
	  	String[] constraints = new String[] {

		/* 1 */     "l_sifra_interna.top=form.top+20", 
		/* 1 e */     "l_sifra_interna.left=form.left+40",
		/* 2 */     "w_sifra_interna.top=l_sifra_interna.top",
		/* 2 e */     "w_sifra_interna.left=form.left+"+x_koordinata,

	    /* 3 */     "l_broj_ugovora.top=l_sifra_interna.bottom+15",
	    /* 3 e */     "l_broj_ugovora.left=form.left+40",
	    /* 4 */     "w_broj_ugovora.top=l_broj_ugovora.top",
	    /* 4 e */     "w_broj_ugovora.left=form.left+"+x_koordinata,

		/* 5 */    "l_urudzbeni_broj.top=l_broj_ugovora.bottom+15",
		/* 5 e */    "l_urudzbeni_broj.left=form.left+40",
	    /* 6 */    "w_urudzbeni_broj.top=l_urudzbeni_broj.top",
		/* 6 e */    "w_urudzbeni_broj.left=form.left+"+x_koordinata,

		/* 7 */    "l_sifpart.top=l_urudzbeni_broj.bottom+15",
		/* 7 e */    "l_sifpart.left=form.left+40",
	    /* 8 */    "w_sifpart.top=l_sifpart.top",
		/* 8 e  */    "w_sifpart.left=form.left+"+x_koordinata,
	    /* 8.1 */    "Cpartner.top=l_sifpart.top",
	    /* 8.1 e  */    "Cpartner.left=w_sifpart.right+10",

		/* 9 */    "l_ukupni_iznos.top=l_sifpart.bottom+15",
		/* 9 e */    "l_ukupni_iznos.left=form.left+40",
	    /* 10 */    "w_ukupni_iznos.top=l_ukupni_iznos.top",
		/* 10 e */    "w_ukupni_iznos.left=form.left+"+x_koordinata,
	  
		/* 10.1 */    "l_sifval.top=l_ukupni_iznos.top",
		/* 10.1e */    "l_sifval.left=w_ukupni_iznos.right+20",
		/* 10.2 */    "w_sifval.top=l_sifval.top",
		/*10.2 e*/    "w_sifval.left=l_sifval.right+15",
		/* 10.3 */    "Cvaluta.vcenter=l_sifval.vcenter",
	    /*10.3 e */    "Cvaluta.left=w_sifval.right+10",
		
		// Iznos devize
		/*10.4 */    "l_iznosd.top=l_ukupni_iznos.top", 
		/*10.4  e */    "l_iznosd.left=Cvaluta.right+15",
		/*10.5 */    "w_iznosd.top=l_iznosd.top",        	            
		/*10.5 e */    "w_iznosd.left=l_iznosd.right+15",

	    /*  11 */      "l_vrsta_postupka.top=l_ukupni_iznos.bottom+15",
	    /*  11 e */    "l_vrsta_postupka.left=form.left+40",
	    /*  12 */      "w_vrsta_postupka.top=l_vrsta_postupka.top",
	    /*  12 e */    "w_vrsta_postupka.left=form.left+"+x_koordinata,
	    
		/*12.1 */    "l_predmet.top=l_vrsta_postupka.bottom+15",
	    /*12.1 e */    "l_predmet.left=form.left+40",
	    /*12.2 */    "w_predmet.top=l_predmet.top",
	    /*12.2 e */     "w_predmet.left=form.left+"+x_koordinata,

	    /*13 */    "l_napomena.top=l_predmet.bottom+15",
		/*13 e */    "l_napomena.left=form.left+40",
		/*15 */    "tekst_pane.top=l_napomena.top",
		/*15 E */   "tekst_pane.left=form.left+"+x_koordinata,
		
		// Datumi
		/*16 */    "l_datum_poc.top=tekst_pane.bottom+15",
		/*16 e */    "l_datum_poc.left=form.left+40",
		/*17 */    "w_datum_poc.top=l_datum_poc.top",
  		/*17 e */    "w_datum_poc.left=form.left+"+x_koordinata,
  		/*17 e */    "w_datum_poc.right=w_datum_poc.left+100",
		
  		/*18 */    "l_datum_isteka.top=l_datum_poc.bottom+15",
  		/*18 e */    "l_datum_isteka.left=form.left+40",
  		/*19 */    "w_datum_isteka.top=l_datum_isteka.top",
  		/*19 e */    "w_datum_isteka.left=form.left+"+x_koordinata,
  		/*19 e */    "w_datum_isteka.right=w_datum_isteka.left+100",
  		
  		/*20 */    "por.bottom=form.bottom-70",
		/*20 e */    "por.hcenter=form.hcenter",
		/* B 1 */    "p.bottom=form.bottom-20",
		/* B 2 */    "p.left=form.left",
		/* B 3 */    "p.right=form.right"};

		// Builds the form layout from the constraint strings; por and p are anchored to the form
		// bottom rather than to the field rows.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);	
        // Preferred size of the whole form; pack() in main sizes the window from it.
        textControlsPane.setPreferredSize(new Dimension(700, 500));

		textControlsPane.add("l_sifra_interna",l_sifra_interna);
		textControlsPane.add("w_sifra_interna",w_sifra_interna);
		textControlsPane.add("l_broj_ugovora",l_broj_ugovora);
		textControlsPane.add("w_broj_ugovora",w_broj_ugovora);
		textControlsPane.add("l_urudzbeni_broj",l_urudzbeni_broj);
		textControlsPane.add("w_urudzbeni_broj",w_urudzbeni_broj);
		textControlsPane.add("l_sifpart",l_sifpart);
		textControlsPane.add("w_sifpart",w_sifpart);
		textControlsPane.add("Cpartner",Cpartner);
		textControlsPane.add("l_sifval",l_sifval);
		textControlsPane.add("w_sifval",w_sifval);
		textControlsPane.add("Cvaluta",Cvaluta);
		textControlsPane.add("l_ukupni_iznos",l_ukupni_iznos);
		textControlsPane.add("w_ukupni_iznos",w_ukupni_iznos);
		textControlsPane.add("l_iznosd",l_iznosd);
		textControlsPane.add("w_iznosd",w_iznosd);
		textControlsPane.add("l_vrsta_postupka",l_vrsta_postupka);
		textControlsPane.add("w_vrsta_postupka",w_vrsta_postupka);
		textControlsPane.add("l_predmet",l_predmet);
		textControlsPane.add("w_predmet",w_predmet);
		textControlsPane.add("l_napomena",l_napomena);
		textControlsPane.add("tekst_pane",tekst_pane);
		textControlsPane.add("l_datum_poc",l_datum_poc);
		textControlsPane.add("w_datum_poc",w_datum_poc);
		textControlsPane.add("l_datum_isteka",l_datum_isteka);
		textControlsPane.add("w_datum_isteka",w_datum_isteka);
		textControlsPane.add("por",por);
		textControlsPane.add("p",p);
		
		// Makes the laid-out panel the whole window content.
		setContentPane(textControlsPane);
	}
    //-------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	}
	//-------------------------------------------------------------
	private boolean clear_data() {
		// Restores the same defaults the constructor sets for a new row, except the key display;
		// it always returns true.
		w_broj_ugovora.setValue(new String(""));
		w_urudzbeni_broj.setValue(new String(""));
		w_vrsta_postupka.setValue(new String(""));
		w_predmet.setValue(new String(""));
		w_ukupni_iznos.setValue(new Double(0.00));
		w_opis.setText("");
		w_opis.setLineWrap(false);
		w_opis.setAutoscrolls(true);
		w_datum_poc.setDate(new java.util.Date());
		w_datum_isteka.setDate(new java.util.Date());
		w_sifpart.setValue(new Integer(0));
		w_sifval.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0.00));
		w_broj_ugovora.requestFocus();
		return true;
	}
	//--------------------------------------------------------------
	private boolean ctrl_all() {
	   // Checks run in a fixed order, and the first failure focuses its field, sets the message
	   // and stops, so only one message is ever shown.
	   if(w_broj_ugovora.getText().trim().compareTo("") == 0 ) {
	      w_broj_ugovora.requestFocus();	
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Klasa ugovora je obavezna "));
	      return false;
	   }
	   // Partner and currency are checked against the database before the remaining field checks.
	   if (!ctrl_partner()) {
	       return false;
	   }
	   if (!ctrl_valuta()) {
	       return false;
	   }
	   if(w_ukupni_iznos.getText().trim().compareTo("") == 0 ) {
	      w_ukupni_iznos.requestFocus();	
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Iznos je obavezan "));
	      return false;
	   }
	   // The check uses the trimmed length, so the longest note accepted is 2047 characters.
	   if(w_opis.getText().trim().length() >= 2048) {
	      w_opis.requestFocus();	
	      poruka.setText(Fun.Convert("Napomena smije imati najviše 2048 znakova"));
	      return false;
	   }
	   // The chooser returns null when no date is set, which the two checks below reject.
	   java.util.Date wd_datumod = w_datum_poc.getDate();
	   java.util.Date wd_datumdo = w_datum_isteka.getDate();

	   if(wd_datumod==null) {
		  poruka.setText(Fun.Convert("Unesite početni datum"));
		  return false;
	   }
	   if(wd_datumdo==null) {
		  poruka.setText(Fun.Convert("Unesite završni datum"));
		  return false;
	   }
	   // The test is strictly after, so the same start and end date is accepted.
	   if(wd_datumod.after(wd_datumdo)) {
		  poruka.setText(Fun.Convert("Početni datum mora biti manji od završnog"));
		  return false;
	   }
	   // Blank amount or currency is turned into a formatted zero first, so the pairing checks
	   // below compare like with like.
	   if(w_iznosd.getText().trim().compareTo("") == 0 ) {
		   w_iznosd.setValue(new Double(0.00));
	   }
	   if(w_sifval.getText().trim().compareTo("") == 0 ) {
		   w_sifval.setValue(new Integer(0));
	   }
	   // Pairing rule on the formatted text: amount 0,00 with currency 12 is rejected, 0,00 with 0
	   // or 385 passes, and 100,00 with currency 0 is rejected. Zero matches "0,00" only where the
	   // default locale formats it with a comma.
	   if(w_iznosd.getText().trim().compareTo("0,00") == 0 && 
	      w_sifval.getText().trim().compareTo("0") != 0 && w_sifval.getText().trim().compareTo("385") != 0) {
	      w_iznosd.requestFocus();	
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Devizni iznos i šifra valute idu samo u paru"));
	      return false;
	   }
	   if(w_iznosd.getText().trim().compareTo("0,00") != 0 && w_sifval.getText().trim().compareTo("0") == 0) {
	      w_iznosd.requestFocus();	
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Devizni iznos i šifra valute idu samo u paru"));
	      return false;
	   }
	   return true;
	}
	//--------------------------------------------------------------
	private boolean ctrl_partner() {
		try {
			// Replaces the shared connection. A blank or non-numeric partner code makes parseInt
			// throw, which is caught below and returns false with no message set.
			con=IniXml.getConnection();
			String sql = " select sifpart     from tpartner   where sifpart  = ?"+
			             "    and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2,Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			// Any matching row for this code and company counts as valid; only its existence is
			// used.
			if (rs.next()) {
			} else {
				w_sifpart.requestFocus();	
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
	    } catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
	    }
	    return true;
    }
	
	private boolean ctrl_valuta() {
		try {
			// Blank or 0 means no currency, accepted without a database lookup.
			String wsifval = w_sifval.getText().trim(); 
			if (wsifval.compareTo("") == 0 || wsifval.compareTo("0") == 0) {
			    	return true;
			}
			con=IniXml.getConnection();
			String sql = " select sifval        from tvalute      where sifval   = ?"+
			             "    and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The currency is looked up only with this company, in the same way as the partner.
			stmt_read.setInt(1,Integer.parseInt(w_sifval.getText().trim()));
			stmt_read.setInt(2,Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
			} else {
				w_sifval.requestFocus();	
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Valuta ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
	    } catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
	    }
	    return true;
    }
	
	//--------------------------------------------------------------
	private boolean ins_data() {
		int vrsta_ug = 0;
	   try {
		  // status_ugovora is fixed at 0 and datum at current_date in the SQL, leaving 14
		  // placeholders that follow the column list without those two; placeholder 7 is therefore
		  // ukupni_iznos and 8 is datum_poc.
		  String sqlstr="insert into tug_registar (   poduzece        ,   sifug_reg       ,   sifra_ugovora   "+
		                                         ",   sifpart         ,   vrsta_postupka  ,   vrsta_ugovora   "+
		                                         ",   status_ugovora  ,   ukupni_iznos    ,   datum           "+
		                                         ",   datum_poc       ,   datum_isteka    ,   predmet         "+
		                                         ",   napomena        ,   urudzbeni_broj  ,   sifval          "+
		                                         ",   iznosd              " +
		                                         ")  "+
		                " values                   ( ?,?,?,?,?,  "+
		                "             ?,0,?,current_date,?,    ?,?,?,?,?,  "+
		                "             ?                      "+
		                ")";
		  PreparedStatement stmt=con.prepareStatement(sqlstr);
		  stmt.setInt(1,Integer.parseInt(p_poduzece));  // poduzece        
		  // The key is taken again from max+1 at save time, not from the displayed preview.
		  stmt.setInt(2,sifraInterna_slijedeci());  // sifug_reg       
		  stmt.setString(3,w_broj_ugovora.getText().trim()); // sifra_ugovora                              
		  stmt.setInt(4,Integer.parseInt(w_sifpart.getText().trim()));       // partner         
		  stmt.setString(5,w_vrsta_postupka.getText().trim());       // vrsta_postupka     
		  stmt.setInt(6,vrsta_ugovora);       // vrsta_ugovora     
		  stmt.setDouble(7,MyDouble.parseDouble(w_ukupni_iznos.getText().trim())); // ukupni iznos  
		  try {
		    // Formats the date as dd-MM-yyyy, cuts out day (0-2), month (3-5) and year (from 6),
		    // and rebuilds it as yyyy-MM-dd, the form java.sql.Date.valueOf needs; any failure
		    // returns false so the OK handler rolls back.
		    java.lang.String ddd  = Fun.FormatDate(w_datum_poc.getDate(),"dd-MM-yyyy"); 
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5) ;
			String dyear  = ddd.substring(6) ;
			String novi_datPo  = dyear + "-" + dmonth + "-" + dday;
			stmt.setDate(8,java.sql.Date.valueOf(novi_datPo));	
		  } catch (Exception sqlf) {
			System.out.println(sqlf);
			return false;
		  }
		  try {
		    java.lang.String ddd  = Fun.FormatDate(w_datum_isteka.getDate(),"dd-MM-yyyy"); 
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5) ;
			String dyear  = ddd.substring(6) ;
			String novi_datKr  = dyear + "-" + dmonth + "-" + dday;
			stmt.setDate(9,java.sql.Date.valueOf(novi_datKr));	                                 
		  } catch (Exception sqlf) {
			System.out.println(sqlf);
			return false;
		  }	
		  stmt.setString(10,w_predmet.getText().trim());      // predmet        
		  stmt.setString(11,w_opis.getText().trim());                   // napomena        
		  stmt.setString(12,w_urudzbeni_broj.getText().trim());       // urudzbeni_broj        
		  stmt.setInt(13,Integer.parseInt(w_sifval.getText().trim()));       // sifval    
          stmt.setDouble(14,MyDouble.parseDouble(w_iznosd.getText().trim())); // iznosd                           
		  // Runs with auto-commit off; the commit happens when the OK handler turns auto-commit
		  // back on.
		  stmt.executeUpdate();					
		  poruka.setForeground(Color.green.darker());
		  poruka.setText("Podaci dodani");
		  stmt.close();
		  // Logged before clear_data so the field values in the text are still the ones just
		  // saved; the log call is given the same connection as the insert.
		  Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,
	                 "UU: InsertUgovora",System.getProperty("user.name")+"@"+
			         Fun.getIP()+"  je dodao novi ugovor: "+
	                 "  sifra_reg = "+w_sifra_interna.getText().trim()+
	                 "  sifra ugovora = "+w_sifraUg.trim()+
	                 "  partner = " + Cpartner.getText().trim() +
	                 "  vrsta_postupka = " + w_vrsta_postupka.getText().trim() +
	                 "  vrsta ugovora = " + vrsta_ug +    
		             "  datum pocetak  = "+ Fun.FormatDate(w_datum_poc.getDate(),"dd-MM-yyyy") + 
	                 "  datum kraj = " + Fun.FormatDate(w_datum_isteka.getDate(),"dd-MM-yyyy") +
	                 "  predmet = " + w_predmet.getText().trim() +     
		             "  napomena = "+w_opis.getText().trim());
		  // Empties the form for the next entry while leaving the message and the old key display
		  // in place.
		  clear_data();
		  return true;
	   } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
	   }
	}
	//---------------------------------------------------------------
	private boolean upd_data() {
		 // Both dates are converted before the statement is prepared, so a conversion failure
		 // returns false before any SQL runs.
		 String novi_datPo = "";
		 String novi_datKr = ""; 
	   try {
		  try {
		    java.lang.String ddd  = Fun.FormatDate(w_datum_poc.getDate(),"dd-MM-yyyy"); 
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5) ;
			String dyear  = ddd.substring(6) ;
			novi_datPo  = dyear + "-" + dmonth + "-" + dday; 
		  } catch (Exception sqlf) {	
			System.out.println(sqlf);
			return false;
		  }
		  try {
		    java.lang.String ddd  = Fun.FormatDate(w_datum_isteka.getDate(),"dd-MM-yyyy"); 
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5) ;
			String dyear  = ddd.substring(6) ;
			novi_datKr = dyear + "-" + dmonth + "-" + dday; 
		   } catch (Exception sqlf) {                          
			  System.out.println(sqlf);
			  return false;
		  }  	
		 // Rewrites every editable column and sets datum to the current date; the row is matched
		 // on key and company together, so a key that belongs to another company updates nothing.
		 String sqlstr = "update tug_registar    set sifra_ugovora   = ?,"+
		                 "       sifpart       \t=  ?,"+
		                 "       vrsta_postupka  = ?,"+
		                 "       vrsta_ugovora   =  ?," +
		                 "       ukupni_iznos    =  ?," +
		                 "       datum           = current_date" + "," +
		                 "       datum_poc   \t= ?,"+
		                 "       datum_isteka  \t= ?,"+
		                 "       predmet      \t= ?,"+
		                 "       napomena      \t= ?,"+
		                 "       urudzbeni_broj  = ?,"+
		                 "       sifval        \t=  ?," +
		                 "       iznosd          =  ?" + 
		                 " where sifug_reg       =  ?   and " +
		                 "poduzece     \t= ?";
		 
		  PreparedStatement stmt=con.prepareStatement(sqlstr);
		  stmt.setString(1,w_broj_ugovora.getText().trim());
		  stmt.setInt(2,Integer.parseInt(w_sifpart.getText().trim()));
		  stmt.setString(3,w_vrsta_postupka.getText().trim());
		  stmt.setInt(4,vrsta_ugovora);
		  stmt.setDouble(5,MyDouble.parseDouble(w_ukupni_iznos.getText().trim()));
		  stmt.setDate(6,java.sql.Date.valueOf(novi_datPo));
		  stmt.setDate(7,java.sql.Date.valueOf(novi_datKr));
		  stmt.setString(8,w_predmet.getText().trim());
		  stmt.setString(9,w_opis.getText().trim());
		  stmt.setString(10,w_urudzbeni_broj.getText().trim());
		  stmt.setInt(11,Integer.parseInt(w_sifval.getText().trim()));
		  stmt.setDouble(12,MyDouble.parseDouble(w_iznosd.getText().trim()));
		  // The key of the row being edited comes from args[7] through i_sifraInterna, not from
		  // the displayed field.
		  stmt.setInt(13,i_sifraInterna);
		  stmt.setInt(14,Integer.parseInt(p_poduzece));
		  stmt.executeUpdate();					
		  poruka.setForeground(Color.green.darker());
		  poruka.setText("Podaci promijenjeni");
		  stmt.close();
		  // Refreshes the parent before the OK handler commits by turning auto-commit back on.
		  parent.pomrefresh();
		  return true;
	   } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
	   }
	}
	//---------------------------------------------------------------
	private int sifraInterna_slijedeci() {
		try {
            // The maximum is taken over the whole table and not per company, so keys count up
            // across all companies; for example, a max of 41 gives 42.
            String sql = " select max(sifug_reg) as max from tug_registar ";
	  		Statement stmt_read = con.createStatement();
	  		ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
            	// An aggregate query without GROUP BY always returns one row, so this branch
            	// always runs when the query works.
            	w_slijedeci = Fun.myGetInt(rs,"max");
            }      
            rs.close();
            stmt_read.close();
            return(w_slijedeci+1); 
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }    
         // Reached only after an exception; the caller then shows or stores key 0.
         return 0;         
    }
	//---------------------------------------------------------------
	private void procitajUgovor() {
		try {
   	        // Reads the row by key and company with the values written into the SQL text; only the
   	        // first row is used, and if no row matches the fields keep their defaults.
   	        String sql = " select  *"+
   	                      "               from  tug_registar  " + 
  	                      " where  sifug_reg =  "+i_sifraInterna+
  	                      "    and  poduzece  =  "+p_poduzece;
			Statement stmt = con.createStatement();
	        ResultSet rs = stmt.executeQuery(sql);
	        if (rs.next()) { 
	           w_sifra_interna.setValue(Fun.myGetInt(rs,"sifug_reg"));
               w_broj_ugovora.setValue(Fun.myGetString(rs,"sifra_ugovora"));  
               w_urudzbeni_broj.setValue(Fun.myGetString(rs,"urudzbeni_broj"));  
               w_sifpart.setValue(Fun.myGetInt(rs,"sifpart"));
               w_vrsta_postupka.setValue(Fun.myGetString(rs,"vrsta_postupka"));  
               w_ukupni_iznos.setValue(Fun.myGetDouble(rs,"ukupni_iznos"));  
               // The stored dates go straight into the choosers, replacing the default of today.
               w_datum_poc.setDate(Fun.myGetDate(rs,"datum_poc"));
               w_datum_isteka.setDate(Fun.myGetDate(rs,"datum_isteka"));
               w_predmet.setValue(Fun.myGetString(rs,"predmet"));  
               w_opis.setText(Fun.myGetString(rs,"napomena"));  
               w_sifval.setValue(Fun.myGetInt(rs,"sifval"));
               w_iznosd.setValue(Fun.myGetDouble(rs,"iznosd")); 
	        }
	        rs.close();
	        stmt.close();
        } catch (SQLException e) {
           e.printStackTrace();
           System.out.println(e.getMessage());
        }
     }	
	//----------------------------------------------------------------
	public static void main(String[] args, Uu01p01 prnt) throws ParseException {
		Uu01p01_1 frame = new Uu01p01_1(args, prnt);
		frame.setVisible(true);
		// Packs after showing so the frame takes the form's preferred size, then centres it with
		// Fun.center.
		frame.pack(); 
		Fun.center(frame);
	}
}
