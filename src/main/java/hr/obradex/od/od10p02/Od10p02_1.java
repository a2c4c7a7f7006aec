package hr.obradex.od.od10p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tozpzm_Combo;
import hr.obradex.util.Tradnika_Combo;
import hr.obradex.util.Tvrsat_Combo;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame that holds both the screen and the database connection con, with every query running on
 * the Swing event thread. The write methods ins_sat, upd_sat and brisi_stavku key their row on
 * p_poduzece, w_brobrad, w_sifrad and w_sifvrsat, each parsed as an integer, so those fields must
 * hold numeric text whenever one of them runs.
 */
public class Od10p02_1 extends MyJFrame implements ActionListener
{



// ---------- inicijalizacija varijabli -----------------
//

private NumberFormat cijeli_brojevi;

/**
 * The help button joins this name onto helpDirectory and adds .pdf to get the path of the file it
 * opens.
 */
public String w_prghelp ="Od10p02_1";
public String helpDirectory ="";
public String databaseDirectory ="";
public String sNameOfPdf ="";
public String acrobatpath ="";
public String pdfDirectory ="";
/**
 * These connection settings are filled from IniXml options in the constructor, and each falls back
 * to "N/A" when its key is absent.
 */
public String dbDriver ="";
public String dbUrl ="";
public String dbUser ="";
public String dbPassword ="";
/**
 * Opened once in the constructor. Auto-commit is switched off only around the OK and delete
 * transactions. The window listener added in main_1 closes it.
 */
public Connection con;
/**
 * Copied from args indexes 0 to 6 in the constructor; p_poduzece and p_godina must parse as
 * integers because they are bound as int query parameters.
 */
public String p_poduzece= "0";
public String p_nivo= "0";
public String p_skladiste= "0";
public String p_trgovina= "0";
public String p_godina= "0";
public String p_status= "0";
public String p_operater= "";
public int p_temelj= 0;
public int p_si= 0;
public int p_konto= 0;
public int w_stavka= 0;
/**
 * Column mjezad of the worker's tradniko row, loaded by ctrl_radnik and written into column
 * siforgj by ins_sat and upd_sat, so a worker must have been checked before any save.
 */
public int wmjezad= 0;
public String p_datumk= "";
/**
 * Replaced by the configured pattern. The date fields, the table's date columns and the Str2Date
 * calls in ins_sat, upd_sat and citaj_stavku all use it, so text written with it is read back with
 * the same pattern.
 */
public String dateFormat ="dd/MM/yyyy";
String stdateFormat ="dd.MM.yyyy";   
String in_out = "";
/**
 * Becomes 1 after the first inactive-worker dialog, so the dialog appears at most once for the
 * life of this frame.
 */
private int brojac_msg = 0;	
/**
 * Read through Fun.GetChk in the constructor. The value 1 makes the delete button use the custom
 * confirmation dialog instead of the yes/no dialog. Because the field is static, each new frame
 * overwrites it for all instances.
 */
static int upozorenje = 0;
/**
 * iznosumanjdop and w_sifraumanjdop are loaded by ctrl_radnik from tradniko. A w_sifraumanjdop
 * above 1 enables w_iznosumanjdop, and the w_sifrad listener then sends focus to it.
 */
public double iznosumanjdop=0;
int w_sifraumanjdop = 0;

// poruke u statusnoj liniji
JLabel  poruka;
JSeparator linija, linija1;

public String werrmsg="";

public JFormattedTextField w_poduzece ;
public JFormattedTextField w_nazpod ;
public JFormattedTextField w_brobrad ;
public JFormattedTextField w_nazobr ;
public JFormattedTextField w_sifrad ;
public JFormattedTextField w_sifvrsat ;
public JFormattedTextField w_brsat ;
public JFormattedTextField w_ozpzm ;
public JFormattedTextField w_datumod ;
public JFormattedTextField w_datumdo ;
public JFormattedTextField w_nacinisp ;
public JFormattedTextField w_iznosumanjdop ;
public JFrame frame;
/**
 * Each combo is built around the text field whose value it mirrors.
 */
public Tvrsat_Combo  Cvrsat;
public Tradnika_Combo Cradniko;
public Tozpzm_Combo  Cozpzm;
public Tnacisp_Combo  Cnacinisp;
Od10p02 parent;
Od10p02_1 f1;
private JTable jt;
/**
 * Fixed row count of the table. getFileStats, citaj_broj_stavke and clear_table all loop exactly
 * this many rows.
 */
public int wbrojac=999;
/**
 * Table row that ins_data writes after a save, chosen by citaj_broj_stavke.
 */
public int w_broj_stavke=0;
public int i_ozv=0;
/**
 * brobrad of the run that citaj_broj read.
 */
public int insert_brojobr=0;
/**
 * godobr and mjeobr are the year and month that dodaj_razdoblje builds its dates from. They stay 0
 * when citaj_broj finds no run or finds a closed one.
 */
public int godobr=0;
public int mjeobr=0;
/**
 * Mode flag. 0 means OK inserts, and 1, set by citaj_stavku, means OK updates the existing tradsat
 * row. ins_data resets it to 0 after a successful update, and clear_table resets it too.
 * ctrl_vrsat leaves the payment method alone while it is 1.
 */
public int w_ispravak=0;

/**
 * Kept as a final field because protect_data disables it and the w_datumdo focus listener clicks
 * it.
 */
final JButton wok ;

/**
 * Seven headings. The column indexes 0 to 6 used by every setValueAt and getValueAt call follow
 * this order.
 */
String[] titles = {"Šifra","Naziv vrste sati","Broj sati ","Ozn.PZM ","Od","Do","Način isplate"};





// ----------- konstruktor programa od
public Od10p02_1(String[] args, Od10p02 prnt)  throws ParseException
{

// args must hold at least seven entries (indexes 0 to 6) or an ArrayIndexOutOfBoundsException ends
// construction; index 7 is an optional worker code read further down.
super.setTitle("Unos sati po radniku ");

p_poduzece= args[0] ;
p_nivo= args[1] ;
p_skladiste= args[2] ;
p_trgovina= args[3] ;
p_godina= args[4] ;
p_status= args[5] ;
p_operater= args[6] ;


        // parent is the owner passed to the inactive-worker dialog, and obrisi checks it for null
        // before asking Od10p02 to refresh.
        f1 =this;
        parent = prnt;
 try {
     // A failure to load the settings is only printed; the get calls below then return their
     // defaults.
     IniXml.IniXml();
     } catch (Exception ep) {ep.printStackTrace();}
	helpDirectory =   IniXml.opcije.get("helpDirectory", "N/A") ;
	databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A") ;
	pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A") ;
	acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A") ;
	dbDriver =   IniXml.opcije.get("dbDriver", "N/A") ;
	dbUrl =  IniXml.opcije.get("dbUrl", "N/A") ;
	dbUser =   IniXml.opcije.get("dbUser", "N/A") ;
	dbPassword =   IniXml.opcije.get("dbPassword", "N/A") ;
	// Falls back to dd/MM/yyyy when no dateFormat option is set.
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;

        try
        { String databaseDriverName = dbDriver;
          // Loads the configured driver class before DriverManager looks up the URL. Any failure
          // is only printed and con stays null.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                }
        catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); };



        // Fixed window size; Fun.center then places the frame using that size, so the order
        // matters.
        setSize(800, 620);

        Fun.center(this);

      
    // If either lookup throws, the exception is swallowed, in_out stays "" and upozorenje stays 0,
    // so deletion then asks through the plain yes/no dialog.
    try {in_out = Fun.GetCheck(con,p_poduzece,"Gk23p01_103","PODUZECE");  
          upozorenje = Fun.GetChk(con,p_poduzece,"Od13p01_1",2);
        } catch (Exception e2){ };


//*****************************************************************************
// ----------- Kreiranje polja za unos
//*****************************************************************************

cijeli_brojevi = NumberFormat.getIntegerInstance();
// Turns off grouping in the integer format.
cijeli_brojevi.setGroupingUsed(false);
// Code fields use integer-only patterns. f_brsat groups thousands and keeps two decimals, and it
// is shared by the hours field and the reduction-amount field.
DecimalFormat f_poduzece = new DecimalFormat("###0");
MaskFormatter f_nazpod = new MaskFormatter("****************************************");
DecimalFormat f_brobrad = new DecimalFormat("#####0");
DecimalFormat f_sifrad = new DecimalFormat("###0");
DecimalFormat f_sifvrsat = new DecimalFormat("##0");
DecimalFormat f_brsat = new DecimalFormat(",###,##0.00");
DecimalFormat f_ozpzm = new DecimalFormat("#0");
DecimalFormat f_nacinisp = new DecimalFormat("#0");



w_poduzece =new JFormattedTextField(f_poduzece);

  w_nazpod =new JFormattedTextField(f_nazpod);

  w_brobrad =new JFormattedTextField(f_brobrad);

  // Reuses the mask formatter already installed in w_nazpod.
  w_nazobr =new JFormattedTextField(f_nazpod);

  w_sifrad =new JFormattedTextField(f_sifrad);

  w_sifvrsat =new JFormattedTextField(f_sifvrsat);

  w_brsat = new JFormattedTextField(f_brsat);

