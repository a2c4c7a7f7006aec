/*
 * Opens a form that looks up one document in table tizdap_ok by company, year and the number typed
 * into w_brodok, shows its stored header read-only, and lets the user write or erase the four
 * payment columns datupl, got, zir and nar. The constructor reads the launch arguments and IniXml
 * options, opens the shared JDBC connection con, builds and lays out the fields, and wires the
 * handlers. Leaving w_brodok calls citaj_podatke, which fills the form and sets p_prenos. The OK
 * button then runs ctrl_all, ins_data and upd_stavka inside one transaction, and the correction
 * button does the same through upd_data and upd_stavka_null. A positive p_prenos blocks both
 * writes.
 */
package hr.obradex.ok.ok30p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkis_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;


/**
 * Aplikacija za unos primitaka.
 */

public class Ok30p02 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory followed by a slash and this
	 * name with .pdf appended.
	 */
	public String w_prghelp     = "Ok30p02";
	/**
	 * These paths and connection settings are filled from IniXml options in the constructor, each
	 * falling back to "N/A" when the option is absent; dbDriver, dbUrl, dbUser and dbPassword open
	 * con, and helpDirectory locates the help PDF.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf    = "";
	public String acrobatpath   = "";
	public String pdfDirectory  = "";
	public String dbDriver      = "";
	public String dbUrl         = "";
	public String dbUser        = "";
	public String dbPassword    = "";
	/**
	 * Pattern for the two date fields, dd/MM/yyyy unless the dateFormat option replaces it.
	 * upd_stavka slices the displayed text by position, so the pattern must keep day, month and
	 * year at offsets 0, 3 and 6.
	 */
	String        dateFormat    = "";
	/**
	 * Single connection shared by every read and write. The OK and correction handlers switch
	 * auto-commit off around a write and back on afterwards, and closing the window frame closes
	 * it.
	 */
	public Connection con;

	/**
	 * Launch context from args[0] to args[6]; p_poduzece and p_godina are parsed as integers in
	 * every query, so they must hold numeric text.
	 */
	public  String p_poduzece  = "0";
	public  String p_nivo      = "0";
	public  String p_skladiste = "0";
	public  String p_trgovina  = "0";
	public  String p_godina    = "0";
	public  String p_status    = "0";
	public  String p_operater  = "";
	        /**
	         * Processing marker of the loaded row, set by citaj_podatke and reset to 0 by
	         * clear_data. Any positive value makes ins_data and upd_data refuse to write, and
	         * makes focus on w_veza bounce back to w_brodok.
	         */
	        int    p_prenos    = 0;
	/**
	 * Optional document number and link from args[7] and args[8]; a positive p_brodok makes the
	 * constructor load that document before the window is shown.
	 */
	public  int    p_brodok    = 0;
	public  int    p_veza      = 0;

	public int   w_stavka = 0;
	public int   wmjezad  = 0;

	public String        p_datumk             = "";
	String               stdateFormat         = "dd.MM.yyyy";
	           
	public static JComponent p_artikal;
	
	/**
	 * Status line shown above the buttons; handlers paint it red for errors and dark green after a
	 * successful write.
	 */
	JLabel poruka;
	JLabel linija;
	JLabel linija1;

	public String    werrmsg = "";
 
    /**
     * Only w_brodok and the payment fields w_datupl, w_got, w_zir and w_nar take input; w_veza is
     * read-only and the rest are disabled, so their values come from citaj_podatke or a reset.
     */
    public JFormattedTextField w_brodok;
    public JFormattedTextField w_veza;
    public JFormattedTextField w_dokument;
    public JFormattedTextField w_datdok;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifkis;
    public JFormattedTextField w_dvo;
    public JFormattedTextField w_virman;
    public JFormattedTextField w_izjava;
    public JFormattedTextField w_datupl;
    public JFormattedTextField w_got;
    public JFormattedTextField w_zir;
    public JFormattedTextField w_nar;

	/**
	 * Lookup combos built on w_sifpart and w_sifkis and the company code; the constructor disables
	 * their first child component.
	 */
	public Tpartner_Combo Csifpart;
	public Tkis_Combo     Csifkis;

    /**
     * Reference to the frame itself, needed inside the exit button's anonymous Runnable, where
     * this would mean the Runnable.
     */
    Ok30p02 f1;
  
    /**
     * The focus handler of w_brodok compares the component receiving focus against wizlaz, wcancel
     * and whelp, so moving to one of them skips the number check.
     */
    final JButton wok;
    final JButton wispravak;
    final JButton wcancel;
    final JButton wizlaz;
    JButton whelp;
  
    /**
	 * Konstruktor prozora.
	 */
	public Ok30p02(String[] args) throws ParseException {
		// Expects at least seven arguments, in order: company, level, warehouse, shop, year,
		// status and operator.
		super.setTitle("Unos primitaka");

		p_poduzece  = args[0]; 

		p_nivo      = args[1]; 

		p_skladiste = args[2]; 

		p_trgovina  = args[3]; 

		p_godina    = args[4]; 

		p_status    = args[5]; 

		p_operater  = args[6]; 

		dateFormat = "dd/MM/yyyy";

		f1 = this;
    	// A missing or non-numeric eighth or ninth argument zeroes both p_brodok and p_veza, so no
    	// document is preloaded.
    	try {
		p_brodok    = Integer.parseInt(args[7]); 

		p_veza      = Integer.parseInt(args[8]); 
    	} catch (Exception ep) {
		p_brodok    = 0;

		p_veza      = 0;
    	}

    	try {
    	// Loads the option store; a failure is only printed and construction continues.
    	IniXml.IniXml();
    	} catch (Exception ep) {
    		ep.printStackTrace();
    	}
    	helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
    	databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
    	dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl   = IniXml.opcije.get("dbUrl", "N/A");
    	dbUser   = IniXml.opcije.get("dbUser", "N/A");
    	dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
    	dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // Instantiates the configured JDBC driver class and opens con; on failure the error is
      // printed and con keeps its initial null.
      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
      }
      catch ( Exception sqle ) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      // Closing the window through its frame closes con; errors there are printed and otherwise
      // ignored.
      addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
        try {
        con.close();
         }
      catch ( Exception sqle ) {
         sqle.printStackTrace();;
         System.out.println(sqle.getMessage());
         } 
		} });
     		
