/*
 * Builds and shows a Swing parameter window for a check of goods receipts by transaction type. The
 * user sets ranges of partner codes, transaction-type codes, dates and receipt numbers, plus a
 * difference threshold, and the buttons pass these on as a string array. Startup goes through
 * main, which calls main_1. main_1 reads the configuration, opens the JDBC connection into its own
 * con field and then builds a new instance through the constructor, and that instance is the
 * window shown. The constructor lays out the form and wires the buttons. Ok runs Mp27p04_1, Renum
 * TK runs a confirmation dialog and then Mp27p04_2, and the help button opens a PDF. Both
 * processing handlers fill the same eighteen-slot array, with the startup context first and the
 * form values after it.
 */
package hr.obradex.mpvp.mp27p04;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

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
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings({ "serial", "deprecation","unused", "unchecked", "rawtypes" })
public class Mp27p04 extends MyJFrame implements ActionListener {
	// Base name of the help PDF; the help handler joins it to helpDirectory with a slash and
	// appends the .pdf extension.
	public String w_prghelp="Mp27p04";
	public String helpDirectory ="";
    public String databaseDirectory ="";
    // Built as pdfDirectory plus naziv_cjenika plus .pdf with no separator added, so the
    // configured pdfDirectory must already end with one.
    public String sNameOfPdf ="";
    public String acrobatpath ="";
    public String pdfDirectory ="";
    public String dbDriver ="";
    public String dbUrl ="";
    public String dbUser ="";
    public String dbPassword ="";
    // Opened in main_1 and closed by the window-closing listener added there; it stays null when
    // the driver or connection fails.
    public Connection con;
	public JFrame frame;
	public String naziv_cjenika="Rekapitulacija primki";
    // Static, so the value main_1 reads from the configuration is used by every instance
    // constructed afterwards, including the displayed window; the instance made in main is built
    // with this default pattern.
    public static String dateFormat="dd/MM/yyyy";
	// The p_ fields are copied from args positions 0 to 6 in the order declared here and forwarded
	// unchanged as the first report parameters.
	public String p_poduzece="0";
 	public String p_nivo="0";
 	public String p_skladiste="0";
 	public String p_trgovina="0";
 	public String p_godina="0";
 	public String p_status="0";
 	public String p_operater="";
	// Reset to empty by both processing handlers at the start of each click.
	public String w_filter="";
	
	// Red status line; the Ok handler clears it after a run and the Renum TK handler writes the
	// refusal message into it.
	protected JLabel poruka;
	
	
	
	
	
