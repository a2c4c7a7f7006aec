/*
 * Builds and shows a Swing parameter form for a report that is run by Vp26p04_1. The form has a
 * date range, a store range, a partner range, a range of Tvrprom_Combo1 codes, a status field,
 * sort checkboxes and two invoice checkboxes. The static main makes one instance and calls main_1
 * on it. main_1 loads settings through IniXml, opens a JDBC connection, then constructs a second
 * instance as the visible window and closes the connection when that window closes. Each press of
 * Ok packs the seven startup arguments and the form's text into a string array and passes it to
 * Vp26p04_1.main.
 */
package hr.obradex.mpvp.vp26p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo1;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Keeps the seven startup arguments as strings in the p_ fields. It keeps the form's inputs in
 * public fields so that the Ok listener can read them when the button is pressed.
 */
public class Vp26p04 extends MyJFrame implements ActionListener {
	/**
	 * The help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp="Vp26p04";
	/**
	 * Set from IniXml in main_1 and copied onto the window instance there; stays empty if main_1
	 * never runs.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	/**
	 * Built in main_1 as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so
	 * pdfDirectory must end with its own separator to point inside that directory.
	 */
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	/**
	 * These four connection settings are read from IniXml in main_1 and default to "N/A" when a
	 * key is absent.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Opened in main_1 on the instance that main_1 runs on and closed by the window listener; it
	 * stays null if loading the driver or connecting fails.
	 */
	public Connection con;
	/**
	 * Static and read by the constructor when it builds the date formatters. In main, the first
	 * instance is therefore built with "dd/MM/yyyy", while the window built later in main_1 uses
	 * whatever IniXml supplied.
	 */
	public static String dateFormat="dd/MM/yyyy";
	public String naziv_cjenika="Porezne_stope";
	public JFrame frame;
	/**
	 * The p_ fields hold args[0]..args[6] unchanged; p_poduzece, p_trgovina and p_godina must hold
	 * integer text because the constructor parses them.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	/**
	 * Rebuilt from empty on every Ok press as a comma-prefixed column list. Checking b_bropri and
	 * b_sifpart gives ",t1.bropri,t2.sifpart", and checking nothing gives "". The order follows
	 * the if sequence in the listener, not the order of clicks.
	 */
	public String w_filter="";
	/**
	 * Red message line; it is cleared after each completed report call.
	 */
	protected JLabel poruka;
	public String werrmsg="";

	/**
	 * The range fields are read with getText, so the report receives the displayed text rather
	 * than the parsed value.
	 */
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;

	/**
	 * Each combo is bound to the text field of the same range end and is given args[0].
	 */
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public Tvrprom_Combo1 Csifpromod;
	public Tvrprom_Combo1 Csifpromdo;

	/**
	 * Sort checkboxes, each adding one column to w_filter when selected.
	 */
	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	public JCheckBox b_bropri;
	public JCheckBox b_datpri;
	public JCheckBox b_sifpart;
	public JCheckBox b_sifprom;
	/**
	 * Map to par[18] and par[19] as "1" when selected and "0" otherwise; they are read
	 * independently, so both can be "1".
	 */
	public JCheckBox b_racun_da;
	public JCheckBox b_racun_ne;
	

