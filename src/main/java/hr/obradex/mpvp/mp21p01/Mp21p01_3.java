/*
 * Shows one article row from table tartikli, chosen by the company code and the article code in
 * args[7], in read-only fields, and deletes it together with its tbarcod rows when OK is pressed.
 * main must run first: it copies args[0..6] into static fields, loads the options through IniXml,
 * and opens the static Connection con that both the constructor and del_data use. The constructor
 * reads the row, stores the shown code in sifart_key, locks the fields and lays out the form. The
 * OK handler then calls del_data and Mp21p01.pomrefresh. A static count of open windows decides
 * when closing a window also closes the shared connection.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Frame for a single article; its own actionPerformed is empty, so each button is driven by its
 * own anonymous listener set up in the constructor.
 */
public class Mp21p01_3 extends MyJFrame implements ActionListener {



// formatteri
private NumberFormat
cijeli_brojevi;



//----------definiranje globalnih varijabli------------
public static String w_prghelp       = "Mp21p01_3";
/**
 * Filled by main from the options; a key missing there leaves the literal N/A.
 */
public static String helpDirectory   = "";
public static String databaseDirectory = "";
public static String sNameOfPdf      = "";
public static String acrobatpath     = "";
public static String pdfDirectory    = "";
/**
 * Driver class and connection settings read by main; with N/A as the driver name, loading the
 * class throws, the error is printed and con keeps whatever value it had.
 */
public static String dbDriver        = "";
public static String dbUrl           = "";
public static String dbUser          = "";
public static String dbPassword      = "";

/**
 * One connection shared by every window of this class: main opens it only when it is null or
 * closed, and the last window to close closes it.
 */
public static Connection con;

/**
 * Context values from args[0..5], passed on to the authorization check and the barcode screen;
 * p_poduzece is also the company key in every query and must parse as an int for two of the combo
 * constructors.
 */
public static String p_poduzece= "0";
public static String p_nivo= "0";
public static String p_skladiste= "0";
public static String p_trgovina = "0";
public static String p_godina = "0";
public static String p_status = "0";
/**
 * From args[6]; it replaces the program name in slot 6 of the parameter array once authorization
 * passes.
 */
public static String p_operater      = "";

/**
 * Status line under the fields: red for a missing row or a failed delete, dark green after a
 * successful delete.
 */
protected   JLabel poruka;

public String werrmsg  = "";

/**
 * Form fields, most of them filled from the tartikli row and then made read-only; each formatter
 * limits what the field accepts.
 */
public static JFormattedTextField
w_sifart,w_sifartc, w_nazart,w_nazart1,w_jmjere,
w_ambalaza,w_sadrjm,w_pakoart,w_sifrogr,
w_sifpor,w_minzal,w_maxzal,w_lokacija,w_barcod;


  public static String[] naziv =new String[0];
  static Vector vbarcod;

  public     static String[] sifra = new String[0];

JFrame f1;

/**
 * Article code text captured right after the read; del_data deletes by this value, not by the live
 * field text.
 */
private String sifart_key;

/**
 * Number of windows opened through main: incremented after each frame is built and decremented on
 * each window close.
 */
private static int otvoreno = 0;

