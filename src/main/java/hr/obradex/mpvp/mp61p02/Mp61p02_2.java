/*
 * Shows the action headers of one company, store and year in a read-only table, and offers buttons
 * that open other screens or change the status of a selected action. main copies seven arguments
 * into static fields. The constructor then loads settings through IniXml, opens the JDBC
 * connection held in the static con, fills the table from getFileStats and wires every button.
 * Most handlers copy the static context into a par array, check it with Autorizacija, and then
 * hand on the selected row's date and number. Status changes and cloning write the header table
 * t_takcija_gla and the item table t_akcije_sta, then call pomrefresh to reload the table.
 */
package hr.obradex.mpvp.mp61p02;

import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.delete.brisi_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.glava.glava_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.kloniraj.kloniraj_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.mpvp.mp61p03.Mp61p03;
import hr.obradex.mpvp.mp61p04.Mp61p04;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Nearly all state is static, so each new instance overwrites frame, jt, poruka and con, and
 * static callers such as pomrefresh_s reach only the most recently built window.
 */
public class Mp61p02_2 extends MyJFrame {

  private static final long serialVersionUID = 1L;

  /**
   * Base name of the help PDF: JB_help builds helpDirectory + "/" + w_prghelp + ".pdf", so a
   * helpDirectory of "help" gives "help/Mp61p02_2.pdf".
   */
  public static String w_prghelp       = "Mp61p02_2";
  /**
   * These settings are filled in the constructor from IniXml.opcije, with "N/A" passed as the
   * default for each key.
   */
  public static String helpDirectory   = "";
  public static String databaseDirectory   = "";
  public static String sNameOfPdf      = "";
  public static String acrobatpath     = "";
  public static String pdfDirectory    = "";
  public static String dbDriver        = "";
  public static String dbUrl           = "";
  public static String dbUser          = "";
  public static String dbPassword      = "";
  /**
   * Pattern of the w_datum field; kloniraj_listu cuts its text at fixed positions (0-2 day, 3-5
   * month, 6 onward year), so changing this pattern requires changing those substrings too.
   */
  public static String dateFormat      = "dd/MM/yyyy";

  //KONEKCIJA NA BAZU
  public static Connection con = null;
  public static int wbrojac   = 0;

  //POMOCNA PORUKA
  protected static JLabel poruka;

  //ZADNJI SQL I PARAMETRI DOHVATA IZ BAZE
  public static String sql_where  = "";
  public static String sql_filter = "";
  public static String w_limit    = " limit 400";

  /**
   * Context set by main from args[0]..args[5] before the frame is built; the queries bind
   * w_poduzece, w_trgovina and w_godina, and every handler copies all six into par[0]..par[5].
   */
  public static String w_poduzece  = "0";
  public static String w_nivo      = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina  = "0";
  public static String w_godina    = "0";
  public static String w_status    = "0";
  public static String w_operater  = "";
  public static int w_prvi_prolaz = 0;
  /**
   * Assigned in the constructor and passed to dialogs and child screens; pomrefresh_s dereferences
   * it, so it must not be called before a frame exists.
   */
  public static Mp61p02_2 frame = null;

  JFrame f1;
  static JTable jt;
  /**
   * The six header names; every row Vector built by getFileStats must keep the same order and
   * count for the cells to land under the right heading.
   */
  static Vector vnames;
  /**
   * The constructor builds jt directly from the stats Vector, and only pomrefresh switches jt over
   * to this shared model.
   */
  static DefaultTableModel _model = new DefaultTableModel();

  JLabel  l_tipliste;
  JLabel  l_datum;
  JLabel  l_status;
  /**
   * Holds the date that a cloned header receives; it starts as today's date.
   */
  public JFormattedTextField w_datum;