  w_ozpzm =new JFormattedTextField(f_ozpzm);

// Both date fields parse and show text with the configured dateFormat, so what the user types must
// follow that pattern.
w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

  w_nacinisp =new JFormattedTextField(f_nacinisp);

  w_iznosumanjdop = new JFormattedTextField(f_brsat);
        
        // Throws NumberFormatException, ending construction, when args[0] is not an integer.
        w_poduzece.setValue(new Integer(p_poduzece));
    w_nazpod.setValue(new String(""));
    w_brobrad.setValue(new Integer(0));
    w_nazobr.setValue(new String(""));
    w_sifrad.setValue(new Integer(0));
    w_sifvrsat.setValue(new Integer(0));
    w_brsat.setValue(new Double(0.0));
    // Default ozpzm 3 and nacinisp 1. The cancel button, ins_data and obrisi restore the same
    // pair, so they should be changed together.
    w_ozpzm.setValue(new Integer(3));
    w_nacinisp.setValue(new Integer(1));
    w_iznosumanjdop.setValue(new Double(0.0));
        
        // Stays disabled until ctrl_radnik finds a worker whose umanjdop is above 1.
        w_iznosumanjdop.setEnabled(false);



Cvrsat= new Tvrsat_Combo(w_sifvrsat,35,p_poduzece);
Cradniko= new Tradnika_Combo(w_sifrad,35,p_poduzece);
Cozpzm= new Tozpzm_Combo(w_ozpzm,10,Fun.Str2Int(p_poduzece));
// Right after this the payment combo's index is set to 1, so the list matches the value 1 just
// placed in w_nacinisp.
Cnacinisp= new Tnacisp_Combo(w_nacinisp,10);
((JComboBox)(Cnacinisp.getComponent(0))).setSelectedIndex(1);
        
        
// ---------------- Kreiranje labela ---------------
JLabel l_poduzece=new JLabel(Fun.Convert("Poduzeće"));
JLabel l_nazpod =new JLabel(Fun.Convert(""));
JLabel l_brobrad=new JLabel(Fun.Convert("Broj obrade"));
JLabel l_sifrad=new JLabel(Fun.Convert("Radnik"));
JLabel l_sifvrsat=new JLabel(Fun.Convert("Vrsta sati"));
JLabel l_brsat =new JLabel(Fun.Convert("Broj sati"));
JLabel l_ozpzm =new JLabel("Oznaka PZM");
JLabel l_datumod=new JLabel("Razdoblje od");
JLabel l_datumdo=new JLabel("do");
JLabel l_nacinisp=new JLabel("Način isplate");
JLabel l_iznosumanjdop=new JLabel(Fun.Convert("Iznos umanjenja doprinosa zbog rada kod više poslodavaca"));


// ------------- vezanje labela za unos --------------------

l_poduzece.setLabelFor(w_poduzece);
l_nazpod.setLabelFor(w_poduzece);
l_brobrad.setLabelFor(w_poduzece);
l_sifrad.setLabelFor(w_poduzece);
l_sifvrsat.setLabelFor(w_poduzece);
l_brsat.setLabelFor(w_poduzece);
l_ozpzm.setLabelFor(w_ozpzm);
l_datumod.setLabelFor(w_datumod);
l_datumdo.setLabelFor(w_datumdo);
l_nacinisp.setLabelFor(w_nacinisp);
l_iznosumanjdop.setLabelFor(w_iznosumanjdop);


 // ------------ Tooltip teksti za labele
l_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
l_nazpod.setToolTipText(Fun.Convert(""));
l_brobrad.setToolTipText(Fun.Convert("Broj obrade"));

 // ------------ Tooltip teksti za unos
w_sifrad.setToolTipText(Fun.Convert("Radnik"));
w_sifvrsat.setToolTipText(Fun.Convert("Vrsta sati"));
w_brsat.setToolTipText(Fun.Convert("Broj sati"));
w_ozpzm.setToolTipText("Oznaka prvog/zadnjeg mjeseca u osiguranju po istoj osnovi"); 
w_datumod.setToolTipText("Početak razdoblja obračuna");
w_datumdo.setToolTipText("Završetak razdoblja obračuna");
w_nacinisp.setToolTipText("Oznaka načina isplate");
w_iznosumanjdop.setToolTipText(Fun.Convert("Fiksni iznos umanjenja doprinosa zbog rada kod više poslodavaca"));
        
   // ----------------- početno punjenje šifre poduzeća  ---------------     
w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));

   try     {
    // Optional worker code in args[7]. If it is missing or not numeric the exception is swallowed
    // and w_sifrad keeps 0.
    w_sifrad.setValue(new Integer(Integer.parseInt(args[7])));
        } catch(Exception e2){ };


// Company, company name, brobrad and run name come from the session and from the database, so the
// user cannot edit them.
w_poduzece.setEditable(false);
w_nazpod.setEditable(false);
w_brobrad.setEditable(false);
w_nazobr.setEditable(false);

w_poduzece.setColumns(2);
w_nazpod.setColumns(20);
w_brobrad.setColumns(4);
w_sifrad.setColumns(3);
w_sifvrsat.setColumns(2);
w_brsat.setColumns(5);
w_ozpzm.setColumns(2);
w_nacinisp.setColumns(2);
w_datumod.setColumns(8);
w_datumdo.setColumns(8);
w_iznosumanjdop.setColumns(5);
        
// ----------- Labela za ispravke - poruke --------------------------
// ----------- vrsta poruke u zavisnosti od boje ---------------

poruka= new JLabel(" ");
poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.green.darker());

// ------------ Horizontalne linije --------------
linija =  new JSeparator();
linija1=  new JSeparator();


// ---------------- dodavanje akcija na komponente ------------------------

w_poduzece.addFocusListener(new FocusAdapter() {public void focusGained(FocusEvent e) {w_sifrad.requestFocus();}});

// Runs when the worker field gains focus and its text parses to a positive number. With a
// prefilled code of 12 whose tradniko row has umanjdop 2, ctrl_radnik passes and focus moves to
// the reduction amount; with umanjdop 0 or 1 it moves to w_sifvrsat; if the check fails, focus
// returns to w_sifrad. Text that does not parse as an integer throws inside the listener.
w_sifrad.addFocusListener(new FocusAdapter() {public void focusGained(FocusEvent e) { 
if  (Integer.parseInt(w_sifrad.getText()) >0) 	
            if (ctrl_radnik())		
		{
                    if (w_sifraumanjdop>1) w_iznosumanjdop.requestFocus(); 
                    else w_sifvrsat.requestFocus();
 		} else w_sifrad.requestFocus(); 									
																		}});

// Each time the hours-type field gains focus, the worker is checked again and the table is
// refilled from tradsat. Focus stays here on success and goes back to w_sifrad on failure.
w_sifvrsat.addFocusListener(new FocusAdapter() {public void focusGained(FocusEvent e) 
														{ 
														if (ctrl_radnik())		
															{	
						                       					w_sifvrsat.requestFocus();
							  		       					} else w_sifrad.requestFocus(); 									
																		}});
// Gaining focus on the hours field fills in the payment method from tvrsat and then the date
// range, so both already hold defaults when the user reaches them.
w_brsat.addFocusListener(new FocusAdapter() {public void focusGained(FocusEvent e) 
														{ 
		 			 							ctrl_vrsat();
		 										dodaj_razdoblje(); 
                   							}});


// Starts with wbrojac blank rows; later code only overwrites cells and never adds or removes rows.
Object[][] stats = getFileStats();

// create the table
jt = new JTable(stats,titles){
      // Cells cannot be edited in place; all changes go through the entry fields and the buttons.
      public boolean isCellEditable(int rowIndex,int mColIndex){
   			return false;
	 	}
	};

// Auto-resize is off, so the preferred widths below are kept and the scroll pane shows a
// horizontal bar when the columns are wider than the view.
jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

jt.setSelectionBackground(new Color(221,255,242));
jt.setRowSelectionAllowed(false);           // kad je true ne oznacava celiju
jt.setColumnSelectionAllowed(false);        // kad je true ne oznacava celiju
jt.setCellSelectionEnabled(true);           //kada je false oznacava cijeli red

// set font and header
Font pomfont = new Font("Dialog", Font.BOLD, 15);
jt.getTableHeader().setFont(pomfont);

MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
// Installs the same multi-line header renderer on each column.
Enumeration enum1 = jt.getColumnModel().getColumns();
while (enum1.hasMoreElements()) {
  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
}

// set column width
jt.getColumnModel().getColumn(0).setPreferredWidth(100);
jt.getColumnModel().getColumn(1).setPreferredWidth(370);
jt.getColumnModel().getColumn(2).setPreferredWidth(100);
jt.getColumnModel().getColumn(3).setPreferredWidth(60);
jt.getColumnModel().getColumn(4).setPreferredWidth(80);
jt.getColumnModel().getColumn(5).setPreferredWidth(80);
jt.getColumnModel().getColumn(6).setPreferredWidth(120);

// Codes, hours and numeric markers are right-aligned, and the two date columns are centred.
DefaultTableCellRenderer right = new DefaultTableCellRenderer();
right.setHorizontalAlignment( JLabel.RIGHT );

DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
centar.setHorizontalAlignment( JLabel.CENTER );

