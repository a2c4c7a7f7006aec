/*
 * Builds a Swing window that turns unbilled contract instalments dated within a chosen range into
 * invoices, one per instalment, inside a single database transaction. The constructor reads seven
 * call parameters and the IniXml settings, opens one JDBC connection kept in con for the window's
 * life, and lays out the partner, date-range, invoice-date and comment inputs. The invoicing
 * button first runs citaj_skladiste to check the storage and the years, asks for confirmation,
 * turns off auto-commit and calls Fakturiraj, then commits on success and rolls back otherwise.
 * Fakturiraj reads the processing number, splits each contract's predmet into three numbers, hands
 * each row to Vp03p05_2f and marks the instalment invoiced through Update_ugovor. It then starts
 * the configured print programs and opens a PDF of the run log. The other helpers read and advance
 * tbroj counters and write a summary row to tira, and they pass values through the insert_ and
 * w_ira_ fields rather than through parameters.
 */
package hr.obradex.mpvp.vp03p05;

import hr.obradex.mpvp.vp03p01.Vp03p01_31;
import hr.obradex.mpvp.vp03p01.Vp03p01_33;
import hr.obradex.mpvp.vp03p01.Vp03p01_34;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Helpers exchange values through fields rather than parameters, so call order matters; for
 * example, citaj_broj_obrade fills insert_broobr, which Fakturiraj then copies into par[16] and
 * shows in its summary.
 */
public class Vp03p05_1f extends MyJFrame implements ActionListener{

	/**
	 * Serves both as the base name of the help PDF and as the program name passed to Fun.progLog.
	 */
	public String w_prghelp="Vp03p05_1f"; // ime programa za help

	/**
	 * Filled from IniXml in the constructor; each falls back to N/A when the option is absent.
	 */
	public String helpDirectory    ="";
	public String databaseDirectory="";
	public String sNameOfPdf       ="";
	public String acrobatpath      ="";
	public String pdfDirectory     ="";

	/**
	 * Connection settings from IniXml; the driver class is loaded reflectively before
	 * DriverManager opens con with these values.
	 */
	public String dbDriver  = "";
	public String dbUrl     = "";
	public String dbUser    = "";
    public String dbPassword= "";
    public String dateFormat= "";
	/**
	 * The single connection used by every query and by the invoicing transaction; it is closed
	 * when the window closes, and stays null if opening it failed.
	 */
	public Connection con;

	public  String naziv_cjenika = "";
	public  Vp03p05_1f f1;

    /**
     * Payment type read from the Vp03p01/VRPLAC setting; stays 0 when the setting can't be read or
     * parsed.
     */
    int w_vrplac       = 0;
    int w_tipske_fakture = 0;

    // ulazni parametri poziva
	public String p_poduzece = "0";      // parametar 0
	/**
	 * Filled from args[0] to args[6]. p_poduzece and p_godina are spliced into SQL text and parsed
	 * as integers, so they must hold numeric strings.
	 */
	public String p_nivo     = "0";      // parametar 1
	public String p_skladiste= "0";      // parametar 2 - skladiste
	public String p_trgovina = "0";      // parametar 3 - trgovina
	public String p_godina   = "0";      // parametar 4 - godina
	public String p_status   = "0";      // parametar 5
	public String p_operater = "";       // parametar 6 - login user-a
	/**
	 * A local of the same name in Fakturiraj shadows this field, so the partner filter built there
	 * is never stored here.
	 */
	public String w_filter   = "";

    /**
     * Storage name set by citaj_skladiste from tskladis.nazskla, or set to the error text when no
     * row matches.
     */
    public String w_nazskla   = "";
    /**
     * poruka shows red status and error text under the form; poruka1 is a blank spacer placed
     * above it.
     */
    protected    JLabel     poruka;       // poruka
    protected    JLabel     poruka1;      // poruka

    public String werrmsg = " ";

	/**
	 * The date fields parse with the configured dateFormat, but later code slices their text at
	 * fixed positions (day 0-1, month 3-4, year from 6), so the format must keep that layout, as
	 * the default dd/MM/yyyy does.
	 */
	public JFormattedTextField  w_sifpart   ;
	public JFormattedTextField  w_datumod   ;
	public JFormattedTextField  w_datumdo   ;
	public JFormattedTextField  w_sifskla   ;
	public JFormattedTextField  w_datfak    ;
	public JFormattedTextField  w_dvo       ;
	public JFormattedTextField  w_datdvo    ;

	/**
	 * Combo pickers bound to the w_sifpart and w_sifskla fields.
	 */
	public Tpartner_Combo Csifpart;
	public Tskladis_Combo Csifskla;

    /**
     * insert_brojfak, insert_redbri and insert_broobr hold numbers read from tbroj for document
     * codes 310, 600 and 311. The matching w_dali_ flags decide the lookup: value 1 adds an oj
     * condition bound to the storage field, and any other value uses the company-wide row for the
     * year.
     */
    public int    w_dali_ira        =0;
    public int    insert_brojfak    =0;
    public int    w_dali_310        =0;
    public int    w_dali_311        =0;
    public int    w_dali_600        =0;
    public int    insert_redbri     =0;
    public int    insert_broobr     =0;

    public double new_kolicina      =0;
    public double new_mpcije        =0;
    /**
     * Sums filled by dodaj_glavu_fakture: base (osnovica) and tax (porez) totals split by the
     * stopapos value of the invoice lines, with w_ira_ukupno as the grand total; dodaj_ira zeroes
     * them all before each read.
     */
    public double w_ira_ukupno      =0;
    public double w_ira_osnovica22  =0;
    public double w_ira_porez22     =0;

    public double w_ira_osnovica0   =0;

    public double w_ira_osnovica10  =0;
    public double w_ira_porez10     =0;

    public double w_ira_osnovica23  =0;
    public double w_ira_porez23     =0;

    public double w_ira_osnovica25  =0;
    public double w_ira_porez25     =0;
    public int    w_ira_sifprom     =0;

    public double w_ira_osnovica5   =0;
    public double w_ira_porez5      =0;

    public double w_ira_osnovica13   =0;
    public double w_ira_porez13      =0;
    /**
     * Tax code taken as the lowest active sifpor in tporstop by dodaj_ira and written to tira.
     */
    public String w_sifpor       ="";

    /**
     * Scratch date pieces that citaj_skladiste and dodaj_glavu_ira overwrite each time they slice
     * a date field.
     */
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    public int    w_partner      =0;
    /**
     * Partner tax number, taken from the first pdvbroj group in dodaj_glavu_fakture.
     */
    public String w_pdvbroj     ="";