  /**
   * args must hold at least eight entries; args[7] is the article code and must parse as an int,
   * or a NumberFormatException leaves the constructor before any query runs.
   */
  public Mp21p01_3(String[] args) throws java.text.ParseException {

setTitle("Brisanje artikla");


// instanciranje formatetra u odnosu na polje

cijeli_brojevi = NumberFormat.getIntegerInstance();
cijeli_brojevi.setGroupingUsed(false);

// Numeric fields use DecimalFormat patterns, and text fields use MaskFormatter, where each *
// accepts any character, so the mask length is the field's maximum width; the unit field, for
// example, takes three characters.
DecimalFormat f_sifart = new DecimalFormat("#######0");
MaskFormatter f_sifartc = new MaskFormatter("***************");
MaskFormatter f_nazart = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
MaskFormatter f_nazart1 = new MaskFormatter("***************");
MaskFormatter f_jmjere = new MaskFormatter("***");
MaskFormatter f_ambalaza = new MaskFormatter("*");
// Shared by the four quantity fields: in an English locale, 1234.5 shows as 1,234.500.
DecimalFormat f_kolicina = new DecimalFormat("###,##0.000");
DecimalFormat f_sifrogr = new DecimalFormat("###0");
DecimalFormat f_sifpor = new DecimalFormat("###0");
DecimalFormat f_lokacija = new DecimalFormat("#######0");
MaskFormatter f_barcod = new MaskFormatter("******************************");

// definiranje koliko je maxsimalno znakova ili brojeva moguce unjet u polje

w_sifart = new JFormattedTextField(f_sifart);
w_sifartc = new JFormattedTextField(f_sifartc);
w_nazart = new JFormattedTextField(f_nazart);
w_nazart1 = new JFormattedTextField(f_nazart1);
w_jmjere = new JFormattedTextField(f_jmjere);
w_ambalaza = new JFormattedTextField(f_ambalaza);
w_sadrjm = new JFormattedTextField(f_kolicina);
w_pakoart = new JFormattedTextField(f_kolicina);
w_sifrogr = new JFormattedTextField(f_sifrogr);
w_sifpor = new JFormattedTextField(f_sifpor);
w_minzal = new JFormattedTextField(f_kolicina);
w_maxzal = new JFormattedTextField(f_kolicina);
w_lokacija = new JFormattedTextField(f_lokacija);
w_barcod = new JFormattedTextField(f_barcod);


// Each field gets a value of the type its formatter expects before the row is read; w_sifart is
// set again from args[7] below.
w_sifart.setValue(new Integer(0));
w_sifartc.setValue(new String(""));
w_nazart.setValue(new String(""));
w_nazart1.setValue(new String(""));
w_jmjere.setValue(new String(""));
w_ambalaza.setValue(new String(""));
w_sadrjm.setValue( new Double(0.0));
w_pakoart.setValue( new Double(0.0));
w_sifrogr.setValue(new Integer(0));
w_sifpor.setValue(new Integer(0));
w_minzal.setValue( new Double(0.0));
w_maxzal.setValue( new Double(0.0));
w_lokacija.setValue(new Integer(0));
w_barcod.setValue(new String(""));

vbarcod = new Vector();

// Combo boxes bound to the code fields; they are placed in column 2 and then hidden below, so the
// form shows only the codes themselves.
Trobgrup_Combo Csifrogr = new Trobgrup_Combo(w_sifrogr,25,Integer.parseInt(p_poduzece));
Tporez_Combo Csifpor = new Tporez_Combo(w_sifpor,25,p_poduzece);
RobAmb_Combo Crobamb = new RobAmb_Combo(w_ambalaza,25,Integer.parseInt(p_poduzece));

// Label texts are padded with spaces to a common width.
JLabel
l_sifart       =new JLabel(Fun.Convert("[ifra artikla          ")),
l_sifartc      =new JLabel(Fun.Convert("Alfanumeri~ka {ifra    ")),
l_nazart       =new JLabel(Fun.Convert("Naziv artikla          ")),
l_nazart1      =new JLabel(Fun.Convert("Naziv za kasu          ")),
l_jmjere       =new JLabel(Fun.Convert("Jedinica mijere        ")),
l_ambalaza     =new JLabel(Fun.Convert("Roba/Ambala`a          ")),
l_sadrjm       =new JLabel(Fun.Convert("Sadr`aj jedinice mjere ")),
l_pakoart      =new JLabel(Fun.Convert("Pakovanje artikla      ")),
l_sifrogr      =new JLabel(Fun.Convert("Robna grupa            ")),
l_sifpor       =new JLabel(Fun.Convert("Porez                  ")),
l_minzal       =new JLabel(Fun.Convert("Minimalna zaliha       ")),
l_maxzal       =new JLabel(Fun.Convert("Maximalna zaliha       ")),
l_lokacija     =new JLabel(Fun.Convert("Lokacija artikla       ")),
l_barcode       =new JLabel(Fun.Convert("Barcodovi              "));

// Links each label to its field; the barcode label has no field.
l_sifart.setLabelFor(w_sifart);
l_sifartc.setLabelFor(w_sifartc);
l_nazart.setLabelFor(w_nazart);
l_nazart1.setLabelFor(w_nazart1);
l_jmjere.setLabelFor(w_jmjere);
l_ambalaza.setLabelFor(w_ambalaza);
l_sadrjm.setLabelFor(w_sadrjm);
l_pakoart.setLabelFor(w_pakoart);
l_sifrogr.setLabelFor(w_sifrogr);
l_sifpor.setLabelFor(w_sifpor);
l_minzal.setLabelFor(w_minzal);
l_maxzal.setLabelFor(w_maxzal);
l_lokacija.setLabelFor(w_lokacija);

w_sifart.setToolTipText(Fun.Convert("[ifra artikla "));
w_sifartc.setToolTipText(Fun.Convert("Alfanumeri`ka {ifra artikla"));
w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
w_nazart1.setToolTipText(Fun.Convert("Naziv artikla koji se prenosi na kase"));
w_jmjere.setToolTipText(Fun.Convert("jedinica mjere (L,KOM,KG,....)"));
w_ambalaza.setToolTipText(Fun.Convert("Oznaka da li je artikal roba ili abalaza \n A-ambala`a ili R-roba"));
w_sadrjm.setToolTipText(Fun.Convert("Sadrzaj jedinice mjere (npr. pivo od pola litre ima jm L-litar a sadr`aj je 0,5 )"));
w_pakoart.setToolTipText(Fun.Convert("Pakovanje artikla, za gornji primjer to bi bilo 20 "));
w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
w_minzal.setToolTipText(Fun.Convert("Minimalne zalihe"));
w_maxzal.setToolTipText(Fun.Convert("Maximalne zalihe"));
w_lokacija.setToolTipText(Fun.Convert("Lokacija artikla"));


// The code goes through the integer formatter, so the text read back by getText is its formatted
// form; for example, args[7] "0042" becomes 42 and the query binds "42".
w_sifart.setValue(new Integer(Integer.parseInt(args[7])));


// ucitavaju se podaci ako postoji u bazi
poruka        = new JLabel(" ");
// Reads the row by company and article code, both bound as strings.
try {

String sql =
"select * from tartikli where "
+ "        poduzece = ?"
+"   and sifart   = ?"
+"";
PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setString(1, p_poduzece);
stmt_read.setString(2, w_sifart.getText());
ResultSet rs = stmt_read.executeQuery();

	// Columns are read by position, so the column order of tartikli matters: column 2 is the code
	// and columns 3 to 14 fill the fields in form order. A null numeric column makes the parse
	// throw, which the catch below only logs, and the later fields keep their earlier values.
	if (rs.next()) {
		w_sifart.setValue(new Integer(Integer.parseInt(rs.getString(2))));
		w_sifartc.setValue(rs.getString(3));
		w_nazart.setValue(rs.getString(4));
		w_nazart1.setValue(rs.getString(5));
		w_jmjere.setValue(rs.getString(6));
		w_ambalaza.setValue(rs.getString(7));
		w_sadrjm.setValue(new Double(Double.parseDouble(rs.getString(8))));
		w_pakoart.setValue(new Double(Double.parseDouble(rs.getString(9))));
		w_sifrogr.setValue(new Integer(Integer.parseInt(rs.getString(10))));
		w_sifpor.setValue(new Integer(Integer.parseInt(rs.getString(11))));
		w_minzal.setValue(new Double(Double.parseDouble(rs.getString(12))));
		w_maxzal.setValue(new Double(Double.parseDouble(rs.getString(13))));
		w_lokacija.setValue(new Integer(Integer.parseInt(rs.getString(14))));
	} else {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Artikal misteriozno nestao :)) "));
	}
		rs.close();
		stmt_read.close();
  } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
  }