	/**
	 * Needs at least seven arguments, and Integer.parseInt runs on args[0], args[3] and args[4],
	 * so text that is not numeric throws NumberFormatException here. Builds the whole form but
	 * neither sizes nor shows it; main_1 does that for the window instance.
	 */
	public Vp26p04(String[] args) {
		super.setTitle("Rekapitulacija primki po statusu kontrole");
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		// '#' positions are optional digits and the final '0' forces one digit, so a value of 0
		// shows as "0"; with no grouping comma, large codes show without separators.
		DecimalFormat f_bropri=new DecimalFormat("#####0");
		DecimalFormat f_sifpart=new DecimalFormat("#######0");
		DecimalFormat f_sifprom=new DecimalFormat("###0");
		// The formatter pattern is fixed at construction from the static dateFormat, so changing
		// dateFormat later does not affect existing fields.
		SimpleDateFormat f_datum=new SimpleDateFormat(dateFormat);
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod=new JFormattedTextField(f_datum);
		w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		b_brdost=new JCheckBox();
		b_datdost=new JCheckBox();
		b_bropri=new JCheckBox();
		b_datpri=new JCheckBox();
		b_sifpart=new JCheckBox();
		b_sifprom=new JCheckBox();

		// Partner and Tvrprom_Combo1 ranges start wide open: 99999999 and 9999 are the largest
		// values with the eight and four digit positions of their formats.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(0));
		w_datumdo.setValue(new Date());

		// start date defaults to 1 January of the selected year
		GregorianCalendar dod = new GregorianCalendar();
		// Takes today's date and time, then replaces only day, month and year. If p_godina names
		// an earlier year, the range runs from 1 January of that year, at the current clock time,
		// to today.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		// Copies the calendar's millisecond value into a fresh Date for the field.
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Partner and Tvrprom_Combo1 combos get args[0] as text, while the store combos below get
		// p_poduzece parsed to an int.
		Csifpartod=new Tpartner_Combo(w_sifpartod, 15, args[0]);
		Csifpartdo=new Tpartner_Combo(w_sifpartdo, 15, args[0]);
		Csifpromod=new Tvrprom_Combo1(w_sifpromod, 15, args[0]);
		Csifpromdo=new Tvrprom_Combo1(w_sifpromdo, 15, args[0]);
		
		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Status"));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		JLabel bl_brdost = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
		JLabel bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
		JLabel bl_bropri = new JLabel(Fun.Convert("Sort po broju primke      "));
		JLabel bl_datpri = new JLabel(Fun.Convert("Sort po datumu primke     "));
		JLabel bl_sifpart = new JLabel(Fun.Convert("Sort po partneru          "));
		JLabel bl_sifprom = new JLabel(Fun.Convert("Sort po vrsti prometa     "));

		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);		
		
