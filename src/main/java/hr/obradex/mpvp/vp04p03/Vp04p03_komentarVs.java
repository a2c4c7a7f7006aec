/*
 * Builds and runs a form for recording a pet vaccination: owner data, animal data, chip number and
 * vaccine details. The form is laid out by named constraints and stored as a labelled text block
 * in the caller's JTextArea. kreiraj_ekran reads the session arguments and INI options and opens a
 * JDBC connection. It then fills the fields either by parsing the existing text through
 * UcitajPolja and Puni1Polje or, when that text is empty, from a registry record through
 * PuniPoljaIzRegistra. A "fetch" property change from the registry search loads rec and fills only
 * fields that are still blank. ctrl_all checks the fields in a fixed order and, only when all
 * pass, calls spremiOIB, which inserts into or updates the tregziv and tpartner tables.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RZPasmina_Search;
import hr.obradex.util.RZVrsta_Search;
import hr.obradex.util.Tregziv_Search;
import hr.obradex.util.XmFormLayout;
import hr.obradex.vt.vt90p01.Vt90p01_1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.math.BigInteger;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * Adds the vaccination fields to the base comment window. The labels lab1 to lab20, the fields
 * other than w_polje8 and w_polje9, con, rec, poruka, jsp and the date formats are not declared
 * here, so they come from the superclass.
 */
public class Vp04p03_komentarVs extends Vp04p03_komentarV implements ActionListener {

	public String   w_prghelp= "Vp04p03_komentarVs";
	/**
	 * Static handle that the constructor sets to the most recently built instance.
	 */
	public static   Vp04p03_komentarVs frame;
	public String   w_filter = "";

	public String   werrmsg  = "";

	/**
	 * Registry search box; propertyChange reacts to its "fetch" event by loading the chosen
	 * record.
	 */
	Tregziv_Search  Cregziv;
	/**
	 * Species picker; it is handed to the breed search w_polje9 when that is built.
	 */
	RZVrsta_Search  w_polje8;
	RZPasmina_Search w_polje9;


	/**
	 * Form variant taken from args[8]. Values 34 and 35 prefill the disease and vaccine fields in
	 * kreiraj_ekran; any other value leaves those fields blank.
	 */
	public int irogr = 0;

	/**
	 * The superclass receives the same arguments and the text area this form edits; poruka is
	 * replaced with a fresh blank label after super returns.
	 */
	public Vp04p03_komentarVs(String[] args, JTextArea w_komentar) {
		super(args,w_komentar);
		super.setTitle("Veterinarska evidencija");
		frame = this;
		poruka   = new JLabel(" ");
	}


