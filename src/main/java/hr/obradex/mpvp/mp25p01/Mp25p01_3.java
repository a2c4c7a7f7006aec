/*
 * A Swing search window that collects ranges for partner code, transaction type code, date and
 * receipt number, plus a free text, and turns them into an SQL condition string. main fills the
 * static p_ fields from seven command-line arguments, loads options through IniXml and only then
 * builds the frame, because the constructor parses p_godina and hands p_poduzece to the lookup
 * combos. Pressing Ok, or leaving the text field, stores the condition in Mp25p01.sql_filter,
 * calls Mp25p01.pomrefresh_s() and closes the window through the static frame field that main
 * sets.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp25p01_3 extends MyJFrame implements ActionListener {
	//  @invar p_poduzece != null;  @invar p_nivo != null; @invar p_skladiste != null; @invar p_trgovina != null; @invar p_godina != null; @invar p_status != null; 
	public static String w_prghelp = "Mp25p01_3";
	/**
	 * Static configuration shared by main and the instance; main fills these from IniXml options,
	 * with "nema" as the default when a key is absent.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * main overwrites this before the constructor builds its SimpleDateFormat; the Ok handler
	 * still cuts date text at fixed positions, so the pattern has to keep a two-digit day, a
	 * separator, a two-digit month, a separator and then the year.
	 */
	public static String dateFormat="dd/MM/yyyy";
	public static Connection con;
	/**
	 * Used only to build sNameOfPdf in main.
	 */
	public static String naziv_cjenika = "Porezne_stope";
	public static JFrame frame;

	/**
	 * Each p_ value stays "0" until main copies args[0] to args[6] into them; p_godina must hold
	 * an integer, because the constructor passes it to Integer.parseInt.
	 */
	public static String p_poduzece="0";
	public static String p_nivo="0";
	public static String p_skladiste="0";
	public static String p_trgovina="0";
	public static String p_godina="0";
	public static String p_status="0";
	public static String p_operater="";

	/**
	 * Red status label placed in the form; the Ok handler resets it to a single space.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * Paired "from" and "to" inputs; the numeric ones are read back through broj, and the dates
	 * and text through getText.
	 */
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_uvjet;

	/**
	 * Lookup combos bound to the partner and transaction code fields, each built with the company
	 * p_poduzece.
	 */
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public Tvrprom_Combo  Csifpromod;
	public Tvrprom_Combo  Csifpromdo;

	//@ requires p_poduzece != null;  requires p_nivo != null; requires p_skladiste != null; requires p_trgovina != null; requires p_godina != null; requires p_status != null; 
	public Mp25p01_3(String[] args) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
		// Replaces the connection that main already stored in the same static field.
		con = IniXml.getConnection();

		// The digit-only patterns have no grouping separator, so large defaults such as 99999999
		// display without separators, and a parsed value reaches broj as a Number.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Thirty '*' positions accept any characters; the handler trims the text, so unused mask
		// positions are dropped.
		MaskFormatter     f_naziv   = new MaskFormatter("******************************");

		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);

		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(f_datum);

		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);

		w_uvjet    = new JFormattedTextField(f_naziv);

		// The defaults span the widest ranges (partners 0 to 99999999, transaction types 0 to
		// 9999, receipts 0 to 999999), so fields left untouched do not narrow those columns.
		w_sifpartod.setValue(0);
		w_sifpartdo.setValue(99999999);
		w_sifpromod.setValue(0);
		w_sifpromdo.setValue(9999);
		// Datum od 1-1-tekuce godine - datum do za danas
		w_datumod.setValue(new Date());
		// Both dates start as today; the start date is replaced below.
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(0);
		w_broprido.setValue(999999);

		// A single space trims to empty, so by default the handler adds no text condition.
		w_uvjet.setValue(new String(" "));
		w_datumdo.setValue(new Date());

		// Builds the first of January of the working year from today: the day is set to 1, the
		// month to 0 (January) and the year to p_godina, while the time of day stays as now. A
		// non-numeric p_godina makes parseInt throw NumberFormatException from the constructor.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());      // Danasnji datum
		dod.set(Calendar.DAY_OF_MONTH, 1);                   // Na prvi u tekucem mjesecu  
		dod.set(Calendar.MONTH, 0);                          // Na 1. mjesec - Januar 
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));  // i na tekucu  godinu. 
		Date odset = new Date();                   
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);	

		Csifpartod   = new Tpartner_Combo(w_sifpartod, 15,p_poduzece);
		Csifpartdo   = new Tpartner_Combo(w_sifpartdo, 15,p_poduzece);
		Csifpromod   = new Tvrprom_Combo(w_sifpromod, 15,p_poduzece);
		Csifpromdo   = new Tvrprom_Combo(w_sifpromdo, 15,p_poduzece);;

		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do ")); 
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do ")); 
		JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma ")); 
		JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do ")); 
		JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od primke "));
		JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do ")); 
		JLabel w_uvjetLabel     = new JLabel(Fun.Convert("Tekst : "));

		w_sifpartodLabel.setLabelFor(w_sifpartod); 
		w_sifpartdoLabel.setLabelFor(w_sifpartdo); 
		w_sifpromodLabel.setLabelFor(w_sifpromod); 
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod); 
		w_datumdoLabel.setLabelFor(w_datumdo); 
		w_bropriodLabel.setLabelFor(w_bropriod); 
		w_bropridoLabel.setLabelFor(w_broprido);
		w_uvjetLabel.setLabelFor(w_uvjet);

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));

		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);

		// The run of spaces gives the label a starting width before any message is shown.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// This left inset of 5 carries over to every cell, because the same constraints object is
		// reused for each component.
		c.insets.left=5;

		textControlsPane.setLayout(gridbag);
		// Od datuma
		c.anchor = GridBagConstraints.WEST;
		// Grid columns: 0 holds the row label, 1 the "from" field, 2 the "from" combo, 3 the "do"
		// label, 4 the "to" field and 5 the "to" combo. Rows 1 to 5 hold dates, partners,
		// transaction types, receipts and text.
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.gridx = 0; 
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1; 
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		// do
		c.gridx = 3; 
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 4; 
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// Od partnera
		c.gridx = 0; 
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);

		c.gridx = 1; 
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);

		c.gridx = 2; 
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

		c.gridx = 3; 
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);

		c.gridx = 4; 
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);

		c.gridx = 5; 
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);
		// Od vr.prom
		c.gridx = 0; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 3; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);
		// Od primke
		c.gridx = 0; 
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1; 
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);
		// do primke
		c.gridx = 3; 
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 4; 
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);
		// Tekst u komentaru
		c.gridx = 0; 
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);

		c.gridx = 1; 
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);

		// The message label spans from column 0 to the end of row 2 and is centred.
		c.gridwidth = GridBagConstraints.REMAINDER;  //END ROW
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; 
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Dugmici
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		// Declared final so the focus listener on w_uvjet can call doClick on it.
		final JButton wok  = new JButton("Ok");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Builds the condition as a chain of clauses, each prefixed with " and ", so the stored
		// string begins with "and". The numbers come from broj, and the dates and text are wrapped
		// in quotes.
		wok.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {

				// where
				String where = "";
				// od i do partnera
				where = where + " and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
				// od i do vrste prometa
				where = where + " and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);
				// od i do datuma
				String ddd1   = w_datumod.getText().trim();
				// The date is read from the raw text, so an edit that has not been committed still
				// counts. The day is taken from characters 0 to 1, the month from 3 to 4 and the
				// year from 6 onward, then reassembled as year-month-day for
				// java.sql.Date.valueOf, which throws IllegalArgumentException on malformed text.
				String dday   = ddd1.substring(0,2);
				String dmonth = ddd1.substring(3,5);
				String dyear  = ddd1.substring(6);
				where = where + " and t1.datpri between '"  + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

				ddd1   = w_datumdo.getText().trim();
				dday   = ddd1.substring(0,2);
				dmonth = ddd1.substring(3,5);
				dyear  = ddd1.substring(6);
				where = where + " and '"  + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

				where = where + " and t1.bropri between "+broj(w_bropriod)+" and "+broj(w_broprido);

				// Blank text adds no condition. Otherwise the upper-cased text is matched as a
				// substring of komentar, brdost or brrac.
				if(w_uvjet.getText().trim().compareTo("")==0) {
					where = where + "";
				}else{
					// apostrofi se udvostrucuju da tekst ostane unutar SQL literala
					String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
					where = where + " and (    upper(t1.komentar)   like '%"+uvjet+"%' "
					+             "       or upper(t1.brdost)    like '%"+uvjet+"%'"
					            +  "       or upper(t1.brrac)   like '%" +uvjet+"%')";
				}
				// Publishes the filter before the refresh so that Mp25p01 reads the new condition,
				// then hides and disposes the window.
				Mp25p01.sql_filter = where;
				poruka.setText(" ");
				Mp25p01.pomrefresh_s();
				frame.setVisible(false); 
				frame.dispose();
			}
		});

		wcancel.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent event) {
				// The help file is helpDirectory followed by "/Mp25p01_3.pdf"; a failure to open
				// it is only printed.
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				}catch (Exception ei) {
					ei.printStackTrace();
				}
			}
		});

		// Leaving the text field fires Ok, so tabbing out of it runs the search and closes the
		// window.
		w_uvjet.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				wok.doClick();
			}
		});

		// Only Ok and help are placed in the button row.
		p.add(wok);
		p.add(whelp);      
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);


		//        Dodaj sve komponente
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		
	}    

	/**
	 * Required by the ActionListener interface and does nothing; the buttons use their own
	 * anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	} 

	/**
	 * Commits any pending edit first, so typed digits count. If the text does not parse, the last
	 * valid value stays in the field. A value that is not a Number becomes 0, so the result is
	 * always a plain integer literal, for example "99999999", or "0" for a null value.
	 */
	private static String broj(JFormattedTextField polje) {
		try {
			polje.commitEdit();
		} catch (ParseException pe) {
			// ostaje zadnja ispravna vrijednost polja
		}
		Object v = polje.getValue();
		long n = (v instanceof Number) ? ((Number) v).longValue() : 0L;
		return String.valueOf(n);
	}

	//@ requires p_poduzece != null;  requires p_nivo != null; requires p_skladiste != null; requires p_trgovina != null; requires p_godina != null; requires p_status != null; 
	public static void main(String[] args) throws ParseException{
		// Exactly seven positions are read; fewer arguments throw ArrayIndexOutOfBoundsException
		// before any window appears.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		try {
			// A failure while loading the options is only printed; the lookups below still run
			// against IniXml.opcije.
			IniXml.IniXml();
        } catch(Exception ep) {
        	ep.printStackTrace();
        }
		helpDirectory     = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath  = IniXml.opcije.get("acrobatpath", "nema");
		// This has to be set before the constructor runs, because the date fields are built from
		// it.
		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// pdfDirectory is joined to the name with no separator, so it has to end with one itself.
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		con = IniXml.getConnection();

	    // Assigned to the static field, which the Ok handler later uses to hide and dispose this
	    // window.
	    frame = new Mp25p01_3(args);

		// The closing handler is empty, so it adds nothing to what happens when the window closes.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent winEvt) {
			}
		});

		// Fixed size, after which the window is centred and shown.
		frame.setSize(900, 230);

		Fun.center(frame);
		frame.setVisible(true);
	}
}