  /**
   * Order matters here: settings must load before the connection is opened, and con must be open
   * before the title lookup and getFileStats, which both query through it.
   */
  public Mp61p02_2(String [] args) {

  super.setTitle("AKCIJE");

  //MAIN JE GLAVNI PROGRAM - OVDJE SAM DEFINIRAO GENERALNA SVOJSTVA
  setSize(1024, 760); //set size of frame

  Fun.center(this);
  // Set before the listeners are created, because several of them pass frame on to child screens
  // and dialogs.
  frame = this;

  try {
       // A failure to read the settings is only printed, and construction continues with whatever
       // IniXml.opcije then returns.
       IniXml.IniXml();
    } catch (Exception ep) {
       ep.printStackTrace();
    }

  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  dbUser = IniXml.opcije.get("dbUser", "N/A");
  dbPassword = IniXml.opcije.get("dbPassword", "N/A");


  //BAZA PODATAKA
  try {
           String databaseDriverName = dbDriver;
           // The driver class is loaded by the name read from the settings, then the static con is
           // opened. Any failure is printed and con stays null.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         }
         catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }

   //ZATVORI PROSTOR U BAZI PRILIKOM ZATVARANJA PROZORA
   this.addWindowListener(new WindowAdapter(){
   // Closing the window closes whatever con holds at that moment; several methods below replace
   // con with IniXml.getConnection(), so this may not be the connection opened in the constructor.
   public void windowClosing(WindowEvent e){
   try {
		     con.close();
             System.gc();
   }catch (Exception sqle){
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   }
}});

   // Appends the store name, looked up through con with w_poduzece and w_trgovina; main must have
   // set both fields first.
   setTitle(this.getTitle()+" - "+Fun.naziv_trgovine(con,w_poduzece,w_trgovina));

   w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
   w_datum.setValue(new Date());

   // Rows are read before the table exists, so the initial JTable is built on this Vector rather
   // than on _model.
   Vector stats = getFileStats();

   vnames = new java.util.Vector ();
   vnames.add(Fun.Convert("Datum"));
   vnames.add(Fun.Convert("Br.akcije"));
   vnames.add(Fun.Convert("Opis"));
   vnames.add(Fun.Convert("Operater"));
   vnames.add(Fun.Convert("Status"));
   vnames.add(Fun.Convert("Br.dok."));

   // prvo kreiramo objekt jt - to je JTABLE
   jt = new JTable(stats, vnames){
	private static final long serialVersionUID = 1L;
	// BUDUæI DA NE ŽELIMO DA SE VRIJEDNOSTI U TABELI POMIJERAJU
	public boolean isCellEditable(int rowIndex, int mColIndex){
	          return false;
    }
  };

 jt.addMouseListener(new MouseAdapter(){
     public void mouseClicked(MouseEvent e){

     if (e.getClickCount()> 1){
         int yk = jt.getSelectedRow();

         // Common par layout: slots 0-5 carry the context, slot 6 first holds a program code for
         // Autorizacija and is then replaced by the operator, and slots 7 and 8 take the selected
         // row's date and action number.
         String[] par = {"", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "prg";
           try {
                // getSelectedRow returns -1 when no row is selected, which leads to the Fun.Greska
                // branch.
                if (yk > -1) {
                		if (Autorizacija.Autorizacija(par)) {
                          par[6] = w_operater;
                          par[7] = Mp61p02_2.jt.getValueAt(yk, 0).toString();
                          par[8] = Mp61p02_2.jt.getValueAt(yk, 1).toString();
                		}
                		else {
                        	Mp61p02_2.poruka.setForeground(Color.red);
                            Mp61p02_2.poruka.setText(Fun.Convert("Selektiraj dokument za ispravak"));
                		}
                  }
                else{
                	 Fun.Greska(f1);
                }
             }
          catch (Exception ep) {
             ep.printStackTrace();
          }
       }
} } );

//BITNO NE OPTIMIZIRA VELIÈINU CELIJA !!!
jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
// With AUTO_RESIZE_OFF set above, the column widths stay at the preferred values below instead of
// being stretched to the viewport.
jt.setColumnSelectionAllowed(false);

int visina_celice = 15;

//SADA DA VIDIMO ŠTA ÆEMO TEK SA FONTOVIMA I SVIM OSTALIM
jt.setRowHeight(visina_celice);
JScrollPane jsp = new JScrollPane(jt);

jsp.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
// Later, setContentPane replaces this content pane, and adding jsp to textControlsPane moves the
// scroll pane there.
getContentPane().add(jsp,BorderLayout.CENTER);

getContentPane().setBounds(75, 90, 800, 800);
Font pomfont = new Font("Dialog",Font.BOLD,15);
jt.getTableHeader().setFont(pomfont);

// One renderer instance is shared by the headers of all columns.
MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

Enumeration enum1 = jt.getColumnModel().getColumns();
while (enum1.hasMoreElements()) {
       ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
}

// setiraj širine kolona
jt.getColumnModel().getColumn(0).setPreferredWidth(90);
// Together with column 0, the six widths (90, 70, 260, 90, 70, 100) add up to 680 pixels, which
// fits inside the 700-pixel width the layout constraints give jsp.
jt.getColumnModel().getColumn(1).setPreferredWidth(70);
jt.getColumnModel().getColumn(2).setPreferredWidth(260);
jt.getColumnModel().getColumn(3).setPreferredWidth( 90);
jt.getColumnModel().getColumn(4).setPreferredWidth( 70);
jt.getColumnModel().getColumn(5).setPreferredWidth(100);

						   DecimalFormat kune = new DecimalFormat("##,###,##0.00");
ColorDecimalRenderer decimal_right  = new ColorDecimalRenderer(kune);
						   decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
ColorCellRenderer    renderer_right = new ColorCellRenderer();
						   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
ColorCellRenderer    renderer_center= new ColorCellRenderer();
						   renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
ColorCellRenderer    renderer_left  = new ColorCellRenderer();
						   renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

// RENDER ZA CELIJE
TableColumn namecol0 = jt.getColumnModel().getColumn(0);
					   // Column 0 always holds a java.util.Date from getFileStats, which
					   // DateRenderer shows as dd.MM.yyyy.
					   namecol0.setCellRenderer(new DateRenderer());
TableColumn namecol1 = jt.getColumnModel().getColumn(1);
					   // The action number and the document number are right-aligned; description,
					   // operator and status are left-aligned.
					   namecol1.setCellRenderer(renderer_right);
TableColumn namecol2 = jt.getColumnModel().getColumn(2);
					   namecol2.setCellRenderer(renderer_left);
TableColumn namecol3 = jt.getColumnModel().getColumn(3);
					   namecol3.setCellRenderer(renderer_left);
TableColumn namecol4 = jt.getColumnModel().getColumn(4);
					   namecol4.setCellRenderer(renderer_left);
TableColumn namecol5 = jt.getColumnModel().getColumn(5);
					   namecol5.setCellRenderer(renderer_right);

// Toolbar buttons come from project classes; each gets a keyboard mnemonic where one is set, and
// these buttons are added to panel p in the order listed there.
JButton JB_nova         = new dodaj_button();
				 JB_nova.setToolTipText("Dodaj novu listu");
				 JB_nova.setBorderPainted(false);
				 JB_nova.setMnemonic(KeyEvent.VK_O);

JButton JB_ispravak     = new ispravak_button();
				 JB_ispravak.setToolTipText("Ispravi listu");
				 JB_ispravak.setBorderPainted(false);
				 JB_ispravak.setMnemonic(KeyEvent.VK_I);

JButton JB_ispravak_gl = new glava_button();
       JB_ispravak_gl.setToolTipText("Ispravi glavu");
		 JB_ispravak_gl.setBorderPainted(false);
		 JB_ispravak_gl.setMnemonic(KeyEvent.VK_G);

JButton JB_help         = new help_button();
			     JB_help.setBorderPainted(false);
			     JB_help.setMnemonic(KeyEvent.VK_H);

JButton JB_trazi        = new trazi1_button();
			     JB_trazi.setBorderPainted(false);
			     JB_trazi.setMnemonic(KeyEvent.VK_T);
			     JB_trazi.setToolTipText("Kartica akcija");

JButton JB_stampa       = new stampa3_button();
			     JB_stampa.setBorderPainted(false);
			     JB_stampa.setMnemonic(KeyEvent.VK_P);

JButton JB_kloniraj     = new kloniraj_button();
			     JB_kloniraj.setBorderPainted(false);

JButton wbrisanje       = new brisi_button();
   	     wbrisanje.setBorderPainted(false);

JButton JB_otvori       = new lokot1_button();
			   JB_otvori.setBorderPainted(false);
			   JB_otvori.setToolTipText("Promijeni status");

// B_akcija builds the four large coloured buttons that the form layout stacks to the right of the
// table.
JButton JB_inventura    = B_akcija("POŠALJI AKCIJU NA KASU",166,246,104);
               				 JB_inventura.setToolTipText("Slanje akcije na kasu");

JButton JB_primka       = B_akcija("PREGLED AKCIJE NA KASI",195,246,154);
               				 JB_primka.setToolTipText("Pogledaj stanje akcije na kasi ");

JButton JB_racun_mp     = B_akcija("PRIHVAT AKCIJE SA KASE",217,249,190);
               				 JB_racun_mp.setToolTipText("Prihvati akciju sa kase u nezavisni dokument ");

JButton JB_prihvati_pr     = B_akcija("PRIHVAT AKCIJE IZ PRIMKE",217,249,190);
              				 JB_prihvati_pr.setToolTipText("Kreiraj akciju iz primke ");

JButton wbrisi_akciju   = new brisi1_button();
                 wbrisi_akciju.setBorderPainted(false);
                 wbrisi_akciju.setToolTipText("Brisanje svih akcija sa master kase ");

JB_nova.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {

    // Unlike the edit button, par[7] is left empty and par[8] is "0" rather than the selected
    // row's date and number.
    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	par[0] = Mp61p02_2.w_poduzece;
	par[1] = Mp61p02_2.w_nivo;
	par[2] = Mp61p02_2.w_skladiste;
	par[3] = Mp61p02_2.w_trgovina;
	par[4] = Mp61p02_2.w_godina;
	par[5] = Mp61p02_2.w_status;
	par[6] = "Mp60p02_3";

    if (Autorizacija.Autorizacija(par)) {
    	try {
			par[6] = w_operater;
			par[7] = "";
			par[8] = "0";

			Mp61p02_3.main(par, frame);
			Mp61p02_2.poruka.setForeground(Color.red);
			Mp61p02_2.poruka.setText(Fun.Convert(" "));
       }
       catch (Exception ep) {
		 	 ep.printStackTrace();
    	    }
	}
    else{
    	Fun.Greska(f1);
    }
}});

JB_ispravak.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {

// par[7] receives Date.toString() of the column 0 value, not the dd.MM.yyyy text shown in the
// cell.
int yk = jt.getSelectedRow();
String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
par[0] = Mp61p02_2.w_poduzece;
par[1] = Mp61p02_2.w_nivo;
par[2] = Mp61p02_2.w_skladiste;
par[3] = Mp61p02_2.w_trgovina;
par[4] = Mp61p02_2.w_godina;
par[5] = Mp61p02_2.w_status;
par[6] = "Mp60p02_3";

// The edit and the new button check the same program code, then both open Mp61p02_3 with frame.
if (Autorizacija.Autorizacija(par)) {
  try {
        if (yk > -1) {
            par[6] = w_operater;
            par[7] = jt.getValueAt(yk, 0).toString();
            par[8] = jt.getValueAt(yk, 1).toString();
            Mp61p02_3.main(par, frame);
            Mp61p02_2.poruka.setForeground(Color.red);
            Mp61p02_2.poruka.setText(Fun.Convert(" "));
         }
         else{
             Mp61p02_2.poruka.setForeground(Color.red);
             Mp61p02_2.poruka.setText(Fun.Convert("Selektiraj listu za ispravak"));
         }
       }
   catch (Exception ep) {
		 ep.printStackTrace();
   }
 } else{
      Fun.Greska(f1);
 }
}});

