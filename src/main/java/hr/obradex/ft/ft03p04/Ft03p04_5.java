/*
 * Shows a Swing form for statistics report criteria and starts the selected report classes with
 * those criteria. The constructor reads positional session values from args, loads settings
 * through IniXml, and builds numeric fields that are each paired with a lookup combo. It lays the
 * widgets out with XmFormLayout using named constraints and wires the buttons. Each run button
 * builds one string array, checks it with Autorizacija, overwrites it with the current field texts
 * and the sort choice from get_order and get_order1, and passes it to the main of each ticked
 * report among Ft03p04_6 to Ft03p04_9. The three run buttons differ only in the value they put at
 * par[14].
 */
package hr.obradex.ft.ft03p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.F_radnici_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ft03p04_5 extends MyJFrame {
	/**
	 * The help button builds its file path from this value as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String w_prghelp="Ft03p4_5";
	public String helpDirectory="";
	/**
	 * These settings are filled in the constructor from IniXml.opcije, with the literal defaults
	 * given there used when a key is absent.
	 */
	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath="";
	public String pdfDirectory="";
    public String dbDriver="";
	public String dbUrl="";
    public String dbUser="";
	public String dbPassword="";
	/**
	 * This pattern is used for both date fields, so it decides both the text they show and the
	 * text that reaches the reports in par[11] and par[12]; it defaults to dd/MM/yyyy.
	 */
	public String dateFormat="";
	
	/**
	 * The constructor reassigns this from IniXml.getConnection, and again on every run-button
	 * click before authorization.
	 */
	public Connection con;
	/**
	 * These session values come from args[0] to args[6]. Each run button copies them into par[0]
	 * to par[5], and the operator into par[10] and then par[6].
	 */
	public String p_poduzece="0";
	public String p_nivo="0";	
	public String p_skladiste="0";
	public String p_trgovina="0";

	public String p_godina="0";
	public String p_status="0";
	public String p_operater ="";
	public String p_naslov ="";
	public String p_grupa="";
	/**
	 * These are parsed from args[7] to args[10] and fall back to 0 when the entry is missing or
	 * not numeric. When p_param is 1, the end of the constructor uses them to preset the od/do
	 * field pairs.
	 */
	public int p_sifpart=0;
	public int p_sifsp=0;
	public int p_usluga=0;
	public int p_param=0;
/**
 * Each numeric od/do field is handed to a lookup combo in the constructor. The report buttons read
 * only the field text, never the combo.
 */
public JFormattedTextField w_sifpartod;
public JFormattedTextField w_sifpartdo;
public JFormattedTextField w_sifspod;
public JFormattedTextField w_sifspdo;
public JFormattedTextField w_clanovi;
public JFormattedTextField w_tip;
public JFormattedTextField w_datumod;
public JFormattedTextField w_datumdo;
public JFormattedTextField w_sifplacod;
public JFormattedTextField w_sifplacdo;
public JFormattedTextField w_uslugaod;
public JFormattedTextField w_uslugado;
public JFormattedTextField w_iznosod;
public JFormattedTextField w_iznosdo;
public Tpartner_Combo Csifpartod;
public Tpartner_Combo Csifpartdo;
public F_Tsprave_Combo Csifspod;
public F_Tsprave_Combo Csifspdo;
public F_radnici_Combo Csifspxod;
public F_radnici_Combo Csifspxdo;
public Tvrplac_Combo Cvrplacod;
public Tvrplac_Combo Cvrplacdo;
public JCheckBox b_daliopis;
public JCheckBox b_sifra;
public JCheckBox b_ime;
public JCheckBox b_sprava;
public JCheckBox s_artikli;
public JCheckBox s_korisnici;
public JCheckBox s_radnik;
public JCheckBox s_vrplac;
public JCheckBox s_art1;
public JCheckBox s_art2;
public JCheckBox s_art3;
public JCheckBox s_art4;
/**
 * Holds s_art1 to s_art4 so that selecting one of them clears the others.
 */
ButtonGroup g_sort1;
/**
 * Status line under the form. The run buttons blank it before authorization and reset it in red
 * after the reports return.
 */
JLabel poruka;
/**
 * Self reference so that the anonymous listeners can pass the frame to Fun.Greska and close it.
 */
Ft03p04_5 frame;
String werrmsg ="";
	/**
	 * args must hold at least seven entries, because args[0] to args[6] are read without a guard
	 * and a shorter array throws ArrayIndexOutOfBoundsException. args[0] must also be numeric,
	 * because it is later passed to Integer.parseInt for the device, worker and other combos.
	 */
	public Ft03p04_5 (String[] args) {
             super.setTitle("Statistika");
             frame=this;
	     setSize(900,400);
             Fun.center(this);
             p_poduzece            =  args[0] ; 
   	     p_nivo                =  args[1] ; 
   	     p_skladiste           =  args[2] ;
   	     p_trgovina            =  args[3] ; 
	     p_godina              =  args[4] ;
   	     p_status              =  args[5] ; 
	     p_operater            =  args[6] ; 
	     // Settings must be loaded before the opcije lookups below. A failure is only printed, so
	     // construction goes on with whatever opcije then returns.
	     try{ IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
	     // Each optional argument is parsed on its own, and any exception, including an index past
	     // the end, yields 0. For example, with nine args, args[7] and args[8] are parsed while
	     // p_usluga and p_param become 0.
	     try{p_param           =  Integer.parseInt(args[10]);} catch (Exception ep) {p_param=0;}
	     try{p_usluga          =  Integer.parseInt(args[9]);} catch (Exception ep) {p_usluga=0;}
	     try{p_sifsp           =  Integer.parseInt(args[8]);} catch (Exception ep) {p_sifsp=0;}
	     try{p_sifpart         =  Integer.parseInt(args[7]);} catch (Exception ep) {p_sifpart=0;}
             helpDirectory   = IniXml.opcije.get("helpDirectory","nema");
           databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
                 pdfDirectory= IniXml.opcije.get("pdfDirectory","nema");
                  acrobatpath= IniXml.opcije.get("acrobatpath","nema");
                   dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");
                     dbDriver= IniXml.opcije.get("dbDriver","N/A");
                        dbUrl= IniXml.opcije.get("dbUrl","N/A");
                       dbUser= IniXml.opcije.get("dbUser","N/A");
                   dbPassword= IniXml.opcije.get("dbPassword","N/A");
              // Loads the configured driver class and opens a connection with the configured URL
              // and credentials, then closes it at once. Any exception is printed and does not
              // stop the constructor.
              try {
                   String databaseDriverName = dbDriver;
                   Class.forName( databaseDriverName ).newInstance();
                   con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
                   con.close();
            } catch ( Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
              // The connection kept in con comes from IniXml, not from the DriverManager call
              // above.
              con = IniXml.getConnection();

addWindowListener (new WindowAdapter() {
public void windowClosing(WindowEvent e) {}
});
		 // The pattern "#####0" shows whole numbers without grouping, so 999999 displays as
		 // "999999" and 0 as "0".
		 DecimalFormat f_sifpart = new DecimalFormat("#####0");
		 w_sifpartod = new JFormattedTextField(f_sifpart);
                 w_sifpartod.setValue(new Integer(0));
                 w_sifpartod.setHorizontalAlignment(JTextField.RIGHT);
                 JLabel l_sifpartod=new JLabel(Fun.Convert("Od korisnik-a"));
                 w_sifpartod.setToolTipText(Fun.Convert("korisnik od kojeg listamo"));
                 w_sifpartod.setColumns(5);
                 Csifpartod=new Tpartner_Combo(w_sifpartod,15,p_poduzece);
                 // This value is set after the combo is built, so the form starts with 1 here and
                 // 999999 in w_sifpartdo.
                 w_sifpartod.setValue(new Integer(1));
                 Csifpartod.setToolTipText(Fun.Convert("Izaberi korisnika za do kojeg listamo !"));
		 w_sifpartdo = new JFormattedTextField(f_sifpart);
                 w_sifpartdo.setValue(new Integer(0));
                 w_sifpartdo.setHorizontalAlignment(JTextField.RIGHT);
                 JLabel l_sifpartdo=new JLabel(Fun.Convert("Do"));
                 w_sifpartdo.setToolTipText(Fun.Convert("korisnik do kojeg listamo"));
                 w_sifpartdo.setColumns(5);
                 Csifpartdo=new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
                 w_sifpartdo.setValue(new Integer(999999));
                 Csifpartdo.setToolTipText(Fun.Convert("Izaberi korisnika do kojeg listamo !"));
		 DecimalFormat f_sifspod = new DecimalFormat("#####0");
		 w_sifspod = new JFormattedTextField(f_sifspod);
                 w_sifspod.setValue(new Integer(1));
                 w_sifspod.setHorizontalAlignment(JTextField.RIGHT);
                 JLabel l_sifspod=new JLabel("Od usluge");
		 l_sifspod.setLabelFor(w_sifspod);
                 w_sifspod.setToolTipText("Usluga ili sprava za koju listamo");
                 w_sifspod.setColumns(5);
                 // Unlike Tpartner_Combo, this combo takes the company as an int, so a non-numeric
                 // args[0] throws NumberFormatException here.
                 Csifspod=new F_Tsprave_Combo(w_sifspod,15,Integer.parseInt(p_poduzece));
		 DecimalFormat f_sifspdo = new DecimalFormat("#####0");
		 w_sifspdo = new JFormattedTextField(f_sifspdo);
                 w_sifspdo.setValue(new Integer(9999));
                 w_sifspdo.setHorizontalAlignment(JTextField.RIGHT);
                 JLabel l_sifspdo=new JLabel("Do");
		 l_sifspdo.setLabelFor(w_sifspod);
                 w_sifspdo.setToolTipText("Usluga ili sprava za koju listamo");
                 w_sifspdo.setColumns(5);
                 Csifspdo=new F_Tsprave_Combo(w_sifspdo,15,Integer.parseInt(p_poduzece));
		 DecimalFormat f_clanovi = new DecimalFormat("#0");
		 w_clanovi = new JFormattedTextField(f_clanovi);
                 w_clanovi.setValue(new Integer(0));
                 w_clanovi.setHorizontalAlignment(JTextField.RIGHT);
                 JLabel l_clanovi=new JLabel("\u010clanovi");
		 JLabel bl_clanovi=new JLabel("0-Svi, 1-\u010clanovi, 3-Nisu \u010dlanovi");
		 l_clanovi.setLabelFor(w_sifspod);
                 w_clanovi.setToolTipText("Da li je korisnik \u010dlan");
                 w_clanovi.setColumns(2);
                 MaskFormatter f_tip = null;
                 try {
                      f_tip = new MaskFormatter("*");
                 } catch (java.text.ParseException e1) {}
                 w_tip=new JFormattedTextField(f_tip); 
                 w_tip.setValue(new String(" "));
                 w_tip.setHorizontalAlignment(JTextField.RIGHT);
                 JLabel l_tip=new JLabel("Tip korisnika");
                 w_tip.setToolTipText("Tip partnera iz partnera");
                 w_tip.setColumns(1);
		 // Parses and formats with the configured dateFormat and starts at the current date.
		 // getText later sends the formatted text, for example two-digit day and month plus a
		 // four-digit year under the default pattern.
		 w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		 w_datumod.setValue(new Date());
                 w_datumod.setToolTipText("Od datuma za koji listamo");
                 w_datumod.setColumns(7);
                 JLabel l_datumdo=new JLabel("Do ");                 
		 // Worker od/do pair, defaulting to 0 and 9999, bound to F_radnici_Combo lookups.
		 DecimalFormat f_uslugaod = new DecimalFormat("###0");
		 w_uslugaod = new JFormattedTextField(f_uslugaod);
                 w_uslugaod.setValue(new Integer(0));
                 w_uslugaod.setHorizontalAlignment(JTextField.RIGHT);
                 JLabel l_uslugaod=new JLabel("Obavio");
		 l_uslugaod.setLabelFor(w_uslugaod);
                 w_uslugaod.setToolTipText("Uslugu obavio");
                 w_uslugaod.setColumns(3);
                 Csifspxod=new F_radnici_Combo(w_uslugaod,15,Integer.parseInt(p_poduzece));
		 DecimalFormat f_uslugado = new DecimalFormat("###0");
		 w_uslugado = new JFormattedTextField(f_uslugado);
                 w_uslugado.setValue(new Integer(9999));
                 w_uslugado.setHorizontalAlignment(JTextField.RIGHT);
                 JLabel l_uslugado=new JLabel("Do");
		 l_uslugado.setLabelFor(w_uslugado);
                 w_uslugado.setToolTipText("Uslugu obavio");
                 w_uslugado.setColumns(3);
                 Csifspxdo=new F_radnici_Combo(w_uslugado,15,Integer.parseInt(p_poduzece));
		 w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		 w_datumdo.setValue(new Date());
                 w_datumdo.setToolTipText("Do datuma za koji listamo");
                 w_datumdo.setColumns(7);
                 JLabel l_datumod=new JLabel("Od datuma");
		 // Payment-type od/do pair, defaulting to 0 and 999.
		 DecimalFormat f_sifplacod = new DecimalFormat("##0");
		 w_sifplacod = new JFormattedTextField(f_sifplacod);
                 w_sifplacod.setValue(new Integer(0));
                 w_sifplacod.setHorizontalAlignment(JTextField.RIGHT);
                 JLabel l_sifplacod=new JLabel("Od vrste pla\u0107anja");
		 l_sifplacod.setLabelFor(w_sifplacod);
                 w_sifplacod.setToolTipText("Vrsta pla\u0107anja za koju listamo");
                 w_sifplacod.setColumns(5);
                 Cvrplacod=new Tvrplac_Combo(w_sifplacod,15,p_poduzece);
		 DecimalFormat f_sifplacdo = new DecimalFormat("##0");
		 w_sifplacdo = new JFormattedTextField(f_sifplacdo);
                 w_sifplacdo.setValue(new Integer(999));
                 w_sifplacdo.setHorizontalAlignment(JTextField.RIGHT);
                 JLabel l_sifplacdo=new JLabel("Do");
		 l_sifplacdo.setLabelFor(w_sifplacdo);
                 w_sifplacdo.setToolTipText("Do Vrsta pla\u0107anja za koju listamo");
                 w_sifplacdo.setColumns(5);
                 Cvrplacdo=new Tvrplac_Combo(w_sifplacdo,15,p_poduzece);
		 // This checkbox is disabled and hidden together with its label, and it is not added to
		 // the panel.
		 b_daliopis=new JCheckBox();
		 JLabel bl_daliopis=new JLabel(Fun.Convert("\u0160tampati opis ?"));
                 b_daliopis.setToolTipText(Fun.Convert("Da li \u0161tampati i opis"));

		 b_daliopis.setEnabled(false);
		 bl_daliopis.setEnabled(false);
		 b_daliopis.setVisible(false);
		 bl_daliopis.setVisible(false);
		 b_sifra=new JCheckBox();
	         b_ime=new JCheckBox();
		 b_sprava=new JCheckBox();
		 b_sifra.setSelected(true);
		 JLabel bl_b_sifra=new JLabel(Fun.Convert("Sort po \u0161ifri korisnika  "));
		 JLabel bl_b_ime=new JLabel(Fun.Convert("Sort po datumu  "));
		 JLabel bl_b_sprava=new JLabel(Fun.Convert("Sort po \u0161ifri usluga  "));
		 b_sifra.setToolTipText(Fun.Convert("Da li da sortira po \u0161ifri korisnika"));
		 b_ime.setToolTipText(Fun.Convert("Da li da sortira po datumu"));
		 b_sprava.setToolTipText(Fun.Convert("Da li da sortira po \u0161ifri usluga"));
		 // Both amount fields share one two-decimal format, so 9999999.00 displays as
		 // "9999999.00". The decimal separator follows the default locale, and that text is what
		 // reaches par[20] and par[21].
		 DecimalFormat f_iznos = new DecimalFormat("#######0.00");
                 w_iznosod = new JFormattedTextField(f_iznos);
                 w_iznosdo = new JFormattedTextField(f_iznos);
                 w_iznosod.setValue(new Double(0.00));
                 w_iznosdo.setValue(new Double(9999999.00));
                 w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
                 w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);
                 JLabel l_iznosod=new JLabel(Fun.Convert("Od "));
                 JLabel l_iznosdo=new JLabel(Fun.Convert("Do "));
                 w_iznosod.setColumns(7);
                 w_iznosdo.setColumns(7);
     		// The four report checkboxes are independent, so any combination can be ticked. Each
     		// ticked one launches its report in the fixed order _6, _7, _8, _9, and only the first
     		// is ticked by default.
     		s_artikli=new JCheckBox();
		JLabel ls_artikli=new JLabel(Fun.Convert("\u0160tampa statistike po usluzi-artiklu "));
                s_artikli.setToolTipText(Fun.Convert("Da li da \u0161tampa statistiku po usluzi-artiklu "));
		s_artikli.setSelected(true);
     		s_korisnici=new JCheckBox();
		JLabel ls_korisnici=new JLabel(Fun.Convert("\u0160tampa statistike po korisniku "));
                s_korisnici.setToolTipText(Fun.Convert("Da li da \u0161tampa statistiku po korisniku "));
		s_korisnici.setSelected(false);
     		s_radnik=new JCheckBox();
		JLabel ls_radnik=new JLabel(Fun.Convert("\u0160tampa statistike po radniku "));
                s_radnik.setToolTipText(Fun.Convert("Da li da \u0161tampa statistiku po radniku "));
		s_radnik.setSelected(false);
     		s_vrplac=new JCheckBox();
		JLabel ls_vrplac=new JLabel(Fun.Convert("\u0160tampa statistike po vrsti pla\u0107anja "));
                s_vrplac.setToolTipText(Fun.Convert("Da li da \u0161tampa statistiku vrsti pla\u0107anja"));
		s_vrplac.setSelected(false);
      	JLabel l_art0=new JLabel(Fun.Convert("Sortirano po"));
        // These sort checkboxes feed get_order and get_order1. s_art1 starts selected.
        s_art1=new JCheckBox();
	JLabel l_art1=new JLabel(Fun.Convert("Iznosu"));
        s_art1.setToolTipText(Fun.Convert("Sortirati po iznosu"));
	s_art1.setSelected(true);
        s_art2=new JCheckBox();
	JLabel l_art2=new JLabel(Fun.Convert("Iznosu2"));
        s_art2.setToolTipText(Fun.Convert("Sortirati po iznosu2"));
	s_art2.setSelected(false);
        s_art3=new JCheckBox();
	JLabel l_art3=new JLabel(Fun.Convert("Vremenu"));
        s_art3.setToolTipText(Fun.Convert("Sortirati po vremenu"));
	s_art3.setSelected(false);
	s_art4=new JCheckBox();
	JLabel l_art4=new JLabel(Fun.Convert("Koli\u010dini"));
        s_art4.setToolTipText(Fun.Convert("Sortirati po koli\u010dini"));
	s_art4.setSelected(false);
        // Because s_art1 starts selected and the group lets the user only switch the selection,
        // exactly one of the four stays selected through the UI.
        g_sort1 = new ButtonGroup();
        g_sort1.add(s_art1);
        g_sort1.add(s_art2);
        g_sort1.add(s_art3);
        g_sort1.add(s_art4);        
            poruka=new JLabel(" ");
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            // The normal colour is dark green. The run buttons switch it to red after the reports
            // return.
            poruka.setForeground(Color.green.darker());
                 JPanel textControlsPane = new JPanel();
                 // Three run buttons share one flow and differ only in par[14]: "0" for wok, "2"
                 // for wok1 and "3" for wok2.
                 JButton wok=new JButton("Kartice");
                 JButton wok1=new JButton("Kartice+Arh");
                 JButton wok2=new JButton("Arhiva");
                 JButton wcancel=new JButton(Fun.Convert("Clear"));
                 JButton wizlaz=new JButton(Fun.Convert("Izlaz"));
                 JButton whelp=new JButton(Fun.Convert("Pomo}"));              
                 wok.setMnemonic(KeyEvent.VK_O);
                 wcancel.setMnemonic(KeyEvent.VK_C);
                 wizlaz.setMnemonic(KeyEvent.VK_I);
		 whelp.setMnemonic(KeyEvent.VK_H);
              // A fresh array of empty strings is built on each click; only indices 0 to 22 are
              // filled below.
              wok.addActionListener(new java.awt.event.ActionListener() { 
               public void actionPerformed(java.awt.event.ActionEvent e) {
	       poruka.setText(" ");
           String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
			    par[0]=p_poduzece;
			    par[1]=p_nivo;
			    par[2]=p_skladiste;
			    par[3]=p_trgovina;
			    par[4]=p_godina;
			    par[5]=p_status;
			    // For authorization, par[6] carries this code and par[10] the operator.
			    // K_Autorizacija reads the array before the try block overwrites both slots with
			    // criteria, so these assignments must come first.
			    par[6]="Po30p03";
                            par[10]=p_operater;
                            con = IniXml.getConnection();
              // When authorization returns false, no report runs and Fun.Greska is shown on this
              // frame instead.
              if  (Autorizacija.K_Autorizacija(par)){  
                          try {
			   // The layout after authorization is: 6 operator, 7-8 partner pair, 9-10 service
			   // pair, 11-12 date texts, 13 ORDER BY clause, 14 mode, 15-16 worker pair, 17 "0",
			   // 18-19 payment pair, 20-21 amounts, 22 sort caption. Every value is the field's
			   // display text, so formatting carries through.
			   par[6]  =   p_operater ;
			   par[7]  =   w_sifpartod.getText() ;
			   par[8]  =   w_sifpartdo.getText() ;
			   par[9]  =   w_sifspod.getText() ;   
			   par[10]  =   w_sifspdo.getText() ;
			   par[11] =   w_datumod.getText() ;
			   par[12] =   w_datumdo.getText() ;
			   // Both sort strings are read at click time, so the current selection in g_sort1 is
			   // used.
			   String w_order =get_order();
			   String w_order1=get_order1();
			   par[13] =   w_order ;
			   par[14] =   "0";
			   par[15] =   w_uslugaod.getText() ;
			   par[16] =   w_uslugado.getText() ;
			   par[17]="0";
			   par[18] =   w_sifplacod.getText() ;
			   par[19] =   w_sifplacdo.getText() ;
			   par[20] =   w_iznosod.getText() ;
			   par[21] =   w_iznosdo.getText() ;
			   par[22] =   w_order1 ;
			   // The same par instance goes to each report in turn. Because one try block wraps
			   // all four calls, an exception in an earlier report is printed and skips the later
			   // ones.
			   if (s_artikli.isSelected()){
              			  Ft03p04_6 myprg=new Ft03p04_6();
	                          myprg.main(par);
				 }
		           if (s_korisnici.isSelected()){
              			  Ft03p04_7 myprg=new Ft03p04_7();
	                          myprg.main(par);
				 }
		           if (s_radnik.isSelected()){
              			  Ft03p04_8 myprg=new Ft03p04_8();
	                          myprg.main(par);
				 }
		           if (s_vrplac.isSelected()){
              			  Ft03p04_9 myprg=new Ft03p04_9();
	                          myprg.main(par);
				 }
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(""));
		       } catch (Exception ep) {ep.printStackTrace();}
		   }
                    else {Fun.Greska(frame);}
                }
              });
              // Same flow as wok, except that par[14] is "2".
              wok1.addActionListener(new java.awt.event.ActionListener() { 
               public void actionPerformed(java.awt.event.ActionEvent e) {
	       poruka.setText(" ");
           String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
			    par[0]=p_poduzece;
			    par[1]=p_nivo;
			    par[2]=p_skladiste;
			    par[3]=p_trgovina;
			    par[4]=p_godina;
			    par[5]=p_status;
			    par[6]="Po30p03";
                            par[10]=p_operater;
                            con = IniXml.getConnection();
              if  (Autorizacija.K_Autorizacija(par)){  
                          try {
			   par[6]  =   p_operater ;
			   par[7]  =   w_sifpartod.getText() ;
			   par[8]  =   w_sifpartdo.getText() ;
			   par[9]  =   w_sifspod.getText() ;   
			   par[10]  =   w_sifspdo.getText() ;
			   par[11] =   w_datumod.getText() ;
			   par[12] =   w_datumdo.getText() ;
			   String w_order =get_order();
			   String w_order1=get_order1();
			   par[13] =   w_order ;
			   // This mode value is the only difference from the wok and wok2 handlers.
			   par[14] =   "2";
			   par[15] =   w_uslugaod.getText() ;
			   par[16] =   w_uslugado.getText() ;
			   par[17]="0";
			   par[18] =   w_sifplacod.getText() ;
			   par[19] =   w_sifplacdo.getText() ;
			   par[20] =   w_iznosod.getText() ;
			   par[21] =   w_iznosdo.getText() ;
			   par[22] =   w_order1 ;
			   if (s_artikli.isSelected()){
              			  Ft03p04_6 myprg=new Ft03p04_6();
	                          myprg.main(par);
				 }
		           if (s_korisnici.isSelected()){
              			  Ft03p04_7 myprg=new Ft03p04_7();
	                          myprg.main(par);
				 }
		           if (s_radnik.isSelected()){
              			  Ft03p04_8 myprg=new Ft03p04_8();
	                          myprg.main(par);
				 }
		           if (s_vrplac.isSelected()){
              			  Ft03p04_9 myprg=new Ft03p04_9();
	                          myprg.main(par);
				 }
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(""));
		       } catch (Exception ep) {ep.printStackTrace();}
		   }
                    else {Fun.Greska(frame);}
                }
              });
              // Same flow as wok, except that par[14] is "3".
              wok2.addActionListener(new java.awt.event.ActionListener() { 
               public void actionPerformed(java.awt.event.ActionEvent e) {
	       poruka.setText(" ");
           String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
			    par[0]=p_poduzece;
			    par[1]=p_nivo;
			    par[2]=p_skladiste;
			    par[3]=p_trgovina;
			    par[4]=p_godina;
			    par[5]=p_status;
			    par[6]="Po30p03";
                            par[10]=p_operater;
                            con = IniXml.getConnection();
              if  (Autorizacija.K_Autorizacija(par)){  
                          try {
			   par[6]  =   p_operater ;
			   par[7]  =   w_sifpartod.getText() ;
			   par[8]  =   w_sifpartdo.getText() ;
			   par[9]  =   w_sifspod.getText() ;   
			   par[10]  =   w_sifspdo.getText() ;
			   par[11] =   w_datumod.getText() ;
			   par[12] =   w_datumdo.getText() ;
			   String w_order =get_order();
			   String w_order1=get_order1();
			   par[13] =   w_order ;
			   // This mode value is the only difference from the wok and wok1 handlers.
			   par[14] =   "3";
			   par[15] =   w_uslugaod.getText() ;
			   par[16] =   w_uslugado.getText() ;
			   par[17]="0";
			   par[18] =   w_sifplacod.getText() ;
			   par[19] =   w_sifplacdo.getText() ;
			   par[20] =   w_iznosod.getText() ;
			   par[21] =   w_iznosdo.getText() ;
			   par[22] =   w_order1 ;
			   if (s_artikli.isSelected()){
              			  Ft03p04_6 myprg=new Ft03p04_6();
	                          myprg.main(par);
				 }
		           if (s_korisnici.isSelected()){
              			  Ft03p04_7 myprg=new Ft03p04_7();
	                          myprg.main(par);
				 }
		           if (s_radnik.isSelected()){
              			  Ft03p04_8 myprg=new Ft03p04_8();
	                          myprg.main(par);
				 }
		           if (s_vrplac.isSelected()){
              			  Ft03p04_9 myprg=new Ft03p04_9();
	                          myprg.main(par);
				 }
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(""));
		       } catch (Exception ep) {ep.printStackTrace();}
		   }
                    else {Fun.Greska(frame);}
                }
              });
              wcancel.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent e) {
                clear_data();
              }
              });
              // Hides the frame and then dispatches WINDOW_CLOSING to it. invokeLater runs both
              // steps after the current button event finishes.
              wizlaz.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent e) {
		 javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
		          frame.setVisible(false);
			  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                       	}
		 });
                }
              });
              whelp.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(ActionEvent event) {
	      // Fun.run receives a one-element array holding the PDF path. With the "nema" default
	      // this becomes "nema/Ft03p4_5.pdf".
	      String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	      try {Fun.run(ppp);} catch (Exception e){e.printStackTrace();}
              }
              });	                              	                                                                                                                
		// GridLayout stretches the status label across the whole 590x20 strip.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Each entry ties an edge of a named component to an edge of another component or of the
		// form, plus an offset. Rows stack by bottom+10. The buttons are anchored to form.bottom-8
		// and chained left to right by right+20 starting at form.left+140, and por sits 4 pixels
		// above wcancel. Every name must match a key used in textControlsPane.add.
		String[] Constraints = {
			"l_sifpartod.top=form.top+20",                                  
			"l_sifpartod.left=form.left+20",
			"w_sifpartod.top=l_sifpartod.top",
			"w_sifpartod.left=l_sifpartod.right+40",
			"Csifpartod.top=w_sifpartod.top",
			"Csifpartod.left=w_sifpartod.right+20",
			"Csifpartod.right=Csifpartod.left+250",
			"l_sifpartdo.top=l_sifpartod.top",                                  
			"l_sifpartdo.left=Csifpartod.right+40",
			"w_sifpartdo.top=l_sifpartdo.top",
			"w_sifpartdo.left=l_sifpartdo.right+20",
			"Csifpartdo.top=l_sifpartdo.top",
			"Csifpartdo.left=w_sifpartdo.right+20",
			"Csifpartdo.right=Csifpartdo.left+250",
			"l_sifspod.top=l_sifpartod.bottom+10",             
			"l_sifspod.left=form.left+20",
			"w_sifspod.top=l_sifspod.top",
			"w_sifspod.left=w_sifpartod.left",
			"Csifspod.top=l_sifspod.top",
			"Csifspod.left=Csifpartod.left",
			"Csifspod.right=Csifspod.left+250",
			"l_sifspdo.top=l_sifspod.top",                                  
			"l_sifspdo.left=l_sifpartdo.left",
			"w_sifspdo.top=l_sifspod.top",
			"w_sifspdo.left=w_sifpartdo.left",
			"Csifspdo.top=l_sifspod.top",
			"Csifspdo.left=Csifpartdo.left",
			"Csifspdo.right=Csifspdo.left+250",
			"l_uslugaod.top=l_sifspod.bottom+10",             
			"l_uslugaod.left=form.left+20",
			"w_uslugaod.top=l_uslugaod.top",
			"w_uslugaod.left=w_sifpartod.left",
			"Csifspxod.top=l_uslugaod.top",
			"Csifspxod.left=Csifspod.left",
			"Csifspxod.right=Csifspxod.left+250",
			"l_uslugado.top=l_uslugaod.top",                                  
			"l_uslugado.left=l_sifpartdo.left",
			"w_uslugado.top=l_uslugaod.top",
			"w_uslugado.left=w_sifpartdo.left",
			"Csifspxdo.top=l_uslugaod.top",
			"Csifspxdo.left=Csifspdo.left",
			"Csifspxdo.right=Csifspxdo.left+250",
			"l_sifplacod.top=l_uslugaod.bottom+10",                          
			"l_sifplacod.left=form.left+20",
			"w_sifplacod.top=l_sifplacod.top",
			"w_sifplacod.left=w_sifpartod.left",
			"Cvrplacod.top=l_sifplacod.top",
			"Cvrplacod.left=Csifspod.left",
			"Cvrplacod.right=Cvrplacod.left+250",
			"l_sifplacdo.top=l_uslugaod.bottom+10",                                  
			"l_sifplacdo.left=l_sifpartdo.left",
			"w_sifplacdo.top=l_sifplacdo.top",
			"w_sifplacdo.left=w_sifpartdo.left",
			"Cvrplacdo.top=l_sifplacdo.top",
			"Cvrplacdo.left=Csifspdo.left",
			"Cvrplacdo.right=Cvrplacdo.left+250",
			"l_datumod.top=l_sifplacod.bottom+10",             
			"l_datumod.left=form.left+20",
			"w_datumod.top=l_datumod.top",
			"w_datumod.left=w_sifspod.left",
			"l_datumdo.top=l_datumod.top",
			"l_datumdo.left=w_datumod.right+20",
			"w_datumdo.top=l_datumdo.top",
			"w_datumdo.left=l_datumdo.right+40",
			"l_iznosod.top=l_datumod.bottom+10",             
			"l_iznosod.left=form.left+20",
			"w_iznosod.top=l_iznosod.top",
			"w_iznosod.left=w_sifspod.left",
			"l_iznosdo.top=l_iznosod.top",
			"l_iznosdo.left=w_datumod.right+20",
			"w_iznosdo.top=l_iznosdo.top",
			"w_iznosdo.left=l_datumdo.right+40",
			"s_artikli.top=l_iznosod.bottom+10",
			"s_artikli.left=form.left+20",
			"ls_artikli.top=s_artikli.top",
			"ls_artikli.left=s_artikli.right+5",
			"l_art0.top=ls_artikli.top",
			"l_art0.left=ls_artikli.right+130",
			"l_art1.top=ls_artikli.top",
			"l_art1.left=l_art0.right+50",
			"s_art1.top=ls_artikli.top",
			"s_art1.left=l_art1.right+10",
			"l_art2.top=ls_artikli.top",
			"l_art2.left=s_art1.right+20",
			"s_art2.top=ls_artikli.top",
			"s_art2.left=l_art2.right+10",
			"l_art3.top=ls_artikli.top",
			"l_art3.left=s_art2.right+20",
			"s_art3.top=ls_artikli.top",
			"s_art3.left=l_art3.right+10",
			"l_art4.top=ls_artikli.top",
			"l_art4.left=s_art3.right+20",
			"s_art4.top=ls_artikli.top",
			"s_art4.left=l_art4.right+10",
			"s_korisnici.top=s_artikli.bottom+10",
			"s_korisnici.left=form.left+20",
			"ls_korisnici.top=s_korisnici.top",
			"ls_korisnici.left=s_korisnici.right+5",
			"s_radnik.top=s_korisnici.bottom+10",
			"s_radnik.left=form.left+20",
			"ls_radnik.top=s_radnik.top",
			"ls_radnik.left=s_radnik.right+5",
			"s_vrplac.top=s_radnik.bottom+10",
			"s_vrplac.left=form.left+20",
			"ls_vrplac.top=s_vrplac.top",
			"ls_vrplac.left=s_vrplac.right+5",
			"por.bottom=wcancel.top-4",                         
			"por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8",
			"wok.left=form.left+140",
			"wok1.bottom=form.bottom-8",
			"wok1.left=wok.right+20",
			"wok2.bottom=form.bottom-8",
			"wok2.left=wok1.right+20",
			"wcancel.bottom=wok.bottom",
			"wcancel.top=wok.top",
			"wcancel.left=wok2.right+20",
			"wizlaz.bottom=wok.bottom",
			"wizlaz.top=wok.top",
			"wizlaz.left=wcancel.right+20",
			"whelp.bottom=wok.bottom",
			"whelp.top=wok.top",
			"whelp.left=wizlaz.right+20",
			};

		
		// The layout is built from the constraint strings before any component is added, and it
		// resolves components by the names given to add.
		XmFormLayout mfm = new XmFormLayout(Constraints);
                mfm.setDebug(false);// do not show construction lines
		textControlsPane.setLayout(mfm);
                textControlsPane.setPreferredSize(new Dimension(300, 300));
			    // The first argument is the name that the constraints refer to, so renaming a
			    // component means changing both places.
			    textControlsPane.add("l_sifpartod", l_sifpartod);
			    textControlsPane.add("w_sifpartod", w_sifpartod);
			    textControlsPane.add("Csifpartod", Csifpartod);
			    textControlsPane.add("l_sifpartdo", l_sifpartdo);
			    textControlsPane.add("w_sifpartdo", w_sifpartdo);
			    textControlsPane.add("Csifpartdo", Csifpartdo);
			    textControlsPane.add("l_sifspod", l_sifspod);
			    textControlsPane.add("w_sifspod", w_sifspod);
			    textControlsPane.add("Csifspod", Csifspod);
			    textControlsPane.add("l_sifspdo", l_sifspdo);
			    textControlsPane.add("w_sifspdo", w_sifspdo);
			    textControlsPane.add("Csifspdo", Csifspdo);
			    textControlsPane.add("l_uslugaod", l_uslugaod);
			    textControlsPane.add("w_uslugaod", w_uslugaod);
			    textControlsPane.add("Csifspxod", Csifspxod);
			    textControlsPane.add("l_uslugado", l_uslugado);
			    textControlsPane.add("w_uslugado", w_uslugado);
			    textControlsPane.add("Csifspxdo", Csifspxdo);
			    textControlsPane.add("l_datumod", l_datumod);
			    textControlsPane.add("w_datumod", w_datumod);
			    textControlsPane.add("l_datumdo", l_datumdo);
			    textControlsPane.add("w_datumdo", w_datumdo);
			    textControlsPane.add("l_iznosod", l_iznosod);
			    textControlsPane.add("w_iznosod", w_iznosod);
			    textControlsPane.add("l_iznosdo", l_iznosdo);
			    textControlsPane.add("w_iznosdo", w_iznosdo);
			    textControlsPane.add("l_sifplacod", l_sifplacod);
			    textControlsPane.add("w_sifplacod", w_sifplacod);
			    textControlsPane.add("Cvrplacod", Cvrplacod);
			    textControlsPane.add("l_sifplacdo", l_sifplacdo);
			    textControlsPane.add("w_sifplacdo", w_sifplacdo);
                            textControlsPane.add("Cvrplacdo", Cvrplacdo);
                            textControlsPane.add("ls_artikli", ls_artikli);
                            textControlsPane.add("s_artikli", s_artikli);
                            textControlsPane.add("l_art0", l_art0);
                            textControlsPane.add("l_art1", l_art1);
                            textControlsPane.add("l_art2", l_art2);
                            textControlsPane.add("l_art3", l_art3);
                            textControlsPane.add("l_art4", l_art4);
                            textControlsPane.add("s_art1", s_art1);
                            textControlsPane.add("s_art2", s_art2);
                            textControlsPane.add("s_art3", s_art3);
                            textControlsPane.add("s_art4", s_art4);
                            textControlsPane.add("ls_korisnici", ls_korisnici);
                            textControlsPane.add("s_korisnici", s_korisnici);
                            textControlsPane.add("ls_radnik", ls_radnik);
                            textControlsPane.add("s_radnik", s_radnik);
                            textControlsPane.add("ls_vrplac", ls_vrplac);
                            textControlsPane.add("s_vrplac", s_vrplac);
			    textControlsPane.add("por", por);
			    textControlsPane.add("wcancel", wcancel);
                            textControlsPane.add("wizlaz", wizlaz);
			    textControlsPane.add("whelp", whelp);
			    textControlsPane.add("wok", wok);
			    textControlsPane.add("wok1", wok1);
			    textControlsPane.add("wok2", wok2);
		            setContentPane(textControlsPane);
			    // This runs after all defaults are set, so it overrides them. The partner pair is
			    // always narrowed to p_sifpart, even when that is 0, while the service and worker
			    // pairs change only for nonzero values. For example, args[7]="15" and args[10]="1"
			    // set both partner fields to 15.
			    if (p_param==1){
				w_sifpartod.setValue(new Integer(p_sifpart));
	 			w_sifpartdo.setValue(new Integer(p_sifpart));
				if (p_sifsp!=0){
					w_sifspod.setValue(new Integer(p_sifsp));
 					w_sifspdo.setValue(new Integer(p_sifsp));
	  			
				}
				if (p_usluga!=0){
					w_uslugaod.setValue(new Integer(p_usluga));
 					w_uslugado.setValue(new Integer(p_usluga));
				}
			                    }
  }    
