/*
 * A Swing form for entering and correcting the rows of one posting scheme, stored in table
 * tshema_ok for a given company and year with ozkni = 1. The constructor reads its arguments and
 * the IniXml options and opens the JDBC connection held in con. It then builds the fields, a
 * read-only 999-row grid and the buttons, and loads the scheme's rows into the grid. The grid also
 * serves as the in-memory list of rows: citaj_broj_stavke scans its first column for the first
 * empty slot, so clear_table, citaj_podatke and citaj_broj_stavke are run in that order whenever
 * the data is reloaded. OK validates through ctrl_all and inserts or updates one row inside a
 * transaction, Ispravak copies a grid row back into the fields, and Brisanje deletes a row and
 * renumbers the ones after it.
 */
package hr.obradex.li.li08p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.LiShema_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpir_Combo;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Li08p04_1 extends MyJFrame implements ActionListener {

/**
 * Integer-only number format with digit grouping switched off, set up in the constructor.
 */
private NumberFormat cijeli_brojevi;

/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
 */
public String   w_prghelp      = "Li08p04_1" ;
public String   helpDirectory     = "" ;
public String   databaseDirectory = "" ;
public String   sNameOfPdf        = "" ;
public String   acrobatpath       = "" ;
public String   pdfDirectory     = "" ;
/**
 * Connection settings come from the IniXml options in the constructor and fall back to "N/A" when
 * a key is absent.
 */
public String   dbDriver    = "" ;
public String   dbUrl            = "" ;
public String   dbUser           = "" ;
public String   dbPassword       = "" ;
/**
 * The one connection used by every query in this form; auto-commit is switched off only around the
 * OK and Brisanje writes, and the connection is closed when the window closes.
 */
public Connection con;
/**
 * Filled from args[0] to args[6] in the constructor; p_poduzece and p_godina are parsed with
 * Integer.parseInt for every query, so both must hold plain integers.
 */
public String   p_poduzece     =  "0" ;
public String   p_nivo         =  "0" ;
public String   p_skladiste    =  "0" ;
public String   p_trgovina     =  "0" ;
public String   p_godina       =  "0" ;
public String   p_status       =  "0" ;
public String   p_operater     = "" ;
/**
 * Scheme code from args[7], or 0 when it is missing or not a number; a value above 0 opens that
 * existing scheme with its code and name locked, and citaj_broj_sheme then leaves the code alone.
 */
public int      p_shema        = 0;
public int      w_stavka       = 0;
public int      wmjezad        = 0;
public String   p_datumk       = "" ;
public String   dateFormat       =  "dd/MM/yyyy" ;
String          stdateFormat     =  "dd.MM.yyyy" ;
public int      w_konto8       = 0 ;
/**
 * Account name found by ctrl_konto; ins_data writes it into grid column 2.
 */
public String   w_konto_naziv  = "" ;
JLabel          poruka, linija, linija1  ;
public String   werrmsg        = "";
public JFormattedTextField  w_poduzece, w_nazpod  ;
public JFormattedTextField  w_sifras, w_nazivs    ;
public JFormattedTextField  w_redbr, w_konto, w_dali_rj ;
public JFormattedTextField  w_oznaka, w_formula  ;
int w_ozkni = 1;
public JFormattedTextField  w_shema  ;
public JFrame frame  ;
public LiShema_Combo Cshema ;
public Tpir_Combo  Ckontpl ;
Li08p04                  parent ;
Li08p04_1                f1 ;
private JTable jt ;
/**
 * Fixed number of grid rows; getFileStats creates this many rows, and citaj_broj_stavke and
 * clear_table loop over exactly this many.
 */
public int wbrojac = 999 ;
/**
 * One-based position of the grid slot that the next entry fills, also used as the proposed Red.br;
 * citaj_broj_stavke recomputes it.
 */
public int w_broj_stavke = 0 ;
public int i_ozv = 0 ;
public int insert_brojobr = 0 ;
/**
 * 0 while a new row is being entered, 1 after citaj_stavku has loaded a row for correction;
 * ins_data chooses between insert and update by it, and upd_shema and clear_table reset it to 0.
 */
public int w_ispravak = 0 ;
final JButton wok  ;
/**
 * Six column headers; the width and renderer settings below refer to columns 0 to 5 in this order.
 */
String[]   titles = {"Red.br", "Konto", "Naziv konta", "Da li rj", "Strana", "Formula"};


/**
 * Expects at least seven entries in args, with an optional eighth for the scheme code. The parent
 * frame is kept only so the delete handler can check it for null.
 */
public Li08p04_1 (String[] args, Li08p04 prnt) throws ParseException{
super.setTitle("Unos formula za automatsko knjiženje u OK");
p_poduzece     = args[0];
p_nivo         = args[1];
p_skladiste    = args[2];
p_trgovina     = args[3];
p_godina       = args[4];
p_status       = args[5];
p_operater     = args[6];
f1 = this ;
parent = prnt ;

try{
// A missing or non-numeric scheme code means a new scheme, because p_shema falls back to 0.
p_shema        = Integer.parseInt(args[7]);
}catch (Exception ep){
p_shema = 0;
}
try 
{
// A failure to load the options is only printed, and the constructor carries on.
IniXml.IniXml();
}
catch (Exception ep)
{
ep.printStackTrace();
}

helpDirectory  = IniXml.opcije.get("helpDirectory" , "N/A");
databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
pdfDirectory     = IniXml.opcije.get("pdfDirectory" , "N/A");
acrobatpath  = IniXml.opcije.get("acrobatpath" , "N/A");
dbDriver     = IniXml.opcije.get("dbDriver" , "N/A");
dbUrl        = IniXml.opcije.get("dbUrl" , "N/A");
dbUser       = IniXml.opcije.get("dbUser" , "N/A");
dbPassword   = IniXml.opcije.get("dbPassword" , "N/A");
dateFormat   = IniXml.opcije.get("dateFormat" , "dd/MM/yyyy");
try
{
String databaseDriverName  = dbDriver;
// The driver class is loaded by name before the connection is opened; if either step fails the
// error is printed and con stays null.
Class.forName (  databaseDriverName ).newInstance ();
con= DriverManager.getConnection ( dbUrl, dbUser, dbPassword );
} catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println (sqle.getMessage());
}
setSize(800, 600);
Fun.center (this);

cijeli_brojevi = NumberFormat.getIntegerInstance();
cijeli_brojevi.setGroupingUsed(false);

// The "*" masks accept any character in each position, giving 40-character names and a 4-character
// account; numeric fields use plain integer patterns.
DecimalFormat    f_poduzece       = new DecimalFormat("###0");
MaskFormatter    f_nazpod         = new MaskFormatter ("****************************************");
DecimalFormat    f_sifras         = new DecimalFormat("###0");
MaskFormatter    f_nazivs         = new MaskFormatter ("****************************************");
DecimalFormat    f_redbr          = new DecimalFormat("##0");
DecimalFormat    f_dali_rj        = new DecimalFormat("0");
DecimalFormat    f_oznaka         = new DecimalFormat("0");
MaskFormatter    f_konto          = new MaskFormatter ("****");
MaskFormatter    f_shema          = new MaskFormatter ("****************************************");
w_poduzece     = new JFormattedTextField(f_poduzece);
w_nazpod       = new JFormattedTextField(f_nazpod);
w_sifras       = new JFormattedTextField(f_sifras);
w_nazivs       = new JFormattedTextField(f_nazivs);
w_redbr        = new JFormattedTextField(f_redbr);
w_konto        = new JFormattedTextField(f_konto);
w_dali_rj      = new JFormattedTextField(f_dali_rj);
w_oznaka       = new JFormattedTextField(f_oznaka);
w_formula      = new JFormattedTextField( );
w_shema        = new JFormattedTextField(f_shema);


// Every numeric field starts with an Integer value because the validation and SQL code read
// getText() and parse it with Integer.parseInt.
w_poduzece     .setValue(new Integer(p_poduzece));
w_nazpod       .setValue(new String ("")) ;
w_sifras       .setValue(new Integer(0));
w_nazivs       .setValue(new String ("")) ;
w_redbr        .setValue(new Integer(0)) ;
w_konto        .setValue(new String ("")) ;
w_dali_rj      .setValue(new Integer(0)) ;
w_oznaka       .setValue(new Integer(0)) ;
w_formula      .setValue(new String ("")) ;
w_shema        .setValue(new String ("")) ;

// The two combos are built over w_konto and w_formula, and are given the company and year parsed
// from the arguments.
Ckontpl  = new Tpir_Combo ( w_konto, 1, Integer.parseInt (p_poduzece) , Integer.parseInt (p_godina)); 
Cshema    = new LiShema_Combo ( w_formula, 15, Integer.parseInt (p_poduzece) );

JLabel l_poduzece, l_nazpod, l_sifras, l_nazivs, l_redbr , 
    l_konto, l_dali_rj, l_oznaka, l_formula   ;
l_poduzece     = new JLabel(Fun.Convert("Poduzeće"));
l_nazpod       = new JLabel(Fun.Convert("")) ;
l_sifras       = new JLabel(Fun.Convert("Šifra sheme ")) ;
l_nazivs       = new JLabel(Fun.Convert("Naziv sheme")) ;
l_redbr        = new JLabel(Fun.Convert("Red.br")) ;
l_konto        = new JLabel(Fun.Convert("Konto")) ;
l_dali_rj      = new JLabel(Fun.Convert("Da li RJ")) ;
l_oznaka       = new JLabel(Fun.Convert("Dug/Pot")) ;
l_formula      = new JLabel(Fun.Convert("Formula")) ;
l_poduzece     .setLabelFor(w_poduzece);
l_nazpod       .setLabelFor(w_poduzece);
l_sifras       .setLabelFor(w_sifras);
l_nazivs       .setLabelFor(w_nazivs);
l_redbr        .setLabelFor(w_redbr);
l_konto        .setLabelFor(w_konto);
l_dali_rj      .setLabelFor(w_dali_rj);
l_oznaka       .setLabelFor(w_oznaka);
l_formula      .setLabelFor(w_formula);
w_poduzece     .setToolTipText(Fun.Convert("Poduzeće"));
w_nazpod       .setToolTipText(Fun.Convert("")) ;
w_sifras       .setToolTipText(Fun.Convert("Šifra sheme knjiženja"));
w_nazivs       .setToolTipText(Fun.Convert("Naziv sheme knjiženja"));
w_redbr        .setToolTipText(Fun.Convert("Redni broj unutar sheme")) ;
w_konto        .setToolTipText(Fun.Convert("Konto")) ;
w_dali_rj      .setToolTipText(Fun.Convert("Da li se unosi RJ za shemu (ovisi o kontnom planu)")) ;
w_oznaka       .setToolTipText(Fun.Convert("Ozanak dugovno/potraženo")) ;
w_formula      .setToolTipText(Fun.Convert("Formula")) ;
// Sets the company again and places p_shema in the scheme code field; for a new scheme
// citaj_broj_sheme later replaces that 0 with a proposed code.
w_poduzece     .setValue( new Integer(Integer.parseInt(p_poduzece)) );
w_sifras       .setValue( new Integer(p_shema) );
// When an existing scheme is opened, its code and name cannot be edited, so every new row goes
// into that scheme.
if (p_shema  > 0) {
w_sifras       .setEditable(false);
w_nazivs       .setEditable(false);
};
// Company, company name, Red.br and Da li RJ are read-only here; Red.br is computed by
// citaj_broj_stavke, and Da li RJ changes only through citaj_stavku or the resets to 0.
w_poduzece     .setEditable(false);
w_nazpod       .setEditable(false);
w_redbr        .setEditable(false);
w_dali_rj        .setEditable(false);
w_poduzece     .setColumns(2);
w_nazpod       .setColumns(20);
w_sifras       .setColumns(3);
w_nazivs       .setColumns(40);
w_redbr        .setColumns(2);
w_konto        .setColumns(5);
w_dali_rj      .setColumns(1);
w_oznaka      .setColumns(1);
w_formula      .setColumns(20);
poruka         = new JLabel(" ");
poruka.setHorizontalAlignment( JLabel.CENTER );
poruka.setForeground( Color.green.darker() );
linija         = new JLabel("_______________________________________________________________________________________________________");
linija.setHorizontalAlignment( JLabel.CENTER );
linija.setForeground( Color.black.darker() );
linija1         = new JLabel("_______________________________________________________________________________________________________");
linija1.setHorizontalAlignment( JLabel.CENTER );
linija1.setForeground( Color.black.darker() );

// The company field is read-only, so any focus it receives moves straight on: to the account when
// a scheme was passed in, otherwise to the scheme code.
w_poduzece.addFocusListener(new FocusAdapter() {								
		public void focusGained(FocusEvent e) {
		   if (p_shema > 0) {
		      w_konto.requestFocus();
		   }   	
		   else w_sifras.requestFocus();
}           });
// Leaving the scheme code runs ctrl_sifras and pulls focus back while it fails, so the user cannot
// move on with a zero, unreadable or already used code.
w_sifras.addFocusListener(new FocusAdapter() {										
		public void focusLost(FocusEvent e) {
		   if (!ctrl_sifras() ) w_sifras.requestFocus();
}          });    
// Entering the name field repeats the code check; the second listener checks the code and then the
// name when focus leaves it.
w_nazivs.addFocusListener(new FocusAdapter() {										
		public void focusGained(FocusEvent e) {
		   if (!ctrl_sifras() ) w_sifras.requestFocus();
}           });
w_nazivs.addFocusListener(new FocusAdapter() {										
		public void focusLost(FocusEvent e) {
		    if (!ctrl_sifras() ) 	   w_sifras.requestFocus();
		    else  {
		      if (!ctrl_nazivs()) 	  w_nazivs.requestFocus();
		    }
}           });
// Red.br is computed, so focus skips past it to the account.
w_redbr.addFocusListener(new FocusAdapter() {										
		public void focusGained(FocusEvent e) {
		      w_konto.requestFocus();
}           });    
// Da li RJ follows the account combo in the layout, so focus arriving here is the moment the
// account is checked; a valid account sends focus on to the Dug/Pot field.
w_dali_rj.addFocusListener(new FocusAdapter() {										
		public void focusGained(FocusEvent e) {
		    if (!ctrl_konto() ) 	   w_konto.requestFocus();
		    else  {
		              w_oznaka.requestFocus();
		    }
}           });    


 // The grid is built once with wbrojac empty rows, and all later data is written into these fixed
 // cells with setValueAt.
 Object[][] stats = getFileStats();

 jt = new JTable(stats, titles)
 {
          // No cell can be edited in place; changes go through the entry fields and the OK button.
          public boolean isCellEditable(int rowIndex, int mColIndex)
          {
              return false;
          }
 };
          // Single-cell selection is enabled, and the correction button reads the chosen row from
          // getSelectedRow.
          jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
          jt.setSelectionBackground(new Color(221, 255, 242));
          jt.setRowSelectionAllowed(false);
          jt.setColumnSelectionAllowed(false);
          jt.setCellSelectionEnabled(true);
          Font pomfont = new Font("Dialog", Font.BOLD, 15);
          jt.getTableHeader().setFont(pomfont);

 // Every column header gets the same multi-line header renderer.
 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
 Enumeration enum1 = jt.getColumnModel().getColumns();
 while (enum1.hasMoreElements())
                ((TableColumn)enum1.nextElement()).
                           setHeaderRenderer(h_renderer);


 jt.getColumnModel().getColumn(0).setPreferredWidth(80);
 jt.getColumnModel().getColumn(1).setPreferredWidth( 80);
 jt.getColumnModel().getColumn(2).setPreferredWidth(300);
 jt.getColumnModel().getColumn(3).setPreferredWidth(80);
 jt.getColumnModel().getColumn(4).setPreferredWidth(80);
 jt.getColumnModel().getColumn(5).setPreferredWidth(400);

// Red.br and Konto are right-aligned, while the Da li rj and Strana flags are centred.
DefaultTableCellRenderer right = new DefaultTableCellRenderer(); 
right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
DefaultTableCellRenderer centar = new DefaultTableCellRenderer(); 
centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

TableColumn c0 = jt.getColumnModel().getColumn(0);
c0.setCellRenderer(right);

TableColumn c1 = jt.getColumnModel().getColumn(1);
c1.setCellRenderer(right);

TableColumn c3 = jt.getColumnModel().getColumn(3);
c3.setCellRenderer(centar);

TableColumn c4 = jt.getColumnModel().getColumn(4);
c4.setCellRenderer(centar);



JScrollPane jsp = new JScrollPane(jt);
JPanel textControlsPane = new JPanel();

wok           = new JButton("OK");
JButton    wispravak = new JButton("Ispravak");
JButton    wbrisanje = new JButton("Brisanje");
JButton    wstavka   = new JButton("Stavka");
JButton    wstampa   = new JButton("Štampa");
JButton    wcancel   = new JButton(Fun.Convert("Clear"));
JButton    whelp     = new JButton(Fun.Convert("Pomo}"));
JButton    wtest     = new JButton(Fun.Convert("Test"));
JButton    wkopiraj  = new JButton(Fun.Convert("Kopiraj iz"));
JButton    wkopirajp  = new JButton(Fun.Convert("Kopi god.-1"));

wok        .setMnemonic(KeyEvent.VK_O);
wispravak  .setMnemonic(KeyEvent.VK_I);
wbrisanje  .setMnemonic(KeyEvent.VK_B);
wstampa    .setMnemonic(KeyEvent.VK_P);
wcancel    .setMnemonic(KeyEvent.VK_C);
whelp      .setMnemonic(KeyEvent.VK_H);
wtest      .setMnemonic(KeyEvent.VK_T);
wkopiraj   .setMnemonic(KeyEvent.VK_K);
wkopirajp  .setMnemonic(KeyEvent.VK_G);
// OK runs ctrl_all and then ins_data inside one transaction; a false result from ins_data becomes
// an exception, so the catch rolls back and shows the message. Auto-commit is switched back on
// after either path.
wok.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){
	   poruka.setText(" ");
      if (ctrl_all () ) {
	    poruka.setText(" ");

try{
con.setAutoCommit(false);
		if (!ins_data() )
		     	 throw new Exception(" Greska kod dodavanja  !!");
con.commit ();
} catch (Exception sqle) {
try{
   con.rollback();
   con.setAutoCommit(true);
   System.out.println("rollback");
   Fun.ErrDialog (null, sqle.getLocalizedMessage() );
}catch (Exception e1){}
}            
try{ con.setAutoCommit(true); }catch (Exception e1){}
                   }
}	    }	          );
// Ispravak needs a selected row. Selecting an empty slot makes the Red.br parse in citaj_stavku
// fail before any field changes, so nothing is loaded and the mode is not switched.
wispravak.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){
poruka.setText(" ");
int yk = jt.getSelectedRow();
    	   try{
if (yk > -1 )
	{   citaj_stavku(yk) ;}
else {
	poruka.setForeground(Color.red);
	poruka.setText( Fun.Convert("Selektiraj stavku za ispravak") );
}
  		 } catch(Exception ep){
  		    ep.printStackTrace();
  		       }
	}
 	    });
