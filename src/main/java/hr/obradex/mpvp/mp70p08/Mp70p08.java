/*
 * Builds a desktop form that collects filters for a sales report: date range, shop range, article
 * range, merchandise group range, item range and sort order. It also shows a table of yes/no
 * report options read from the tchk table. The context arrives as seven strings in args, and the
 * database settings come from IniXml. The connection must exist before any MyTableModel is built,
 * because the model runs its tchk query in its constructor. When the print button is pressed, the
 * operator is authorized, all filters are packed into one string array, and that array is handed
 * to each report class whose table row is ticked. The refresh button reloads the option table from
 * the database.
 */
package hr.obradex.mpvp.mp70p08;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class  Mp70p08    extends MyJFrame  {
/**
 * Base name of the help PDF that the help button opens from helpDirectory.
 */
public String w_prghelp = "Mp70p08";
public String helpDirectory ="";
public String databaseDirectory ="";
public String sNameOfPdf ="";
public String acrobatpath ="";
public String pdfDirectory ="";
public String dbDriver ="";
public String dbUrl ="";
public String dbUser ="";
public String dbPassword ="";
/**
 * Default pattern for the date fields and DateRenderer; the constructor replaces it from the
 * configuration before the date fields are created, so their formatters use the configured
 * pattern.
 */
public String dateFormat="dd/MM/yyyy";

/**
 * Shared by every query method here; stays null if the driver or connection fails, and later
 * queries then throw inside their own catch blocks.
 */
public Connection con;
/**
 * Row count used by getTrgovine to size its array; if the count query throws, the last value is
 * kept, starting from 999.
 */
public int wbrojac = 999;
protected JLabel poruka;
public String sql_where =" ";
/**
 * Context values copied from args[0] through args[6]; they stay strings and are parsed where an
 * int is needed, so args[0] must hold an integer for the combos and queries.
 */
public String w_poduzece="0";
public String w_nivo="0";
public String w_skladiste="0";
public String w_trgovina="0";
public String w_godina="0";
public String w_status="0";
public String w_operater = "";
public int w_z = 0;
public JFrame tf;
Mp70p08 f1;

public JFormattedTextField w_trazi;
public JLabel l_trazi;
public JFormattedTextField w_trgod;
public JFormattedTextField w_trgdo;
public JFormattedTextField w_sifartod;
public JFormattedTextField w_sifartdo;
public JFormattedTextField w_robod;
public JFormattedTextField w_robdo;
public JFormattedTextField w_datumod;
public JFormattedTextField w_datumdo;
public JFormattedTextField w_brojst;
public JFormattedTextField w_brojstdo;
public Trobgrup_Combo Crobod;
public Trobgrup_Combo Crobdo;
Vector vnames;
DefaultTableModel _model = new DefaultTableModel();
DefaultTableModel _Rmodel;
Vector columnNames ;
Vector Rtitles ;
public JTable jracun ;
/**
 * Program key that mje_slog writes into the tchk update and that the refresh button passes to
 * pomrefreshR.
 */
public String w_prikazan_prg ="";
public int w_y = 0;
private Font numericFont;
private Font labelFont;
private Font tableFont;
private Font totalFont;
String s_table ="";
/**
 * SQL fragment that keeps only rows whose company and program also appear in tchk, correlated
 * through alias t1.
 */
String s_where =" and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";

/**
 * Made visible by the search field's focus listener when the typed text matches the stored check
 * value.
 */
JButton B_brisi = null; 
JButton B_ispravi_sta = null; 
private boolean DEBUG = false;
/**
 * Field of the same shape as the array getTrgovine builds and returns.
 */
public Object[] [] t_trgovine;

  /**
   * Sort choice; the print handler turns the selected box into code 1 to 4 in par[20].
   */
  public JCheckBox b_kol;
  public JCheckBox b_iznos;
  public JCheckBox b_marza;
  public JCheckBox b_pmarza;
  public ButtonGroup g_sort;

    /**
     * Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException before
     * the form is built.
     */
    public Mp70p08(String[] args)  throws ParseException{
     super.setTitle("Statistika po artiklima - KROZ SVE GODINE - top 100...");
     f1 = this;
     f1.setSize ( 1024, 768 ); 
     Fun.center(f1);
     w_poduzece = args[0];
     w_nivo = args[1];
     w_skladiste = args[2];
     w_trgovina =args[3];
     w_godina = args[4]; 
     w_status = args[5];
     w_operater = args[6];
     
// A failed configuration load is only printed; each opcije.get below then falls back to its
// default, "N/A" for most keys.
try {
IniXml.IniXml();
}catch(Exception ep){
  ep.printStackTrace();
}

   helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
   dbDriver=IniXml.opcije.get("dbDriver","N/A");
   dbUrl=IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");
   dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
// The driver class is loaded by name before connecting; on failure the values are printed and the
// form still opens with con left null.
try {
String databaseDriverName = dbDriver;
Class.forName(databaseDriverName).newInstance();  
con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
} catch (Exception sqle) {
  sqle.printStackTrace();
  System.out.println("1="+ dbDriver);System.out.println("2="+ dbUrl);System.out.println("3="+dbUser);
System.out.println(sqle.getMessage());
}
    // Building the model runs the tchk query at once, which is why the connection is opened first.
    _Rmodel = new MyTableModel();

     addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
 }
});

     numericFont = new Font("Helvetica", Font.BOLD, 20);
     labelFont = new Font("Helvetica", Font.BOLD, 20);
     tableFont = new Font("Helvetica", Font.PLAIN, 20);
     totalFont = new Font("Helvetica", Font.BOLD, 50);
     DecimalFormat format = new DecimalFormat("####,##0.00");
