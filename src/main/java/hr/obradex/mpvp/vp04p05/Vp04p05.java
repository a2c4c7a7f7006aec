/*
 * Builds a Swing filter form for a report, reading seven session values from the argument array,
 * loading settings through IniXml and opening one JDBC connection that stays open until the
 * window-closing event. The form holds from/to ranges for partner, movement type, date, document
 * number and invoice number, plus free text, an operator name, an article code and a checkbox.
 * Pressing Ok turns the fields into a SQL condition fragment over the aliases t1 and t2. It passes
 * that fragment, the session values and the checkbox flag to Vp04p05_1.main as a ten-element
 * string array.
 */
package hr.obradex.mpvp.vp04p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp04p05 extends MyJFrame implements ActionListener
{
	
	public String w_prghelp = "Vp04p05";      //  naziv programa za help
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Set in the constructor to pdfDirectory followed directly by "Rek_rad_nal.pdf", with no
	 * separator added, so pdfDirectory must already end with one.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver    = "";
	public String dbUrl       = "";
	public String dbUser      = "";
	public String dbPassword  = "";
	public String dateFormat  = "";		
	/**
	 * Opened once in the constructor and closed only by the window-closing listener; stays null if
	 * the driver load or the connect fails.
	 */
	public Connection con;
	public String naziv_cjenika = "Rek_rad_nal";  //za naziv pdf dokumenta
	public Vp04p05 f1;

	public String p_poduzece="0"   ; //ip[0]
	public String p_nivo="0"       ; //ip[1]
	public String p_skladiste="0"  ; //ip[2]
	public String p_trgovina="0"   ; //ip[3]
	public String p_godina="0"     ; //ip[4]
	public String p_status="0"     ; //ip[5]
	public String p_operater=""    ; //ip[6]
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * Paired from/to fields; each pair becomes one "between" clause when Ok is pressed, and the
	 * partner and movement pairs each get a combo box beside them.
	 */
	public JFormattedTextField  w_sifpartod,w_sifpartdo;
	public JFormattedTextField  w_sifpromod,w_sifpromdo;
	public JFormattedTextField  w_datumod,w_datumdo;
	public JFormattedTextField  w_bropriod,w_broprido;
	public JFormattedTextField  w_uvjet,w_fakod,w_fakdo,w_korisnik,w_sifart;
	public Tpartner_Combo Csifpartod,Csifpartdo;
	public TvrpromVp_Combo Csifpromod,Csifpromdo;
	public JCheckBox b_dobart;

    /**
     * Needs at least seven arguments, indexed 0 to 6; fewer throw ArrayIndexOutOfBoundsException,
     * and a non-numeric args[4] fails later at Integer.parseInt, both ending in main's catch.
     */
    public Vp04p05(String[] args) throws ParseException   {
    	super.setTitle("Rekapitulacija radnih naloga");  //Define The Title to be shown at the Top
    	f1=this;
		setSize(1000,300);
		Fun.center(this);
		p_poduzece    = args[0]; 
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];
		// A failure here is only printed; the lookups below still run, with "N/A" as the fallback
		// for most keys and dd/MM/yyyy for dateFormat.
		try {IniXml.IniXml();}catch (Exception ep) {ep.printStackTrace();}

	  	helpDirectory  =	IniXml.opcije.get("helpDirectory", "N/A");	
	  	databaseDirectory  =	IniXml.opcije.get("databaseDirectory", "N/A");	
		pdfDirectory   =	IniXml.opcije.get("pdfDirectory", "N/A");	
		acrobatpath   =	IniXml.opcije.get("acrobatpath", "N/A");	
		dbDriver =   IniXml.opcije.get("dbDriver", "N/A");
		dbUrl =	 IniXml.opcije.get("dbUrl", "N/A");
		dbUser =	 IniXml.opcije.get("dbUser", "N/A");
		dbPassword =	IniXml.opcije.get("dbPassword", "N/A");	
		dateFormat =	IniXml.opcije.get("dateFormat" , "dd/MM/yyyy");	
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
    	// The driver class is loaded by name before DriverManager is asked for the connection; any
    	// exception is printed and the form is still built with con left null.
    	try { String databaseDriverName = dbDriver; Class.forName(databaseDriverName).newInstance(); con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		/* Gasi konekciju i kada zatvoris frame sa krizicem */ 
		addWindowListener (new WindowAdapter () {
				// Any exception from close, including the NullPointerException when the connection
				// never opened, is swallowed so the window still closes.
				public void windowClosing (WindowEvent e) { try { con.close();   } catch (Exception e1) {} }});

		// None of these patterns has a grouping separator, so a value like 99999999 is shown as
		// plain digits that broj can parse back with Long.parseLong.
		DecimalFormat f_bropri  = new DecimalFormat("#####0"); 
		DecimalFormat f_sifpart = new DecimalFormat("#######0"); 
		DecimalFormat f_sifprom  = new DecimalFormat("###0"); 
		
		SimpleDateFormat f_datum=new SimpleDateFormat(dateFormat);  
		// Thirty asterisks let the free-text and operator fields take up to thirty characters of
		// any kind.
		MaskFormatter f_naziv   = new MaskFormatter("******************************");


		w_sifpartod   = new JFormattedTextField(f_sifpart);
		w_sifpartdo   = new JFormattedTextField(f_sifpart);
		w_sifpromod    = new JFormattedTextField(f_sifprom);
		w_sifpromdo    = new JFormattedTextField(f_sifprom);
		w_datumod     = new JFormattedTextField(f_datum);
		w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_bropriod    = new JFormattedTextField(f_bropri);
		w_broprido    = new JFormattedTextField(f_bropri);
		w_uvjet       = new JFormattedTextField(f_naziv);
		w_fakod       = new JFormattedTextField(f_bropri);
		w_fakdo       = new JFormattedTextField(f_bropri);
		w_korisnik    = new JFormattedTextField(f_naziv);
		w_sifart      = new JFormattedTextField(f_sifpart);
		Calendar calendar = Calendar.getInstance();
   	    calendar.add(Calendar.DATE, -5);  // koristi se za defadultni datum (5 dana unazad od sadasnjeg datuma)
		// The defaults make every range cover its whole field: 0 to 99999999 fills the eight
		// positions of the partner pattern, 0 to 9999 the four of the movement pattern, and 0 to
		// 999999 the six of the document pattern.
		w_sifpartod.setValue(new Integer(0));    
		w_sifpartdo.setValue(new Integer(99999999));  
		w_sifpromod.setValue(new Integer(0));    
		w_sifpromdo.setValue(new Integer(9999));  
		// This five-days-back start date is replaced a few lines below by the first day of the
		// session year.
		w_datumod.setValue(calendar.getTime());   
		w_datumdo.setValue(new java.util.Date()); 
		w_bropriod.setValue(new Integer(0));      
		w_broprido.setValue(new Integer(999999)); 
		// A single space rather than an empty value, so the trimmed text is empty and Ok adds no
		// text or operator clause by default.
		w_uvjet.setValue(new String(" "));  
		w_fakod.setValue(new Integer(0));      
		w_fakdo.setValue(new Integer(999999));   
		w_korisnik.setValue(new String(" "));  
		w_sifart.setValue(new Integer(0));   

			// Starts from the end date (now), then forces day 1 of month 0, which is January, and
			// the year from p_godina; the time of day is kept from now, and only the date part
			// reaches the query.
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime ((Date)w_datumdo.getValue ()); // datum od
			dod.set (Calendar.DAY_OF_MONTH, 1); 
			dod.set (Calendar.MONTH, 0); 
			dod.set (Calendar.YEAR, Integer.parseInt (p_godina)); 
			Date odset=new Date();
			odset.setTime(dod.getTimeInMillis());
			w_datumod.setValue(odset);	
	

		// Checked by default, so Ok sends "1" in par[8] unless the user clears it.
		b_dobart  = new JCheckBox();
		JLabel l_dobart  = new JLabel(Fun.Convert("Komentar sivi "));
		b_dobart.setToolTipText(Fun.Convert("Da li \u0161tampati komentar sivi"));
 		b_dobart.setSelected(true);		

		// Each combo receives the field it sits beside, the number 15 and the company code from
		// args[0].
		Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
		Csifpromod  = new TvrpromVp_Combo(w_sifpromod,15,p_poduzece);
		Csifpromdo  = new TvrpromVp_Combo(w_sifpromdo,15,p_poduzece);

		// create other components 
		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od naloga "));
		JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel     = new JLabel(Fun.Convert("Tekst : "));
		JLabel w_fakodLabel  = new JLabel(Fun.Convert("Od fakture "));
		JLabel w_fakdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_korisnikLabel  = new JLabel(Fun.Convert("Oper : "));
		JLabel w_sifartLabel   = new JLabel(Fun.Convert("Za artikal"));

		// Associate labels with components
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		w_uvjetLabel.setLabelFor(w_uvjet);
		w_fakodLabel.setLabelFor(w_fakod);
		w_fakdoLabel.setLabelFor(w_fakdo);
		w_korisnikLabel.setLabelFor(w_korisnik);


		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
		w_fakod.setToolTipText(Fun.Convert("Faktura od koje se listaju podaci"));
		w_fakdo.setToolTipText(Fun.Convert("Faktura do kojeg se listaju podaci"));
		w_korisnik.setToolTipText(Fun.Convert("Ime operatera koji je uneso izdatnicu"));
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci (0-sve)"));

		//Lay out the text controls and the labels.
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);
		w_fakod.setColumns(5);
		w_fakdo.setColumns(5);
		w_korisnik.setColumns(15);
		w_sifart.setColumns(5);
		
     	poruka       = new JLabel("                                      ");
    	poruka.setHorizontalAlignment(JLabel.CENTER);
    	poruka.setForeground(Color.red); 
    	poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));


		// Grid columns are 0 for the "from" label, 1 for the field, 2 for its combo, 3 for the
		// "to" label, 4 for the second field and 5 for its combo; rows run from 1 to 9.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx=0.0;
		c.weighty=0.0;

		c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumodLabel,c); textControlsPane.add(w_datumodLabel);
		c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumod,c); textControlsPane.add(w_datumod);

		c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumdoLabel,c); textControlsPane.add(w_datumdoLabel);
		c.gridx = 4; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_datumdo,c); textControlsPane.add(w_datumdo);

		c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpartodLabel,c); textControlsPane.add(w_sifpartodLabel);
		c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpartod,c); textControlsPane.add(w_sifpartod);
		c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Csifpartod,c); textControlsPane.add(Csifpartod);

		c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpartdoLabel,c); textControlsPane.add(w_sifpartdoLabel);
		c.gridx = 4; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpartdo,c); textControlsPane.add(w_sifpartdo);
		c.gridx = 5; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Csifpartdo,c); textControlsPane.add(Csifpartdo);

		c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromodLabel,c); textControlsPane.add(w_sifpromodLabel);
		c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromod,c); textControlsPane.add(w_sifpromod);
		c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Csifpromod,c); textControlsPane.add(Csifpromod);
		
		c.gridx = 3; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromdoLabel,c); textControlsPane.add(w_sifpromdoLabel);
		c.gridx = 4; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifpromdo,c); textControlsPane.add(w_sifpromdo);
		c.gridx = 5; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(Csifpromdo,c); textControlsPane.add(Csifpromdo);
		
		c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_bropriodLabel,c); textControlsPane.add(w_bropriodLabel);
		c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_bropriod,c); textControlsPane.add(w_bropriod);
		c.gridx = 3; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_bropridoLabel,c); textControlsPane.add(w_bropridoLabel);
		c.gridx = 4; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_broprido,c); textControlsPane.add(w_broprido);
		
		c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_fakodLabel,c); textControlsPane.add(w_fakodLabel);
		c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_fakod,c); textControlsPane.add(w_fakod);
		c.gridx = 3; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_fakdoLabel,c); textControlsPane.add(w_fakdoLabel);
		c.gridx = 4; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_fakdo,c); textControlsPane.add(w_fakdo);
		
		c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_uvjetLabel,c); textControlsPane.add(w_uvjetLabel);
		// The text and operator fields span two columns because their thirty-character masks are
		// wider than the numeric fields.
		c.gridx = 1; c.gridy = 6; c.gridwidth = 2; c.gridheight = 1; gridbag.setConstraints(w_uvjet,c); textControlsPane.add(w_uvjet);
		
		c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_korisnikLabel,c); textControlsPane.add(w_korisnikLabel);
		c.gridx = 1; c.gridy = 7; c.gridwidth = 2; c.gridheight = 1; gridbag.setConstraints(w_korisnik,c); textControlsPane.add(w_korisnik);
		
		c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifartLabel,c); textControlsPane.add(w_sifartLabel);
		c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(w_sifart,c); textControlsPane.add(w_sifart);

		c.gridx = 0; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(l_dobart,c); textControlsPane.add(l_dobart);
		c.gridx = 1; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1; gridbag.setConstraints(b_dobart,c); textControlsPane.add(b_dobart);
		
		
		
		// The message label spans the remaining columns and is centered, unlike the west-anchored
		// controls above.
		c.gridwidth     = GridBagConstraints.REMAINDER;
		c.anchor = c.CENTER;
		c.gridx = 0; c.gridy = 8;  gridbag.setConstraints(poruka,c); textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
     JPanel p = new JPanel();
     JButton wok = new JButton("Ok");
     JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton whelp   = new JButton(Fun.Convert("Pomo}"));
     wok.setMnemonic(KeyEvent.VK_O);
     wcancel.setMnemonic(KeyEvent.VK_O);
     whelp.setMnemonic(KeyEvent.VK_H);
       wok.addActionListener (new ActionListener () {
           	public void actionPerformed (ActionEvent e) {
			  // Every clause begins with " and ", so the fragment only forms valid SQL when
			  // appended after an existing condition; the numeric values go in unquoted after
			  // passing through broj.
			  String where="";
			  where=where+" and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
			  where=where+" and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);
			  // The positions assume a two-digit day, a separator, a two-digit month, a separator
			  // and then the year, as dd/MM/yyyy produces: characters 0-1 are the day, 3-4 the
			  // month and 6 onward the year, rebuilt as yyyy-MM-dd for java.sql.Date.valueOf. A
			  // dateFormat with another layout makes valueOf throw, or picks the wrong parts.
			  String ddd1=w_datumod.getText().trim();
			  String dday=ddd1.substring(0,2);
			  String dmonth=ddd1.substring(3,5);
			  String dyear=ddd1.substring(6);
			  where=where+" and t1.datizd between '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' " ;
			  // Same slicing for the end date; together with the previous clause this closes
			  // "t1.datizd between 'start' and 'end'", with both dates quoted in yyyy-MM-dd form.
			  ddd1=w_datumdo.getText().trim();
			  dday=ddd1.substring(0,2);
			  dmonth=ddd1.substring(3,5);
			  dyear=ddd1.substring(6);
			  where=where+" and '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' " ;
              where=where+" and t1.brojizd between "+broj(w_bropriod)+" and "+broj(w_broprido);
              where=where+" and t1.brojfak between "+broj(w_fakod)+" and "+broj(w_fakdo);
			  // An empty trimmed text adds no filter; otherwise both the column and the text are
			  // upper-cased, so the match ignores case and finds the text anywhere in t1.komentar.
			  if (w_uvjet.getText().trim().compareTo("")==0) {
                where=where;
              } else {
                // navodnici se udvostrucuju da tekst ostane unutar SQL literala
                where=where+" and (    upper(t1.komentar)   like '%" +w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')";
              }
			  // An empty operator name adds no filter; a given name must match t1.kor_ime exactly,
			  // with its single quotes doubled like the free text.
			  if (w_korisnik.getText().trim().compareTo("")==0) {
                where=where;
              } else {
                where=where+" and t1.kor_ime  = '" +w_korisnik.getText().trim().replace("'", "''")+"'";
              }
			  // Zero means no article filter; any other number restricts to rows whose t2.sifart
			  // equals it, so the target query must define alias t2. Non-numeric text throws here,
			  // outside the try below.
			  if (Integer.parseInt(w_sifart.getText().trim())==0) {
                where=where;
              } else {
                where=where+" and t2.sifart  = " +broj(w_sifart)+" ";
              }
				
   			  // Slots 0 to 5 carry the session values in the order they arrived in args, slot 6
   			  // ends up as the operator once the try block runs, slot 7 is the condition fragment,
   			  // slot 8 the checkbox flag and slot 9 stays empty.
   			  String[] par = {""," ",""," "," "," "," ","","",""} ;       
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Vp04p03_3";
              
              
		      try {
		            par[6] = p_operater;
                    par[7] = where;       
                    par[8] = " ";
					// The checkbox becomes "1" when checked and "0" when not, so par[8] is always
					// one of those two strings.
					if (b_dobart.isSelected()) {par[8] = "1";} else {par[8] = "0";}
					Vp04p05_1.main (par);
	             	// The message label is reset only after Vp04p05_1.main returns without
	             	// throwing; an exception is printed and the label keeps its old text.
	             	poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
		  	  } catch (Exception ep) {ep.printStackTrace();}

        		}});
           // This listener is attached to the Clear button, which is not added to the button panel
           // below.
           wcancel.addActionListener    (new ActionListener(){public void actionPerformed(ActionEvent e){}});
           whelp.addActionListener (new ActionListener() {public void actionPerformed(ActionEvent event)
           								  {
	  										// Builds the help path from helpDirectory and the
	  										// program name, giving helpDirectory/Vp04p05.pdf, and
	  										// hands it to Fun.run as a one-element array.
	  										String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	  										try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
           								  }});
           // Ok and the help button sit side by side, and the content pane stacks the bordered
           // form above them.
           p.add(wok);
           p.add(whelp);
           BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
           p.setLayout(leftBox1); 
           JPanel contentPane = new JPanel();
           BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
           contentPane.setLayout(box);
           contentPane.add(leftPane);
           contentPane.add(p);
           setContentPane(contentPane);
    } // end constructor

	/**
	 * Required by the ActionListener interface; every button gets its own anonymous listener, so
	 * their events are handled there.
	 */
	public void actionPerformed (ActionEvent e) {}

	/**
	 * Returns the field's trimmed text re-rendered as a canonical long, so " 007 " becomes "7";
	 * empty or non-numeric text throws NumberFormatException to the caller.
	 */
	private static String broj(JFormattedTextField polje) {
		return String.valueOf(Long.parseLong(polje.getText().trim()));
	}

    /**
     * Builds and shows the form from the raw arguments; any exception from the constructor,
     * including a missing argument, is printed along with a short message, and no window appears.
     */
    public static void main(String[] args ) {
      try 
        {Vp04p05 frm = new Vp04p05 (args);frm.setVisible(true);}
       catch (Exception ep) {ep.printStackTrace(); System.out.println("Error in main"); }
    }
	
}  // end frame