// Deleting needs a non-blank account, which in practice means a row was first loaded through
// Ispravak, because brisi_stavku takes its key from the Red.br field. The delete runs only after
// the yes/no dialog, inside a transaction, and Li08p04.pomrefresh runs only after the commit.
wbrisanje.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){
poruka.setText(" ");
try{
	if (w_konto.getText().trim().compareTo("") == 0 ) {
    poruka.setForeground(Color.red );
    poruka.setText( Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! ") );
	}
	else{
		  if (Fun.DaNeDialog (null, Fun.Convert("@elite li stvarno brisati stavku  !!! "))) {
try{
con.setAutoCommit(false);
		if (!brisi_stavku() )
		     	 throw new Exception(" Greska kod brisanje  !!");
   con.commit ();
   if (parent != null) {
   Li08p04.pomrefresh() ;
   }   
} catch (Exception sqle) {
try{
   con.rollback();
   con.setAutoCommit(true);
   Fun.ErrDialog (null, sqle.getLocalizedMessage() );
}catch (Exception e1){}
}            
try{ con.setAutoCommit(true); }catch (Exception e1){}
		  	   }
                 }
    	   }
		catch(Exception ep){
		   ep.printStackTrace();
		   }
}	    }	          );
wstavka.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
poruka.setText(" ");
		if (!w_poduzece.isEditable()) {

		 String[] par = {"","","","","","","","","" };
			        par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Li08p04_3";

    	    	    try{
		                      par[6] = p_operater;
		                      par[7] = "0";
		                      par[8] = "" ;
                         poruka.setForeground(Color.red  );
                         poruka.setText(Fun.Convert(" "));

   		           } catch(Exception ep){
  		                  ep.printStackTrace();
  		           }
					poruka.setText(" ");
		}
		else{
                         poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
		}
	  }});