// Twenty asterisks let the search field take up to twenty characters of any kind.
MaskFormatter f_trazi = new MaskFormatter ("********************");
DecimalFormat f_siftrg = new DecimalFormat ("###0");
DecimalFormat f_sifart = new DecimalFormat ("########0");
DecimalFormat f_sifrogr = new DecimalFormat ("###0");
DecimalFormat f_brojst = new DecimalFormat ("#####0");

w_trazi  = new JFormattedTextField(f_trazi);
w_trazi.setValue(new String (""));
l_trazi =  new JLabel(Fun.Convert("Traži"));
w_trazi.setColumns (15);
// Holds a Double, but the ###0 pattern shows it without decimals, so getTrgovine can parse its
// text as an int.
w_trgod  = new JFormattedTextField(f_siftrg);
w_trgod.setValue(new Double (0));
JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
w_trgod.setColumns (3);
// The combo is built with the code field it is paired with and the company number parsed from
// args[0].
Ttrgovine_Combo Ctrgod  = new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(w_poduzece));

w_trgdo  = new JFormattedTextField(f_siftrg);
w_trgdo.setValue(new Double (9999));
JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
w_trgdo.setColumns (3);
Ttrgovine_Combo Ctrgdo  = new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(w_poduzece));

w_sifartod  = new JFormattedTextField(f_sifart);
w_sifartod.setValue(new Integer (0));
w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
w_sifartod.setColumns (5);
TartikliN_Combo Csifartod  = new TartikliN_Combo(w_sifartod, 25, w_poduzece);

w_sifartdo  = new JFormattedTextField(f_sifart);
// Nine nines fill the nine-digit pattern and still fit in an int, so the default range covers
// every article code the field can show.
w_sifartdo.setValue(new Integer (999999999));
w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
w_sifartdo.setColumns (5);
TartikliN_Combo Csifartdo  = new TartikliN_Combo(w_sifartdo, 25, w_poduzece);

w_robod  = new JFormattedTextField(f_sifrogr);
w_robod.setValue(new Integer (0));
w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
Crobod  = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(w_poduzece));
w_robod.setColumns (3);

w_robdo  = new JFormattedTextField(f_sifrogr);
w_robdo.setValue(new Integer (9999));
w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
Crobdo  = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(w_poduzece));
w_robdo.setColumns (3);

w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datumod.setValue(new java.util.Date()); 
JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
w_datumod.setColumns (6);

w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datumdo.setValue(new java.util.Date()); 
JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
w_datumdo.setColumns (6);

// start date defaults to 1 January of the working year
GregorianCalendar dod = new GregorianCalendar();
        // The calendar starts from the current date and time and only day, month and year are
        // replaced, so the time of day is kept; a non-numeric args[4] throws NumberFormatException
        // here.
        dod.setTime((java.util.Date)w_datumdo.getValue());
	dod.set(Calendar.DATE,1);	
	dod.set(Calendar.MONTH, 0);	
	dod.set(Calendar.YEAR,Integer.parseInt(w_godina));
	java.util.Date odset = new java.util.Date();
	odset.setTime(dod.getTimeInMillis());
w_datumod.setValue(odset); 

w_brojst  = new JFormattedTextField(f_brojst);
w_brojst.setValue(new Integer (1));
w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
w_brojst.setColumns (5);