TableColumn c0 = jt.getColumnModel().getColumn(0);
c0.setCellRenderer( right );

TableColumn c2 = jt.getColumnModel().getColumn(2);
c2.setCellRenderer( right ); 
  
TableColumn c3 = jt.getColumnModel().getColumn(3);
c3.setCellRenderer( right ); 

TableColumn c4 = jt.getColumnModel().getColumn(4);
c4.setCellRenderer( centar ); 

TableColumn c5 = jt.getColumnModel().getColumn(5);
c5.setCellRenderer( centar ); 

TableColumn c6 = jt.getColumnModel().getColumn(6);
c6.setCellRenderer( right ); 


JScrollPane jsp = new JScrollPane(jt);


// The form layout below places every component in this panel by the name it is added under.
JPanel textControlsPane = new JPanel(); 
wok = new JButton("OK");
JButton wispravak = new JButton("Ispravak");
JButton wbrisanje = new JButton("Brisanje");
JButton wstavka = new JButton("Stavka");
JButton wstampa = new JButton("Štampa");
JButton wcancel = new JButton(Fun.Convert("Clear"));
JButton whelp = new JButton(Fun.Convert("Pomo}"));

wok.setMnemonic(KeyEvent.VK_O);
wispravak.setMnemonic(KeyEvent.VK_I);
wbrisanje.setMnemonic(KeyEvent.VK_B);
wstampa.setMnemonic(KeyEvent.VK_P);
wcancel.setMnemonic(KeyEvent.VK_C);
whelp.setMnemonic(KeyEvent.VK_H);


// ------------------- Akcije programa ----------------------
wok.addActionListener(new ActionListener() {
          // Clears the status line, then saves only when ctrl_all passes; ctrl_all writes its own
          // red message when it fails.
          public void actionPerformed(ActionEvent e)   { 
              poruka.setText(" ");

  
		  if (ctrl_all()) 
		  {
	                 	poruka.setText(" ");
                                try {
                                      // Auto-commit is off, so the tradsat change and the tradniko
                                      // reduction update made inside ins_data are committed
                                      // together by the commit below.
                                      con.setAutoCommit(false);
      		                      if (!ins_data())
		                      // ako je vraceno da nije dobro 
		                      {
                                      // A false return from ins_data becomes an exception, so the
                                      // catch block rolls the transaction back and shows the error
                                      // dialog.
                                      throw new Exception(" Greska kod dodavanja  !!");
     
		                      }
                                     con.commit();
                                  } 
                                  catch (Exception sqle) 
                                  {
                                      try {
                                          con.rollback();
                                          con.setAutoCommit(true);	
                                          System.out.println("rollback");
                                          Fun.ErrDialog(null,sqle.getLocalizedMessage());}
                                     catch (Exception e1) {};	
                                  }
                                  // Auto-commit is switched back on in both the success and the
                                  // failure path, so later statements outside a transaction commit
                                  // right away.
                                  try {con.setAutoCommit(true);}catch (Exception e1) {};



		 }		


}});


wispravak.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)   { 
              poruka.setText(" ");

            // Takes the row of the selected cell. With no selection this is -1 and only a red hint
            // is shown.
            int yk = jt.getSelectedRow();
            try {
              if (yk>-1)
              { 
                // Fills the fields from that row and switches to edit mode. An empty row fails to
                // parse and leaves the mode unchanged.
                citaj_stavku(yk); 
              }
              else  
                    {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                    }  
            } 
            catch (Exception ep) { ep.printStackTrace();}
                   

		

}});







wbrisanje.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)   { 
              poruka.setText(" ");
                try {
					// An hours-type code of 0 means no entry has been chosen, so nothing is
					// deleted.
					if  (Integer.parseInt(w_sifvrsat.getText().trim()) ==0) 
					{
						 poruka.setForeground(Color.red);
	                     poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
					} else 
					{     
	// With upozorenje 1 the custom red confirmation dialog is used; otherwise the yes/no dialog is
	// used. In both cases obrisi runs only when the dialog call returns true.
	if (upozorenje == 1) 
	{		
        if (Fun.CustomPotvrdaDialog(poruka,frame,"<html><font color=\"red\">OBAVEZNO NAKON BRISANJA SATI PROPUSTITE PONIŠTENJE OBRADE ZA REGOS !!!</font></html>","Brisanje sati za radnika"))
	   		        obrisi();
        } else if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ? - OBAVEZNO NAKON OVOGA PROPUSTITE PONIŠTENJE OBRADE ZA REGOS !!! ")))
	   		      obrisi();
	   	}	
            } 
            catch (Exception ep) { ep.printStackTrace();}
}});




wstavka.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)   { 
              poruka.setText(" ");

	// Runs only while the company field is read-only, which the constructor sets; otherwise the
	// status line shows a hint.
	if (!w_poduzece.isEditable())	
	{	

		String []  par = {"","","","","","","","","" };
		par[0]=p_poduzece;
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]= "Od10p02_3";

		try {par[6]=p_operater;
		par[7]= "0" ;
		par[8]= "";

	
     		poruka.setForeground(Color.red);
     		poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) { ep.printStackTrace();}
		poruka.setText(" ");
                               


	} else { poruka.setText(" Prije ispravka bilo bi poželjno unijeti sate ! ");
               }                 


}});





wstampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) {


		String []  par = {"","","","","","","","","","","","","" };
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                par[6]= "Od10p02_2";

                try {par[6]=p_operater;
					par[7]= "4" ;
					par[8]= "1";


        		poruka.setForeground(Color.green.darker());
        		poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) { ep.printStackTrace();}



}});


              
    
    

wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)   { 
        // Clear resets the entry fields to the same defaults as the constructor, empties the
        // table, and makes the worker code editable again so another worker can be chosen.
        w_sifrad.setValue(new Integer(0));
        w_sifvrsat.setValue(new Integer(0));
        w_brsat.setValue(new Double(0.0));
        w_ozpzm.setValue(new Integer(3));
        w_nacinisp.setValue(new Integer(1));
        ((JComboBox)(Cnacinisp.getComponent(0))).setSelectedIndex(1);
	// clear_table also resets w_ispravak and w_broj_stavke, so clearing the form always leaves
	// edit mode.
	clear_table(); 
          w_sifrad.setEditable(true); 
	w_sifrad.requestFocus();
                   
                  }});


     whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A)   { 
                // Opens the help PDF through Fun.run. A failure is only printed.
                String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
 			try {  Fun.run(ppp); } catch (Exception e)
 			     { e.printStackTrace(); }

 

          }});


// ---------------- po izlasku iz zavrsnog datuma potvrdi unos -----------------

w_datumdo.addFocusListener(new FocusAdapter() { 
					public void focusLost(FocusEvent e) 
			 		{ 
						// The typed text is committed first so that getValue in ctrl_all sees the
						// new date and not the previous value. A parse error is printed and the
						// old value is kept.
						try {w_datumdo.commitEdit(); } catch (ParseException e1) {e1.printStackTrace();}
        					// Leaving the end-date field presses OK, so tabbing out of the last
        					// field saves the entry.
        					wok.doClick(); 
                  			}	});




// GridLayout stretches the status label across a fixed-height strip.
JPanel por =new JPanel();
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension(590,20)); 


 // When no tpoduzece row exists for the company and year, GetNazpod throws, and the red message
 // replaces the name.
 try {w_nazpod.setValue(new String(GetNazpod(p_poduzece,p_godina)));}
        catch (Exception sqle)
        {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));

        }

// Reads the current run before the layout is built. If the run is missing or closed, protect_data
// has already locked the fields and OK when the window first appears.
citaj_broj();