// Create all the components and put them in the controls pane.

      //Create and initialize formatter.
      cijeli_brojevi = NumberFormat.getIntegerInstance();

      cijeli_brojevi.setGroupingUsed(false);

      // The integer key patterns use no grouping, so the text of w_brodok and w_veza can go
      // straight to Integer.parseInt, as the handlers and queries do.
      DecimalFormat   f_brdok      = new DecimalFormat("#####0");

      DecimalFormat   f_veza      = new DecimalFormat("#######0");

      DecimalFormat   f_sifpart  = new DecimalFormat("#####0");

      DecimalFormat   f_sifkis  = new DecimalFormat("###0");

      DecimalFormat   f_dvo  = new DecimalFormat("##0");

      // The mask character * accepts any character, so w_dokument and w_virman take free text of
      // 10 and 15 characters, and w_izjava takes a longer fixed-length text.
      MaskFormatter   f_dokument = new MaskFormatter("**********");

      MaskFormatter   f_virman = new MaskFormatter("***************");

      MaskFormatter   f_izjava = new MaskFormatter("*****************************************************************");
      
      // Amount pattern with thousands grouping and two decimals, shared by w_got, w_zir and w_nar;
      // with an English locale 1234.5 shows as 1,234.50, other locales use their own separators.
      DecimalFormat   f_iznos   = new DecimalFormat(",###,###,##0.00");

      //Create the text fields
      w_brodok  = new JFormattedTextField(f_brdok);
      w_veza    = new JFormattedTextField(f_veza);
      w_dokument    = new JFormattedTextField(f_dokument);
      w_datdok  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_sifpart  = new JFormattedTextField(f_sifpart);
      w_sifkis  = new JFormattedTextField(f_sifkis);
      w_dvo  = new JFormattedTextField(f_dvo);
      w_virman    = new JFormattedTextField(f_virman);
      w_izjava    = new JFormattedTextField(f_izjava);
      w_datupl  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_got    = new JFormattedTextField(f_iznos);
      w_zir    = new JFormattedTextField(f_iznos);
      w_nar    = new JFormattedTextField(f_iznos);
        
      // These starting values are the same ones clear_data restores, so a fresh form and a cleared
      // form look alike.
      w_brodok.setValue(new Integer(0));
      w_veza.setValue(new Integer(0));
      w_dokument.setValue(new String(""));
      w_datdok.setValue(new Date());
      w_sifpart.setValue(new Integer(0));
      w_sifkis.setValue(new Integer(0));
      w_dvo.setValue(new Integer(0));
      w_virman.setValue(new String(""));
      w_izjava.setValue(new String(""));
      w_datupl.setValue(new Date());
      w_got.setValue(new Double(0.00));
      w_zir.setValue(new Double(0.00));
      w_nar.setValue(new Double(0.00));

      // Tkis_Combo takes the company as an int, so a non-numeric p_poduzece fails here during
      // construction.
      Csifpart  = new Tpartner_Combo(w_sifpart,15,p_poduzece);
      Csifkis  = new Tkis_Combo(w_sifkis,15,Integer.parseInt(p_poduzece));
        
	  JLabel l_brodok = new JLabel(Fun.Convert("Redni broj"));
	  JLabel l_veza = new JLabel(Fun.Convert("Veza"));
	  JLabel l_dokument = new JLabel(Fun.Convert("Broj dokumenta"));
	  JLabel l_datdok = new JLabel(Fun.Convert("Datum dokumenta"));
	  JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
	  JLabel l_sifkis = new JLabel(Fun.Convert("K. isprava"));
	  JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
	  JLabel l_virman = new JLabel(Fun.Convert("Na\u010Din pla\u0107anja"));
	  JLabel l_izjava = new JLabel(Fun.Convert("Izjava"));
	  JLabel l_datupl = new JLabel(Fun.Convert("Datum uplate"));
	  JLabel l_got = new JLabel(Fun.Convert("U gotovini"));
	  JLabel l_zir = new JLabel(Fun.Convert("Preko \u017Eiro ra\u010D."));
	  JLabel l_nar = new JLabel(Fun.Convert("U naravi"));

	  l_brodok.setLabelFor(w_brodok);
	  l_veza.setLabelFor(w_veza);
	  l_dokument.setLabelFor(w_dokument);
	  l_datdok.setLabelFor(w_datdok);
	  l_sifpart.setLabelFor(w_sifpart);
	  l_sifkis.setLabelFor(w_sifkis);
	  l_dvo.setLabelFor(w_dvo);
	  l_virman.setLabelFor(w_virman);
	  l_izjava.setLabelFor(w_izjava);
	  l_datupl.setLabelFor(w_datupl);
	  l_got.setLabelFor(w_got);
	  l_zir.setLabelFor(w_zir);
	  l_nar.setLabelFor(w_nar);

	  w_brodok.setToolTipText(Fun.Convert("Redni broj"));
	  w_veza.setToolTipText(Fun.Convert("Veza"));
	  w_dokument.setToolTipText(Fun.Convert("Broj dokumenta"));
	  w_datdok.setToolTipText(Fun.Convert("Datum dokumenta"));
	  w_sifpart.setToolTipText(Fun.Convert("Dobavlja\u010D"));
	  w_sifkis.setToolTipText(Fun.Convert("K. isprava"));
	  w_dvo.setToolTipText(Fun.Convert("DVO"));
	  w_virman.setToolTipText(Fun.Convert("Na\u010Din pla\u0107anja"));
	  w_izjava.setToolTipText(Fun.Convert("Izjava"));
	  w_datupl.setToolTipText(Fun.Convert("Datum uplate"));
	  w_got.setToolTipText(Fun.Convert("U gotovini"));
	  w_zir.setToolTipText(Fun.Convert("Preko \u017Eiro ra\u010D."));
	  w_nar.setToolTipText(Fun.Convert("U naravi"));
	  
	  // w_veza stays enabled but read-only, so it can still receive focus, which its focus handler
	  // then passes on.
	  w_veza.setEditable(false);
      w_dokument.setEnabled(false);
	  w_datdok.setEnabled(false);
      w_sifpart.setEnabled(false);
	  w_sifkis.setEnabled(false);
	  w_dvo.setEnabled(false);
	  w_virman.setEnabled(false);
	  w_izjava.setEnabled(false);

      Csifpart.getComponent(0).setEnabled(false);
      Csifkis.getComponent(0).setEnabled(false);

      w_brodok.setColumns(5);
      w_veza.setColumns(6);
      w_dokument.setColumns(8);
	  w_datdok.setColumns(6);
      w_sifpart.setColumns(5);
	  w_sifkis.setColumns(3);
	  w_dvo.setColumns(3);
	  w_virman.setColumns(8);
	  w_izjava.setColumns(16);
	  w_datupl.setColumns(6);
	  w_got.setColumns(8);
	  w_zir.setColumns(8);
	  w_nar.setColumns(8);

	  // poruka starts as a single space so the label already has text height before the first
	  // message.
	  poruka = new JLabel(" ");
	  poruka.setHorizontalAlignment(SwingConstants.CENTER);
	  poruka.setForeground(Color.green.darker());
	  linija = new JLabel("_______________________________________________________________________________________________________");
	  linija.setHorizontalAlignment(SwingConstants.CENTER);
	  linija.setForeground(Color.black.darker());
	  linija1 = new JLabel("_______________________________________________________________________________________________________");
	  linija1.setHorizontalAlignment(SwingConstants.CENTER);
	  linija1.setForeground(Color.black.darker());
	  

    // Validates the document number when the cursor leaves w_brodok and, for a non-zero number,
    // loads that document.
    w_brodok.addFocusListener( new FocusAdapter() {  
    public void focusLost(FocusEvent e) {
    boolean isokay = false;
    // Leaving toward exit, clear or help sets isokay, so an empty or unknown number does not trap
    // focus in w_brodok.
    Component next = e.getOppositeComponent();    
    if (next != null && (next.equals(wizlaz) || next.equals(wcancel) || next.equals(whelp)) ) isokay = true;
    
    int pom = 0;
    pom =  Integer.parseInt(w_brodok.getText().trim());

    // Zero means no number was entered: focus is pulled back with an error, unless the user is
    // leaving through one of the buttons named above.
    if( pom == 0 ) {
    	if ( isokay ) return;
		w_brodok.requestFocus();
		poruka.setForeground(Color.red);
		poruka.setText("Broj dokumenta je obavezan");
	} else {
	// A successful read moves the cursor to the payment date. On failure citaj_podatke has already
	// written its own message, which the lines below may replace.
	if (citaj_podatke() ) {
    w_datupl.requestFocus();
    return;
    }
    if ( isokay ) return;
	// Tells a locked document, with p_prenos set by the read, apart from one that was not found.
	if ( p_prenos > 0  ) {
    poruka.setForeground(Color.red);
	poruka.setText("Dokument je pro\u0161ao obradu i ne mo\u017Ee se mijenjati !!!");
	} else {
	poruka.setText(Fun.Convert("Dokument ne postoji ! "));
	return;
	}
    }
	}});

    // w_veza only displays the link, so any focus it gains is passed on: to w_datupl while the
    // loaded document is writable, otherwise back to w_brodok.
    w_veza.addFocusListener( new FocusAdapter() {  
    public void focusGained(FocusEvent e) {
    if ( p_prenos == 0 ) {
    w_datupl.requestFocus();
    return;
    } 
    w_brodok.requestFocus();
    return;
	}});

    JPanel textControlsPane = new JPanel();

    wok       = new JButton("OK");  
    wcancel   = new JButton(Fun.Convert("Clear"));  
    wispravak = new JButton(Fun.Convert("Ispravak uplate"));  
    wizlaz    = new JButton(Fun.Convert("Izlaz"));  
    whelp     = new JButton(Fun.Convert("Pomo}"));  
    wok.setMnemonic((int)'O');
    wcancel.setMnemonic((int)'C');
    whelp.setMnemonic((int)'H');

    // Writes the payment values in one transaction. ctrl_all must pass first; a false result from
    // ins_data is turned into an exception so that the catch rolls back and shows the message in
    // an error dialog.
    wok.addActionListener( new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      poruka.setText(" ");
      if( ctrl_all()  ) { 
      poruka.setText(" ");
      try {   
          con.setAutoCommit(false);
          if ( !ins_data() ) throw new Exception (" Greska kod dodavanja  !!");
          con.commit();
      } catch (Exception sqle) {
         try {   
         con.rollback();
         con.setAutoCommit(true);
         System.out.println("rollback");
         Fun.ErrDialog((java.awt.Frame)null,sqle.getLocalizedMessage());
         } catch (Exception e1) { } // ignorira gresku rollback-a
      } // catch
      // Auto-commit is switched back on after both success and failure, so later reads on con run
      // outside a transaction again.
      try { 
      con.setAutoCommit(true);
      } catch (Exception e1) { } // ignorira gresku
      } // if
    } // actionPerformed
    });

    // Same transaction pattern as OK, but upd_data erases the payment columns instead of writing
    // them.
    wispravak.addActionListener( new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      poruka.setText(" ");
      if( ctrl_all()  ) { 
      poruka.setText(" ");
      try {   
          con.setAutoCommit(false);
          if ( !upd_data() ) throw new Exception (" Greska kod mijenjanja  !!");
          con.commit();
      } catch (Exception sqle) {
         try {   
         con.rollback();
         con.setAutoCommit(true);
         System.out.println("rollback");
         Fun.ErrDialog((java.awt.Frame)null,sqle.getLocalizedMessage());
         } catch (Exception e1) { } // ignorira gresku rollback-a
      } // catch
      try { 
      con.setAutoCommit(true);
      } catch (Exception e1) { } // ignorira gresku
      } // if
    } // actionPerformed
    });

    // Resets every field and the lock flag so another document number can be entered.
    wcancel.addActionListener( new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      clear_data();
    } // actionPerformed
    });


	// Hides and disposes the frame on a later turn of the event thread; f1 is used because this
	// inside the Runnable is not the frame.
	wizlaz.addActionListener( new ActionListener() {
	public void actionPerformed(ActionEvent e) {

		Runnable doWorkRunnable = new Runnable() {
		public void run() { 
        f1.setVisible(false); 
		f1.dispose();
		}
		};
		SwingUtilities.invokeLater(doWorkRunnable);
	}});

	// Builds the help file path, for example help/Ok30p02.pdf when helpDirectory is help, and
	// hands it to Fun.run; failures are only printed.
	whelp.addActionListener( new ActionListener() {
	public void actionPerformed( ActionEvent A ) {
	String[] ppp= new String[1];
	ppp[0]=  helpDirectory + "/" + w_prghelp + ".pdf";
	try {
	Fun.run(ppp);
	} catch (Exception e) {
		e.printStackTrace();
	}
	}});

	// poruka sits in its own single-cell grid panel with a preferred size of 590 by 20 pixels,
	// which the layout then centres above the buttons.
	JPanel por  = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
    por.setPreferredSize(new Dimension (590,20));

	// raspored komponenti na formi
		
	String[] constraints = {

	  "l_brodok.top=form.top+15", "l_brodok.left=linija.left",
	  "w_brodok.top=l_brodok.top", "w_brodok.left=w_dokument.left",
	  "l_veza.top=l_brodok.top", "l_veza.left=l_datdok.left",
	  "w_veza.top=l_veza.top", "w_veza.left=w_datdok.left",

	  "linija1.top=l_brodok.bottom+4", "linija1.hcenter=form.hcenter", 


	  "l_dokument.top=linija1.bottom+10", "l_dokument.left=linija1.left",
	  "w_dokument.top=l_dokument.top", "w_dokument.left=l_dokument.right+20",
	  "l_datdok.top=l_dokument.top", "l_datdok.left=w_dokument.right+20",
	  "w_datdok.top=l_dokument.top", "w_datdok.left=l_datdok.right+20",

	  "l_sifpart.top=l_dokument.bottom+10", "l_sifpart.left=linija1.left",
	  "w_sifpart.top=l_sifpart.top", "w_sifpart.left=w_dokument.left",
	  "Csifpart.top=l_sifpart.top", "Csifpart.left=w_sifpart.right+20", "Csifpart.right=linija.right",

	  "l_sifkis.top=l_sifpart.bottom+10", "l_sifkis.left=linija1.left",
	  "w_sifkis.top=l_sifkis.top", "w_sifkis.left=w_dokument.left",
	  "Csifkis.top=l_sifkis.top", "Csifkis.left=w_sifkis.right+20", "Csifkis.right=linija.right",

	  "l_dvo.top=l_sifkis.bottom+10", "l_dvo.left=linija1.left",
	  "w_dvo.top=l_dvo.top", "w_dvo.left=w_dokument.left",
	  "l_virman.top=l_dvo.top", "l_virman.left=l_veza.left",
	  "w_virman.top=l_virman.top", "w_virman.left=w_veza.left",

	  "l_izjava.top=l_virman.bottom+10", "l_izjava.left=linija1.left",
	  "w_izjava.top=l_izjava.top", "w_izjava.left=w_dokument.left", "w_izjava.right=linija1.right",

	  "linija.top=l_izjava.bottom+8", "linija.hcenter=form.hcenter",

	  "l_datupl.top=linija.bottom+8", "l_datupl.left=linija.left",
	  "w_datupl.top=l_datupl.top", "w_datupl.left=w_zir.left",
	  "l_got.top=l_datupl.bottom+8", "l_got.left=l_datupl.left",
	  "w_got.top=l_got.top", "w_got.left=w_zir.left",
	  "l_zir.top=l_got.bottom+8", "l_zir.left=l_datupl.left",
	  "w_zir.top=l_zir.top", "w_zir.left=l_zir.right+20",
	  "l_nar.top=l_zir.bottom+8", "l_nar.left=l_datupl.left",
	  "w_nar.top=l_nar.top", "w_nar.left=w_zir.left",

  	"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
	"wok.bottom=form.bottom-8","wok.right=form.hcenter-150",
	"wispravak.left=wok.right+10","wispravak.bottom=wok.bottom","wispravak.top=wok.top",
	"wcancel.left=wispravak.right+10","wcancel.bottom=wispravak.bottom","wcancel.top=wispravak.top", 
	"wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
	"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wizlaz.right+10" 

	};
	
	// XmFormLayout resolves each constraint string against the names given to add below, so each
	// name in a constraint must match an add call exactly. For instance
	// w_brodok.left=w_dokument.left lines the number field up with the document field beneath it.
	XmFormLayout mfm = new XmFormLayout(constraints);
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);

    textControlsPane.add("l_brodok", l_brodok);
    textControlsPane.add("w_brodok", w_brodok);

    textControlsPane.add("l_veza", l_veza);
    textControlsPane.add("w_veza", w_veza);

	textControlsPane.add("l_dokument",  l_dokument);
	textControlsPane.add("w_dokument",  w_dokument);
	textControlsPane.add("l_datdok",  l_datdok);
	textControlsPane.add("w_datdok",  w_datdok);
	textControlsPane.add("l_sifpart",  l_sifpart);
	textControlsPane.add("w_sifpart",  w_sifpart);
	textControlsPane.add("Csifpart",  Csifpart);
	textControlsPane.add("l_sifkis",  l_sifkis);
	textControlsPane.add("w_sifkis",  w_sifkis);
	textControlsPane.add("Csifkis",  Csifkis);
	textControlsPane.add("l_dvo",  l_dvo);
	textControlsPane.add("w_dvo",  w_dvo);
	textControlsPane.add("l_virman",  l_virman);
	textControlsPane.add("w_virman",  w_virman);
	textControlsPane.add("l_izjava",  l_izjava);
	textControlsPane.add("w_izjava",  w_izjava);

	textControlsPane.add("l_datupl", l_datupl);
	textControlsPane.add("w_datupl", w_datupl);
	textControlsPane.add("l_got", l_got);
	textControlsPane.add("w_got", w_got);
	textControlsPane.add("l_zir", l_zir);
	textControlsPane.add("w_zir", w_zir);
	textControlsPane.add("l_nar", l_nar);
	textControlsPane.add("w_nar", w_nar);

    textControlsPane.add("linija", linija);
    textControlsPane.add("linija1", linija1);
    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wispravak", wispravak);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);

    // When a document number came from the arguments it is shown and loaded before the window
    // appears; the link from the arguments is displayed, but citaj_podatke overwrites w_veza with
    // the link of the row it finds.
    if ( p_brodok > 0 ) {
    w_brodok.setValue(new Integer(p_brodok));
    w_veza.setValue(new Integer(p_veza));
    citaj_podatke();
    }

    // Fixed window size of 800 by 400 pixels, centred by Fun.center before showing.
    setSize(800,400);
    Fun.center(this);
    setVisible(true);

	} // Ok30p02
	
   /**
    * Required by the ActionListener interface; every button registers its own anonymous listener,
    * and this method does nothing.
    */
   public void actionPerformed(ActionEvent e) { }

   /**
    * Restores the constructor's initial values, sets p_prenos back to 0 so the form counts as
    * writable again, and returns the cursor to the document number; it always returns true.
    */
   private boolean clear_data() { 
      w_brodok.setValue(new Integer(0));
      w_veza.setValue(new Integer(0));
      w_dokument.setValue(new String(""));
      w_datdok.setValue(new Date());
      w_sifpart.setValue(new Integer(0));
      w_sifkis.setValue(new Integer(0));
      w_dvo.setValue(new Integer(0));
      w_virman.setValue(new String(""));
      w_izjava.setValue(new String(""));
      w_datupl.setValue(new Date());
      w_got.setValue(new Double(0.00));
      w_zir.setValue(new Double(0.00));
      w_nar.setValue(new Double(0.00));
      p_prenos = 0;
      poruka.setText(" ");

      w_brodok.requestFocus();
      return true;
   }

    /**
     * The only check before a write. w_dokument is disabled, so its text comes only from
     * citaj_podatke or a reset; empty text means no row was loaded or the loaded row has an empty
     * dokument.
     */
    private boolean ctrl_all()  {

		if (w_dokument.getText().trim().compareTo("") == 0) {
		w_dokument.requestFocus();
		poruka.setText(Fun.Convert("Unos  je obavezan ! "));
		return false;
		}

		return true;
    }

	/**
	 * Writes the payment values through upd_stavka after refusing a document with a positive
	 * p_prenos. A false result reaches the OK handler, which rolls the transaction back.
	 */
	private boolean ins_data()  {
     try {
        // Je li dokument vec obraden ?

		      if ( p_prenos > 0  ) {
              poruka.setForeground(Color.red);
	          poruka.setText("Dokument je pro\u0161ao obradu i ne mo\u017Ee se mijenjati !!!");
	          return false;
      	      }
            if (!upd_stavka() ) return false;
		    w_brodok.requestFocus();
            return true;
     }
     catch ( Exception sqle ) {
         sqle.printStackTrace();;
         System.out.println(sqle.getMessage());
        return false;
     } 
   }

	/**
	 * Erases the payment values through upd_stavka_null, with the same lock check and the same
	 * false-means-rollback contract as ins_data.
	 */
	private boolean upd_data()  {
     try {
        // Je li dokument vec obraden ?

		      if ( p_prenos > 0  ) {
              poruka.setForeground(Color.red);
	          poruka.setText("Dokument je pro\u0161ao obradu i ne mo\u017Ee se mijenjati !!!");
	          return false;
      	      }
            if (!upd_stavka_null() ) return false;
		    w_brodok.requestFocus();
            return true;
     }
     catch ( Exception sqle ) {
         sqle.printStackTrace();;
         System.out.println(sqle.getMessage());
        return false;
     } 
   }

     /**
      * Writes datupl, got, zir and nar for the loaded document's key with one UPDATE; any
      * exception, including a bad date or amount, yields false.
      */
     private boolean upd_stavka() {
     String sql;
	   try {
      sql =   "update  tizdap_ok " +
              "set  datupl = ?  " +
              ", got    = ?  " +
              ", zir    = ?  " +
              ", nar    = ?  " +
              "  where             poduzece =  ?" +          
              "  and   godina   =  ?" +          
              "  and   brodok   =  ?" +
              "  and   veza     =  ?";

      PreparedStatement stmt = 
      con.prepareStatement( sql);
      // Placeholders are numbered by their position in the SQL, so the four key values take 5 to 8
      // after the four SET values.
      stmt.setInt(5, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(6, Integer.parseInt(p_godina.trim()));
      stmt.setInt(7, Integer.parseInt(w_brodok.getText().trim()));
      // veza comes from w_veza, filled by citaj_podatke from the document's first row; the update
      // touches every row with this company, year, document number and link.
      stmt.setInt(8, Integer.parseInt(w_veza.getText().trim()));
         try { 
         // datum iz oblika dd/MM/yyyy u yyyy-MM-dd
		 String ddd = w_datupl.getText(); 
         String dday = ddd.substring(0,2);
         String dmonth = ddd.substring(3,5);
         String dyear = ddd.substring(6);
         String novi_datum = dyear + "-" + dmonth + "-" + dday;

         stmt.setDate(1,java.sql.Date.valueOf(novi_datum)); } catch (Exception sqlf) {
         System.out.println(sqlf);
         return false;
         }
		 // Amounts are taken from the displayed, grouped text through MyDouble.parseDouble, not
		 // from the fields' value objects.
		 stmt.setDouble(2,MyDouble.parseDouble(w_got.getText().trim()));
		 stmt.setDouble(3,MyDouble.parseDouble(w_zir.getText().trim()));
		 stmt.setDouble(4,MyDouble.parseDouble(w_nar.getText().trim()));

      // The row count from executeUpdate is not examined; success is reported whenever the
      // statement runs without an exception.
      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
	  poruka.setText("Podaci promijenjeni");
      return true;
      }
     catch ( Exception sqle ) {
         sqle.printStackTrace();;
         System.out.println(sqle.getMessage());
        return false;
      } 
   }

     /**
      * Sets the four payment columns to SQL null for the same key that upd_stavka uses.
      */
     private boolean upd_stavka_null() {
     String sql;
	   try {
      // brise podatke o uplati
      sql =   "update  tizdap_ok " +
              "set  datupl = null  " +
              ", got    = null  " +
              ", zir    = null  " +
              ", nar    = null  " +
              "  where             poduzece =  ?" +          
              "  and   godina   =  ?" +          
              "  and   brodok   =  ?" +
              "  and   veza     =  ?";

      PreparedStatement stmt = 
      con.prepareStatement( sql);
      // Here the key values take placeholders 1 to 4, because the SET list has no parameters.
      stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(p_godina.trim()));
      stmt.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
      stmt.setInt(4, Integer.parseInt(w_veza.getText().trim()));
      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
	  poruka.setText("Podaci promijenjeni");
      return true;
      }
     catch ( Exception sqle ) {
         sqle.printStackTrace();;
         System.out.println(sqle.getMessage());
        return false;
      } 
   }

   /**
    * Reads the document named by w_brodok for this company and year, copies its columns into the
    * form and records p_prenos. It returns true only when a row exists and is not processed.
    */
   private boolean citaj_podatke()  {
     String sql;
     try {

      // Only the row with the lowest redbr is read, so a document with several rows supplies its
      // link and header from that row.
      sql = " select    t1.veza     " +
            ",   t1.dokument " +
            ",   t1.datdok   " +
            ",   t1.sifpart  " +
            ",   t1.sifkis   " +
            ",   t1.prenos   " +
            ",   t1.dvo      " +
            ",   t1.virman   " +
            ",   t1.izjava   " +
            ",   t1.datupl   " +
            ",   t1.got      " +
            ",   t1.zir      " +
            ",   t1.nar         " +
            "from tizdap_ok t1  " +
            "where         t1.poduzece =  ?" +          
            "  and   t1.godina   =  ?" +          
            "  and   t1.brodok   =  ?" + " order by t1.redbr asc " + " limit 1";

      PreparedStatement stmt_read =  con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
      ResultSet rs = stmt_read.executeQuery(); 
      // No row: the empty w_dokument set here makes ctrl_all reject OK and correction until a
      // later read succeeds.
      if (!rs.next()) {
      rs.close();
      stmt_read.close();
      w_brodok.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText("Dokument ne postoji !");
      w_dokument.setValue(new String(""));
      return false;
      } 
      
      // Column values are read by name through the Fun helpers and wrapped into the types each
      // field's formatter expects: Integer, String, Date or Double.
      w_veza.setValue(new Integer(Fun.myGetInt(rs,"veza")));
      w_dokument.setValue(new String(Fun.myGetString(rs,"dokument")));
      w_datdok.setValue(Fun.myGetDate(rs,"datdok"));

      w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
      w_sifkis.setValue(new Integer(Fun.myGetInt(rs,"sifkis")));

      w_dvo.setValue(new Integer(Fun.myGetInt(rs,"dvo")));
      w_virman.setValue(new String(Fun.myGetString(rs,"virman")));
      w_izjava.setValue(new String(Fun.myGetString(rs,"izjava")));

      Date datupl = Fun.myGetDate(rs,"datupl");
      // A row without a payment date yet shows today's date instead.
      if (datupl == null) datupl = new Date();
      w_datupl.setValue(datupl);

      w_got.setValue(new Double(Fun.myGetDouble(rs,"got")));
      w_zir.setValue(new Double(Fun.myGetDouble(rs,"zir")));
      w_nar.setValue(new Double(Fun.myGetDouble(rs,"nar")));

      // Taken from the same row; a positive value locks the document for both write paths.
      p_prenos    = rs.getInt("prenos");

	  // The locked row stays on screen, but the false result and the positive p_prenos keep OK and
	  // correction from writing.
	  if ( p_prenos > 0  ) {
      rs.close();
      stmt_read.close();
	  w_brodok.requestFocus();
	  poruka.setForeground(Color.red);
	  poruka.setText("Dokument je pro\u0161ao obradu i ne mo\u017Ee se mijenjati !!!");
	  return false;
      }
      // Success clears the status line and sends the cursor to the payment date, the first
      // editable payment field.
      poruka.setForeground(Color.green);
	  poruka.setText(" ");
      w_datupl.requestFocus();
      rs.close();
      stmt_read.close();
      return true;

     }
     catch ( Exception sqle ) {
      sqle.printStackTrace();;
      System.out.println(sqle.getMessage());
      return false;
    } 
   }

   /**
    * Entry point: passes the command-line arguments straight to the constructor, which needs at
    * least seven of them.
    */
   public static void main(String[] args) throws ParseException{

      Ok30p02 m = new Ok30p02(args);
      m.setVisible(true);

   }

}