w_brojstdo  = new JFormattedTextField(f_brojst);
// By default the report covers items 1 to 100; both values are sent as text in par[17] and
// par[18].
w_brojstdo.setValue(new Integer (100));
w_brojstdo.setHorizontalAlignment(SwingConstants.RIGHT);
JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
w_brojstdo.setColumns (5);


        b_kol = new JCheckBox();
        b_iznos = new JCheckBox();
        b_marza = new JCheckBox();
        b_pmarza = new JCheckBox();
        // Because this box starts selected, par[20] is "2" unless the user picks another box.
        b_iznos.setSelected(true);
        JLabel bl_kol = new JLabel(Fun.Convert("Sort po količini  "));
        JLabel bl_iznos = new JLabel(Fun.Convert("Sort po iznosu  "));
        JLabel bl_marza = new JLabel(Fun.Convert("Sort po marži "));
        JLabel bl_pmarza = new JLabel(Fun.Convert("Sort po postotku marže "));
        bl_kol.setLabelFor(b_kol);
        bl_iznos.setLabelFor(b_iznos);
        bl_marza.setLabelFor(b_marza);
        bl_pmarza.setLabelFor(b_pmarza);
        // The group allows at most one selected box, so only one of the ifs in the print handler
        // can change par[20].
        g_sort = new ButtonGroup();
        g_sort.add(b_kol);
        g_sort.add(b_iznos);
        g_sort.add(b_marza);
        g_sort.add(b_pmarza);
        // Box and label stay in the layout but are hidden, so code "4" can only appear if this box
        // is selected from code.
        b_pmarza.setVisible(false);
        bl_pmarza.setVisible(false);
			
     // This local model is the one the table displays; pomrefreshR later reaches it through
     // jracun.getModel().
     DefaultTableModel _Rmodel = new MyTableModel();
     jracun = new JTable( _Rmodel);
     Font pomfont = new Font("Dialog", Font.BOLD, 15);
     jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jracun.setColumnSelectionAllowed(false);
      JScrollPane jspr = new JScrollPane(jracun);
      jspr.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      pomfont = new Font("Dialog", Font.BOLD, 15);
      jracun.getTableHeader().setFont(pomfont);
      // Column 0 holds the description and column 1 the Boolean tick, which the table shows as a
      // check box because of getColumnClass.
      jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
      jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
      jracun.setFont(pomfont);
      // Heights are set per row, so they apply only to rows loaded now; pomrefreshR repeats this
      // after a reload.
      int i=0;
      int wbr = jracun.getRowCount();
      for(i=0;i<wbr;i++){
      jracun.setRowHeight(i,30);
      }

