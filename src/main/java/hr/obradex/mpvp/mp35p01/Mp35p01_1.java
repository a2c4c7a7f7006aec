/*
 * Shows a Swing dialog where the user sets ranges for article code, Z number, receipt number,
 * register, date, amount and operator, plus a list of article marks. On Ok it turns these into an
 * SQL condition fragment and a readable description. It writes them into the two text fields the
 * caller passed in, calls Mp35p01.pomrefresh() and closes the dialog. The static main must run
 * first: its constructor builds the form, then main_1 reads the configuration, opens a JDBC
 * connection and shows the window. The static fields frame and p_artikal are shared with the
 * button handlers and with the article picker.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but its own actionPerformed is empty; every button gets its own
 * anonymous listener inside the constructor.
 */
public class Mp35p01_1 extends MyJFrame implements ActionListener{
	//pocetak deklaracija
	   public String w_prghelp="Mp35p01_1";
	   /**
	    * These path and connection settings stay empty until main_1 reads them from IniXml.opcije,
	    * so the Help button depends on main_1 having run.
	    */
	   public String helpDirectory = "";
	   public String databaseDirectory = "";
	   public String sNameOfPdf = "";
	   public String acrobatpath = "";
	   public String pdfDirectory = "";
	   
	   public String dbDriver = "";
	   public String dbUrl = "";
	   public String dbUser = "";
	   public String dbPassword = "";
	   public Connection con;
	   /**
	    * Only used to build sNameOfPdf in main_1.
	    */
	   public String naziv_cjenika = "Rekapitulacija primki";
	   /**
	    * The constructor reads this field before main_1 overwrites it from the configuration, so
	    * the date fields always use this initial pattern.
	    */
	   public String dateFormat="dd/MM/yyyy";
		

	   /**
	    * Set to the most recent instance in main_1; the Ok handler hides and disposes whatever
	    * window this holds at the moment it runs.
	    */
	   public static JFrame frame;	

	   /**
	    * Context values copied from args[0] to args[6], so args must hold at least seven entries;
	    * they are passed on to the article picker.
	    */
	   public String p_poduzece="0";
	   public String p_nivo="0";
	   public String p_skladiste="0";
	   public  String p_trgovina="0";
	   public  String p_godina="0";
	   public  String p_status="0";
	   public String p_operater="";
	   public String w_filter="";
	   public String w_naziv="";
	   protected JLabel poruka;
	   public String  werrmsg = " ";
	   public JFormattedTextField w_sifartod;
	   public JFormattedTextField w_sifartdo;
	   public JFormattedTextField w_zod;
	   public JFormattedTextField w_zdo;
	   public JFormattedTextField w_racod;
	   public JFormattedTextField w_racdo;
	   public JFormattedTextField w_kasaod;
	   public JFormattedTextField w_kasado;

	   public JFormattedTextField w_datumod;
	   public JFormattedTextField w_datumdo;
	   public JFormattedTextField w_iznosod;
	   public JFormattedTextField w_iznosdo;
	   public JFormattedTextField w_operod;
	   public JFormattedTextField w_operdo;

	   public JFormattedTextField w_uvjet;
	   final public JButton wartikli;
	   PreparedStatement stmt1;
	   public Tporez_Combo Csifporod;
	   public Tporez_Combo Csifpordo;
	   /**
	    * Static, so it holds the article field that most recently lost focus in any instance; the
	    * Artikli button hands it to Mp25p01_art as the field to fill.
	    */
	   public static JComponent p_artikal;

	   //kraj deklaracija
	   
	public void actionPerformed(ActionEvent e) {
		}
	
