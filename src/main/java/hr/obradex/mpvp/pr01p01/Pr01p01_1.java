/*
 * Edits a production norm: a header row in tnormgla (norm article, helper norm, their quantities,
 * source warehouse and comment) and numbered line rows in tnormsta, each holding an article, a
 * quantity and a warehouse. The constructor reads connection settings through IniXml, opens one
 * JDBC connection, builds the form and a fixed 999-row table, and loads an existing norm with
 * citaj_podatke when args[7] holds a positive code. OK first checks the entered codes against
 * tartikli and tskladis through ctrl_all, then ins_data writes everything in one transaction and
 * mirrors the line into table row (line number − 1). The shared counters w_broj_stavke (line
 * number, 0 while no header exists) and w_ispravak (0 insert, 1 correct) decide which SQL runs.
 * Ispravak loads a table row back into the line fields, and Brisanje deletes that line and
 * renumbers the lines after it.
 */
package hr.obradex.mpvp.pr01p01;

import hr.obradex.mpvp.pr03p01.Pr03p01_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tskladis_Combo;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
* <p>Title: Program za izradu normativa proizvoda</p>
*/



public class Pr01p01_1 extends MyJFrame implements ActionListener
{
private NumberFormat cijeli_brojevi;

/**
 * Base name of the help file; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
 */
public String      w_prghelp     = "Pr01p01_1" ;
/**
 * Settings filled in the constructor from IniXml.opcije, with "N/A" as the default when a key is
 * absent; dbDriver, dbUrl, dbUser and dbPassword feed DriverManager.
 */
public String      helpDirectory = "" ;
public String      databaseDirectory = "" ;
public String      sNameOfPdf = "" ;
public String      acrobatpath = "" ;
public String      pdfDirectory = "" ;
public String      dbDriver = "" ;
public String      dbUrl = "" ;
public String      dbUser = "" ;
public String      dbPassword = "" ;

/**
 * The single JDBC connection shared by every query and update in this frame. It stays null if
 * opening fails in the constructor. Autocommit is switched off only around the OK and delete
 * transactions.
 */
public Connection  con ;
/**
 * Session parameters copied from args[0] to args[6]. p_poduzece is parsed with Integer.parseInt in
 * every query and combo, so it must hold a whole number.
 */
public String      p_poduzece   = "0" ;
public String      p_nivo       = "0" ;
public String      p_skladiste  = "0" ;
public String      p_trgovina   = "0" ;
public String      p_godina     = "0" ;
public String      p_status     = "0" ;
public String      p_operater   = "" ;
/**
 * Norm code passed in args[7]; 0 when it is missing or not a number. A positive value makes the
 * constructor load that norm and makes the norm field skip focus to its quantity.
 */
public int         p_sifnorm   = 0 ;

public int         w_stavka     = 0 ;
public int         wmjezad      = 0 ;
public String      p_datumk     = "" ;
/**
 * Replaced by the "dateFormat" setting in the constructor; the literal is only the fallback.
 */
public String      dateFormat   = "dd/MM/yyyy" ;
String             stdateFormat = "dd.MM.yyyy" ;

public static JComponent p_artikal;
/**
 * Status line under the table: set green for success texts and red for validation messages, and
 * blanked at the start of most button actions.
 */
JLabel poruka;
JLabel linija;
JLabel linija1;
public String werrmsg = "";

/**
 * Header fields of the norm, bound to the tnormgla columns sifnorm1, kolicina1, sifnorm2,
 * kolicina2 and sifsklaiz. After the first successful save they are made read-only.
 */
public  JFormattedTextField   w_sifnorm1;
public  JFormattedTextField   w_kolicina1;
public  JFormattedTextField   w_sifnorm2;
public  JFormattedTextField   w_kolicina2;
public  JFormattedTextField   w_sifsklaiz;
/**
 * Line fields for the current tnormsta row: article code and quantity. The article field is locked
 * while a row is being corrected.
 */
public  JFormattedTextField   w_sifart;
public  JFormattedTextField   w_kolicina;

JTextArea          w_komentar;

public JFrame             frame ;
/**
 * Warehouse combo bound to the header warehouse field w_sifsklaiz.
 */
public Tskladis_Combo     Csifskla;
/**
 * Article combos, each bound to the code field passed to its constructor. Their first child
 * component is disabled when the matching code must not change.
 */
public TartikliN_Combo    Tsifnorm1;
public TartikliN_Combo    Tsifnorm2;
public TartikliN_Combo    Tsifart;
/**
 * Line warehouse code. It stays 0 until the article or quantity field gains focus, and is then
 * copied from the header warehouse.
 */
public JFormattedTextField   w_sifskla;
public Tskladis_Combo     Csifskl;

/**
 * Calling list window; used here only as a null check before Pr01p01.pomrefresh() after a delete.
 */
Pr01p01          parent;
Pr01p01_1        f1;

private JTable  jt;

/**
 * Row capacity of the table; getFileStats, citaj_broj_stavke and clear_table all loop over exactly
 * this many rows.
 */
public int      wbrojac =  999;
/**
 * Article name found by read_art, written to column 2 of the table row on save and then reset to
 * empty.
 */
public String   w_nazart =  "";

/**
 * Line number (redni) of the row being inserted or corrected, 1-based, so its table row is
 * w_broj_stavke − 1. The value 0 means no header has been saved yet, and ins_data then inserts a
 * header first.
 */
public int      w_broj_stavke = 0;
public int      insert_brojobr = 0 ;
/**
 * Edit mode for the line: 0 inserts a new tnormsta row, 1 updates the row loaded by citaj_stavku.
 */
public int      w_ispravak    = 0 ;
final JButton wok;

/**
 * Column headers; their count of five sets the visible columns of the JTable built from
 * getFileStats.
 */
String []titles = {"Red.br", "Šifra", "Naziv artikla", "Količina", "iz Skladišta" };


/**
 * Builds the whole frame. args must hold at least seven entries, or the index lookups throw before
 * anything is shown.
 */
public Pr01p01_1(String[]args,Pr01p01 prnt)
{
super.setTitle("Normativi");
this.p_poduzece = args[0];
this.p_nivo = args[1];
this.p_skladiste = args[2];
this.p_trgovina = args[3];
this.p_godina = args[4];
this.p_status = args[5];
this.p_operater = args[6];
this.f1 = this;
this.parent = prnt;

try
{
  // Index 7 is optional: a missing entry or a non-number both land in the catch and leave
  // p_sifnorm at 0.
  p_sifnorm = Integer.parseInt(args[7]);
}
catch (Exception ep)
{
   p_sifnorm    = 0;
}

try
{
   // Loads the settings read below. A failure is only printed, so the get calls then fall back to
   // their defaults.
   IniXml.IniXml();
}
catch (Exception ep)
{
ep.printStackTrace();
}

helpDirectory =    IniXml.opcije.get("helpDirectory", "N/A");
databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
acrobatpath =      IniXml.opcije.get("acrobatpath", "N/A");
dbDriver =         IniXml.opcije.get("dbDriver", "N/A");
dbUrl =            IniXml.opcije.get("dbUrl", "N/A");
dbUser =           IniXml.opcije.get("dbUser", "N/A");
dbPassword =       IniXml.opcije.get("dbPassword", "N/A");
dateFormat =       IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

try
{
String databaseDriverName =dbDriver;
// Loads and instantiates the configured JDBC driver class before asking DriverManager for a
// connection. Any failure is printed and con remains null.
Class.forName(databaseDriverName).newInstance();
con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
}
catch(Exception sqle)
{
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
}

         setSize(800, 600);
         Fun.center(this);

cijeli_brojevi = NumberFormat.getIntegerInstance();
cijeli_brojevi.setGroupingUsed(false);

// Codes use digit-only patterns without grouping, so a code's text parses directly with
// Integer.parseInt. Quantities keep six decimals with grouping; in an English locale 1234.5 shows
// as "1,234.500000".
DecimalFormat f_sifskla = new DecimalFormat("###0");
DecimalFormat f_sifart  = new DecimalFormat("########0");
DecimalFormat f_kolicina    = new DecimalFormat("###,##0.000000");
     w_sifnorm1       = new JFormattedTextField(f_sifart);
     w_kolicina1      = new JFormattedTextField(f_kolicina);
     w_sifnorm2       = new JFormattedTextField(f_sifart);
     w_kolicina2      = new JFormattedTextField(f_kolicina);
     w_sifsklaiz      = new JFormattedTextField(f_sifskla);
     w_sifart         = new JFormattedTextField(f_sifart);
     w_kolicina         = new JFormattedTextField(f_kolicina);
     // Two-row comment area; it starts as a single space, and that text is saved to tnormgla as
     // is.
     w_komentar       = new JTextArea(2, 50);
    w_komentar.setLineWrap(false);
    w_komentar.setText(" ");
    JScrollPane komentar_pane = new JScrollPane(w_komentar);

     // Every numeric field starts with an explicit zero value, so getText returns "0" rather than
     // an empty string, and the parseInt calls in the listeners and validators succeed before any
     // input.
     w_sifnorm1.setValue(new Integer(0));
     w_kolicina1.setValue(new Double(0));
     w_sifnorm2.setValue(new Integer(0));
     w_kolicina2.setValue(new Double(0));
     w_sifsklaiz.setValue(new Integer(0));
     w_sifart.setValue(new Integer(0));
     w_kolicina.setValue(new Double(0));

          // Each combo is tied to its code field and limited to the company in p_poduzece.
          Tsifnorm1     = new TartikliN_Combo(w_sifnorm1,25,p_poduzece);
          Tsifnorm2     = new TartikliN_Combo(w_sifnorm2,25,p_poduzece);
          Tsifart       = new TartikliN_Combo(w_sifart,25,p_poduzece);

          Csifskla   = new Tskladis_Combo(w_sifsklaiz,15,Integer.parseInt(p_poduzece));


    JLabel l_sifnorm1   =   new JLabel(Fun.Convert("Normativ     "));
    JLabel l_kolicina1  =   new JLabel(Fun.Convert("Količina"));
    JLabel l_sifnorm2   =   new JLabel(Fun.Convert("Pomoćni normativ"));
    JLabel l_kolicina2  =   new JLabel(Fun.Convert("Količina"));
    JLabel l_sifsklaiz  =   new JLabel(Fun.Convert("Skladište iz "));
    JLabel l_komentar   =   new JLabel(Fun.Convert("Komentar"));
    JLabel l_sifart     =   new JLabel(Fun.Convert("Artikal     "));
    JLabel l_kolicina   =   new JLabel(Fun.Convert("Količina"));

    // Links each label to its field, so the label's mnemonic and accessibility point at the right
    // component.
    l_sifnorm1.setLabelFor(w_sifnorm1);
    l_kolicina1.setLabelFor(w_kolicina1);
    l_sifnorm2.setLabelFor(w_sifnorm2);
    l_kolicina2.setLabelFor(w_kolicina2);
    l_sifsklaiz.setLabelFor(w_sifsklaiz);

    l_komentar.setLabelFor(w_komentar);

    l_sifart.setLabelFor(w_sifart);
    l_kolicina.setLabelFor(w_kolicina);

    l_sifnorm1.setToolTipText(     Fun.Convert("Normativ     "));
    l_kolicina1.setToolTipText(    Fun.Convert("Količina"));
    l_sifnorm2.setToolTipText(     Fun.Convert("Pomoćni normativ"));
    l_kolicina2.setToolTipText(    Fun.Convert("Količina"));
    l_sifsklaiz.setToolTipText(    Fun.Convert("Skladište iz "));
    l_komentar.setToolTipText(     Fun.Convert("Komentar"));
    l_sifart.setToolTipText(       Fun.Convert("Artikal"));
    l_kolicina.setToolTipText(     Fun.Convert("Količina"));

    // Column widths in characters: six for article codes, ten for quantities, three for
    // warehouses.
    w_sifnorm1.setColumns(6);
    w_kolicina1.setColumns(10);
    w_sifnorm2.setColumns(6);
    w_kolicina2.setColumns(10);
    w_sifsklaiz.setColumns(3);
    w_sifart.setColumns(6);
    w_kolicina.setColumns(10);
// Varijable iz Formi
     w_sifskla          = new JFormattedTextField(f_sifskla);
    JLabel l_sifskla         =   new JLabel(Fun.Convert("Iz skladišta "));
     Csifskl            = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(p_poduzece));