// Taken after the read, so the key holds the formatted code that the query matched.
sifart_key = w_sifart.getText();

// Every field placed on the form is read-only, so nothing typed can change what gets deleted.
w_sifart.setEditable(false);
w_sifartc.setEditable(false);
w_nazart.setEditable(false);
w_nazart1.setEditable(false);
w_jmjere.setEditable(false);
w_ambalaza.setEditable(false);
w_sadrjm.setEditable(false);
w_pakoart.setEditable(false);
w_sifrogr.setEditable(false);
w_sifpor.setEditable(false);
w_minzal.setEditable(false);
w_maxzal.setEditable(false);
w_lokacija.setEditable(false);

Crobamb.setVisible(false);
Csifpor.setVisible(false);
Csifrogr.setVisible(false);

// Column counts set only the display width; input length is bounded by the formatters above.
w_sifart.setColumns(5);
w_sifartc.setColumns(10);
w_nazart.setColumns(30);
w_nazart1.setColumns(10);
w_jmjere.setColumns(3);
w_ambalaza.setColumns(1);
w_sadrjm.setColumns(10);
w_pakoart.setColumns(10);
w_sifrogr.setColumns(5);
w_sifpor.setColumns(5);
w_minzal.setColumns(10);
w_maxzal.setColumns(10);
w_lokacija.setColumns(5);