JB_ispravak_gl.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent event){

int yk = jt.getSelectedRow();

String[] par = {"", "", "", "", "", "", "","",""};
		 par[0] = w_poduzece;
		 par[1] = w_nivo;
		 par[2] = w_skladiste;
		 par[3] = w_trgovina;
		 par[4] = w_godina;
		 par[5] = w_status;
		 par[6] = "Mp25p01_2";
   if (Autorizacija.Autorizacija(par)) {
try {
         if (yk > -1) {
                       par[6] = w_operater;
                       par[7] = jt.getValueAt(yk, 0).toString();
                       par[8] = jt.getValueAt(yk, 1).toString();
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Opcija još nije napravljena"));
                      }
         else{
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj listu za ispravak"));
            }
   }
catch (Exception ep) {
	     ep.printStackTrace();
	}
}
else{
    Fun.Greska(f1);
}
}});

JB_trazi.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {

// This handler performs no Autorizacija check and does not use the selection; it opens Mp61p04
// with the context and operator.
String[] par = {"", "", "", "", "", "", "", "", ""};
		 par[0] = w_poduzece;
		 par[1] = w_nivo;
		 par[2] = w_skladiste;
		 par[3] = w_trgovina;
		 par[4] = w_godina;
		 par[5] = w_status;
		 par[6] = "program";
try {
	  par[6] = w_operater;
      Mp61p04.main(par);
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));
	 }
catch (Exception ep) {
	 ep.printStackTrace();
}

}});

JB_stampa.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {

int yk = jt.getSelectedRow();
String[] par = {"", "", "", "", "", "", "", "", ""};
		 par[0] = w_poduzece;
		 par[1] = w_nivo;
		 par[2] = w_skladiste;
		 par[3] = w_trgovina;
   		 par[4] = w_godina;
   		 par[5] = w_status;
   		 par[6] = "program";

   if (Autorizacija.Autorizacija(par)) {
   }

try {
        if (yk > -1) {
                      par[6] = w_operater;
                      par[7] = jt.getValueAt(yk, 0).toString();
               		  par[8] = jt.getValueAt(yk, 1).toString();
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(" "));
                      }
        else{
        	 poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Selektiraj dokument za {tampu"));
            }
    }
 catch (Exception ep) {
      	ep.printStackTrace();
 }
}});

JB_help.addActionListener(new ActionListener() {
public void actionPerformed (ActionEvent event) {

		String[] ppp = new String [1];
         // Path of the help PDF handed to Fun.run as a single-element argument array.
         ppp[0]  =  helpDirectory+"/"+w_prghelp+".pdf";
         try {
             Fun.run(ppp);
        }
        catch(Exception e) {
              e.printStackTrace();
        }
}});

wbrisanje.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {
	int yk = jt.getSelectedRow();

	String[] par = {"", "", "", "", "", "", "","",""};
			 par[0] = w_poduzece;
			 par[1] = w_nivo;
			 par[2] = w_skladiste;
			 par[3] = w_trgovina;
			 par[4] = w_godina;
			 par[5] = w_status;
			 par[6] = "Mp60p02_3";

	 if (Autorizacija.Autorizacija(par)) {
	try {
	         if (yk > -1) {
	                       par[6] = w_operater;
	                       par[7] = jt.getValueAt(yk, 0).toString();
	                       par[8] = jt.getValueAt(yk, 1).toString();

	                       // Only after the user confirms does brisi_listu set status 1 on the
	                       // header and items of the selected number; pomrefresh then reloads the
	                       // table.
	                       if (Fun.DaNeDialog(frame,"Želite stvarno brisati listu ? (Samo mjenjam status na 1)")){
	                    	   brisi_listu(jt.getValueAt(yk, 1).toString());
	                    	   pomrefresh();
	                       }

	                       poruka.setForeground(Color.red);
	                       poruka.setText(Fun.Convert(""));
	                    }
            else{
	                       poruka.setForeground(Color.red);
	                       poruka.setText(Fun.Convert("Selektiraj listu za brisanje"));
	         }
	}
	catch (Exception ep) {
			 ep.printStackTrace();
	}
	 }
	 else{
		Fun.Greska(f1);
	 }

}});