    w_sifskla.setColumns(3);
     w_sifskla.setValue(new Integer(0));
    //              Poruka

    poruka              = new JLabel(" ");
    // Status line starts blank and green; the lines of underscores below only separate the header
    // block from the line block visually.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground( Color.green.darker() );
    linija              = new JLabel("_____________________________________________________________________________________________");
    linija.setHorizontalAlignment(SwingConstants.CENTER);
    linija.setForeground( Color.black.darker() );
    linija1              = new JLabel("_____________________________________________________________________________________________");
    linija1.setHorizontalAlignment(SwingConstants.CENTER);
    linija1.setForeground( Color.black.darker() );

// When the frame was opened for an existing norm, the norm code is fixed, so focus passes straight
// to its quantity.
w_sifnorm1.addFocusListener(new FocusAdapter()
{
public void focusGained(FocusEvent e)
{
 if (p_sifnorm > 0)
 w_kolicina1.requestFocus();
}
});

// Defaults the line warehouse to the header warehouse when the user reaches the article field. For
// example, with header warehouse 5 and line warehouse 0, the line field becomes 5. A nonzero line
// warehouse is left alone.
w_sifart.addFocusListener(new FocusAdapter()
{
public void focusGained(FocusEvent e)
{
if (Integer.parseInt(w_sifskla.getText().trim()) == 0)
{
w_sifskla.setValue(new Integer( Integer.parseInt(w_sifsklaiz.getText().trim())  ) );
}
}
});

// Same default as on the article field, so a user who jumps straight to the quantity still gets
// the header warehouse.
w_kolicina.addFocusListener(new FocusAdapter()
{
public void focusGained(FocusEvent e)
{
if (Integer.parseInt(w_sifskla.getText().trim()) == 0)
{
w_sifskla.setValue(new Integer( Integer.parseInt(w_sifsklaiz.getText().trim())  ) );
}
}
});

// Pre-fills 999 blank rows. Saved lines are written into these fixed rows by index and never
// appended.
Object[][] stats = getFileStats();

jt = new JTable(stats, titles)
{
// All cells are read-only; the table changes only through setValueAt calls in ins_data,
// citaj_podatke and clear_table.
public boolean isCellEditable(int rowIndex, int mColIndex)
{
 return false;
}
};

// Single-cell selection with rows not selectable as a whole. getSelectedRow still returns the row
// of the clicked cell, which the Ispravak button relies on.
jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
jt.setSelectionBackground(new Color(221,255,242));
jt.setRowSelectionAllowed(false);
jt.setColumnSelectionAllowed(false);
jt.setCellSelectionEnabled(true);

Font pomfont = new Font ("Dialog", Font.BOLD, 15);
jt.getTableHeader().setFont(pomfont);

// One shared multi-line renderer for every header cell, installed column by column.
MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

Enumeration columns = jt.getColumnModel().getColumns();
while (columns.hasMoreElements()) {
  ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
}

// Preferred widths in pixels; with auto-resize off, the name column at 470 takes most of the space
// and the table scrolls sideways when the frame is narrower.
jt.getColumnModel().getColumn(0).setPreferredWidth(100);
jt.getColumnModel().getColumn(1).setPreferredWidth(100);
jt.getColumnModel().getColumn(2).setPreferredWidth(470);
jt.getColumnModel().getColumn(3).setPreferredWidth(100);
jt.getColumnModel().getColumn(4).setPreferredWidth(100);