JButton JB_ok = new JButton( "Štampa");
JB_ok.setMnemonic(KeyEvent.VK_P);
JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
JB_trazi.setMnemonic(KeyEvent.VK_T);
JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
JB_refres.setMnemonic(KeyEvent.VK_O);
JButton JB_help = new JButton(Fun.Convert("Pomo}"));
JB_help.setMnemonic(KeyEvent.VK_H);

 JB_ok.addActionListener (new ActionListener() { 
public void actionPerformed(ActionEvent A) { 
        // Thirty-seven slots; only indices 0 to 18 and 20 are filled below, and the rest are
        // passed on as empty strings.
        String [] par =  {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                          "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0]  =  w_poduzece;
        par[1]  =  w_nivo;
        par[2]  =  w_skladiste;
        par[3]  =  w_trgovina;
        par[4]  =  w_godina;
        par[5]  =  w_status;
        // During authorization, slot 6 names the program and slot 10 carries the operator.
        par[6]  =  "Mp70p08";
        par[10] =  w_operater;
        // Authorization runs before any filter is read; on refusal only an error dialog is shown.
        if(Autorizacija.K_Autorizacija(par)){
 try{
    // After authorization the slots are reused: slot 6 now carries the operator and slot 10 a
    // fixed upper bound.
    par[6]  =  w_operater;
    par[7]  =  w_sifartod.getText(); // sifart od
    par[8]  =  w_sifartdo.getText(); // sifart do
    // Slots 9 and 10 send a fixed range of 0 to 9999 to the report classes.
    par[9]  =  "0";
    par[10] =  "9999";
    par[11] =  w_robod.getText(); // rob od
    par[12] =  w_robdo.getText(); // rob do 
    par[13] =  w_datumod.getText(); // datum od
    par[14] =  w_datumdo.getText(); // datum do
    par[15] =  w_trgod.getText(); // trgovine od do
    par[16] =  w_trgdo.getText();
    par[17] =  w_brojst.getText();
    par[18] =  w_brojstdo.getText();
    // Default sort code; with the default selection it becomes "2" below.
    par[20] =  "1"; 

        if (b_kol.isSelected()){
        par[20]="1";
        }
        if (b_iznos.isSelected()){
        par[20]="2";
        }
        if (b_marza.isSelected()){
        par[20]="3";
        }
        if (b_pmarza.isSelected()){
        par[20]="4";
        }

      try {
 // Rows 0 to 4 of the option table each enable one report class, in tchk redni order; with fewer
 // than five rows the lookup throws and the inner catch skips the remaining checks.
 if( ((Boolean)jracun.getValueAt(0,1)).booleanValue()){ 
  Mp70p08_1 myprg =  new Mp70p08_1();
  myprg.main(par);
 }
 if( ((Boolean)jracun.getValueAt(1,1)).booleanValue()){ 
  Mp70p08_2 myprg =  new Mp70p08_2();
  myprg.main(par);
 }
 if( ((Boolean)jracun.getValueAt(2,1)).booleanValue()){ 
  Mp70p08_3 myprg =  new Mp70p08_3();
  myprg.main(par);
 }
 if( ((Boolean)jracun.getValueAt(3,1)).booleanValue()){ 
  Mp70p08_4 myprg =  new Mp70p08_4();
  myprg.main(par);
 }
 if( ((Boolean)jracun.getValueAt(4,1)).booleanValue()){ 
  Mp70p08_41 myprg =  new Mp70p08_41();
  myprg.main(par);
 }
      }catch(Exception ep){
         ep.printStackTrace();
      }
     // Clears the status message after the reports are started.
     poruka.setForeground (Color.red);
      poruka.setText (Fun.Convert(""));
} catch (Exception ep) {
  ep.printStackTrace();
}
         }else{
             Fun.ErrDialog(null, "Niste autorizirani!");
         }
}});


 JB_trazi.addActionListener (new ActionListener() { 
public void actionPerformed(ActionEvent A) { 
        // Only the seven context slots are needed, because this button only runs a check against
        // program key "Mp70p08_6".
        String [] par =  {"", "", "", "", "", "", ""};
        par[0] = w_poduzece;
	par[1] = w_nivo;
	par[2] = w_skladiste;
	par[3]=w_trgovina;
	par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp70p08_6";
        // Uses Autorizacija.Autorizacija, not the K_Autorizacija used by the print button; on
        // success it only clears the message line.
        if(Autorizacija.Autorizacija(par)){
 try{
     poruka.setForeground (Color.red);
      poruka.setText (Fun.Convert(""));
} catch (Exception ep) {
  ep.printStackTrace();
}
         }else{
             Fun.ErrDialog(null, "Niste autorizirani!");
         }
}});


 JB_refres.addActionListener (new ActionListener() { 
public void actionPerformed(ActionEvent A) { 
     // Reloads the option table from tchk and resets row heights.
     pomrefreshR(w_prikazan_prg);
}});
 
 JB_help.addActionListener (new ActionListener() { 
public void actionPerformed(ActionEvent A) { 
      // The help file path is helpDirectory plus "/Mp70p08.pdf"; Fun.run receives it as a
      // one-element array.
      String [] ppp  =  {Mp70p08.this.helpDirectory+"/"+w_prghelp+".pdf" };
try{
        Fun.run(ppp);
} catch (Exception e) {
  e.printStackTrace();
}
}}); 

w_trazi.addFocusListener(
new FocusAdapter () {
                public void focusLost(FocusEvent e) { 
    // On leaving the field, the trimmed input is compared with a check value stored for key
    // "Bl04p01_101"/"TRAY_ID"; on a match the two hidden buttons are shown, and either way the
    // field and its label are hidden and cleared.
    String pom = w_trazi.getText().trim();
    String pom1 = "";
try {
                pom1= Fun.GetCheck(con, w_poduzece,  "Bl04p01_101", "TRAY_ID").trim(); 
      } catch (Exception sqle) { 
                pom1 ="";
      }
     if ( pom.compareTo(pom1) ==  0 ) {
        B_brisi.setVisible(true); 
        B_ispravi_sta.setVisible(true);
        w_trazi.setVisible(false);
        l_trazi.setVisible(false);
     w_trazi.setValue(new String (""));
     } else {
        w_trazi.setVisible(false);
        l_trazi.setVisible(false);
     w_trazi.setValue(new String (""));
     }
}});

// Created after the listeners that use it, which works because those listeners only run once the
// constructor has finished.
poruka =  new JLabel("  ");
poruka.setHorizontalAlignment(SwingConstants.CENTER);
poruka.setForeground (Color.red);
poruka.setBorder (BorderFactory.createEmptyBorder(0, 0, 0, 0));
JPanel por = new JPanel();
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize ( new Dimension(590, 20));

     JPanel textControlsPane = new JPanel();
         	// Each constraint ties one edge of a named component to an edge of another, plus an
         	// offset; the names must match the first argument of the add calls below.
         	String[] constraints = {
      		  "l_datumod.top=form.top+30"
		, "l_datumod.left=form.left+10"
      		, "w_datumod.top=l_datumod.top"
		, "w_datumod.left=l_datumod.right+20"
      		, "l_datumdo.top=l_datumod.top"
		, "l_datumdo.left=w_datumod.right+20"
      		, "w_datumdo.top=l_datumod.top"
		, "w_datumdo.left=l_datumdo.right+20"
		, "l_trgod.top=l_datumod.bottom+35"
		, "l_trgod.left=form.left+10"
      		, "w_trgod.top=l_trgod.top"
		, "w_trgod.left=form.left+120"
      		, "Ctrgod.top=l_trgod.top"
		, "Ctrgod.left=form.left+200"
		, "Ctrgod.right=jspr.left-30"
		, "l_trgdo.top=l_trgod.bottom+15"
		, "l_trgdo.left=form.left+10"
      		, "w_trgdo.top=l_trgdo.top"
		, "w_trgdo.left=form.left+120"
      		, "Ctrgdo.top=l_trgdo.top"
		, "Ctrgdo.left=form.left+200"
		, "Ctrgdo.right=jspr.left-30"
		, "l_sifartod.top=l_trgdo.bottom+35"
		, "l_sifartod.left=form.left+10"
      		, "w_sifartod.top=l_sifartod.top"
		, "w_sifartod.left=form.left+120"
      		, "Csifartod.top=l_sifartod.top"
		, "Csifartod.left=form.left+200"
		, "Csifartod.right=jspr.left-30"
		, "l_sifartdo.top=l_sifartod.bottom+15"
		, "l_sifartdo.left=form.left+10"
      		, "w_sifartdo.top=l_sifartdo.top"
		, "w_sifartdo.left=form.left+120"
      		, "Csifartdo.top=l_sifartdo.top"
		, "Csifartdo.left=form.left+200"
		, "Csifartdo.right=jspr.left-30"
		, "l_robod.top=l_sifartdo.bottom+35"
		, "l_robod.left=form.left+10"
      		, "w_robod.top=l_robod.top"
		, "w_robod.left=form.left+120"
      		, "Crobod.top=l_robod.top"
		, "Crobod.left=form.left+200"
		, "Crobod.right=jspr.left-30"
		, "l_robdo.top=l_robod.bottom+15"
		, "l_robdo.left=form.left+10"
      		, "w_robdo.top=l_robdo.top"
		, "w_robdo.left=form.left+120"
      		, "Crobdo.top=l_robdo.top"
		, "Crobdo.left=form.left+200"
		, "Crobdo.right=jspr.left-30"
		, "l_brojst.top=l_robdo.bottom+35"
		, "l_brojst.left=form.left+10"
      		, "w_brojst.top=l_brojst.top"
		, "w_brojst.left=form.left+120"

		, "l_brojstdo.top=l_robdo.bottom+35"
		, "l_brojstdo.left=w_brojst.right+20"
      		, "w_brojstdo.top=l_brojst.top"
		, "w_brojstdo.left=l_brojstdo.right+20"

		, "bl_kol.top=l_brojstdo.bottom+35"
		, "bl_kol.left=form.left+10"
      		, "b_kol.top=bl_kol.top"
		, "b_kol.left=form.left+200"

		, "bl_iznos.top=bl_kol.bottom+10"
		, "bl_iznos.left=form.left+10"
      		, "b_iznos.top=bl_iznos.top"
		, "b_iznos.left=form.left+200"

		, "bl_marza.top=bl_iznos.bottom+10"
		, "bl_marza.left=form.left+10"
      		, "b_marza.top=bl_marza.top"
		, "b_marza.left=form.left+200"

		, "bl_pmarza.top=bl_marza.bottom+10"
		, "bl_pmarza.left=form.left+10"
      		, "b_pmarza.top=bl_pmarza.top"
		, "b_pmarza.left=form.left+200"
      		, "jspr.top=form.top+30"
		, "jspr.left=form.left+470"
		, "jspr.right=form.right-10"
		, "jspr.bottom=form.bottom-150"
      		, "JB_ok.top=jspr.bottom+20"
		, "JB_ok.left=jspr.left"
      		, "por.bottom=form.bottom-50"
		, "por.hcenter=form.hcenter"
      		, "JB_trazi.bottom=form.bottom-8"
		, "JB_trazi.left=form.left+140"
      		, "JB_help.bottom=JB_trazi.bottom"
      		, "JB_help.top=JB_trazi.top"
		, "JB_help.left=JB_trazi.right+4"
      		, "JB_refres.bottom=JB_help.bottom"
      		, "JB_refres.top=JB_help.top"
		, "JB_refres.left=JB_help.right+4"
		};
                // The layout is given the constraint list before any component is added, so it can
                // place each component by name.
                XmFormLayout mfm=new XmFormLayout(constraints);
                mfm.setDebug(false);
                textControlsPane.setLayout(mfm);
                textControlsPane.setPreferredSize ( new Dimension(300, 300) );
                textControlsPane.add("l_datumod", l_datumod  );
                textControlsPane.add("w_datumod", w_datumod  );
                textControlsPane.add("l_datumdo", l_datumdo  );
                textControlsPane.add("w_datumdo", w_datumdo  );
                textControlsPane.add("l_trgod", l_trgod  );
                textControlsPane.add("w_trgod", w_trgod  );
                textControlsPane.add("Ctrgod", Ctrgod  );
                textControlsPane.add("l_trgdo", l_trgdo  );
                textControlsPane.add("w_trgdo", w_trgdo  );
                textControlsPane.add("Ctrgdo", Ctrgdo  );
                textControlsPane.add("l_sifartod", l_sifartod  );
                textControlsPane.add("w_sifartod", w_sifartod  );
                textControlsPane.add("Csifartod", Csifartod  );
                textControlsPane.add("l_sifartdo", l_sifartdo  );
                textControlsPane.add("w_sifartdo", w_sifartdo  );
                textControlsPane.add("Csifartdo", Csifartdo  );
                textControlsPane.add("l_robod", l_robod  );
                textControlsPane.add("w_robod", w_robod  );
                textControlsPane.add("Crobod", Crobod  );
                textControlsPane.add("l_robdo", l_robdo  );
                textControlsPane.add("w_robdo", w_robdo  );
                textControlsPane.add("Crobdo", Crobdo  );
                textControlsPane.add("l_brojst", l_brojst  );
                textControlsPane.add("w_brojst", w_brojst  );
                textControlsPane.add("l_brojstdo", l_brojstdo );
                textControlsPane.add("w_brojstdo", w_brojstdo  );
                textControlsPane.add("bl_kol", bl_kol  );
                textControlsPane.add("b_kol", b_kol  );
                textControlsPane.add("bl_iznos", bl_iznos  );
                textControlsPane.add("b_iznos", b_iznos  );
                textControlsPane.add("bl_marza", bl_marza  );
                textControlsPane.add("b_marza", b_marza  );
                textControlsPane.add("bl_pmarza", bl_pmarza  );
                textControlsPane.add("b_pmarza", b_pmarza  );
                textControlsPane.add("jspr", jspr  );
                textControlsPane.add("JB_ok", JB_ok  );
                textControlsPane.add("por", por  );
                textControlsPane.add("JB_trazi", JB_trazi  );
                textControlsPane.add("JB_help", JB_help  );
                textControlsPane.add("JB_refres", JB_refres  );
             // The form panel becomes the whole content of the frame.
             setContentPane (textControlsPane); 
             }