	/**
	 * Reads positional session arguments 0 to 6 and 8 (index 7 is not read here), so args needs at
	 * least nine entries or indexing throws. Returns the scroll pane that holds the form.
	 */
	public JScrollPane kreiraj_ekran(String[] args, JTextArea w_komentar) {
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		// Fun.Str2Int turns the variant text into a number, e.g. "34" gives 34 and selects the
		// first preset below.
		irogr      = Fun.Str2Int(args[8]);

		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		// Each option lookup supplies "N/A" as the default for a missing key.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver   = IniXml.opcije.get("dbDriver","N/A");
		dbUrl      = IniXml.opcije.get("dbUrl","N/A");
		dbUser     = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

	    // Loads the JDBC driver class by name and opens the connection con that every query in
	    // spremiOIB uses; a failure is only printed and the form still opens.
	    try {
	        String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }

		// w_hash starts empty and is the field the registry search is bound to.
		w_hash = new JFormattedTextField();
		w_hash.setText("");
		Cregziv = new Tregziv_Search(w_hash,p_poduzece);
		// The system property vet_nazpart, when set, preloads the search text; PuniPoljaIzRegistra
		// also uses it as the fallback owner name.
		String vet_part = System.getProperty("vet_nazpart");
		if (vet_part!=null) Cregziv.setText(vet_part);
		Cregziv.addPropertyChangeListener(this); 
		// Label texts double as keys in the stored comment: Puni1Polje searches for them and
		// SpremiPolja writes them. Text saved with an old label therefore no longer parses into
		// its field after the label is renamed.
		labreg   = new JLabel("Pretraživanje registra");
		lab1     = new JLabel("Ime i prezime/naziv posjednika");
		lab2     = new JLabel("Adresa posjednika"); 
		lab3     = new JLabel("JIBG"); 
		lab4     = new JLabel("OIB"); 
		lab5     = new JLabel("IKG");
		lab6     = new JLabel("Ime životinje");
		lab7     = new JLabel("Spol");
		lab8     = new JLabel("Vrsta");
		lab9     = new JLabel("Pasmina");
		lab10    = new JLabel("Čip");
		lab11    = new JLabel("Datum cijepljenja");
		lab12    = new JLabel("Bolest protiv koje se cijepi");
		lab13    = new JLabel("Naziv cjepiva");
		lab14    = new JLabel("Serija cjepiva");
		lab15    = new JLabel("Rok valjanosti");
		lab16    = new JLabel("Datum štenjenja");
		// lab17 to lab20 are created blank and are not added to the panel.
		lab17    = new JLabel("");
		lab18    = new JLabel("");
		lab19    = new JLabel("");
		lab20    = new JLabel("");
		// The 40-column width set here is replaced for several fields by the setColumns calls
		// below.
		w_polje1 = new JTextArea(1,40);
		w_polje2 = new JTextArea(1,40);
		w_polje3 = new JTextArea(1,40);
		w_polje4 = new JTextArea(1,40);
		w_polje5 = new JTextArea(1,40);
		w_polje6 = new JTextArea(1,40);
		w_polje7 = new JTextArea(1,40);
		// Species and breed are search components rather than text areas; they get no setName and
		// no Enter handler below.
		w_polje8 = new RZVrsta_Search(p_poduzece);
		w_polje9 = new RZPasmina_Search(p_poduzece,w_polje8);
		w_polje10= new JTextArea(1,40);
		w_polje11= new JTextArea(1,40);
		w_polje12= new JTextArea(1,40);
		w_polje13= new JTextArea(1,40);
		w_polje14= new JTextArea(1,40);
		w_polje15= new JTextArea(1,40);
		w_polje16= new JTextArea(1,40);

		w_polje1.setName("w_polje1");
		w_polje2.setName("w_polje2");
		w_polje3.setName("w_polje3");
		w_polje4.setName("w_polje4");
		w_polje5.setName("w_polje5");
		w_polje6.setName("w_polje6");
		w_polje7.setName("w_polje7");
		w_polje10.setName("w_polje10");
		w_polje11.setName("w_polje11");
		w_polje12.setName("w_polje12");
		w_polje13.setName("w_polje13");
		w_polje14.setName("w_polje14");
		w_polje15.setName("w_polje15");
		w_polje16.setName("w_polje16");

		// Only the plain text areas get the Enter handler, which moves focus and expands short
		// dates.
		w_polje1.addKeyListener(keyListener);
		w_polje2.addKeyListener(keyListener);
		w_polje3.addKeyListener(keyListener);
		w_polje4.addKeyListener(keyListener);
		w_polje5.addKeyListener(keyListener);
		w_polje6.addKeyListener(keyListener);
		w_polje7.addKeyListener(keyListener);
		w_polje10.addKeyListener(keyListener);
		w_polje11.addKeyListener(keyListener);
		w_polje12.addKeyListener(keyListener);
		w_polje13.addKeyListener(keyListener);
		w_polje14.addKeyListener(keyListener);
		w_polje15.addKeyListener(keyListener);
		w_polje16.addKeyListener(keyListener);

		labreg.setLabelFor(Cregziv);
		lab1.setLabelFor(w_polje1);
		lab2.setLabelFor(w_polje2);
		lab3.setLabelFor(w_polje3);
		lab4.setLabelFor(w_polje4);
		lab5.setLabelFor(w_polje5);
		lab6.setLabelFor(w_polje6);
		lab7.setLabelFor(w_polje7);
		lab8.setLabelFor(w_polje8);
		lab9.setLabelFor(w_polje9);
		lab10.setLabelFor(w_polje10);
		lab11.setLabelFor(w_polje11);
		lab12.setLabelFor(w_polje12);
		lab13.setLabelFor(w_polje13);
		lab14.setLabelFor(w_polje14);
		lab15.setLabelFor(w_polje15);
		lab16.setLabelFor(w_polje16);
        w_polje1.setToolTipText("Ime i prezime/naziv posjednika");
        w_polje2.setToolTipText("Adresa posjednika");
        w_polje3.setToolTipText("JIBG");
        w_polje4.setToolTipText("OIB");
        w_polje5.setToolTipText("IKG");
        w_polje6.setToolTipText("Ime životinje");
        w_polje7.setToolTipText("Spol ( M/Z )");
        w_polje8.setToolTipText("Vrsta životinje (PAS, MAČKA, ili <F9> za odabir)");
        w_polje9.setToolTipText("Pasmina životinje (dio naziva + <F9> za pretraživanje)");
        w_polje10.setToolTipText("Broj čipa ( N.Č. ako nije čipiran )");
        w_polje11.setToolTipText("Datum cijepljenja");
        w_polje12.setToolTipText("Bolest protiv koje se cijepi");
        w_polje13.setToolTipText("Naziv cjepiva");
        w_polje14.setToolTipText("Serija cjepiva");
        w_polje15.setToolTipText("Rok valjanosti");
        w_polje16.setToolTipText("Datum štenjenja");

        w_polje1.setColumns(40);
        w_polje2.setColumns(40);
        w_polje3.setColumns(20);
        w_polje4.setColumns(20);
        w_polje5.setColumns(20);
        w_polje6.setColumns(40);
        // Sex holds one character, M or Z according to its tooltip; ctrl_all only checks that it
        // is not empty.
        w_polje7.setColumns(1);
        w_polje8.setColumns(10);
        w_polje9.setColumns(40);
        w_polje10.setColumns(15);
        w_polje11.setColumns(10);
        w_polje12.setColumns(40);
        w_polje13.setColumns(20);
        w_polje14.setColumns(20);
        w_polje15.setColumns(10);
        w_polje16.setColumns(10);
        // keyListener checks the formatdate flag before expanding an eight-character date on
        // Enter; only these three date fields carry it.
        w_polje11.putClientProperty("formatdate",true);
        w_polje15.putClientProperty("formatdate",true);
        w_polje16.putClientProperty("formatdate",true);

        // Variants 34 and 35 preset the disease and vaccine texts. These presets survive a
        // registry fetch because PuniPoljaIzRegistra never touches these fields. UcitajPolja with
        // a non-empty comment overwrites them, because Puni1Polje clears a field whose label is
        // missing.
        if( irogr==34 ) {
            w_polje12.setText("PARVOVIRUS,LEPTOSPIRA,HCC,ŠTENEĆAK,PARAINFLUENZA");
            w_polje13.setText("VANGUARD");
		}
        if( irogr==35 ) {
            w_polje12.setText("BJESNOĆA");
            w_polje13.setText("RABISIN");
		}

		JPanel textControlsPane = new JPanel();

		// Each constraint ties an edge of a named component to another component's edge plus an
		// offset. Rows stack 12 pixels apart under labreg, labels align left with lab1, and fields
		// align with w_polje1, which sits 8 pixels right of lab1. lab16 (whelping date) is placed
		// right after lab6, so the screen order differs from the lab1 to lab16 order used in the
		// stored text.
		String[] constraints = 
		{ "labreg.top=form.top+20" ,
		  "labreg.left=form.left+20" ,
		  "Cregziv.vcenter=labreg.vcenter" ,
		  "Cregziv.left=w_polje1.left" ,
		  "lab1.top=labreg.bottom+12" ,
		  "lab1.left=labreg.left" ,
		  "w_polje1.vcenter=lab1.vcenter" ,
		  "w_polje1.left=lab1.right+8" ,
		  "lab2.top=lab1.bottom+12" ,
		  "lab2.left=lab1.left" ,
		  "w_polje2.vcenter=lab2.vcenter" ,
		  "w_polje2.left=w_polje1.left" ,
		  "lab3.top=lab2.bottom+12" ,
		  "lab3.left=lab1.left" ,
		  "w_polje3.vcenter=lab3.vcenter" ,
		  "w_polje3.left=w_polje1.left" ,
		  "lab4.top=lab3.bottom+12" ,
		  "lab4.left=lab1.left" ,
		  "w_polje4.vcenter=lab4.vcenter" ,
		  "w_polje4.left=w_polje1.left" ,
		  "lab5.top=lab4.bottom+12" ,
		  "lab5.left=lab1.left" ,
		  "w_polje5.vcenter=lab5.vcenter" ,
		  "w_polje5.left=w_polje1.left" ,
		  "lab6.top=lab5.bottom+12" ,
		  "lab6.left=lab1.left" ,
		  "w_polje6.vcenter=lab6.vcenter" ,
		  "w_polje6.left=w_polje1.left" ,
		  "lab16.top=lab6.bottom+12" ,
		  "lab16.left=lab1.left" ,
		  "w_polje16.vcenter=lab16.vcenter" ,
		  "w_polje16.left=w_polje1.left" ,
		  "lab7.top=lab16.bottom+12" ,
		  "lab7.left=lab1.left" ,
		  "w_polje7.vcenter=lab7.vcenter" ,
		  "w_polje7.left=w_polje1.left" ,
		  "lab8.top=lab7.bottom+12" ,
		  "lab8.left=lab1.left" ,
		  "w_polje8.vcenter=lab8.vcenter" ,
		  "w_polje8.left=w_polje1.left" ,
		  "lab9.top=lab8.bottom+12" ,
		  "lab9.left=lab1.left" ,
		  "w_polje9.vcenter=lab9.vcenter" ,
		  "w_polje9.left=w_polje1.left" ,
		  "w_polje9.right=form.right-20" ,
		  "lab10.top=lab9.bottom+12" ,
		  "lab10.left=lab1.left" ,
		  "w_polje10.vcenter=lab10.vcenter" ,
		  "w_polje10.left=w_polje1.left" ,
		  "lab11.top=lab10.bottom+12" ,
		  "lab11.left=lab1.left" ,
		  "w_polje11.vcenter=lab11.vcenter" ,
		  "w_polje11.left=w_polje1.left" ,
		  "lab12.top=lab11.bottom+12" ,
		  "lab12.left=lab1.left" ,
		  "w_polje12.vcenter=lab12.vcenter" ,
		  "w_polje12.left=w_polje1.left" ,
		  "lab13.top=lab12.bottom+12" ,
		  "lab13.left=lab1.left" ,
		  "w_polje13.vcenter=lab13.vcenter" ,
		  "w_polje13.left=w_polje1.left" ,
		  "lab14.top=lab13.bottom+12" ,
		  "lab14.left=lab1.left" ,
		  "w_polje14.vcenter=lab14.vcenter" ,
		  "w_polje14.left=w_polje1.left" ,
		  "lab15.top=lab14.bottom+12" ,
		  "lab15.left=lab1.left" ,
		  "w_polje15.vcenter=lab15.vcenter" ,
		  "w_polje15.left=w_polje1.left" 
		};

		// The names passed to add below are the ones the constraint strings refer to.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// komponente ubacujemo po imenima zadanim u layoutu
		textControlsPane.add("labreg",labreg);
		textControlsPane.add("lab1",lab1);
		textControlsPane.add("lab2",lab2);
		textControlsPane.add("lab3",lab3);
		textControlsPane.add("lab4",lab4);
		textControlsPane.add("lab5",lab5);
		textControlsPane.add("lab6",lab6);
		textControlsPane.add("lab7",lab7);
		textControlsPane.add("lab8",lab8);
		textControlsPane.add("lab9",lab9);
		textControlsPane.add("lab10",lab10);
		textControlsPane.add("lab11",lab11);
		textControlsPane.add("lab12",lab12);
		textControlsPane.add("lab13",lab13);
		textControlsPane.add("lab14",lab14);
		textControlsPane.add("lab15",lab15);
		textControlsPane.add("lab16",lab16);
		textControlsPane.add("Cregziv",Cregziv);
		textControlsPane.add("w_polje1",w_polje1);
		textControlsPane.add("w_polje2",w_polje2);
		textControlsPane.add("w_polje3",w_polje3);
		textControlsPane.add("w_polje4",w_polje4);
		textControlsPane.add("w_polje5",w_polje5);
		textControlsPane.add("w_polje6",w_polje6);
		textControlsPane.add("w_polje7",w_polje7);
		textControlsPane.add("w_polje8",w_polje8);
		textControlsPane.add("w_polje9",w_polje9);
		textControlsPane.add("w_polje10",w_polje10);
		textControlsPane.add("w_polje11",w_polje11);
		textControlsPane.add("w_polje12",w_polje12);
		textControlsPane.add("w_polje13",w_polje13);
		textControlsPane.add("w_polje14",w_polje14);
		textControlsPane.add("w_polje15",w_polje15);
		textControlsPane.add("w_polje16",w_polje16);
		// Runs only after every component exists, because both the text parser and the registry
		// fill write into the fields.
		UcitajPolja(w_komentar);

		// razdiobu završeno - sad prikaži ove komponente !
		JPanel cPane = new JPanel();
		BoxLayout box = new BoxLayout(cPane,BoxLayout.Y_AXIS);
		cPane.setLayout(box);
		cPane.add(textControlsPane);
		// A Swing component has one parent, so wrapping textControlsPane in the scroll pane moves
		// it out of cPane into jsp's viewport; cPane shows it through jsp.
		jsp = new JScrollPane(textControlsPane);
		cPane.add(jsp,BorderLayout.NORTH);

		setContentPane(cPane);

		// Fixed 680x500 window, centred on screen by Fun.center.
		setSize(680,500);
		Fun.center(this);
		// ekran je tu, ovdje ga i u fokus
		Cregziv.requestFocus();
		return jsp;

	}
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Acts only on "fetch". The new value is kept in rec, where spremiOIB later reads its sha1sum,
	 * and is copied into the empty fields.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String evname = evt.getPropertyName();
		if ("fetch".equals(evname)) {
			rec = (HashMap)evt.getNewValue();
			this.PuniPoljaIzRegistra();
		}
	}

	/**
	 * Copies registry values only into fields that are blank after trimming, so anything typed or
	 * parsed earlier wins. Each lookup sits in its own try, so a failing cast or lookup leaves
	 * that field as it was and the remaining fields are still processed.
	 */
	public void PuniPoljaIzRegistra() {
		String fld ="";
		// obrada rezultata pretraživanja registra
		try { fld = w_polje1.getText().trim(); } catch (Exception te ) { fld=""; }
		if( fld.length()==0 ) try {
			w_polje1.setText( Fun.removeLeading((String)rec.get("vlasnik") , " :" ));
		} catch (Exception e) {}
		// Second pass for the owner: if the registry gave no name, the vet_nazpart system property
		// is used.
		try { fld = w_polje1.getText().trim(); } catch (Exception te ) { fld=""; }
		if( fld.length()==0 ) try {
			w_polje1.setText( Fun.removeLeading(System.getProperty("vet_nazpart"), " :" ));
		} catch (Exception e) {}
		try { fld = w_polje2.getText().trim(); } catch (Exception te ) { fld=""; }
		// Builds "naselje, ulica kbr", e.g. naselje "A", ulica "B" and kbr "7" give "A, B 7". Java
		// concatenation turns a null part into the text "null", so a missing kbr gives "A, B null"
		// and the check below skips writing it.
		if( fld.length()==0 ) {
			try { fld = (String)rec.get("naselje"); } catch (Exception e) {} fld += ", ";
			try { fld += (String)rec.get("ulica"); } catch (Exception e) {}   fld += " ";
			try { fld += (String)rec.get("kbr"); }   catch (Exception e) {}
			// ne upisuj adresu ako neki dio nedostaje ("null")
			if( fld.indexOf("null")<0 ) try {
				w_polje2.setText(fld);
			} catch (Exception e) {}
		}
		try { fld = w_polje2.getText().trim(); } catch (Exception te ) { fld=""; }
		// If the address is still blank, CitajAdresu supplies it for the partner code in the
		// vet_sifpart system property.
		if( fld.length()==0 ) {
			try { fld = this.CitajAdresu( p_poduzece, System.getProperty("vet_sifpart") ); } catch (Exception e) { }
			try { w_polje2.setText(fld); } catch (Exception e) {}
		}
		try { fld = w_polje4.getText().trim(); } catch (Exception te ) { fld=""; }
		// The OIB falls back from the registry row to CitajOib for the same partner code, and the
		// result is written even when both sources are empty.
		if( fld.length()==0 ) {
			try { fld = (String)rec.get("oib"); } catch (Exception te ) { fld=""; }
			if(fld==null || fld.length()==0) { 
				try { fld = this.CitajOib( p_poduzece, System.getProperty("vet_sifpart") ); } catch (Exception te ) { fld=""; }
			}
			try { w_polje4.setText(fld); } catch (Exception e) {}
		}
		try { fld = w_polje6.getText().trim(); } catch (Exception te ) { fld=""; }
		if( fld.length()==0 ) try {
			w_polje6.setText( Fun.removeLeading((String)rec.get("ime_zivotinje") , " :" ));
		} catch (Exception e) {}
		try { fld = w_polje7.getText().trim(); } catch (Exception te ) { fld=""; }
		if( fld.length()==0 ) try {
			w_polje7.setText( Fun.removeLeading((String)rec.get("spol") , " :" ));
		} catch (Exception e) {}
		try { fld = w_polje8.getText().trim(); } catch (Exception te ) { fld=""; }
		if( fld.length()==0 ) try {
			w_polje8.setText( Fun.removeLeading((String)rec.get("vrsta_zivotinje") , " :" ));
		} catch (Exception e) {}
		try { fld = w_polje9.getText().trim(); } catch (Exception te ) { fld=""; }
		if( fld.length()==0 ) try {
			w_polje9.setText( Fun.removeLeading((String)rec.get("pasmina") , " :" ));
		} catch (Exception e) {}
		try { fld = w_polje10.getText().trim(); } catch (Exception te ) { fld=""; }
		if( fld.length()==0 ) try {
			// The chip number is copied as stored, without removeLeading.
			w_polje10.setText( (String)rec.get("cip") );
		} catch (Exception e) {}
		try { fld = w_polje11.getText().trim(); } catch (Exception te ) { fld=""; }
		// Registry dates arrive as Date objects and are shown in stdateFormat, the same format
		// ctrl_all parses back; a null date leaves the field empty.
		if( fld.length()==0 ) {
			Date dc = null;
			try {
				dc = (Date)rec.get("datum_cijepljenja");
			} catch (Exception e) {}
			if(dc!=null) {
				fld = Fun.FormatDate(dc,this.stdateFormat);
				try { w_polje11.setText(fld); } catch (Exception e) {}
		 	}
		}
		try { fld = w_polje16.getText().trim(); } catch (Exception te ) { fld=""; }
		if( fld.length()==0 ) {
			Date dc = null;
			try {
				dc = (Date)rec.get("datum_stenjenja");
			} catch (Exception e) {}
			if(dc!=null) {
				fld = Fun.FormatDate(dc,this.stdateFormat);
				try { w_polje16.setText(fld); } catch (Exception e) {}
		 	}
		}
	}

	/**
	 * Stops at the first failing field: it focuses that field, puts the reason in red in poruka
	 * and returns false. When every check passes it calls spremiOIB, so database writes happen
	 * only for complete input, then turns poruka green and returns true.
	 */
	public boolean ctrl_all() {
		String fld = "";
		try {
			poruka.setForeground(Color.red.darker());
			try { fld = w_polje1.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje1.requestFocus();
				poruka.setText("Obavezan unos imena posjednika");
				return false;
			}
			try { fld = w_polje2.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje2.requestFocus();
				poruka.setText("Obavezan unos adrese posjednika");
				return false;
			}
			// Only the concatenation is tested, so a single non-empty value among JIBG, OIB and
			// IKG satisfies the rule; focus goes to JIBG on failure.
			try { fld = w_polje3.getText().trim() + w_polje4.getText().trim() + w_polje5.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje3.requestFocus();
				poruka.setText("Obavezan unos JIBG ili OIB ili IKG posjednika");
				return false;
			}
			try { fld = w_polje4.getText().trim(); } catch (Exception te ) { fld=""; }
			// An entered OIB must also pass Fun.KontrolaOIB; an empty OIB is allowed when JIBG or
			// IKG was given.
			if( fld.length() != 0) {
				if( !Fun.KontrolaOIB(fld) ) {
					w_polje4.requestFocus();
					poruka.setText("OIB nije ispravan");
					return false;
				}
			}
			try { fld = w_polje6.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje6.requestFocus();
				poruka.setText("Obavezan unos imena životinje");
				return false;
			}
			try { fld = w_polje7.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje7.requestFocus();
				poruka.setText("Obavezan unos spola životinje (M/Z)");
				return false;
			}
			try { fld = w_polje8.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje8.requestFocus();
				poruka.setText("Obavezan unos vrste životinje");
				return false;
			}
			try { fld = w_polje9.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje9.requestFocus();
				poruka.setText("Obavezan unos pasmine životinje");
				return false;
			}
			try { fld = w_polje10.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje10.requestFocus();
				poruka.setText("Broj čipa je obavezan (ili N.Č.)!");
				return false;
			}
			// An N or Č anywhere, in either case, marks the animal as not chipped and skips the
			// format checks, e.g. "N.Č." or "n.č.".
			if( fld.toUpperCase().indexOf("N")>=0 || fld.toUpperCase().indexOf("Č")>=0 ) {
				// N.Č.
			} else {
				// Otherwise the chip must be exactly 15 characters whose BigInteger form reads
				// back identically. "123456789012345" passes; "012345678901234" fails because
				// BigInteger drops the leading zero, and "+23456789012345" fails because the plus
				// sign is dropped. A non-numeric value falls back to 0 and fails as well.
				if( fld.length() != 15) {
					w_polje10.requestFocus();
					poruka.setText("Broj čipa nije dužine 15 (ili N.Č.)!");
					return false;
				}
				BigInteger fbi;
				try { fbi = new BigInteger(fld); } catch (Exception te ) { fbi = new BigInteger("0"); }
				if( fld.compareTo(fbi.toString())!=0 ) {
					w_polje10.requestFocus();
					poruka.setText("Broj čipa nije ispravnog formata (ili N.Č.)!");
					return false;
				}
			}
			try { fld = w_polje11.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje11.requestFocus();
				poruka.setText("Obavezan unos datuma cijepljenja");
				return false;
			}
			// Fun.Str2Date returns null for text that is not in stdateFormat; the expiry and
			// whelping dates below follow the same rule.
			if( Fun.Str2Date(fld,stdateFormat)==null ) {
				w_polje11.requestFocus();
				poruka.setText("Datum cijepljenja nije u formatu "+stdateFormat);
				return false;
			}
			try { fld = w_polje12.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje12.requestFocus();
				poruka.setText("Obavezan unos bolesti");
				return false;
			}
			try { fld = w_polje13.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje13.requestFocus();
				poruka.setText("Obavezan unos naziva cjepiva");
				return false;
			}
			try { fld = w_polje14.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje14.requestFocus();
				poruka.setText("Obavezan unos serije cjepiva");
				return false;
			}
			try { fld = w_polje15.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje15.requestFocus();
				poruka.setText("Obavezan unos roka valjanosti");
				return false;
			}
			if( Fun.Str2Date(fld,stdateFormat)==null ) {
				w_polje15.requestFocus();
				poruka.setText("Rok valjanosti nije u formatu "+stdateFormat);
				return false;
			}
			try { fld = w_polje16.getText().trim(); } catch (Exception te ) { fld=""; }
			if( fld.length() == 0) {
				w_polje16.requestFocus();
				poruka.setText("Obavezan unos datuma štenjenja");
				return false;
			}
			if( Fun.Str2Date(fld,stdateFormat)==null ) {
				w_polje16.requestFocus();
				poruka.setText("Datum štenjenja nije u formatu "+stdateFormat);
				return false;
			}
			// Reached only after all checks pass. Any exception thrown here or in the checks above
			// is printed, and the method still falls through to return true.
			this.spremiOIB();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		poruka.setForeground(Color.green.darker());
		return true;
	}

	/**
	 * Links the form to the registry table tregziv through its sha1sum key. It reuses rec's
	 * sha1sum, or else finds a row by chip, or else inserts a new row built from the form and
	 * partner data. It then fills a blank registry OIB, a blank tpartner OIB and a blank registry
	 * chip from the form. Failures are printed and end the method without rethrowing.
	 */
	public void spremiOIB() {
		String w_oib = "";
		String w_cip = "";
		String hash  = "";
		String ime   = "";
		Date   datumst=null;
		String spol  = "";
		String vlasnik= "";
		String vrsta = "";
		String pasmina= "";
		String ulica = "";
		String naselje= "";
		String sql   = "";
		String fld   = "";
		// pokušaj dohvatiti OIB iz tablice registra VET
		try {
			// When rec has no sha1sum, hash ends up null or empty and the lookup-and-insert path
			// below runs; if rec itself is unset, the exception makes hash empty.
			try { hash = (String)rec.get("sha1sum"); } catch (Exception te ) { hash=""; }
			// ako zapis nije iz registra, zapiši novi zapis u registar
			// za to nam treba čip, ime životinje, datum štenjenja, spol i vlasnik
			if(hash==null || hash.length()==0) {
				// A registry row with the same chip text in markica is reused first.
				try { w_cip = w_polje10.getText().trim(); } catch (Exception te ) { w_cip=""; }
				// jesmo li možda već spremali ovaj zapis ?
				sql = 
					 "select sha1sum " +
					 "  from tregziv " +
					 " where poduzece  = "+p_poduzece+
					 "   and markica   = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1,w_cip);
				ResultSet rs               = stmt_read.executeQuery(); 
				if(rs.next()) {
					hash = Fun.myGetString(rs,"sha1sum").trim();
				} else {
					rs.close();
					stmt_read.close();
					try { ime = Fun.removeLeading(w_polje6.getText().toUpperCase().trim(), " :" ); } catch (Exception te ) { ime=""; }
					try { fld = w_polje16.getText().trim(); datumst = Fun.Str2Date(fld,stdateFormat); } catch (Exception te ) { datumst=null; }
					try { spol = Fun.removeLeading(w_polje7.getText().toUpperCase().trim(), " :" ); } catch (Exception te ) { spol=""; }
					try { vlasnik = Fun.removeLeading(w_polje1.getText().toUpperCase().trim(), " :" ); } catch (Exception te ) { vlasnik=""; }
					// Without chip text, name, a parseable whelping date, sex or owner, nothing is
					// written. The method ends here and skips the OIB and chip updates as well.
					if( w_cip.length()==0 || ime.length()==0 || datumst==null || spol.length()==0 || vlasnik.length()==0 ) {
						return;
					}
	 				// ne postoji niti po SHA1SUM niti po čipu
					// pogledaj da li već ima nekog sa imenom, spolom, datumom štenjenja, vlasnikom
					sql = 
						 "select markica " +
						 "         " +
						 "  from tregziv " +
						 " where poduzece  = "+p_poduzece +
						 "   and ime_zivotinje  = ?"+
						 "   and datum_stenjenja= ?"+
						 "   and spol      = ?"+
						 "   and vlasnik   = ?";
				 	stmt_read = con.prepareStatement(sql);
					// Name, sex and owner are upper-cased and stripped exactly as for the insert
					// below, so a row saved by this method matches this query.
					stmt_read.setString(1,ime);
					stmt_read.setDate(2,new java.sql.Date(datumst.getTime()));
					stmt_read.setString(3,spol);
					stmt_read.setString(4,vlasnik);
					rs        = stmt_read.executeQuery(); 
					// ako ne postoji, dohvati zbog spremanja još neke podatke o partneru
					if(!rs.next()) {
						rs.close();
						stmt_read.close();
						sql = 
							 "select        t1.ulpart  "+
							 "      ,        t1.oib     "+
							 "      ,        t1.sifmje  "+
							 "      ,        t2.nazmje    "+
							 " from tpartner t1 left join tmjesto t2 on t2.sifmje=t1.sifmje "+
							 " where t1.poduzece  = "+p_poduzece +
							 "   and t1.sifpart   = "+Fun.Str2Int(System.getProperty("vet_sifpart")); 
				 		// Street, place and OIB come from tpartner for the vet_sifpart code;
				 		// naselje becomes the place code plus its name, e.g. 10000 and "X" give
				 		// "10000 X". When no partner row is found, all three stay empty.
				 		stmt_read = con.prepareStatement(sql);
						rs        = stmt_read.executeQuery(); 
						if(rs.next()) {
							ulica     = Fun.myGetString(rs,"ulpart").trim();
							naselje   = Fun.myGetInt(rs,"sifmje")+" "+Fun.myGetString(rs,"nazmje").trim();
							w_oib     = Fun.myGetString(rs,"oib").trim();
						}
						rs.close();
						stmt_read.close();
						try { vrsta = Fun.removeLeading(w_polje8.getText().toUpperCase().trim(), " :" ); } catch (Exception te ) { vrsta=""; }
						try { pasmina = Fun.removeLeading(w_polje9.getText().toUpperCase().trim(), " :" ); } catch (Exception te ) { pasmina=""; }
					 	// The not-chipped marker is stored as an empty markica instead of the
					 	// typed N.Č. text.
					 	if( w_cip.toUpperCase().indexOf("N")>=0 || w_cip.toUpperCase().indexOf("Č")>=0 ) {
							w_cip = "";
					 	}
						if( w_oib.length()==0 ) {
							// slijedi drugi pokušaj
							try { w_oib = w_polje4.getText().trim(); } catch (Exception te ) { w_oib=""; }
						}
						// The key is computed from these eight values only. OIB and chip are not
						// among them, so the later updates to those columns leave the inputs of
						// the key unchanged.
						HashMap rowHash = new HashMap();
						rowHash.put("ime_zivotinje",ime);
						rowHash.put("datum_stenjenja",datumst);
						rowHash.put("spol",spol);
						rowHash.put("vlasnik",vlasnik);
						rowHash.put("vrsta_zivotinje",vrsta);
						rowHash.put("pasmina",pasmina);
						rowHash.put("ulica",ulica);
						rowHash.put("naselje",naselje);
	 					hash = Vt90p01_1.izracunajHash(rowHash);
	 					// ubaci novi zapis u registar
						PreparedStatement stmt         = con.prepareStatement(
							"insert into tregziv ( "+
							"  poduzece"+
							",  ime_zivotinje"+
							",  datum_stenjenja"+
							",  spol"+
							",  vlasnik"+
							",  vrsta_zivotinje"+
							",  pasmina"+ 
							",  ulica"+
							",  naselje"+
							",  oib"+
							",  markica"+
							",  sha1sum"+
							",  flag_az"+
							"  ) values ( "+
							" ?, ?, ?, ?, ?, ?,  "+
							" ?, ?, ?, ?, ?, ?, ?"+
							" )");
						// Text parameters go through Fun.safeSetString with a length per column: 1
						// for spol, 64 for name and species, 250 for most others, 30 for the OIB.
						// flag_az is set to 1 here, as in each update below.
						stmt.setInt(1,Fun.Str2Int(p_poduzece));
						Fun.safeSetString(stmt,2,ime,64);
						stmt.setDate(3,new java.sql.Date(datumst.getTime()));
						Fun.safeSetString(stmt,4,spol,1);
						Fun.safeSetString(stmt,5,vlasnik,250);
						Fun.safeSetString(stmt,6,vrsta,64);
						Fun.safeSetString(stmt,7,pasmina,250);
						Fun.safeSetString(stmt,8,ulica,250);
						Fun.safeSetString(stmt,9,naselje,250);
						Fun.safeSetString(stmt,10,w_oib,30);
						Fun.safeSetString(stmt,11,w_cip,250);
						Fun.safeSetString(stmt,12,hash,250);
						stmt.setInt(13,1);
						stmt.executeUpdate();
					}
				}
			}

			// dohvati OIB
			sql = 
				 "select oib " +
				 "  from tregziv " +
				 " where poduzece  = "+p_poduzece +
				 "   and sha1sum   = ?";
		 	// Reads the registry OIB for the key; a blank value is replaced with the form's OIB
		 	// only when Fun.KontrolaOIB accepts it.
		 	PreparedStatement stmt_read = con.prepareStatement(sql);
		 	stmt_read.setString(1,hash);
			ResultSet rs        = stmt_read.executeQuery(); 
			if(rs.next()) {
				w_oib = Fun.myGetString(rs,1).trim();
				if( w_oib.length() == 0) {
					try { w_oib = w_polje4.getText().trim(); } catch (Exception te ) { w_oib=""; }
					if( Fun.KontrolaOIB(w_oib) ) {
						PreparedStatement stmt = con.prepareStatement(
								"update tregziv "+
								"   set oib = ?, "+
								"      flag_az = 1 "+
								" where poduzece  = "+p_poduzece +
								"   and sha1sum   = ?");
						stmt.setString(1,w_oib);
						stmt.setString(2,hash);
						stmt.executeUpdate();
					}
				}
			}

			// Partner OIB: a blank tpartner.oib takes the form's OIB, while a different non-blank
			// value is kept and only logged through Fun.MyDebug.
			String poi = this.CitajOib( p_poduzece, System.getProperty("vet_sifpart") );
			try { w_oib = w_polje4.getText().trim(); } catch (Exception te ) { w_oib=""; }
 			if(poi.length()==0) {
				PreparedStatement stmt = con.prepareStatement(
						"update tpartner"+
						"   set oib = ? "+
						" where poduzece  = "+p_poduzece +
						"   and sifpart   = "+System.getProperty("vet_sifpart") );
				stmt.setString(1,w_oib);
				stmt.executeUpdate();

			} else if(poi.compareTo(w_oib)!=0) {
				Fun.MyDebug("VET-34.spremiOIB: tpartner.oib="+poi+", uneseni oib="+w_oib);
			}

			// dohvati markicu
			sql = 
				 "select markica " +
				 "  from tregziv " +
				 " where poduzece  = "+p_poduzece +
				 "   and sha1sum   = ?";
		 	// Chip update: a blank registry markica takes the form's chip only if that chip passes
		 	// the same checks as ctrl_all (present, no N or Č, 15 characters, canonical digits).
		 	// Any failing check ends the method.
		 	stmt_read = con.prepareStatement(sql);
		 	stmt_read.setString(1,hash);
			rs        = stmt_read.executeQuery(); 
			if(rs.next()) {
				w_cip = Fun.myGetString(rs,1).trim();
				if( w_cip.length() == 0) {
					try { w_cip = w_polje10.getText().trim(); } catch (Exception te ) { w_cip=""; }
					
    				// kontrola praznog unosa
					if( (fld=w_cip).length() == 0)  return;
					
    				// kontrola alfanum
					if( fld.toUpperCase().indexOf("N")>=0 || fld.toUpperCase().indexOf("Č")>=0 ) return;
    				
    				// kontrola dužine
    				if( fld.length() != 15) return;
    				
    				// kontrola numerike	
    				BigInteger fbi;
    				try { fbi = new BigInteger(fld); } catch (Exception te ) { fbi = new BigInteger("0"); }
    				if( fld.compareTo(fbi.toString())!=0 ) return;
    				
					PreparedStatement stmt = con.prepareStatement(
							"update tregziv "+
							"   set markica = ?, "+
							"      flag_az = 1 "+
							" where poduzece  = "+p_poduzece +
							"   and sha1sum   = ?");
					stmt.setString(1,w_cip);
					stmt.setString(2,hash);
					stmt.executeUpdate();
				}
			}
 			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return;

	}

	/**
	 * Extracts one value from the stored text; the parameters shadow the fields of the same names.
	 * The value starts right after the first occurrence of lab1's text and ends at lab2's text or
	 * at the end of the string. E.g. with "Spol:M \nVrsta:PAS" the start is 0+4=4 and the end is
	 * 8, giving ":M \n", trimmed to ":M" before Fun.removeLeading with " :". A missing lab1 clears
	 * the field, and exceptions are ignored.
	 */
	public void Puni1Polje(String w_koment, JLabel lab1, JLabel lab2, JTextComponent w_polje1) {

		int pozicija1;
		int pozicija2;
		String w_right;

		pozicija1 = 0;
		pozicija2 = 0;
		w_right   = "";
		try {
			pozicija1 = w_koment.indexOf(lab1.getText().trim());
			if(  pozicija1>=0 ) {
				pozicija1 += lab1.getText().trim().length();
				// nađi label2 koji slijedi
				if( lab2!=null ) pozicija2 = w_koment.indexOf(lab2.getText().trim());
				// pozicija2 stays 0 when lab2 is null, which this test also treats as not found.
				// Only the first occurrence of lab2 counts: if that text appears earlier in the
				// comment, the value runs to the end, and if it appears inside this value, the
				// value is cut there.
				if( pozicija2<=pozicija1 ) {
					// nisam našao, dohvati do kraja stringa
					pozicija2 = w_koment.length();
				}
				w_right = w_koment.substring(pozicija1,pozicija2).trim();
			    w_right = Fun.removeLeading(w_right," :");
				w_polje1.setText(w_right);
			} else {
				w_polje1.setText("");
			}
		} catch(Exception e) {
			;
		}
	}

	/**
	 * An empty comment means a new entry, so the fields come from the registry instead. Otherwise
	 * each label uses the next-numbered label as its end marker, matching the order in which
	 * SpremiPolja writes them.
	 */
	private void UcitajPolja(JTextArea komentar) {
		String s_komentar;
		String fld;

		fld        = "";

		try {
			// get the komentar value...
			s_komentar = komentar.getText().trim();
			if( s_komentar.length()==0 ) {
				PuniPoljaIzRegistra();
				return;
			}
			// get data from the komentar, and load the data to all the textareas...
			// try to find the labels and their values...
			Puni1Polje(s_komentar,lab1,lab2,w_polje1);
			Puni1Polje(s_komentar,lab2,lab3,w_polje2);
			Puni1Polje(s_komentar,lab3,lab4,w_polje3);
			Puni1Polje(s_komentar,lab4,lab5,w_polje4);
			Puni1Polje(s_komentar,lab5,lab6,w_polje5);
			Puni1Polje(s_komentar,lab6,lab7,w_polje6);
			Puni1Polje(s_komentar,lab7,lab8,w_polje7);
			Puni1Polje(s_komentar,lab8,lab9,w_polje8);
			Puni1Polje(s_komentar,lab9,lab10,w_polje9);
			Puni1Polje(s_komentar,lab10,lab11,w_polje10);
			Puni1Polje(s_komentar,lab11,lab12,w_polje11);
			Puni1Polje(s_komentar,lab12,lab13,w_polje12);
			Puni1Polje(s_komentar,lab13,lab14,w_polje13);
			Puni1Polje(s_komentar,lab14,lab15,w_polje14);
			Puni1Polje(s_komentar,lab15,lab16,w_polje15);
			// lab16 is written last by SpremiPolja, so its value reads to the end of the text.
			Puni1Polje(s_komentar,lab16,null,w_polje16);


		} catch(Exception e) {
			;
		}
	}

	/**
	 * Serialises the form as one "label:value " line per field in lab1 to lab16 order, with no
	 * newline after the last line, e.g. "Spol:M \n". Each value is passed through
	 * Fun.removeLeading with " :", the same call Puni1Polje applies when reading.
	 */
	private void SpremiPolja(JTextArea komentar) {
		String result;

		result = "";
		try {

			result +=                 lab1.getText().trim()+":"+Fun.removeLeading(w_polje1.getText().trim()," :")+" \n";
			result +=                 lab2.getText().trim()+":"+Fun.removeLeading(w_polje2.getText().trim()," :")+" \n";
			result +=                 lab3.getText().trim()+":"+Fun.removeLeading(w_polje3.getText().trim()," :")+" \n";
			result +=                 lab4.getText().trim()+":"+Fun.removeLeading(w_polje4.getText().trim()," :")+" \n";
			result +=                 lab5.getText().trim()+":"+Fun.removeLeading(w_polje5.getText().trim()," :")+" \n";
			result +=                 lab6.getText().trim()+":"+Fun.removeLeading(w_polje6.getText().trim()," :")+" \n";
			result +=                 lab7.getText().trim()+":"+Fun.removeLeading(w_polje7.getText().trim()," :")+" \n";
			result +=                 lab8.getText().trim()+":"+Fun.removeLeading(w_polje8.getText().trim()," :")+" \n";
			result +=                 lab9.getText().trim()+":"+Fun.removeLeading(w_polje9.getText().trim()," :")+" \n";
			result +=                 lab10.getText().trim()+":"+Fun.removeLeading(w_polje10.getText().trim()," :")+" \n";
			result +=                 lab11.getText().trim()+":"+Fun.removeLeading(w_polje11.getText().trim()," :")+" \n";
			result +=                 lab12.getText().trim()+":"+Fun.removeLeading(w_polje12.getText().trim()," :")+" \n";
			result +=                 lab13.getText().trim()+":"+Fun.removeLeading(w_polje13.getText().trim()," :")+" \n";
			result +=                 lab14.getText().trim()+":"+Fun.removeLeading(w_polje14.getText().trim()," :")+" \n";
			result +=                 lab15.getText().trim()+":"+Fun.removeLeading(w_polje15.getText().trim()," :")+" \n";
			result +=                 lab16.getText().trim()+":"+Fun.removeLeading(w_polje16.getText().trim()," :");

			komentar.setText(result);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
	/**
	 * Enter in any registered text area moves focus to the next component, and consuming the event
	 * keeps the text area from inserting a line break. In a field flagged formatdate, an
	 * eight-character entry that parses in pkdateFormat and formats back to the same text is first
	 * rewritten in stdateFormat. Any other entry is left as typed.
	 */
	KeyListener keyListener = new KeyListener() {
	      public void keyPressed(KeyEvent keyEvent) { 
	    	  	if(keyEvent.getKeyCode()==KeyEvent.VK_ENTER) {
	    	  		JTextComponent comp=(JTextComponent) keyEvent.getComponent();
	    	  		// ako je formatdate ...
	    	  		try {
	    	  			Object fdflag = comp.getClientProperty(new String("formatdate"));
	    	  			if(fdflag!=null && (Boolean)fdflag==true) {
	    	  					// pročitaj polje i provjeri datum u skraćenom formatu
	    	  					String undats = comp.getText().trim();
	    	  					if( undats.length()==8 ) {
	    	  						Date dat = Fun.Str2Date(undats,pkdateFormat);
	    	  						// The round trip rejects text that the parse accepts but that
	    	  						// would not format back to the same eight characters.
	    	  						if( dat!=null && Fun.FormatDate(dat, pkdateFormat).compareTo(undats)==0 ) {
	    	  							comp.setText(Fun.FormatDate(dat,stdateFormat));
	    	  				        }
	    	  					}
	    	  			}
	    	  		} catch (Exception e) {}
		    		keyEvent.consume();
		    		comp.transferFocus();
		    	}
	      }
	      public void keyReleased(KeyEvent keyEvent) { } 
	      public void keyTyped(KeyEvent keyEvent) { }
	};

 	/**
 	 * Standalone start with args as the session values and a fresh empty text area as the comment;
 	 * errors during construction are printed and shown through Fun.ErrDialog.
 	 */
 	public static void main(String[] args) {
		try {
			Vp04p03_komentarVs m = new Vp04p03_komentarVs(args,new JTextArea());
			m.setVisible(true);
		} catch (Exception e) { e.printStackTrace(); Fun.ErrDialog(null,e.getMessage()); }
	}

}