        // Numeric-looking columns (line number, code, quantity, warehouse) are right-aligned and
        // the article name is left-aligned; the centered renderer is created but not assigned
        // here.
        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

        DefaultTableCellRenderer left = new DefaultTableCellRenderer();
        left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

        TableColumn c0 = jt.getColumnModel().getColumn(0);
        c0.setCellRenderer(right);

        TableColumn c1 = jt.getColumnModel().getColumn(1);
        c1.setCellRenderer(right);

        TableColumn c2 = jt.getColumnModel().getColumn(2);
        c2.setCellRenderer(left);

        TableColumn c3 = jt.getColumnModel().getColumn(3);
        c3.setCellRenderer(right);

        TableColumn c4 = jt.getColumnModel().getColumn(4);
        c4.setCellRenderer(right);

JScrollPane jsp = new JScrollPane(jt);

JPanel  textControlsPane=new JPanel();
          // wok is a final field, so it is assigned exactly once here.
          wok         = new JButton("OK");
JButton wispravak   = new JButton("Ispravak");
JButton wbrisanje   = new JButton("Brisanje");
JButton wstavka     = new JButton("Stavka");
JButton wstampa     = new JButton("Štampa");
JButton wcancel     = new JButton(Fun.Convert("Clear" ));
JButton whelp       = new JButton(Fun.Convert("Pomo}" ));

// Alt-key shortcuts for the buttons; Stavka gets none.
wok.setMnemonic(KeyEvent.VK_O);
wispravak.setMnemonic(KeyEvent.VK_I);
wbrisanje.setMnemonic(KeyEvent.VK_B);
wstampa.setMnemonic(KeyEvent.VK_P);
wcancel.setMnemonic(KeyEvent.VK_C);
whelp.setMnemonic(KeyEvent.VK_H);

// OK: validates all codes, then saves header and line as one unit of work.
wok.addActionListener(new ActionListener()
{
public void actionPerformed(ActionEvent e)
{
poruka.setText( " " );
// ctrl_all stops at the first unknown code and has already shown a red message and moved focus, so
// nothing is written in that case.
if (ctrl_all())
{
poruka.setText( " " );
try
{
// Autocommit is switched off so the header insert and line insert in ins_data commit or roll back
// together. If the line insert fails after a new header went in, the rollback removes that header
// as well, and ins_data has already reset w_broj_stavke to 0 so the next OK inserts it again.
con.setAutoCommit(false);
// ins_data catches its own errors and returns false, so a failure is turned into an exception here
// to reach the rollback path.
if (!ins_data()) throw new Exception(" Greska kod dodavanja  !!");
con.commit();
}
catch (Exception sqle)
{
try
{
// Undoes every statement since autocommit was switched off, then shows the exception text in an
// error dialog. Errors during the rollback itself are swallowed.
con.rollback();
con.setAutoCommit(true);
System.out.println("rollback");
Fun.ErrDialog(null,sqle.getLocalizedMessage());
}
catch (Exception e1){}
}
try
{
// Runs on both success and failure, so later single statements on the shared connection commit
// immediately again.
con.setAutoCommit(true);
}
catch (Exception e1) {}
}
}
});

// Ispravak: copies the selected table row into the line fields and switches to correction mode.
wispravak.addActionListener(new ActionListener()
{
public void actionPerformed( ActionEvent e)
{
poruka.setText( " " );
// -1 when no cell is selected.
int yk = jt.getSelectedRow();
try
{
if (yk > -1)
{
   // citaj_stavku returns false for a blank row, whose empty cells do not parse; its result is
   // otherwise not used here.
   if(citaj_stavku(yk)) {}
}
else
{
   poruka.setForeground( Color.red );
   poruka.setText(Fun.Convert("Selektiraj stavku za ispravak" ));
}
}
catch (Exception ep)
{
ep.printStackTrace();
}
}
});

// Brisanje: deletes the line currently loaded into the line fields, after confirmation.
wbrisanje.addActionListener(new ActionListener()
{
public void actionPerformed(ActionEvent e)
{
poruka.setText( " " );
try
{
// An article code of 0 means no line was loaded through Ispravak, so nothing can be identified for
// deletion.
if (Integer.parseInt(w_sifart.getText().trim()) == 0)
{
poruka.setForeground( Color.red );
poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
}
else
{
// The delete runs only when the user confirms the yes/no dialog.
if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?"))) {
try
{
// Delete and renumbering in brisi_stavku run as one transaction, so a failure between them leaves
// the line numbers unchanged.
con.setAutoCommit(false);
if ( !brisi_stavku() )  throw new Exception(" Greska kod brisanje  !!");
// After the commit, the calling window's list is refreshed through a static call, but only when
// this frame was opened with a parent.
con.commit();       if (parent != null)  Pr01p01.pomrefresh();
} catch (Exception sqle) {
try
{
con.rollback();
con.setAutoCommit(true);
System.out.println("rollback");
Fun.ErrDialog(null,sqle.getLocalizedMessage());
}
catch (Exception e1){}
}
try                    {con.setAutoCommit(true);}
catch (Exception e1) {}
} //end za dane
}
}
catch (Exception ep)
{
ep.printStackTrace();
}
}
});