    public String werrmsg="";
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	// Difference threshold, defaulting to 0.50 and forwarded as par[15].
	public JFormattedTextField w_razlika;
	
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public Tvrprom_Combo1 Csifpromod;
	public Tvrprom_Combo1 Csifpromdo;
	// Sort choices; only b_bropri starts selected.
	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	public JCheckBox b_bropri;
	public JCheckBox b_datpri;
	public JCheckBox b_sifpart;
	public JCheckBox b_sifprom;
	
	
	// Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any
	// component exists, and args[4] must parse as an integer year further down.
	public Mp27p04(String[] args) {

		super.setTitle("Kontrola primki po vrstama prometa");

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
	    
		
		
		try{       
			// A failure here is only printed, and construction still goes on to read
			// IniXml.opcije, where missing keys fall back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();  	
		}	

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl =  IniXml.opcije.get("dbUrl","N/A");
		dbUser =  IniXml.opcije.get("dbUser","N/A");
		dbPassword =  IniXml.opcije.get("dbPassword","N/A");

		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
 
	    // None of these patterns group digits, so codes are shown without separators; f_razlika
	    // always shows two decimals, e.g. 0.5 is displayed as 0.50, with the decimal separator of
	    // the default locale.
	    DecimalFormat f_bropri=new DecimalFormat("#####0");
	    DecimalFormat f_sifpart=new DecimalFormat("#######0");
	    DecimalFormat f_sifprom=new DecimalFormat("###0");
	    DecimalFormat f_razlika=new DecimalFormat("#####0.00");
		
	    w_sifpartod=new JFormattedTextField(f_sifpart);
		w_sifpartdo=new JFormattedTextField(f_sifpart);
		w_sifpromod=new JFormattedTextField(f_sifprom);
		w_sifpromdo=new JFormattedTextField(f_sifprom);
		w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_bropriod=new JFormattedTextField(f_bropri);
		w_broprido=new JFormattedTextField(f_bropri);
		w_razlika=new JFormattedTextField(f_razlika);
        
		b_brdost=new JCheckBox();
		b_datdost=new JCheckBox();
		b_bropri=new JCheckBox();
		b_datpri=new JCheckBox();
		b_sifpart=new JCheckBox();
		b_sifprom=new JCheckBox();
		
      
        
		// Default ranges run from 0 up to the largest eight-, four- and six-digit values for
		// partners, transaction types and receipt numbers respectively.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		
		// Both dates start as now; w_datumod is replaced below by the start of the working year.
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_razlika.setValue(new Double(0.50));
		
		w_datumdo.setValue(new java.util.Date());
		// Derives the start date: copy the current moment, set day 1, month 0 (January) and the
		// year from p_godina. Hours, minutes and seconds keep the current time of day because only
		// those three fields are changed. A non-numeric p_godina throws NumberFormatException and
		// aborts construction.
		java.util.GregorianCalendar dod=new java.util.GregorianCalendar();
		dod.setTime((java.util.Date)w_datumdo.getValue());	
		dod.set(java.util.GregorianCalendar.DATE, 1);
		dod.set((java.util.GregorianCalendar.MONTH), 0); //veljaca=1 ili 0=sijecaj mjesec u godini
		dod.set((java.util.GregorianCalendar.YEAR), Integer.parseInt(p_godina));
		
	
		// The field was built with a SimpleDateFormat, so it is given a java.util.Date made from
		// the calendar's milliseconds.
		java.util.Date odset=new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
        

        // Each combo is bound to the text field it fills, with 15 and the company code args[0] as
        // further arguments.
        Csifpartod=new Tpartner_Combo(w_sifpartod,15,args[0]);	
        Csifpartdo=new Tpartner_Combo(w_sifpartdo,15,args[0]);
        Csifpromod=new Tvrprom_Combo1(w_sifpromod,15,args[0]);	
        Csifpromdo=new Tvrprom_Combo1(w_sifpromdo,15,args[0]);
		
        JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
        JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
       
        JLabel bl_brdost = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
        JLabel bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
        JLabel bl_bropri = new JLabel(Fun.Convert("Sort po broju primke      "));
        JLabel bl_datpri = new JLabel(Fun.Convert("Sort po datumu primke     "));
        JLabel bl_sifpart = new JLabel(Fun.Convert("Sort po partneru          "));
        JLabel bl_sifprom = new JLabel(Fun.Convert("Sort po vrsti prometa     "));
        JLabel w_razlikaLabel = new JLabel(Fun.Convert("Razlika "));
      
        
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
		

		//Add tool tips to the text fields.
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
 
		b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
		b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
		b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
		b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
		b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
		b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));
		
		//Widths of the text fields.
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_razlika.setColumns(5);
        
		b_brdost.setSelected(false);
		b_datdost.setSelected(false);
		b_bropri.setSelected(true);
		b_datpri.setSelected(false);
		b_sifpart.setSelected(false);
		b_sifprom.setSelected(false);
		
		
		// The blank text gives the label its width before any message has been set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        
        JPanel textControlsPane = new JPanel();
		// A single constraints object c is reused for every component. Each placement therefore
		// resets gridx, gridy and the spans, while anchor, fill, weights and the 5-pixel left and
		// top insets carry over from their first setting.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;
		c.insets.top=5;
		
		textControlsPane.setLayout(gridbag);
		

 	    
 			
			
			// p redak Datum od ... do
 	    	c.anchor = GridBagConstraints.WEST;
 	    	c.fill = GridBagConstraints.NONE;
 	    	c.weightx = 0.0;
 	    	c.weighty = 0.0;
			// Columns per row: 0 label, 1 lower bound, 2 lower-bound combo, 3 label, 4 upper
			// bound, 5 upper-bound combo; rows without combos leave 2 and 5 empty.
			c.gridx = 0;
			c.gridy =1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumodLabel, c);
			textControlsPane.add(w_datumodLabel);
			
			c.gridx = 1;
			c.gridy =1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumod, c);
			textControlsPane.add(w_datumod);
			
			c.gridx = 3;
			c.gridy =1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumdoLabel, c);
			textControlsPane.add(w_datumdoLabel);

			c.gridx = 4;
			c.gridy =1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumdo, c);
			textControlsPane.add(w_datumdo);

		
		
			// p redak partneri od ... do
 	    	
			c.gridx = 0;
			c.gridy =2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpartodLabel, c);
			textControlsPane.add(w_sifpartodLabel);
			
			c.gridx = 1;
			c.gridy =2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpartod, c);
			textControlsPane.add(w_sifpartod);

			c.gridx = 2;
			c.gridy =2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Csifpartod, c);
			textControlsPane.add(Csifpartod);
			
			c.gridx = 3;
			c.gridy =2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpartdoLabel, c);
			textControlsPane.add(w_sifpartdoLabel);

			c.gridx = 4;
			c.gridy =2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpartdo, c);
			textControlsPane.add(w_sifpartdo);

			c.gridx = 5;
			c.gridy =2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Csifpartdo, c);
			textControlsPane.add(Csifpartdo);
	
		
			// p redak vrsteprometa od ... do
			
			c.gridx = 0;
			c.gridy =3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromodLabel, c);
			textControlsPane.add(w_sifpromodLabel);

			c.gridx = 1;
			c.gridy =3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromod, c);
			textControlsPane.add(w_sifpromod);

			c.gridx = 2;
			c.gridy =3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Csifpromod, c);
			textControlsPane.add(Csifpromod);
			
			c.gridx = 3;
			c.gridy =3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromdoLabel, c);
			textControlsPane.add(w_sifpromdoLabel);

			c.gridx = 4;
			c.gridy =3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromdo, c);
			textControlsPane.add(w_sifpromdo);

			c.gridx = 5;
			c.gridy =3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Csifpromdo, c);
			textControlsPane.add(Csifpromdo);
	
			// p redak primke od ... do
 	    	
			c.gridx = 0;
			c.gridy =4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_bropriodLabel, c);
			textControlsPane.add(w_bropriodLabel);
			
			c.gridx = 1;
			c.gridy =4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_bropriod, c);
			textControlsPane.add(w_bropriod);

			
			c.gridx = 3;
			c.gridy =4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_bropridoLabel, c);
			textControlsPane.add(w_bropridoLabel);

			c.gridx = 4;
			c.gridy =4;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_broprido, c);
			textControlsPane.add(w_broprido);

			
			// p redak Razlika 
			
			c.gridx = 0;
			// Row 5 holds only the difference label and field in columns 0 and 1.
			c.gridy =5;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_razlikaLabel, c);
			textControlsPane.add(w_razlikaLabel);
			
			c.gridx = 1;
			c.gridy =5;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_razlika, c);
			textControlsPane.add(w_razlika);

			
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		// The form panel sits in a vertical box so the button row can be stacked under it in
		// contentPane.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		

        // Specification for the JPanel containing the buttons
        JPanel p = new JPanel();
 		// Creating the buttons.
	    JButton wok = new JButton("Ok");
	    JButton wok1 = new JButton("Renum TK");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
    		
		//procesira unesene parametare
	    wok.addActionListener(new ActionListener() {
	    	// Collects the startup context and form values and starts Mp27p04_1; any exception,
	    	// including a failed number parse, is printed and the run does not start.
	    	public void actionPerformed(ActionEvent e) {
				w_filter="";
			    // Eighteen slots; only indices 0 to 15 are filled, so 16 and 17 stay empty
			    // strings.
			    String par[]={"","","","","","","","","","","","","","","","","",""};
			    par[0]=p_poduzece;
			    par[1]=p_nivo;
			    par[2]=p_skladiste;
			    par[3]=p_trgovina;
			    par[4]=p_godina;
			    par[5]=p_status;
			    par[6]="Mp27p04_1";
			   	
		    	try {
		        	// par[6] first receives the program name and is then overwritten here, so the
		        	// operator is what the called program receives.
		        	par[6]=p_operater;

		        	// Values are read with getText, so dates go out as text in the dateFormat
		        	// pattern, and a field edited but not yet committed passes its typed text.
		        	par[7]=w_sifpartod.getText();
		        	par[8]=w_sifpartdo.getText();
		        	par[9]=w_sifpromod.getText();
		        	par[10]=w_sifpromdo.getText();
		        	par[11]=w_datumod.getText();
		        	par[12]=w_datumdo.getText();
		        	par[13]=w_bropriod.getText();
		        	par[14]=w_broprido.getText();
		        	// Reparsing through MyDouble and concatenating yields the double form as text,
		        	// e.g. the displayed 0.50 becomes "0.5".
		        	par[15]=""+((double)MyDouble.parseDouble(w_razlika.getText()));
		        	
		        	// A fresh Mp27p04_1 instance receives the filled array through its main
		        	// method.
		        	Mp27p04_1 myprg = new Mp27p04_1();
		        	myprg.main(par);
		  	        poruka.setForeground(Color.red);
		        	poruka.setText(Fun.Convert(""));
		        } catch(Exception ep) {
		          ep.printStackTrace();
		        }
	    	  
	    	}});
	    
	    //procesira unesene parametare
	    wok1.addActionListener(new ActionListener() {
	    	// Builds exactly the same parameter array as the Ok handler, then asks for
	    	// confirmation before processing.
	    	public void actionPerformed(ActionEvent e) {
				w_filter="";
			    String par[]={"","","","","","","","","","","","","","","","","",""};
			    par[0]=p_poduzece;
			    par[1]=p_nivo;
			    par[2]=p_skladiste;
			    par[3]=p_trgovina;
			    par[4]=p_godina;
			    par[5]=p_status;
			    par[6]="Mp27p04_1";
			   	
		    	try {
		        	par[6]=p_operater;

		        	par[7]=w_sifpartod.getText();
		        	par[8]=w_sifpartdo.getText();
		        	par[9]=w_sifpromod.getText();
		        	par[10]=w_sifpromdo.getText();
		        	par[11]=w_datumod.getText();
		        	par[12]=w_datumdo.getText();
		        	par[13]=w_bropriod.getText();
		        	par[14]=w_broprido.getText();
		        	par[15]=""+((double)MyDouble.parseDouble(w_razlika.getText()));
		        	
		        	// Only a true result from the confirmation dialog, which receives the title,
		        	// con and the parameters, runs Mp27p04_2; a false result leaves data untouched
		        	// and shows the message in the status line.
		        	if (FunDialog.DaNe_Kontrola_DialogS(null, "Obraditi KP", con, par)) {
														
						Mp27p04_2 myprg = new Mp27p04_2();
				        myprg.main(par);
		        	} else {
		        		poruka.setForeground(Color.red);
			        	poruka.setText(Fun.Convert("Pogre\u0161na lozinka ?"));

		        	}
		        	
		        } catch(Exception ep) {
		          ep.printStackTrace();
		        }
	    	  
	    	}});

	    
		// The Clear button's listener has an empty body, so clicking it changes nothing.
		wcancel.addActionListener(new ActionListener() {//anonimna klasa
		public void actionPerformed(ActionEvent e) {
		}});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event )
	    		{
	    			// Path of the help PDF, e.g. helpDirectory "help" gives "help/Mp27p04.pdf";
	    			// Fun.run receives it as a one-element array.
	    			String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf" };
	    			try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
	    		}
	    	}
		);
		
 		
		// Buttons are added before the horizontal BoxLayout is installed; the layout lays them out
		// left to right in this order: Ok, help, Renum TK.
		p.add(wok);
	    p.add(whelp);
	    p.add(wok1);
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	   	contentPane.setLayout(box);
	   
	    contentPane.add(leftPane);
	    contentPane.add(p);
	   
		
		// The final window stacks the form panel above the button row.
		this.setContentPane(contentPane);
	}

	
	// Expects the same seven arguments as the constructor and repeats its configuration reading.
	// It also reads dateFormat, opens the database connection and then builds and shows the
	// window.
	public void main_1(String args[]) {
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
	    
		try{       
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();  	
		}	

		
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl =  IniXml.opcije.get("dbUrl","N/A");
		dbUser =  IniXml.opcije.get("dbUser","N/A");
		dbPassword =  IniXml.opcije.get("dbPassword","N/A");
		// Read before the window is constructed below, so the date fields of the shown window use
		// the configured pattern.
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
		
		try {
			   String databaseDriverName=dbDriver;		
		       // Instantiating the configured driver class registers it with DriverManager for
		       // drivers that do not self-register; any failure here is printed and leaves con
		       // null.
		       Class.forName( databaseDriverName ).newInstance();
		      	       	   
			   con = DriverManager.getConnection (dbUrl,dbUser,dbPassword); 
		    					    	  
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

		
		// Builds the displayed window as a new instance, which runs the whole constructor again
		// with the same arguments and the dateFormat just read.
		frame = new Mp27p04(args);
		// Closes the connection when the user closes the window; if opening had failed, con is
		// null and the resulting exception is caught and printed here.
		frame.addWindowListener(new WindowAdapter()
              	  {
					public void windowClosing(WindowEvent e) 
					{
				  		try
				  		{ 
				  			con.close();
				  			
				  		}catch(Exception sqle) {
				  			sqle.printStackTrace();
				  			System.out.println(sqle.getMessage());
				  		}
				  	}
				   }
		);
		
       
		// Fun.center is called after the fixed location and size have been set.
		frame.setLocation(110,130);
		frame.setSize(1000, 300);
		Fun.center(frame);
        		
		frame.setVisible(true);
	
		
		
	}
	
	// The instance built here receives the call to main_1, which creates and shows the second
	// instance as the visible window.
	public static void main(String args[]) {
		Mp27p04 m = new Mp27p04(args);
		m.main_1(args);
	}
	
	// Required by the ActionListener interface; every button registers its own anonymous listener,
	// so no button routes its events here.
	public void actionPerformed(ActionEvent e) { 

	}

}
