/*
 * Shows a form for choosing a journal entry to list (symbol, entry number, account and posting
 * date) and hands those values to Sk06p03_1 for output. The constructor does all the setup in
 * order: it copies the seven session arguments, loads settings through IniXml, opens its own JDBC
 * connection and builds the form. Building the form needs the loaded date format. The print button
 * packs the session values and the field values into a fixed 12-slot string array. The exit button
 * and window closing both close the connection.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSk;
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
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Listanje temeljnice iz dnevnika
 *
 */
public class Sk06p03 extends MyJFrame implements ActionListener  {

  /**
   * Per-instance copies of the settings, filled in the constructor; unlike the static fields of
   * similar frames, each window keeps its own connection.
   */
  public String w_prghelp = "Sk06p03";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  String dateFormat = "";
  public Connection con;
  
  /**
   * Prefix of the output file name joined into sNameOfPdf.
   */
  public String naziv_liste = "Temeljnica_";

  /**
   * Dialog parent used from inside the anonymous listeners.
   */
  public javax.swing.JFrame frame;

  /**
   * Session context taken from args[0..6]; "0" and "" are kept only until the constructor
   * overwrites them.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  
  protected JLabel poruka;

  public Tsimbol_ComboSk Csimbol;
  public Tkonto_ComboSk Ckonto;
  
  private JFormattedTextField w_simbol, w_temelj, w_konto, w_datumk;


  /**
   * Requires at least seven arguments and shows the frame before returning.
   */
  public Sk06p03(String[] args) {
    super.setTitle ("Listanje temeljnice iz dnevnika");
 	frame = this;

   // Arguments are positional: company, level, warehouse, shop, year, status, operator.
   p_poduzece = args[0];
   p_nivo = args[1];
   p_skladiste = args[2];
   p_trgovina = args[3];
   p_godina = args[4];
   p_status = args[5];
   p_operater = args[6];

  // Definiranje parametara

    try {
    	// A failed settings load is only printed, so each lookup below falls back to its default
    	// value.
    	IniXml.IniXml ();
    } catch (Exception ep) {
    	ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    // No separator is added, so the directory setting must end with one: "/tmp/" gives
    // "/tmp/Temeljnica_.pdf", and the "N/A" default gives "N/ATemeljnica_.pdf".
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


    // Konektiranje na bazu podataka

    try {
        String databaseDriverName = dbDriver;
        // A connection failure is only printed and con stays null.
        Class.forName( databaseDriverName ).newInstance();

        // Create connection to database

        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
    } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // Closing the window closes this instance's connection; the exit button does the same.
    addWindowListener (new WindowAdapter() {
        public void windowClosing (WindowEvent e) {
            try {
	           con.close();
	       } catch (Exception sqle) {
	            sqle.printStackTrace ();
	            System.out.println(sqle.getMessage());
	        }
        }
    });

    // Integer-only patterns without grouping keep the field text plain digits, so it can be passed
    // on as strings unchanged.
    DecimalFormat simbol = new DecimalFormat("#0");
  	DecimalFormat temelj = new DecimalFormat("###0");
  	DecimalFormat konto = new DecimalFormat("#####0");
  	w_simbol = new JFormattedTextField(simbol);
  	w_temelj = new JFormattedTextField(temelj);
  	w_konto = new JFormattedTextField(konto);
  	// Must be created after dateFormat is read, otherwise it would parse with an empty pattern;
  	// with the default, today shows as dd/MM/yyyy.
  	w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  	
  	// Combos take the company code, which is already set from args[0] at this point.
  	Csimbol = new Tsimbol_ComboSk(w_simbol,15,p_poduzece);
  	Ckonto = new Tkonto_ComboSk(w_konto,15,p_poduzece);
  	
  	// Code fields start at 0 and the date at today so the print button always has values to send.
  	w_simbol.setValue(new Integer(0));
  	w_temelj.setValue(new Integer(0));
  	w_konto.setValue(new Integer(0));
  	w_datumk.setValue(new Date());
  	
  	// Stvaranje labela
    
    JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
    JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
    JLabel l_konto = new JLabel(Fun.Convert("Konto"));
    JLabel l_datumk = new JLabel(Fun.Convert("Datum knji`enja"));
    
    // Definiranje žarišnih kontrola
    
    l_simbol.setLabelFor(w_simbol);
    l_temelj.setLabelFor(w_temelj);
    l_konto.setLabelFor(w_konto);
    l_datumk.setLabelFor(w_datumk);
    
    // Opisi polja
    
    w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
    w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
    w_konto.setToolTipText(Fun.Convert("[ifra konta"));
    w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
    
    // Širina polja za unos
    
    w_simbol.setColumns(2);
    w_temelj.setColumns(4);
    w_konto.setColumns(6);
    w_datumk.setColumns(6);
    
    // definiranje poruke kao labele inicijalne vrijednosti i centriranje
    poruka  = new JLabel("                                       ");
    // Placeholder of spaces gives the label width before any message is set.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    // pridruživanje poruke završnoj ploči
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    // Keeps the status line across the form width just above the button row.
    por.setPreferredSize(new Dimension(490,20));

    // Stvarana buttona
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    
    // Dodjeljivanje šifre buttonu
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);
    
    // Each name in the constraints must match a name passed to textControlsPane.add below.
    JPanel textControlsPane = new JPanel();
    
    // Opisivanje komponenti grafičkog sučelja
    String [] constraints = {  "l_simbol.top=form.top+20",
    	                       "l_simbol.left=form.left+20",
    	                       "w_simbol.vcenter=l_simbol.vcenter",
    	                       "w_simbol.left=w_datumk.left",
    	                       "Csimbol.vcenter=l_simbol.vcenter",
    	                       "Csimbol.left=w_simbol.right+8",
    	                       "Csimbol.right=form.right-20",
    	                       "l_temelj.top=l_simbol.bottom+12",
    	                       "l_temelj.left=l_simbol.left",
    	                       "w_temelj.vcenter=l_temelj.vcenter",
    	                       "w_temelj.left=w_datumk.left",
    	                       "l_konto.top=l_temelj.bottom+12",
    	                       "l_konto.left=l_temelj.left",
    	                       "w_konto.vcenter=l_konto.vcenter",
    	                       "w_konto.left=w_datumk.left",
    	                       "Ckonto.vcenter=l_konto.vcenter",
    	                       "Ckonto.left=w_konto.right+8",
    	                       "Ckonto.right=form.right-20",
    	                       "l_datumk.top=l_konto.bottom+12",
    	                       "l_datumk.left=l_konto.left",
    	                       "w_datumk.vcenter=l_datumk.vcenter",
    	                       "w_datumk.left=l_datumk.right+8",
    	                       "por.bottom=wizlaz.top-4",
    	                       "por.hcenter=form.hcenter",
    	                       "wizlaz.bottom=form.bottom-8",
    	                       "wizlaz.hcenter=form.hcenter",
    	                       "wstampa.bottom=wizlaz.bottom",
    	                       "wstampa.top=wizlaz.top",
    	                       "wstampa.right=wizlaz.left-4",
    	                       "whelp.bottom=wizlaz.bottom",
    	                       "whelp.top=wizlaz.top",
    	                       "whelp.left=wizlaz.right+4"};
    
    // Implementiranje layouta kao "FormLayout"
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    // Dodavanje komponenti na ploču
    textControlsPane.add("w_simbol",w_simbol);
    textControlsPane.add("w_temelj",w_temelj);
    textControlsPane.add("w_konto",w_konto);
    textControlsPane.add("w_datumk",w_datumk);
    textControlsPane.add("Csimbol",Csimbol);
    textControlsPane.add("Ckonto",Ckonto);
    textControlsPane.add("l_datumk",l_datumk);
    textControlsPane.add("l_simbol",l_simbol);
    textControlsPane.add("l_temelj",l_temelj);
    textControlsPane.add("l_konto",l_konto);
    textControlsPane.add("por",por);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    
    // Index 11 of the parameter array is never set and keeps "0".
    wstampa.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	// Indices 0 to 6 carry the session context in argument order, and indices 7 to 10
        	// carry symbol, entry number, account and formatted posting date.
        	String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0"};
        	par[0] = p_poduzece;
        	par[1] = p_nivo;
        	par[2] = p_skladiste;
        	par[3] = p_trgovina;
        	par[4] = p_godina;
        	par[5] = p_status;
        	try {
        	  par[6] = p_operater;
        	  par[7] = w_simbol.getText().trim();
        	  par[8] = w_temelj.getText().trim();
        	  par[9] = w_konto.getText().trim();
        	  // The date is formatted back with the same pattern the field parses with, for
        	  // example 05/03/2024 under the default pattern.
        	  par[10] = Fun.FormatDate((Date)w_datumk.getValue(),dateFormat);
        	  // The parameter array is passed as is; a BMException from this step is shown as an
        	  // error dialog.
        	  Sk06p03_1 m = new Sk06p03_1 (par);

        	  try {
        		m.wait (100);
        	  } catch (Exception e1) {
        	  }
        	  // Clears the status line once the call returns without a BMException.
        	  poruka.setText(Fun.Convert(" "));
        	} catch (BMException ep) {
                Fun.ErrDialog(frame,ep.getMessage());
        	} catch (Exception ex) {
        	  ex.printStackTrace();
        	}
		}
      }); // closing implementation of the ActionListener interface

    
    // Exit hides the window, closes the connection and releases the frame; a close error is only
    // printed.
    wizlaz.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
		  setVisible(false);
		  try {
		    con.close();
		  } catch (Exception sqle) {
		    sqle.printStackTrace ();
		    System.out.println(sqle.getMessage());
		  }
		  dispose();
		}
      });

    
    whelp.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // otvori PDF s uputama
          String ppp[] = new String[1];
          // Help path is helpDirectory + "/" + "Sk06p03" + ".pdf", handed to Fun.run as a
          // one-element array.
          ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
          try
          {
          	Fun.run(ppp);
          } catch (Exception e)
          {
            e.printStackTrace();
          }

        }
      });


    // Dodavanje sadržaja prozoru

    setContentPane(textControlsPane);

    // Veličina i pozicija prozora
    setSize(500,230);
    // Size is set before centring so Fun.center works with the final dimensions.
    Fun.center (this);

    setVisible(true);
  }

    /**
     * Empty; every button in this form uses its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e) {
    }

    public static void main(String[] args) {
    	Sk06p03 m = new Sk06p03(args);
    	// The constructor has already made the frame visible, so this call shows it again with no
    	// further effect.
    	m.show();

    }
    
}