wstampa.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent event){

			        String[] par = {"","","","","","","","","","","","","" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Li08p04_2";

    	    	    try{
		                      par[6] = p_operater;
		                      par[7] = "4";
		                      par[8] = "1" ;

				  poruka.setForeground(Color.green.darker());
                  poruka.setText(Fun.Convert(" "));
 		           } catch(Exception ep){
  		                  ep.printStackTrace();
  		           }
                        }   });
wtest.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent event){

			        String[] par = {"","","","","","","","","","","","","" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Li08p04_5";

    	    	    try{
		                      par[6] = p_operater;
		                      par[7] = w_sifras.getText().trim() ;

				  poruka.setForeground(Color.green.darker());
                  poruka.setText(Fun.Convert(" "));
   		           } catch (Exception ep){
  		                  ep.printStackTrace();
                  }
                        }   });
wkopiraj.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent event){

			        String[] par = {"","","","","","","","","","","","","" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Li08p04_4";
    	    	    try{
		                      par[6] = p_operater;
		                      par[7] = w_sifras.getText().trim() ;
		                      par[8] = w_nazivs.getText().trim() ;

				  poruka.setForeground(Color.green.darker());
                  poruka.setText(Fun.Convert(" "));
   		           } catch (Exception ep){
  		                  ep.printStackTrace();
                  }
                        }   });