w_sifart.requestFocus();

poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


// panel sa podacima - texsfieldovi

JPanel textControlsPane = new JPanel();
GridBagLayout gridbag = new GridBagLayout();
GridBagConstraints c = new GridBagConstraints();

textControlsPane.setLayout(gridbag);

c.anchor = GridBagConstraints.WEST;
c.fill = GridBagConstraints.NONE;


//natpisi

c.weightx = 0.0;
c.weighty =0.0;
c.gridx = 0;
c.gridy = 0;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_sifart, c);
textControlsPane.add(l_sifart);

c.gridx = 0;
c.gridy = 1;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_sifartc, c);
textControlsPane.add(l_sifartc);

c.gridx = 0;
c.gridy = 2;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_nazart, c);
textControlsPane.add(l_nazart);

c.gridx = 0;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_nazart1, c);
textControlsPane.add(l_nazart1);

c.gridx = 0;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_jmjere, c);
textControlsPane.add(l_jmjere);

c.gridx = 0;
c.gridy = 5;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_ambalaza, c);
textControlsPane.add(l_ambalaza);

c.gridx = 0;
c.gridy = 6;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_sadrjm, c);
textControlsPane.add(l_sadrjm);

c.gridx = 0;
c.gridy = 7;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_pakoart, c);
textControlsPane.add(l_pakoart);

c.gridx = 0;
c.gridy = 8;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_sifrogr, c);
textControlsPane.add(l_sifrogr);

c.gridx = 0;
c.gridy = 9;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_sifpor, c);
textControlsPane.add(l_sifpor);

c.gridx = 0;
c.gridy = 10;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_minzal, c);
textControlsPane.add(l_minzal);

c.gridx = 0;
c.gridy = 11;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_maxzal, c);
textControlsPane.add(l_maxzal);

c.gridx = 0;
c.gridy = 12;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_lokacija, c);
textControlsPane.add(l_lokacija);

c.gridx = 0;
c.gridy = 13;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(l_barcode, c);
textControlsPane.add(l_barcode);

c.anchor = GridBagConstraints.WEST;

// polja za unos

c.gridx = 1;
c.gridy = 0;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sifart, c);
textControlsPane.add(w_sifart);

c.gridx = 1;
c.gridy = 1;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sifartc, c);
textControlsPane.add(w_sifartc);

c.gridx = 1;
c.gridy = 2;
c.gridwidth = 2;
c.gridheight = 1;
gridbag.setConstraints(w_nazart, c);
textControlsPane.add(w_nazart);

c.gridx = 1;
c.gridy = 3;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_nazart1, c);
textControlsPane.add(w_nazart1);