// Each rule attaches an edge or centre of a named component to another component or to the form,
// with an offset. The names must match those used in the add calls below, and the entry fields all
// line up on w_brobrad.left.
String[] constraints = {
        "l_poduzece.top=form.top+15",
        "l_poduzece.left=linija.left",

        "w_poduzece.top=l_poduzece.top",
        "w_poduzece.left=w_brobrad.left",

        "w_nazpod.top=l_poduzece.top",
        "w_nazpod.left=w_poduzece.right+50",

        "l_brobrad.top=l_poduzece.bottom+15",
        "l_brobrad.left=linija.left",

        "w_brobrad.top=l_brobrad.top",
        "w_brobrad.left=l_brobrad.right+20",

        "w_nazobr.top=l_brobrad.top",
        "w_nazobr.left=w_nazpod.left",

        "l_sifrad.top=l_brobrad.bottom+15",
        "l_sifrad.left=linija.left",

        "w_sifrad.top=l_sifrad.top",
        "w_sifrad.left=w_brobrad.left",

        "Cradniko.top=l_sifrad.top",
        "Cradniko.left=w_nazpod.left",

        "l_iznosumanjdop.top=l_sifrad.bottom+15",
        "l_iznosumanjdop.left=linija.left",

        "w_iznosumanjdop.top=l_iznosumanjdop.top",
        "w_iznosumanjdop.left=l_iznosumanjdop.right+20",


        "linija.top=l_iznosumanjdop.bottom+10",
        "linija.left=form.left+20",

 	"linija.right=form.right-20",
        
        "l_sifvrsat.top=linija.bottom+15",
        "l_sifvrsat.left=linija.left",

        "w_sifvrsat.top=l_sifvrsat.top",
        "w_sifvrsat.left=w_brobrad.left",

        "Cvrsat.top=l_sifvrsat.top",
        "Cvrsat.left=w_nazpod.left",


        "l_brsat.top=l_sifvrsat.bottom+15",
        "l_brsat.left=linija.left",

        "w_brsat.top=l_brsat.top",
        "w_brsat.left=w_brobrad.left",


        "l_ozpzm.top=l_brsat.bottom+15",
        "l_ozpzm.left=linija.left",

        "w_ozpzm.top=l_ozpzm.top",
        "w_ozpzm.left=w_brobrad.left",

        "Cozpzm.vcenter=l_ozpzm.vcenter",
        "Cozpzm.left=w_ozpzm.right+8",
        "Cozpzm.right=linija.right",

        "l_nacinisp.top=l_ozpzm.bottom+15",
        "l_nacinisp.left=linija.left",

        "w_nacinisp.top=l_nacinisp.top",
        "w_nacinisp.left=w_brobrad.left",

        "Cnacinisp.vcenter=l_nacinisp.vcenter",
        "Cnacinisp.left=w_nacinisp.right+8",
        "Cnacinisp.right=linija.right",

        "l_datumod.top=l_nacinisp.bottom+15",
        "l_datumod.left=linija.left",

        "w_datumod.top=l_datumod.top",
        "w_datumod.left=w_brobrad.left",

        "l_datumdo.top=l_datumod.top",
        "l_datumdo.left=w_datumod.right+20",

        "w_datumdo.top=l_datumdo.top",
        "w_datumdo.left=l_datumdo.right+8",



       "jsp.top=l_datumod.bottom+20",
        "jsp.left=form.left",
        "jsp.right=form.right",
        "jsp.bottom=por.top-10",
  	

        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",

// ------------------------------------------
        "wok.bottom=form.bottom-8",
        "wok.right=wispravak.left-4",

        "wispravak.bottom=form.bottom-8",
        "wispravak.top=wok.top",
        "wispravak.right=wbrisanje.left-4",
 
        "wbrisanje.bottom=form.bottom-8",
        "wbrisanje.top=wok.top",
        "wbrisanje.right=form.hcenter", 

        
        "wstampa.bottom=form.bottom-8",
        "wstampa.top=wbrisanje.top",        
        "wstampa.left=wbrisanje.right+4", 

        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.left=wstampa.right+4",


        "whelp.bottom=wcancel.bottom",
        "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4"




        };




        // The constraint strings are handed to XmFormLayout, which positions the panel's children
        // by name.
        XmFormLayout mfm =
                     new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);

	textControlsPane.setPreferredSize(new Dimension(300, 320));



// Every component is added under the name that the constraint strings use; a name left out or
// misspelled leaves that component without its attachments.
textControlsPane.add("l_poduzece",l_poduzece);
textControlsPane.add("w_poduzece",w_poduzece);
textControlsPane.add("w_nazpod",w_nazpod);
textControlsPane.add("l_brobrad",l_brobrad);
textControlsPane.add("w_brobrad",w_brobrad);
textControlsPane.add("w_nazobr",w_nazobr);
textControlsPane.add("l_sifrad",l_sifrad);
textControlsPane.add("w_sifrad",w_sifrad);
textControlsPane.add("l_sifvrsat",l_sifvrsat);
textControlsPane.add("w_sifvrsat",w_sifvrsat);
textControlsPane.add("Cvrsat",Cvrsat);
textControlsPane.add("l_brsat",l_brsat);
textControlsPane.add("w_brsat",w_brsat);
textControlsPane.add("Cradniko",Cradniko);
textControlsPane.add("l_ozpzm",l_ozpzm);
textControlsPane.add("w_ozpzm",w_ozpzm);
textControlsPane.add("Cozpzm",Cozpzm);
textControlsPane.add("l_nacinisp",l_nacinisp);
textControlsPane.add("w_nacinisp",w_nacinisp);
textControlsPane.add("Cnacinisp",Cnacinisp);
textControlsPane.add("l_datumod",l_datumod);
textControlsPane.add("w_datumod",w_datumod);
textControlsPane.add("l_datumdo",l_datumdo);
textControlsPane.add("w_datumdo",w_datumdo);
textControlsPane.add("l_iznosumanjdop",l_iznosumanjdop);
textControlsPane.add("w_iznosumanjdop",w_iznosumanjdop);





textControlsPane.add("linija",linija);

textControlsPane.add("jsp",jsp);

textControlsPane.add("por",por);
textControlsPane.add("wcancel",wcancel);
textControlsPane.add("whelp",whelp);
textControlsPane.add("wok",wok);
textControlsPane.add("wstampa",wstampa);
textControlsPane.add("wispravak",wispravak);
textControlsPane.add("wbrisanje",wbrisanje);







// The panel with the form becomes the whole window content.
setContentPane(textControlsPane);

// citaj_podatke does nothing and returns true.
citaj_podatke();


   }




                // ---------- Privatne funkcije ----------



        public void actionPerformed(ActionEvent e) {}


/**
 * Makes every entry field read-only and disables OK. It is called when citaj_broj finds no run or
 * a closed run. Nothing shown here undoes it, so the lock holds for the life of the frame.
 */
private boolean protect_data()
{


    w_poduzece.setEditable(false);
    w_nazpod.setEditable(false);
    w_brobrad.setEditable(false);
    w_sifrad.setEditable(false);
    w_sifvrsat.setEditable(false);
    w_brsat.setEditable(false);
    w_ozpzm.setEditable(false);
    w_nacinisp.setEditable(false);
    w_datumod.setEditable(false);
    w_datumdo.setEditable(false);
    w_iznosumanjdop.setEditable(false);

    // Disabling OK also stops the save triggered when focus leaves w_datumdo, because doClick does
    // nothing on a disabled button.
    wok.setEnabled(false);


return true;
}






/**
 * Checks the form before a save, in order: non-zero worker and hours-type codes, both present in
 * tradniko and tvrsat for the company, start date not after end date, ozpzm at most 5 and nacinisp
 * at most 7. At the first failure it writes a red message, focuses the field concerned and returns
 * false. A query error also returns false.
 */
private boolean ctrl_all()
{
String sql;
PreparedStatement stmt_read ;
ResultSet rs ;


                // The trimmed text must parse as an integer; otherwise NumberFormatException
                // leaves this method.
                if (Integer.parseInt(w_sifrad.getText().trim()) == 0 ) 
		{
                    w_sifrad.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unos radnika je obavezan ! "));
                    return false;
                }

                if (Integer.parseInt(w_sifvrsat.getText().trim()) == 0 ) 
		{
                    w_sifvrsat.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unos sati je obavezan ! "));
                    return false;
                }




		// ----------------------- kontrole ---------------------------- 

		//------------------- kontrola sifre radnika u TRADNIKO ---------

                try
                {
                // Only whether a row exists matters here, so the columns are not read.
                sql = "select * from tradniko where "+
                                "       poduzece = ? "+
                                " and  sifrad   = ? ";

                
                  stmt_read =  con.prepareStatement(sql);
                  stmt_read.setInt(1,Integer.parseInt(p_poduzece));
                  stmt_read.setInt(2,Integer.parseInt(w_sifrad.getText().trim()));
                  rs =stmt_read.executeQuery();

                  if (rs.next())
			  { 	
			  } else
                         {
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("Radnik ne postoji !! "));
                              w_sifrad.requestFocus();
                              // Each failure branch closes the statement before returning, just as
                              // the success path does below.
                              stmt_read.close();
                              return false;
                          } 

                      stmt_read.close();
                     }
                catch (Exception sqle) 
			{
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                           return false; 
                        }

		//-------------------- kontrola sifre vrste sati u TVRSAT -------------
                try
                {
                sql = "select * from tvrsat where "+
                                "       poduzece = ? "+
                                " and  sifvrsat = ? ";

                
                  stmt_read =  con.prepareStatement(sql);
                  stmt_read.setInt(1,Integer.parseInt(p_poduzece));
                  stmt_read.setInt(2,Integer.parseInt(w_sifvrsat.getText().trim()));
                  rs =stmt_read.executeQuery();

                  if (rs.next())
			  { 	
			  } else
                         {
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("Vrsta sati ne postoji !! "));
                              w_sifvrsat.requestFocus();
                              stmt_read.close();
                              return false;
                          } 


                      stmt_read.close();
                     }
                catch (Exception sqle) 
			{
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                           return false; 
                        }

		// ---------------------------------------------
		// ------------ konrola datuma ------------------
		// ---------------------------------------------
	Date dod=(Date)w_datumod.getValue();
	Date ddo=(Date)w_datumdo.getValue();


	GregorianCalendar gc= new GregorianCalendar();
	gc.setTime(dod);

	int imod = gc.get(gc.YEAR);
	imod = 1 + gc.get(gc.MONTH);

	gc.setTime(ddo);
	int imdo = 1 + gc.get(gc.MONTH);


		// Both dates are turned into yyyyMMdd text, where string order matches date order. For
		// example, 20240131 compared with 20240201 gives a negative result, so an end date before
		// the start date is rejected; equal dates pass.
		if (Fun.FormatDate(ddo,"yyyyMMdd").compareTo(Fun.FormatDate(dod,"yyyyMMdd"))<0)
				{					 
                                   poruka.setForeground(Color.red);
                                   poruka.setText("Početni datum mora biti manji od završnog !");
                                   w_datumod.requestFocus();
                                   return false;

				}