JB_otvori.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent event){
	int yk = jt.getSelectedRow();

	String[] par = {"", "", "", "", "", "", "", "", ""};
			 par[0] = w_poduzece;
			 par[1] = w_nivo;
			 par[2] = w_skladiste;
			 par[3] = w_trgovina;
			 par[4] = w_godina;
			 par[5] = w_status;
			 par[6] = "Mp60p02_3";

	 if (Autorizacija.Autorizacija(par)) {
	try {
	         if (yk > -1) {
	                       par[6] = w_operater;
	                       par[7] = jt.getValueAt(yk, 0).toString();
	                       par[8] = jt.getValueAt(yk, 1).toString();

	                       // Mirror of the delete handler: otvori_listu sets status 0 on the
	                       // header and items, followed by a reload.
	                       if (Fun.DaNeDialog(frame,"Želite stvarno otvoriti listu  ? (Stavljam status na 0-aktivna)")){
	                    	   otvori_listu(jt.getValueAt(yk, 1).toString());
	                    	   pomrefresh();
	                       }

	                       poruka.setForeground(Color.red);
	                       poruka.setText(Fun.Convert(""));
	                    }
	         else{
	                       poruka.setForeground(Color.red);
	                       poruka.setText(Fun.Convert("Selektiraj listu za brisanje"));
	         }
	}
	catch (Exception ep) {
			 ep.printStackTrace();
	}
	 }
	 else{
		Fun.Greska(f1);
	 }
}});

JB_kloniraj.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {

	int yk = jt.getSelectedRow();

	String[] par = {"", "", "", "", "", "", "", "", ""};
			 par[0] = w_poduzece;
			 par[1] = w_nivo;
			 par[2] = w_skladiste;
			 par[3] = w_trgovina;
			 par[4] = w_godina;
			 par[5] = w_status;
			 par[6] = "Mp60p02_3";

	 if (Autorizacija.Autorizacija(par)) {
	try {
	         if (yk > -1) {
	                       par[6] = w_operater;
	                       par[7] = jt.getValueAt(yk, 0).toString();
	                       par[8] = jt.getValueAt(yk, 1).toString();

	                       if (Fun.DaNeDialog(frame,"Želite stvarno klonirati listu  ? (Nova kopija sa statusom 0-aktivna)")){
								try {
		                    	    // con is replaced and auto-commit is switched off before
		                    	    // cloning. kloniraj_listu itself reassigns con through
		                    	    // IniXml.getConnection() before each statement, and commit or
		                    	    // rollback then act on whatever con holds.
		                    	    con = IniXml.getConnection();
									con.setAutoCommit(false);

			                        // A false result is turned into an exception carrying poruka's
			                        // text, so a single catch path rolls back and shows the reason
			                        // through Fun.ErrDialog.
			                        if (kloniraj_listu(jt.getValueAt(yk, 1).toString())==false) throw new Exception (" Greska  !!" + poruka.getText().trim());

		                            poruka.setForeground(Color.green.darker());
		                            poruka.setText(Fun.Convert("Kloniranje uspješno obavljeno "));
		                            // pomrefresh runs before commit, so the reload reads through
		                            // con while the transaction is still open.
		                            pomrefresh();

									con.commit();
								}
								catch(Exception sqle) {
									try{
										con.rollback();
										con.setAutoCommit(true);
										System.out.println("rollback");
										Fun.ErrDialog(null,sqle.getLocalizedMessage());
									}
									catch(Exception sqle1) {}
								}

								try{
									// Auto-commit is restored after both success and failure; the
									// catch block also sets it, so on failure it is set twice.
									con.setAutoCommit(true);
								}
								catch(Exception sqleq){}
	                       }
	                    }
	         else{
	                       poruka.setForeground(Color.red);
	                       poruka.setText(Fun.Convert("Selektiraj listu za kloniranje"));
	         }
	}
	catch (Exception ep) {
			 ep.printStackTrace();
	}
	 }
	 else{
		Fun.Greska(f1);
	 }
}});

JB_inventura.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {	//SLANJE AKCIJE NA KASU
	int yk = jt.getSelectedRow();

	    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		par[0] = Mp61p02_2.w_poduzece;
		par[1] = Mp61p02_2.w_nivo;
		par[2] = Mp61p02_2.w_skladiste;
		par[3] = Mp61p02_2.w_trgovina;
		par[4] = Mp61p02_2.w_godina;
		par[5] = Mp61p02_2.w_status;
		// The send button requires a selected row and passes its date and number to Mp61p02_3b.
		par[6] = "Mp61p02_3b";

	    if (Autorizacija.Autorizacija(par)) {
		  try {
		        if (yk > -1) {
		            par[6] = w_operater;
		            par[7] = jt.getValueAt(yk, 0).toString();
		            par[8] = jt.getValueAt(yk, 1).toString();
		            Mp61p02_3b.main(par, frame);
		            Mp61p02_2.poruka.setForeground(Color.red);
		            Mp61p02_2.poruka.setText(Fun.Convert(" "));
		         }
		         else{
		             Mp61p02_2.poruka.setForeground(Color.red);
		             Mp61p02_2.poruka.setText(Fun.Convert("Selektiraj akciju za slanje"));
		         }
		       }
		   catch (Exception ep) {
				 ep.printStackTrace();
		   }
		 } else{
		      Fun.Greska(f1);
		 }
}});

JB_primka.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {	//PREGLED AKCIJA NA KASI
	int yk = jt.getSelectedRow();

	    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		par[0] = Mp61p02_2.w_poduzece;
		par[1] = Mp61p02_2.w_nivo;
		par[2] = Mp61p02_2.w_skladiste;
		par[3] = Mp61p02_2.w_trgovina;
		par[4] = Mp61p02_2.w_godina;
		par[5] = Mp61p02_2.w_status;
		// The selection is not used here; Mp61p03 receives only the context and the operator.
		par[6] = "Mp60p04";

	    if (Autorizacija.Autorizacija(par)) {
		  try {
				par[6] = w_operater;
	            Mp61p03.main(par);
	            Mp61p02_2.poruka.setForeground(Color.red);
	            Mp61p02_2.poruka.setText(Fun.Convert(" "));
		   }
		   catch (Exception ep) {
				 ep.printStackTrace();
		   }
		 } else{
		      Fun.Greska(f1);
		 }
}});

