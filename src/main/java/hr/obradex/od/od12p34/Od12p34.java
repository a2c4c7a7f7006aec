/*
 * Shows a Swing form that collects a period, a range of processing numbers and a contact person,
 * then hands these to Od12p34_1 together with a chosen output file path. The constructor takes
 * seven positional command-line values, loads settings through IniXml and opens one JDBC
 * connection. GetBroj, GetMB, PropKontakt and the Ok handler all use that connection, and it is
 * closed when the window closes. GetBroj pre-fills the period and range fields from tparmobr.
 * PropKontakt first lets GetMB load the company's registration number for the default file name,
 * then restores the contact fields saved for this operator. The Ok handler validates the input,
 * saves the contact values back, asks where to write the file and starts the export.
 */
package hr.obradex.od.od12p34;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * Export dialog frame. All of its state is set up in the constructor, and its buttons act on that
 * state later.
 */
public class Od12p34 extends MyJFrame
  {
    /**
     * Also serves as the program key under which per-operator properties are read and written, and
     * as the base name of the help PDF.
     */
    String w_prghelp = "Od12p34";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    /**
     * JDBC settings read from the configuration in the constructor; each is "N/A" when its key is
     * missing.
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    /**
     * Opened once in the constructor and shared by every query and property call. If opening fails
     * it stays null.
     */
    Connection con;

    // cmd parametri
    String p_poduzece = "0";
    /**
     * Positional command-line values. Together with p_poduzece they are copied unchanged into
     * slots 0 to 5 of the export parameters.
     */
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    /**
     * Identifies the operator whose saved contact data and last directory are used; it is also
     * passed in slot 6.
     */
    String p_operater = "";

    protected JLabel poruka = new JLabel(" ");
    JFormattedTextField w_mjesec;
    JFormattedTextField w_godina;
    JFormattedTextField w_odobr;
    JFormattedTextField w_doobr;
    /**
     * Each combo is built with its matching range field, the width 15, the company and the year.
     */
    Tparmobr_Combo odCparmobr, doCparmobr;
    JFormattedTextField w_ime, w_prezime, w_telefon1, w_telefon2, w_email;
    /**
     * Self reference so the anonymous listeners can reach the frame.
     */
    Od12p34 frame;
    /**
     * Set by GetMB to the company registration number padded to 11 characters; it forms part of
     * the default file name.
     */
    String mb = "";


    @SuppressWarnings("serial")
    public Od12p34(String[] args) throws Exception
      {
        super.setTitle ("Export ID-a u XML");
        frame = this;
  	       // Inicijalizacija globalnih parametara
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try
          {
            // A configuration load failure is only printed, and construction continues.
            IniXml.IniXml();
          }
        catch (Exception ep)
          {
            ep.printStackTrace();
          }

        helpDirectory = IniXml.opcije.get ("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get ("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get ("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get ("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get ("dbUrl", "N/A");
        dbUser = IniXml.opcije.get ("dbUser", "N/A");
        dbPassword = IniXml.opcije.get ("dbPassword", "N/A");
        // Unlike the other keys, the date format falls back to a real pattern instead of "N/A".
        dateFormat = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");

        // Spajanje na bazu
        try
          {
	    String databaseDriverName = dbDriver;
	    // Loading the driver class lets DriverManager find it. Any failure here is only printed,
	    // so construction goes on without a connection.
	    Class.forName (databaseDriverName).newInstance();
	    con = ( Connection ) DriverManager.getConnection (
                dbUrl, dbUser, dbPassword );
          }
        catch (Exception sqle)
          {
	    sqle.printStackTrace();
	    System.out.println (sqle.getMessage());
          }
        addWindowListener (new WindowAdapter()
          {
            // Closes the shared connection. The Izlaz button also ends up here, because it
            // dispatches WINDOW_CLOSING.
            public void windowClosing (WindowEvent e)
              {
                try
                  {
	            con.close();
                  }
                catch (Exception sqle)
                  {
	            sqle.printStackTrace();
	            System.out.println (sqle.getMessage());
                  }
              }
          });
        // The number formats let the month, year and processing-number fields hold Integer values.
        DecimalFormat f_mjesec = new DecimalFormat ("#0");
        DecimalFormat f_godina = new DecimalFormat ("###0");
        DecimalFormat f_brobrad = new DecimalFormat ("#####0");
        MaskFormatter f_ime = null;
        MaskFormatter f_prezime = null;
        MaskFormatter f_telefon = null;
        MaskFormatter f_email = null;
        try
          {
            // Each '*' accepts any character. The space placeholder leaves unfilled positions
            // blank, which the later getText().trim() calls strip.
            f_ime = new MaskFormatter ("********************");
            f_ime.setPlaceholderCharacter (' ');
            f_prezime = new MaskFormatter ("********************");
            f_prezime.setPlaceholderCharacter (' ');
            // Phone mask: literal '+', '(' and ')' with digit or space positions between them.
            f_telefon = new MaskFormatter ("+***(**)********");
            f_telefon.setValidCharacters (" 0123456789");
            f_telefon.setPlaceholderCharacter (' ');
            // E-mail mask with 40 positions, limited to the listed letters, digits and
            // punctuation.
            f_email = new MaskFormatter ("****************************************");
            f_email.setValidCharacters (" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            f_email.setPlaceholderCharacter (' ');
          }
        catch (java.text.ParseException e1)
          {
            e1.printStackTrace();
          }
        w_mjesec = new JFormattedTextField (f_mjesec);
        w_godina = new JFormattedTextField (f_godina);
        w_odobr = new JFormattedTextField (f_brobrad);
        w_doobr = new JFormattedTextField (f_brobrad);
        odCparmobr = new Tparmobr_Combo (w_odobr, 15,
              p_poduzece, p_godina);
        doCparmobr = new Tparmobr_Combo (w_doobr, 15,
              p_poduzece, p_godina);
        w_ime = new JFormattedTextField (f_ime);
        w_prezime = new JFormattedTextField (f_prezime);
        w_telefon1 = new JFormattedTextField (f_telefon);
        // The second phone field gets a clone because a formatter is installed on one text field
        // at a time.
        w_telefon2 = new JFormattedTextField ((MaskFormatter) f_telefon.clone());
        w_email = new JFormattedTextField (f_email);

        // The year comes from the command line; a non-numeric value throws here and aborts
        // construction.
        w_godina.setValue(new Integer(p_godina.trim()));
        // obrade holds {min number, max number, last month}. Both range fields start at the newest
        // processing: if tparmobr has numbers 101 to 105 and months up to 6, both get 105 and the
        // month field gets 6. If the query fails, all three are 0, which the Ok checks then
        // reject.
        int obrade[] = GetBroj(p_poduzece, p_godina);
        w_odobr.setValue(new Integer (obrade[1]));
        w_doobr.setValue(new Integer (obrade[1]));
        w_mjesec.setValue(new Integer (obrade[2]));
        // Empty starting values; PropKontakt overwrites them with the saved contact data.
        w_ime.setValue(new String(""));
        w_prezime.setValue(new String(""));
        w_telefon1.setValue(new String(""));
        w_telefon2.setValue(new String(""));
        w_email.setValue(new String(""));
        JLabel l_godina = new JLabel ("Za period");
        JLabel l_odobr = new JLabel ("Od obrade");
        JLabel l_doobr = new JLabel ("Do obrade");
        JLabel l_ime = new JLabel ("Ime");
        JLabel l_prezime = new JLabel ("Prezime");
        JLabel l_telefon1 = new JLabel ("Telefon 1");
        JLabel l_telefon2 = new JLabel ("Telefon 2");
        JLabel l_email = new JLabel ("E-mail");
        l_godina.setLabelFor (w_godina);
        l_odobr.setLabelFor (w_odobr);
        l_doobr.setLabelFor (w_doobr);
        l_ime.setLabelFor (w_ime);
        l_prezime.setLabelFor (w_prezime);
        l_telefon1.setLabelFor (w_telefon1);
        l_telefon2.setLabelFor (w_telefon2);
        l_email.setLabelFor (w_email);
        w_mjesec.setToolTipText (Fun.Convert
              ("Mjesec u kojem su izvr{ene uplate."));
        w_godina.setToolTipText (Fun.Convert
              ("Godina u kojoj su izvr{ene uplate."));
        w_odobr.setToolTipText (Fun.Convert
              ("Od broja obrade"));
        w_doobr.setToolTipText (Fun.Convert
              ("Do broja obrade"));
        w_ime.setToolTipText (Fun.Convert
              ("Ime kontakt osobe"));
        w_prezime.setToolTipText (Fun.Convert
              ("Prezime kontakt osobe"));
        w_telefon1.setToolTipText (Fun.Convert
              ("Telefon kontakt osobe"));
        w_telefon2.setToolTipText (Fun.Convert
              ("Telefon kontakt osobe"));
        w_email.setToolTipText (Fun.Convert
              ("E-mail kontakt osobe"));

        // Column counts only set preferred widths; input length is governed by the masks and
        // formats above.
        w_mjesec.setColumns (2);
        w_godina.setColumns (4);
        w_odobr.setColumns (6);
        w_doobr.setColumns (6);
        w_ime.setColumns (30);
        w_prezime.setColumns (30);
        w_telefon1.setColumns (30);
        w_telefon2.setColumns (30);
        w_email.setColumns (30);
  		// panel + text and span controls
  		JPanel textControlsPane = new JPanel();
  		JButton wok     = new JButton("Ok");
  		JButton wizlaz  = new JButton("Izlaz");
  		JButton whelp   = new JButton("Pomoć");
		wok.setMnemonic (KeyEvent.VK_O);
		wizlaz.setMnemonic (KeyEvent.VK_I);
		whelp.setMnemonic (KeyEvent.VK_P);

        JPanel por = new JPanel();
        por.setLayout (new GridLayout());
        poruka.setHorizontalAlignment (SwingConstants.CENTER);
        por.add (poruka);
        por.setPreferredSize (new Dimension (440, 20));
        JPanel pkontakt = new JPanel();
        pkontakt.setBorder (new TitledBorder (null, "Kontakt osoba",
                TitledBorder.LEFT, TitledBorder.TOP));

		// Each constraint ties an edge or centre of a named component to another edge plus an
		// offset. The names must match the keys used in add() below. The range combos stretch to
		// 20 px from the right edge, and the contact panel fills the space down to the message bar
		// above the buttons.
		String[] constraints = new String[] {
		  "l_godina.top=form.top+20",
		  "l_godina.left=form.left+20",

		  "w_mjesec.vcenter=l_godina.vcenter",
		  "w_mjesec.left=l_godina.right+8",

		  "w_godina.vcenter=l_godina.vcenter",
		  "w_godina.left=w_mjesec.right+8",

		  "l_odobr.top=l_godina.bottom+10",
		  "l_odobr.left=l_godina.left",

		  "w_odobr.vcenter=l_odobr.vcenter",
		  "w_odobr.left=w_mjesec.left",

		  "odCparmobr.vcenter=l_odobr.vcenter",
		  "odCparmobr.left=w_odobr.right+8",
		  "odCparmobr.right=form.right-20",

		  "l_doobr.top=l_odobr.bottom+12",
		  "l_doobr.left=l_odobr.left",

		  "w_doobr.vcenter=l_doobr.vcenter",
		  "w_doobr.left=w_odobr.left",

		  "doCparmobr.vcenter=l_doobr.vcenter",
		  "doCparmobr.left=w_doobr.right+8",
		  "doCparmobr.right=form.right-20",

		  "pkontakt.top=l_doobr.bottom+10",
		  "pkontakt.left=form.left+10",
		  "pkontakt.right=form.right-10",
		  "pkontakt.bottom=por.top-10",

		  "por.bottom=wizlaz.top-4",
		  "por.hcenter=form.hcenter",

		  "wok.bottom=form.bottom-8",
		  "wok.right=form.hcenter-20",

		  "wizlaz.bottom=wok.bottom",
		  "wizlaz.top=wok.top",
		  "wizlaz.left=wok.right+4",

		  "whelp.bottom=wizlaz.bottom",
		  "whelp.top=wizlaz.top",
		  "whelp.left=wizlaz.right+4"
		};

  		XmFormLayout mfm = new XmFormLayout(constraints);

	    mfm.setDebug(false);
  		textControlsPane.setLayout(mfm);
  		// Preferred size 440x340 matches the frame size set at the end of the constructor.
  		textControlsPane.setPreferredSize(new Dimension(440, 340));

		// Every input column in the contact panel aligns with w_telefon1, whose left edge is
		// placed 8 px after its label.
		String[] conkontakt = new String[] {
		  "l_ime.top=form.top+8",
		  "l_ime.left=form.left+8",

		  "w_ime.vcenter=l_ime.vcenter",
		  "w_ime.left=w_telefon1.left",

		  "l_prezime.top=l_ime.bottom+8",
		  "l_prezime.left=l_ime.left",

		  "w_prezime.vcenter=l_prezime.vcenter",
		  "w_prezime.left=w_ime.left",

		  "l_telefon1.top=l_prezime.bottom+8",
		  "l_telefon1.left=l_ime.left",

		  "w_telefon1.vcenter=l_telefon1.vcenter",
		  "w_telefon1.left=l_telefon1.right+8",

		  "l_telefon2.top=l_telefon1.bottom+8",
		  "l_telefon2.left=l_ime.left",

		  "w_telefon2.vcenter=l_telefon2.vcenter",
		  "w_telefon2.left=w_ime.left",

		  "l_email.top=l_telefon2.bottom+10",
		  "l_email.left=l_ime.left",

		  "w_email.vcenter=l_email.vcenter",
		  "w_email.left=w_ime.left"
		};

  		XmFormLayout mfkontakt = new XmFormLayout(conkontakt);
	    mfkontakt.setDebug(false);
  		pkontakt.setLayout(mfkontakt);

  		// The string keys here are the names referred to in the constraints.
  		textControlsPane.add("l_godina", l_godina);
  		textControlsPane.add("w_mjesec", w_mjesec);
  		textControlsPane.add("w_godina", w_godina);
  		textControlsPane.add("l_odobr", l_odobr);
  		textControlsPane.add("w_odobr", w_odobr);
  		textControlsPane.add("l_doobr", l_doobr);
  		textControlsPane.add("w_doobr", w_doobr);
  		textControlsPane.add("odCparmobr", odCparmobr);
  		textControlsPane.add("doCparmobr", doCparmobr);
  		textControlsPane.add("pkontakt", pkontakt);
  		textControlsPane.add("por", por);
  		textControlsPane.add("wok", wok);
  		textControlsPane.add("wizlaz", wizlaz);
  		textControlsPane.add("whelp", whelp);

  		pkontakt.add("l_ime", l_ime);
  		pkontakt.add("w_ime", w_ime);
  		pkontakt.add("l_prezime", l_prezime);
  		pkontakt.add("w_prezime", w_prezime);
  		pkontakt.add("l_telefon1", l_telefon1);
  		pkontakt.add("w_telefon1", w_telefon1);
  		pkontakt.add("l_telefon2", l_telefon2);
  		pkontakt.add("w_telefon2", w_telefon2);
  		pkontakt.add("l_email", l_email);
  		pkontakt.add("w_email", w_email);
        // Runs only after all fields exist. If the company is missing it throws BMException, which
        // propagates out of the constructor to main.
        PropKontakt();
        wok.addActionListener (new ActionListener()
          {
            public void actionPerformed (ActionEvent e)
              {
                // Export parameter array with 22 slots: 0 to 5 hold the command-line values, 6 the
                // operator, 7 the output path and 8 to 16 the form values. The remaining slots
                // stay empty strings.
                String par[] = { "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od12p34_1";
                try
                  {
                    poruka.setText("");
                    // Slot 6 carries the operator to the export.
                    par[6] = p_operater;
                    par[8] = w_mjesec.getText().trim();
                    par[9] = w_godina.getText().trim();
                    par[10] = w_odobr.getText().trim();
                    par[11] = w_doobr.getText().trim();
                    par[12] = w_ime.getText().trim();
                    par[13] = w_prezime.getText().trim();
                    par[14] = w_telefon1.getText().trim();
                    par[15] = w_telefon2.getText().trim();
                    par[16] = w_email.getText().trim();
                    // Red is set before the checks so any validation message appears red; success
                    // switches to green below.
                    poruka.setForeground (Color.red);
                    // Str2Long returning 0 rejects both blank and zero entries. The order of the
                    // checks decides which field receives focus first, and the phone fields are
                    // never checked, so they are optional.
                    if (Fun.Str2Long (par[8]) == 0)
                      {
                        w_mjesec.requestFocus();
                        poruka.setText ("Obavezan unos mjeseca");
                        return;
                      }
                    if (Fun.Str2Long (par[9]) == 0)
                      {
                        w_godina.requestFocus();
                        poruka.setText ("Obavezan unos godine");
                        return;
                      }
                    if (Fun.Str2Long (par[10]) == 0)
                      {
                        w_odobr.requestFocus();
                        poruka.setText ("Obavezan unos");
                        return;
                      }
                    if (Fun.Str2Long (par[11]) == 0)
                      {
                        w_doobr.requestFocus();
                        poruka.setText ("Obavezan unos");
                        return;
                      }
                    if (par[12].length() == 0)
                      {
                        w_ime.requestFocus();
                        poruka.setText ("Obavezan unos");
                        return;
                      }
                    if (par[13].length() == 0)
                      {
                        w_prezime.requestFocus();
                        poruka.setText ("Obavezan unos");
                        return;
                      }
                    if (par[16].length() == 0)
                      {
                        w_email.requestFocus();
                        poruka.setText ("Obavezan unos");
                        return;
                      }
                    if ((par[16].indexOf ('@') < 0)
                        || (par[16].indexOf ('.', par[16].indexOf ('@')) < 0))
                      {
                        w_email.requestFocus();
                        poruka.setText (
                            "E-mail adresa ne izgleda ispravno");
                        return;
                      }
                    // upis kontakt podataka za idući put
                    Fun.setUserProp (con, p_operater, w_prghelp,
                        "IME:", w_ime.getText().trim());
                    Fun.setUserProp (con, p_operater, w_prghelp,
                        "PREZIME:", w_prezime.getText().trim());
                    Fun.setUserProp (con, p_operater, w_prghelp,
                        "TEL1:", w_telefon1.getText().trim());
                    Fun.setUserProp (con, p_operater, w_prghelp,
                        "TEL2:", w_telefon2.getText().trim());
                    Fun.setUserProp (con, p_operater, w_prghelp,
                        "EMAIL:", w_email.getText().trim());
                    String outFile = "";
                    // Suggested file name; for example, mb 00001234567 gives
                    // ID_00001234567_01.xml.
                    String outtmpl = "ID_" + mb + "_01.xml";
                    Component fr = w_godina;
                    // Walks up the parent chain to the enclosing Frame because FileDialog takes a
                    // Frame as owner; fr stays null if none is found.
                    while ((fr != null) && !(fr instanceof java.awt.Frame))
                        fr = fr.getParent();
                    FileDialog saveFile = new FileDialog ( (java.awt.Frame) fr,
                        "Zapis ID-a na disketu", FileDialog.SAVE);
                    // Last directory saved for this operator, falling back to A:\ when none is
                    // stored.
                    String defdir = Fun.getUserProp (con, p_operater, w_prghelp,
                        "savedir").trim();
                    if (defdir.compareTo ("") == 0)
                        defdir = "A:\\";
                    saveFile.setDirectory (defdir);
                    saveFile.setFile (outtmpl);
                    // The dialog is modal, so setVisible(true) returns only after the user closes
                    // it. A null file means the user cancelled; the contact values saved above are
                    // kept anyway.
                    saveFile.setVisible (true);
                    saveFile.setVisible (false);
                    if (saveFile.getFile() == null)
                        return;
                    outFile = saveFile.getDirectory() + saveFile.getFile();
                    // Remembers the chosen directory as the default for the next export.
                    Fun.setUserProp (con, p_operater, w_prghelp,
                        "savedir", saveFile.getDirectory());
                    par[7] = outFile;
                    // Any exception thrown by Od12p34_1 goes to the catch blocks below, so the
                    // success message is reached only if this call returns normally.
                    Od12p34_1 myprg = new Od12p34_1 (par);
                    try
                      {
                        myprg.wait (1);
                      }
                    catch (Exception e1)
                      {
                      }
                    poruka.setForeground (Color.green.darker());
                    poruka.setText (
                        "ID uspješno snimljen."
                    );
                  }
                catch (BMException er)
                  {
                    // BMException messages are shown to the user as they are; other exceptions are
                    // also printed with their stack trace.
                    Fun.ErrDialog (null, er.getMessage());
                  }
                catch (Exception ep)
                  {
                    ep.printStackTrace();
                    Fun.ErrDialog (null, ep.getMessage());
                  }
              }
          }
        );
        wizlaz.addActionListener (new ActionListener()
          {
            public void actionPerformed (ActionEvent e)
              {
                // Defers the hide and the close event until after the current action. The
                // WINDOW_CLOSING event runs the listener that closes the connection.
                javax.swing.SwingUtilities.invokeLater (new Runnable()
                  {
                    public void run()
                      {
                        frame.setVisible (false);
                        frame.dispatchEvent (new WindowEvent (frame,
                            WindowEvent.WINDOW_CLOSING));
                      }
                  }
                );
              }
          }
        );
        whelp.addActionListener (new ActionListener()
          {
            public void actionPerformed (ActionEvent event)
              {
                try
                  {
                    String[] ppp = new String[1];
                        // The help file is helpDirectory/Od12p34.pdf, passed to Fun.run as a
                        // one-element array.
                        ppp[0] = helpDirectory + "/"
                          + w_prghelp + ".pdf";
                        Fun.run (ppp);
                  }
                catch (Exception e) {e.printStackTrace();}
              }
          }
        );
        setContentPane (textControlsPane);
        setSize (new Dimension (450, 350));
        Fun.center (this);                   // screen center
      }

    /**
     * Queries tparmobr for the smallest and largest processing number and the largest month of one
     * company and year, and returns them in that order. Any error, including a non-numeric company
     * or year, is printed and leaves the array at zeros.
     */
    private int[] GetBroj (String poduzece, String godina)
      {
        int res[] = new int[3];
        ResultSet rs;
        PreparedStatement stmt_read;
        String sql;
        try
          {
                sql = " select min(brobrad), max(brobrad), max(mjeobr)"
                    + "    from  tparmobr"
                    + "  where poduzece = ?"
                    + "    and godobr   = ?";
                stmt_read = con.prepareStatement (sql);
                stmt_read.setLong (1, Long.parseLong (poduzece.trim()));
                stmt_read.setLong (2, Long.parseLong (godina.trim()));
                rs = stmt_read.executeQuery();
                // An aggregate query without GROUP BY gives a single row, so only that row is
                // read.
                if (rs.next())
                  {
                    res[0] = Fun.myGetInt (rs, 1);
                    res[1] = Fun.myGetInt (rs, 2);
                    res[2] = Fun.myGetInt (rs, 3);
                  }
                rs.close();
                stmt_read.close();
          }
        catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
          }
        return res;
      }

    /**
     * Must run before the Ok handler uses mb, because it calls GetMB first. It then restores the
     * five contact values stored under this operator and program key. The keys, with their
     * trailing colons, match those written by the Ok handler.
     */
    private void PropKontakt() throws Exception
      {
        GetMB();
        w_ime.setValue (Fun.getUserProp (con, p_operater, w_prghelp,
            "IME:").trim());
        w_prezime.setValue (Fun.getUserProp (con, p_operater, w_prghelp,
            "PREZIME:").trim());
        w_telefon1.setValue (Fun.getUserProp (con, p_operater, w_prghelp,
            "TEL1:").trim());
        w_telefon2.setValue (Fun.getUserProp (con, p_operater, w_prghelp,
            "TEL2:").trim());
        w_email.setValue (Fun.getUserProp (con, p_operater, w_prghelp,
            "EMAIL:").trim());
      }
    /**
     * Reads the company's matbroj and left-pads it with zeros to 11 characters, so "1234567"
     * becomes "00001234567". A missing company throws BMException with the company code in the
     * message.
     */
    private void GetMB() throws Exception
      {
        ResultSet rs;
        PreparedStatement stmt_read;
        String sql;
            sql = " select matbroj"
                + "    from tpoduzec_od"
                + "  where poduzece = ?";
            stmt_read = con.prepareStatement (sql);
            stmt_read.setLong (1, Long.parseLong (p_poduzece.trim()));
            rs = stmt_read.executeQuery();
            if (rs.next())
              {
                mb = Fun.myGetString (rs, "matbroj").trim();
                mb = RFormat.StrRight ("0000000000000" + mb, 11);
              }
            else
              throw new BMException("Poduzeće " + p_poduzece + " ne postoji!");
            rs.close();
            stmt_read.close();
      }
    /**
     * Builds and shows the frame from the command-line arguments; any construction failure is
     * printed and shown in an error dialog instead.
     */
    public static void main (String[] args)
      {
        try
          {
            Od12p34 m = new Od12p34 (args);
            m.setVisible (true);
          }
        catch (Exception e)
          {
            e.printStackTrace();
            System.out.println ("Error in main");
            Fun.ErrDialog (null, e.getMessage());
          }
      }
  }
