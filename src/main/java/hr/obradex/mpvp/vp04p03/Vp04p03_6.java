/*
 * Shows a search form for the parent Vp04p03 window and turns its inputs into an SQL condition on
 * columns of table alias t1. The constructor reads settings through IniXml, opens its own JDBC
 * connection, builds formatted fields with wide default ranges and places them on a grid. Pressing
 * Ok reads every field and builds a string of " and ..." clauses. It stores that string in the
 * parent's sql_filter, calls the parent's pomrefresh and disposes the frame, which fires the
 * listener that closes the connection. The constructor needs at least seven args, and the fifth
 * (p_godina) must be numeric.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp04p03_6 extends MyJFrame implements ActionListener {

    /**
     * Used by the help button to build helpDirectory + "/" + w_prghelp + ".pdf", so changing it
     * changes which help file opens.
     */
    public String w_prghelp = "Vp04p03_6"; //help file name
    /**
     * These settings start empty and are filled in the constructor from IniXml. Each falls back to
     * "N/A" when its key is missing, except dateFormat, which falls back to dd/MM/yyyy.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";

    /**
     * Opened in the constructor and closed by the windowClosed listener; it stays null if the
     * driver or the connection fails.
     */
    public Connection con;
    /**
     * Read only to build sNameOfPdf.
     */
    public String naziv_cjenika="Porezne_stope";

    public Vp04p03_6 f1;
    /**
     * Receives the finished filter in sql_filter, and its pomrefresh is called right after, when
     * Ok is pressed.
     */
    public Vp04p03 parent;
    /**
     * Each p_ value keeps its "0" default only until the constructor copies args[0]..args[6] into
     * the seven fields. p_poduzece goes to the combos, and p_godina is parsed as the start-date
     * year.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    /**
     * Red message line on grid row 8; Ok resets it to a single space.
     */
    protected JLabel poruka;
    public String werrmsg = "";
    /**
     * The fields come in from/to pairs that Ok turns into "between" ranges; w_uvjet and w_korisnik
     * are free text.
     */
    public JFormattedTextField w_sifpartod;
    public JFormattedTextField w_sifpartdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_bropriod;
    public JFormattedTextField w_broprido;
    public JFormattedTextField w_uvjet;
    public JFormattedTextField w_fakod;
    public JFormattedTextField w_fakdo;
    public JFormattedTextField w_korisnik;

    /**
     * Each combo is built around the code field it accompanies.
     */
    public Tpartner_Combo Csifpartod;
    public Tpartner_Combo Csifpartdo;
    public TvrpromVp_Combo Csifpromod;
    public TvrpromVp_Combo Csifpromdo;

    /**
     * Fewer than seven args throw ArrayIndexOutOfBoundsException before any field is built.
     * ParseException is declared because the MaskFormatter constructor can throw it for a bad
     * mask.
     */
    public Vp04p03_6(String[] args, Vp04p03 prnt) throws ParseException {


        super.setTitle(Fun.Convert("Tra`enje"));

        f1 = this;
        parent = prnt;
        setSize(750, 300);
        Fun.center(this);
        
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

         // A failed load is only printed, and construction goes on to read the options.
         try {IniXml.IniXml();
         } catch (Exception ep) { ep.printStackTrace();
         }
         helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
         databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
         pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
         acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
         dbDriver=IniXml.opcije.get("dbDriver","N/A");
         dbUrl=IniXml.opcije.get("dbUrl","N/A");
         dbUser=IniXml.opcije.get("dbUser","N/A");
         dbPassword=IniXml.opcije.get("dbPassword","N/A");
         dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
         // The directory and name are joined with no separator, so pdfDirectory "out/" gives
         // "out/Porezne_stope.pdf".
         sNameOfPdf =this.pdfDirectory+this.naziv_cjenika+".pdf";

       try {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets it register with DriverManager before getConnection
            // runs. A failure at either step is printed and leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
            }
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {

                // Disposing the window, by its close button or by Ok, closes this frame's own
                // connection.
                try {
                    // When con is null, the NullPointerException lands in the empty catch, so
                    // closing the window never fails.
                    con.close();
                    }
                catch (Exception e1) { }
                }

        });

        // Whole-number patterns with no grouping separator, so 123456 is shown and parsed as plain
        // 123456.
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        DecimalFormat f_sifpart = new DecimalFormat("#######0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
        // Ok later slices this field's text by position, which matches dd/MM/yyyy: day at 0-1,
        // month at 3-4, year from 6.
        SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
        // Thirty '*' positions, each accepting any character. Unused positions hold the
        // formatter's placeholder and are removed by Ok's trim.
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        w_sifpartod = new JFormattedTextField(f_sifpart);
        w_sifpartdo = new JFormattedTextField(f_sifpart);
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
        w_datumod = new JFormattedTextField(f_datum);
        // Gets its own SimpleDateFormat instance rather than sharing f_datum.
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_bropriod = new JFormattedTextField(f_bropri);
        w_broprido = new JFormattedTextField(f_bropri);
        w_uvjet = new JFormattedTextField(f_naziv);
        w_fakod = new JFormattedTextField(f_bropri);
        w_fakdo = new JFormattedTextField(f_bropri);
        w_korisnik = new JFormattedTextField(new MaskFormatter("******************************"));


        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -5);
        // The upper defaults match each field's digit count (99999999 for sifpart, 9999 for
        // sifprom, 999999 for brojizd and brojfak), so an untouched pair spans that whole range.
        w_sifpartod.setValue(new Integer(0));
        w_sifpartdo.setValue(new Integer(99999999));
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        w_datumod.setValue(calendar.getTime());
        w_datumdo.setValue(new Date());
        w_bropriod.setValue(new Integer(0));
        w_broprido.setValue(new Integer(999999));
        // A blank value trims to "", so Ok adds no komentar or kor_ime clause unless the user
        // types text.
        w_uvjet.setValue(new String(" "));
        w_fakod.setValue(new Integer(0));
        w_fakdo.setValue(new Integer(999999));
        w_korisnik.setValue(new String(" "));

        // start date defaults to January 1st of the working year
        GregorianCalendar dod=new GregorianCalendar();
        // Starts from the date in w_datumdo and then overwrites day, month and year; the time of
        // day stays that of the current moment.
        dod.setTime((Date)w_datumdo.getValue());
        dod.set(java.util.Calendar.DAY_OF_MONTH,1);
        dod.set(java.util.Calendar.MONTH,java.util.Calendar.JANUARY);
        // A non-numeric p_godina throws NumberFormatException and ends construction. With "2004",
        // the start field shows 01/01/2004 in the default format.
        dod.set(java.util.Calendar.YEAR,Integer.parseInt(p_godina));
        java.util.Date odset=new Date();
        // The Calendar result is copied into a Date through its milliseconds, because the field
        // expects a Date value.
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        // Width 15 and p_poduzece are passed to every combo alike.
        Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
        Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
        Csifpromod = new TvrpromVp_Combo(w_sifpromod, 15, p_poduzece);
        Csifpromdo = new TvrpromVp_Combo(w_sifpromdo, 15, p_poduzece);

        //Labels to identify the fields
        JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od izdatnice "));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice "));
        JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
        JLabel w_fakodLabel = new JLabel(Fun.Convert("Od fakture "));
        JLabel w_fakdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_korisnikLabel = new JLabel(Fun.Convert("Oper : "));


        // Links each label to its field so assistive technology reads the label with the field.
        w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_bropriodLabel.setLabelFor(w_bropriod);
        w_bropridoLabel.setLabelFor(w_broprido);
        w_uvjetLabel.setLabelFor(w_uvjet);
        w_fakodLabel.setLabelFor(w_fakod);
        w_fakdoLabel.setLabelFor(w_fakdo);
        w_korisnikLabel.setLabelFor(w_korisnik);

        w_sifpartod.setToolTipText(Fun
                .Convert("[ifra partnera od koje se prikazuju podaci"));
        w_sifpartdo.setToolTipText(Fun
                .Convert("[ifra partnera do koje se prikazuju podaci"));
        w_sifpromod.setToolTipText(Fun
                .Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun
                .Convert("[ifra prometa do koje se listaju podaci"));
        w_datumod.setToolTipText(Fun
                .Convert("Datum od kojeg se listaju podaci"));
        w_datumdo.setToolTipText(Fun
                .Convert("Datum do kojeg se listaju podaci"));
        w_bropriod.setToolTipText(Fun
                .Convert("Izdatnica od koje se listaju podaci"));
        w_broprido.setToolTipText(Fun
                .Convert("Izdatnica do kojeg se listaju podaci"));
        w_uvjet.setToolTipText(Fun
                .Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
        w_fakod.setToolTipText(Fun
                .Convert("Faktura od koje se listaju podaci"));
        w_fakdo.setToolTipText(Fun
                .Convert("Faktura do kojeg se listaju podaci"));
        w_korisnik.setToolTipText(Fun
                .Convert("Ime operatera koji je uneso izdatnicu"));

        // Widths in characters; the free-text fields get 15 so typed text stays visible.
        w_sifpartod.setColumns(5);
        w_sifpartdo.setColumns(5);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_bropriod.setColumns(5);
        w_broprido.setColumns(5);
        w_uvjet.setColumns(15);
        w_fakod.setColumns(5);
        w_fakdo.setColumns(5);
        w_korisnik.setColumns(15);

        // poruka u slucaju greske
        poruka = new JLabel("                                      ");
        // 0 is SwingConstants.CENTER. The label's initial spaces reserve width before any message
        // is set.
        poruka.setHorizontalAlignment(0);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell. This works because
        // GridBagLayout.setConstraints stores a copy, so later changes to c leave earlier
        // components in place.
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);

        //Grid Bag
        c.anchor = GridBagConstraints.WEST;

        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;

        c.weighty = 0.0;
        // Grid rows run from 1 to 8. Column 0 holds the label, 1 the from field, 2 its combo, 3
        // the "do" label, 4 the to field and 5 its combo.
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 4;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartodLabel, c);
        textControlsPane.add(w_sifpartodLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartod, c);
        textControlsPane.add(w_sifpartod);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpartod, c);
        textControlsPane.add(Csifpartod);

        // do
        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartdoLabel, c);
        textControlsPane.add(w_sifpartdoLabel);

        c.gridx = 4;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartdo, c);
        textControlsPane.add(w_sifpartdo);

        c.gridx = 5;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpartdo, c);
        textControlsPane.add(Csifpartdo);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromodLabel, c);
        textControlsPane.add(w_sifpromodLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromod, c);
        textControlsPane.add(w_sifpromod);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromod, c);
        textControlsPane.add(Csifpromod);
        // do
        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdoLabel, c);
        textControlsPane.add(w_sifpromdoLabel);

        c.gridx = 4;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdo, c);
        textControlsPane.add(w_sifpromdo);

        c.gridx = 5;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromdo, c);
        textControlsPane.add(Csifpromdo);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropriodLabel, c);
        textControlsPane.add(w_bropriodLabel);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropriod, c);
        textControlsPane.add(w_bropriod);

        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropridoLabel, c);
        textControlsPane.add(w_bropridoLabel);

        c.gridx = 4;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_broprido, c);
        textControlsPane.add(w_broprido);

        // faktura
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fakodLabel, c);
        textControlsPane.add(w_fakodLabel);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fakod, c);
        textControlsPane.add(w_fakod);

        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fakdoLabel, c);
        textControlsPane.add(w_fakdoLabel);

        c.gridx = 4;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fakdo, c);
        textControlsPane.add(w_fakdo);

        // Uvjet
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjetLabel, c);
        textControlsPane.add(w_uvjetLabel);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 2; // 2 columns wide
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjet, c);
        textControlsPane.add(w_uvjet);

        // korisnik
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_korisnikLabel, c);
        textControlsPane.add(w_korisnikLabel);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 2; // 2 columns wide
        c.gridheight = 1;
        gridbag.setConstraints(w_korisnik, c);
        textControlsPane.add(w_korisnik);

        // poruka
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        // The message row uses REMAINDER, so it spans from column 0 to the end of the grid row.
        c.gridy = 8;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""), BorderFactory
                        .createEmptyBorder(5, 5, 5, 5)));

        // The grid panel goes into a vertical box so it stacks above the button row in the content
        // pane.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // Buttons
        
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        // Gives Ok the Alt+O shortcut and help the Alt+H shortcut.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        // With the defaults, the result starts " and t1.sifpart between 0 and 99999999 and
        // t1.sifprom between 0 and 9999 and t1.datizd between '2004-01-01' and ...". Every clause
        // begins with " and ", so the result fits only after an existing condition.
        wok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String where="";
                String ddd ;
                String ddd1="";
                String dday="";
                String dmonth="";
                String dyear="";
                where=where+" and t1.sifpart between "+ broj(w_sifpartod)+" and "+broj(w_sifpartdo) ;
                where=where+" and t1.sifprom between "+ broj(w_sifpromod)+" and "+broj(w_sifpromdo) ;

                //  0123456789
                //  29.07.2004
                ddd1=w_datumod.getText().trim();
                // For "29/07/2004" this gives day "29", month "07" and year "2004". Text shorter
                // than six characters throws StringIndexOutOfBoundsException, which ends the
                // listener before sql_filter is set.
                dday=ddd1.substring(0,2);
                dmonth=ddd1.substring(3,5);
                dyear=ddd1.substring(6);
                where=where+" and t1.datizd between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
                //  do
                ddd1=w_datumdo.getText().trim();
                dday=ddd1.substring(0,2);
                dmonth=ddd1.substring(3,5);
                dyear=ddd1.substring(6);

                where=where+" and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
                where=where+" and t1.brojizd between "+ broj(w_bropriod)+" and "+broj(w_broprido) ;
                where=where+" and t1.brojfak between "+ broj(w_fakod)+" and "+broj(w_fakdo) ;
                ddd = ((w_uvjet.getText()).trim()).toString();
                if(ddd.compareTo("")==0 ) {
                   where=where+"";}
                else
                where=where+" and (    upper(t1.komentar)   like '%"+(w_uvjet.getText()).trim().toUpperCase().replace("'", "''")+"%')";
                ddd = ((w_korisnik.getText()).trim()).toString();
                if(ddd.compareTo("")==0 ) {
                   where=where+"";}
                else
                where=where+" and t1.kor_ime  = '"+(w_korisnik.getText()).trim().replace("'", "''")+"'";

                // The filter is set before pomrefresh is called so the refresh sees it. dispose
                // then fires windowClosed, which closes this frame's connection.
                parent.sql_filter=where;
                poruka.setText(" ");
                parent.pomrefresh();
                setVisible(false);
                dispose();
            }
        });
        wcancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        whelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // With the defaults this is "N/A/Vp04p03_6.pdf"; the path goes to Fun.run as a
                // single-element array.
                String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};

                try {
                    // A failure is only printed; the form stays open.
                    Fun.run(ppp);
                } catch (Exception e) {e.printStackTrace();}

            }
        });

        // Only Ok and help are placed in the button row.
        p.add(wok);
        p.add(whelp);

        // Setting BoxLayout after the adds still works, because the layout arranges children only
        // when the panel is laid out.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        // konacna forma
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        // The final form stacks the field grid above the button row.
        setContentPane(contentPane);

    }

    /**
     * Required by the ActionListener interface; the buttons in this class carry their own
     * anonymous listeners.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Returns the field's value as a whole-number string for SQL, or "0" when the value is not a
     * Number.
     */
    private static String broj(JFormattedTextField f) {
        try {
            // commitEdit parses the typed text into the value. On a ParseException the exception
            // is ignored and the last valid value stays in place.
            f.commitEdit();
        } catch (ParseException pe) { }
        Object v = f.getValue();
        // DecimalFormat yields Long or Double and longValue truncates, so 12.7 becomes "12"; a
        // null value gives "0".
        return v instanceof Number ? String.valueOf(((Number) v).longValue()) : "0";
    }

    /**
     * Takes two parameters, so the JVM cannot use it as an entry point; it builds and shows the
     * form, and any exception from construction is only printed.
     */
    public static void main(String[] args, Vp04p03 prnt) {
        try {
            Vp04p03_6 frm=new Vp04p03_6(args, prnt);
            frm.setVisible(true);
        } catch (Exception ep) { ep.printStackTrace();
        System.out.println("Error in main"); }
    }
}