    /**
     * The two formatted-field parameters belong to the caller and receive the results when Ok is
     * pressed; the same-named String fields of this class are not written here. MaskFormatter can
     * throw ParseException, which is why the constructor declares it.
     */
    public Mp35p01_1(JFormattedTextField w_filter, String[] args, JFormattedTextField w_naziv) 
    				throws ParseException {
       super.setTitle("Selektiranje podataka za prikaz");
       p_poduzece=args[0];
	   p_nivo=args[1];
	   p_skladiste=args[2];
	   p_trgovina=args[3];
	   p_godina=args[4];
	   p_status=args[5];
	   p_operater=args[6];
      
	   // Patterns without grouping, so codes display as plain digits, for example 999999999 rather
	   // than with separators.
	   DecimalFormat f_sifart=new DecimalFormat("########0");
	   DecimalFormat f_sifrogr=new DecimalFormat("#####0");
	   DecimalFormat f_sifkasa=new DecimalFormat("###0");
	   w_sifartod=new JFormattedTextField(f_sifart);
	   w_sifartdo=new JFormattedTextField(f_sifart);
       w_zod=new JFormattedTextField(f_sifrogr);
	   w_zdo=new JFormattedTextField(f_sifrogr);
	   w_racod=new JFormattedTextField(f_sifrogr);
	   w_racdo=new JFormattedTextField(f_sifrogr);
       w_kasaod=new JFormattedTextField(f_sifkasa);
	   w_kasado=new JFormattedTextField(f_sifkasa);
	   w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   // The defaults cover the whole range of each field, so an untouched form filters almost
	   // nothing out: articles 0 to 999999999, Z and receipt 0 to 999999, registers 0 to 9999.
	   w_sifartod.setValue(new Integer(0));
	   w_sifartdo.setValue(new Integer(999999999));
	   w_zod.setValue(new Integer(0));
	   w_zdo.setValue(new Integer(999999));
	   w_kasaod.setValue(new Integer(0));
	   w_kasado.setValue(new Integer(9999));
	   w_racod.setValue(new Integer(0));
	   w_racdo.setValue(new Integer(999999));
       w_datumod.setValue(new Date());
	   w_datumdo.setValue(new Date());
       // Derives the start date from today by setting day 1 and month 0 (January) while keeping
       // the year and time of day, so by default the range runs from the start of the current year
       // to today.
       GregorianCalendar dod=new GregorianCalendar();
       dod.setTime((Date)w_datumdo.getValue());
       dod.set(Calendar.DATE,1);
       dod.set(Calendar.MONTH,0);
       Date odset=new Date();
       odset.setTime((long)dod.getTimeInMillis());
	   w_datumod.setValue(odset);
	   JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
       JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
	   JLabel w_zodLabel = new JLabel(Fun.Convert("Od Z-a "));
	   JLabel w_zdoLabel = new JLabel(Fun.Convert(" do "));
       JLabel w_racodLabel = new JLabel(Fun.Convert("Od ra~una "));
       JLabel w_racdoLabel = new JLabel(Fun.Convert(" do "));
       JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase "));
	   JLabel w_kasadoLabel = new JLabel(Fun.Convert(" do "));
       JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	   JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
	   w_sifartodLabel.setLabelFor(w_sifartod);
	   w_sifartdoLabel.setLabelFor(w_sifartdo);
	   w_zodLabel.setLabelFor(w_zod);
	   w_zdoLabel.setLabelFor(w_zdo);
	   w_racodLabel.setLabelFor(w_racod);
	   w_racdoLabel.setLabelFor(w_racdo);
       w_kasaodLabel.setLabelFor(w_kasaod);
	   w_kasadoLabel.setLabelFor(w_kasado);
       w_datumodLabel.setLabelFor(w_datumod);
	   w_datumdoLabel.setLabelFor(w_datumdo);
 	   w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
 	   w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
 	   w_zod.setToolTipText(Fun.Convert("Od kojeg Z-a prikazati podatke"));
 	   w_zdo.setToolTipText(Fun.Convert("Do kojeg Z-a prikazati podatke"));
 	   w_racod.setToolTipText(Fun.Convert("Od kojeg ra~una prikazati podatke"));
 	   w_racdo.setToolTipText(Fun.Convert("Do kojeg ra~una prikazati podatke"));
 	   w_kasaod.setToolTipText(Fun.Convert("Od koje kase prikazati podatke"));
       w_kasado.setToolTipText(Fun.Convert("Do koje kase prikazati podatke"));
       w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
	   w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
       w_sifartod.setColumns(5);
	   w_sifartdo.setColumns(5);
	   w_zod.setColumns(4);
	   w_zdo.setColumns(4);
	   w_racod.setColumns(4);
	   w_racdo.setColumns(4);
	   w_kasaod.setColumns(4);
	   w_kasado.setColumns(4);
	   w_datumod.setColumns(6);
	   w_datumdo.setColumns(6);
 	   // Default amount range is -9999999.00 to 9999999.00; the values are shown with two decimals
 	   // and right-aligned.
 	   DecimalFormat f_iznos=new DecimalFormat("#######0.00");
	   w_iznosod=new JFormattedTextField(f_iznos);
	   w_iznosdo=new JFormattedTextField(f_iznos);
	   w_iznosod.setValue(new Double(-9999999.00));
	   w_iznosdo.setValue(new Double(9999999.00));
       w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
	   w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);
	   JLabel l_iznosod = new JLabel(Fun.Convert("Od "));
	   JLabel l_iznosdo = new JLabel(Fun.Convert("do "));
       w_iznosod.setColumns(8);
	   w_iznosdo.setColumns(8);
 	   // Operator codes are stored as Double, but the "###0" pattern shows them as whole numbers,
 	   // for example 9999.0 displays as 9999.
 	   DecimalFormat f_oper=new DecimalFormat("###0");
	   w_operod=new JFormattedTextField(f_oper);
	   w_operdo=new JFormattedTextField(f_oper);
	   w_operod.setValue(new Double(0.00));
	   w_operdo.setValue(new Double(9999.00));
       w_operod.setHorizontalAlignment(JTextField.RIGHT);
	   w_operdo.setHorizontalAlignment(JTextField.RIGHT);
	   JLabel l_operod = new JLabel(Fun.Convert("Oper "));
 	   JLabel l_operdo = new JLabel(Fun.Convert("do "));
       w_operod.setColumns(3);
	   w_operdo.setColumns(3);
 	   // Thirty '*' positions accept any character, so the mark list is limited to 30 characters
 	   // of input; its content is checked only when Ok is pressed.
 	   MaskFormatter f_naziv = new MaskFormatter("******************************");
       w_uvjet = new JFormattedTextField(f_naziv);
	   // The default list holds the single quoted mark 'R', which goes straight into the in ( )
	   // clause.
	   w_uvjet.setValue(new String("'R'"));
       JLabel l_uvjet=new JLabel(Fun.Convert("Oznaka artikla in ( "));
       w_uvjet.setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U') "));
       w_uvjet.setColumns(20);
       
	   
	   