JB_racun_mp.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {//PRIHVAT AKCIJA SA KASE
	int yk = jt.getSelectedRow();

	    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		par[0] = Mp61p02_2.w_poduzece;
		par[1] = Mp61p02_2.w_nivo;
		par[2] = Mp61p02_2.w_skladiste;
		par[3] = Mp61p02_2.w_trgovina;
		par[4] = Mp61p02_2.w_godina;
		par[5] = Mp61p02_2.w_status;
		par[6] = "Mp60p05_1";

	    if (Autorizacija.Autorizacija(par)) {
		  try {
				par[6] = w_operater;
	            // Mp61p02_6 receives the context, the operator and frame, without a selected row.
	            Mp61p02_6.main(par,frame);
	            Mp61p02_2.poruka.setForeground(Color.red);
	            Mp61p02_2.poruka.setText(Fun.Convert(" "));
		   }
		   catch (Exception ep) {
				 ep.printStackTrace();
		   }
		 } else{
		      Fun.Greska(f1);
		 }
}});

JB_prihvati_pr.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {	//PRIHVAT AKCIJA IZ PRIMKE
	int yk = jt.getSelectedRow();

	    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		par[0] = Mp61p02_2.w_poduzece;
		par[1] = Mp61p02_2.w_nivo;
		par[2] = Mp61p02_2.w_skladiste;
		par[3] = Mp61p02_2.w_trgovina;
		par[4] = Mp61p02_2.w_godina;
		par[5] = Mp61p02_2.w_status;
		par[6] = "Mp61p02_7";

	    if (Autorizacija.Autorizacija(par)) {
		  try {
				par[6] = w_operater;
	            // Mp61p02_7 receives the context, the operator and frame, without a selected row.
	            Mp61p02_7.main(par, frame);
	            Mp61p02_2.poruka.setForeground(Color.red);
	            Mp61p02_2.poruka.setText(Fun.Convert(" "));
		   }
		   catch (Exception ep) {
				 ep.printStackTrace();
		   }
		 } else{
		      Fun.Greska(f1);
		 }
}});

wbrisi_akciju.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {	//BRISANJE AKICJE SA GLAVNE KASE
	int yk = jt.getSelectedRow();

	    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		par[0] = Mp61p02_2.w_poduzece;
		par[1] = Mp61p02_2.w_nivo;
		par[2] = Mp61p02_2.w_skladiste;
		par[3] = Mp61p02_2.w_trgovina;
		par[4] = Mp61p02_2.w_godina;
		par[5] = Mp61p02_2.w_status;
		par[6] = "Mp61p02_5";

	    if (Autorizacija.Autorizacija(par)) {
		  try {
				par[6] = w_operater;
	            // Mp61p02_5 receives the context, the operator and frame; the selected row is read
	            // but not passed.
	            Mp61p02_5.main(par, frame);
	            Mp61p02_2.poruka.setForeground(Color.red);
	            Mp61p02_2.poruka.setText(Fun.Convert(" "));
		   }
		   catch (Exception ep) {
				 ep.printStackTrace();
		   }
		 } else{
		      Fun.Greska(f1);
		 }
}});


// The listeners above touch poruka only when they fire, which is after this assignment has run.
poruka = new JLabel(" ");
poruka.setHorizontalAlignment(SwingConstants.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
// JPanel's default FlowLayout ignores the BorderLayout.CENTER constraint, so the message label and
// the toolbar buttons flow in the order they are added.
JPanel p1 = new JPanel();
	  p1.add(poruka, BorderLayout.CENTER);

	  JPanel p = new JPanel();
	  p.add(JB_nova, BorderLayout.CENTER);
	  p.add(JB_ispravak, BorderLayout.CENTER);
	  p.add(JB_ispravak_gl, BorderLayout.CENTER);
	  p.add(wbrisanje, BorderLayout.CENTER);
	  p.add(JB_help, BorderLayout.CENTER);
	  p.add(JB_trazi, BorderLayout.CENTER);
	  p.add(JB_stampa, BorderLayout.CENTER);
	  p.add(JB_kloniraj, BorderLayout.CENTER);
	  p.add(JB_otvori, BorderLayout.CENTER);

	  JPanel p3 = new JPanel();
	  BorderLayout border = new BorderLayout();
	  p3.setLayout(border);
	  p3.add(p, BorderLayout.NORTH);

JPanel textControlsPane = new JPanel();
// Each constraint names a component by the string later passed to add. Example: jsp is 700 pixels
// wide and ends 100 above the form bottom. The first action button starts 50 below the top, 10
// pixels right of jsp and 285 wide, and each following one sits 20 pixels below the previous.
String constraints[] = {
"jsp.left=form.left",
"jsp.right=jsp.left+700",
"jsp.top=form.top",
"jsp.bottom=form.bottom-100",

"JB_inventura.top=form.top+50",
"JB_inventura.left=jsp.right+10",
"JB_inventura.right=JB_inventura.left+285",

"JB_primka.top=JB_inventura.bottom+20",
"JB_primka.left=jsp.right+10",
"JB_primka.right=JB_primka.left+285",

"JB_racun_mp.top=JB_primka.bottom+20",
"JB_racun_mp.left=jsp.right+10",
"JB_racun_mp.right=JB_racun_mp.left+285",

"JB_prihvati_pr.top=JB_racun_mp.bottom+20",
"JB_prihvati_pr.left=jsp.right+10",
"JB_prihvati_pr.right=JB_prihvati_pr.left+285",

"wbrisi_akciju.top=JB_prihvati_pr.bottom+20",
"wbrisi_akciju.left=JB_racun_mp.left",

"p1.left=form.left",
"p1.right=form.right",
"p1.top=jsp.bottom+3",

"p.left=form.left",
"p.right=jsp.right+200",
"p.top=p1.bottom+3",
};

	// The names given to add below must match the names used in the constraints.
	XmFormLayout mfm = new XmFormLayout(constraints);
	textControlsPane.setLayout(mfm);
	textControlsPane.add("jsp",jsp);
	textControlsPane.add("JB_inventura",JB_inventura);
	textControlsPane.add("JB_primka",JB_primka);
	textControlsPane.add("JB_racun_mp",JB_racun_mp);
	textControlsPane.add("JB_prihvati_pr",JB_prihvati_pr);
	textControlsPane.add("wbrisi_akciju",wbrisi_akciju);
	textControlsPane.add("p1",p1);
	textControlsPane.add("p",p);

	// Replaces the content pane used earlier, so the layout defined here is the one that is shown.
	setContentPane(textControlsPane);

		 this.addWindowListener(new WindowAdapter(){
		 public void windowClosing(WindowEvent e){
		}});
	}

/**
 * setValue passes any non-null value to SimpleDateFormat.format, which accepts Date or Number and
 * throws for other types; a null value becomes an empty cell.
 */