//// ---------------- kontrola je li oznaka mjeseca između 0 i 5
	if(Integer.parseInt(w_ozpzm.getText().trim()) >5) 
	{	
            // Only the upper bound is tested, so any value up to 5 passes.
            w_ozpzm.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ne postojeća oznaka , dozvoljene vrijednosi su od 0 do 5 "));
            return false;
	}

	// In the same way, any nacinisp value up to 7 passes.
	if(Integer.parseInt(w_nacinisp.getText().trim()) >7) 
	{	
            w_nacinisp.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ne postojeća šifra , dozvoljene vrijednosi su od 0 do 7 "));
            return false;
	}


		
return true;

}



   
/**
 * Copies the default nacinisp of the chosen hours type from tvrsat into w_nacinisp and its combo.
 * The combo index is set to the code itself, so the code and the list position must agree. A query
 * error is only printed.
 */
public void ctrl_vrsat()
{
int nac=0;
String sql;
PreparedStatement stmt_read ;
ResultSet rs ;


            try
                {
                sql = "select nacinisp from tvrsat where "+
                                "       poduzece = ? "+
                                " and  sifvrsat = ? ";

                 stmt_read =  con.prepareStatement(sql);
                  stmt_read.setInt(1,Integer.parseInt(p_poduzece));
                  stmt_read.setInt(2,Integer.parseInt(w_sifvrsat.getText().trim()));
                  rs =stmt_read.executeQuery();

                  // Skipped in edit mode, so the payment method loaded from the table row by
                  // citaj_stavku is not overwritten.
                  if (rs.next() && w_ispravak ==0)
			  { 
                           nac = Fun.myGetInt(rs,"nacinisp");
                           w_nacinisp.setValue(new Integer(nac));
                           ((JComboBox)(Cnacinisp.getComponent(0))).setSelectedIndex(nac);
			  }
                     // The result set and the statement are closed whether or not a row was found.
                     rs.close();
                     stmt_read.close();
                     }
                catch (Exception sqle) 
			{
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                        }



}



/**
 * Checks that the worker code is non-zero and exists in tradniko. It loads wmjezad and the
 * reduction settings, then writes the worker's tradsat rows for the current brobrad into the table
 * from row 0 and blanks the row after the last one. It returns false on a failed check or a query
 * error, and these are also the outcomes the focus listeners act on.
 */
private boolean ctrl_radnik()
{
String sql;
PreparedStatement stmt_read ;
ResultSet rs ;
int status_radnika=0;

                // Returns at once for code 0, before any query runs.
                if (Integer.parseInt(w_sifrad.getText().trim()) == 0 ) 
		{
                    w_sifrad.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unos radnika je obavezan ! "));
                    return false;
                }
		// ----------------------- kontrole ---------------------------- 

		//------------------- kontrola sifre radnika u TRADNIKO ---------

                try
                {
                sql = "select * from tradniko where "+
                                "       poduzece = ? "+
                                " and  sifrad   = ? ";

                
                  stmt_read =  con.prepareStatement(sql);
                  stmt_read.setInt(1,Integer.parseInt(p_poduzece));
                  stmt_read.setInt(2,Integer.parseInt(w_sifrad.getText().trim()));
                  rs =stmt_read.executeQuery();

                  if (rs.next())
			  { 	
		           // statusr 0 triggers the inactive-worker dialog, and only while brojac_msg is
		           // still 0.
		           status_radnika = Fun.myGetInt(rs,"statusr");
                                    if (brojac_msg == 0 && status_radnika == 0) {brojac_msg++;Fun.MsgDialog(parent,"Ovaj radnik označen je kao neaktivan");} 
                                    // Kept in fields for ins_sat and upd_sat, which need them
                                    // later in the same save.
                                    wmjezad = rs.getInt("mjezad");
                                    iznosumanjdop = rs.getDouble("iznosumanjdop");
                                    w_sifraumanjdop = rs.getInt("umanjdop");
				
		// The reduction field shows the worker's stored amount and is enabled only for umanjdop
		// above 1.
		w_iznosumanjdop.setEnabled(false);
		w_iznosumanjdop.setValue(iznosumanjdop);
		if (w_sifraumanjdop>1)
		{
                    w_iznosumanjdop.setEnabled(true);
                    w_iznosumanjdop.setValue(iznosumanjdop);
		} 
			  } else
                         {
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("Radnik ne postoji !! "));
                              w_sifrad.requestFocus();
                              stmt_read.close();
                              return false;
                          } 


                      stmt_read.close();
                     }
                catch (Exception sqle) 
			{
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                           return false; 
                        }

//------------------------------------------------------------------------
// ----------------- da ispise dosadasnje stavke za radnika ili prazno
               try
                {
                // Joins each tradsat row with its tvrsat entry to get the name shown in column 1.
                // Rows whose hours type is missing from tvrsat for the company are left out.
                sql = " select          t1.sifrad ,    t1.sifvrsat ,    "+
                      " t1.brsat ,     t1.datumod ,     t1.datumdo ,     "+
                      " t1.ozpzm   ,     t1.nacinisp,    "+
                      " t2.nazsat      " +
                      " from tradsat t1, tvrsat t2 "+
                      " where         t1.poduzece =  ? "+
                      "  AND   t1.brobrad  =  ? "+
                      "  AND   t1.sifrad   =  ? "+ 
                      "  and   t2.poduzece =  ? "+
                      "  and   t2.sifvrsat =  t1.sifvrsat";
    
                  stmt_read =  con.prepareStatement(sql);
                  stmt_read.setInt(1,Integer.parseInt(p_poduzece));
                  stmt_read.setInt(2,Integer.parseInt(w_brobrad.getText().trim()));
                  stmt_read.setInt(3,Integer.parseInt(w_sifrad.getText().trim()));
                  stmt_read.setInt(4,Integer.parseInt(p_poduzece));
                  rs =stmt_read.executeQuery();
                  // Rows are written from index 0 upward. Rows below the blank one keep whatever
                  // they held before; obrisi clears the table before calling this method.
                  int brojac=0;


      //  while cursor , ako je nasao ispuni tabelu ako ne prazno
		while(rs.next())
		{
		// sifvrsat and brsat are stored as the strings the driver returns, while columns 3 and 6
		// hold Integer objects.
		jt.setValueAt(rs.getString("sifvrsat"),brojac,0);
		jt.setValueAt(rs.getString("nazsat"),brojac,1);
		jt.setValueAt(rs.getString("brsat"),brojac,2);
		jt.setValueAt(new Integer(Fun.myGetInt(rs,"ozpzm")),brojac,3);
                // Dates are shown with dateFormat, the same pattern citaj_stavku later parses them
                // with.
                jt.setValueAt(Fun.FormatDate(Fun.myGetDate(rs,"datumod"),dateFormat),brojac,4);
                jt.setValueAt(Fun.FormatDate(Fun.myGetDate(rs,"datumdo"),dateFormat),brojac,5);
		jt.setValueAt(new Integer(Fun.myGetInt(rs,"nacinisp")),brojac,6);
		brojac++;
		}
		
		stmt_read.close();


		        // The row after the last entry is blanked, so citaj_broj_stavke finds it as the
		        // first free row.
		        jt.setValueAt("",brojac,0);
		        jt.setValueAt("",brojac,1);
		        jt.setValueAt(new Double(0.0) ,brojac,2);
		        jt.setValueAt(new Integer(0),brojac,3);
                        jt.setValueAt("",brojac,4);
                        jt.setValueAt("",brojac,5);
		        jt.setValueAt(new Integer(0),brojac,6);



// ------------------- provjera uspjesno prošla  -------------------
return true;

} catch (Exception sqle) 
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false; 
	}


}


/**
 * Inserts or updates the tradsat row for the four key fields, then writes the code and hours into
 * table row w_broj_stavke and resets the hours fields. A new key with w_ispravak 0 is inserted. An
 * existing key is updated only when w_ispravak is 1 and is otherwise refused. A missing key in
 * edit mode only shows a message, and the method still goes on to write the table row and return
 * true.
 */