       // Message line in red; the blank text gives it width before any message is shown.
       poruka = new JLabel("                                 ");
	   poruka.setHorizontalAlignment(JLabel.CENTER);
	   poruka.setForeground(Color.red);
	   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
       // Each range field records itself on focus loss, so clicking Artikli right after editing a
       // field targets that field.
       w_sifartod.addFocusListener(new FocusAdapter() {
		       //zapamti polje u koje se upisuje odabrani artikl
                       public void focusLost(FocusEvent e){
           		   p_artikal=w_sifartod;
       		}
        });
        w_sifartdo.addFocusListener(new FocusAdapter() {
		       //zapamti polje u koje se upisuje odabrani artikl
                       public void focusLost(FocusEvent e){
           		   p_artikal=w_sifartdo;
       		}
        });
       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       // One constraints object is reused for every component; this works because
       // GridBagLayout.setConstraints stores a copy.
       GridBagConstraints c = new GridBagConstraints();
	   // Left and top insets of 5 pixels apply to every cell, since they are never reset.
	   c.insets.left = 5;
       textControlsPane.setLayout(gridbag);
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;		//reset to default
       c.weightx = 0.0;				//reset to default
       c.weighty = 0.0;
       c.insets.top = 5;
	   //prvi red
	   
	   c.gridx = 0;
	   c.gridy = 0;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;
   	   // Each row follows the same four-column pattern: "from" label, from field, "to" label, to
   	   // field.
   	   gridbag.setConstraints(w_sifartodLabel,c);
   	   textControlsPane.add(w_sifartodLabel);
       c.gridx = 1;
   	   c.gridy = 0;
   	   c.gridwidth = 1; 
       c.gridheight = 1;	
       gridbag.setConstraints(w_sifartod, c);
       textControlsPane.add(w_sifartod);  
      