// Stavka: fills a parameter array from the session values, but only once the header fields have
// been locked by a save or load.
wstavka.addActionListener(new ActionListener()
{
public void actionPerformed(ActionEvent e)
{
poruka.setText( " " );

// The norm field is read-only once a header exists (after a save or after loading an existing
// norm); until then only a message is shown.
if (!w_sifnorm1.isEditable())
  {
   String par[] = {"","","","","","","","",""};
   par[0] = p_poduzece;
   par[1] = p_nivo;
   par[2] = p_skladiste;
   par[3] = p_trgovina;
   par[4] = p_godina;
   par[5] = p_status;
   par[6] = "Pr01p01_3";

   try
      {
      // Index 6 first holds a program name and is then replaced by the operator.
      par[6]            = p_operater;
      par[7]    = Integer.valueOf(0).toString();
      par[8]    = "";
       poruka.setForeground( Color.red );
      poruka.setText(Fun.Convert(" "));
    } catch (Exception ep) {
   ep.printStackTrace(); }
   poruka.setText( " " );
   } else {
   poruka.setText( " Prije ispravka bilo bi poželjno unesti temeljnicu ! " ); }
}
});

// Štampa: passes the session values and the current norm code to the Pr03p01_1 program.
wstampa.addActionListener(new ActionListener()
{
public void actionPerformed(ActionEvent A)
{
    // Thirteen slots: indexes 0 to 5 are session parameters, 6 is the operator, 7 and 8 both carry
    // the current norm code, 9 is "1", and the rest stay empty.
    String par[] = {"","","","","","","","","","","","",""};
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = "Pr01p01_2";

    try
    {
       par[6]        =  p_operater;
       par[7]        =  w_sifnorm1.getText().trim();
       par[8]        =  w_sifnorm1.getText().trim();
       par[9]        = Integer.valueOf(1).toString();
     // Runs the other program's main method directly with the parameter array; any exception it
     // throws is only printed.
     Pr03p01_1.main(par);
     poruka.setForeground( Color.green.darker() );
     poruka.setText(Fun.Convert(" "));
    }
    catch (Exception ep)
    {
       ep.printStackTrace();
    }
}
});

wcancel.addActionListener(new ActionListener()
{
public void actionPerformed(ActionEvent e)
{
}
});

// Help: opens the PDF named after w_prghelp in the configured help directory through Fun.run.
whelp.addActionListener(new ActionListener()
{
public void actionPerformed(ActionEvent A)
{
String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf"  };
try
{
Fun.run(ppp);
}
catch (Exception e) { e.printStackTrace(); }
}
});

// Holds the status line in a one-cell grid at a fixed preferred height of 20 pixels, so the
// message area keeps its place between the table and the buttons.
JPanel por = new JPanel();
por.setLayout(new GridLayout() );
por.add(poruka);
por.setPreferredSize(new Dimension(590, 20));

// Array constraints is used to position the components within the form.
String[] constraints = {
 "l_sifnorm1.top=form.top+15", "l_sifnorm1.left=linija.left",
 "w_sifnorm1.top=l_sifnorm1.top", "w_sifnorm1.left=w_sifnorm2.left",
 "Tsifnorm1.top=l_sifnorm1.top", "Tsifnorm1.left=w_sifnorm1.right+20",
 "l_kolicina1.top=l_sifnorm1.top", "l_kolicina1.left=Tsifnorm1.right+20",
 "w_kolicina1.top=l_sifnorm1.top", "w_kolicina1.left=l_kolicina1.right+20",
 "l_sifnorm2.top=l_sifnorm1.bottom+10", "l_sifnorm2.left=linija.left",
 "w_sifnorm2.top=l_sifnorm2.top", "w_sifnorm2.left=l_sifnorm2.right+20",
 "Tsifnorm2.top=l_sifnorm2.top", "Tsifnorm2.left=w_sifnorm2.right+20",
 "l_kolicina2.top=l_sifnorm2.top", "l_kolicina2.left=Tsifnorm2.right+20",
 "w_kolicina2.top=l_sifnorm2.top", "w_kolicina2.left=l_kolicina2.right+20",
 "l_sifsklaiz.top=l_sifnorm2.bottom+10", "l_sifsklaiz.left=linija.left",
 "w_sifsklaiz.top=l_sifsklaiz.top", "w_sifsklaiz.left=w_sifnorm2.left",
 "Csifskla.top=l_sifsklaiz.top", "Csifskla.left=Tsifnorm2.left",
 "l_komentar.top=l_sifsklaiz.bottom+10", "l_komentar.left=linija.left",
 "komentar_pane.top=l_komentar.top", "komentar_pane.bottom=l_komentar.top+60", "komentar_pane.left=w_sifsklaiz.left", "komentar_pane.right=w_kolicina2.right",
 "linija.top=komentar_pane.bottom", "linija.hcenter=form.hcenter",
 "l_sifart.top=linija.top+30", "l_sifart.left=linija.left",
 "w_sifart.top=l_sifart.top", "w_sifart.left=w_sifnorm2.left",

 "Tsifart.top=l_sifart.top", "Tsifart.left=w_sifnorm1.right+20",
 "l_kolicina.top=l_sifart.top","l_kolicina.left=Tsifnorm1.right+20",
 "w_kolicina.top=l_sifart.top", "w_kolicina.left=l_kolicina.right+20",
 "l_sifskla.top=l_sifart.bottom+10", "l_sifskla.left=linija.left",
 "w_sifskla.top=l_sifskla.top", "w_sifskla.left=w_sifart.left",
 "Csifskl.top=l_sifskla.top", "Csifskl.left=Tsifart.left",
 "jsp.top=l_sifart.bottom+40", "jsp.left=form.left", "jsp.right=form.right",
 "jsp.bottom=por.top-10","por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
 "wok.bottom=form.bottom-8", "wok.left=form.left+200",
 "wispravak.bottom=form.bottom-8", "wispravak.top=wok.top", "wispravak.left=wok.right+4",
 "wbrisanje.bottom=form.bottom-8", "wbrisanje.top=wok.top", "wbrisanje.left=wispravak.right+4",
 "wstampa.bottom=form.bottom-8", "wstampa.top=wbrisanje.top",  "wstampa.left=wbrisanje.right+4",
 "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",  "wcancel.left=wstampa.right+4",
 "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"
};

// Positions components by the constraint strings above. The names used there are the same keys
// given to textControlsPane.add below, so renaming a key in one place requires the same change in
// the other.
XmFormLayout mfm = new XmFormLayout(constraints);