/**
 * Returns a new, empty text pane with default settings.
 */
private JTextPane createTextPane() {
    JTextPane textPane = new JTextPane();
    
    return textPane;
}

/**
 * Cell renderer that writes dates with the pattern in dateFormat, read when the renderer is built.
 */
class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter;
    public DateRenderer() {
        formatter = new SimpleDateFormat(dateFormat);
    }
    /**
     * A null cell shows as empty text; the fallback formatter is only used when the field was
     * never set.
     */
    public void setValue(Object value) {
        if (formatter==null) {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}


/**
 * Right-aligned renderer for numeric cells, built from a pattern or a ready DecimalFormat.
 */
class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalRenderer(String pattern) {
        this(new DecimalFormat(pattern));
    }
    DecimalRenderer(DecimalFormat formatter) {
       
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
           
    }

    /**
     * Casts the value to Double, so any other non-null type throws ClassCastException; null shows
     * as empty text.
     */
    public void setValue(Object value) {
        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}

}
/**
 * Loads the option rows for program 'Mp70p08' and the current company from tchk; each row becomes
 * a two-element Vector of description and Boolean. Returns null on any error, which MyTableModel
 * turns into zero rows.
 */
public Vector getRFileStats() {
try {
	 String sql = "select t1.poduzece   ,"       
      +"        t1.program    ,"       
      +"        t1.redni      ,"       
      +"        t1.opis       ,"       
      +"        t1.status     "       
      +" from tchk t1"  
      +" where               poduzece =  ? "
      +" and   program  = 'Mp70p08' "; 
      // Sorting by company, program and redni puts rows in the order that the print handler's row
      // indices rely on.
      sql += " order by 1,2,3";


      Fun.MyDebug("---Rgetfilestats="+sql);
      PreparedStatement stmt_read = con.prepareStatement (sql);
      // Company code is bound as an int, so w_poduzece must be numeric apart from surrounding
      // spaces.
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      Vector results = new Vector();
      Vector red = null;
      int i = 0;
      while (rs.next()) {
	 red = new Vector();
	 red.add(rs.getString("opis"));
	 // Status "0", after trimming, means unticked; any other value, such as "1", means ticked.
	 if (rs.getString(5).trim().compareTo("0")==0) {
		red.add(new Boolean(false));
	 } else {
		red.add(new Boolean(true));
	 }
	results.add(red);
       }
        rs.close ();
        stmt_read.close ();
	return results;
      } catch (Exception sqle) {
      sqle.printStackTrace();  
        System.out.println(sqle.getMessage());
	return null;
      }
}