private boolean ins_data()
    {


        try
        {

            w_broj_stavke=0;
            // Picks the target row before the lookup, while w_ispravak still tells it whether to
            // look for the row being edited.
            citaj_broj_stavke();


            // Looks for an entry with the same company, brobrad, worker and hours type; that key
            // decides between insert, update and refusal.
            String sql = "select * from tradsat where "+
                        "         poduzece =  ? "+
                        "  AND   brobrad  =  ? "+
                        "  AND   sifrad   =  ? "+
                        "  AND   sifvrsat =  ? ";
    
            PreparedStatement stmt_read =  con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(p_poduzece));
            stmt_read.setInt(2,Integer.parseInt(w_brobrad.getText().trim()));
            stmt_read.setInt(3,Integer.parseInt(w_sifrad.getText().trim()));
            stmt_read.setInt(4,Integer.parseInt(w_sifvrsat.getText().trim()));
            ResultSet rs =stmt_read.executeQuery();
                if  (!rs.next()) 
                { 
                   if (w_ispravak == 0)
                   { if (!ins_sat()) return false;
                    } else
                    {
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("Vrsta sati misteriozno nestala !"));
                    } 
                } else 
                   {
			// An existing key with w_ispravak 0 is refused, so the same hours type cannot be
			// stored twice for a worker in one run.
			if  (w_ispravak != 1)
			    {
		              poruka.setForeground(Color.red);
		              poruka.setText(Fun.Convert("Vrsta sati je već unesena idi kroz mijenjanje !"));
		              stmt_read.close();
                              return false;
                             } else {
		 	            if (!upd_sat()) return false;
                                    // Edit mode ends after a successful update, so the next OK
                                    // inserts again.
                                    w_ispravak=0;
				    }

                   }  
      		stmt_read.close();

                // ------- osvjezi videni dio jframea sa novim podacima 
                jt.setValueAt(w_sifvrsat.getText(),w_broj_stavke,0);
                // Only columns 0 to 2 of the row are written here; columns 3 to 6 keep what they
                // held before.
                jt.setValueAt("naziv sati",w_broj_stavke,1);
                jt.setValueAt(new Double(MyDouble.parseDouble(w_brsat.getText())),w_broj_stavke,2);
                // After the first saved entry the worker code and the worker combo are locked.
                // Clear makes the code editable again.
                w_sifrad.setEditable(false); 
// ----------  nakon prve stavke naziv predeaktivirati
                Cradniko.getComponent(0).setEnabled(false); 
                // Resets hours type, hours, ozpzm and payment method to their defaults, ready for
                // the next entry.
                w_sifvrsat.setValue(new Integer(0));
                w_brsat.setValue(new Double(0.0));
                w_sifvrsat.requestFocus();
                w_ozpzm.setValue(new Integer(3));
                w_nacinisp.setValue(new Integer(1));
               ((JComboBox)(Cnacinisp.getComponent(0))).setSelectedIndex(1);

            return true;
        } catch (Exception sqle) 
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false; 
         }

}


/**
 * Inserts one tradsat row. The key and the hours, dates, ozpzm and payment method come from the
 * fields, several columns are copied from the hours type's tvrsat row, the four amount columns
 * start at 0.0, and siforgj is taken from wmjezad. It then stores the reduction amount on the
 * worker's tradniko row. It returns false when the hours type is missing or on any other error,
 * which makes the caller roll back.
 */
private boolean ins_sat()
{
String sql;
PreparedStatement stmt_read ;
ResultSet rs ;



            PreparedStatement stmt ;
          try
                {
                sql = "select * from tvrsat where "+
                                "       poduzece = ? "+
                                " and  sifvrsat = ? ";

                 // The tvrsat row stays open while the insert is bound, because its columns are
                 // read during binding.
                 stmt_read =  con.prepareStatement(sql);
                  stmt_read.setInt(1,Integer.parseInt(p_poduzece));
                  stmt_read.setInt(2,Integer.parseInt(w_sifvrsat.getText().trim()));
                  rs =stmt_read.executeQuery();

                  if (rs.next())
			  { 	
		
			  } else
                         {
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("Vrsta sati ne postoji !! "));
                              w_sifvrsat.requestFocus();
                              stmt_read.close();
                              return false;
                          } 



 // The 25 placeholders follow the column list in order; a column added or removed needs both the
 // list and the setter indexes changed.
 stmt = con.prepareStatement("insert into tradsat  ( poduzece , brobrad  , sifrad   , sifvrsat , brsat    , vrnetsat , vrbrutsat , netizn    , brutizn   , iznetpl   , minrad    , satnica   , siforgj   , tipvir    , virtip    , vrstsat   , osob      , opred     , dalisati  , datumod   , datumdo   , ozpzm     , nacinisp  ,  ipred     , ipsat  ) "+
                                         "                values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
 
     	stmt.setInt(1,Integer.parseInt(p_poduzece));
     	stmt.setInt(2,Integer.parseInt(w_brobrad.getText().trim()));                    
     	stmt.setInt(3,Integer.parseInt(w_sifrad.getText().trim()));  
     	stmt.setInt(4,Integer.parseInt(w_sifvrsat.getText().trim()));   
     	stmt.setDouble(5,MyDouble.parseDouble(w_brsat.getText().trim()));

     	stmt.setDouble(6,0.0);  // vrnetsat
     	stmt.setDouble(7,0.0);  // vrbrutsat
     	stmt.setDouble(8,0.0);  //netizn   
     	stmt.setDouble(9,0.0);  //brutizn
  
     	// These values are copied from the hours type's tvrsat row into the new tradsat row.
     	stmt.setInt(10,rs.getInt("iznetpl"));
     	stmt.setInt(11,rs.getInt("minrad"));
     	stmt.setInt(12,rs.getInt("satnica"));

        // Column siforgj receives the mjezad value that ctrl_radnik loaded for this worker.
        stmt.setInt(13,wmjezad);


     	stmt.setInt(14,rs.getInt("tipvir"));
     	stmt.setInt(15,rs.getInt("virtip"));
     	stmt.setInt(16,rs.getInt("vrstsat"));
     	stmt.setString(17,rs.getString("osob"));
     	stmt.setInt(18,rs.getInt("opred"));
     	stmt.setInt(19,rs.getInt("dalisati"));

     	// The date text is parsed again with dateFormat instead of taking the fields' Date values,
     	// so the text must match that pattern.
     	stmt.setDate(20,new java.sql.Date(Fun.Str2Date(w_datumod.getText(),dateFormat).getTime()));
     	stmt.setDate(21,new java.sql.Date(Fun.Str2Date(w_datumdo.getText(),dateFormat).getTime()));
   
     
     	// The two codes are read from the field text through Fun.Str2Int.
     	stmt.setInt(22,Fun.Str2Int(w_ozpzm.getText()));

     	stmt.setInt(23,Fun.Str2Int(w_nacinisp.getText()));

     	stmt.setInt(24,rs.getInt("ipred"));
     	stmt.setInt(25,rs.getInt("ipsat"));


    // The insert runs in the caller's transaction and is made permanent only by the commit in the
    // OK handler.
    stmt.executeUpdate();  stmt.close();
stmt_read.close();

        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");

// ako je promjenjen - dodan iznos umanjenja doprinosa
String sqlstr3 = "update tradniko set iznosumanjdop = ? "+
			 "  WHERE poduzece =  ? "+
			 "  AND   sifrad   =  ? ";
// The current reduction amount is written back to the worker's tradniko row on every insert,
// whether or not it changed.
double iznos3 = MyDouble.parseDouble(w_iznosumanjdop.getText().trim());
int sifrad3 = Integer.parseInt(w_sifrad.getText().trim());

 try {
     // A SQLException here is only printed together with the SQL text, and the insert still counts
     // as successful.
     PreparedStatement st = con.prepareStatement(sqlstr3);
     st.setDouble(1,iznos3);
     st.setInt(2,Integer.parseInt(p_poduzece));
     st.setInt(3,sifrad3);
     st.executeUpdate();
     st.close();
  
      }
 catch (SQLException e) { e.printStackTrace(); System.out.println(sqlstr3); }





} catch (Exception sqle) 
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false; 
         }

return true;
}


/**
 * Updates the tradsat row matching the four key fields, with the same column sources as ins_sat,
 * then writes the reduction amount to tradniko in the same way. It returns false when the hours
 * type is missing from tvrsat or on an error.
 */