mfm.setDebug(false);
// The preferred size here is only a minimum hint; setSize(800, 600) earlier decides the frame's
// initial size.
textControlsPane.setLayout(mfm);
textControlsPane.setPreferredSize(new Dimension(300, 300));
// Form adds components
    textControlsPane.add("l_sifnorm1", l_sifnorm1);
    // Each add call registers a component under the name the constraints refer to.
    textControlsPane.add("w_sifnorm1", w_sifnorm1);
    textControlsPane.add("Tsifnorm1", Tsifnorm1);
    textControlsPane.add("l_kolicina1", l_kolicina1);
    textControlsPane.add("w_kolicina1", w_kolicina1);

    textControlsPane.add("l_sifnorm2", l_sifnorm2);
    textControlsPane.add("w_sifnorm2", w_sifnorm2);
    textControlsPane.add("Tsifnorm2", Tsifnorm2);
    textControlsPane.add("l_kolicina2", l_kolicina2);
    textControlsPane.add("w_kolicina2", w_kolicina2);

    textControlsPane.add("l_sifsklaiz", l_sifsklaiz);
    textControlsPane.add("w_sifsklaiz", w_sifsklaiz);
    textControlsPane.add("Csifskla", Csifskla);

    textControlsPane.add("l_komentar", l_komentar);
    textControlsPane.add("komentar_pane", komentar_pane);

    textControlsPane.add("linija", linija);
    textControlsPane.add("l_sifart", l_sifart);
    textControlsPane.add("w_sifart", w_sifart);
    textControlsPane.add("Tsifart", Tsifart);
    textControlsPane.add("l_kolicina", l_kolicina);
    textControlsPane.add("w_kolicina", w_kolicina);

    textControlsPane.add("l_sifskla", l_sifskla);
    textControlsPane.add("w_sifskla", w_sifskla);
    textControlsPane.add("Csifskl", Csifskl);

    textControlsPane.add("jsp", jsp);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wstampa", wstampa);

    textControlsPane.add("wispravak", wispravak);
    textControlsPane.add("wbrisanje", wbrisanje);

    // The form panel becomes the whole content of the frame.
    setContentPane(textControlsPane);

    // Opening an existing norm: the code is placed in the norm field first, because citaj_podatke
    // reads the code back from that field.
    if (p_sifnorm > 0)
   {
   w_sifnorm1.setValue(new Integer(p_sifnorm));
   citaj_podatke();
   }

}//end constructor


/**
 * Required by the ActionListener interface; each button has its own anonymous listener, so this
 * method is empty.
 */
public void actionPerformed(ActionEvent e)
{
}

/**
 * Validates in a fixed order: norm code, helper norm code, header warehouse, then line article.
 * The first failure returns false, leaving its message and focus in place, so later checks are not
 * run.
 */
private boolean ctrl_all()
{
if ( !read_art_1() )   { return false; }
if ( !read_art_2() )   { return false; }
if ( !citaj_skladiste() ) { return false; }
if ( !read_art() )  { return false; }
return true;
} // end ctrol all


/**
 * Checks that the norm code in w_sifnorm1 exists in tartikli for the current company. On a miss it
 * shows a red message, focuses the field and returns false. SQL and parse errors are printed and
 * also return false.
 */
private boolean read_art_1() {

                                try {  String sql = "select t1.sifart ,"
                                                + "    t1.nazart ,"
                                                + "    t1.jmjere  "
                                                + " from tartikli t1 "
                                                + "   where "
                                                + "         t1.sifart    = ?"
                                                + " and     t1.poduzece  = ?";

                                    PreparedStatement  stmt_read = con.prepareStatement(sql);
                                    // Parsing the field text means an empty or non-numeric entry
                                    // throws here and lands in the catch as a failed check.
                                    stmt_read.setInt(1, Integer.parseInt(w_sifnorm1.getText().trim()));
                                    stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
                                    ResultSet  rs = stmt_read.executeQuery();
                                    if (!rs.next())
                                               {  poruka.setForeground( Color.red );
                                                  poruka.setText(Fun.Convert("[ifra normativa ne postoji !! "));
                                                  w_sifnorm1.requestFocus();
                                                  stmt_read.close();
                                                  return false;
                                               }
                                    else
                                    {
                                                  stmt_read.close();
                                                  return true;
                                    }

                                } catch(Exception sqle){
                                                  sqle.printStackTrace();
                                                  System.out.println(sqle.getMessage());
                                                  return false;
                                }

                                }  // END read_art_1

/**
 * Same lookup as read_art_1, applied to the helper norm code in w_sifnorm2. A helper code of 0
 * passes only if tartikli holds an article 0 for the company.
 */
private boolean read_art_2() {

                                try {  String sql = "select t1.sifart ,"
                                                + "    t1.nazart ,"
                                                + "    t1.jmjere  "
                                                + " from tartikli t1 "
                                                + "   where "
                                                + "         t1.sifart    = ?"
                                                + " and     t1.poduzece  = ?";

                                    PreparedStatement  stmt_read = con.prepareStatement(sql);
                                    stmt_read.setInt(1, Integer.parseInt(w_sifnorm2.getText().trim()));
                                    stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
                                    ResultSet  rs = stmt_read.executeQuery();
                                    if (!rs.next())
                                               {  poruka.setForeground( Color.red );
                                                  poruka.setText(Fun.Convert("[ifra normativa ne postoji !! "));
                                                  w_sifnorm2.requestFocus();
                                                  stmt_read.close();
                                                  return false;
                                               }
                                    else
                                    {
                                                  stmt_read.close();
                                                  return true;
                                    }

                                } catch(Exception sqle){
                                                  sqle.printStackTrace();
                                                  System.out.println(sqle.getMessage());
                                                  return false;
                                }

                                }  // END read_art_2

/**
 * Same lookup for the line article in w_sifart. On a hit it also keeps the article name for the
 * table row that ins_data writes.
 */
private boolean read_art() {  try {  String sql = "select t1.sifart ,"
                                                + "    t1.nazart ,"
                                                + "    t1.jmjere  "
                                                + " from tartikli t1 "
                                                + "   where "
                                                + "         t1.sifart    = ?"
                                                + " and     t1.poduzece  = ?";

                                    PreparedStatement  stmt_read = con.prepareStatement(sql);
                                    stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
                                    stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
                                    ResultSet  rs = stmt_read.executeQuery();
                                    if (!rs.next())
                                               {  poruka.setForeground( Color.red );
                                                  poruka.setText(Fun.Convert("[ifra normativa ne postoji !! "));
                                                  w_sifart.requestFocus();
                                                  stmt_read.close();
                                                  return false;
                                               }
                                    else
                                    {
                                              // Read before the statement is closed, since closing
                                              // the statement also closes its result set.
                                              w_nazart       = rs.getString("nazart");
                                                  stmt_read.close();
                                                  return true;
                                    }

                                } catch(Exception sqle){
                                                  sqle.printStackTrace();
                                                  System.out.println(sqle.getMessage());
                                                  return false;
                                }

                                }  // END read_art

/**
 * Confirms that the header warehouse in w_sifsklaiz exists in tskladis for the company. The line
 * warehouse in w_sifskla is not checked here.
 */