c.gridx = 1;
c.gridy = 4;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_jmjere, c);
textControlsPane.add(w_jmjere);

c.gridx = 1;
c.gridy = 5;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_ambalaza, c);
textControlsPane.add(w_ambalaza);

// East anchor is for the combo only; the next block sets WEST back before placing w_sadrjm.
c.anchor = GridBagConstraints.EAST;
c.gridx = 2;
c.gridy = 5;
c.gridwidth = 2;
c.gridheight = 1;
gridbag.setConstraints(Crobamb, c);
textControlsPane.add(Crobamb);

c.anchor = GridBagConstraints.WEST;
c.gridx = 1;
c.gridy = 6;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sadrjm, c);
textControlsPane.add(w_sadrjm);

c.gridx = 1;
c.gridy = 7;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_pakoart, c);
textControlsPane.add(w_pakoart);

c.gridx = 1;
c.gridy = 8;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sifrogr, c);
textControlsPane.add(w_sifrogr);

c.anchor = GridBagConstraints.EAST;
c.gridx = 2;
c.gridy = 8;
c.gridwidth = 2;
c.gridheight = 1;
gridbag.setConstraints(Csifrogr, c);
textControlsPane.add(Csifrogr);

c.anchor = GridBagConstraints.WEST;
c.gridx = 1;
c.gridy = 9;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_sifpor, c);
textControlsPane.add(w_sifpor);

c.anchor = GridBagConstraints.EAST;
c.gridx = 2;
c.gridy = 9;
c.gridwidth = 2;
c.gridheight = 1;
gridbag.setConstraints(Csifpor, c);
textControlsPane.add(Csifpor);

c.anchor = GridBagConstraints.WEST;
c.gridx = 1;
c.gridy = 10;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_minzal, c);
textControlsPane.add(w_minzal);

c.gridx = 1;
c.gridy = 11;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_maxzal, c);
textControlsPane.add(w_maxzal);

c.gridx = 1;
c.gridy = 12;
c.gridwidth = 1;
c.gridheight = 1;
gridbag.setConstraints(w_lokacija, c);
textControlsPane.add(w_lokacija);

// REMAINDER lets the status label span the rest of row 14, and CENTER together with the label's
// centered alignment keeps the message in the middle.
c.gridwidth = GridBagConstraints.REMAINDER;
c.anchor = GridBagConstraints.CENTER;
c.gridx = 0;
c.gridy = 14;
gridbag.setConstraints(poruka,c);
textControlsPane.add(poruka);


// okvir oko text polja
textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

// Vertical box that wraps the bordered grid.
JPanel leftPane       = new JPanel();
BoxLayout leftBox     = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
leftPane.setLayout(leftBox);

leftPane.add(textControlsPane);


// gumbi

    JPanel p       = new JPanel();

    JButton wok    = new JButton("OK");
    JButton wcancel= new JButton(Fun.Convert("Clear"));
    JButton whelp  = new JButton(Fun.Convert("Pomo}"));

    // Mnemonics give keyboard shortcuts with O, C and H.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    JButton JB_barcod   = new JButton(Fun.Convert("BarCod"));
    JB_barcod.setMnemonic(KeyEvent.VK_K);

	// Clears the status, deletes, and refreshes Mp21p01 whether or not the delete succeeded. On
	// success OK is disabled, so this window cannot issue the same delete twice.
	wok.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent e) {
		poruka.setText(" ");
		boolean obrisano = del_data();
		Mp21p01.pomrefresh();
		if (!obrisano) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod brisanja !"));
			return;
		}
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Podaci brisani !"));
		wok.setEnabled(false);
	}
	});

	wcancel.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent e) {
	}
	});

	// Builds the path helpDirectory/Mp21p01_3.pdf and hands it to Fun.run; a failure is only
	// printed.
	whelp.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent A){
			// help
			String ppp[] = {""};
			ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
			try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});

	// Slots 0 to 5 carry the context and slot 6 the program name for Autorizacija.Autorizacija. If
	// that returns true, slot 6 is overwritten with the operator and slot 7 with the article code,
	// and the same array is passed to Mp22p01.main. Otherwise Fun.Greska is called with f1.
	JB_barcod.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent A){
			// Ten slots, so slots 8 and 9 stay empty strings.
			String par[]        = {"","","","","","","","","",""};
			par[0]              = p_poduzece;
			par[1]              = p_nivo;
			par[2]              = p_skladiste;
			par[3]              = p_trgovina;
			par[4]              = p_godina;
			par[5]              = p_status;
			par[6]              = "Mp22p01_5";
			if (Autorizacija.Autorizacija(par)) {
				try {
						par[6]      = p_operater;
						par[7]      = w_sifart.getText();
						Mp22p01.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
			}else{
				Fun.Greska(f1);
			}
		}
	});

	  p.add(wok);
	  p.add(wcancel);
	  p.add(whelp);
    // OK, Clear and help sit side by side in a horizontal box.
    BoxLayout leftBox1      = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();

    // Content is stacked vertically: the field grid above, the button row below.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);

}//konstruktor