private boolean upd_sat()
{
String sql;
PreparedStatement stmt_read ;
ResultSet rs ;



            PreparedStatement stmt ;
          try
                {
                sql = "select * from tvrsat where "+
                                "       poduzece = ? "+
                                " and  sifvrsat = ? ";

                 stmt_read =  con.prepareStatement(sql);
                  stmt_read.setInt(1,Integer.parseInt(p_poduzece));
                  stmt_read.setInt(2,Integer.parseInt(w_sifvrsat.getText().trim()));
                  rs =stmt_read.executeQuery();

                  if (rs.next())
			  { 	
		
			  } else
                         {
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("Vrsta sati ne postoji !! "));
                              w_sifvrsat.requestFocus();
                              stmt_read.close();
                              return false;
                          } 



// The 21 SET placeholders come first and the four key placeholders come last, at indexes 22 to 25.
stmt = con.prepareStatement(" update  "+
                                            " tradsat "+
                                            " set "+
                                            "  brsat    = ? ,"+
                                            " vrnetsat = ?  ,"+
                                            " vrbrutsat= ?  ,"+
                                            " netizn   = ?  ,"+
                                            " brutizn  = ?  ,"+
                                            " iznetpl  = ?  ,"+
                                            " minrad   = ?  ,"+
                                            " satnica  = ?  ,"+
                                            " siforgj  = ?  ,"+
                                            " tipvir   = ?  ,"+
                                            " virtip   = ?  ,"+
                                            " vrstsat  = ?  ,"+
                                            " osob     = ?  ,"+
                                            " opred    = ?  ,"+
                                            " dalisati = ?  ,"+
                                            " datumod  = ?  ,"+
                                            " datumdo  = ?  ,"+
                                            " ozpzm    = ?  ,"+
                                            " nacinisp = ?  ,"+
                                            " ipred    = ?  ,"+
                                            " ipsat    = ?  "+
                                            " where "+
                                             "         poduzece =  ? "+
                                             "  AND   brobrad  =  ? "+
                                             "  AND   sifrad   =  ? "+
                                             "  AND   sifvrsat =  ? ");

     	stmt.setDouble(1,MyDouble.parseDouble(w_brsat.getText().trim()));
     	stmt.setDouble(2,0.0);  // vrnetsat
     	stmt.setDouble(3,0.0);  // vrbrutsat
     	stmt.setDouble(4,0.0);  //netizn   
     	stmt.setDouble(5,0.0);  //brutizn
  
     	stmt.setInt(6,rs.getInt("iznetpl"));
     	stmt.setInt(7,rs.getInt("minrad"));
     	stmt.setInt(8,rs.getInt("satnica"));

                // siforgj is refreshed from wmjezad, which ctrl_radnik loaded for this worker.
                stmt.setInt(9,wmjezad); 

     	stmt.setInt(10,rs.getInt("tipvir"));
     	stmt.setInt(11,rs.getInt("virtip"));
     	stmt.setInt(12,rs.getInt("vrstsat"));
     	stmt.setString(13,rs.getString("osob"));
     	stmt.setInt(14,rs.getInt("opred"));
     	stmt.setInt(15,rs.getInt("dalisati"));

     	stmt.setDate(16,new java.sql.Date(Fun.Str2Date(w_datumod.getText(),dateFormat).getTime()));
     	stmt.setDate(17,new java.sql.Date(Fun.Str2Date(w_datumdo.getText(),dateFormat).getTime()));
   
     
     	stmt.setInt(18,Fun.Str2Int(w_ozpzm.getText()));

     	stmt.setInt(19,Fun.Str2Int(w_nacinisp.getText()));

     	stmt.setInt(20,rs.getInt("ipred"));
     	stmt.setInt(21,rs.getInt("ipsat"));

     	// The WHERE key is read from the fields, so the hours-type code cannot be changed through
     	// an edit; a different code targets a different row.
     	stmt.setInt(22,Integer.parseInt(p_poduzece));
     	stmt.setInt(23,Integer.parseInt(w_brobrad.getText().trim()));
     	stmt.setInt(24,Integer.parseInt(w_sifrad.getText().trim()));
     	stmt.setInt(25,Integer.parseInt(w_sifvrsat.getText().trim()));


      stmt.executeUpdate();  stmt.close();
stmt_read.close();

        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci promijenjeni");


// ako je promjenjen - dodan iznos umanjenja doprinosa
String sqlstr3 = "update tradniko set iznosumanjdop = ? "+
			 "  WHERE poduzece =  ? "+
			 "  AND   sifrad   =  ? ";
// As in ins_sat, the tradniko reduction amount is rewritten on each update, and a failure here is
// only printed.
double iznos3 = MyDouble.parseDouble(w_iznosumanjdop.getText().trim());
int sifrad3 = Integer.parseInt(w_sifrad.getText().trim());

 try {
     PreparedStatement st = con.prepareStatement(sqlstr3);
     st.setDouble(1,iznos3);
     st.setInt(2,Integer.parseInt(p_poduzece));
     st.setInt(3,sifrad3);
     st.executeUpdate();
     st.close();
  
      }
 catch (SQLException e) { e.printStackTrace(); System.out.println(sqlstr3); }






} catch (Exception sqle) 
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false; 
         }

return true;
}



/**
 * Deletes the tradsat row for the company, brobrad, worker and hours type in the fields. It
 * returns true when the statement runs, even if no row matched.
 */
private boolean brisi_stavku()
   {
   
     PreparedStatement stmt ;
  
            try
            {   
	  
            // Runs inside the transaction that obrisi opens.
            stmt = con.prepareStatement(" delete "+
                                    " from tradsat "+
                                    "   where "+
                               	    "             poduzece =  ? "+
                                    "  AND   brobrad  =  ? "+ 
                                    "  AND   sifrad   =  ? "+ 
                                    "  AND   sifvrsat =  ? ");
            stmt.setInt(1,Integer.parseInt(p_poduzece));
            stmt.setInt(2,Integer.parseInt(w_brobrad.getText().trim()));
            stmt.setInt(3,Integer.parseInt(w_sifrad.getText().trim()));
            stmt.setInt(4,Integer.parseInt(w_sifvrsat.getText().trim()));


      stmt.executeUpdate();  stmt.close();
          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci brisani");

            return true;
            } 
           catch (Exception sqle) 
             {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return false; 
             }

 }  





   /**
    * Has no body beyond returning true.
    */
   private boolean citaj_podatke()
   {
return true;
   }



/**
 * Loads table row p_bst into the hours-type, hours, ozpzm, date and payment fields and sets
 * w_ispravak to 1. An empty row, with "" in column 0, fails the first parse and returns false
 * before any field or the mode changes.
 */
private boolean citaj_stavku(int p_bst)
   {

int i=0;
double i1=0;
		try{

// ----------- šifra vrste sati -------------  
		i=Integer.parseInt(jt.getValueAt(p_bst,0).toString());
		// Column 0 holds either text from the database or the code typed by the user; both must
		// parse as integers.
		w_sifvrsat.setValue(new Integer(i));

// ----------- broj sati ---------------------  

		i1=Double.parseDouble(jt.getValueAt(p_bst,2).toString());
		w_brsat.setValue(new Double(i1));              

		// -------oznaka PZM
		i=Integer.parseInt(jt.getValueAt(p_bst,3).toString());
		w_ozpzm.setValue(new Integer(i));


		// ------ početni datum -------------------
                java.util.Date dd;   dd = Fun.Str2Date(jt.getValueAt(p_bst,4).toString(),dateFormat);
		w_datumod.setValue(dd);


		// ------ završni datum -------------------
                dd= Fun.Str2Date(jt.getValueAt(p_bst,5).toString(),dateFormat);
		w_datumdo.setValue(dd);


// ----------- način isplate -------------------

		i=Integer.parseInt(jt.getValueAt(p_bst,6).toString());
		w_nacinisp.setValue(new Integer(i));
        ((JComboBox)(Cnacinisp.getComponent(0))).setSelectedIndex(i);


            // Set only after every cell has parsed, so a failure part-way leaves insert mode in
            // place.
            w_ispravak =1;

                } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());
        
         return false;
           }
return true;
   }





	/**
	 * Builds the wbrojac initial rows with "" for text cells, 0.0 for hours and 0 for the integer
	 * cells, the same values clear_table writes.
	 */
	private Object[][] getFileStats() {


		Object[][] results = new Object[wbrojac][8];
		int i=0;
		double a=0;

 		for(i =0; i<wbrojac; i++)
		{
		 results[i][0]=""; 
		 results[i][1]=""; 
		 results[i][2]= new Double(a); 
		 results[i][3]= new Integer(0); 
                 results[i][4]= ""; 
                 results[i][5]= ""; 
		 results[i][6]= new Integer(0); 

		}

   return results;}




/**
 * Returns the trimmed tpoduzece name for the company and year. A missing row or any query error is
 * printed and thrown again as BMException carrying the message.
 */
private String GetNazpod(String poduzece, String  godina) throws BMException
    							
{
    String naziv="";

try
{

String sql = " SELECT naziv   FROM tpoduzece "+ 
             " WHERE    poduzece = ? "+ 
             " and  godina   = ? ";


  PreparedStatement stmt_read =  con.prepareStatement(sql);
  stmt_read.setInt(1,Integer.parseInt(poduzece.trim()));
  stmt_read.setInt(2,Integer.parseInt(godina.trim()));
  ResultSet rs =stmt_read.executeQuery();

// The throw here is caught by the catch below, which wraps it again with the same message.
if  (!rs.next()) 
                  { naziv="";
                    throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
				  }

   naziv = Fun.myGetString(rs,"naziv").trim();

   rs.close();

   stmt_read.close();
                                
return naziv;

} catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());
   throw new BMException(sqle.getMessage());  
}

}  




/**
 * Reads the tparmobr row with the highest brobrad for the company. With no row, or with statobr 1,
 * it writes a red message, calls protect_data and returns false; in the closed case it still shows
 * brobrad and the run name. Otherwise it stores godobr and mjeobr and fills w_brobrad and
 * w_nazobr.
 */