private boolean citaj_skladiste()
{ try {  String sql = "select sifskla,"
                                                + "         nazskla "
                                                + "  from tskladis "
                                                + " where poduzece = ?"
                                              +  " and   sifskla   = ?"
                                                + " order by 1,2" ;
                                       PreparedStatement  stmt_read = con.prepareStatement(sql);
                                       stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                                       // Parameter 1 is the company and parameter 2 the warehouse,
                                       // matching the order of the placeholders in the WHERE
                                       // clause.
                                       stmt_read.setInt(2, Integer.parseInt(w_sifsklaiz.getText().trim()));
                                       ResultSet rs = stmt_read.executeQuery();
                                       if (!rs.next())
                                          {  poruka.setForeground( Color.red );
                                             poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
                                             w_sifsklaiz.requestFocus();
                                             rs.close();
                                             stmt_read.close();
                                             return false;
                                          }
                                       else
                                          {
                                          rs.close();
                                          stmt_read.close();
                                          return true;
                                          }

                                } catch(Exception sqle){
                                                  sqle.printStackTrace();
                                                  System.out.println(sqle.getMessage());
                                                  return false;
                                }

                                }  // END citaj_skladiste

/**
 * Writes the header once and then the current line, all on the connection whose transaction the OK
 * listener controls. The sequence is: header insert (when w_broj_stavke is 0) or header update,
 * then line insert (w_ispravak 0) or update, then mirroring the line into the table, then
 * resetting the line fields for the next entry.
 */
private boolean ins_data()
  {
  // Remembers whether this call creates the header, so every failure path can put the counter back
  // to 0 and the next attempt inserts the header again.
  boolean nova_glava = (w_broj_stavke == 0);
  try
  {
  // prvo upisat glavu a nakon toga stavku
  if (w_broj_stavke == 0)
     {      // dodavanje glave
     // A new header starts line numbering at 1 and forces insert mode for the first line.
     if ( !ins_glava() )  return false;
        w_ispravak    = 0;
        w_broj_stavke = 1;
     }
     else
     {           // ispravljanje glave
        // Header changes are saved only while the helper norm field is still editable. That is
        // true after citaj_podatke has loaded a norm, but false after this method has locked the
        // header fields.
        if ( w_sifnorm2.isEditable() )
         if ( !upd_glava() )  return false;
     }
     // sada treba obaviti upis ili update stavke
     if (w_ispravak == 0)
        {             //dodavanje stavke
        // If the first line of a brand-new header fails, the counter returns to 0 so the
        // rolled-back header is not treated as existing.
        if ( !ins_stavka() )  { if (nova_glava) w_broj_stavke = 0; return false; }
        }
        else
        {  // ispravljanje  stavke
        if ( !upd_stavka() )  return false;
        }
  // refresh na ekran za unesenu stavku
  jt.setValueAt( new Integer(w_broj_stavke),  w_broj_stavke-1, 0 );
  jt.setValueAt( w_sifart.getText(),          w_broj_stavke-1, 1 );
  jt.setValueAt( w_nazart,                    w_broj_stavke-1, 2 );
  jt.setValueAt( new Double(MyDouble.parseDouble(w_kolicina.getText())),   w_broj_stavke-1, 3 );
  jt.setValueAt( new Integer(Integer.parseInt(w_sifskla.getText().trim())),w_broj_stavke-1, 4 );

  // Locks the header: after the first saved line, the norm, helper norm, quantities and warehouse
  // can no longer be edited in this frame.
  w_sifnorm1.setEditable(false);
  w_kolicina1.setEditable(false);
  w_sifnorm2.setEditable(false);
  w_kolicina2.setEditable(false);
  w_sifsklaiz.setEditable(false);
  Tsifnorm1.getComponent(0).setEnabled(false);
  Tsifnorm2.getComponent(0).setEnabled(false);

  // Clears the line fields to zero, not empty, so the next validation and focus handlers can parse
  // them.
  w_sifart.setValue(new Integer(0));
  w_kolicina.setValue(new Double(0));
  // clear artikla
  w_nazart   = "";
  w_sifart.requestFocus();

                  if ( w_ispravak == 0 )
                  w_broj_stavke++;
                  else
                  {        // ispravljanje

                     // After a correction the counter held the corrected line's number, so
                     // citaj_broj_stavke restores it to the first blank row's number, and the
                     // article field is unlocked for a new entry.
                     citaj_broj_stavke();
                     w_sifart.setEditable(true);
                     Tsifart.getComponent(0).setEnabled(true);
                     w_sifart.requestFocus();
                     w_ispravak = 0;
                  }
  return true;
  }
  catch(Exception sqle)
  {
    // Any exception, including a parse error in the table refresh, restores the header flag and
    // reports failure so the caller rolls back.
    if (nova_glava) w_broj_stavke = 0;
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
  }

  } // end Ins data


/**
 * Inserts the header row of the norm into tnormgla from the header fields. It returns false on any
 * error after printing it, and leaves the commit to the caller.
 */
private boolean ins_glava()
{

try {
   PreparedStatement stmt = con.prepareStatement(
                            "insert into tnormgla( " +
                            " poduzece , " +
                            " sifnorm1 , " +
                            " kolicina1, " +
                            " sifnorm2 , " +
                            " kolicina2, " +
                            " sifsklaiz, " +
                            " komentar  " +
                            ") " +
                            "values (?,?,?,?,?,?,?)" );

   // Placeholder order follows the column list: company, norm, its quantity, helper norm, its
   // quantity, source warehouse, comment.
   stmt.setInt(1,Integer.parseInt(p_poduzece));
   stmt.setInt(2,Integer.parseInt(w_sifnorm1.getText().trim()));
   stmt.setDouble(3,  MyDouble.parseDouble(w_kolicina1.getText().trim()));
   stmt.setInt(4,Integer.parseInt(w_sifnorm2.getText().trim()));
   stmt.setDouble(5,  MyDouble.parseDouble(w_kolicina2.getText().trim()));
   stmt.setInt(6,Integer.parseInt(w_sifsklaiz.getText().trim()));
   // The comment is stored exactly as typed, including its initial single space.
   stmt.setString(7, w_komentar.getText());

   stmt.executeUpdate();
   stmt.close();
   poruka.setForeground( Color.green.darker() );
   poruka.setText("Podaci dodani");

return true;
   }

           catch(Exception sqle)
           {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
           }

} // end ins_glava



/**
 * Updates the existing header row identified by company and norm code. The norm code itself is
 * only in the WHERE clause and is never changed.
 */
private boolean upd_glava()
{

try {
    PreparedStatement  stmt = con.prepareStatement( "update  tnormgla set "
                                           + " kolicina1 = ? ,"
                                           + " sifnorm2  = ? ,"
                                           + " kolicina2 = ? ,"
                                           + " sifsklaiz = ? ,"
                                           + " komentar  = ? "
                                           + " where "
                                           + "            poduzece =  ?"
                                           + "  AND   sifnorm1 =  ?" );

    stmt.setDouble(1,  MyDouble.parseDouble(w_kolicina1.getText().trim()));
    stmt.setInt(2,Integer.parseInt(w_sifnorm2.getText().trim()));
    stmt.setDouble(3,  MyDouble.parseDouble(w_kolicina2.getText().trim()));
    stmt.setInt(4,Integer.parseInt(w_sifsklaiz.getText().trim()));
    stmt.setString(5, w_komentar.getText());
    stmt.setInt(6,Integer.parseInt(p_poduzece.trim()));
    stmt.setInt(7,Integer.parseInt(w_sifnorm1.getText().trim()));

    stmt.executeUpdate();
    stmt.close();
    poruka.setForeground( Color.green.darker() );
    poruka.setText("Podaci promijenjeni");

    return true;
    }
    catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
    }

} // end upd_glava