class DateRenderer extends ColorCellRenderer {
	private static final long serialVersionUID = 1L;
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
   public DateRenderer()  { super(); }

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
 * A thin subclass that calls the default renderer unchanged; the alignment renderers and
 * DateRenderer are built on it.
 */
class ColorCellRenderer extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;

public  ColorCellRenderer(){}

public Component getTableCellRendererComponent( JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column)
{

  Component pt =
     super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);

   return pt;
 }
}

/**
 * Formats Double values with a DecimalFormat; with "##,###,##0.00" a value of 1234.5 shows as
 * 1,234.50 where the locale uses comma grouping and a point for decimals.
 */
class ColorDecimalRenderer extends ColorCellRenderer {
   private static final long serialVersionUID = 1L;

   DecimalFormat formatter;
   ColorDecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
 }

   ColorDecimalRenderer(DecimalFormat formatter) {
      super( );
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
   }

/**
 * Values that are not Double fall back to toString(), and null shows as an empty cell.
 */
public void setValue(Object value) {
if ( value == null ) {
  setText( "" );
}
else if ( value instanceof Double ) {
  setText( formatter.format(((Double)value).doubleValue()) );
}
else  {
   setText(value.toString());
 }
}}

// dohvat akcija iz baze
public static Vector getFileStats() {
    // Returns a Vector of six-cell row Vectors for the current company, store and year, ordered by
    // year then action number, both descending. On any exception it prints the error and returns
    // null.
    try {
    Vector results = new Vector();
    Vector red = null;

    // Appended unchanged into the SQL after the year condition; empty here, so only the three
    // equality filters apply.
    String w_where = "";

    String sql ="";
    sql = " select"+
          "    t1.poduzece   , t1.siftrg     , t1.godina     , t1.datum      , t1.broj_akcije, t1.opis       , t1.status     , t1.operater   , t1.brdok         "+
          "from t_takcija_gla t1 "+
          " where "+
          "t1.poduzece   = ? "+
          "   and   t1.siftrg   = ? "+
          "   and   t1.godina   = ? "+
          w_where+
          " order by " +
          " poduzece, siftrg, godina desc, broj_akcije desc ";

    Fun.MyDebug(sql);

    // Parameters are bound as strings in the order company, store, year.
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, w_trgovina);
    stmt_read.setString(3, w_godina);
    ResultSet rs = stmt_read.executeQuery();

    int i = 0;
      // datum is read as text in yyyy-MM-dd form; if it fails to parse, today's date is used, so
      // column 0 always holds a Date for DateRenderer.
      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
        while (rs.next()) {
                   red = new Vector();

                   try {
	                       red.add(datpom.parse(rs.getString("datum")));
                       }
                   catch (Exception sqlf) {
	                       red.add(new Date());
                       }

                   red.add( rs.getString("broj_akcije"));
                   red.add( rs.getString("opis"));
                   red.add( rs.getString("operater"));

                   // Status codes 0, 1 and 2 become labelled text; for example, 1 becomes "1 -
                   // Brisani".
                   int pom = Fun.myGetInt(rs, "status");
		   if (pom==0){
                   red.add( pom +" - Aktivan");
                   }
                   if (pom==1){
                   red.add( pom +" - Brisani");
                   }
                   if (pom==2){
                   red.add( pom +" - Obrađeni");
                   }

                   red.add( rs.getString("brdok"));

                   results.add(red);
         }

         rs.close();
         stmt_read.close();

         return results;
   }
   catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return null;
     }
}

/**
 * Reloads the rows into the shared _model. setModel makes the table rebuild its columns, which
 * drops the header renderers, widths and cell renderers, so all of them are set again here and
 * must match the constructor's settings.
 */
public void pomrefresh() {
	String[] par = {"","","","","","",""};
	par[0] = w_poduzece;
	par[1] = w_nivo;
	par[2] = w_skladiste;
	par[3] = w_trgovina;
	par[4] = w_godina;
	par[5] = w_status;
	par[6] = w_operater;

	Vector pom;
	pom = getFileStats();

	_model.setDataVector(pom,vnames);
	jt.setModel(_model);
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	Enumeration enum1 = jt.getColumnModel().getColumns();
	while (enum1.hasMoreElements()) {
       ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	}

	// setiraj širine kolona
	jt.getColumnModel().getColumn(0).setPreferredWidth(90);
	jt.getColumnModel().getColumn(1).setPreferredWidth(70);
	jt.getColumnModel().getColumn(2).setPreferredWidth(260);
	jt.getColumnModel().getColumn(3).setPreferredWidth( 90);
	jt.getColumnModel().getColumn(4).setPreferredWidth( 70);
	jt.getColumnModel().getColumn(5).setPreferredWidth(100);

	DecimalFormat kune = new DecimalFormat("##,###,##0.00");
	ColorDecimalRenderer decimal_right  = new ColorDecimalRenderer(kune);
	decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
	ColorCellRenderer    renderer_right = new ColorCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	ColorCellRenderer    renderer_center= new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	ColorCellRenderer    renderer_left  = new ColorCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

	// RENDER ZA CELIJE
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
						namecol0.setCellRenderer(new DateRenderer());
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
						namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
						namecol2.setCellRenderer(renderer_left);
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
						namecol3.setCellRenderer(renderer_left);
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
						namecol4.setCellRenderer(renderer_left);
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
						namecol5.setCellRenderer(renderer_right);
}

/**
 * Static entry point that refreshes the most recently built frame, so other classes can trigger a
 * reload.
 */
public static void pomrefresh_s(){
	frame.pomrefresh();
}

/**
 * Always returns a label string: "Tip liste : " plus the code and either the name from
 * t_tip_liste, a not-found note, or a read-error note. For code 3 with name X it returns "Tip
 * liste : 3 - X".
 */
private String citaj_tipliste(String w_tipliste) {
	String result = "";

    try {
        String sql = "select naziv "+
                    " from t_tip_liste "+
                    "    where  sifra      = ? ";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_tipliste);
        ResultSet rs = stmt_read.executeQuery();

            if ( rs.next() ) {
                 result = "Tip liste : "+w_tipliste+" - "+Fun.myGetString(rs, "naziv");
            }
            else{
            	 result = "Tip liste : "+w_tipliste+" -  ne postoji !!!";
            }

         rs.close();
         stmt_read.close();
   }
   catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          result = "Tip liste : "+w_tipliste+" -  greška kod čitanja !!!";
   }

  return result;
}

private String citaj_datume() {
 String result  = "";

  return result;
}

private String citaj_status() {
	String result  = "";

	return result;
}

