/*
 * Builds a Swing form that gathers parameters for the OP listing and passes them, as a string
 * array, to Od12p36_1. The constructor fixes the call order: it loads IniXml options, opens the
 * JDBC connection `con`, and then builds the widgets. One of those widgets is the bank-account
 * field, which CitajZiro prefills by querying through `con`, so the connection must exist before
 * that call. When the print button is pressed, GetParams checks the entered ranges and packs every
 * value into fixed array positions. Closing the window closes the shared connection.
 */
package hr.obradex.od.od12p36;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * Listanje novog OP obrasca
 *
 * @parametri : poduzece, nivo, skladiste, trgovina, godina, status, operater
 */

public class Od12p36 extends MyJFrame {

    // -- pomocni atributi --
    String w_prghelp = "Od12p36";
    /**
     * Configuration values read from IniXml in the constructor. Keys missing from the options fall
     * back to "N/A", or to "dd/MM/yyyy" for dateFormat.
     */
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";

    /**
     * Connection opened once in the constructor and shared with CitajZiro. It stays null if the
     * driver or the connection fails.
     */
    Connection con;
    // -- pomocni atributi --

    JFrame frame;

    /**
     * Launch parameters copied from the command-line args. They are passed through unchanged as
     * positions 0 to 6 of the GetParams result.
     */
    String p_poduzece		= "0";
    String p_nivo		= "0";
    String p_skladiste		= "0";
    String p_trgovina		= "0";
    String p_godina		= "0";
    String p_status		= "0";
    String p_operater		= "";

    /**
     * Status line shown above the buttons. It is reset to a blank after each print run.
     */
    JLabel poruka;
    JFormattedTextField w_odbrobrad;
    JFormattedTextField w_dobrobrad;
    Tparmobr_Combo odCparmobr;
    Tparmobr_Combo doCparmobr;
    JFormattedTextField w_odsifrad;
    JFormattedTextField w_dosifrad;
    Tradniko_Combo Codradniko;
    Tradniko_Combo Cdoradniko;
    JCheckBox b_oj;
    JComboBox sortCombo;
    JCheckBox b_datum;
    JFormattedTextField w_bziro;
    JFormattedTextField w_bnaziv;
    JFormattedTextField w_cdatisp;
    JTextArea w_napomena;