public void actionPerformed(ActionEvent e) {

}



	/**
	 * Deletes the tartikli row first and then its tbarcod rows for the same company and
	 * sifart_key, each with its own statement. No transaction is handled here, so whether the two
	 * deletes commit together depends on con's auto-commit setting. Returns true when both
	 * statements run, even if they match no rows. Returns false on any exception; if the first
	 * delete throws, the barcode delete is not attempted.
	 */
	private boolean del_data()
	{
	try {
		PreparedStatement stmt =
		con.prepareStatement("delete from  tartikli    "
		+ "where               poduzece = ?"
		+" and  sifart   = ?");
		stmt.setString(1, p_poduzece);
		stmt.setString(2, sifart_key);
		stmt.executeUpdate();
		stmt.close();
		PreparedStatement stmt1 =
		con.prepareStatement("delete from  tbarcod    "
		+ "where                  poduzece = ?"
		+"   and sifart   = ?");
		stmt1.setString(1, p_poduzece);
		stmt1.setString(2, sifart_key);
		stmt1.executeUpdate();
		stmt1.close();
		return true;
		} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
	}
	




	/**
	 * args[0..6] are the context and the operator, and the constructor reads args[7] as the
	 * article code, so at least eight entries are needed.
	 */
	public static void main(String args[]) throws java.text.ParseException {

		p_poduzece = args[0] ;
		p_nivo = args[1] ;
		p_skladiste = args[2] ;
		p_trgovina = args[3] ;
		p_godina   = args[4] ;
		p_status = args[5] ;
		p_operater         = args[6] ;


		// dohvat podataka iz properity filea
		try {
			// If loading the options throws, the error is printed and execution continues to the
			// reads below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each missing key yields the literal N/A.
		helpDirectory      = IniXml.opcije.get("helpDirectory",       "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory",   "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory",        "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath",         "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver",            "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl",               "N/A");
		dbUser             = IniXml.opcije.get("dbUser",              "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword",          "N/A");

	// otvaranje konekcije

	try {

		String databaseDriverName = dbDriver ;
		// Loads the driver class by name. The connection is opened only when none exists or it was
		// closed, so later windows reuse the open one.
		Class.forName(databaseDriverName).newInstance();
		if (con == null || con.isClosed())
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	// The constructor runs its query here, so con must already be set.
	JFrame frame = new Mp21p01_3(args);
	otvoreno++;
	// The shared connection is closed when the last of these windows closes.
	frame.addWindowListener(new WindowAdapter(){
		// For example, with two windows open, the first close drops the count to 1 and returns;
		// the second drops it to 0 and closes con.
		public void windowClosing(WindowEvent e) {
		if (--otvoreno > 0) {
			return;
		}
		try {

			con.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}
		}
	});

	// pack runs before Fun.center and setVisible, so the frame has its laid-out size when it is
	// centered and shown.
	frame.pack();
	Fun.center(frame);
	frame.setVisible(true);

	}

 }