// ****** end of constructor ****************************************************
private boolean clear_data(){
     return true;
}
private boolean ctrl_flds(){
return true;
}
/**
 * The checks run in order and the last selected box wins. Since g_sort1 keeps a single selection,
 * the result is one descending ORDER BY clause with a trailing space, or "" if none is selected.
 * It goes to par[13].
 */
private String get_order(){
    String result = "";
    if (s_art1.isSelected()) {result="order by iznos desc ";}
    if (s_art2.isSelected()) {result="order by iznos2 desc ";}
    if (s_art3.isSelected()) {result="order by trajanje desc ";}
    if (s_art4.isSelected()) {result="order by komada desc ";}
   return result;
}
/**
 * Returns the caption that matches get_order's clause and goes to par[22]. Both methods must keep
 * the same checkbox-to-choice mapping.
 */
private String get_order1(){
    String result = "";
    if (s_art1.isSelected()) {result="sortirano po iznosu ";}
    if (s_art2.isSelected()) {result="sortirano po iznosu2 ";}
    if (s_art3.isSelected()) {result="sortirano po vremenu ";}
    if (s_art4.isSelected()) {result="sortirano po koli\u010dini ";}
   return result;
}


/**
 * Builds the form from the positional args described at the constructor and shows it. This is the
 * same main(String[]) convention the form uses to start Ft03p04_6 to Ft03p04_9.
 */
public static void main(String[] args) {
			Ft03p04_5 frm = new Ft03p04_5(args);
	    		frm.setVisible(true);
	}
}