private boolean citaj_broj()
   {

// ------- citaj  zadnju obradu
 int status_brojobr=0 ;

 String p_nazobr="";

try
{

// The subquery picks the highest brobrad for the company, so entries are always made against that
// run.
String sql =" select  brobrad,statobr,nazobr,godobr,mjeobr "+  
            "   from tparmobr     " +
            "  where poduzece  = ? "+
            " and brobrad =  (select max(brobrad) "+
            " from tparmobr "+
            "  where poduzece = ? )";



  PreparedStatement stmt_read =  con.prepareStatement(sql);
  stmt_read.setInt(1,Integer.parseInt(p_poduzece));
  stmt_read.setInt(2,Integer.parseInt(p_poduzece));
  ResultSet rs =stmt_read.executeQuery();



if  (!rs.next()) 
            { 
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Nisu uneseni parametri obrade !!!)) "));
             protect_data();
             rs.close();  stmt_read.close();
             return false;
            } else 
               {
	          // brobrad is read as text and parsed, and insert_brojobr is set before the status
	          // check, so it holds the number even for a closed run.
	          insert_brojobr = Integer.parseInt(rs.getString("brobrad"));
	          p_nazobr = rs.getString("nazobr");
                  status_brojobr = rs.getInt("statobr"); 
	  
		 // ako je status obrade 1-to znači da je obrada zaključena

		 if (status_brojobr==1)
			{
              		w_brobrad.setValue(new Integer(insert_brojobr));
                      	w_nazobr.setValue(new String(p_nazobr));
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Obrada je zaključena - unesi parametre nove obrade!!!)) "));
                        protect_data();
                        rs.close();  stmt_read.close();

                        return false;
	          
	         } else
	         {
                    // Only an open run sets the year and month that dodaj_razdoblje uses.
                    godobr = Fun.myGetInt(rs,"godobr"); 
                    mjeobr = Fun.myGetInt(rs,"mjeobr"); 

              		w_brobrad.setValue(new Integer(insert_brojobr));
    		    	w_nazobr.setValue(new String(p_nazobr));

                     rs.close();  stmt_read.close();
	          
		 }
           	 } 

       
    
    

                } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());
        
         return false;
           }

 return true;
   }


/**
 * Looks up sifpri for the chosen hours type and fills both date fields from godobr and mjeobr.
 * sifpri 21 covers the whole year, and any other value, including 0 when no row is found or the
 * query fails, covers the month.
 */
private void  dodaj_razdoblje() 
{

int sifpri=0;
            String sql;
            PreparedStatement stmt_read;
            ResultSet rs ;
// The calendar starts at the current moment, so the stored Date values keep the current time of
// day; the fields show only what dateFormat contains.
java.util.Date datum = new java.util.Date();
GregorianCalendar dod = new GregorianCalendar();
dod.setTime(datum);


try
    {
        sql= " select sifpri "+
             " from tvrsat "+
             " where       poduzece = ? "+
	     " and  sifvrsat = ? ";

        stmt_read =  con.prepareStatement(sql);
        stmt_read.setInt(1,Integer.parseInt(p_poduzece));
        stmt_read.setInt(2,Integer.parseInt(w_sifvrsat.getText().trim()));
        rs =stmt_read.executeQuery();
		if (rs.next())
		{
 			sifpri = Fun.myGetInt(rs,"sifpri");
		}
       rs.close();
       stmt_read.close();

}  catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());}

// sifpri 21: razdoblje je cijela godina obrade, inace mjesec obrade
if (sifpri ==21)
{
    // The year case sets day 1, month index 0 and year godobr, giving 1 January of that year.
    dod.set(Calendar.DATE, 1);  
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR, godobr);
    w_datumod.setValue(new java.util.Date(dod.getTimeInMillis()));
	
    // Month index 12 rolls over to January of the next year in a lenient calendar; one day back is
    // 31 December of godobr.
    dod.set(Calendar.MONTH, 12);  
    dod.add(Calendar.DATE, -1);  
    w_datumdo.setValue(new java.util.Date(dod.getTimeInMillis()));
} else
{	
    // mjeobr is 1-based and Calendar months are 0-based. For example, mjeobr 2 sets index 1,
    // giving 1 February of godobr.
    dod.set(Calendar.DATE, 1);  
    dod.set(Calendar.MONTH, (mjeobr-1));
    dod.set(Calendar.YEAR, godobr);
    w_datumod.setValue(new java.util.Date(dod.getTimeInMillis()));

    // Adding one month and going back one day gives the month's last day, for example 28 or 29
    // February depending on godobr.
    dod.add(Calendar.MONTH, 1);  
    dod.add(Calendar.DATE, -1);  
    w_datumdo.setValue(new java.util.Date(dod.getTimeInMillis()));
}

}


/**
 * Sets w_broj_stavke to the first row whose column 0 is empty or 0, or, in edit mode, to the first
 * row holding the code in w_sifvrsat. For example, with codes 10 and 20 in rows 0 and 1, a new
 * code 30 gets row 2, and editing code 20 gets row 1. When no row qualifies it stays 0.
 */
private boolean citaj_broj_stavke()
{
int i=0;
int ipart=0;
w_broj_stavke=0;

  for(i=0;i<wbrojac;i++)
  {
	try
	 {
   	  // An empty cell fails to parse and counts as 0, which marks the first free row.
   	  ipart=Integer.parseInt(jt.getValueAt(i,0).toString());	 
 	} catch (Exception sqle){ ipart=0;}
  	// The empty-row test comes first, so a row being edited that lies after an empty row is never
  	// reached.
  	if (ipart ==0) {w_broj_stavke=i;  break;}

	// ista vrsta sati pa flagiraj red
	if (ipart == Integer.parseInt(w_sifvrsat.getText()) && w_ispravak ==1)
					{ w_broj_stavke=i; 
					  break;
					}

   }


         // Also blanks the status line, which removes any message written before the save.
         poruka.setText(Fun.Convert(" "));
return true;
 }



    /**
     * Writes the initial blank values into all wbrojac rows and resets w_broj_stavke and
     * w_ispravak, so the table and the mode return to their starting state.
     */
    private boolean clear_table()
    {
	    int i=0;
        w_broj_stavke=0;
        w_ispravak =0;

        for(i=0;i<wbrojac;i++)
        {
	    jt.setValueAt("",i,0);
	    jt.setValueAt("",i,1);
	    jt.setValueAt(new Double(0.0),i,2);
	    jt.setValueAt(new Integer(0),i,3);
	    jt.setValueAt("",i,4);
	    jt.setValueAt("",i,5);
	    jt.setValueAt(new Integer(0),i,6);
        }
    return true;
    }








/**
 * Deletes the entry with auto-commit off, commits, asks Od10p02 to refresh when a parent exists,
 * resets the hours fields and rebuilds the table from the database. Any failure, including a false
 * return from brisi_stavku, is rolled back and shown in an error dialog.
 */
private void obrisi ()
{

                                        try {
                                                con.setAutoCommit(false);
                                                if (!brisi_stavku())
                                                // ako je vraceno da nije dobro 
                                                {
                                                   throw new Exception(" Greska kod brisanja  !!");
     
                                               }
                                                con.commit();
                                                // Runs only after the commit, so the refresh sees
                                                // the deletion.
                                                if (parent !=null) Od10p02.pomrefresh();

                                               w_sifvrsat.setValue(new Integer(0));
                                               w_brsat.setValue(new Double(0.0));
                                               w_sifvrsat.requestFocus();
                                               w_ozpzm.setValue(new Integer(3));
                                               w_nacinisp.setValue(new Integer(1));
                                               ((JComboBox)(Cnacinisp.getComponent(0))).setSelectedIndex(1);
   
                                                // Clears every row before ctrl_radnik writes the
                                                // remaining entries; otherwise the deleted entry's
                                                // row could stay visible below the new list.
                                                clear_table(); 
                                                ctrl_radnik();

	     
                                          } 
                                         catch (Exception sqle) 
                                          {
					       // Rollback and the auto-commit reset are inside their own try, so a
					       // failure there is swallowed and does not hide the first error.
					       try {con.rollback();
 						    con.setAutoCommit(true);	
                                                    System.out.println("rollback");
                                                        Fun.ErrDialog(null,sqle.getLocalizedMessage());}
                                             catch (Exception e1) {};	
                                           }
                                                  // Auto-commit is restored on both paths, as in the
                                                  // OK handler.
                                                  try {con.setAutoCommit(true);}catch (Exception e1) {};

 }












/**
 * Right-aligned cell renderer that shows values through a DecimalFormat.
 */
class DecimalRenderer extends DefaultTableCellRenderer  
{ 

    DecimalFormat formatter; 

    /**
     * Builds the DecimalFormat from the pattern and passes it to the other constructor.
     */
    DecimalRenderer(String pattern){this(new DecimalFormat(pattern));}
    DecimalRenderer(DecimalFormat formatter)
    { 
      super();
      this.formatter = formatter;
      setHorizontalAlignment(JLabel.RIGHT);
    } 



    /**
     * Null shows as an empty cell. Any other value is cast to Double, so a cell holding a String
     * or an Integer throws ClassCastException.
     */
    public void setValue(Object value) 
      {setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));}


} 






/**
 * Builds a new frame with the same arguments and shows it. Closing the window asks Od10p02 to
 * refresh and closes the connection held in con of the object this method was called on.
 */
public void main_1(String[] args, Od10p02 prnt) throws ParseException { 

    frame= new Od10p02_1(args,prnt);

// event kad je jframe zatvoren

    frame.addWindowListener(new WindowAdapter() {
          // Closing the window refreshes the parent list first; an error while closing the
          // connection is only printed.
          public void windowClosing(WindowEvent e)   { 
                    Od10p02.pomrefresh();
    
              try {con.close() ; 
     
                }
              catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); };
            }
                   

});


  // The window becomes visible only after the close listener is attached.
  frame.setVisible(true);
}



    /**
     * Creates an instance and calls main_1 on it, which in turn builds and shows the frame.
     */
    public static void main(java.lang.String[] args,Od10p02 prnt) throws ParseException {
    Od10p02_1 m = new Od10p02_1(args,prnt) ;

    m.main_1(args,prnt); 


}



}