wkopirajp.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent event){

			        String[] par = {"","","","","","","","","","","","","" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Li08p04_7";
    	    	    try{
		                      par[6] = p_operater;
		                      par[7] = w_sifras.getText().trim() ;
		                      par[8] = w_nazivs.getText().trim() ;

				  poruka.setForeground(Color.green.darker());
                  poruka.setText(Fun.Convert(" "));
   		           } catch (Exception ep){
  		                  ep.printStackTrace();
                  }
                        }   });
wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
	  }  });
// Help opens the PDF through Fun.run, and failures are only printed.
whelp.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent event){
		  String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
   try
   {
		Fun.run(ppp) ;
   }
   catch (Exception e)
   {
            e.printStackTrace();
   }
}            });
// A single-row status bar holds poruka, the one message label used for all feedback: red for
// errors and dark green for success.
JPanel por = new JPanel();
por.setLayout( new GridLayout() );
por    .add(poruka);
por       .setPreferredSize(new Dimension(590,20));

try
{
// A missing company row or a query error leaves the company name empty and shows a red message;
// construction continues.
w_nazpod        . setValue (new String (GetNazpod(p_poduzece, p_godina ) ) );
}
catch (Exception sqle)
{
poruka.setForeground(Color.red);
poruka.setText( Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!")  );
}
// citaj_broj_sheme proposes a code for a new scheme before any rows are read for it.
// citaj_broj_stavke runs here on the still-empty grid and yields 1, and both steps are repeated
// after citaj_podatke at the end of the constructor.
citaj_broj_sheme();
citaj_broj_stavke() ;
w_redbr.setValue(new Integer(w_broj_stavke)) ;

// Each constraint ties one edge or centre of a named component to another component or to the
// form, with a pixel offset. The names must match those passed to textControlsPane.add. For
// example, wispravak.left=wok.right+4 puts the button row together 4 pixels apart.
String[] constraints = {
 "l_poduzece.top=form.top+15",
 "l_poduzece.left=linija.left", 
 "w_poduzece.top=l_poduzece.top", 
 "w_poduzece.left=w_sifras.left", 
 "w_nazpod.top=l_poduzece.top", 
 "w_nazpod.left=w_poduzece.right+50", 
 
 "l_sifras.top=l_poduzece.bottom+10",
 "l_sifras.left=linija.left", 
 "w_sifras.top=l_sifras.top", 
 "w_sifras.left=l_sifras.right+20", 
 "w_nazivs.top=l_sifras.top", 
 "w_nazivs.left=w_nazpod.left", 
 
 "linija.top=l_sifras.bottom+10", 
 "linija.hcenter=form.hcenter", 
 
 "l_redbr.top=linija.bottom+10", 
 "l_redbr.left=linija.left", 
 "l_konto.top=linija.bottom+10",
 "l_konto.left=l_redbr.right+20", 
 "l_dali_rj.top=linija.bottom+10",
 "l_dali_rj.left=Ckontpl.right+20", 
 "l_oznaka.top=linija.bottom+10",
 "l_oznaka.left=l_dali_rj.right+10",     
 
 "w_redbr.top=l_redbr.bottom+10", 
 "w_redbr.left=linija.left", 
 "w_konto.top=l_redbr.bottom+10", 
 "w_konto.left=w_redbr.right+10",
 "Ckontpl.top=l_redbr.bottom+10", 
 "Ckontpl.left=w_konto.right+10",
 "Ckontpl.right=Ckontpl.left+300",
 "w_dali_rj.top=l_redbr.bottom+10", 
 "w_dali_rj.left=Ckontpl.right+35",
 "w_oznaka.top=l_redbr.bottom+10", 
 "w_oznaka.left=w_dali_rj.right+35",
 
 "w_formula.top=w_redbr.bottom+10", 
 "w_formula.left=linija.left", 
 "w_formula.right=Ckontpl.right", 
 "Cshema.top=w_redbr.bottom+10", 
 "Cshema.left=w_formula.right+20",

 "jsp.top=linija.bottom+100",
 "jsp.left=form.left", 
 "jsp.right=form.right", 
 "jsp.bottom=por.top-10",

 "por.bottom=wcancel.top-4", 
 "por.hcenter=form.hcenter", 

 "wok.bottom=form.bottom-8", 
 "wok.left=form.left+100", 
 "wispravak.bottom=form.bottom-8", 
 "wispravak.top=wok.top", 
 "wispravak.left=wok.right+4", 
 "wbrisanje.bottom=form.bottom-8", 
 "wbrisanje.top=wok.top", 
 "wbrisanje.left=wispravak.right+4", 
 "wstampa.bottom=form.bottom-8", 
 "wstampa.top=wbrisanje.top", 
 "wstampa.left=wbrisanje.right+4", 

 "wcancel.bottom=wok.bottom", 
 "wcancel.top=wok.top", 
 "wcancel.left=wstampa.right+4", 
 
 "whelp.bottom=wcancel.bottom", 
 "whelp.top=wcancel.top", 
 "whelp.left=wcancel.right+4",
 
 "wtest.bottom=wcancel.bottom", 
 "wtest.top=wcancel.top", 
 "wtest.left=whelp.right+4",
 
 "wkopiraj.bottom=wcancel.bottom", 
 "wkopiraj.top=wcancel.top", 
 "wkopiraj.left=wtest.right+4",
 
 "wkopirajp.bottom=wkopiraj.bottom", 
 "wkopirajp.top=wkopiraj.top", 
 "wkopirajp.left=wkopiraj.right+4"

	}; 
	
XmFormLayout  mfm = new XmFormLayout(constraints);
mfm    .setDebug(false);
textControlsPane.setLayout(mfm);
textControlsPane.setPreferredSize(new Dimension(300, 300));
textControlsPane.add("l_poduzece", l_poduzece);
textControlsPane.add("w_poduzece", w_poduzece);
textControlsPane.add("w_nazpod"  , w_nazpod);
textControlsPane.add("l_sifras"  , l_sifras);
textControlsPane.add("w_sifras"  , w_sifras);
textControlsPane.add("w_nazivs"  , w_nazivs);
textControlsPane.add("linija"    , linija );

textControlsPane.add("l_redbr"   , l_redbr);
textControlsPane.add("l_konto"   , l_konto);
textControlsPane.add("l_dali_rj" , l_dali_rj);
textControlsPane.add("l_oznaka" , l_oznaka);

textControlsPane.add("w_redbr"     , w_redbr);
textControlsPane.add("w_konto"     , w_konto);
textControlsPane.add("Ckontpl"     , Ckontpl);
textControlsPane.add("w_dali_rj"   , w_dali_rj);
textControlsPane.add("w_oznaka"   , w_oznaka);       

textControlsPane.add("w_formula"   , w_formula);
textControlsPane.add("Cshema"      , Cshema);


textControlsPane.add("jsp"       , jsp );
textControlsPane.add("por"       , por );

textControlsPane.add("wcancel"   , wcancel );
textControlsPane.add("whelp"     , whelp);
textControlsPane.add("wok"       , wok);
textControlsPane.add("wstampa"    , wstampa);
textControlsPane.add("wispravak"   , wispravak);
textControlsPane.add("wbrisanje"   , wbrisanje);
textControlsPane.add("wtest"       , wtest);
textControlsPane.add("wkopiraj"   , wkopiraj);
textControlsPane.add("wkopirajp"   , wkopirajp);



// The rows are loaded only after the layout is installed. With three stored rows, slots 0 to 2 are
// filled, slot 3 is empty, and Red.br becomes 4.
setContentPane(textControlsPane);
citaj_podatke();
citaj_broj_stavke() ;
w_redbr.setValue(new Integer(w_broj_stavke)) ;
}

	
public void actionPerformed(ActionEvent e)
  {



  }