/**
 * Inserts one line into tnormsta, using the current counter as its line number (redni).
 */
private boolean ins_stavka()
{

try {
   PreparedStatement stmt = con.prepareStatement(
                            "insert into tnormsta( " +
                            " poduzece , " +
                            " sifnorm1 , " +
                            " redni    , " +
                            " sifart   , " +
                            " kolicina1, " +
                            " sifskla    " +
                            ") " +
                            "values (?,?,?,?,?,? )" );

   stmt.setInt(1,Integer.parseInt(p_poduzece));
   stmt.setInt(2,Integer.parseInt(w_sifnorm1.getText().trim()));
   // redni is taken from the counter, not from the table, so it must equal the line's table row +
   // 1 to stay in step with later corrections and deletes.
   stmt.setInt(3,w_broj_stavke);
   stmt.setInt(4,Integer.parseInt(w_sifart.getText().trim()));
   stmt.setDouble(5,  MyDouble.parseDouble(w_kolicina.getText().trim()));
   stmt.setInt(6,Integer.parseInt(w_sifskla.getText().trim()));
// sifra skladiste

   stmt.executeUpdate();
   stmt.close();
   poruka.setForeground( Color.green.darker() );
   poruka.setText("Podaci dodani");
return true;
   }

           catch(Exception sqle)
           {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
           }

} // end ins_stavka


/**
 * Updates the quantity and warehouse of one line, found by company, norm, article and line number.
 * The article cannot change because its field is locked during correction.
 */
private boolean upd_stavka()
{

try {
PreparedStatement  stmt = con.prepareStatement( "update  tnormsta set "
             + " kolicina1  = ? , "
             + " sifskla   = ? "
        + " where "
        +          "            poduzece =  ?"
        +  "  AND   sifnorm1 =  ?"
        +  "  AND   sifart   =  ?"
        +  "  AND   redni    =  ?"
);

stmt.setDouble(1,  MyDouble.parseDouble(w_kolicina.getText().trim()));
stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
stmt.setInt(3,Integer.parseInt(p_poduzece.trim()));
stmt.setInt(4,Integer.parseInt(w_sifnorm1.getText().trim()));
stmt.setInt(5,Integer.parseInt(w_sifart.getText().trim()));
stmt.setInt(6,w_broj_stavke);

stmt.executeUpdate();
stmt.close();
poruka.setForeground( Color.green.darker() );
poruka.setText("Podaci promijenjeni");

return true;
   }

           catch(Exception sqle)
           {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
           }

} // end upd_stavka

/**
 * Deletes one line and closes the gap in numbering, then rebuilds the table from the database. The
 * commit is left to the caller.
 */
private boolean brisi_stavku()
{

try
{
// The line is found by company, norm, article and the line number loaded by citaj_stavku.
PreparedStatement  stmt = con.prepareStatement( "delete from tnormsta "
        +"  where "
        +          "            poduzece =  ?"
        +  "  AND   sifnorm1 =  ?"
        +  "  AND   sifart   =  ?"
        +  "  AND   redni    =  ?"
);
stmt.setInt(1,Integer.parseInt(p_poduzece.trim()));
stmt.setInt(2,Integer.parseInt(w_sifnorm1.getText().trim()));
stmt.setInt(3,Integer.parseInt(w_sifart.getText().trim()));
stmt.setInt(4,w_broj_stavke);
stmt.executeUpdate();
stmt.close();
// prenumeriranje sljedecih stavki
stmt = con.prepareStatement( "update tnormsta  "
 + " set redni = redni - 1 "
        + "  where "
        +          "            poduzece =  ?"
        +  "  AND   sifnorm1 =  ?"
 +  "  AND   redni    >  ?"
);
stmt.setInt(1,Integer.parseInt(p_poduzece.trim()));
stmt.setInt(2,Integer.parseInt(w_sifnorm1.getText().trim()));
stmt.setInt(3,w_broj_stavke);
stmt.executeUpdate();
stmt.close();
poruka.setForeground( Color.green.darker() );
poruka.setText("Podaci brisani");

// Blanks all rows and resets the counter and mode before reloading, so rows left over from the old
// numbering disappear.
clear_table();
  w_sifnorm1.setEditable(false);
  w_kolicina1.setEditable(false);
  w_sifnorm2.setEditable(false);
  w_kolicina2.setEditable(false);
  w_sifsklaiz.setEditable(false);

  Tsifnorm1.getComponent(0).setEnabled(false);
  Tsifnorm2.getComponent(0).setEnabled(false);

  w_sifart.setValue(new Integer(0));
  w_kolicina.setValue(new Double(0));
  // clear artikla
  w_nazart   = "";
  w_sifart.requestFocus();
  w_sifart.setEditable(true);
  Tsifart.getComponent(0).setEnabled(true);

w_ispravak = 0;
// Reloads the header and lines from the database; this reads uncommitted rows on the same
// connection, so the table matches what is about to be committed.
citaj_podatke();
w_sifart.requestFocus();
return true;
   }

           catch(Exception sqle)
           {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
           }

} // end brisi_stavku

/**
 * Loads the norm whose code is in w_sifnorm1 into the header fields and the table, then locks the
 * norm code. Afterwards w_broj_stavke is one past the last line read, ready for the next insert.
 */