	public JCheckBox      b_sifart         ;
	public JCheckBox      b_nazart         ;
	public JComponent     p_artikal;
   	/**
   	 * Free-text addition passed to the invoice creator as par[15]; it starts as a single space.
   	 */
   	JTextArea        w_komentar;


//*****************************************************************************************
// konstruktor
//*****************************************************************************************
	public Vp03p05_1f(String args[]){

		// Needs at least seven args; a shorter array throws before the window is built, and main
		// prints the error. Settings load first because the connection and the date formats use
		// them, and the connection opens before the VRPLAC lookup reads from it.
		super.setTitle("Fakturiranje po ugovorima !!!");
		// Kept as the parent frame for the summary and error dialogs.
		f1=this;
		setSize(700,350);
		Fun.center(this);

	    // parametri
        // ulazni parametri poziva
	    p_poduzece = args[0];      // parametar 0
		p_nivo     = args[1];      // parametar 1
		p_skladiste= args[2];      // parametar 2
		p_trgovina = args[3];      // parametar 3
		p_godina   = args[4];      // parametar 4
		p_status   = args[5];      // parametar 5
		p_operater = args[6];      // parametar 6

		try {
	        // Loads the options that IniXml.opcije serves below; a failure is only printed.
	        IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}
		helpDirectory     = IniXml.opcije.get("helpDirectory",    "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath",  "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver",         "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl",            "N/A");
		dbUser            = IniXml.opcije.get("dbUser",           "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword",       "N/A");
        // The default dd/MM/yyyy matches the fixed character positions the date-slicing code
        // relies on.
        dateFormat        = IniXml.opcije.get("dateFormat",       "dd/MM/yyyy");
		sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";

 		try {
	        String databaseDriverName = dbDriver;
	        // Loads and instantiates the configured JDBC driver so DriverManager can find it; any
	        // failure leaves con null and is only printed.
	        Class.forName(databaseDriverName).newInstance();

		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }

 		catch(Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
        }

	    // Closes the shared connection when the window closes; every exception, including one from
	    // a null con, is swallowed.
	    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
			try {
				con.close();
				}
            catch (Exception e1) {}
			}}
		);


		try {
            w_vrplac     = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p01","VRPLAC"));
       	}  catch(Exception e1) {}


        // Integer-only patterns for the code and day fields; the date fields use dateFormat
        // instead.
        DecimalFormat  f_sifskla          = new DecimalFormat("###0");
		DecimalFormat  f_sifpart          = new DecimalFormat("#####0");
		DecimalFormat  f_dvo              = new DecimalFormat("##0");
		DecimalFormat  f_brojfak          = new DecimalFormat("###0");
        w_sifskla         = new JFormattedTextField(f_sifskla);
		w_sifpart         = new JFormattedTextField(f_sifpart);
	    w_datumod         = new JFormattedTextField (new SimpleDateFormat(dateFormat));
	    w_datumdo         = new JFormattedTextField (new SimpleDateFormat(dateFormat));
	    w_datfak          = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_datdvo          = new JFormattedTextField (new SimpleDateFormat(dateFormat));

		// default value
        w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));
		// Partner 0 means all partners: Fakturiraj adds the sifpart condition only when this text
		// is non-empty and not 0.
		w_sifpart.setValue(new Integer(0));
		// All dates start as today; w_datumod is then moved back to the start of that year below.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_datfak.setValue(new Date());
		w_datdvo.setValue(new Date());

     //****************** DEFAULTI ************************

         //*******************************************************
         //za polje datum
         GregorianCalendar dod  = new GregorianCalendar();
         // Builds the first of January of the year shown in w_datumdo by setting the day to 1 and
         // the month to 0, since Calendar counts months from 0.
         dod.setTime((Date) w_datumdo.getValue());
         dod.set(Calendar.DAY_OF_MONTH,1);
         dod.set(Calendar.MONTH,0);

         Date odset = new Date();
         odset.setTime(dod.getTimeInMillis());
         //******************************************************
		
		w_datumod.setValue(odset);


		// Combos bound to the code fields; Tskladis_Combo takes the company code as an int, so
		// p_poduzece must parse.
		Csifpart          = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		Csifskla          = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(p_poduzece));

        // labele
		JLabel w_sifsklaLabel   = new JLabel    (Fun.Convert("Za skladi\u0161te"));
		JLabel w_sifpartLabel   = new JLabel    (Fun.Convert("Za dobavlja\u010da "));
		JLabel w_datumodLabel    = new JLabel    (Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel    = new JLabel    (Fun.Convert("Do "));
		JLabel w_datfakLabel    = new JLabel    (Fun.Convert("Datum fakture "));

		w_sifskla.setToolTipText     (Fun.Convert("[ifra skladi\u0161ta u kojem fakturiramo "));
		w_sifpart.setToolTipText     (Fun.Convert("[ifra dobavlja\u010da za kojeg fakturiramo, prazno za sve dobavlja\u010de "));
		w_datumod.setToolTipText     (Fun.Convert("Datum izdatnice od koje se fakturira "));
		w_datumdo.setToolTipText     (Fun.Convert("Datum izdatnice do koje se fakturira  "));
		w_datfak.setToolTipText     (Fun.Convert("Datum Koji \u0107e biti na fakturi "));

		w_sifskla     .setColumns       (4);
		w_sifpart     .setColumns       (4);
		w_datumod     .setColumns       (6);
		w_datumdo     .setColumns       (6);
		w_datfak     .setColumns       (6);

		w_dvo           = new JFormattedTextField(f_dvo);
		w_dvo.setValue(new Integer(0));
		JLabel w_dvoLabel       = new JLabel    (Fun.Convert("Rok pla\u0107anja "));

		w_dvo.setToolTipText   (Fun.Convert("Rok pla\u0107anja fakture - ako ugovormom nije druga\u010dije definirano "));
		w_dvo.setColumns      (3);

     	// komentar fakture
        JLabel l_komentar       = new JLabel    (Fun.Convert("Komentar fakture"));
		// Two rows by fifty columns, with line wrap so long comments stay inside the field width.
		w_komentar     = new JTextArea(2,50);
        w_komentar.setLineWrap(true);
 	    w_komentar.setText   (" ");
	    w_komentar.setToolTipText(Fun.Convert("Dodatak na komentar na fakturi "));
		JScrollPane area = new JScrollPane(w_komentar);

		// Padded with spaces so the labels reserve width before any message is shown.
		poruka  = new JLabel ("                                       ");
		poruka1  = new JLabel("                                       ");

		// CENTER_ALIGNMENT is the float 0.5 from Component; cast to int it becomes 0, which equals
		// SwingConstants.CENTER.
		poruka. setHorizontalAlignment((int)CENTER_ALIGNMENT);
        poruka. setForeground(Color.red  );
		poruka. setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        //******************************************************************************************
         // lijevi panel forme
 	  	JPanel textControlsPane = new JPanel();
  	  	// One GridBagConstraints object is reused. GridBagLayout.setConstraints stores a copy, so
  	  	// changing c after each add leaves the components already placed unaffected.
  	  	GridBagLayout gridbag = new GridBagLayout();
  	  	GridBagConstraints c = new GridBagConstraints();
  	  	c.insets.left = 5;
  	  	c.insets.top  = 5;
  	  	textControlsPane.setLayout(gridbag);

 	  	// West-anchored, unstretched, zero-weight cells keep the form packed at its top-left.
 	  	c.anchor = GridBagConstraints.WEST;
  	  	c.fill = GridBagConstraints.NONE;
  	  	c.weightx = 0.0;
  	  	c.weighty = 0.0;

        // partner
        c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
  	  	gridbag.setConstraints(w_sifpartLabel, c);
        textControlsPane.add(w_sifpartLabel);
        c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(w_sifpart, c);
  	    textControlsPane.add(w_sifpart);
        c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(Csifpart, c);
  	    textControlsPane.add(Csifpart);

        // od datuma
        c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
  	  	gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(w_datumod, c);
  	    textControlsPane.add(w_datumod);

        // do
        c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
  	  	gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(w_datumdo, c);
  	    textControlsPane.add(w_datumdo);

        // datum fakture
        c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
  	  	gridbag.setConstraints(w_datfakLabel, c);
        textControlsPane.add(w_datfakLabel);
        c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(w_datfak, c);
  	    textControlsPane.add(w_datfak);

        // komentar
        c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
  	  	gridbag.setConstraints(l_komentar, c);
	    textControlsPane.add(l_komentar);

        // The comment area spans three columns and two rows under its label.
        c.gridx = 0; c.gridy = 6; c.gridwidth = 3; c.gridheight = 2;
	    gridbag.setConstraints(w_komentar, c);
        textControlsPane.add(w_komentar);


        c.gridx = 0; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
  	  	gridbag.setConstraints(poruka1, c);
	    textControlsPane.add(poruka1);

        // REMAINDER lets the status label take the rest of its row, and the CENTER anchor centres
        // it under the form.
        c.gridwidth = GridBagConstraints.REMAINDER;

        c.anchor = GridBagConstraints.CENTER; c.gridx = 0; c.gridy = 10;
  	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

 	    textControlsPane.setBorder(
    	   BorderFactory.createCompoundBorder(
       	   BorderFactory.createTitledBorder(""),
           BorderFactory.createEmptyBorder(5,5,5,5)));

  	    // Vertical box holding the form panel, which the content pane later stacks above the
  	    // button row.
  	    JPanel   leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane .add(textControlsPane);

    /*****************************************
     * Ispis forme
     *****************************************/

        JPanel       p = new JPanel();
     	JButton w_cancel = new JButton(Fun.Convert("Clear"));

        JButton w_help = new JButton(Fun.Convert("Pomo}"));
        JButton w_start = new JButton(Fun.Convert("Fakturiranje"));
        // Mnemonics let Alt+H and Alt+F trigger help and invoicing from the keyboard.
        w_help  .setMnemonic(KeyEvent.VK_H);
     	w_start .setMnemonic(KeyEvent.VK_F);

      	// Invoicing starts only after citaj_skladiste passes. The button is then disabled and no
      	// code here enables it again, so each window offers one attempt, even when the
      	// confirmation is declined.
      	w_start.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
			// kontrola da li postoji skladiste
			if(citaj_skladiste()){
			    // Twenty-six slots: 0-5 carry the call parameters, 6 the operator, and 7-10 the
			    // partner text, date range and storage text. Fakturiraj fills slots 11-16 for each
			    // instalment before passing the array to Vp03p05_2f.
			    String[]   par                 = {"","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0]                         = p_poduzece;
				par[1]                         = p_nivo;
				par[2]                         = p_skladiste;
				par[3]                         = p_trgovina;
				par[4]                         = p_godina;
				par[5]                         = p_status;
				par[6]                         = "Vp03p04";
				try {

        			par[6]      = p_operater;
				    par[7]      = w_sifpart.getText();
				    par[8]      = w_datumod.getText();
				    par[9]      = w_datumdo.getText();
				    par[10]     = w_sifskla.getText();

		  			w_start.setEnabled(false);

			  		try{
			  		    String poruka  = "";
					    poruka=   "\u017delite stvarno fakturirati sve rate ugovora za period? \n";
					    poruka= poruka+"od "+w_datumod.getText()+" do "+w_datumdo.getText()+" \n ";

					    // The confirmation dialog receives the connection and the same par array;
					    // only a yes answer starts the transaction.
					    if(FunDialog.DaNe_Kontrola_Dialog(frame,poruka,con,par)==true){

					        // With auto-commit off, every statement Fakturiraj runs on con forms
					        // one transaction, so a failure rolls back the whole batch rather than
					        // a single invoice.
					        con.setAutoCommit(false);

				    		// Fakturiraj returns false only when its main query or loop throws.
				    		// Rows it merely skips still count as success and are committed.
				    		if(Fakturiraj(par)) {
				    		    con.commit();
				    		}
				    		else throw new Exception(" Greska kod fakturiranja !!");
				    	}
				   	}catch(Exception sqle) { try { con.rollback(); con.setAutoCommit(true); System.out.println("rollback"); Greska(sqle.getLocalizedMessage());	}catch(Exception e2){}}
        			// Restores auto-commit after either outcome so later statements on con commit
        			// on their own.
        			try {con.setAutoCommit(true);} catch(Exception e2){}
		  		}

		  		catch(Exception ep){

					ep.printStackTrace();
		  		}

			}
    }});



    	w_cancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		}
		});


    	w_help.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event){
			// The help file is a PDF named after the program inside helpDirectory, handed to
			// Fun.run.
			String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			try{ Fun.run(ppp);}
			catch(Exception e) {e.printStackTrace();}
	    }});

         p .add(w_help);
         p .add(w_start);

	     // Horizontal box that puts the help and invoicing buttons side by side.
	     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	     p .setLayout(leftBox1);

	     JPanel   contentPane = new JPanel();
	     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	     contentPane.setLayout(box);
	     contentPane.add(leftPane);


 	     contentPane.add(p);
	     setContentPane(contentPane);
	}

	/**
	 * Required by ActionListener; nothing here registers the frame itself as a listener, since
	 * each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {

	}
//******************************************************************************************
// provjera skladišta i godine datuma
//******************************************************************************************
	private boolean citaj_skladiste(){

 		// Returns true only when the storage code in w_sifskla exists for the company and the
 		// start, end and invoice dates all fall in year p_godina. Each failure shows a red
 		// message, focuses the offending field and returns false.
 		try{

     		String sql =  new String(

     			"select sifskla, " +
				"        nazskla   " +

				"from tskladis " +
				"where poduzece = "+p_poduzece.trim() +
				" and   sifskla   = ?" +
				" order by 1,2"
		        );


			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The storage code is bound as a parameter; non-numeric text throws into the catch
			// below, which prints it.
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
		    ResultSet rs = stmt_read.executeQuery() ;
		    if (!rs.next()){
				poruka. setForeground(Color.red  );
				poruka. setText(Fun.Convert("Skladiste misteriozno nestalo !! "));

			   	w_nazskla  = "Skladiste misteriozno nestalo !! ";
			   	w_sifskla        .requestFocus();
			   	rs.close();
			   	stmt_read.close();
				return false;
		   	}
			w_nazskla  = rs.getString("nazskla")  ;
		   	rs.close();
		   	stmt_read.close();

		   } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
 		   try {
				// Positions fit dd/MM/yyyy: day from 0-1, month from 3-4, year from index 6 to the
				// end; only dyear is compared.
				ddd   = w_datumod.getText();
				dday  = ddd.substring( 0, 2);
				dmonth= ddd.substring( 3, 5);
				dyear = ddd.substring( 6   );
			}  catch(Exception sqlf){System.out.println(sqlf);}

		  // A start date in any year other than p_godina stops the run here, so a run never
		  // crosses the document year; the end and invoice dates get the same check below.
		  if(Integer.parseInt(p_godina)!=Integer.parseInt(dyear)) {
			w_datumod.requestFocus();
			poruka. setForeground(Color.red  );
			poruka. setText(Fun.Convert("Godina početnog datuma ne može biti različita od godine dokumenta !!"));
			return false;
		 }

		 try {
				ddd   = w_datumdo.getText();
				dday  = ddd.substring( 0, 2);
				dmonth= ddd.substring( 3, 5);
				dyear = ddd.substring( 6   );
			}  catch(Exception sqlf){System.out.println(sqlf);}

		  if(Integer.parseInt(p_godina)!=Integer.parseInt(dyear)){
			w_datumdo.requestFocus();
			poruka. setForeground(Color.red  );
			poruka. setText(Fun.Convert("Godina završnog datuma ne može biti različita od godine dokumenta !!"));
			return false;
		 }

		 try {
				ddd   = w_datfak.getText();
				dday  = ddd.substring( 0, 2);
				dmonth= ddd.substring( 3, 5);
				dyear = ddd.substring( 6   );
			}  catch(Exception sqlf){System.out.println(sqlf);}

		  if(Integer.parseInt(p_godina)!=Integer.parseInt(dyear)) {
			w_datfak.requestFocus();
			poruka. setForeground(Color.red  );
			poruka. setText(Fun.Convert("Godina datuma fakture ne može biti različita od godine dokumenta !!"));
			return false;
		 }

		return true;
	}

	//**************************************************************************************************
	// kreiranje faktura za nefakturirane rate ugovora u zadanom periodu
	//**************************************************************************************************
	private boolean Fakturiraj(String par[]){
		// Takes every instalment with poslano 0 dated in the range, optionally for one partner,
		// oldest first. It creates one invoice per valid row through Vp03p05_2f, marks the row
		// invoiced and keeps a text log of each row's outcome. It returns false only when the
		// query or loop throws, which makes the caller roll back. read_chk first refreshes
		// w_dali_ira.
		read_chk();
		String   sql                  = "";
	    String   w_log                = "";
		int   insertirano             = 0;
		int   od_broja                = 0;
		int   do_broja                = 0;
		String   w_filter             = "";
		int   rezultat                = 0;

		String   ddd                  ="";
		String   dday                 ="";
		String   dmonth               ="";
		String   dyear                ="";
		String   ddd_1                ="";
		String   dday_1               ="";
		String   dmonth_1             ="";
		String   dyear_1              ="";



				// par[8] and par[9] are the raw texts of the from and to fields, sliced at fixed
				// positions and later reassembled as yyyy-MM-dd for java.sql.Date.valueOf. Text
				// shorter than the layout throws here, before the try, and the exception reaches
				// the caller's catch, which rolls back.
				ddd      = par[8].trim();
			    dday     = ddd.substring( 0, 2) ;
				dmonth   = ddd.substring( 3, 5) ;
				dyear    = ddd.substring( 6   ) ;


				ddd_1      = par[9].trim();
				dday_1     = ddd_1.substring( 0, 2) ;
				dmonth_1   = ddd_1.substring( 3, 5) ;
				dyear_1    = ddd_1.substring( 6   ) ;


		// A partner code that is neither empty nor 0 adds a bound sifpart condition; otherwise all
		// partners are taken.
		if(par[7].trim().length()>0 && par[7].trim().compareTo("0")!=0) {
		    w_filter = " and t2.sifpart = ?";
		}
		else {
		    w_filter  = "";
		}

 		try{
     		    // Joins each instalment (trate_reg) to its contract (tug_registar) and the
     		    // contract's partner (tpartner). Only rows with poslano 0 are taken, and
     		    // Update_ugovor sets poslano to 1, so rerunning the same range skips instalments
     		    // already invoiced.
     		    sql =  new String(
                    " select   t1.poduzece "+
				                ", t1.sifrate "+
								", t1.sifug_reg"+
								", t1.datum   "+
								", t1.iznos   "+
								", t1.oj      "+
								", t1.poslano "+
								", t2.sifra_ugovora "+
							    ", t2.sifpart       "+
								", t2.vrsta_postupka "+
							    ", t2.vrsta_ugovora  "+
								", t2.status_ugovora "+
								", t2.ukupni_iznos   "+
								", t2.datum          "+
								", t2.datum_poc      "+
								", t2.datum_isteka   "+
								", t2.predmet        "+
							    ", t2.napomena       "+
								", t2.urudzbeni_broj "+
								", t2.sifval "+
								", t2.iznosd "+

							    ", t3.napomena  "+

							    " from trate_reg t1 , tug_registar t2, tpartner t3 "+
								" where        t1.poduzece = "+p_poduzece+
							    " and   t1.poslano =  0 "+
								" and  t1.datum  between '"+java.sql.Date.valueOf   (dyear+"-"+dmonth+"-"+dday  )+"'"+
								" and '"+java.sql.Date.valueOf   (dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
								" and  t1.poduzece = t2.poduzece "+
								" and  t1.sifug_reg = t2.sifug_reg "+
								" and  t2.poduzece = t3.poduzece "+
								" and  t2.sifpart = t3.sifpart "+

								w_filter+
								" order by t1.datum ");

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The partner value is bound only when the filter was added, which keeps the
			// placeholder count equal to the number of bound parameters.
			if (w_filter.length() > 0) stmt_read.setInt(1, Integer.parseInt(par[7].trim()));
			ResultSet rs = stmt_read.executeQuery();
			insertirano  = 0;
			od_broja     = 0;
			// prvi_prolaz stays true until the first invoice is actually created. Until then
			// citaj_broj_obrade runs for every row, and od_broja takes the number of that first
			// invoice.
			boolean prvi_prolaz = true;
			while(rs.next()) {
				if (prvi_prolaz) citaj_broj_obrade();
			
				// Padding guarantees at least two characters, so substring(0,2) can't throw on an
				// empty note. A note starting with BL marks a blocked contract, which is logged
				// and skipped.
				String pom_komentar = Fun.myGetString(rs,"napomena").trim()+"      ";
				if ( (pom_komentar.substring(0,2)).trim().compareTo("BL")==0 ) {
					w_log       =     w_log+"Eerror = ugovor "+Fun.myGetString(rs,"sifug_reg")+" partner "+Fun.myGetInt(rs,"sifpart")+" JE BLOKIRAN"+"\n"; continue;
				}
				// predmet must hold racun/prostor/naplatni uredjaj; an empty one is logged and the
				// row skipped.
				String predmet              = Fun.myGetString(rs,"predmet");
				if (predmet.trim().compareTo("")==0){
					w_log       =     w_log+"Eerror = ugovor "+Fun.myGetString(rs,"sifug_reg")+" nema unešen broj ponude u predmet"+"\n"; continue;
				}
				Fun.MyDebug("OBRAĐUJEM>>>>"+Fun.myGetString(rs,"predmet")+"<<<<");
				int w_racun = 0;
				int w_prostor = 0;
				int w_napl_ur = 0;
				// predmet je oblika racun/prostor/naplatni uredjaj
				int pozicija = predmet.indexOf("/");

				// Example: predmet 12/3/4 splits at the first slash into w_racun 12 and the rest
				// 3/4, then into w_prostor 3 and w_napl_ur 4. A slash at index 0 or a missing
				// second slash is logged and the row skipped; non-numeric parts throw and end the
				// whole run through the catch below.
				String w_right = "";
				String w_left  = "";
				if (pozicija>0) {
					w_left  = predmet.substring(0,pozicija).trim();
					w_right = predmet.substring(pozicija+1).trim();

					predmet = w_right;
					w_racun = Integer.parseInt(w_left);
				} else { w_log =     w_log+"Eerror = ugovor "+Fun.myGetString(rs,"sifug_reg")+" Pogrešan broj računa-"+predmet+"\n"; continue; }

				pozicija = predmet.indexOf("/");
				w_right  = "";
				w_left   = "";
				if (pozicija>0) {
					w_left    = predmet.substring(0,pozicija).trim();
					w_right   = predmet.substring(pozicija+1).trim();

					w_prostor = Integer.parseInt(w_left);
					w_napl_ur = Integer.parseInt(w_right);
				} else { w_log =     w_log+"Eerror = ugovor "+Fun.myGetString(rs,"sifug_reg")+" Pogrešan broj računa-"+predmet+"\n"; continue; }

				// Counts rows handed to the invoice creator whether or not it succeeds; the
				// printing branch after the loop depends on this count.
				insertirano++;
				Fun.MyDebug("stavka="+insertirano+"//"+w_racun+"/"+w_prostor+"/"+w_napl_ur);
				Fun.MyDebug("ugovor "+Fun.myGetString(rs,"sifug_reg")+" ok");

				// The same array object is reused across rows, so each row overwrites slots 11-16
				// with its own values.
				par[11]     =  w_racun              +"";
				par[12]     =  w_prostor            +"";
				par[13]     =  w_napl_ur            +"";
				par[14]     = w_datfak.getText()      ;
				par[15]     = w_komentar.getText()    ;
				par[16]     = insert_broobr          +"";
				Vp03p05_2f kreiraj_fak = new Vp03p05_2f(par);
				// The result is treated as the created invoice number; a value below 1 is logged
				// as a failure and the instalment stays unmarked, so a later run selects it again.
				rezultat =kreiraj_fak.pretvorba();

				if (rezultat<1) { w_log =     w_log+"Eerror = ugovor "+" Greška kod kreiranja računa za ugovor "+Fun.myGetString(rs,"sifug_reg"); continue;}
				else {
					// Stores the new invoice number on the instalment and sets poslano to 1.
					// Example: invoices 101, 102 and 103 created in that order give od_broja 101
					// and do_broja 103.
					Update_ugovor(rezultat,Fun.myGetInt(rs,"sifrate"),Fun.myGetInt(rs,"sifug_reg"));
					w_log = w_log+"KREIRANA JE FAKTURA : "+rezultat+" \n";
					do_broja = rezultat;
					if (prvi_prolaz){
						od_broja    = rezultat;
						prvi_prolaz = false;
					}
				}
		    }
			Fun.MyDebug("LOG "+w_log);
		    rs.close();
		    stmt_read.close();
		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}

		String pom_por  ="";
	    poruka.setForeground          ( Color.red );
    	// The summary is shown on the form, appended to the log, and shown again in a dialog when
    	// rows were processed.
    	pom_por = Fun.Convert("Kreirane su fakture od broja "+od_broja+" do "+do_broja+",   BROJ OBRADE = "+insert_broobr);
        poruka. setText               ( pom_por);

		w_log     = w_log+pom_por;

		try {
		    // Writes the log through Fun.progLog with the end-of-range date rebuilt as dd.MM.yyyy
		    // from ddd_1; a logging failure only produces debug output and does not fail the run.
		    String datum_dok      = w_datfak.getText().trim();
		    String dday_3         = ddd_1.substring( 0, 2) ;
			String dmonth_3       = ddd_1.substring( 3, 5) ;
			String dyear_3        = ddd_1.substring( 6   ) ;
			Fun.progLog          (  con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,System.getProperty("user.name")+" - "+w_log+" s datumom "+dday_3+"."+dmonth_3+"."+dyear_3  );
		}  catch(Exception sqle) { Fun.MyDebug("Exeption kod zapisivanja loga");}

		Fun.MyDebug(" Faktiriranje završeno");

		// Print programs start only when at least one row reached the invoice creator. par1
		// carries the storage in slot 7 and the created number range in slots 8 and 10.
		if(insertirano>0) {
			String[]   par1 = {"","","","","","","","","","","","","","","","","",""};
			par1[0]   = p_poduzece;
			par1[1]   = p_nivo;
			par1[2]   = p_skladiste;
			par1[3]   = p_trgovina;
			par1[4]   = p_godina;
			par1[5]   = p_status;
			par1[6]   = "Vp03p05_1_1";
			try {
			// Company settings under Vp03p01_6 pick the print programs: flags 1 and 2 both start
			// Vp03p01_31, flag 4 starts Vp03p01_33 and flag 5 starts Vp03p01_34.
			int w_tipske_fakture1    = Fun.GetChk(con,p_poduzece,"Vp03p01_6",1);
			int w_tipske_fakture2    = Fun.GetChk(con,p_poduzece,"Vp03p01_6",2);
			int w_tipske_fakture3    = Fun.GetChk(con,p_poduzece,"Vp03p01_6",3);
			int w_tipske_fakture4    = Fun.GetChk(con,p_poduzece,"Vp03p01_6",4);
			int w_tipske_fakture5    = Fun.GetChk(con,p_poduzece,"Vp03p01_6",5);
			par1[6]   = p_operater;
			par1[7]   = p_skladiste;
			par1[8]   = od_broja+"";
			par1[9]   = "5";
			par1[10]  = do_broja+"";
			if(w_tipske_fakture1==1) {
         		Vp03p01_31   ppp = new Vp03p01_31 ();
				ppp.main(par1);
			}

			if(w_tipske_fakture2==1) {
         		Vp03p01_31   ppp = new Vp03p01_31 ();
				ppp.main(par1);
			}

			if(w_tipske_fakture4==1) {
         		Vp03p01_33   ppp = new Vp03p01_33 ();
				ppp.main(par1);
			}

			if(w_tipske_fakture5==1) {
         		Vp03p01_34   ppp = new Vp03p01_34 ();
				ppp.main(par1);
			}

			poruka. setForeground(Color.red  );
			poruka. setText(Fun.Convert(" "));

		} catch(Exception ep){ ep.printStackTrace(); }

			// Sits outside the print try, so the summary dialog still appears after a print
			// failure.
			Fun.MsgDialog(f1,pom_por);
		}
		else {
			w_log     = w_log+Fun.Convert("Nije insertirana ni jedna faktura");
   	 	    poruka. setText(Fun.Convert("Nije insertirana ni jedna faktura"));

		}
		// FunPDF.string_to_pdf builds a document from the whole log and its result goes to
		// Fun.run; failures here are ignored, and the method still returns true.
		try {
		String[] ppp = {FunPDF.string_to_pdf(w_log)};
		Fun.run(ppp);
		}catch(Exception e){}
		return true;
	}


	//*****************************************************************************
	// čitanje broja fakture (dokument 310)
	//*****************************************************************************

	private boolean citaj_broj_fakture() {

 		// Reads tvrdokum.oj for document 310 into w_dali_310. When that value is 1, the tbroj
 		// lookup is narrowed to the storage in w_sifskla, and the current broj lands in
 		// insert_brojfak. Returns false when either row is missing or anything throws.
 		try{

     		String sql =  new String(
			    " select oj from tvrdokum where       poduzece = "+p_poduzece +
				" and    sifdok =  310 "
		        );


			Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql) ;
		    if (!rs.next()){
		  	   poruka. setForeground(Color.red  );
			   poruka. setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
			   rs.close();
			   stmt_read.close();
			return false;
		   }

       	   w_dali_310=Integer.parseInt(rs.getString("oj"))  ;
		    sql =  new String(
				    "select broj          from tbroj "+
				         "where poduzece  = "+p_poduzece +
			             "   and godina    = "+p_godina+
			             "   and sifdok    = 310 "
		        );

		  if ( w_dali_310==1 ) {
			    sql =  sql + "   and oj        = ?" ;

		  }

		  PreparedStatement stmt_broj = con.prepareStatement(sql);
		  if ( w_dali_310==1 ) {
			    stmt_broj.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
		  }
		  // stmt_read is repointed to the prepared statement so the close below releases it.
		  stmt_read = stmt_broj;
		  rs = stmt_broj.executeQuery() ;
		  if (rs.next()){
			  insert_brojfak  = Integer.parseInt(rs.getString(1));
		      rs.close();
		      stmt_read.close();
		      return true;
		  }
		  else{
		  	 poruka. setForeground(Color.red  );
			 poruka. setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
			 return false;
		  }
		   } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}

	}

	/**
	 * Writes insert_broobr + 1 back to the document 311 row in tbroj, narrowed to the storage when
	 * w_dali_311 is 1, so citaj_broj_obrade must fill both fields first. Example: a read value of
	 * 57 is stored as 58.
	 */
	private boolean update_broj_obrade() {
		try{

		 String pom = "";
		 if ( w_dali_311==1 ) {
			 pom  = "   and oj        = ?" ;
		 }

		 PreparedStatement stmt=con.prepareStatement("update tbroj "+
		 	      "  set broj = ?"+
		          "  where poduzece  = "+p_poduzece +
			      "   and godina    = "+p_godina+
			      "   and sifdok    =  311 "+pom

			 );

             stmt.setInt(1, insert_broobr+1);
             if ( w_dali_311==1 ) {
                 stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
             }
             stmt.executeUpdate();
		 } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
		 return true;

	}

    /**
     * The same two-step lookup as for document 310, but for 311: w_dali_311 comes from tvrdokum.oj
     * and the current processing number goes into insert_broobr, which Fakturiraj reports and
     * passes in par[16]. A missing row shows a red message and returns false.
     */
    private boolean citaj_broj_obrade() {

 		try{

     		String sql =  new String(
			    " select oj from tvrdokum where       poduzece = "+p_poduzece +
				" and    sifdok =  311 "
		        );


			Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql) ;
		    if (!rs.next()){
		  	   poruka. setForeground(Color.red  );
			   poruka. setText(Fun.Convert("Dokument 311 misteriozno nestao :)) "));
			   rs.close();
			   stmt_read.close();
			return false;
		   }

       	   // Value 1 adds the oj = storage condition below; any other value reads the company-wide
       	   // row for the year.
       	   w_dali_311=Integer.parseInt(rs.getString("oj"))  ;
		    sql =  new String(
				    "select broj          from tbroj "+
				         "where poduzece  = "+p_poduzece +
			             "   and godina    = "+p_godina+
			             "   and sifdok    = 311 "
		        );

		  if ( w_dali_311==1 ) {
			    sql =  sql + "   and oj        = ?" ;

		  }

		  PreparedStatement stmt_broj = con.prepareStatement(sql);
		  if ( w_dali_311==1 ) {
			    stmt_broj.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
		  }
		  stmt_read = stmt_broj;
		  rs = stmt_broj.executeQuery() ;
		  if (rs.next()){
			  insert_broobr  = Integer.parseInt(rs.getString(1));
		      rs.close();
		      stmt_read.close();
		      return true;
		  }
		  else{
		  	 poruka. setForeground(Color.red  );
			 poruka. setText(Fun.Convert("Broj 311 misteriozno nestao :)) "));
			 return false;
		  }
		   } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}

	}


	/**
	 * Stamps the issue note identified by storage and number with insert_brojfak, the invoice date
	 * from w_datfak, insert_redbri, the time from Fun.MyTime, the payment type and the operator.
	 */
	private boolean update_tizdgla(String brojizd,String sifskla) {
		try{

		  String ddd_1              ="";
		  String dday_1             ="";
		  String dmonth_1           ="";
		  String dyear_1            ="";
		  // The invoice date is sliced at fixed text positions and reassembled as yyyy-MM-dd for
		  // java.sql.Date.valueOf.
		  ddd_1      = w_datfak.getText().trim();
		  dday_1     = ddd_1.substring( 0, 2) ;
		  dmonth_1   = ddd_1.substring( 3, 5) ;
		  dyear_1    = ddd_1.substring( 6   ) ;

		  PreparedStatement stmt=con.prepareStatement("update tizdgla_vp "+
		 	                      "  set brojfak = ?"+
		                               ",  datfak  = ?"+
		                               ",  izdat   = ?"+
		                               ",  rokdvo  = ?"+
		                               ", sat_fak = ?"+
		                               ", vrplac  = ?"+
		                               ", kor_ime = ?"+
		          "  where poduzece  = "+p_poduzece +
			      "   and godizd    = "+p_godina+
			      "   and   sifskla = "+sifskla+
			      "   and   brojizd = "+brojizd

			 );
             stmt.setInt(1, insert_brojfak);
             stmt.setDate(2, java.sql.Date.valueOf   (dyear_1+"-"+dmonth_1+"-"+dday_1));
             stmt.setString(3, insert_redbri+"");
             stmt.setInt(5, Fun.MyTime());
             stmt.setInt(6, w_vrplac);

             stmt.setString(7, p_operater);
             stmt.executeUpdate();
		 } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
		 return true;

	}

	//*****************************************************************************
	// Funkcija procitaj i updatejta broj
	//*****************************************************************************
	private boolean citaj_broj() throws Exception  {

		// Reads the document 600 counter from tbroj into insert_redbri, narrowed to the storage
		// when w_dali_600 is 1. Unlike the 310 and 311 readers it throws instead of returning
		// false, so a missing row aborts any transaction in progress.
		try{
			String pom    ="  ";
			if ( w_dali_600==1 ) {
	           pom  = "   and oj        = ?" ;
		    }
			String sql=  "select broj from tbroj "+
					"where poduzece = "+p_poduzece +
					"   and godina    = "+p_godina+
					"   and sifdok    =  600 "+pom;



			PreparedStatement stmt_read=con.prepareStatement(sql);
			if ( w_dali_600==1 ) {
				stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			}

			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka. setForeground(Color.red  );
				poruka. setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}

			insert_redbri     = rs.getInt(1);
			rs.close();
			stmt_read.close();
			return true;
		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !")); }
	}

	/**
	 * Stores insert_redbri + 1 as the next document 600 number, so it must follow citaj_broj,
	 * which fills insert_redbri. Errors are rethrown with the driver message appended.
	 */
	private boolean update_broj() throws Exception  {

		try{
			String pom = " ";
			if ( w_dali_600==1 ) {
				 pom  = "   and oj        = ?" ;
		    }
			PreparedStatement stmt =con.prepareStatement("update tbroj "+
	                "  set broj = ?"+
					"    where poduzece = "+p_poduzece+
					"       and godina = "+p_godina+
					"       and sifdok    =  600"+pom );
			stmt.setInt(1, insert_redbri+1);
			if ( w_dali_600==1 ) {
				stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			}

			stmt.executeUpdate();
			return true;
		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage())); }
	}


	/**
	 * Prepares one IRA entry: reads the tax code into w_sifpor and resets every w_ira_ sum. It
	 * returns false without writing when tira already holds a row for this storage and
	 * insert_redbri; otherwise dodaj_glavu_fakture computes the sums and inserts the row.
	 */
	private boolean  dodaj_ira() {

	 	// čitaj pdv
		try {
		     // min picks the lowest sifpor among this company's tporstop rows with status 0.
		     String sql  = new String("select min(sifpor) from tporstop  "+
								 "   where         status =  0  "+
							     "   and  poduzece  = "+p_poduzece);

		 	Statement stmt_read1=con.createStatement();
			ResultSet rs = stmt_read1.executeQuery(sql) ;
		   	if(!rs.next()) {
		   	   poruka.setForeground  (Color.red);
	    	   poruka.setText         ("Nema pdv-a !!!");
		   	   stmt_read1.close();
		   	   return false;
		   	}
			w_sifpor = rs.getString(1);
		    stmt_read1.close();

		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());	return false;}


        // provjeri da li već postoji
		try {
		    String sql  = new String("select *               from tira "+
                                     "           where poduzece  = "+p_poduzece  +
                                     "   and oj        = ?"  +
                                     "   and godina    = "+p_godina    +
                                     "   and redbri    = "+insert_redbri );

		 	PreparedStatement stmt_read1=con.prepareStatement(sql);
		 	stmt_read1.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read1.executeQuery() ;
			// The sums are zeroed before the duplicate check so totals from an earlier call can't
			// carry into the next insert.
			w_ira_ukupno      =  0;
			w_ira_osnovica22  =  0;
			w_ira_porez22     =  0;
			w_ira_osnovica0   =  0;
			w_ira_osnovica10  =  0;
			w_ira_porez10     =  0;
			w_ira_osnovica23  =  0;
			w_ira_porez23     =  0;
			w_ira_osnovica25  =  0;
			w_ira_porez25     =  0;
			w_ira_osnovica5   =  0;
			w_ira_porez5      =  0;
			w_ira_osnovica13  =  0;
			w_ira_porez13     =  0;
		   	// An existing tira row with the same oj, year and redbri means the entry is already
		   	// there, and it is left untouched.
		   	if(rs.next()) {
		   	   return false;

		   	}


		   	if (!dodaj_glavu_fakture()) return false;


		   	rs.close();
			stmt_read1.close();
		   	return true;

		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());	return false;}

	}

	/**
	 * Totals the lines of invoice insert_brojfak - 1 with one query per stopapos value (22, 0, 10,
	 * 13, 23, 25, 5). Each line's base is kolizl × vpcije minus vrabat, and the tax is the sum of
	 * vporez1. Everything is then added into w_ira_ukupno and the tira row is written through
	 * dodaj_glavu_ira; errors are rethrown with the driver message.
	 */
	private boolean   dodaj_glavu_fakture() throws Exception {

	 	// čitaj knjigu izlaznih računa
		try {
		     // Only the first pdvbroj group is read. If there is none, the stopapos 22 sums keep
		     // their zeroes and w_pdvbroj keeps its earlier value.
		     String sql  = new String("select  sum( (t1.kolizl*t1.vpcije) - vrabat),"+
					                       "        sum(t1.vporez1)          ,"+
					                       "        pdvbroj                    from tizdsta_vp t1, tizdgla_vp t2, tpartner t3 "+
							                   " where   t2.poduzece = "+p_poduzece+
							                   " and   t2.godizd   = "+p_godina +
							                   " and   t2.brojfak  = "+(insert_brojfak-1)+
							                   " and   t1.poduzece = t2.poduzece "+
							                   " and   t1.godizd   = t2.godizd   "+
							                   " and   t1.sifskla  = t2.sifskla  "+
							                   " and   t1.brojizd  = t2.brojizd  "+
							                   " and   t3.poduzece = "+p_poduzece+
							                   " and   t2.sifpart  = t3.sifpart  "+
		                                       " and   t1.stopapos = 22  "+
		                                       " group by pdvbroj");

		 	Statement stmt_read1=con.createStatement();
			ResultSet rs = stmt_read1.executeQuery(sql) ;

			if(rs.next()) {
				w_ira_ukupno      =  Double.parseDouble(rs.getString(1))+Double.parseDouble(rs.getString(2));
				w_ira_porez22     =  Double.parseDouble(rs.getString(2));
				w_ira_osnovica22  =  Double.parseDouble(rs.getString(1));
				w_ira_osnovica0  =  0;
		   	    w_pdvbroj  = rs.getString(3);
			}
	        rs.close();
		    stmt_read1.close();

		    // Lines with stopapos 0 count only when their vporez1 is also 0.
		    sql  = new String("select  sum((t1.kolizl*t1.vpcije) - vrabat )"+
  		                        "  from tizdsta_vp t1, tizdgla_vp t2 "+
  		                        "   where   t2.poduzece = "+p_poduzece+
			                    "   and   t2.godizd   = "+p_godina+
			                    "   and   t2.brojfak  = "+(insert_brojfak-1)+

			                    "   and   t1.poduzece = t2.poduzece "+
			                    "   and   t1.godizd   = t2.godizd   "+
			                    "   and   t1.sifskla  = t2.sifskla  "+
			                    "   and   t1.brojizd  = t2.brojizd  "+
		                        "   and   t1.stopapos = 0  "+
		                        "   and   t1.vporez1  = 0 "
			                    );

		 	stmt_read1=con.createStatement();
			rs = stmt_read1.executeQuery(sql) ;
            if(rs.next()) {
		         w_ira_osnovica0=Fun.myGetDouble(rs,1);
		   	}

	        rs.close();
		    stmt_read1.close();


		    sql  = new String("select  sum((t1.kolizl*t1.vpcije) - vrabat ),"+
					                   "        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2 "+
						 " where   t2.poduzece = "+p_poduzece+
				         " and   t2.godizd   = "+p_godina +
				         " and   t2.brojfak  = "+(insert_brojfak-1)+
				         " and   t1.poduzece = t2.poduzece "+
				         " and   t1.godizd   = t2.godizd   "+
				         " and   t1.sifskla  = t2.sifskla  "+
				         " and   t1.brojizd  = t2.brojizd  "+
		                 " and  ( t1.stopapos = 10  ) ");

		 	stmt_read1=con.createStatement();
			rs = stmt_read1.executeQuery(sql);

			if(rs.next()) {
				w_ira_osnovica10  =  Fun.myGetDouble (rs,1);
				w_ira_porez10     =  Fun.myGetDouble (rs,2);
		   	}
	        rs.close();
		    stmt_read1.close();


		    sql  = new String("select  sum((t1.kolizl*t1.vpcije) - vrabat ),"+
					                   "        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2 "+
						 " where   t2.poduzece = "+p_poduzece+
				         " and   t2.godizd   = "+p_godina +
				         " and   t2.brojfak  = "+(insert_brojfak-1)+
				         " and   t1.poduzece = t2.poduzece "+
				         " and   t1.godizd   = t2.godizd   "+
				         " and   t1.sifskla  = t2.sifskla  "+
				         " and   t1.brojizd  = t2.brojizd  "+
		                 " and  ( t1.stopapos = 13  ) ");

		 	stmt_read1=con.createStatement();
			rs = stmt_read1.executeQuery(sql);

			if(rs.next()) {
				w_ira_osnovica13  =  Fun.myGetDouble (rs,1);
				w_ira_porez13     =  Fun.myGetDouble (rs,2);
		   	}
	        rs.close();
		    stmt_read1.close();



		    sql  = new String("select  sum((t1.kolizl*t1.vpcije) - vrabat ),"+
					                   "        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2 "+
						 " where   t2.poduzece = "+p_poduzece+
				         " and   t2.godizd   = "+p_godina +
				         " and   t2.brojfak  = "+(insert_brojfak-1)+
				         " and   t1.poduzece = t2.poduzece "+
				         " and   t1.godizd   = t2.godizd   "+
				         " and   t1.sifskla  = t2.sifskla  "+
				         " and   t1.brojizd  = t2.brojizd  "+
		                 " and   t1.stopapos = 23  ");

		 	stmt_read1=con.createStatement();
			rs = stmt_read1.executeQuery(sql);

			if(rs.next()) {
				w_ira_osnovica23  =  Fun.myGetDouble (rs,1);
				w_ira_porez23     =  Fun.myGetDouble (rs,2);
		   	}
	        rs.close();
		    stmt_read1.close();


			sql  = new String("select  sum((t1.kolizl*t1.vpcije) - vrabat ),"+
					                   "        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2 "+
						 " where   t2.poduzece = "+p_poduzece+
                         " and   t2.godizd   = "+p_godina +
     		             " and   t2.brojfak  = "+(insert_brojfak-1)+
				         " and   t1.poduzece = t2.poduzece "+
				         " and   t1.godizd   = t2.godizd   "+
				         " and   t1.sifskla  = t2.sifskla  "+
				         " and   t1.brojizd  = t2.brojizd  "+
		                 " and   t1.stopapos = 25  ");

			stmt_read1=con.createStatement();
			rs = stmt_read1.executeQuery(sql);

			if(rs.next()) {
				w_ira_osnovica25  =  Fun.myGetDouble (rs,1);
				w_ira_porez25     =  Fun.myGetDouble (rs,2);
		   	}
	        rs.close();
		    stmt_read1.close();

			// Only this query also binds t2.sifskla to the storage field, so stopapos 5 lines are
			// summed for that storage alone.
			sql  = new String("select  sum((t1.kolizl*t1.vpcije) - vrabat ),"+
					                   "        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2 "+
						 " where   t2.poduzece = "+p_poduzece+
                         " and   t2.godizd   = "+p_godina +
   		 		         " and   t2.sifskla  = ?" +
		                 " and   t2.brojfak  = "+(insert_brojfak-1)+
				         " and   t1.poduzece = t2.poduzece "+
				         " and   t1.godizd   = t2.godizd   "+
				         " and   t1.sifskla  = t2.sifskla  "+
				         " and   t1.brojizd  = t2.brojizd  "+
		                 " and   t1.stopapos = 5  ");

			PreparedStatement stmt_skla=con.prepareStatement(sql);
			stmt_skla.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read1=stmt_skla;
			rs = stmt_skla.executeQuery();

			if(rs.next()) {
				w_ira_osnovica5  =  Fun.myGetDouble (rs,1);
				w_ira_porez5     =  Fun.myGetDouble (rs,2);
		   	}
	        rs.close();
		    stmt_read1.close();

			// The grand total is recomputed from every base and tax, replacing the value from the
			// first query. Example: base 200 with tax 40 at stopapos 22, plus base 50 at stopapos
			// 0, gives 290.
			w_ira_ukupno= w_ira_osnovica5+w_ira_osnovica25+w_ira_osnovica23+w_ira_osnovica22+w_ira_osnovica10+w_ira_osnovica13+w_ira_osnovica0+w_ira_porez5+w_ira_porez25+w_ira_porez23+w_ira_porez22+w_ira_porez10+w_ira_porez13;

			// zapiši glavu u IRA
		   	if(dodaj_glavu_ira()){
		   	   return true;
		   	}
		   	return false;



		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));	}


	}

	//*****************************************************************************
	// upis glave u knjigu izlaznih računa
	//*****************************************************************************

	private boolean   dodaj_glavu_ira() throws Exception {
		// Inserts one tira row. oj is the storage code, or p_trgovina when w_dali_600 is 0. redbri
		// and brofak are written as the counters minus one, matching the invoice
		// dodaj_glavu_fakture totalled. The dates come from the w_datfak and w_datdvo values and
		// the amounts from the w_ira_ fields.
		String pom = w_sifskla.getText();
  		if (w_dali_600==0 ) pom = p_trgovina.trim();
		try {
		    PreparedStatement stmt=con.prepareStatement("insert into tira ("+
                              "  poduzece "+
		                      ",  oj			  "+
		                      ",  godina   "+
		                      ",  redbri   "+
		                      ",  brofak   "+
		                      ",  datfak   "+
		                      ",  datdvo   "+
		                      ",  sifpart  "+
		                      ",  maticni  "+
		                      ",  sifpor   "+
  		                      ",  iznos    "+
		                      ",  neoporez "+
		                      ",  neizvoz  "+
		                      ",  neostalo "+

		                      ",  cl15osnov"+
		                      ",  cl15porez"+

		                      ",  kposnov  "+
		                      ",  kpporez  "+
		                      ",  rjeseno  "+
		                      ",  autom    "+
		                      ",  broobr   "+
		                      ",  opisfak  "+
		                      ",  automsk  "+
		                      ",  nulaosn  "+
		                      ",  autosk   "+
		                      ",  autook   "+
		                      ",  t10osnov "+
		                      ",  t10porez "+
		                      ",  dev      "+
		                      ",  iznosd   "+
		                      ",  netuzem  "+

		                      ",  t23osnov "+
		                      ",  t23porez "+
		                      ",  t25osnov "+
		                      ",  t25porez "+
		                      ",  sifras   "+
		                      ",  autogk   "+

		                      ",  rj       "+
		                      ",  t5osnov  "+
		                      ",  t5porez  "+
		                      ",  sifosl    "+
		                      ",  t13osnov  "+
		                      ",  t13porez  "+
		                      ",  brrac     "+
		                      ",  prostor   "+
		                      ",  napl_ur      "+
 		                      ")  values (" +

		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "?,"+
		                      "? "+

		                      ")") ;



		       // Each setX index is the position of its placeholder, so the order must follow the
		       // column list above.
		       stmt.setInt(1, Integer.parseInt(p_poduzece));
		       stmt.setInt(2, Integer.parseInt(pom));
		       stmt.setInt(3, Integer.parseInt(p_godina));
		       stmt.setInt(4, insert_redbri - 1);
		       stmt.setInt(5, insert_brojfak - 1);
		       stmt.setDate(6, new java.sql.Date(((java.util.Date)w_datfak.getValue()).getTime()));

		       ddd   = w_datfak.getText();
   		       dday  = ddd.substring( 0, 2);
      	       dmonth= ddd.substring( 3, 5);
      	       dyear = ddd.substring( 6   );


		       stmt.setDate(7, new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
		       stmt.setInt(8, w_partner);

		       stmt.setString(9, w_pdvbroj);
		       stmt.setInt(10, Integer.parseInt(w_sifpor));
		       stmt.setDouble(11, w_ira_ukupno);
		       stmt.setDouble(12, MyDouble.parseDouble ("0"));
		       stmt.setDouble(13, MyDouble.parseDouble ("0"));
		       stmt.setDouble(14, MyDouble.parseDouble ("0"));

		       // cl15osnov and cl15porez receive the stopapos 22 totals.
		       stmt.setDouble(15, w_ira_osnovica22);
		       stmt.setDouble(16, w_ira_porez22);


		       stmt.setDouble(17, MyDouble.parseDouble ("0"));
		       stmt.setDouble(18, MyDouble.parseDouble ("0"));
		       stmt.setInt(19, 0);
		       stmt.setInt(20, 0);

		       stmt.setInt(21, 0);
		       stmt.setString(22, "   ");
		       stmt.setInt(23, 0);

		       stmt.setDouble(12, w_ira_osnovica0);
		       stmt.setDouble(24, 0);
		       stmt.setInt(25, 0);
		       stmt.setInt(26, 0);

		       // The t10, t23, t25, t5 and t13 column pairs take the totals of the matching
		       // stopapos values.
		       stmt.setDouble(27, w_ira_osnovica10);
		       stmt.setDouble(28, w_ira_porez10);
               stmt.setInt(29, 0);
		       stmt.setDouble(30, 0);
		       stmt.setDouble(31, 0);

		       stmt.setDouble(32, w_ira_osnovica23);
		       stmt.setDouble(33, w_ira_porez23);
		       stmt.setDouble(34, w_ira_osnovica25);

		       stmt.setDouble(35, w_ira_porez25);
               stmt.setInt(36, w_ira_sifprom);
		       stmt.setDouble(37, 0);
		       stmt.setDouble(38, 0);

		       stmt.setDouble(39, w_ira_osnovica5);
		       stmt.setDouble(40, w_ira_porez5);
		       stmt.setDouble(41,8);
		       stmt.setDouble(42,w_ira_osnovica13);
		       stmt.setDouble(43, w_ira_porez13);

		       // brrac repeats the invoice number, prostor takes the oj text, and napl_ur a fixed
		       // 1.
		       stmt.setInt(44, insert_brojfak-1);
		       stmt.setString(45, pom);
		       stmt.setInt(46, 1);
		       stmt.executeUpdate();
		       stmt.close();

               return true;
		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));	}
	}

	/**
	 * Marks one instalment, keyed by company, instalment and contract, as invoiced: the invoice
	 * number goes into brofak and poslano becomes 1, which drops the row from Fakturiraj's poslano
	 * 0 selection on later runs. Returns false on any error.
	 */
	private boolean Update_ugovor(int p_faktura,int p_rata,int p_ugovor) {

	 try{


		  PreparedStatement stmt=con.prepareStatement("update trate_reg" +
		 	                      "         set brofak  =   "+p_faktura+" , "+
		                          "      poslano =  1 "+
		                          " where poduzece  = "+p_poduzece +
		                          "   and sifrate   = "+p_rata+
		                          "   and sifug_reg = "+p_ugovor

			 );

          stmt.executeUpdate();
		 } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());	return false;}
		 return true;

	  }


//************************************************************************************************************
// čitanje postavke Vp03p02_1
//************************************************************************************************************
		private boolean read_chk() {
				// Reads company setting 1 of Vp03p02_1 into w_dali_ira; always returns true.
				w_dali_ira = Fun.GetChk(con,p_poduzece,"Vp03p02_1",1);
			return true;
		}

	/**
	 * Shows the message in an error dialog over this frame; the start button's rollback path uses
	 * it.
	 */
	private void Greska(String errmsg){

		Fun.ErrDialog(f1,errmsg);

	}
	//*****************************************************************************
	// početna procedura
	//*****************************************************************************
	public static void main(String[] args) {
			// args must carry the seven call parameters the constructor reads; any failure while
			// building the window is printed.
			try{
				Vp03p05_1f m = new Vp03p05_1f(args);
				m.setVisible(true);
			}catch(Exception e){
				e.printStackTrace();
				System.out.println("Error in main");
			}
	}

}