/**
 * Runs the checks in a fixed order (scheme code, scheme name, account, Dug/Pot, formula) and stops
 * at the first failure. That failure has already focused its field and written a red message.
 */
private boolean ctrl_all ()
    {

  if (!ctrl_sifras() )  return false;
  else
    if (!ctrl_nazivs()) return false;
    else
    if (!ctrl_konto()) return false;
    else {
    // Dug/Pot accepts only 1 or 2; for example, 3 is refused and focus returns to that field.
    if ( Integer.parseInt(w_oznaka.getText().trim() ) != 1 && Integer.parseInt(w_oznaka.getText().trim() ) != 2) {
      w_oznaka.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert( "Oznaka knjiženja može biti samo 1 ili 2 (dugovno/potraženo) ! "  ));
      return false;
    }else  
    if (w_formula.getText().trim().length() == 0 ) {
      w_formula.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert( "Unos formule je obavezan !!!"  ));
      return false;

    }
    }
    return true;
}
/**
 * Looks up the typed account in tpir for this company and year. An inpr value other than 2 is
 * reported in red, and nazpir becomes w_konto_naziv for the grid.
 */
private boolean ctrl_konto()
{
ResultSet rs ;
PreparedStatement stmt_read;
int lenght_konto = 4;


try {

String sql  =" select  inpr, nazpir "
           +"    from  tpir            where  poduzece = ? "
           +"   and  godina   = ? "
           +"   and  sifpir   = ? " ;
stmt_read = con.prepareStatement (sql) ;
stmt_read.setInt(1, Integer.parseInt(p_poduzece));
stmt_read.setInt(2, Integer.parseInt(p_godina));
stmt_read.setString(3, w_konto.getText());
rs        = stmt_read.executeQuery() ;

if ( !rs.next()){
w_konto_naziv = "";
poruka.setForeground(Color.red);
poruka.setText(Fun.Convert( "Konto ne postoji !! "  ));
w_konto.requestFocus();
stmt_read.close();
}

int inpr = Fun.myGetInt(rs, "inpr");

if ( inpr !=2 ) {
w_konto_naziv = "";
poruka.setForeground(Color.red);
poruka.setText(Fun.Convert( "U shemu za knjigu UR-a smiju se pridružiti samo konta rashoda" ));
w_konto.requestFocus();
stmt_read.close();
}

w_konto_naziv = rs.getString("nazpir");

stmt_read.close();
} catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println (sqle.getMessage());
     return false;
}
return   true ;}
/**
 * A zero code is refused. Otherwise any row with this code fills in the scheme name. If the name
 * field is still editable, meaning a new scheme is being started, an existing code counts as taken
 * and false is returned. Once ins_data has locked the name after the first row, the same lookup
 * only refreshes the name.
 */
