/*
 * Collects search criteria in a small window and turns them into an SQL condition string that it
 * hands to the parent Mp41p01f window before asking that window to refresh. The constructor reads
 * settings through IniXml and opens a JDBC connection, which is closed when the window is closed.
 * It then builds the input fields with wide default ranges and lays them out on one grid. When OK
 * is pressed, or when focus tabs forward out of the text field, the fields are read in a fixed
 * order and appended as " and ..." fragments. The result is stored in parent.sql_filter,
 * parent.pomrefresh() is called, and the window is disposed.
 */
package hr.obradex.mpvp.mp41p01f;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

@SuppressWarnings({ "serial", "unused", "unchecked" })
public class Mp41p01f_6 extends MyJFrame implements ActionListener{

	// Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	public String w_prghelp  = "Mp41p01f_6";
	public String helpDirectory = "";   
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver   = "";
	public String dbUrl      = "";
	public String dbUser     = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public Connection con;
	// Only used to build sNameOfPdf as pdfDirectory followed by this name and ".pdf".
	public  String   naziv_cjenika  =  "Porezne_stope";
	// Holds this window so the anonymous listeners can hide and dispose it and query its focus
	// traversal policy.
	public  Mp41p01f_6 frame;
	// Receives the finished condition in sql_filter and is refreshed through pomrefresh() after
	// each OK.
	public Mp41p01f parent;
	// The p_ fields are filled from args[0] to args[6] in declaration order, so the constructor
	// needs an array of at least seven entries. p_godina must be an integer string, because it
	// sets the year of the start date.
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";

	// Red status line; the OK handler resets it to a single space before the parent refreshes.
	protected JLabel poruka; 
	public String werrmsg ="";

	public JFormattedTextField w_sifpartod, w_sifpartdo;
	public JFormattedTextField w_sifpromod,w_sifpromdo;
	public JFormattedTextField w_datumod,w_datumdo;
	public JFormattedTextField  w_bropriod,w_broprido;
	public JFormattedTextField w_uvjet ;

	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_radmje, w_zod , w_zdo;

	public Tpartner_Combo Csifpartod, Csifpartdo;
	public TvrpromVpi_Combo Csifpromod, Csifpromdo;
	public TvrplacFis_Combo Cobracpp;
	public JCheckBox b_faktura;

	// Can throw ParseException from the MaskFormatter. A non-numeric p_godina also escapes as
	// NumberFormatException, and main catches both.
	public Mp41p01f_6 (String[] args, Mp41p01f prnt) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
		setSize(850,360);
		Fun.center(this);
		frame = this;
		parent = prnt;
		p_poduzece  = args[0];p_nivo       = args[1];p_skladiste  = args[2];p_trgovina   = args[3];p_godina     = args[4];p_status     = args[5];p_operater   = args[6];

		// An IniXml load failure is only printed, and the lookups below still run. Each lookup
		// passes a fallback string, "N/A" for most keys and "dd/MM/yyyy" for the date pattern.
		try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf =  pdfDirectory  + naziv_cjenika + ".pdf";
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// A failed driver load or connection is only printed, which leaves con null. The close in
		// windowClosed is wrapped in its own try, so a null con does not escape from there.
		try{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch (Exception sqle) {sqle.printStackTrace(); System.out.println( sqle.getMessage());}
		// windowClosed fires after dispose(), which the OK handler calls, so the connection lives
		// exactly as long as the dialog.
		addWindowListener(new WindowAdapter() { public void windowClosed(WindowEvent e) {
			try{con.close();}catch(Exception e1){}  } });

		// The patterns have no grouping separator, so the fields show plain digit strings that
		// Long.parseLong in broj can read back.
		DecimalFormat f_bropri  = new DecimalFormat("#####0");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");

		SimpleDateFormat f_datum    = new SimpleDateFormat(dateFormat);

		// Thirty '*' positions accept any character. The field text is padded to the mask length,
		// which is why the OK handler trims it before testing for emptiness.
		MaskFormatter    f_naziv    = new MaskFormatter("******************************");

		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod   = new JFormattedTextField(f_datum);
		w_datumdo   = new JFormattedTextField(f_datum);
		w_bropriod  = new JFormattedTextField(f_bropri);
		w_broprido  = new JFormattedTextField(f_bropri);
		w_uvjet     = new JFormattedTextField(f_naziv);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		// Each range defaults to its widest span, 0 to 99999999 for partners and 0 to 9999 for
		// traffic type, so an untouched range does not narrow the search.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod.setValue( calendar.getTime());
		w_datumdo.setValue(new java.util.Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		// A single space trims to "", so by default no text condition is added.
		w_uvjet.setValue(new String(" "));

		// start date is 1 January of the working year
		GregorianCalendar dod = new java.util.GregorianCalendar();
		// The end field's current Date is the base, so the start date keeps the current time of
		// day. Day, month and year are then overwritten, and the value replaces the five-days-back
		// date set earlier on w_datumod.
		dod.setTime((java.util.Date)  w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,   Integer.parseInt(p_godina));
		java.util.Date odset   = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue( odset );

		// Each combo gets its companion text field, a width of 15 and the company code from
		// args[0].
		Csifpartod      = new Tpartner_Combo(w_sifpartod, 15,  p_poduzece);
		Csifpartdo      = new Tpartner_Combo(w_sifpartdo, 15,  p_poduzece);
		Csifpromod      = new TvrpromVpi_Combo(w_sifpromod, 15, p_poduzece);
		Csifpromdo      = new TvrpromVpi_Combo(w_sifpromdo, 15, p_poduzece);

		b_faktura = new JCheckBox();
		

		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do " ));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do " ));
		JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od ra\u010duna "));
		JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do " ));
		JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od ra\u010duna "));
		JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do " ));
		