/**
 * Counts the shops of the company between the two shop codes from the form, then builds that many
 * rows. Column 0 holds the row index, columns 1 and 2 the shop code and sifpart, and columns 3 to
 * 13 start at 0.0.
 */
public Object[][] getTrgovine() {
try {

  String sql_count =" select count(*)  "
    +" from ttrgovin t1"
    +" where                t1.poduzece  = ?"
    +" and  t1.siftrg  between ? and ?";

	 PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
        stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
        ResultSet rs1 = stmt_count.executeQuery();
            if (rs1.next()) {
                // An empty count result gives an empty array rather than keeping the old size.
                wbrojac = rs1.getInt(1);
            } else {
                wbrojac = 0;
            }
      rs1.close ();
      stmt_count.close();
  } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println (sqle.getMessage());
  }

// The count is read before the array is sized, because the second query fills rows by position.
Object[][] t_trgovine = new Object[wbrojac][14]; 
    int i = 0;
      for (i=0; i<wbrojac; i++) {
        // Example: with shops 5 and 8 in range, rows 0 and 1 get indices 0 and 1, and the second
        // query then stores 5 and 8 in column 1.
        t_trgovine[i][0] = new Integer(i);
        t_trgovine[i][1] = new Integer(0);
        t_trgovine[i][2] = new Integer(0);
        t_trgovine[i][3] = new Double(0);
        t_trgovine[i][4] = new Double(0);
        t_trgovine[i][5] = new Double(0);
        t_trgovine[i][6] = new Double(0);
        t_trgovine[i][7] = new Double(0);
        t_trgovine[i][8] = new Double(0);
        t_trgovine[i][9] = new Double(0);
        t_trgovine[i][10] = new Double(0);
        t_trgovine[i][11] = new Double(0);
        t_trgovine[i][12] = new Double(0);
        t_trgovine[i][13] = new Double(0);
      }