		bl_brdost.setLabelFor(b_brdost);		
		bl_datdost.setLabelFor(b_datdost);		
		bl_bropri.setLabelFor(b_bropri);		
		bl_datpri.setLabelFor(b_datpri);		
		bl_sifpart.setLabelFor(b_sifpart);		
		bl_sifprom.setLabelFor(b_sifprom);		

        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
        w_bropriod.setToolTipText(Fun.Convert("Status 1-kontrolirano , 0-nije kontrolirano"));
        w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));

        b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
        b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
        b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
        b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
        b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
        b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));

        
		// Column counts only set the preferred width in characters; they do not limit input
		// length.
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);

		b_brdost.setSelected(false);
		b_datdost.setSelected(false);
		// b_bropri is selected by default, so an untouched form sends ",t1.bropri" as the sort
		// list.
		b_bropri.setSelected(true);
		b_datpri.setSelected(false);
		b_sifpart.setSelected(false);
		b_sifprom.setSelected(false);
		// The upper bound of the status range is hidden and disabled, yet its text, "0" by
		// default, is still sent as par[14].
		w_broprido.setVisible(false);
		w_bropridoLabel.setVisible(false);
		w_broprido.setEnabled(false);
		w_bropridoLabel.setVisible(false);
		b_racun_da=new JCheckBox();
		b_racun_ne=new JCheckBox();
        b_racun_da.setToolTipText(Fun.Convert("Samo primke s unesenim brojem računa"));
        b_racun_ne.setToolTipText(Fun.Convert("Samo primke BEZ unesenog broja računa"));
		JLabel bl_racun_da = new JLabel(Fun.Convert("Samo primke s unesenim brojem računa"));
		JLabel bl_racun_ne = new JLabel(Fun.Convert("Samo primke BEZ unesenog broja računa"));
		
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		w_trgod = new JFormattedTextField(f_siftrg);
		// Both store bounds start at p_trgovina, so by default the report covers the single
		// current store.
		w_trgod.setValue(new Integer(Integer.parseInt(p_trgovina)));
		JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
		w_trgod.setHorizontalAlignment(JTextField.RIGHT);
		w_trgod.setColumns(3);
		// The store combos are locals and can be reached only through the layout name they are
		// added under.
		Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15,
				Integer.parseInt(p_poduzece));
		
		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Integer(Integer.parseInt(p_trgovina)));

		JLabel l_trgdo = new JLabel(Fun.Convert("do"));
		w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
		w_trgdo.setColumns(3);
		Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15,
				Integer.parseInt(p_poduzece));
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Gives the message line a fixed area, which the constraints place 10 pixels above the
		// button row.
		por.setPreferredSize(new Dimension(590,20));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		// p ....... gumb OK HELP ...
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		// Collects every input into par and runs Vp26p04_1 synchronously on the event thread, so
		// the form does not respond until that call returns.
		wok.addActionListener(new ActionListener() {  // start wok
			public void actionPerformed(ActionEvent e) {
		// sort columns for the report
		w_filter="";
		// Columns are appended in this fixed order, so the checkbox position decides sort
		// priority.
		if (b_brdost.isSelected()) w_filter+=",t2.brdost";
		if (b_datdost.isSelected()) w_filter+=",t2.datdost";
		if (b_bropri.isSelected()) w_filter+=",t1.bropri";
		if (b_datpri.isSelected()) w_filter+=",t1.datpri";
		if (b_sifpart.isSelected()) w_filter+=",t2.sifpart";
		if (b_sifprom.isSelected()) w_filter+=",t2.sifprom";
		// Thirty-six slots, all starting as ""; slots 20 to 35 are never filled here and reach
		// Vp26p04_1 empty.
		String[] par = new String[] { "","","","","","","","","","","","","","","",""
	    		,"","","","","","","","","","","","","","","","","","","",""};

		// Slots 0 to 5 repeat the startup arguments unchanged, so the report sees the same context
		// that started the form.
		par[0]=p_poduzece;
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]="Vp26p04_1";
					try {
	    			  par[6]=p_operater;
	    			  par[7]=w_sifpartod.getText();
	    			  par[8]=w_sifpartdo.getText();
	    			  par[9]=w_sifpromod.getText();
	    			  par[10]=w_sifpromdo.getText();
	    			  // Dates are sent as displayed text in the dateFormat pattern that was
	    			  // current when the fields were built, for example "dd/MM/yyyy".
	    			  par[11]=w_datumod.getText();
	    			  par[12]=w_datumdo.getText();	    			  
	    			  par[13]=w_bropriod.getText();
	    			  par[14]=w_broprido.getText();	    			  
	    			  par[15]=w_filter;
	    			  par[16]=w_trgod.getText();
		    		  par[17]=w_trgdo.getText();	    			  
	    			  par[18]="0";
	    			  par[19]="0";
	    			  if  ( b_racun_da.isSelected())  par[18]="1";
	    			  if  ( b_racun_ne.isSelected())  par[19]="1";
	    			  // A new Vp26p04_1 is created for each press and handed the full parameter
	    			  // array.
	    			  Vp26p04_1 myprg = new Vp26p04_1();
					  myprg.main(par);
					  // Reached only when the report call returns normally; an exception skips
					  // this step and leaves the old message in place.
					  poruka.setForeground(Color.red);
		    		  poruka.setText(Fun.Convert(""));					  
					} catch (Exception ep) {
					ep.printStackTrace();
					}
			  
				} 
		});  // end wok	
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			} 
		});
		
		
	    whelp.addActionListener(new ActionListener() {  // how to help
	        public void actionPerformed(ActionEvent event) {

			
			// For example, with helpDirectory "/help" the array holds "/help/Vp26p04.pdf";
			// helpDirectory is the value main_1 copied onto this window.
			String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	       }   
	    });// end how to help		
	    
		p.add(wok);
		p.add(whelp);
		// The button panel lays out its buttons left to right; the constraints below pin it to the
		// bottom centre of the form.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel textControlsPane = new JPanel();
   	    // Horizontal offsets within each half of the form: text fields start 100 pixels in and
   	    // combos or checkboxes start 200 pixels in.
   	    int w_x_koord=100;
   	    int w_x_koord1=200;
		// Each name before a dot must match the name string used in the add calls below. The left
		// column hangs from form.left and the right column from form.hcenter, so w_datumdo sits at
		// form.hcenter+100. Rows stack by referring to the bottom of the row above, plus 10
		// pixels. The invoice checkboxes sit in the right half at hcenter+270, 40 pixels below the
		// Tvrprom_Combo1 row.
		String[] constraints = {

				"w_datumodLabel.top=form.top+10", "w_datumodLabel.left=form.left+20",
				"w_datumod.top=w_datumodLabel.top", "w_datumod.left=form.left+"+w_x_koord,
				
				"w_datumdoLabel.top=w_datumod.top", "w_datumdoLabel.left=form.hcenter+20",
				"w_datumdo.top=w_datumodLabel.top", "w_datumdo.left=form.hcenter+"+w_x_koord,

				"l_trgod.top=w_datumod.bottom+10", "l_trgod.left=form.left+20",
				"w_trgod.top=l_trgod.top", "w_trgod.left=form.left+"+w_x_koord,
				"Ctrgod.top=l_trgod.top", "Ctrgod.left=form.left+"+w_x_koord1,
				"Ctrgod.right=form.hcenter-10",

				"l_trgdo.top=w_datumod.bottom+10", "l_trgdo.left=form.hcenter+20",
				"w_trgdo.top=l_trgdo.top", "w_trgdo.left=form.hcenter+"+w_x_koord,
				"Ctrgdo.top=l_trgdo.top", "Ctrgdo.left=form.hcenter+"+w_x_koord1,
				"Ctrgdo.right=form.right-10",
				
				
				"w_sifpartodLabel.top=l_trgod.bottom+10", "w_sifpartodLabel.left=form.left+20",
				"w_sifpartod.top=w_sifpartodLabel.top", "w_sifpartod.left=form.left+"+w_x_koord,
				"Csifpartod.top=w_sifpartodLabel.top", "Csifpartod.left=form.left+"+w_x_koord1,
				"Csifpartod.right=form.hcenter-10",
				
				"w_sifpartdoLabel.top=w_sifpartodLabel.top", "w_sifpartdoLabel.left=form.hcenter+20",
				"w_sifpartdo.top=w_sifpartdoLabel.top", "w_sifpartdo.left=form.hcenter+"+w_x_koord,
				"Csifpartdo.top=w_sifpartdoLabel.top", "Csifpartdo.left=form.hcenter+"+w_x_koord1,
				"Csifpartdo.right=form.right-10",

				"w_sifpromodLabel.top=w_sifpartodLabel.bottom+10", "w_sifpromodLabel.left=form.left+20",
				"w_sifpromod.top=w_sifpromodLabel.top", "w_sifpromod.left=form.left+"+w_x_koord,
				"Csifpromod.top=w_sifpromodLabel.top", "Csifpromod.left=form.left+"+w_x_koord1,
				"Csifpromod.right=form.hcenter-10",
				
				"w_sifpromdoLabel.top=w_sifpromodLabel.top", "w_sifpromdoLabel.left=form.hcenter+20",
				"w_sifpromdo.top=w_sifpromodLabel.top", "w_sifpromdo.left=form.hcenter+"+w_x_koord,
				"Csifpromdo.top=w_sifpromodLabel.top", "Csifpromdo.left=form.hcenter+"+w_x_koord1,
				"Csifpromdo.right=form.right-10",

				"w_bropriodLabel.top=w_sifpromodLabel.bottom+10", "w_bropriodLabel.left=form.left+20",
				"w_bropriod.top=w_bropriodLabel.top", "w_bropriod.left=form.left+"+w_x_koord,
				
				"bl_brdost.top=w_bropriodLabel.bottom+10", "bl_brdost.left=form.left+20",
				"b_brdost.top=bl_brdost.top", "b_brdost.left=form.left+"+w_x_koord1,

				"bl_datdost.top=bl_brdost.bottom+10", "bl_datdost.left=form.left+20",
				"b_datdost.top=bl_datdost.top", "b_datdost.left=form.left+"+w_x_koord1,

				"bl_bropri.top=bl_datdost.bottom+10", "bl_bropri.left=form.left+20",
				"b_bropri.top=bl_bropri.top", "b_bropri.left=form.left+"+w_x_koord1,

				"bl_sifpart.top=bl_bropri.bottom+10", "bl_sifpart.left=form.left+20",
				"b_sifpart.top=bl_sifpart.top", "b_sifpart.left=form.left+"+w_x_koord1,
				
				"bl_sifprom.top=bl_sifpart.bottom+10", "bl_sifprom.left=form.left+20",
				"b_sifprom.top=bl_sifprom.top", "b_sifprom.left=form.left+"+w_x_koord1,

				"bl_racun_da.top=w_sifpromodLabel.bottom+40", "bl_racun_da.left=form.hcenter+20",
				"b_racun_da.top=bl_racun_da.top", "b_racun_da.left=form.hcenter+"+(w_x_koord1+70),
				
				"bl_racun_ne.top=bl_racun_da.bottom+10", "bl_racun_ne.left=form.hcenter+20",
				"b_racun_ne.top=bl_racun_ne.top", "b_racun_ne.left=form.hcenter+"+(w_x_koord1+70),

				"por.bottom=p.top-10",  "por.hcenter=form.hcenter",	
				"p.bottom=form.bottom",  "p.hcenter=form.hcenter",	

		};

		// The layout is built from the constraint strings above and places the components added
		// under matching names.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		// main_1 sizes the frame with setSize to 1024x450 rather than packing it, so this
		// preferred size does not decide the window size.
		textControlsPane.setPreferredSize(new Dimension(800, 570));

		// Every name added here appears in the constraints array; the layout matches the two by
		// these strings.
		textControlsPane.add("w_datumodLabel", w_datumodLabel);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_trgod", l_trgod);
		textControlsPane.add("w_trgod", w_trgod);
		textControlsPane.add("Ctrgod", Ctrgod);
		textControlsPane.add("l_trgdo", l_trgdo);
		textControlsPane.add("w_trgdo", w_trgdo);
		textControlsPane.add("Ctrgdo", Ctrgdo);

		
		textControlsPane.add("w_sifpartodLabel", w_sifpartodLabel);
		textControlsPane.add("w_sifpartod", w_sifpartod);
		textControlsPane.add("Csifpartod", Csifpartod);
		textControlsPane.add("w_sifpartdoLabel", w_sifpartdoLabel);
		textControlsPane.add("w_sifpartdo", w_sifpartdo);
		textControlsPane.add("Csifpartdo", Csifpartdo);

		textControlsPane.add("w_sifpromodLabel", w_sifpromodLabel);
		textControlsPane.add("w_sifpromod", w_sifpromod);
		textControlsPane.add("Csifpromod", Csifpromod);
		textControlsPane.add("w_sifpromdoLabel", w_sifpromdoLabel);
		textControlsPane.add("w_sifpromdo", w_sifpromdo);
		textControlsPane.add("Csifpromdo", Csifpromdo);

		textControlsPane.add("w_bropriodLabel", w_bropriodLabel);
		textControlsPane.add("w_bropriod", w_bropriod);

		textControlsPane.add("bl_brdost", bl_brdost);
		textControlsPane.add("b_brdost", b_brdost);

		textControlsPane.add("bl_datdost", bl_datdost);
		textControlsPane.add("b_datdost", b_datdost);

		textControlsPane.add("bl_bropri", bl_bropri);
		textControlsPane.add("b_bropri", b_bropri);

		textControlsPane.add("bl_sifpart", bl_sifpart);
		textControlsPane.add("b_sifpart", b_sifpart);

		textControlsPane.add("bl_sifprom", bl_sifprom);
		textControlsPane.add("b_sifprom", b_sifprom);

		textControlsPane.add("bl_racun_da", bl_racun_da);
		textControlsPane.add("b_racun_da", b_racun_da);

		textControlsPane.add("bl_racun_ne", bl_racun_ne);
		textControlsPane.add("b_racun_ne", b_racun_ne);

		
		// The constraints place p at the form's bottom and por 10 pixels above it.
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);
		
		setContentPane(textControlsPane);

		}  // end konstruktor 

	/**
	 * The buttons use their own anonymous listeners rather than this method.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Order matters: settings load first, then the connection opens, then the window is built, so
	 * the window's date formatters use the configured dateFormat.
	 */
	public void main_1(String[] args) {
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		try {
			  // If loading fails, the error is only printed and the get calls below fall back to
			  // their default values.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		try {
			String databaseDriverName=dbDriver;		
			// Loading and instantiating the driver class registers it with DriverManager before
			// the connection is requested. Any failure leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The window shown is this new instance. The connection and settings above belong to the
		// instance that main_1 was called on, except helpDirectory, which is copied to the new one.
		frame = new Vp26p04(args);
		((Vp26p04) frame).helpDirectory = helpDirectory;
		// Closing the window closes this instance's connection. If con is null, the resulting
		// NullPointerException is caught and printed like any other error.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// The frame is sized to 1024x450 and is never packed.
		frame.setSize(1024, 450);
		// center all'interno dello schermo
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The constructor runs twice: once here for an instance that is never shown, and again inside
	 * main_1 for the visible window. Bad arguments therefore fail here before any settings or
	 * connection are loaded.
	 */
	public static void main(String[] args) {
		Vp26p04 m = new Vp26p04(args);
		m.main_1(args);
	}
}