private boolean citaj_podatke()
{  try        {
  // Joins the header, its lines and their articles for one company and norm, ordered by line
  // number. A line whose article is missing from tartikli is not returned, and a norm without
  // lines returns no rows.
  String sql  =   " select "
  + "    t1.sifnorm1   , "
 + " t1. kolicina1 , "
  + "    t1.sifnorm2   , "
  + "    t1.kolicina2  , "
  + "    t1.sifsklaiz  , "
  + "    t1.komentar   , "
  + "    t2.redni      , "
  + "    t2.sifart     , "
  + "    t2.sifskla    , "
  + "    t3.nazart     , "
  + "    t2.kolicina1 as kolicina  "
  + " from "
  + " tnormgla t1 , "
  + " tnormsta t2, "
  + " tartikli t3 "
   + " where "
   + "         t1.poduzece =  ?"
   + "  and   t2.poduzece =  ?"
   + "  and   t3.poduzece =  ?"
   + "  and   t1.sifnorm1   =  ?"
   + "  and   t2.sifnorm1   =  t1.sifnorm1 "
   + "  and   t3.sifart     =  t2.sifart "

  + " order by t1.sifnorm1,t2.redni";

  PreparedStatement  stmt_read = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
  stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
  stmt_read.setInt(3, Integer.parseInt(p_poduzece.trim()));
  stmt_read.setInt(4, Integer.parseInt(w_sifnorm1.getText().trim()));
  ResultSet  rs = stmt_read.executeQuery();
  // Each row is written to table row redni − 1, so the table layout follows the stored numbering
  // directly.
  while (rs.next())
                               {
                               w_broj_stavke  = rs.getInt("redni");
                               // Header fields are repeated on every joined row and are filled
                               // from the row with line number 1.
                               if (w_broj_stavke == 1) {
                               w_sifnorm1.setValue(new Integer(rs.getInt("sifnorm1")));
                               w_kolicina1.setValue(new Double(rs.getDouble("kolicina1")));
                               w_sifnorm2.setValue(new Integer(rs.getInt("sifnorm2")));
                               w_kolicina2.setValue(new Double(rs.getDouble("kolicina2")));
                               w_sifsklaiz.setValue(new Integer(rs.getInt("sifsklaiz")));
                               // The comment column is assumed non-null here; a null value throws,
                               // and the catch then returns false.
                               w_komentar.setText(new String(rs.getString("komentar")));
                               }

                               jt.setValueAt(new Integer(w_broj_stavke),      w_broj_stavke-1, 0);
                               jt.setValueAt(new Integer(rs.getInt("sifart")),       w_broj_stavke-1, 1);
                               jt.setValueAt(new String(rs.getString("nazart")),      w_broj_stavke-1, 2);
                               jt.setValueAt(new Double(rs.getDouble("kolicina")),   w_broj_stavke-1, 3);
                               // The warehouse is read through Fun.myGetInt rather than getInt,
                               // unlike the other columns.
                               jt.setValueAt(new Integer(Fun.myGetInt(rs,"sifskla")),  w_broj_stavke-1, 4);
                               }

             // The norm code is locked once loaded, but the other header fields stay editable, so
             // the next OK also updates the header.
             w_sifnorm1.setEditable(false);
             Tsifnorm1.getComponent(0).setEnabled(false);

             w_kolicina1.requestFocus();

             w_broj_stavke++;
         rs.close();
         stmt_read.close();
         return true;
      }
        catch(Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
         }
} // end citaj_podatke

/**
 * Copies table row p_bst into the line fields and enters correction mode. It returns false when a
 * cell does not parse, as with a blank row's "" values, and the fields may then be partly set.
 */
public boolean citaj_stavku(int p_bst)
{
try
{
   int i = 0;
   double kolicina = 0.0;
   // Column 0 holds the line number, which becomes the counter used by upd_stavka and brisi_stavku
   // to find the database row.
   i = Integer.parseInt(jt.getValueAt(p_bst,0).toString());
   w_broj_stavke =  i;
   i = Integer.parseInt(jt.getValueAt(p_bst,1).toString());
   w_sifart.setValue(new Integer(i));
   kolicina = Double.parseDouble(jt.getValueAt(p_bst,3).toString());
   w_kolicina.setValue(new Double(kolicina));
   i = Integer.parseInt(jt.getValueAt(p_bst,4).toString());
   w_sifskla.setValue(new Integer(i));
   w_sifart.setEditable(false);
   Tsifart.getComponent(0).setEnabled(false);
   w_kolicina.requestFocus();
   // Switches ins_data to update mode for the next OK.
   w_ispravak = 1;

  return true;
}
catch(Exception sqle)
{
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
}

} // end citaj_stavku

/**
 * Builds the initial table data: wbrojac rows, with empty strings in the first three columns and
 * zero Doubles in the next two. Only the first five columns are shown, matching the titles.
 */
public Object[][] getFileStats()
{

Object[][] results = new Object[wbrojac][8];

int i = 0;
double zero = 0.0;

for (i=0; i<wbrojac; i++ )
{
results[i][0] = "";
results[i][1] = "";
results[i][2] = "";
results[i][3] = new Double(zero);
results[i][4] = new Double(zero);
}

return results;
}  //end getfilestats

/**
 * Returns the trimmed name of company poduzece for year godina from tpoduzece. A missing row and
 * any SQL or parse error both end in a BMException carrying the message.
 */
public String GetNazpod( String poduzece, String godina) throws BMException
{
String naziv="";
try {
        String sql = "select naziv  "
                + "  from tpoduzece "
                + "   where        poduzece = ?"
                + "   and godina   = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(godina.trim()));
        ResultSet rs = stmt_read.executeQuery();
        if (!rs.next())
        {
                naziv = "";
                // This exception is caught by the catch below and thrown again as a new
                // BMException with the same message.
                throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
        } else {
              naziv = Fun.myGetString(rs,"naziv").trim();
              rs.close();
              stmt_read.close();
              return naziv;
        }
} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
}
}  // end GetNazpod

/**
 * Sets w_broj_stavke to the number of the first blank row. For example, with rows 0 to 2 filled
 * and row 3 empty, row 3's "" fails to parse, counts as 0, and the counter becomes 4. If all 999
 * rows are filled, the counter stays 0.
 */
private boolean citaj_broj_stavke ()
  {
    int i =0 ; int ipart = 0;
    w_broj_stavke =0 ;

    for (i=0; i < wbrojac  ; i++ )
    {
    try {
    // Blank rows hold "", which throws here; the catch turns that into 0, marking the row as free.
    ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
    } catch (Exception sqle) {
          ipart = 0;
    }

    if (ipart == 0)
         {
          w_broj_stavke=i+1;
          break;
         }
    }

  poruka.setText(Fun.Convert( " " ));
  return true;

  } // end citaj_broj_stavke

/**
 * Resets every table row to its blank state and puts the counter and edit mode back to their
 * starting values of 0.
 */
private boolean clear_table()
  {
    int i =0 ;
    w_broj_stavke =0 ;
    w_ispravak    = 0 ;

    for (i=0; i< wbrojac  ; i++ )
    {
    jt.setValueAt("",i,0);
    jt.setValueAt("",i,1);
    jt.setValueAt("",i,2);
    jt.setValueAt(new Double(0),i,3);
    jt.setValueAt(new Double(0),i,4);
    }
  return true;
  } // end clear_table

/**
 * Cell renderer that right-aligns numbers and formats them with a DecimalFormat pattern.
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

        public void setValue(Object value) {
                // Empty text for null. Any other value must be a Double, or the cast throws
                // ClassCastException.
                setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
}

/**
 * Creates a frame, attaches a close handler and shows it.
 */
public void main_1(String[]args,Pr01p01 prnt)
{
         frame = new Pr01p01_1(args,prnt);
         frame.addWindowListener(new WindowAdapter()
         {
           public void windowClosing(WindowEvent e)
           {

              // On close, refreshes the parent list through the static call, then closes the
              // frame's connection and this instance's connection. Errors are only printed.
              Pr01p01.pomrefresh();
              try {
          ((Pr01p01_1)frame).con.close();
          con.close(); }
         catch (Exception sqle)
            {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
            }
            }
            });
        frame.setVisible(true);
}  //end main_1

/**
* @param args Parametar... 0 poduzece 1 nivo 2 skladiste 3 trgovina  4 godina 5 status 6 operater 7 sifra normativa
*/


public static void main(String[]args,Pr01p01 prnt)
{
// Static entry point with the same argument layout as the constructor; index 7 is optional.
Pr01p01_1 m = new Pr01p01_1(args,prnt);
m.main_1(args,prnt);
}// end Main

}  // end class