try {

  // Same filter as the count query, ordered by shop code, so row positions follow ascending
  // siftrg.
  String sql_count =" select  "
    +"    siftrg "
    +" ,    sifpart"
    +" from ttrgovin t1"
    +" where                t1.poduzece  = ?"
    +" and  t1.siftrg  between ? and ?"
    +" order by siftrg asc       ";
	 PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
        stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
        ResultSet rs1 = stmt_count.executeQuery();
      i=0;
        while (rs1.next ()) {
          t_trgovine[i][1]= new Integer (Fun.myGetInt(rs1, "siftrg"));
          t_trgovine[i][2]= new Integer (Fun.myGetInt(rs1, "sifpart"));
	i++;
	}
        rs1.close ();
        stmt_count.close();
  } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println (sqle.getMessage());
  }
return t_trgovine;
}

/**
 * Header labels for the two columns of the option table, in the same order as the values in each
 * data row.
 */
public Vector getRFileStats_names() {
 Vector results = new Vector();
	results.add(Fun.Convert("Opis"));
	results.add(Fun.Convert("Da/Ne"));
 return results;
}
/**
 * Reloads the model's data and header from tchk, then reapplies the 30-pixel row height to every
 * loaded row and clears the message line.
 */
public void pomrefreshR(String p_prg) {
    String [] par =  { "", "", "", "", "", "", ""};
    par[0]  =  w_poduzece;
    par[1]  =  w_nivo;
    par[2]  =  w_skladiste;
    par[3]  =  w_trgovina;
    par[4]  =  w_godina;
    par[5]  =  w_status;
    par[6]  =  w_operater;
      ((MyTableModel)jracun.getModel()).pomrefresh();  
      int i=0;
      int wbr = jracun.getRowCount();
Fun.MyDebug("=??======="+wbr);
      for(i=0;i<wbr;i++){
Fun.MyDebug("=??======="+i);
      jracun.setRowHeight(i,30);
      }

     poruka.setForeground (Color.red);
      poruka.setText (Fun.Convert(""));
 }
/**
 * Always returns true.
 */
private boolean ctrl_all() {
   return true;
}