private boolean ctrl_sifras()
{
if (Integer.parseInt(w_sifras.getText().trim() ) == 0){
	w_sifras.requestFocus();
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert( "Unos šifre sheme knjiženja je obavezan ! "  ));
	return false;
} else {

ResultSet rs ;
PreparedStatement stmt_read ;
try {

String sql  =" select * from tshema_ok where " +"       poduzece = ? " 
                                  +"  and godina  = ? "
                                  +"  and ozkni = 1" +"  " 
                                  +"  and  sifras   = ? " ;
               
stmt_read = con.prepareStatement (sql) ;
stmt_read.setInt(1, Integer.parseInt(p_poduzece));
stmt_read.setInt(2, Integer.parseInt(p_godina));
stmt_read.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
rs        = stmt_read.executeQuery() ;

if ( rs.next()){
	w_nazivs. setValue (new String(rs.getString("nazivs")) );
	if (w_nazivs.isEditable())  {
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert( "Shema već postoji idi kroz mijenjanje !! "  ));
	w_sifras.requestFocus();
	stmt_read.close();
	return false;
    }
}
stmt_read.close();
} catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println (sqle.getMessage());
   return false;
 }
} 
return   true ;
}

/**
 * The scheme name must not be blank after trimming.
 */
private boolean ctrl_nazivs()
{
if (w_nazivs.getText().trim().compareTo("") == 0 )
{
	w_nazivs.requestFocus();
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert( "Unos naziva sheme knjiženja je obavezan ! "  ));
	return false;
    }
return   true ;
}
/**
 * Checks whether the row (company, year, code, Red.br) already exists and picks an action. If it
 * is missing in new mode, the row is inserted. If it exists in correction mode, it is updated. If
 * it exists in new mode, this is an error and false is returned. If it is missing in correction
 * mode, only a message is shown. Afterwards the grid slot is written, code and name are locked,
 * and the entry fields are cleared.
 */
private boolean ins_data() {
ResultSet rs ;
PreparedStatement stmt_read ;

try {
w_broj_stavke      = 0 ;
citaj_broj_stavke() ;

String sql  =" select  poduzece " +"        from  tshema_ok "
                  +"       where  poduzece =  ? " 
                  +"   and  godina   =  ? " 
                  +"   and  ozkni    =  1 " + "   and  sifras   =  ? " 
                  +"   and  redbr    =  ? " ;
stmt_read = con.prepareStatement (sql) ;
stmt_read.setInt(1, Integer.parseInt(p_poduzece));
stmt_read.setInt(2, Integer.parseInt(p_godina));
stmt_read.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
stmt_read.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
rs        = stmt_read.executeQuery() ;

if ( !rs.next()){
     if (w_ispravak == 0 ) {
         if (!ins_shema() ) return false ;
     }   
     else
     {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert( "Shema misteriozno nestala !"  ));      
     }
} else  {
    if ( w_ispravak == 1 ) {
         if (!upd_shema() ) return false ;
         w_ispravak = 0 ;
    }   
    else
    {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert( "Shema je već unesena idi kroz mijenjanje !"  ));      
        stmt_read.close();
        return false;
    }
}   
stmt_read.close();

// Grid columns get the field values in titles order, with the account name taken from the last
// ctrl_konto lookup.
jt.setValueAt(w_redbr.getText(), w_broj_stavke-1  , 0);
jt.setValueAt(w_konto.getText() , w_broj_stavke-1 , 1);
jt.setValueAt(w_konto_naziv, w_broj_stavke-1      , 2);
jt.setValueAt(w_dali_rj.getText(), w_broj_stavke-1     , 3);
jt.setValueAt(w_oznaka.getText(), w_broj_stavke-1     , 4);
jt.setValueAt(w_formula.getText().trim(), w_broj_stavke -1, 5 );
// After the first saved row the scheme code and name are locked, so the rest of the entries go
// into the same scheme.
w_sifras.setEditable(false);
w_nazivs.setEditable(false);
// The new row now occupies its slot; with w_ispravak back at 0, the scan finds the next empty
// slot. For example, after row 4 is saved, the next slot is 5.
citaj_broj_stavke() ;
 w_redbr. setValue (new Integer(w_broj_stavke) );
 w_konto. setValue (new String ("") );
 w_dali_rj     . setValue (new Integer(0) );
 w_oznaka     . setValue (new Integer(0) );
 w_formula      . setValue (new String ("") );
 w_shema        . setValue (new String ("") );
w_konto     .requestFocus();
} catch (Exception sqle) {
sqle.printStackTrace();
System.out.println (sqle.getMessage());
return false;
}

return true ;
}
/**
 * Inserts one row carrying every field, including the scheme name, so each row repeats the name;
 * citaj_podatke reads the name back from the first row returned. ozkni is always written as 1.
 */
private boolean ins_shema( ) {

try {
PreparedStatement stmt =  con.prepareStatement(
"insert into tshema_ok ( poduzece , godina   , sifras   , nazivs   , redbr    , konto    , dali_rj  , oznaka   , formula  ,  ozkni ) values (?,?,?,?,?,?,?,?,?,?)"
             );

		    stmt.setInt(1, Integer.parseInt(p_poduzece) );
	        stmt.setInt(2, Integer.parseInt(p_godina)) ;
	        stmt.setInt(3, Integer.parseInt(w_sifras.getText().trim() ) );
	        stmt.setString(4, w_nazivs.getText().trim() );
   	        stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim() ) );
   	        stmt.setString(6, w_konto.getText() );
   	        stmt.setInt(7, Integer.parseInt(w_dali_rj.getText().trim() ) );
   	        stmt.setInt(8, Integer.parseInt(w_oznaka.getText().trim() ) );
   	        stmt.setString(9, w_formula.getText().trim() );
   	        stmt.setInt(10, 1 );

stmt.executeUpdate();
stmt.close();

  poruka.setForeground( Color.green.darker() );
  poruka.setText( "Podaci dodani" );
} catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      return false;
     }

return true ;
}
/**
 * Changes only the account, Da li RJ, Dug/Pot and formula of the row keyed by company, year, code
 * and Red.br; the name and Red.br themselves stay as they are.
 */