/**
 * Sets status 1 first on the header and then on every item with this company, store and action
 * number; the year is not part of the key. It returns true whenever both statements run without an
 * exception, even if no row matched.
 */
private boolean brisi_listu( String w_broj_liste ) {

	try{
		con = IniXml.getConnection();

		PreparedStatement stmt = con.prepareStatement(
			"update "+
		    " t_takcija_gla "+
		    "  set status =  1 "+
		    " where "+
		    "           poduzece    = ? "+
		    " and   siftrg      = ? "+
		    " and   broj_akcije  = ? ");
		stmt.setString(1, w_poduzece);
		stmt.setString(2, w_trgovina);
		stmt.setString(3, w_broj_liste);
		stmt.executeUpdate();
		stmt.close();

		con = IniXml.getConnection();
		stmt = con.prepareStatement(
		    "update "+
		    " t_akcije_sta "+
		    "  set status =  1 "+
		    " where "+
		    "           poduzece    = ? "+
		    " and   siftrg      = ? "+
		    " and   broj_akcije  = ? ");
		stmt.setString(1, w_poduzece);
		stmt.setString(2, w_trgovina);
		stmt.setString(3, w_broj_liste);
		stmt.executeUpdate();
		stmt.close();

		return true;
	}
	catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
}

/**
 * The same two updates as brisi_listu, setting status 0 on header and items; it returns false only
 * on an exception.
 */
private boolean otvori_listu( String w_broj_liste ) {
  try {
  	con = IniXml.getConnection();
  	PreparedStatement stmt = con.prepareStatement(
		    "update "+
		    "t_takcija_gla "+
		    "  set status =  0 "+
		    " where "+
		    "           poduzece    = ? "+
		    " and   siftrg      = ? "+
		    " and   broj_akcije = ? ");
  	stmt.setString(1, w_poduzece);
  	stmt.setString(2, w_trgovina);
  	stmt.setString(3, w_broj_liste);
  	stmt.executeUpdate();
  	stmt.close();

  	con = IniXml.getConnection();
	stmt = con.prepareStatement(
		    "update "+
		    " t_akcije_sta "+
		    "  set status =  0 "+
		    " where "+
		    "           poduzece    = ? "+
		    " and   siftrg      = ? "+
		    " and   broj_akcije  = ? ");
	stmt.setString(1, w_poduzece);
	stmt.setString(2, w_trgovina);
	stmt.setString(3, w_broj_liste);
	stmt.executeUpdate();
	stmt.close();

	return true;
  }
  catch(Exception sqle) {
  	sqle.printStackTrace();
  	System.out.println(sqle.getMessage());
  	return false;
  }
}

/**
 * Clone steps, in order: read the counter row for document code 115, store the counter plus one,
 * copy the header under the value read, then copy every item. For example, a counter of 57 gives
 * the clone number 57 and leaves 58 in tbroj. Any failure sets poruka and returns false, and the
 * caller relies on that to roll back.
 */
private boolean kloniraj_listu( String w_broj_liste ) {

	// The number read from tbroj becomes the clone's action number for both the header and the
	// items.
	int w_broj_liste2=0;

	try{
		con = IniXml.getConnection();

		// The counter row is keyed by company, year and store, the store being bound to the oj
		// column.
		String sql = "select broj "+
          	        " from tbroj "+
		            "   where poduzece  = ? "+
		            "   and godina    = ? "+
		            "   and oj        = ? "+
		            "   and sifdok    = 115 ";

		Fun.MyDebug(sql);
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_godina);
		stmt_read.setString(3, w_trgovina);
		ResultSet rs = stmt_read.executeQuery();

		// If the counter row is missing, the method sets the message and returns before anything
		// has been written.
		if (rs.next()){
			w_broj_liste2 = rs.getInt("broj");
		}
		else{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 115 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
		}
		rs.close();
		stmt_read.close();

	    con = IniXml.getConnection();
	    PreparedStatement stmt = con.prepareStatement("update tbroj "+
	    		" set broj = ? "+
	    		" where poduzece  = ? "+
			    "   and godina    = ? "+
			    "  and oj        = ? "+
			    "   and sifdok    =  115 ");
	    stmt.setInt(1,w_broj_liste2+1);
	    stmt.setString(2, w_poduzece);
	    stmt.setString(3, w_godina);
	    stmt.setString(4, w_trgovina);

	    Fun.MyDebug(stmt.toString());
	    stmt.executeUpdate();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(  "Greška kod dodavanja broja");
	    return false;
	}

	// KLONIRAMO GLAVU NA NOVU LISTU
		try {
			// The source header is looked up by company, store and action number only.
			con = IniXml.getConnection();
			String sqlg = " select  poduzece  , siftrg    , godina    , datum     , broj_akcije, opis       , status     , operater   , brdok "+
		    "     from t_takcija_gla  "+
		    " where  "+
		    "        poduzece    = ? "+
		    " and   siftrg      = ? "+
		    " and   broj_akcije = ? ";

        PreparedStatement stmt_readg = con.prepareStatement(sqlg);
        stmt_readg.setString(1, w_poduzece);
        stmt_readg.setString(2, w_trgovina);
        stmt_readg.setString(3, w_broj_liste);
        ResultSet rsg = stmt_readg.executeQuery();

        // next() places the cursor on the source header, and the reads from rsg below take their
        // values from that row.
        if(rsg.next()){
         }
         else{
          	poruka.setForeground(Color.red);
          	poruka.setText(  "Nema glave liste");
          	return false;
         }

         con = IniXml.getConnection();
         PreparedStatement stmt = con.prepareStatement(
            "insert "+
            "into t_takcija_gla  "+
            "     (  poduzece  , siftrg    , godina    , datum     , broj_akcije, opis       , status     , operater   , brdok      ) " +
            " values " +
            "     (?,?,?,?,?, ?,?,?,? ) ");

            // The new header keeps company, store, year and description from the source. It gets
            // the new number, the date from w_datum, status 0, the current operator, and zero for
            // brdok.
            stmt.setInt(1,Fun.myGetInt(rsg,"poduzece"));
            stmt.setInt(2,Fun.myGetInt(rsg,"siftrg"));
            stmt.setInt(3,Fun.myGetInt(rsg,"godina"));

            // Reorders the dd/MM/yyyy text into yyyy-MM-dd, which java.sql.Date.valueOf needs.
            // Text too short for the substrings, or not a valid date, returns false without
            // setting poruka, so the caller's error shows whatever poruka already held.
            try{
            String ddd = w_datum.getText();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);

			String novi_datum = dyear+ "-" + dmonth + "-" + dday ;
            stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
         }
         catch(Exception sqlf){
        	 System.out.println("datummmEX"+sqlf);
        	 return false;
         }

         stmt.setInt(5,w_broj_liste2);
         stmt.setString(6,Fun.myGetString(rsg,"opis"));
         stmt.setInt(7,0);
         stmt.setString(8,w_operater);
         stmt.setInt(9,0);

         Fun.MyDebug(stmt.toString());
         stmt.executeUpdate();
         stmt.close();
         stmt_readg.close();
         rsg.close();
        }
        catch(Exception sqle) {
      	     sqle.printStackTrace();
      	     System.out.println(sqle.getMessage());
	         poruka.setForeground(Color.red);
	         poruka.setText( "Greška kod dodavanja glave - exeption !");

             return false;
        }

        Fun.MyDebug("3-------");


        // KLONIRAMO STAVKE NA NOVU LISTU
        try {
            // Any exception while reading or inserting items sets the message and returns false,
            // and the caller then rolls back.
            con = IniXml.getConnection();
            String sqlg = " select  t1.poduzece   , t1.siftrg     , t1.godina     , t1.broj_akcije, t1.redbr      , t1.sifart     , t1.kolicina   , t1.cijena     , t1.status     , t1.operater     "+
			       " from t_akcije_sta t1 "+
				   " where  "+
				   "        t1.poduzece    = ? "+
				   " and   t1.siftrg      = ? "+
				   " and   t1.broj_akcije = ? "+
				   " order by redbr   ";

            PreparedStatement stmt_readg = con.prepareStatement(sqlg);
            stmt_readg.setString(1, w_poduzece);
            stmt_readg.setString(2, w_trgovina);
            stmt_readg.setString(3, w_broj_liste);
            ResultSet rsg = stmt_readg.executeQuery();
            // Items are copied in redbr order and keep their year, line numbers, article, quantity
            // and price. Only the action number, the status (0) and the operator
            // change.
            while(rsg.next()){
		         // A fresh connection and a newly prepared insert are obtained for each copied
		         // item row.
		         con = IniXml.getConnection();
	             PreparedStatement stmt = con.prepareStatement(
	                "insert "+
	                "into t_akcije_sta  "+
	                "     (  poduzece   , siftrg     , godina     , broj_akcije, redbr      , sifart     , kolicina   , cijena     , status     , operater   )" +
	                " values " +
	                "     (?,?,?,?,?, ?,?,?,?,? ) ");

	                stmt.setInt(1,Fun.myGetInt(rsg,"poduzece"));
		            stmt.setInt(2,Fun.myGetInt(rsg,"siftrg"));
		            stmt.setInt(3,Fun.myGetInt(rsg,"godina"));
		            stmt.setInt(4,w_broj_liste2);
		            stmt.setInt(5,Fun.myGetInt(rsg,"redbr"));
		            stmt.setInt(6,Fun.myGetInt(rsg,"sifart"));
		            stmt.setDouble(7,Fun.myGetDouble(rsg,"kolicina"));
		            stmt.setDouble(8,Fun.myGetDouble(rsg,"cijena"));
		            stmt.setInt(9,0);
		            stmt.setString(10,w_operater);

		            Fun.MyDebug(stmt.toString());
		            stmt.executeUpdate();
		            stmt.close();
            }

            stmt_readg.close();
            rsg.close();
         }
         catch(Exception sqle) {
          	    sqle.printStackTrace();
          	    System.out.println(sqle.getMessage());
    	        poruka.setForeground(Color.red);
    	        poruka.setText( "Greška kod dodavanja stavaka - exeption !");

              	return false;
    	}

  // Reached only after the counter update, the header insert and every item insert have completed.
  return true;
}