/*
************************************************************************************************************************
Razred TableModel
*/  
     class MyTableModel extends DefaultTableModel {
        /**
         * Header labels and data rows; data stays null when getRFileStats fails.
         */
        private Vector columnNames;
        private Vector data ;
         /**
          * Reads headers and rows at construction, so the connection must already be open.
          */
         MyTableModel() {
             columnNames = getRFileStats_names();
 			data  =  getRFileStats();
       }
         public int getColumnCount() {
            return columnNames.size();
        }
         /**
          * A null data vector throws inside the try and is reported as zero rows.
          */
         public int getRowCount() {
             try {
                  return data.size();
              } catch (Exception e) {
                return 0;
              }
          }

          public String getColumnName(int col) {
               return (String) columnNames.get(col);
           }

          public Object getValueAt(int row, int col) {
              Vector pom = ((Vector) data.get(row));
              Object pom1 = pom.get(col);
              return pom1;
          }

          /**
           * The column class is taken from the value in row 0, which makes column 1 Boolean and
           * shown as a check box; it needs at least one row.
           */
          public Class getColumnClass(int c) {
              Vector pom = ((Vector) data.get(0));
              Object pom1 =  pom.get(c);
              return  pom1.getClass();
          }

           /**
            * Only the yes/no column is editable; the description column is read-only.
            */
           public boolean isCellEditable(int row, int col) {
             if (col <1)  { 
                 return false;
             } 
             return true;
            }

           /**
            * Writes the new value into the row's Vector in place and notifies listeners for that
            * one cell.
            */
           public void setValueAt(Object value, int row, int col) {
              if (DEBUG) {
                   System.out.println("Setting value at " + row + "," + col
                                       + " to " + value
                                      + " (an instance of "
                                      + value.getClass() + ")");
               }
              Vector pom = ((Vector) data.get(row));
              Object pom1 =  pom.get(col);

               // The element is replaced in the existing row Vector, so the table and later
               // getValueAt calls see the new tick at once.
               pom.setElementAt(value, col);
               data.setElementAt(pom, row);
               fireTableCellUpdated(row, col);

              if (DEBUG) {
                   System.out.println("New value of data:");
                   printDebugData();
              }
          }

          /**
           * Re-reads both headers and rows, then signals that all data changed.
           */
          public void pomrefresh() {
             columnNames = getRFileStats_names();
            data =      getRFileStats();
             fireTableDataChanged();
         }
           private void printDebugData() {
           System.out.println("-----debug data jos ne radi nistaaa--------");
         }
        }



/**
 * Writes each table row's tick back to tchk as status "1" or "0", matching row i with redni i+1.
 * Results of mje_slog are not checked and true is always returned.
 */
public boolean ins_data(JTable jt) {
    int i=0;
        int         wbrojac = jt.getRowCount();
        for (i=0; i<wbrojac; i++) {
	   String pstatus="";
  	boolean strue=false;
  	strue = ((Boolean)jt.getValueAt(i,1)).booleanValue();
  	if(strue) pstatus = "1";
  	else pstatus = "0";
        // Assumes redni values run 1, 2, 3 in the same order as the rows loaded by getRFileStats.
        mje_slog(i+1,pstatus);
        }
	return true;
}


/**
 * Updates the status of one tchk row, found by company, w_prikazan_prg and redni; returns false if
 * preparing or running the update throws.
 */
private boolean mje_slog(int redni, String status) {
    try {
        PreparedStatement stmt =
 con.prepareStatement("update tchk "
	      + " set  status  = ? "
	      + "  where             poduzece  =  ?"
	      + " and program   = ?"
	      + " and redni     =  ?" );
             // Status must be a numeric string; ins_data only passes "1" or "0".
             stmt.setInt(1,Integer.parseInt(status));
             stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
             stmt.setString(3,w_prikazan_prg);
             stmt.setInt(4,redni);

     // The message colour turns green before the update runs, even if the update then fails.
     poruka.setForeground (Color.green.darker());
       stmt.executeUpdate();
       stmt.close ();

	return true;
      } catch (Exception sqle) {
      sqle.printStackTrace();  
        System.out.println(sqle.getMessage());
	return false;
      }

}

/**
 * Re-reads the context and configuration into this instance, opens a fresh connection for it, then
 * creates and shows a second frame built from the same args.
 */
public void main_1 (String[] args) {
    try {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina =args[3];
        w_godina = args[4]; 
        w_status = args[5]; 
        w_operater = args[6];
   
try {
IniXml.IniXml();
}catch(Exception ep){
  ep.printStackTrace();
}

   helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
   dbDriver=IniXml.opcije.get("dbDriver","N/A");
   dbUrl=IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");

try {
String databaseDriverName = dbDriver;
Class.forName(databaseDriverName).newInstance();  
con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
} catch (Exception sqle) {
  sqle.printStackTrace();
System.out.println(sqle.getMessage());
}
      // The new frame loads its own configuration and connection in its constructor; only this
      // frame is made visible here.
      tf = new Mp70p08(args);
      tf.setVisible(true);
   } catch (Exception e) {
        e.printStackTrace();
	System.out.println ("Error in main");
   }

}

/**
 * Entry point: expects the seven context strings described at the constructor.
 */
public static void main (String[] args) {
    try {
      // Constructing this instance already reads the configuration and connects; main_1 then
      // repeats that and opens the visible window.
      Mp70p08 m = new Mp70p08(args);
      m.main_1 (args);


     } catch (Exception e) {
        e.printStackTrace();
	System.out.println ("Error in main");
   }
}
} // class end