private boolean upd_shema( ) {

try {
PreparedStatement stmt =  con.prepareStatement(
"update  tshema_ok set "+
"  konto    = ? " +
", dali_rj  = ? " +
", oznaka   = ? " +
", formula  = ? "+
"   where             poduzece =  ? " +
"  AND   godina   =  ? " +
"  and   ozkni    = 1 " +
"  AND   sifras   =  ? " + 
"  AND   redbr    =  ? " 

             );

   	        stmt.setString(1, w_konto.getText() );
   	        stmt.setInt(2, Integer.parseInt(w_dali_rj.getText().trim() ) );
   	        stmt.setInt(3, Integer.parseInt(w_oznaka.getText().trim() ) );
   	        
   	        stmt.setString(4, w_formula.getText().trim() );
   	        stmt.setInt(5, Integer.parseInt(p_poduzece) );
   	        stmt.setInt(6, Integer.parseInt(p_godina) );
   	        stmt.setInt(7, Integer.parseInt(w_sifras.getText().trim() ) );
   	        stmt.setInt(8, Integer.parseInt(w_redbr.getText().trim() ) );
stmt.executeUpdate();
stmt.close();

  poruka.setForeground( Color.green.darker() );
  poruka.setText( "Podaci promijenjeni" );
  w_ispravak = 0 ;
  
} catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      return false;
     }
return true ;
}
/**
 * Deletes the row given by the code and Red.br fields, then closes the gap so the numbers after it
 * stay consecutive. The grid is then reloaded from the database because the stored numbers have
 * shifted.
 */
private boolean brisi_stavku( ) {

try {
PreparedStatement stmt =  con.prepareStatement(
   "delete from tshema_ok " +
   "   where             poduzece =  ? " +
   "  AND   godina   =  ? " +
   "  and   ozkni    = 1 " +
   "  AND   sifras   =  ? " + 
   "  AND   redbr    =  ? " 
             );
stmt.setInt(1, Integer.parseInt(p_poduzece) );
stmt.setInt(2, Integer.parseInt(p_godina) );
stmt.setInt(3, Integer.parseInt(w_sifras.getText().trim() ) );
stmt.setInt(4, Integer.parseInt(w_redbr.getText().trim() ) );
stmt.executeUpdate();
stmt.close();
// renumber the following rows down by one, going through a temporary +500 offset
stmt =  con.prepareStatement(
   "update  tshema_ok set "+
   "  redbr = redbr+500 " +
   "   where             poduzece =  ? " +
   "  AND   godina   =  ? " +
   "  and   ozkni    = 1 " +
   "  AND   sifras   =  ? " + 
   "  AND   redbr    >  ? " 
             );
stmt.setInt(1, Integer.parseInt(p_poduzece) );
stmt.setInt(2, Integer.parseInt(p_godina) );
stmt.setInt(3, Integer.parseInt(w_sifras.getText().trim() ) );
stmt.setInt(4, Integer.parseInt(w_redbr.getText().trim() ) );
stmt.executeUpdate();
stmt.close();
// Continuing the example of deleting Red.br 3 from rows 1 to 5: the first update moved rows 4 and
// 5 to 504 and 505, and this statement, again matching red.br above 3, takes them to 3 and 4.
// Moving through the offset means no row is ever given a number that another row still holds.
stmt =  con.prepareStatement(
   "update  tshema_ok set "+
   "  redbr = redbr-501 " +
   "   where             poduzece =  ? " +
   "  AND   godina   =  ? " +
   "  and   ozkni    = 1 " +
   "  AND   sifras   =  ? " + 
   "  AND   redbr    >  ? " 
             );
stmt.setInt(1, Integer.parseInt(p_poduzece) );
stmt.setInt(2, Integer.parseInt(p_godina) );
stmt.setInt(3, Integer.parseInt(w_sifras.getText().trim() ) );
stmt.setInt(4, Integer.parseInt(w_redbr.getText().trim() ) );

stmt.executeUpdate();
stmt.close();


  poruka.setForeground( Color.green.darker() );
  poruka.setText( "Podaci brisani" );
 // The fields are reset, and Red.br is set again once the reloaded grid has been scanned.
 w_redbr. setValue (new Integer(w_broj_stavke) );
 w_konto. setValue (new String ("") );
 w_dali_rj     . setValue (new Integer(0) );
 w_oznaka     . setValue (new Integer(0) );
 w_formula      . setValue (new String ("") );
 w_shema        . setValue (new String ("") );

clear_table ();
citaj_podatke();
citaj_broj_stavke() ;
w_redbr.setValue(new Integer(w_broj_stavke)) ;
w_konto     .requestFocus();

} catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      return false;
     }
return true ;
}
private boolean citaj_podatke() {
ResultSet rs ;
PreparedStatement stmt_read ;


try {
String sql  ="select   t1.poduzece ,  t1.godina   ,  t1.sifras   ,  t1.nazivs   ,  t1.redbr    ,  t1.konto    ,  t1.dali_rj  ,  t1.oznaka   ,  t1.formula  ,  t1.ozkni    ,  t2.nazkon " +
     "   from tshema_ok t1  " +
         "    left join  tkontpl t2 on  t1.poduzece  = t2.poduzece  and  t2.konto = t1.konto  and t1.godina   = t2.godina "+
  "   where   t1.poduzece =  ? " +
      "  AND   t1.godina   =  ? " +
      "  and   t1.ozkni = 1 " +
      "  AND   t1.sifras   =  ? " + 
      "  AND (t2.nazkon is null or t2.oznaka= 2) ";
          

stmt_read = con.prepareStatement (sql) ;
stmt_read.setInt(1, Integer.parseInt(p_poduzece));
stmt_read.setInt(2, Integer.parseInt(p_godina));
stmt_read.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
rs        = stmt_read.executeQuery() ;
int i = 0;
while ( rs.next()){
if ( i == 0 ) {
w_nazivs. setValue (new String(rs.getString("nazivs")) );
}
jt.setValueAt(rs.getString("redbr"), i  , 0);
jt.setValueAt(rs.getString("konto"), i , 1);
jt.setValueAt(rs.getString("nazkon"), i      , 2);
 
jt.setValueAt(rs.getString("dali_rj"), i     , 3);
jt.setValueAt(rs.getString("oznaka"), i     , 4);
jt.setValueAt(rs.getString("formula"), i , 5);

i++;
}
stmt_read.close();
} catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      return false;
}

return true ;
}
/**
 * Copies grid row p_bst back into the entry fields for correction. w_ispravak is set last, so a
 * row whose numbers fail to parse leaves the form in new-entry mode.
 */
private boolean citaj_stavku(int p_bst) {

try 
	{
int i = 0;
i = Integer.parseInt( jt.getValueAt(p_bst , 0).toString() ); 
  w_redbr              .setValue(new Integer(i)     ) ;
  w_konto              .setValue(new String (jt.getValueAt(p_bst , 1).toString() ) );

    w_dali_rj     . setValue(new Integer( Integer.parseInt( jt.getValueAt(p_bst     , 3).toString()) ) );
    w_oznaka     . setValue(new Integer( Integer.parseInt( jt.getValueAt(p_bst     , 4).toString() ) ) );
    w_formula      . setValue(new String ( jt.getValueAt(p_bst , 5).toString() ) );
  w_ispravak = 1 ;
	} catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println (sqle.getMessage());
	      return false;
	     }
	return true ;
}