/**
 * Builds a button with the title label at its north edge on a fixed green background with mnemonic
 * I; label2 and label3 are created but never added.
 */
public static JButton B_akcija1(String w_title) {
		JButton tipka = new JButton();
		// Creates a font, which will be used to render the button text
		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);

		//zelenkasta boja 141,197,94
		int w_stol_full_RGB_R = 141;
		int w_stol_full_RGB_G = 197;
		int w_stol_full_RGB_B = 94;

		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel(w_title);
		label1.setFont(labelFont);
		label1.setHorizontalAlignment( SwingConstants.CENTER);
		JLabel label2 = new JLabel("");
		label2.setFont(labelFont);
		label2.setHorizontalAlignment( SwingConstants.CENTER);
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment( SwingConstants.CENTER);
		tipka.add(BorderLayout.NORTH,label1);

		tipka.setMnemonic(KeyEvent.VK_I);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G, w_stol_full_RGB_B));

		return tipka;
}

/**
 * Builds a button whose label fills a panel coloured by the given RGB values, each of which must
 * lie in 0-255 or the Color constructor throws.
 */
public static JButton B_akcija(String w_title, int c_r, int c_g, int c_b) {
	JButton tipka = new JButton();
	// Creates a font, which will be used to render the button text
	int w_font_size = 20;
	Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);

	JLabel label1 = new JLabel(w_title);
	label1.setFont(labelFont);
	label1.setHorizontalAlignment( SwingConstants.CENTER);

	JPanel p_panel = new JPanel();
	String constraints[] = {
	"label1.left=form.left",
	"label1.top=form.top",
	"label1.bottom=form.bottom",
	"label1.right=form.right"};

		XmFormLayout mfm = new XmFormLayout(constraints);
		p_panel.setLayout(mfm);
		p_panel.add("label1",label1);
		p_panel.setBackground(new Color(c_r, c_g, c_b));

		// The coloured panel extends 14 pixels past each side of the button and 2 above and below,
		// so the colour also covers the button's own margin.
		String constraints1[] = {
        "p_panel.left=form.left-14",
        "p_panel.top=form.top-2",
        "p_panel.bottom=form.bottom+2",
        "p_panel.right=form.right+14"};

		XmFormLayout mfm1 = new XmFormLayout(constraints1);
		tipka.setLayout(mfm1);

		// A preferred size of 440 by 40; in this frame the layout constraints set each action
		// button's left and right edges 285 pixels apart.
		tipka.setPreferredSize(new Dimension(440,40));
		tipka.add("p_panel",p_panel);

		return tipka;
	}

    /**
     * args must hold at least seven entries, read before the try block, in the order company,
     * level, warehouse, store, year, status, operator. They must be stored before construction
     * because the constructor and getFileStats read them.
     */
    public static void main (String[] args) {

    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];

      try {
		  // Any exception while building or showing the frame is printed together with "Error in
		  // main".
		  Mp61p02_2 tf = new  Mp61p02_2(args);
          tf.setVisible(true);
      }
      catch(Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
      }

}}
