/*
 * Collects the options for an account card listing in a Swing form and hands them to
 * Gk03p03_1.main, either for printing or for CSV export. The constructor loads settings through
 * IniXml, opens the single JDBC connection kept in con, and then calls read_chk, which sets
 * w_konto8 and so decides whether account codes are 6 or 8 characters wide. After that it builds
 * the input masks, the fields and the layout. The plus and minus buttons, or the '+' and '-' keys
 * typed into the start fields, look codes up in the database and keep "code - name" entries in two
 * list models. The print handler turns the fields and lists into a 22-element string array. The
 * export button first stores a file path and raises bcsv, then fires the print handler through
 * doClick, so that path lands in the last slot of the array.
 */
package hr.obradex.gk.gk03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Gk03p03 extends MyJFrame
{
//  default-vrijednosti argumenata
//----------------------------------
    String w_prghelp = "Gk03p03";  // naziv programa pomoci

    /**
     * Read from the "helpDirectory" setting in the constructor and used only by the help button.
     */
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";

// -------  INI - PARAMETRI - globalna klasa Ini  ---------
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    /**
     * One pattern serves both the date fields' formatters and the formatting of par[7] and par[8],
     * so the dates passed on use the same layout the user typed; it falls back to dd/MM/yyyy when
     * the key is missing.
     */
    String dateFormat="";

    /**
     * Opened once in the constructor and shared by read_chk and every lookup method; the
     * window-closing listener closes it. If opening fails it stays null, and each lookup's
     * prepareStatement then throws inside its own try, so the lookup returns its default.
     */
    Connection con;

    /**
     * Self-reference for the anonymous listeners, which need the frame as the FileDialog owner and
     * as the second argument to Gk03p03_1.main.
     */
    Gk03p03 frame;

    /**
     * These session values come from args[0] to args[6] in this order and are copied unchanged
     * into par[0] to par[6]; p_godina and p_poduzece must parse as integers for the date defaults
     * and the SQL lookups.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";

    /**
     * Status read by read_chk. When it is 0, the masks allow 6 characters and lookups append "00"
     * to the typed code; the print handler takes all 8 characters only when it is 1.
     */
    int w_konto8 = 0;

    JLabel poruka;

    /**
     * The print handler identifies the chosen sort by comparing the item's text, so each item text
     * here must match the literal that handler compares against.
     */
    JComboBox sortCombo;

    Tkontpl_Combo   Ckontpl;
    Tkontpl_Combo   Ckontpldo;
    Torgjed_Combo   Corgjed;
    Torgjed_Combo   Corgjeddo;


    JFormattedTextField        w_datumod;
    JFormattedTextField        w_datumdo;
    JCheckBox                  b_novastr;
    JCheckBox                  b_donos;
    JCheckBox                  b_opis;
    JCheckBox                  b_sumrj;
    JCheckBox                  b_nazpart;
    JFormattedTextField        w_kontpl;
    JFormattedTextField        w_kontpldo;
    JFormattedTextField        w_orgjed;
    JFormattedTextField        w_orgjeddo;

    /**
     * Both models hold display strings of the form "code - name"; the print handler recovers the
     * code by cutting a fixed-length prefix, so entries must start with the code at its fixed
     * width.
     */
    DefaultListModel           klistModel;
    DefaultListModel           olistModel;
    JList                      klist;
    JList                      olist;
    JScrollPane                kpane;
    JScrollPane                opane;
    JButton                    wkplus;
    JButton                    wkminus;
    JButton                    woplus;
    JButton                    wominus;


    /**
     * Hands-off between the export and print handlers: export sets bcsv and outFile, then clicks
     * print; print copies outFile into par[21] when bcsv is set and always clears bcsv afterwards.
     * bok is cleared before that click and read after it, and the success message appears only if
     * it is true by then.
     */
    boolean bcsv = false;
    boolean bok = false;
    String outFile = "";


    
    // constructor
    //-----------------------------------
    public Gk03p03( String[] args )
    {
        super.setTitle( "Listanje konto kartica" );

        frame = this;
        // args needs at least seven elements; a shorter array stops construction with
        // ArrayIndexOutOfBoundsException before any window appears.
        p_poduzece = args[ 0 ];
        p_nivo = args[ 1 ];
        p_skladiste = args[ 2 ];
        p_trgovina = args[ 3 ];
        p_godina = args[ 4 ];
        p_status = args[ 5 ];
        p_operater = args[ 6 ];

        try{
        	// A failure here is only printed; the option reads below still run.
        	IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }
	    // citaj inicijalne parametre
	      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	      dbDriver = IniXml.opcije.get("dbDriver","N/A");
	      dbUrl = IniXml.opcije.get("dbUrl","N/A");
	      dbUser = IniXml.opcije.get("dbUser","N/A");
	      dbPassword = IniXml.opcije.get("dbPassword","N/A");
	      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // veza na bazu
        //----------------

        try {
        	String databaseDriverName = dbDriver;
			// Loading the class by name registers the JDBC driver with DriverManager before
			// getConnection runs.
			Class.forName(databaseDriverName).newInstance();
	        //  Create a Connection object
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
	    catch (Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }

        // Closing through the window frame is the point where the shared connection is closed.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    try{
                    	con.close();
				    } catch (Exception sqle)
				    {
				        sqle.printStackTrace();
				        System.out.println(sqle.getMessage());
				    }
                }
            });

        // provjeri da li je w8 aktivan
        w_konto8 = read_chk();

        // A pattern with no grouping separators keeps org-unit codes as plain digits, so the text
        // later passed to Integer.parseInt in GetNazRJ has no commas.
        DecimalFormat orgjed = new DecimalFormat("###0");

        /* Maska za konto:
		**   '*' represents any non blank character
         */
        MaskFormatter kontpl = null;
        MaskFormatter kontpldo = null;
        try {
            kontpl = new MaskFormatter("********");
        	// The 8-character mask is replaced by a 6-character one when the tchk flag is 0; each
        	// range field gets its own formatter with this mask, so they always use the same width.
        	if (w_konto8 == 0) kontpl = new MaskFormatter("******");
        	kontpldo = new MaskFormatter(kontpl.getMask());
        } catch (ParseException e2) {
            e2.printStackTrace();
        }


        // Both date fields parse and display with the configured pattern, which is the same
        // pattern the print handler uses to format their values.
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_novastr = new JCheckBox();
        b_donos   = new JCheckBox();
        b_opis    = new JCheckBox();
        b_sumrj   = new JCheckBox();
        b_nazpart = new JCheckBox();

        w_orgjed = new JFormattedTextField(orgjed);
        w_orgjeddo = new JFormattedTextField(orgjed);
        w_kontpl = new JFormattedTextField(kontpl);
        w_kontpldo = new JFormattedTextField(kontpldo);

        sortCombo = new JComboBox();
        // Four sort choices; the print handler maps each one, by its text, to an ORDER BY column
        // list.
        sortCombo.addItem(Fun.Convert("Datum knji`enja, Simbol"));
        sortCombo.addItem(Fun.Convert("Simbol, Datum knji`enja"));
        sortCombo.addItem(Fun.Convert("Opis"));
        sortCombo.addItem(Fun.Convert("Datum knji\u017eenja, Opis"));

        // Combo's
        Ckontpl   = new Tkontpl_Combo(w_kontpl,   p_poduzece, p_godina, "2");
        Ckontpldo = new Tkontpl_Combo(w_kontpldo, p_poduzece, p_godina, "2");

	    //                            JTextF       broj      poduzece     nivoOrg
	    Corgjed   = new Torgjed_Combo(w_orgjed,    15,        p_poduzece,   50);
	    Corgjeddo = new Torgjed_Combo(w_orgjeddo,  15,        p_poduzece,   50);

        // Default end date: today when the session year is the current calendar year; otherwise 31
        // December of the session year (MONTH 11 is December because Calendar months are
        // zero-based). Only the date parts are set, so the time of day stays at the moment of
        // construction.
        GregorianCalendar danas = new GregorianCalendar();
        GregorianCalendar ddo   = new GregorianCalendar();

        if(danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina)) {
            w_datumdo.setValue(new Date());
        } else {
            ddo.set(GregorianCalendar.DATE, 31);
            ddo.set(GregorianCalendar.MONTH, 11);
            ddo.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
            Date doset = new Date();
            doset.setTime(ddo.getTimeInMillis());
            w_datumdo.setValue(doset);
        }
        // The start date is always 1 January of the session year; for a session year Y the range
        // opens on 1.1.Y whatever the current date is.
        GregorianCalendar dod   = new GregorianCalendar();
        dod.set(GregorianCalendar.DATE, 1);
        dod.set(GregorianCalendar.MONTH, 0);
        dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        b_novastr.setSelected(false);
        b_donos.setSelected(false);
        b_opis.setSelected(true);
        b_sumrj.setSelected(false);
        b_nazpart.setSelected(false);
        // Empty account fields mean no range bound; the print handler skips an empty or "0" value
        // and leaves the slot as "".
        w_kontpl.setValue(new String());
        w_kontpldo.setValue(new String());
        // Org-unit fields start at 0, which the print handler also treats as no bound.
        w_orgjed.setValue(new Integer(0));
        w_orgjeddo.setValue(new Integer(0));
        wkplus     = new JButton("+");
        wkminus    = new JButton("-");
        woplus     = new JButton("+");
        wominus    = new JButton("-");


        // konta - radne jedinice
        //--------------------------
        klistModel = new DefaultListModel();
        olistModel = new DefaultListModel();

        klist  = new JList(klistModel);
        olist  = new JList(olistModel);

        kpane = new JScrollPane(klist);
        opane = new JScrollPane(olist);

        // labele
        //--------

        JLabel l_datumod    = new JLabel(Fun.Convert("Od datuma"));
        JLabel l_datumdo    = new JLabel(Fun.Convert("Do datuma"));
        JLabel l_sort       = new JLabel(Fun.Convert("Sort"));
        JLabel l_kontpl     = new JLabel(Fun.Convert("Od Konta"));
        JLabel l_kontpldo   = new JLabel(Fun.Convert("Do Konta"));
        JLabel l_orgjed     = new JLabel(Fun.Convert("Od RJ"));
        JLabel l_orgjeddo   = new JLabel(Fun.Convert("Do RJ"));
        JLabel l_novastr    = new JLabel(Fun.Convert("Konto na novu stranu"));
        JLabel l_donos      = new JLabel(Fun.Convert("Sa donosom"));
        JLabel l_opis       = new JLabel(Fun.Convert("Sa opisom"));
        JLabel l_sumrj      = new JLabel(Fun.Convert("Podsuma po RJ"));
        JLabel l_nazpart    = new JLabel(Fun.Convert("Naziv u opisu"));


        // Tie each label to its control so the label describes that control for focus and
        // accessibility.
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        l_sort.setLabelFor(sortCombo);
        l_kontpl.setLabelFor(w_kontpl);
        l_kontpldo.setLabelFor(w_kontpldo);
        l_orgjed.setLabelFor(w_orgjed);
        l_orgjeddo.setLabelFor(w_orgjeddo);
        l_novastr.setLabelFor(b_novastr);
        l_donos.setLabelFor(b_donos);
        l_opis.setLabelFor(b_opis);
        l_sumrj.setLabelFor(b_sumrj);
        l_nazpart.setLabelFor(b_nazpart);

        // Tooltipovi
        //------------
        w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
        w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
        sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
        b_novastr.setToolTipText(Fun.Convert(""));
        w_kontpl.setToolTipText(Fun.Convert("Od {ifre konta"));
        w_kontpldo.setToolTipText(Fun.Convert("Do {ifre konta"));
        w_orgjed.setToolTipText(Fun.Convert("Od {ifre radne jedinice"));
        w_orgjeddo.setToolTipText(Fun.Convert("Do {ifre radne jedinice"));
        wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
        wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
        woplus.setToolTipText(Fun.Convert("Dodaj radnu jedinicu"));
        wominus.setToolTipText(Fun.Convert("Obri{i radnu jedinicu"));
        b_nazpart.setToolTipText(Fun.Convert("Da li da ispisuje naziv partnera u opisu"));

        // Preferred widths in columns; the layout constraints place the fields but do not stretch
        // them.
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_kontpl.setColumns(6);
        w_kontpldo.setColumns(6);
        w_orgjed.setColumns(4);
        w_orgjeddo.setColumns(4);


        // objekti za poruke
        //------------------
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));

        // Dugmad
        //----------
        JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
        JButton wexport = new JButton(Fun.Convert("Export u CSV"));
        JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
        JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));

        // mnemonici
        //-----------
        whelp.setMnemonic(KeyEvent.VK_P);
        wexport.setMnemonic(KeyEvent.VK_E);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

        // layout panel
        //---------------
        JPanel textControlsPane = new JPanel();
        // Each rule names a component by the key it is added under, so these names must match the
        // strings in the add calls below. The right column starts at form.hcenter+20. The org-unit
        // block starts 40 pixels below the vertical centre, and the account list fills the space
        // between the account range rows and that block.
        String[] constraints = new String[] {
                                             "l_datumod.top=form.top+20"
                                            ,"l_datumod.left=form.left+20"

                                            ,"w_datumod.vcenter=l_datumod.vcenter"
                                            ,"w_datumod.left=l_datumod.right+8"

                                            ,"l_datumdo.vcenter=l_datumod.vcenter"
                                            ,"l_datumdo.left=form.hcenter+20"

                                            ,"w_datumdo.vcenter=l_datumdo.vcenter"
                                            ,"w_datumdo.left=l_datumdo.right+8"

                                            ,"l_sort.top=l_datumod.bottom+12"
                                            ,"l_sort.left=l_datumod.left"

                                            ,"sortCombo.vcenter=l_sort.vcenter"
                                            ,"sortCombo.left=w_datumod.left"

                                            ,"l_nazpart.vcenter=l_sort.vcenter"
                                            ,"l_nazpart.left=l_opis.left"

                                            ,"b_nazpart.vcenter=l_nazpart.vcenter"
                                            ,"b_nazpart.right=Ckontpl.right"

                                            ,"l_novastr.top=l_sort.bottom+12"
                                            ,"l_novastr.left=l_sort.left"

                                            ,"b_novastr.vcenter=l_novastr.vcenter"
                                            ,"b_novastr.left=Ckontpl.left"

                                            ,"l_donos.top=l_novastr.bottom+12"
                                            ,"l_donos.left=l_sort.left"

                                            ,"b_donos.vcenter=l_donos.vcenter"
                                            ,"b_donos.left=Ckontpl.left"

                                            ,"l_opis.vcenter=l_novastr.vcenter"
                                            ,"l_opis.left=l_datumdo.left"

                                            ,"b_opis.vcenter=l_opis.vcenter"
                                            ,"b_opis.right=Ckontpl.right"

                                            ,"l_sumrj.top=l_opis.bottom+12"
                                            ,"l_sumrj.left=l_opis.left"

                                            ,"b_sumrj.vcenter=l_sumrj.vcenter"
                                            ,"b_sumrj.right=Ckontpl.right"

                                            ,"l_kontpl.top=l_donos.bottom+12"
                                            ,"l_kontpl.left=l_sort.left"

                                            ,"w_kontpl.vcenter=l_kontpl.vcenter"
                                            ,"w_kontpl.left=w_datumod.left"

                                            ,"Ckontpl.vcenter=l_kontpl.vcenter"
                                            ,"Ckontpl.left=w_kontpl.right+8"
                                            ,"Ckontpl.right=wkplus.left-16"

                                            ,"l_kontpldo.top=l_kontpl.bottom+12"
                                            ,"l_kontpldo.left=l_kontpl.left"

                                            ,"w_kontpldo.vcenter=l_kontpldo.vcenter"
                                            ,"w_kontpldo.left=w_datumod.left"

                                            ,"Ckontpldo.vcenter=l_kontpldo.vcenter"
                                            ,"Ckontpldo.left=w_kontpldo.right+8"
                                            ,"Ckontpldo.right=Ckontpl.right"

                                            ,"wkminus.right=form.right-20"
                                            ,"wkminus.vcenter=Ckontpl.vcenter"

                                            ,"wkplus.right=wkminus.left-4"
                                            ,"wkplus.vcenter=Ckontpl.vcenter"

                                            ,"l_orgjed.top=form.vcenter+40"
                                            ,"l_orgjed.left=l_kontpl.left"

                                            ,"w_orgjed.vcenter=l_orgjed.vcenter"
                                            ,"w_orgjed.left=w_kontpl.left"

                                            ,"Corgjed.vcenter=l_orgjed.vcenter"
                                            ,"Corgjed.left=w_orgjed.right+8"
                                            ,"Corgjed.right=woplus.left-16"

                                            ,"l_orgjeddo.top=l_orgjed.bottom+12"
                                            ,"l_orgjeddo.left=l_orgjed.left"

                                            ,"w_orgjeddo.vcenter=l_orgjeddo.vcenter"
                                            ,"w_orgjeddo.left=w_kontpl.left"

                                            ,"Corgjeddo.vcenter=l_orgjeddo.vcenter"
                                            ,"Corgjeddo.left=w_orgjeddo.right+8"
                                            ,"Corgjeddo.right=Corgjed.right"

                                            ,"wominus.right=form.right-20"
                                            ,"wominus.vcenter=Corgjed.vcenter"

                                            ,"woplus.right=wominus.left-4"
                                            ,"woplus.vcenter=Corgjed.vcenter"

                                            ,"kpane.top=l_kontpldo.bottom+12"
                                            ,"kpane.left=l_kontpldo.left"
                                            ,"kpane.right=Ckontpl.right"
                                            ,"kpane.bottom=l_orgjed.top-12"

                                            ,"opane.top=l_orgjeddo.bottom+12"
                                            ,"opane.left=l_orgjed.left"
                                            ,"opane.right=Corgjed.right"
                                            ,"opane.bottom=por.top-12"

                                            ,"por.bottom=wizlaz.top-4"
                                            ,"por.hcenter=form.hcenter"

                                            ,"wizlaz.bottom=form.bottom-8"
                                            ,"wizlaz.left=form.hcenter+2"

                                            ,"wexport.bottom=wizlaz.bottom"
                                            ,"wexport.top=wizlaz.top"
                                            ,"wexport.right=form.hcenter-2"

                                            ,"wstampa.bottom=wizlaz.bottom"
                                            ,"wstampa.top=wizlaz.top"
                                            ,"wstampa.right=wexport.left-4"

                                            ,"whelp.bottom=wizlaz.bottom"
                                            ,"whelp.top=wizlaz.top"
                                            ,"whelp.left=wizlaz.right+4"

        };

        // The layout receives all rules at once and applies them by component name.
        XmFormLayout mfm = new XmFormLayout(constraints);

        //Put the stuff we want to control inside panel.
        textControlsPane.setLayout(mfm);

        // The first argument is the name the layout rules refer to.
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);

        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);

        textControlsPane.add("l_sort", l_sort);
        textControlsPane.add("sortCombo", sortCombo);

        textControlsPane.add("l_novastr", l_novastr);
        textControlsPane.add("b_novastr", b_novastr);

        textControlsPane.add("l_donos",  l_donos);
        textControlsPane.add("b_donos", b_donos);

        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("b_opis", b_opis);

        textControlsPane.add("l_sumrj", l_sumrj);
        textControlsPane.add("b_sumrj", b_sumrj);

        textControlsPane.add("l_nazpart", l_nazpart);
        textControlsPane.add("b_nazpart", b_nazpart);

	    textControlsPane.add("l_kontpl", l_kontpl  );
	    textControlsPane.add("w_kontpl", w_kontpl  );
 	    textControlsPane.add("Ckontpl", Ckontpl  );
	    textControlsPane.add("wkplus", wkplus  );
	    textControlsPane.add("wkminus", wkminus  );

	    textControlsPane.add("l_kontpldo", l_kontpldo  );
	    textControlsPane.add("w_kontpldo", w_kontpldo  );
	    textControlsPane.add("Ckontpldo", Ckontpldo  );

	    textControlsPane.add("l_orgjed", l_orgjed  );
	    textControlsPane.add("w_orgjed", w_orgjed  );
	    textControlsPane.add("Corgjed", Corgjed  );

	    textControlsPane.add("woplus", woplus  );
	    textControlsPane.add("wominus", wominus  );

	    textControlsPane.add("l_orgjeddo", l_orgjeddo  );
	    textControlsPane.add("w_orgjeddo", w_orgjeddo  );
	    textControlsPane.add("Corgjeddo", Corgjeddo  );

	    textControlsPane.add("kpane", kpane  );
	    textControlsPane.add("opane", opane  );

	    textControlsPane.add("por", por  );

	    textControlsPane.add("wstampa", wstampa  );
	    textControlsPane.add("wexport", wexport  );
	    textControlsPane.add("wizlaz", wizlaz  );
	    textControlsPane.add("whelp", whelp  );


	    // KeyListeneri - '+' dodaje, '-' brise iz liste
	    //------------
	    w_kontpl.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '-'){
                    wkminus.doClick();
                    w_kontpl.requestFocus();
                    w_kontpl.setCaretPosition(w_kontpl.getText().length());
                    e.consume();
                } else if(e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '+'){
                    wkplus.doClick();
                    w_kontpl.requestFocus();
                    w_kontpl.setCaretPosition(w_kontpl.getText().length());
                    e.consume();
                }
            }
            public void keyPressed(KeyEvent e) {}
            public void keyReleased(KeyEvent e) {}
	    });


	    // Same shortcut for the start org-unit field, driving the org-unit plus and minus buttons.
	    w_orgjed.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '-'){
                    wominus.doClick();
                    w_orgjed.requestFocus();
                    w_orgjed.setCaretPosition(w_orgjed.getText().length());
                    e.consume();
                } else if(e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '+'){
                    woplus.doClick();
                    w_orgjed.requestFocus();
                    w_orgjed.setCaretPosition(w_orgjed.getText().length());
                    e.consume();
                }
            }
            public void keyPressed(KeyEvent e) {}
            public void keyReleased(KeyEvent e) {}
	    });


	    // ActionListeneri
        //------------------
        wkplus.addActionListener(new ActionListener() {
            // When both range fields are filled, NapuniInterval first inserts every matching
            // account. The single start code is then looked up as well. If that start account was
            // already part of the inserted range, the duplicate check makes this handler beep,
            // even though entries were added.
            public void actionPerformed(ActionEvent e) {
                String kontpl = w_kontpl.getText().trim();
                String kontpldo = w_kontpldo.getText().trim();
                if (!kontpl.equals("") && !kontpldo.equals("")) NapuniInterval(p_poduzece, p_godina, kontpl, kontpldo);
                kontpl = GetNazkon(p_poduzece, p_godina, kontpl);
                // An empty result means the code has the wrong length, does not exist, or the
                // lookup failed; a result already in the list is rejected, so the list holds no
                // duplicate added by this button.
                if ((kontpl.equals(""))||(kontpl.equals("0"))||(alreadyInList(klistModel, kontpl))){
                    Toolkit.getDefaultToolkit().beep();
                    Ckontpl.requestFocusInWindow();
                    return;
                }
                // New entries go right after the selected entry, or at the top when nothing is
                // selected.
                int index = klist.getSelectedIndex();
                if (index == -1) {
                    index = 0;
                } else {
                    index++;
                }
                klistModel.insertElementAt(kontpl, index);

                //Select the new item and make it visible.
                wkminus.setEnabled(true);

                // Focus goes back to the account combo, and the new entry is selected, so the next
                // insert lands after it.
                Ckontpl.requestFocusInWindow();
                klist.setSelectedIndex(index);
                klist.ensureIndexIsVisible(index);
            }
        });

        wkminus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Removes the selected entry and keeps a selection. Example: with 3 entries and
                // index 2 removed, size becomes 2, index equals size and drops to 1, so the new
                // last entry is selected. When the list is empty, the button is disabled until an
                // insert enables it again.
                int index = klist.getSelectedIndex();
                if (index == -1) return;
                klistModel.remove(index);
                int size = klistModel.getSize();
                if (size == 0) {
                    wkminus.setEnabled(false);
                } else { //Select an index.
                    if (index == klistModel.getSize()) index--;
                    klist.setSelectedIndex(index);
                    klist.ensureIndexIsVisible(index);
                }
            }
        });

        woplus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The raw field text is passed to GetNazRJ, which returns "" for a non-numeric
                // text or an unknown unit, so both cases end in the beep branch.
                String orgjed = w_orgjed.getText();
     	   	    orgjed = GetNazRJ(p_poduzece, orgjed);
                if ((orgjed.equals(""))||(orgjed.equals("0"))||(alreadyInList(olistModel, orgjed))){
                    Toolkit.getDefaultToolkit().beep();
                    Corgjed.requestFocusInWindow();
                    return;
                }
                // Same insert-after-selection rule as the account list.
                int index = olist.getSelectedIndex();
                if (index == -1) {
                    index = 0;
                } else {
                    index++;
                }
                olistModel.insertElementAt(orgjed, index);
                //Select the new item and make it visible.
                wominus.setEnabled(true);
                Corgjed.requestFocusInWindow();
                olist.setSelectedIndex(index);
                olist.ensureIndexIsVisible(index);
            }
        });

        wominus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Same removal and reselection rule as the account minus button, applied to the
                // org-unit list.
                int index = olist.getSelectedIndex();
                if (index == -1) return;
                olistModel.remove(index);
                int size = olistModel.getSize();
                if (size == 0) {
                    wominus.setEnabled(false);
                } else {     //Select an index.
                    if (index == olistModel.getSize()) index--;
                    olist.setSelectedIndex(index);
                    olist.ensureIndexIsVisible(index);
                }
            }
        });

        wexport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // block 1. start - definicije
               //-----------------------------------------------------------------------------
                  FileDialog saveFile = new FileDialog(frame, Fun.Convert("Konto kartica na disketu"),FileDialog.SAVE);
                  saveFile.setDirectory("c:\\");
                  // The suggested file name is "kk" plus the current date as ddMMyy plus ".csv".
                  saveFile.setFile("kk"+Fun.FormatDate(new Date(), "ddMMyy")+".csv");
                  saveFile.setVisible(true);
                  saveFile.setVisible(false);
                  if (saveFile.getFile() == null) {
                      return;
                  } else {
                      outFile = saveFile.getDirectory() + saveFile.getFile();
                  }
                  // doClick runs the print listener at once on this thread, so by the time it
                  // returns, par[21] has been filled from outFile and bcsv has been cleared again.
                  bcsv = true;
                  bok = false;
                  wstampa.doClick();
                  // The print handler blanks the message label after running the report; the
                  // success text is set only afterwards, so it stays visible.
                  if (!bok) return;
                  poruka.setForeground(Color.green.darker());
                  poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
            }
        });

        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // block 1. start - definicije
                //-----------------------------------------------------------------------------
                String[] par  = new String[] { "0","0","0","0","0","0","0","","","","","","","","","","","","","","","" };
                par[ 0 ] = p_poduzece;
                par[ 1 ] = p_nivo;
                par[ 2 ] = p_skladiste;
                par[ 3 ] = p_trgovina;
                par[ 4 ] = p_godina;
                par[ 5 ] = p_status;
                try    {
                    par[ 6 ] = p_operater;
                    par[ 7 ] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
                    par[ 8 ] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
                    // Default sort, kept when no combo text matches.
                    par[ 9 ] = "t1.dknjiz, t1.simbol, t1.nalog, t1.redni";

                    String ssort = "";
                    // A null selection throws inside this small try, leaves ssort empty, and so
                    // keeps the default sort.
                    try { ssort = sortCombo.getModel().getSelectedItem().toString(); } catch (RuntimeException ex) { }
                    if(ssort.compareTo(Fun.Convert("Datum knji`enja, Simbol")) == 0)
                       par[ 9 ] = "t1.dknjiz, t1.simbol, t1.nalog, t1.redni";

                    if(ssort.compareTo(Fun.Convert("Simbol, Datum knji`enja")) == 0)
                       par[ 9 ] = "t1.simbol, t1.dknjiz, t1.nalog, t1.redni";

                    if(ssort.compareTo(Fun.Convert("Opis")) == 0) {
                       par[ 9 ] = "t1.opis, t1.redni";
                    }
                    
                    if(ssort.compareTo(Fun.Convert("Datum knji\u017eenja, Opis")) == 0) {
                        par[ 9 ] = "t1.dknjiz, t1.opis, t1.redni";
                    }

                    // CKONTA
                    //======
                    String kontpls = "";
                    for(int i=0;i<klistModel.getSize();i++) {
                        // Accounts are joined with "','", which the consumer splits on again to
                        // bind them as one list parameter; two entries give
                        // 12345600','23456700.
                        if ( i>0 ) kontpls += "','";
                        // Each entry starts with the code at the account width. In 6-character
                        // mode the first six characters get "00" appended to reach the stored
                        // 8-character code, for example "120100 - name" becomes "12010000".
                        if (w_konto8 == 1) {
                        	kontpls += klistModel.get(i).toString().substring(0,8);
                        } else {
                        	kontpls += klistModel.get(i).toString().substring(0,6) + "00";
                        }
                    }
                    par[ 10 ] = kontpls;

                    // ORGJED
                    //======
                    String rjs = "";
                    // Org-unit entries start with the 4-character code made by GetNazRJ; the
                    // prefixes are joined with ", ", so two entries A and B give "A, B".
                    for( int i=0 ; i<olistModel.getSize() ; i++){
                    	if( i>0 ) rjs += ", ";
                        rjs += olistModel.get(i).toString().substring(0,4);
                    }
                    par[ 11 ] = rjs;

                    // The start account bound is set only for a non-empty value other than "0". In
                    // 6-character mode "00" is appended, so "120100" is passed as "12010000",
                    // matching the stored codes.
                    try {
                        String kontpl = w_kontpl.getText().trim();
                        if (!kontpl.equals("") && !kontpl.equals("0")) {
                        	if (w_konto8 == 1) {
                        		par[ 12 ] = kontpl;
                        	} else {
                        		par[ 12 ] = kontpl + "00";                        		
                        	}
                        }
                    } catch (Exception ex) { }

                    // End account bound, with the same skip and padding rules as the start bound.
                    try {
                        String kontpl = w_kontpldo.getText().trim();
                        if (!kontpl.equals("") && !kontpl.equals("0")) {
                        	if (w_konto8 == 1) {
                        		par[ 13 ] = kontpl;
                        	} else {
                        		par[ 13 ] = kontpl + "00";
                        	}
                        }
                    } catch (Exception ex) { }

                    // Org-unit bounds are passed as typed, without padding; the initial value "0"
                    // leaves the slot empty.
                    try {
                        String orgjed = w_orgjed.getText().trim();
                        if (!orgjed.equals("") && !orgjed.equals("0")) {
                            par[ 14 ] = orgjed;
                        }
                    } catch (Exception ex) { }

                    try {
                        String orgjed = w_orgjeddo.getText().trim();
                        if (!orgjed.equals("") && !orgjed.equals("0")) {
                            par[ 15 ] =  orgjed;
                        }
                    } catch (Exception ex) { }

                    // Each checkbox becomes "1" or "0" in a fixed slot, in the order: new page per
                    // account, carried-over balance, description, subtotal per unit, and partner
                    // name in the description.
                    if (b_novastr.isSelected()){
                       par[ 16 ] = "1";
                    } else {
                       par[ 16 ] = "0";
                    }

                    if (b_donos.isSelected()){
                       par[ 17 ] = "1";
                    } else {
                       par[ 17 ] = "0";
                    }

                    if (b_opis.isSelected()){
                       par[ 18 ] = "1";
                    } else {
                       par[ 18 ] = "0";
                    }

                    if (b_sumrj.isSelected()){
                       par[ 19 ] = "1";
                    } else {
                       par[ 19 ] = "0";
                    }

                    if (b_nazpart.isSelected()){
                       par[ 20 ] = "1";
                    } else {
                       par[ 20 ] = "0";
                    }

                    // par[21] tells the caller whether to write a CSV file or print; clearing bcsv
                    // afterwards makes the next direct click on print produce printed output
                    // again.
                    if (bcsv) {
                        par[ 21 ] = outFile;
                    } else {
                        par[ 21 ] = "";
                    }
                    bcsv = false;

                    // Runs the listing with the assembled parameters and this frame. Any exception
                    // from here or from building the parameters is only printed, and the message
                    // label then keeps its old text.
                    Gk03p03_1.main(par, frame);

                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        wizlaz.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                	// Hides and releases the frame; this path calls neither windowClosing nor
                	// con.close().
                	setVisible(false);
                    dispose();
                }
            });

        whelp.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                	String[] ppp = new String[1];
                    // Builds the help document path from the configured directory and the program
                    // name and passes it to Fun.run as a one-element argument array.
                    ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                    try {
                    	Fun.run(ppp);
                    } catch ( Exception ex ) {
                        ex.printStackTrace();
                    }
                }
            });

        //Make this the content pane.
        setContentPane(textControlsPane);
        // Fixed window size, centred on screen. setVisible(true) here means constructing the frame
        // already shows it.
        setSize(630, 520);
        Fun.center(this);
        setVisible(true);
    }

    /**
     * DefaultListModel.contains compares with equals, so an entry counts as a duplicate only when
     * its full "code - name" string matches.
     */
    protected boolean alreadyInList(DefaultListModel listModel, String name) {
        return listModel.contains(name);
    }

    /**
     * Looks up a level-50 org unit of the company and returns its code formatted by RFormat to
     * width 4, then " - " and the trimmed name. It returns "" when no row matches, when either
     * argument is not an integer, or when any database error occurs; the error is only printed.
     */
    public String GetNazRJ(String poduzece, String oj) {
       String res = "";

       try{
            // radna jedinica
            // ====================================
            String sql = "select siforgj, nazorgj "
                       + "  from torgjed "
                       + " where poduzece = ?"
                       + "   and nivoorg  = 50 "
                       + "   and siforgj  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(oj.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                int sifra = Fun.myGetInt(rs, "siforgj");
                String naz = Fun.myGetString(rs, "nazorgj").trim();
                res = RFormat.RFormat(sifra, 0, 4) + " - " + naz ;
            }
            rs.close();
            stmt_read.close();
	    }
	    catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
        return res;
    }

    /**
     * Inserts every account whose code lies between the two bounds, inclusive, into the account
     * list. It does nothing unless both trimmed bounds have exactly the account width. In
     * 6-character mode both bounds get "00", so "120100" to "120199" queries stored codes
     * "12010000" to "12019900". Because the codes are bound as strings, the range is compared as
     * text.
     */
    public void NapuniInterval(String poduzece, String godina, String kontpl, String kontpldo) {
       String res = "";

       try{
           int lenght_konto = 8;
           String w_sufiks = "";
           if (w_konto8 == 0) {
        	   lenght_konto = 6;
        	   w_sufiks = "00";
           }
        	   
           if ((kontpl.trim().length() != lenght_konto) || (kontpldo.trim().length() != lenght_konto)) return;
            // 2. konto
            // ====================================
            String sql = "select konto, nazkon "
                       + " from tkontpl "
                       + " where poduzece = ?"
                       + "   and godina   = ?"
                       + "   and konto    >= ? "
                       + "   and konto    <= ? "
                       + "   and oznaka   = 2"
                       + " order by 1";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(godina.trim()));
            stmt_read.setString(3, kontpl + w_sufiks);
            stmt_read.setString(4, kontpldo + w_sufiks);
            ResultSet rs = stmt_read.executeQuery();
            String sifra = "";
            String naz1 = "";

        	// The range is inserted as one block in code order, starting right after the selected
        	// entry, or at the top; each insert advances the index, so the order is kept.
        	int index = klist.getSelectedIndex();
            if (index == -1) {
                index = 0;
            } else {
                index++;
            }

            // Range rows are inserted without the alreadyInList check, and they use the same "code
            // - name" format as GetNazkon.
            while (rs.next()) {
                sifra = Fun.myGetString(rs, "konto");
                naz1 = Fun.myGetString(rs, "nazkon").trim();
                res = RFormat.RFormat(sifra, 1, lenght_konto) + " - " + naz1 ;
                klistModel.insertElementAt(res, index++);
            }
            // index is above zero whenever at least one row was inserted, or an entry was selected
            // beforehand. In either case the minus button is enabled and the end field is cleared,
            // so the next plus click adds a single account.
            if (index > 0){
                wkminus.setEnabled(true);
                w_kontpldo.setText("");
            }
            rs.close();
            stmt_read.close();
	    }
	    catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
    }



    /**
     * Returns the account formatted by RFormat to the account width, then " - " and the trimmed
     * name, for a code of exactly that width. In 6-character mode the lookup uses the typed code
     * plus "00". The result is "" for a wrong length, a missing account, non-numeric company or
     * year, or any database error.
     */
    public String GetNazkon(String poduzece, String godina, String kontpl) {
       String res = "";

       try{
           int lenght_konto = 8;
           String w_sufiks = "";
           if (w_konto8 == 0) {
        	   lenght_konto = 6;
        	   w_sufiks = "00";
           }

           if (kontpl.trim().length() != lenght_konto) return res;
           // 2. konto
            // ====================================
            String sql = "select konto, nazkon "
                       + "  from tkontpl "
                       + " where poduzece = ?"
                       + "   and godina   = ?"
                       + "   and konto    = ? "
                       + "   and oznaka   = 2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(godina.trim()));
            stmt_read.setString(3, kontpl + w_sufiks);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                String sifra = Fun.myGetString(rs, "konto");
                String naz1 = Fun.myGetString(rs, "nazkon").trim();
                res = RFormat.RFormat(sifra, 1, lenght_konto) + " - " + naz1 ;
            }
            rs.close();
            stmt_read.close();
	    }
	    catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
        return res;
    }




    /**
     * Reads the status of the tchk row for this company with program 'Gk01p01' and redni 1. It
     * returns 0 when there is no row or the query fails, so the 6-character account width is used
     * in those cases.
     */
    private int read_chk()
    {
       int w8 = 0;

       try
       {
            String sql = "select status"
                       + " from tchk"
                       + " where  poduzece     = ?"
                       + " and program  = 'Gk01p01' "
                       + " and redni    = 1";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if ( rs.next()) w8 = Fun.myGetInt(rs,"status");
            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return w8;
    }



    /**
     * Entry point; args must carry the seven session values in the order the constructor reads
     * them.
     */
    public static void main(String[] args)
    {
        Gk03p03 m = new Gk03p03(args);
        m.setVisible(true);
    }
}