/**
 * Builds the initial grid data of wbrojac rows filled with empty strings. Each row array has eight
 * entries, but the table has only the six columns named in titles, so only the first six are
 * shown.
 */
private Object[][] getFileStats() {

    Object[][] results = new Object[wbrojac][8];
    int i = 0;
    for(i = 0; i < wbrojac; i++)
            {
            	    
                    results[i][0] = "";
                    results[i][1] = "";
                    results[i][2] = "";
                    results[i][3] = "";
                    results[i][4] = "";
                    results[i][5] = "";
            }
    return results;
}


/**
 * Right-aligned renderer that formats a Double cell with the given DecimalFormat pattern and shows
 * null as an empty cell.
 */
class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    
 DecimalRenderer(String pattern) { this(new DecimalFormat(pattern));    }
    
 DecimalRenderer(DecimalFormat formatter){
     	    this.formatter = formatter;
           this.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT);
    }

    public void setValue(Object value) {
           setText((value == null) ? "" :
          formatter.format(((Double) value).doubleValue()));
    }
}

/**
 * Clears the entry fields, reloads the grid, recomputes the next Red.br and locks the scheme name.
 * Errors are only printed, and the method always returns true.
 */
public boolean refresh( ) {
try{

 w_redbr              .setValue(new Integer(w_broj_stavke)     ) ;
 w_konto              .setValue(new String (""));
 w_dali_rj     . setValue(new Integer(0) );
 w_oznaka     . setValue(new Integer(0) );
 w_formula      . setValue(new String (""));
 w_shema        . setValue(new String ("")) ;


clear_table ();
citaj_podatke();
citaj_broj_stavke() ;
w_redbr.setValue(new Integer(w_broj_stavke)) ;
w_konto     .requestFocus();


w_nazivs.setEditable(false);

}  catch (Exception sqle) {
sqle.printStackTrace();
System.out.println (sqle.getMessage());

    }

return true ;
}

/**
 * Returns the trimmed company name from tpoduzece. A missing row, or any error during the query,
 * ends in a BMException carrying the error message; a missing row is caught by the same catch and
 * wrapped again.
 */
private String GetNazpod(String poduzece , String godina) throws BMException {

String naziv  = "" ;
ResultSet rs ;
PreparedStatement stmt_read ;

try
{
String sql  =" select naziv " +"   from tpoduzece  where        poduzece = ? "
                  +"   and godina   = ? "  ;
stmt_read = con.prepareStatement (sql) ;
stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
stmt_read.setInt(2, Integer.parseInt(godina.trim()));
rs        = stmt_read.executeQuery() ;

if ( !rs.next()){
  naziv = "";
  throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
}
else
{
naziv =  Fun.myGetString(rs, "naziv").trim() ;
}
rs.close();
stmt_read.close();
} catch (Exception sqle) {
sqle.printStackTrace();
System.out.println (sqle.getMessage());
throw new BMException(sqle.getMessage());
    }
return naziv;
}

/**
 * Does nothing when a scheme was passed in. Otherwise it proposes the highest code in use plus
 * one; for example, a highest code of 7 gives 8. An aggregate query still returns one row when
 * nothing matches, so with no schemes max is NULL, getInt gives 0, and the proposal is 1.
 */
private boolean citaj_broj_sheme() {

if ( p_shema > 0 ) return true;

ResultSet rs ;
PreparedStatement stmt_read ;

try {
String sql  ="select  max(sifras) "
                  +"   from tshema_ok        where poduzece  = ? "
                  +" and   godina    = ? " +" and   ozkni = 1  " ;
stmt_read = con.prepareStatement (sql) ;
stmt_read.setInt(1, Integer.parseInt(p_poduzece));
stmt_read.setInt(2, Integer.parseInt(p_godina));
rs        = stmt_read.executeQuery() ;
if (rs.next()){
      w_sifras.setValue(new Integer(rs.getInt(1) +1));
} else {
   w_sifras.setValue(new Integer(1));
}
rs.close();
stmt_read.close();
}  catch (Exception sqle) {
sqle.printStackTrace();
System.out.println (sqle.getMessage());
return false;
}
return true;
}

/**
 * Scans column 0 from the top. It stops at the first cell that is empty, non-numeric or 0, or, in
 * correction mode, at the row whose Red.br equals the field. The stop index is turned into a
 * one-based position. For example, a stop at index 3 gives 4.
 */
private boolean citaj_broj_stavke() {


int i = 0;
int ipart = 0;
w_broj_stavke = 0;
for (i = 0 ; i < wbrojac ;i++) {
try{
ipart = Integer.parseInt( jt.getValueAt(i, 0).toString() ) ;
} catch (Exception sqle) {
ipart = 0;
 }
 if (ipart == 0) {
    w_broj_stavke = i;
    break;
 }
 else {
   if ( ipart == Integer.parseInt (w_redbr.getText() )  && w_ispravak == 1 ) {
    w_broj_stavke = i;
    break; 
   } 
 }
}
    w_broj_stavke = w_broj_stavke + 1 ;
    poruka.setText(Fun.Convert(" "));

return true;
}
/**
 * Blanks all six columns of every grid row and resets the slot counter and w_ispravak, so any
 * correction still pending is dropped.
 */
private boolean clear_table() {
int i = 0;
w_broj_stavke = 0 ;
w_ispravak = 0 ;
for (i = 0 ; i < wbrojac ;i++) {

jt.setValueAt("", i, 0 );         
jt.setValueAt("", i, 1 );          
jt.setValueAt("", i, 2 );
jt.setValueAt("", i, 3 ); 
jt.setValueAt("", i, 4);
jt.setValueAt("", i, 5 ); 
    
} 
return true;
}

public void main_1 ( String[] args, Li08p04 prnt ) throws ParseException {
// This frame is shown, and closing it refreshes the parent and closes its connection.
frame          = this;
frame.addWindowListener ( new WindowAdapter() {
public void windowClosing (WindowEvent e) {
Li08p04.pomrefresh() ;
try
{
   con.close();
} catch (Exception sqle) {
  sqle.printStackTrace();
   System.out.println (sqle.getMessage());
}
  }                               } );

   frame.setVisible(true);
}

/**
 * Construction does all the loading, and main_1 then attaches the close handling and shows the
 * frame.
 */
public static void main (String[] args, Li08p04 prnt) throws ParseException {
Li08p04_1  m       = new Li08p04_1( args, prnt );
m.main_1      ( args, prnt );
}
 
}