    /**
     * Glavni konstruktor
     */
    public Od12p36(String[] args) {

        // Expects args to hold at least seven elements (poduzece, nivo, skladiste, trgovina,
        // godina, status, operater). With fewer, the copies below throw an index exception before
        // any window is built.
        super.setTitle("Listanje novog OP obrasca");

        frame = this;

        p_poduzece		= args[0];
        p_nivo			= args[1];
        p_skladiste		= args[2];
        p_trgovina		= args[3];
        p_godina		= args[4];
        p_status		= args[5];
        p_operater		= args[6];

        try { 
            // IniXml must be loaded before IniXml.opcije is read below. If loading fails, the
            // exception is only printed and every lookup gets its default.
            IniXml.IniXml(); 
        }
        catch ( Exception ep ) { 
            ep.printStackTrace(); 
        }

        helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
        databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
        pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
        acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
        dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
        dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
        dbUser = IniXml.opcije.get( "dbUser", "N/A" );
        dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );
        dateFormat = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );

        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the options before DriverManager is asked for a
            // connection. Any failure is printed, and the form still opens with `con` left null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        addWindowListener(
            new WindowAdapter() {
                // Releases the shared connection when the window is closed. Errors are ignored,
                // including a null `con` after a failed connect.
                public void windowClosing(WindowEvent e) {
                    try  { 
                        con.close(); 
                    }
                    catch ( Exception e1 ) {}
                }
            }
        );

        // Integer-only formats with no grouping separator: up to six digits for processing numbers
        // and four for worker codes. A value of 0 is displayed as "0".
        DecimalFormat f_brobrad    = new DecimalFormat("#####0");
        DecimalFormat f_sifrad     = new DecimalFormat("###0");
        MaskFormatter f_datisp     = null;
        // The mask accepts any character in each position around the slashes. The real date check
        // happens later, in GetParams, through Fun.Str2Date.
        try { f_datisp = new MaskFormatter("**/**/****"); } catch ( ParseException e1 ) {}

        w_odbrobrad   = new JFormattedTextField(f_brobrad);
        w_dobrobrad   = new JFormattedTextField(f_brobrad);
        w_odsifrad    = new JFormattedTextField(f_sifrad);
        w_dosifrad    = new JFormattedTextField(f_sifrad);

        // Each lookup combo is given its matching text field, a width of 15, and the company (plus
        // the year for the processing combos). The from and to ranges therefore each have their
        // own field and combo pair.
        odCparmobr    = new Tparmobr_Combo(w_odbrobrad,15,p_poduzece,p_godina);
        doCparmobr    = new Tparmobr_Combo(w_dobrobrad,15,p_poduzece,p_godina);

        Codradniko    = new Tradniko_Combo(w_odsifrad,15,p_poduzece);
        Cdoradniko    = new Tradniko_Combo(w_dosifrad,15,p_poduzece);

        b_oj      = new JCheckBox();
        b_datum   = new JCheckBox();

        sortCombo = new JComboBox();
        sortCombo.addItem("\u0160ifri");
        sortCombo.addItem("Nazivu");

        w_bziro   = new JFormattedTextField();
        w_bnaziv  = new JFormattedTextField();
        w_cdatisp = new JFormattedTextField(f_datisp);
        w_napomena= new JTextArea(3,50);
        w_napomena.setLineWrap(false);
        w_napomena.setText("");

        // All four range fields start at 0. GetParams rejects a 0, so the user must enter real
        // values before printing succeeds.
        w_odbrobrad.setValue(new Integer(   0 ));
        w_dobrobrad.setValue(new Integer(   0 ));
        w_odsifrad.setValue(new Integer(   0 ));
        w_dosifrad.setValue(new Integer(   0 ));

        b_oj.setSelected( false );
        b_datum.setSelected( true );
        sortCombo.setSelectedIndex( 0 );
        // Prefills the bank account from the database. This must run after the connection is
        // opened above; if the query fails, the field starts empty.
        w_bziro.setValue(CitajZiro());
        w_bnaziv.setValue(new String());
        // The blank mask pattern leaves the date empty. GetParams then sends a blank date because
        // this text does not parse.
        w_cdatisp.setValue("  /  /    ");

        JLabel l_odbrobrad	= new JLabel("Od obrade");
        JLabel l_dobrobrad	= new JLabel("Do obrade");
        JLabel l_odsifrad	= new JLabel("Od radnika");
        JLabel l_dosifrad	= new JLabel("Do radnika");
        JLabel l_oj		= new JLabel("Podaci po OJ");
        JLabel l_datum		= new JLabel("Datum isplate  na listi");
        JLabel l_sort		= new JLabel("Sortirati po");
        JLabel l_bziro		= new JLabel("\u017diro ra\u010dun banke");
        JLabel l_bnaziv		= new JLabel("Naziv banke");
        JLabel l_cdatisp	= new JLabel("Datum dospije\u0107a pla\u0107e koja nije ispla\u0107ena ili nije ispla\u0107ena u cijelosti");
        JLabel l_napomena	= new JLabel("Napomena");

        // Binds each label to its input for accessibility. It has no effect on layout.
        l_odbrobrad.setLabelFor(w_odbrobrad);
        l_dobrobrad.setLabelFor(w_dobrobrad);
        l_odsifrad.setLabelFor(w_odsifrad);
        l_dosifrad.setLabelFor(w_dosifrad);
        l_oj.setLabelFor(b_oj);
        l_datum.setLabelFor(b_datum);
        l_sort.setLabelFor(sortCombo);
        l_bziro.setLabelFor(w_bziro);
        l_bnaziv.setLabelFor(w_bnaziv);
        l_cdatisp.setLabelFor(w_cdatisp);
        l_napomena.setLabelFor(w_napomena);

        w_odbrobrad.setToolTipText("Od broja obrade");
        w_dobrobrad.setToolTipText("Do broja obrade");
        w_odsifrad.setToolTipText("Od \u0161ifre radnika");
        w_dosifrad.setToolTipText("Do \u0161ifre radnika");
        b_oj.setToolTipText("Radnike pokazati po OJ?");
        b_datum.setToolTipText("Datum isplate na listi da");
        sortCombo.setToolTipText("Sortirati po \u0161ifri ili nazivu");
        w_bziro.setToolTipText("\u017diro ra\u010dun banke za isplatu pla\u0107a");
        w_bnaziv.setToolTipText("Naziv banke za isplatu pla\u0107a");
        w_cdatisp.setToolTipText("Datum isplate zaostalih pla\u0107a (ili prazno)");
        w_napomena.setToolTipText("Napomene");

        w_odbrobrad.setColumns( 6 );
        w_dobrobrad.setColumns( 6 );
        w_odsifrad.setColumns( 4 );
        w_dosifrad.setColumns( 4 );
        w_bziro.setColumns(20);
        w_bnaziv.setColumns(20);
        w_cdatisp.setColumns(8);

        // The spaces give the message label an initial width. The panel's fixed 800x20 preferred
        // size keeps the message bar across the full form.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(800,20));

        JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
        JButton	wizlaz	= new JButton(Fun.Convert("Izlaz"));
        JButton	whelp	= new JButton(Fun.Convert("Pomo\u0107"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

        JPanel textControlsPane = new JPanel();
        // XmFormLayout attachment rules, written as "name.edge=otherName.edge+offset". Each name
        // must equal a name given to textControlsPane.add below, or the rule cannot find its
        // component. The rows run top to bottom: processing range, worker range, OJ and sort, bank
        // account and name, unpaid-salary date, note, and the payout-date checkbox. The message
        // bar and the three buttons are centred along the bottom edge, with print to the left of
        // exit and help to the right.
        String[] constraints = {
            "l_odbrobrad.top=form.top+20"
            ,"l_odbrobrad.left=form.left+20"
            ,"w_odbrobrad.vcenter=l_odbrobrad.vcenter"
            ,"w_odbrobrad.left=w_odsifrad.left"
            ,"odCparmobr.vcenter=l_odbrobrad.vcenter"
            ,"odCparmobr.left=w_odbrobrad.right+8"
            ,"odCparmobr.right=form.hcenter-20"
            ,"l_dobrobrad.vcenter=l_odbrobrad.vcenter"
            ,"l_dobrobrad.left=l_dosifrad.left"
            ,"w_dobrobrad.vcenter=l_dobrobrad.vcenter"
            ,"w_dobrobrad.left=w_dosifrad.left"
            ,"doCparmobr.vcenter=l_dobrobrad.vcenter"
            ,"doCparmobr.left=w_dobrobrad.right+8"
            ,"doCparmobr.right=Cdoradniko.right"
            ,"l_odsifrad.top=l_odbrobrad.bottom+14"
            ,"l_odsifrad.left=l_odbrobrad.left"
            ,"w_odsifrad.vcenter=l_odsifrad.vcenter"
            ,"w_odsifrad.left=l_odsifrad.right+8"
            ,"Codradniko.vcenter=l_odsifrad.vcenter"
            ,"Codradniko.left=w_odsifrad.right+8"
            ,"Codradniko.right=form.hcenter-20"
            ,"l_dosifrad.vcenter=l_odsifrad.vcenter"
            ,"l_dosifrad.left=form.hcenter+10"
            ,"w_dosifrad.vcenter=l_dosifrad.vcenter"
            ,"w_dosifrad.left=l_dosifrad.right+8"
            ,"Cdoradniko.vcenter=l_dosifrad.vcenter"
            ,"Cdoradniko.left=w_dosifrad.right+8"
            ,"Cdoradniko.right=form.right-20"
            ,"l_oj.top=l_odsifrad.bottom+14"
            ,"l_oj.left=l_odbrobrad.left"
            ,"b_oj.vcenter=l_oj.vcenter"
            ,"b_oj.left=w_bziro.left"
            ,"l_sort.vcenter=l_oj.vcenter"
            ,"l_sort.left=l_dosifrad.left"
            ,"sortCombo.vcenter=l_sort.vcenter"
            ,"sortCombo.left=w_bnaziv.left"
            ,"l_bziro.top=l_oj.bottom+14"
            ,"l_bziro.left=l_odbrobrad.left"
            ,"w_bziro.vcenter=l_bziro.vcenter"
            ,"w_bziro.left=l_bziro.right+8"
            ,"w_bziro.right=Codradniko.right"
            ,"l_bnaziv.vcenter=l_bziro.vcenter"
            ,"l_bnaziv.left=l_dosifrad.left"
            ,"w_bnaziv.vcenter=l_bnaziv.vcenter"
            ,"w_bnaziv.left=l_bnaziv.right+8"
            ,"w_bnaziv.right=Cdoradniko.right"
            ,"l_cdatisp.top=l_bziro.bottom+14"
            ,"l_cdatisp.left=l_odbrobrad.left"
            ,"w_cdatisp.vcenter=l_cdatisp.vcenter"
            ,"w_cdatisp.left=l_cdatisp.right+8"
            ,"l_napomena.top=l_cdatisp.bottom+14"
            ,"l_napomena.left=l_odbrobrad.left"
            ,"w_napomena.top=l_napomena.top"
            ,"w_napomena.left=l_napomena.right+8"
            ,"w_napomena.right=form.right-20"
            ,"l_datum.top=l_napomena.bottom+44"
            ,"l_datum.left=l_napomena.left"
            ,"b_datum.top=l_datum.top"
            ,"b_datum.left=l_datum.right+8"
            ,"b_datum.right=form.right-20"
            ,"por.bottom=wizlaz.top-4"
            ,"por.hcenter=form.hcenter"
            ,"wizlaz.bottom=form.bottom-8"
            ,"wizlaz.hcenter=form.hcenter"
            ,"wstampa.bottom=wizlaz.bottom"
            ,"wstampa.top=wizlaz.top"
            ,"wstampa.right=wizlaz.left-4"
            ,"whelp.bottom=wizlaz.bottom"
            ,"whelp.top=wizlaz.top"
            ,"whelp.left=wizlaz.right+4"
        };

        // The layout is built from the constraint array alone. Components are matched to rules by
        // the string names used when adding them.
        XmFormLayout mfm = new XmFormLayout(constraints);

        // Uporaba XmFormLayout:
        textControlsPane.setLayout(mfm);
        // The names passed here are the keys that the constraint strings refer to. Adding every
        // component listed in the constraints lets each attachment resolve.
        textControlsPane.add("l_odbrobrad", l_odbrobrad);
        textControlsPane.add("w_odbrobrad", w_odbrobrad);
        textControlsPane.add("odCparmobr", odCparmobr);
        textControlsPane.add("l_dobrobrad", l_dobrobrad);
        textControlsPane.add("w_dobrobrad", w_dobrobrad);
        textControlsPane.add("doCparmobr", doCparmobr);
        textControlsPane.add("l_odsifrad", l_odsifrad);
        textControlsPane.add("w_odsifrad", w_odsifrad);
        textControlsPane.add("Codradniko", Codradniko);
        textControlsPane.add("l_dosifrad", l_dosifrad);
        textControlsPane.add("w_dosifrad", w_dosifrad);
        textControlsPane.add("Cdoradniko", Cdoradniko);
        textControlsPane.add("l_oj", l_oj);
        textControlsPane.add("b_oj", b_oj);
        textControlsPane.add("l_sort", l_sort);
        textControlsPane.add("sortCombo", sortCombo);
        textControlsPane.add("l_bziro", l_bziro);
        textControlsPane.add("l_bnaziv", l_bnaziv);
        textControlsPane.add("l_cdatisp", l_cdatisp);
        textControlsPane.add("l_napomena", l_napomena);
        textControlsPane.add("w_bziro", w_bziro);
        textControlsPane.add("w_bnaziv", w_bnaziv);
        textControlsPane.add("w_cdatisp", w_cdatisp);
        textControlsPane.add("w_napomena", w_napomena);
        textControlsPane.add("l_datum", l_datum);
        textControlsPane.add("b_datum", b_datum);
        textControlsPane.add("por", por);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);

        wstampa.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        // GetParams runs first; if it throws a BMException, Od12p36_1 is never
                        // created and the message goes to an error dialog. Other exceptions are
                        // only printed.
                        Od12p36_1 myprg = new Od12p36_1(GetParams());
                        try { 
                            myprg.wait(1); 
                        } 
                        catch ( Exception e1 ) {}
                        // Clears the status line after a successful hand-off to Od12p36_1.
                        poruka.setText(Fun.Convert(" "));
                    }
                    catch( BMException ep ) {
                        Fun.ErrDialog(frame,ep.getMessage());
                    }
                    catch( Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        );

        wizlaz.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Hides and disposes only this frame. It does not close the connection; that
                    // happens only through the windowClosing handler.
                    setVisible(false);
                    dispose();
                }
            }
        );
   
        whelp.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent A) {
                    // Builds the path helpDirectory + "/Od12p36.pdf" from w_prghelp. With no
                    // helpDirectory configured, this gives "N/A/Od12p36.pdf".
                    String[] ppp = { helpDirectory 
                         + "/" + w_prghelp 
                         + ".pdf" };
                    try {
                        // Fun.run receives the one-element array as its command. Failures are
                        // printed and no dialog is shown.
                        Fun.run(ppp);
                    }
                    catch ( Exception e ) {
                        e.printStackTrace();
                    }
                }
            }
        );

        setContentPane(textControlsPane);
        // The fixed 800x340 size matches the 800-pixel message panel and the layout's offsets.
        // Fun.center then positions the window before it is shown.
        setSize(800, 340);

        Fun.center(this);

        setVisible(true);

    } // <<<--- end of the Od12p36() glavni konstruktor

    /**
     * Dohvat vrijednosti parametara
     */
    public String[] GetParams() throws Exception {

        // Returns 19 positions. Positions 0 to 17 are filled below, and position 18 is never
        // assigned here. Od12p36_1 receives this exact order, so adding or moving a field means
        // shifting the indices on both sides.
        String[] par={"0","0","0","0","0","0","0","","","",""
            ,"","","","","","","",""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;

        // Each range value is stored as its trimmed text, but validated through Fun.Str2Long. For
        // example, the untouched default "0" converts to 0 and raises the start-of-processing
        // error. The checks run in field order, so only the first failing field is reported.
        String odbrobrad=w_odbrobrad.getText().trim();
        long lbro=Fun.Str2Long(odbrobrad);
        par[7] = odbrobrad;
        if (lbro==0) throw new BMException("Unesi po\u010detni broj obrade!");

        String dobrobrad=w_dobrobrad.getText().trim();
        lbro=Fun.Str2Long(dobrobrad);
        par[8] = dobrobrad;
        if (lbro==0) throw new BMException("Unesi zavr\u0161ni broj obrade!");

        String odsifrad=w_odsifrad.getText().trim();
        lbro=Fun.Str2Long(odsifrad);
        par[9] = odsifrad;
        if (lbro==0) throw new BMException("Unesi po\u010detnu \u0161ifru radnika!");

        String dosifrad=w_dosifrad.getText().trim();
        lbro=Fun.Str2Long(dosifrad);
        par[10] = dosifrad;
        if (lbro==0) throw new BMException("Unesi zavr\u0161nu \u0161ifru radnika!");

        // Flags are sent as "1" or "0": position 11 for listing per OJ, position 17 for showing
        // the payout date.
        if ( b_oj.isSelected() ) {
            par[11] = "1";
        }
        else {
            par[11] = "0";
        }

        // The first sort choice maps to "0" and the second to "1". Any other index would also give
        // "1".
        if ( sortCombo.getSelectedIndex() == 0 ) {
            par[12] = "0";
        }
        else {
            par[12] = "1";
        }

        // Bank account and bank name are passed as trimmed text without validation, so either may
        // be empty.
        par[13] = w_bziro.getText().trim();
        par[14] = w_bnaziv.getText().trim();

        // The raw masked text is checked against the fixed pattern "dd/MM/yyyy", not against the
        // configured dateFormat. When Fun.Str2Date returns null, as it does for the blank "  /  /
        // ", position 15 is sent empty. Otherwise the untrimmed text is passed through as typed.
        String datisp = w_cdatisp.getText();
        Date ddat = Fun.Str2Date( datisp, "dd/MM/yyyy" );
        if ( ddat == null ) { 
            par[15] = "";
        }
        else {
            par[15] = datisp;
        }
        par[16] = w_napomena.getText().trim();
        if ( b_datum.isSelected() ) {
            par[17] = "1";
        }
        else {
            par[17] = "0";
        }
        return par;
    } // <<<--- end of the Od12p36() GetParams() metoda

    /**
     * @return vraca zirovl pod sifzir=1 u tmatvir 
     */
    public String CitajZiro() {

        // Stays empty when no row matches or when the query fails, so the bank field starts blank
        // in either case.
        String ziro = "" ;

        try {
            // Reads the account stored under sifzir 1 for the current company. Only the first
            // returned row is used.
            String sql = "select zirovl"
                        +"   from tmatvir "
                        +"  where    "
                        +"        poduzece = ?"
                        +"   and sifzir   = 1"
            ;

            PreparedStatement stmt_read=con.prepareStatement(sql);
            // p_poduzece must be numeric text. A non-number throws here and is caught below, which
            // leaves the result empty.
            stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()==true) {
                ziro	= Fun.myGetString(rs, "zirovl").trim();
            }

            // The result set and statement are closed only on the success path. An exception skips
            // these lines and goes straight to the catch.
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return ziro;

    } // <<<--- end of the Od12p36() CitajZiro() metoda


    /**
     * Glavna metoda
     */
    public static void main(String[] args) {

        // The constructor already builds, centres and shows the form from the given args, so a
        // launch must supply the same seven parameters.
        Od12p36 m = new Od12p36(args);
        m.setVisible(true);

    } // <<<--- end of the Od12p36() glavna metoda

}