		JLabel w_uvjetLabel     = new JLabel(Fun.Convert("Tekst : "));
		JLabel bl_faktura 		= new JLabel(Fun.Convert("Faktura"));


		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);

		w_uvjetLabel.setLabelFor(w_uvjet);
		bl_faktura.setLabelFor(b_faktura);
			
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));		
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));		
		b_faktura.setToolTipText(Fun.Convert("Da li da tra\u017Ei po izdatnici ili fakturi ?"));

		
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		
		w_uvjet.setColumns(15);

		// Selected by default, so the document number range applies to t1.brojfak unless the box
		// is cleared.
		b_faktura.setSelected(true);
		
		DecimalFormat f_sifra = new DecimalFormat("###0");

		// A value of 0 leaves the payment type out of the condition; only a nonzero value adds
		// t1.obracpp.
		w_obracpp = new JFormattedTextField(f_sifra); w_obracpp.setValue(new Integer(0));
		JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
		w_obracpp.setToolTipText(Fun.Convert("[ifra vrste pla\u0107anja"));
		w_obracpp.setColumns(6);
		Cobracpp = new TvrplacFis_Combo(w_obracpp,  15 , p_poduzece);

		DecimalFormat f_zod = new DecimalFormat("#####0");
		// w_zod and w_zdo bound t1.broobr and default to 0 through 999999.
		w_zod = new JFormattedTextField(f_zod); w_zod.setValue(new Integer(0));
		JLabel l_zod = new JLabel(Fun.Convert("Od z-a"));
		w_zod.setToolTipText(Fun.Convert("Od z-a"));
		w_zod.setColumns(6);

		DecimalFormat f_zdo = new DecimalFormat("#####0");
		w_zdo = new JFormattedTextField(f_zdo); w_zdo.setValue(new Integer(999999));
		JLabel l_zdo = new JLabel(Fun.Convert(" do "));
		w_zdo.setToolTipText(Fun.Convert("do z-a"));
		w_zdo.setColumns(6);

		DecimalFormat f_radmje = new DecimalFormat("#####0");
		// Filters t1.tipizda when nonzero; 0 adds no condition.
		w_radmje = new JFormattedTextField(f_radmje); w_radmje.setValue(new Integer(0));
		JLabel l_radmje = new JLabel(Fun.Convert("Radno mjesto"));
		w_radmje.setToolTipText(Fun.Convert("Radno mjesto za filter, 0-sva radna mjesta"));
		w_radmje.setColumns(6);

		// The blank text gives the label some width before any message is shown.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// One GridBagConstraints object is reused for every cell. This works because
		// GridBagLayout.setConstraints stores a copy, so later changes leave already placed
		// components unchanged.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0; c.weighty = 0.0;
		c.insets.top = 5;

					// Columns are 0 label, 1 lower-bound field, 2 its combo, 3 "do" label, 4
					// upper-bound field, 5 its combo. Rows start at 1.
					c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumodLabel, c);textControlsPane.add(w_datumodLabel);
					c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumod, c);     textControlsPane.add(w_datumod);

					c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumdoLabel, c);textControlsPane.add(w_datumdoLabel);
					c.gridx = 4; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumdo, c);     textControlsPane.add(w_datumdo);


					c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpartodLabel,c);textControlsPane.add(w_sifpartodLabel);
					c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpartod,c);  textControlsPane.add(w_sifpartod);
					c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Csifpartod,c);   textControlsPane.add(Csifpartod);

					c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpartdoLabel,c);textControlsPane.add(w_sifpartdoLabel);
					c.gridx = 4; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpartdo, c);    textControlsPane.add(w_sifpartdo);
					c.gridx = 5; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Csifpartdo,c);   textControlsPane.add(Csifpartdo);

					c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromodLabel,c);textControlsPane.add(w_sifpromodLabel);
					c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromod, c);    textControlsPane.add(w_sifpromod);
					c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Csifpromod,c);   textControlsPane.add(Csifpromod);

					c.gridx = 3; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromdoLabel,c);textControlsPane.add(w_sifpromdoLabel);
					c.gridx = 4; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromdo, c);    textControlsPane.add(w_sifpromdo);
					c.gridx = 5; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Csifpromdo,  c);textControlsPane.add(Csifpromdo);

					c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_bropriodLabel, c);  textControlsPane.add(w_bropriodLabel);
					c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_bropriod,  c);      textControlsPane.add(w_bropriod);

					c.gridx = 3; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_bropridoLabel,c);   textControlsPane.add(w_bropridoLabel);
					c.gridx = 4; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_broprido, c);      textControlsPane.add(w_broprido);

					c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints( l_zod,  c);   textControlsPane.add( l_zod);
					c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints( w_zod,  c);   textControlsPane.add( w_zod);

					c.gridx = 3; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints( l_zdo,  c);   textControlsPane.add( l_zdo);
					c.gridx = 4; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints( w_zdo,  c);   textControlsPane.add( w_zdo);

					c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_uvjetLabel,  c);   textControlsPane.add( w_uvjetLabel);
					// The text field spans two columns, across the combo column, because it is
					// wider than the numeric fields.
					c.gridx = 1; c.gridy = 6; c.gridwidth = 2; c.gridheight = 1; gridbag.setConstraints(w_uvjet,  c);        textControlsPane.add( w_uvjet);

					c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(l_obracpp,  c);   textControlsPane.add( l_obracpp);
					c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_obracpp,  c);   textControlsPane.add(w_obracpp);
					c.gridx = 2; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Cobracpp,  c);     textControlsPane.add(Cobracpp);

					c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(l_radmje,  c);     textControlsPane.add(l_radmje);
					c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_radmje,  c);     textControlsPane.add(w_radmje);

					// REMAINDER and CENTER are set last, so they do not carry over into any
					// earlier cell.
					c.gridwidth = GridBagConstraints.REMAINDER; c.anchor = GridBagConstraints.CENTER;c.gridx = 0; c.gridy = 8;  gridbag.setConstraints(poruka,c);     textControlsPane.add(poruka);

					textControlsPane.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

					JPanel leftPane = new JPanel();

					BoxLayout leftBox = new BoxLayout( leftPane,BoxLayout.Y_AXIS );
					leftPane.setLayout(leftBox);

					leftPane.add( textControlsPane);

					JPanel buttonPane = new JPanel();

					JButton wok = new ok_button();
					wok.setBorderPainted(false);
					wok.setMnemonic(KeyEvent.VK_O);

					JButton whelp  = new help_button();
					whelp.setBorderPainted(false);
					whelp.setMnemonic(KeyEvent.VK_H);


					// Each fragment starts with " and ", so the whole string can be appended after
					// an existing condition. A non-numeric field throws inside this handler before
					// the parent is touched, which leaves the dialog open and the previous filter
					// in place.
					wok.addActionListener(new ActionListener()  {
						public void actionPerformed(ActionEvent e) {
							String where = "";

							
							where = where + " and t1.sifpart between "  + broj(w_sifpartod) + " and " + broj(w_sifpartdo);

							where = where + " and t1.sifprom between "  + broj(w_sifpromod) + " and " + broj(w_sifpromdo);

							
							// The slicing assumes two-digit day, separator, two-digit month,
							// separator, then year, as the default dd/MM/yyyy gives. DD/MM/YYYY
							// becomes YYYY-MM-DD for java.sql.Date.valueOf, which throws
							// IllegalArgumentException on anything else. Its toString puts the
							// date back as a quoted yyyy-mm-dd literal.
							String ddd1 = w_datumod.getText().trim();
							String dday = ddd1.substring(0, 2);
							String dmonth = ddd1.substring(3, 5);
							String dyear = ddd1.substring(6, ddd1.length());						
                            where = where  + " and t1.datizd between '" +  java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)  + "' "; 
							
							// Repeats the slicing for the end date; SQL between includes both
							// dates.
							ddd1 = w_datumdo.getText().trim();
							dday = ddd1.substring(0, 2);
							dmonth = ddd1.substring(3, 5);
							dyear = ddd1.substring(6, ddd1.length());						
                            where = where  + " and '" +  java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)  + "' "; 								
							

							// The same two numbers are compared against either the invoice column
							// or the issue column, chosen by the checkbox.
							if (b_faktura.isSelected() == true)  
								{ where         = where + " and t1.brojfak between "  + broj(w_bropriod) + " and " + broj(w_broprido); }
							else
								{ where         = where + " and t1.brojizd between "  + broj(w_bropriod) + " and " + broj(w_broprido); }
							
							where        = where + " and t1.broobr between "  + broj(w_zod) + " and " + broj(w_zdo);

							// Only t1.komentar is searched, case-insensitively, with '%' on both
							// sides. Single quotes in the text are doubled so the text stays
							// inside the SQL literal, so O'B becomes O''B.
							if (w_uvjet.getText().trim().compareTo("") == 0)     {  where=where; }
							else {where  = where  + " and (    upper(t1.komentar)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%'" + ")";}

							// Integer.parseInt is used for the zero test and broj for the value.
							// Both throw on non-numeric text.
							if (Integer.parseInt(w_obracpp.getText().trim()) != 0)  where=where  + " and  t1.obracpp = " + broj(w_obracpp) + " ";

							if (Integer.parseInt(w_radmje.getText().trim()) != 0)  where=where  + " and  t1.tipizda = " + broj(w_radmje) + " ";

							// The filter must be stored before pomrefresh() runs so the refresh
							// reads the new condition.
							parent.sql_filter = where;
							poruka.setText(" ");
							parent.pomrefresh();

							// dispose() also triggers windowClosed, which closes the connection.
							frame.setVisible(false);
							frame.dispose(); 
						}
					});


					whelp.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent event) {
							// The path is wrapped in a one-element array for Fun.run; any
							// exception is printed and the dialog stays usable.
							String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
							try{  Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
						}
					});

				// Tabbing forward out of the text field submits the search at once, so it behaves
				// like pressing OK.
				w_uvjet.addFocusListener(new FocusAdapter() {
					// Submits only on a permanent focus change to the component that comes next in
					// the frame's traversal order. Shift-Tab backwards, clicking elsewhere or a
					// temporary loss leave the form untouched.
					public void focusLost(FocusEvent e) {
						if (!e.isTemporary() && e.getOppositeComponent() != null
								&& e.getOppositeComponent() == frame.getFocusTraversalPolicy().getComponentAfter(frame, w_uvjet))
							wok.doClick();
					}
				});
				

					buttonPane.add(wok);
					buttonPane.add(whelp);

					BoxLayout leftBox1 = new BoxLayout( buttonPane,BoxLayout.X_AXIS );
					buttonPane.setLayout(leftBox1);

					JPanel contentPane = new JPanel();
					BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
					contentPane.setLayout(box);

					contentPane.add(leftPane);
					contentPane.add(buttonPane);
					setContentPane(contentPane);
	}

	// Satisfies ActionListener; the OK and help buttons use their own anonymous listeners.
	public void actionPerformed(ActionEvent e) {}

	// Trims the text and round-trips it through long, so " 007" becomes "7". Empty or non-digit
	// text throws NumberFormatException to the caller.
	private static String broj(JFormattedTextField polje) {
		return String.valueOf(Long.parseLong(polje.getText().trim()));
	}

	// The extra Mp41p01f parameter means the JVM cannot use this as a program entry point. Callers
	// use it to build and show the dialog, and any construction error is printed and reported
	// through Fun.ErrDialog.
	public static void main( String[] args  ,Mp41p01f prnt) {

		try{
			Mp41p01f_6  tf = new Mp41p01f_6 (args, prnt);
			tf.setVisible(true);

		}
		catch (Exception ep){ep.printStackTrace(); Fun.ErrDialog(null, ep.getMessage()); }

	}

}