	   c.gridx = 2;
   	   c.gridy = 0;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_sifartdoLabel, c);
   	   textControlsPane.add(w_sifartdoLabel);	  

   	   c.gridx = 3;
   	   c.gridy = 0;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_sifartdo, c);
   	   textControlsPane.add(w_sifartdo);
   	   
	   
	   //drugi red
	   c.gridx = 0;
	   c.gridy = 1;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;
   	   gridbag.setConstraints(w_zodLabel,c);
   	   textControlsPane.add(w_zodLabel);
       c.gridx = 1;
   	   c.gridy = 1;
   	   c.gridwidth = 1; 
       c.gridheight = 1;	
       gridbag.setConstraints(w_zod, c);
       textControlsPane.add(w_zod);
      
	   c.gridx = 2;
   	   c.gridy = 1;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_zdoLabel, c);
   	   textControlsPane.add(w_zdoLabel);
	   
   	   c.gridx = 3;
   	   c.gridy = 1;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_zdo, c);
   	   textControlsPane.add(w_zdo);
   	   
	   //treci red
	   
	   c.gridx = 0;
	   c.gridy = 2;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;
   	   gridbag.setConstraints(w_racodLabel,c);
   	   textControlsPane.add(w_racodLabel);
       c.gridx = 1;
   	   c.gridy = 2;
   	   c.gridwidth = 1; 
       c.gridheight = 1;	
       gridbag.setConstraints(w_racod, c);
       textControlsPane.add(w_racod);
      
	   c.gridx = 2;
   	   c.gridy = 2;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_racdoLabel, c);
   	   textControlsPane.add(w_racdoLabel);
	   
   	   c.gridx = 3;
   	   c.gridy = 2;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_racdo, c);
   	   textControlsPane.add(w_racdo);
   	   
	   //cetvrti red
	   
	   c.gridx = 0;
	   c.gridy = 3;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;
   	   gridbag.setConstraints(w_kasaodLabel,c);
   	   textControlsPane.add(w_kasaodLabel);
       c.gridx = 1;
   	   c.gridy = 3;
   	   c.gridwidth = 1; 
       c.gridheight = 1;	
       gridbag.setConstraints(w_kasaod, c);
       textControlsPane.add(w_kasaod);
      
	   c.gridx = 2;
   	   c.gridy = 3;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_kasadoLabel, c);
   	   textControlsPane.add(w_kasadoLabel);
	   
   	   c.gridx = 3;
   	   c.gridy = 3;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_kasado, c);
   	   textControlsPane.add(w_kasado);  
   	   
	   
	   //peti red
	   
	   c.gridx = 0;
	   c.gridy = 4;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;
   	   gridbag.setConstraints(w_datumodLabel,c);
   	   textControlsPane.add(w_datumodLabel);
       c.gridx = 1;
   	   c.gridy = 4;
   	   c.gridwidth = 1; 
       c.gridheight = 1;	
       gridbag.setConstraints(w_datumod, c);
       textControlsPane.add(w_datumod);
      
	   c.gridx = 2;
   	   c.gridy = 4;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_datumdoLabel, c);
   	   textControlsPane.add(w_datumdoLabel);
	   
   	   c.gridx = 3;
   	   c.gridy = 4;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_datumdo, c);
   	   textControlsPane.add(w_datumdo);
   	   
	 
	   //sedmi red
	   
	   c.gridx = 0;
	   // Grid row 5 is left empty, so the amount row sits below a gap.
	   c.gridy = 6;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;
   	   gridbag.setConstraints(l_iznosod,c);
   	   textControlsPane.add(l_iznosod);
       c.gridx = 1;
   	   c.gridy = 6;
   	   c.gridwidth = 1; 
       c.gridheight = 1;	
       gridbag.setConstraints(w_iznosod, c);
       textControlsPane.add(w_iznosod);
      
	   c.gridx = 2;
   	   c.gridy = 6;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(l_iznosdo, c);
   	   textControlsPane.add(l_iznosdo);
	   
   	   c.gridx = 3;
   	   c.gridy = 6;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_iznosdo, c);
   	   textControlsPane.add(w_iznosdo);
	 
	   //osmi red
	   
	   c.gridx = 0;
	   c.gridy = 7;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;
   	   gridbag.setConstraints(l_operod,c);
   	   textControlsPane.add(l_operod);
       c.gridx = 1;
   	   c.gridy = 7;
   	   c.gridwidth = 1; 
       c.gridheight = 1;	
       gridbag.setConstraints(w_operod, c);
       textControlsPane.add(w_operod);
      
	   c.gridx = 2;
   	   c.gridy = 7;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(l_operdo, c);
   	   textControlsPane.add(l_operdo);
	   
   	   c.gridx = 3;
   	   c.gridy = 7;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;	
   	   gridbag.setConstraints(w_operdo, c);
   	   textControlsPane.add(w_operdo);
   	   
	   //deveti red
	   
	   c.gridx = 0;
	   c.gridy = 8;
   	   c.gridwidth = 1;
   	   c.gridheight = 1;
   	   gridbag.setConstraints(l_uvjet,c);
   	   textControlsPane.add(l_uvjet);
       c.gridx = 1;
   	   c.gridy = 8;
   	   // The mark list spans columns 1 to 3, because it has no matching "to" field.
   	   c.gridwidth = 3; 
       c.gridheight = 1;	
       gridbag.setConstraints(w_uvjet, c);
       textControlsPane.add(w_uvjet);  	   
       c.gridwidth = GridBagConstraints.REMAINDER;        
       c.anchor = GridBagConstraints.CENTER;
	   c.gridx = 0;
	   c.gridy = 8;
   	   gridbag.setConstraints(poruka, c);
   	   textControlsPane.add(poruka);   	   
   	   
		   
	   	   textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                    BorderFactory.createEmptyBorder(5,5,5,5)));
       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);

       
       
	   leftPane.add(textControlsPane);
	   JPanel p = new JPanel();
	   

       // Alt+O, Alt+A and Alt+H trigger Ok, Artikli and Help. The Clear button is created but
       // never added to a panel.
       JButton wok = new JButton("Ok");
       wartikli = new JButton("Artikli");
 	   JButton wcancel=new JButton(Fun.Convert("Clear"));
	   JButton whelp=new JButton(Fun.Convert("Pomo}"));
	   whelp.setMnemonic(KeyEvent.VK_H);
	   wartikli.setMnemonic(KeyEvent.VK_A);
	   wok.setMnemonic(KeyEvent.VK_O);
	   wartikli.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e)
				{
		             // Nine parameters for the article picker: the six context values, the
		             // operator code in slot 6, and "0" in slots 7 and 8.
		             String[] par={"","","","","","","","",""};        
	                 par[0]= p_poduzece;
                     par[1]= p_nivo;
               	     par[2]= p_skladiste;
               	     par[3]= p_trgovina;
               	     par[4]= p_godina;
               	     par[5]= p_status;
               	     par[6]="Mp30p01_1";
						try {
							par[6]= p_operater;
							par[7]="0";
							par[8]="0";	
							// The picker receives the same parameters and the remembered field
							// p_artikal. Any exception is only printed, and the dialog stays open.
							new Mp25p01_art(par,p_artikal);
							Mp25p01_art.main(par,p_artikal);
							// Clears the message line after the picker has been opened.
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						}
						catch(Exception ep){
							ep.printStackTrace();
							}
				    }
	   });	   
 	     wok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e)
				{
					try {
						  // The date parts start empty, so a date that cannot be split leaves an
						  // empty value in both the filter and the description.
						  String novi_datum="";
						  String novi_datum1="";
                          String ddd="";
                          String dday="";
                          String dmonth="";
                          String dyear="";
                          String ddd1="";
                          String dday1="";
                          String dmonth1="";
                          String dyear1="";
                          try
                          {
					      	// The split uses fixed positions of the dd/MM/yyyy text: characters
					      	// 0–1 are the day, 3–4 the month, and everything from 6 on is the
					      	// year. A text "DD/MM/YYYY" becomes "YYYY-MM-DD" for the SQL
					      	// comparison. A text shorter than five characters throws, which is
					      	// swallowed, possibly after dday is already set.
					      	ddd=(w_datumod.getText());
				            dday=ddd.substring(0,2);
				            dmonth=ddd.substring(3,5);
          			        dyear=ddd.substring(6);
					      	novi_datum=dyear+"-"+dmonth+"-"+dday;
                          }
                          catch(Exception e1){}
                          try
                          {

					      	ddd1=(w_datumdo.getText());
				            dday1=ddd1.substring(0,2);
				            dmonth1=ddd1.substring(3,5);
          			        dyear1=ddd1.substring(6);
					      	novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;

                          }
                          catch(Exception e1){}

							 // the article marks go into the filter's in ( ) list: only a list of quoted or plain values
							 if (w_uvjet.getText().trim().compareTo("") != 0 && !w_uvjet.getText().matches("\\s*('[^'\\\\]*'|-?[\\w.]+)(\\s*,\\s*('[^'\\\\]*'|-?[\\w.]+))*\\s*")) {
								 // Reached when the mark list is not empty and is not a
								 // comma-separated list of items, each either a single-quoted text
								 // without quotes or backslashes, or a token of word characters
								 // and dots with an optional minus. For example 'R','A' passes and
								 // 'R fails. Returning here leaves the caller's fields untouched
								 // and the dialog open.
								 poruka.setText(Fun.Convert("Neispravan uvjet ambalaze"));
								 return;
							 }
							 // Builds a fragment that starts with " and", so the caller can append
							 // it to an existing where clause. Code ranges are inserted as the
							 // trimmed field text. Dates are quoted in year-month-day form.
							 // Operator text is quoted without trimming. The amounts pass through
							 // MyDouble.parseDouble before insertion, and the mark list goes
							 // inside "in ( )".
							 w_filter.setValue(" and t1.sifart  between "+w_sifartod.getText().trim()+" and    "+w_sifartdo.getText().trim()+
			 								      " and t1.z       between "+w_zod.getText().trim()+" and  "+w_zdo.getText().trim()+ 
			 								      " and t1.brrac   between "+w_racod.getText().trim()+" and  "+w_racdo.getText().trim()+" and t1.sifkasa between "+w_kasaod.getText().trim()+" and "
			 								      +" "+w_kasado.getText().trim()+" and t1.datz between '"+novi_datum+"' and  '"+novi_datum1+"'"+" and t1.oper between '"+w_operod.getText()+"' and "
			 								      +" '"+w_operdo.getText()+"'"+" and t1.vrijednost between '"+
			 								      MyDouble.parseDouble(w_iznosod.getText().trim())+"' and  '"+
			 								      MyDouble.parseDouble(w_iznosdo.getText().trim())+"'"+" and t2.ambalaza in ("+w_uvjet.getText().trim()+")");

							 // The readable summary uses "\n" to split it into three lines and
							 // shows dates back in day.month.year order, built from the same split
							 // parts as the filter.
							 w_naziv.setValue(" Od artikla "+w_sifartod.getText().trim()+" do "+w_sifartdo.getText().trim()+" , od Z-a "+w_zod.getText().trim()+
	 								      " do "+w_zdo.getText().trim()+" , od racuna "+w_racod.getText().trim()+" do "+w_racdo.getText().trim()+"\n"+
	 								      " , od kase "+w_kasaod.getText().trim()+" do "+w_kasado.getText().trim()+
	 								      " , od datuma "+dday+"."+dmonth+"."+dyear+" do "+dday1+"."+dmonth1+"."+dyear1+"\n"+
									      " , od operatera "+w_operod.getText().trim()+" do "+w_operdo.getText().trim()+
									      " , od iznosa "+MyDouble.parseDouble(w_iznosod.getText().trim())+" do "+MyDouble.parseDouble(w_iznosdo.getText().trim())+
									      " Oznaka artikla =  "+w_uvjet.getText().trim());
									      // The caller's list is refreshed after both fields are
									      // set, so the refresh sees the new filter.
									      Mp35p01.pomrefresh();
										   //izlazimo iz prozora
									Mp35p01_1.frame.setVisible(false);
									// Disposing fires the windowClosed listener registered in
									// main_1, which closes the database connection.
									Mp35p01_1.frame.dispose();
							}						
					catch(Exception ep){
						ep.printStackTrace();
						}
				}
	   });
       wcancel.addActionListener(new ActionListener() {
        	      				public void actionPerformed(ActionEvent e)
        	      				{

        	      					
        	      				}
        	     });

	   whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              // The path is built on each click, so it uses the helpDirectory that main_1 loaded,
              // or "N/A" if the key is missing.
              String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
              try
              {
                Fun.run(ppp);
              }
              catch(Exception e){e.printStackTrace();}
            }
           });
      // The buttons are added before the BoxLayout is set, which is allowed; the layout arranges
      // them in one row once the panel is laid out.
      p.add(wok);
      p.add(wartikli);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
  
       // The form panel goes above the button row, stacked vertically.
       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
	   contentPane.add(leftPane); 
	   contentPane.add(p);
	
       
	   setContentPane(contentPane); 
	   
				  
	} 

	
	   /**
	    * Second stage of setup, run after the constructor. It copies the context from args again,
	    * loads configuration, connects to the database and shows the window. Every failure is
	    * printed and setup continues, so the window can appear with con still null.
	    */
	   public void main_1(JFormattedTextField w_filter, String[] args, JFormattedTextField w_naziv)
	   {
		   p_poduzece=args[0];
		   p_nivo=args[1];
		   p_skladiste=args[2];
		   p_trgovina=args[3];
		   p_godina=args[4];
		   p_status=args[5];
		   p_operater=args[6];
		
	         //open database connection
	        
         try
	       {

	     		 
	        // Loads the settings that IniXml.opcije exposes below; if loading throws, the defaults
	        // passed to get are used.
	        IniXml.IniXml();
        	} 
        catch(Exception ep)
	    	{
        		ep.printStackTrace();
	    	
        	}
       
	      
	         // Each missing key falls back to "N/A", except dateFormat, which falls back to the
	         // same pattern the field starts with.
	         helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	         databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	         pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	         acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	         dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	         dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	         dbUser = IniXml.opcije.get("dbUser", "N/A");
	         dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	         dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	  
	      // pdfDirectory is joined directly to the name, so it must end with its own separator.
	      sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
	   
	      try 
	      { 
	                String databaseDriverName = dbDriver;
	               	// Loads the configured driver class by name before asking DriverManager for a
	               	// connection with the configured URL, user and password.
	               	Class.forName(databaseDriverName).newInstance();
	                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 	
	                } 
	                catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());
	                
	                 } 
	               
	   	        try
	                	 { 
	                	       // frame is set before the listener and before showing, so the Ok
	                	       // handler can close this window.
	                	       frame=this;
	                	       //closing the window closes the database connection
	                           frame.addWindowListener(new WindowAdapter() {
	                	      // windowClosed fires after dispose, both from Ok and from the
	                	      // window's own close action if it disposes; a failing close,
	                	      // including when con is null, is only printed.
	                	      public void windowClosed(WindowEvent e) 
	                		  {
	                           		try{
	                           			
	                			           con.close();
	                		                }
	                                   catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());	 } 
	                		    
	                		  }              
	                		});            
	      
	                		         	 
	                      // Fixed 500×300 size, then centred through Fun.center before the window
	                      // becomes visible.
	                      frame.setSize(500, 300); 
	                      
	                      Fun.center(frame);
	                      frame.setVisible(true);   

	                }  
	                catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage()); } 
	         						  
	   }
	   
	   
	   /**
	    * Entry point used by the caller. The order matters: the constructor builds the form, then
	    * main_1 connects and shows it. Any exception, such as a ParseException from the mask, is
	    * printed, and no window appears.
	    */
	   public static void main(JFormattedTextField w_filter, String[] args, JFormattedTextField w_naziv) 
	   {
	    	
	       try
	       {
	  		Mp35p01_1 m=new  Mp35p01_1(w_filter,args,w_naziv);
	  		m.main_1(w_filter,args,w_naziv);
	       }
	       
	       catch(Exception sqle)
	         {
	                          sqle.printStackTrace();
	                          System.out.println(sqle.getMessage());
	              }  
	             	             

	   }
	
	}
