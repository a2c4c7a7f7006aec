/*
 * Shows a Swing dialog where the user picks ranges of shop, Z, receipt, cash register, date,
 * operator and status, and turns them into an SQL condition fragment and a readable description.
 * Both results are written into two JFormattedTextField objects passed in by the caller, so the
 * calling screen can read them once the dialog is done. The static main builds one instance and
 * calls main_1, which loads settings through IniXml, opens a JDBC connection and creates the
 * visible dialog stored in the static frame. Pressing Ok fills both caller fields, calls
 * Mp35p07.pomrefresh and disposes that frame, which closes the connection through the window
 * listener.
 */
package hr.obradex.mpvp.mp35p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Frame that owns the range fields; the caller's filter and description fields are not stored as
 * members but captured by the listeners built in the constructor.
 */
public class Mp35p07_2 extends MyJFrame implements ActionListener {
    /**
     * Sluzi za zadavanje filtera i pozivanje funkcije koja puni dbGridu
     */

    //INIčka varijabla
    public String                 w_prghelp         = "Mp35p07_2";
    /**
     * Starts empty in every instance and is filled only by main_1 from the helpDirectory setting,
     * with "N/A" when the key is absent; the help button joins it with w_prghelp into
     * helpDirectory/w_prghelp.pdf.
     */
    public String                 helpDirectory     = "";
    public String                 databaseDirectory = "";
    public String                 sNameOfPdf        = "";
    public String                 acrobatpath       = "";
    public String                 pdfDirectory      = "";
    /**
     * The four connection settings stay empty until main_1 reads them, and each falls back to
     * "N/A" when its key is missing.
     */
    public String                 dbDriver          = "";
    public String                 dbUrl             = "";
    public String                 dbUser            = "";
    public String                 dbPassword        = "";
    /**
     * Opened in main_1 and closed by the windowClosed listener of the shown dialog, so its
     * lifetime follows that frame.
     */
    public Connection             con;
    /**
     * Used only to build sNameOfPdf, which is pdfDirectory followed directly by this text and
     * ".pdf".
     */
    public String                 naziv_cjenika     = "Nefiskalizirani računi";
    /**
     * Pattern for both date fields; the Ok handler cuts day, month and year from fixed positions
     * 0-2, 3-5 and 6 onward, so it relies on this two-digit day and month layout.
     */
    public String                 dateFormat        = "dd/MM/yyyy";

    /**
     * Static, so it holds the most recently created dialog; the Ok listener and main_1 both reach
     * the dialog through it.
     */
    public static JFrame     frame;
    /**
     * Context values copied from args[0] to args[6] in that order by both the constructor and
     * main_1; args needs at least seven entries or an ArrayIndexOutOfBoundsException is thrown.
     */
    public String            p_poduzece = "0"    , p_nivo       = "0",  p_skladiste="0",   p_trgovina="0", 
    p_godina="0", p_status="0", p_operater="" ,w_filter="" ,w_naziv="";

    protected JLabel         poruka;
    public String            werrmsg        = " ";
    /**
     * From/to pairs; each pair shares one formatter, and the Ok handler reads every field through
     * numText or isoDate.
     */
    public JFormattedTextField w_siftrgod, w_siftrgdo ,   w_zod ,    w_zdo,  w_racod,
                             w_racdo,  w_kasaod, w_kasado ,  w_datumod  ,w_datumdo ,
    w_operod, w_operdo, w_statusod ,w_statusdo ;

    PreparedStatement        stmt1;
    JRadioButton        butt_svi,  butt_neobrađeni;
    /**
     * Groups the two radio buttons so that selecting one clears the other.
     */
    public ButtonGroup       g_obrada;
    /**
     * Builds the whole form; the two caller fields are used only inside the Ok and Clear
     * listeners, which write into them.
     */
    public Mp35p07_2 (JFormattedTextField w_filter, String[] args, JFormattedTextField w_naziv)     throws ParseException {        
        super.setTitle("Selektiranje podataka za prikaz");
        p_poduzece = args[0];p_nivo       = args[1];  p_skladiste=args[2];   p_trgovina=args[3];
        p_godina   = args[4];p_status=args[5];        p_operater=args[6];

        //Create a formatter for integers        
        DecimalFormat f_siftrg =    new DecimalFormat    ("###0");
        // Patterns without a grouping separator, so values are formatted as plain digits, e.g.
        // 9999 becomes "9999".
        DecimalFormat f_sifrogr =   new DecimalFormat    ("#####0");
        DecimalFormat f_sifkasa =   new DecimalFormat    ("###0");

        //Create the formatted text field and initialize it.
        w_siftrgod= new JFormattedTextField(f_siftrg);
        w_siftrgdo= new JFormattedTextField(f_siftrg);
        w_zod=      new JFormattedTextField(f_sifrogr);
        w_zdo=      new JFormattedTextField(f_sifrogr);
        w_racod=    new JFormattedTextField(f_sifrogr);
        w_racdo=    new JFormattedTextField(f_sifrogr);
        w_kasaod=   new JFormattedTextField(f_sifkasa);
        w_kasado=   new JFormattedTextField(f_sifkasa);
        // Both date fields use the dateFormat value this instance holds when it is constructed.
        w_datumod = new JFormattedTextField( new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField( new SimpleDateFormat(dateFormat));

        //Set initial values.
        w_siftrgod.setValue(new Integer(0));
        // Default bounds are 0-9999 for shops and registers and 0-999999 for Z and receipt
        // numbers.
        w_siftrgdo.setValue(new Integer(9999));
        w_zod.setValue(new Integer(0));
        w_zdo.setValue(new Integer(999999));
        w_kasaod.setValue(new Integer(0));
        w_kasado.setValue(new Integer(9999));
        w_racod.setValue(new Integer(0));
        w_racdo.setValue(new Integer(999999));

        // The upper date is today; the lower date then becomes the first of January of the same
        // year.
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        GregorianCalendar     dod = new GregorianCalendar();
        dod.setTime((Date)w_datumdo.getValue());
        // Example: if today falls in June, dod becomes the first of January of that year with the
        // same time of day, and odset receives that instant through getTimeInMillis.
        dod.set(Calendar.DAY_OF_MONTH,  1);
        dod.set(Calendar.MONTH,  0);
        Date odset =new Date();odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        //Create labels to describe fields.
        JLabel w_siftrgodLabel = new JLabel(Fun.Convert("Od trgovine "));
        // Each label and tooltip text passes through Fun.Convert before it is shown.
        JLabel w_siftrgdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_zodLabel = new JLabel(Fun.Convert("Od Z-a "));
        JLabel w_zdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_racodLabel = new JLabel(Fun.Convert("Od ra~una "));
        JLabel w_racdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase "));
        JLabel w_kasadoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));

        // setLabelFor ties each label to its field so that accessibility tools and label mnemonics
        // refer to the field.
        w_siftrgodLabel.setLabelFor(w_siftrgod);
        w_siftrgdoLabel.setLabelFor(w_siftrgdo);
        w_zodLabel.setLabelFor(w_zod);
        w_zdoLabel.setLabelFor(w_zdo);
        w_racodLabel.setLabelFor(w_racod);
        w_racdoLabel.setLabelFor(w_racdo);
        w_kasaodLabel.setLabelFor(w_kasaod);
        w_kasadoLabel.setLabelFor(w_kasado);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);

        w_siftrgod.setToolTipText(Fun.Convert("[ifra trgovine od koje se prikazuju podaci"));
        w_siftrgdo.setToolTipText(Fun.Convert("[ifra trgovine do koje se prikazuju podaci"));
        w_zod.setToolTipText(Fun.Convert("Od kojeg Z-a prikazati podatke"));
        w_zdo.setToolTipText(Fun.Convert("Do kojeg Z-a prikazati podatke"));
        w_racod.setToolTipText(Fun.Convert("Od kojeg ra~una prikazati podatke"));
        w_racdo.setToolTipText(Fun.Convert("Do kojeg ra~una prikazati podatke"));
        w_kasaod.setToolTipText(Fun.Convert("Od koje kase prikazati podatke"));
        w_kasado.setToolTipText(Fun.Convert("Do koje kase prikazati podatke"));
        w_datumod.setToolTipText(Fun.Convert("Datum Z-a od koje se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum Z-a do koje se lista "));

        // setColumns sets only the preferred width in characters; it does not limit how much can
        // be typed.
        w_siftrgod.setColumns(5);
        w_siftrgdo.setColumns(5);
        w_zod.setColumns(4);
        w_zdo.setColumns(4);
        w_racod.setColumns(4);
        w_racdo.setColumns(4);
        w_kasaod.setColumns(4);
        w_kasado.setColumns(4);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

        // The operator fields hold Double values, but the "###0" pattern shows them without
        // decimals, so 0d displays as "0" and 9999d as "9999".
        DecimalFormat f_oper =    new DecimalFormat    ("###0");        //Create the formatted text field and initialize it.
        w_operod= new JFormattedTextField(f_oper);
        w_operdo= new JFormattedTextField(f_oper);
        w_operod.setValue(new Double(   0d));
        w_operdo.setValue(new Double(9999d));
        w_operod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_operdo.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel l_operod = new JLabel(Fun.Convert("Oper "));
        JLabel l_operdo = new JLabel(Fun.Convert("do "));
        w_operod.setColumns(3);
        w_operdo.setColumns(3);

        // Both buttons are created selected; butt_svi is then deselected so that only
        // butt_neobrađeni starts selected.
        butt_svi                 = new JRadioButton("Svi", true);
        butt_svi.setToolTipText (Fun.Convert("Prikazujem sve podatke !!!"));
        butt_svi.setSelected(false);
        butt_neobrađeni          = new JRadioButton("Neobrađeni", true);
        butt_neobrađeni.setToolTipText (Fun.Convert("Prikazujem samo neobrađene !!!"));
        butt_neobrađeni.setSelected(true);

        //Group the radio buttons.
        g_obrada = new ButtonGroup();
        g_obrada.add(butt_svi);
        g_obrada.add(butt_neobrađeni);

        // Status bounds allow up to seven digits, and the default range 0-9999999 covers that
        // whole width.
        DecimalFormat f_status =    new DecimalFormat    ("######0");
        w_statusod= new JFormattedTextField(f_status);
        w_statusod.setValue(new Integer(0));
        JLabel l_statusod = new JLabel(Fun.Convert("Od statusa "));
        w_statusod.setToolTipText(Fun.Convert("Status za koji prikazijemo podatke - inače broj kontrolne liste koja dolazi na mail"));
        w_statusod.setColumns(5);

        w_statusdo= new JFormattedTextField(f_status);
        w_statusdo.setValue(new Integer(9999999));
        JLabel l_statusdo = new JLabel(Fun.Convert(" do "));
        w_statusdo.setToolTipText(Fun.Convert("Status za koji prikazijemo podatke - inače broj kontrolne liste koja dolazi na mail"));
        w_statusdo.setColumns(5);

        //Create a message area.
        poruka = new JLabel(
        "                                 ");
        // The label starts as a run of spaces so it already has a width before any message is set.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //Put the field labels and corresponding fields into panels for purposes of layout.
        JPanel textControlsPane = new JPanel();
        // One GridBagConstraints object is reused for every cell; only gridx and gridy change per
        // component, and anchor WEST with fill NONE keeps each component at its preferred size,
        // aligned left.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left=5;

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill   = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets.top=5;

        // Rows 0 to 6 each hold four cells: from-label, from-field, to-label, to-field.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_siftrgodLabel, c);
        textControlsPane.add(w_siftrgodLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_siftrgod, c);
        textControlsPane.add(w_siftrgod);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_siftrgdoLabel, c);
        textControlsPane.add(w_siftrgdoLabel);

        c.gridx = 3;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_siftrgdo, c);
        textControlsPane.add(w_siftrgdo);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_zodLabel, c);
        textControlsPane.add(w_zodLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_zod, c);
        textControlsPane.add(w_zod);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_zdoLabel, c);
        textControlsPane.add(w_zdoLabel);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_zdo, c);
        textControlsPane.add(w_zdo);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_racodLabel, c);
        textControlsPane.add(w_racodLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_racod, c);
        textControlsPane.add(w_racod);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_racdoLabel, c);
        textControlsPane.add(w_racdoLabel);



        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_racdo, c);
        textControlsPane.add(w_racdo);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_kasaodLabel, c);
        textControlsPane.add(w_kasaodLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_kasaod, c);
        textControlsPane.add(w_kasaod);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_kasadoLabel, c);
        textControlsPane.add(w_kasadoLabel);

        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_kasado, c);
        textControlsPane.add(w_kasado);


        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(l_operod, c);
        textControlsPane.add(l_operod);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_operod, c);
        textControlsPane.add(w_operod);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(l_operdo, c);
        textControlsPane.add(l_operdo);

        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_operdo, c);
        textControlsPane.add(w_operdo);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(l_statusod, c);
        textControlsPane.add(l_statusod);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_statusod, c);
        textControlsPane.add(w_statusod);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(l_statusdo, c);
        textControlsPane.add(l_statusdo);

        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_statusdo, c);
        textControlsPane.add(w_statusdo);

        // The radio buttons sit in column 0 of rows 7 and 8.
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(butt_svi, c);
        textControlsPane.add(butt_svi);

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(butt_neobrađeni, c);
        textControlsPane.add(butt_neobrađeni);

        //Put the message area.
        c.gridwidth = GridBagConstraints.REMAINDER;
        // With gridwidth REMAINDER and a centered anchor, the message label spans to the end of
        // its row.
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 8;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        //Paintanje ruba panela
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        // Axis 1 is BoxLayout.Y_AXIS, which stacks children vertically; the button panel below
        // uses 0, X_AXIS, which lays them out side by side.
        BoxLayout   leftBox   = new BoxLayout   (leftPane, 1);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        JButton wok         = new JButton("Ok");
        JButton wcancel     = new JButton(Fun.Convert("Clear"));
        JButton whelp       = new JButton(Fun.Convert("Pomo}"));
        // Mnemonics let Alt+H and Alt+O trigger the help and Ok buttons.
        whelp.setMnemonic       (KeyEvent.VK_H);
        wok.setMnemonic         (KeyEvent.VK_O);
        // Ok handler: derives both date strings, builds the filter and the description, writes
        // them to the caller fields, calls Mp35p07.pomrefresh and disposes the static frame; an
        // exception from numText stops it before w_filter is set and leaves the dialog open.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    String             novi_datum       = "";
                    String             novi_datum1      = "";
                    String      ddd = "", dday = "", dmonth = "", dyear = "";
                    String      ddd1 = "", dday1 = "", dmonth1 = "", dyear1 = "";
                    // Text in dd/MM/yyyy form yields dd, MM and yyyy from positions 0-2, 3-5 and 6
                    // onward, and isoDate reformats the parsed value as yyyy-MM-dd for the SQL
                    // part.
                    try  {
                        // A failure in this block is swallowed, leaving the strings it had not yet
                        // set empty.
                        ddd=w_datumod.getText();
                        dday=ddd.substring(0,2);
                        dmonth=ddd.substring(3,5);
                        dyear=ddd.substring(6);
                        novi_datum= isoDate(w_datumod);
                    } catch(Exception e1) {};
                    try  {
                        ddd1=w_datumdo.getText();
                        dday1=ddd1.substring(0,2);
                        dmonth1=ddd1.substring(3,5);
                        dyear1=ddd1.substring(6);
                        novi_datum1= isoDate(w_datumdo);
                    } catch(Exception e1) {};
                    String w1_filter= "  and    t1.status   = 0 ";

                    if (butt_neobrađeni.isSelected ()) w1_filter = "  and    t1.status   = 0 ";  
                    if    ( butt_svi.isSelected ())  w1_filter = "  and    t1.status   < 999 ";


                    // Numeric bounds go in unquoted, while date and operator bounds are wrapped in
                    // single quotes; each numeric value is normalised by numText first, so a field
                    // holding "0012" contributes "12"; the fragment starts with " and " so it can
                    // follow an existing condition.
                    w_filter.setValue(
                            new StringBuilder()  .append (" and t1.siftrg  between ")  .append (numText(w_siftrgod)).append(" and    ")
                            .append(numText(w_siftrgdo)).append(" and t1.z       between ")
                            .append(numText(w_zod)).append(" and  ").append(numText(w_zdo)).append(" and t1.brrac   between ")
                            .append(numText(w_racod)).append(" and  ").append(numText(w_racdo)).append(" and t1.sifkasa between ")
                            .append(numText(w_kasaod)).append(" and  ").append(numText(w_kasado)).append(" and t1.datz between '")
                            .append(novi_datum).append("' and  ").append ("'").append(novi_datum1).append("'")
                            .append(" and t1.oper between '").append(numText(w_operod)).append("' and  ").append ("'").append(numText(w_operdo)).append("'")
                            .append(" and t1.status   between ").append(numText(w_statusod)).append(" and  ").append(numText(w_statusdo))
                            .toString());
                    // The readable version uses the raw trimmed field text rather than numText,
                    // shows dates as day.month.year from the substrings, and contains two "\n"
                    // breaks that split it into three lines.
                    w_naziv.setValue(
                            new StringBuilder()  .append (" Od trgovine ")  .append ((w_siftrgod.getText()).trim()).append(" do ")
                            .append((w_siftrgdo.getText()).trim()).append(" , od Z-a ")
                            .append((w_zod.getText()).trim()).append(" do ").append((w_zdo.getText()).trim()).append(" , od racuna ")
                            .append((w_racod.getText()).trim()).append(" do ").append((w_racdo.getText()).trim()).append("\n").append(" , od kase ")
                            .append((w_kasaod.getText()).trim()).append(" do ").append((w_kasado.getText()).trim()).append(" , od datuma ")
                            .append(dday).append(".").append(dmonth).append(".").append(dyear).append(" do ").append(dday1).append(".").append(dmonth1).append(".").append(dyear1).append("\n")
                            .append(" , od operatera ").append((w_operod.getText()).trim()).append(" do ").append((w_operdo.getText()).trim()).append(" , od statusa  ")
                            .append((w_statusod.getText()).trim()).append(" do ").append((w_statusdo.getText()).trim())

                            .toString());

                    // Called only after both caller fields hold their new values.
                    Mp35p07.pomrefresh();
                    
                    // Disposing the frame fires windowClosed, whose listener closes con.
                    frame.setVisible(false);frame.dispose();
                } catch(Exception  ep) {ep.printStackTrace();}
            }
        });
        // Resets only the caller's filter to status 0; the range fields and the description keep
        // their current values.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                w_filter.setValue
                ( new String("  and    t1.status   = 0 "));
       
            }
        });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The help file is <helpDirectory>/Mp35p07_2.pdf; main_1 copies helpDirectory to
                // the shown dialog.
                String[] ppp= new String[]{helpDirectory+"/"+w_prghelp+".pdf"};              
                // Fun.run receives a one-element array holding the PDF path, and any failure is
                // only printed.
                try     {              Fun.run(ppp);}
                catch (Exception e) {e.printStackTrace();}
            }
        });
        p.add(wok);  p.add(whelp);
        BoxLayout   leftBox1  = new BoxLayout (p, 0);
        p.setLayout(leftBox1);
        JPanel contentPane = new JPanel();
        BoxLayout   box   = new BoxLayout (contentPane, 1);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }

    /**
     * Required by the ActionListener interface; each button uses its own anonymous listener, so
     * this method stays empty.
     */
    public void actionPerformed(ActionEvent e  ) {
    }

    /**
     * Round-trips the trimmed text through the field's own formatter, so the result is in the
     * formatter's canonical form; text the formatter rejects throws ParseException to the caller.
     */
    private static String numText(JFormattedTextField f) throws ParseException {
        JFormattedTextField.AbstractFormatter fmt = f.getFormatter();
        return fmt.valueToString(fmt.stringToValue(f.getText().trim()));
    }

    /**
     * Parses with the field's formatter, so the text must match the pattern the field was built
     * with, and returns the date as yyyy-MM-dd for the SQL string.
     */
    private static String isoDate(JFormattedTextField f) throws ParseException {
        Date d = (Date) f.getFormatter().stringToValue(f.getText().trim());
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

   

    /**
     * Start-up path: copies the context from args, loads settings, opens the database connection
     * and shows a new dialog instance through the static frame.
     */
    public void main_1(JFormattedTextField w_filter, String[] args, JFormattedTextField w_naziv)  {

        p_poduzece = args[0];p_nivo       = args[1];  p_skladiste=args[2];   p_trgovina=args[3];
        p_godina   = args[4];p_status=args[5];        p_operater=args[6];
       // A failed IniXml load is only printed; the lookups that follow still run against
       // IniXml.opcije.
       try    {IniXml. IniXml();}catch(Exception  ep){ep.printStackTrace();}
       helpDirectory=         IniXml.opcije. get("helpDirectory",    "N/A");
       databaseDirectory =    IniXml.opcije. get("databaseDirectory","N/A");
       pdfDirectory=          IniXml.opcije. get("pdfDirectory",     "N/A");
       acrobatpath=           IniXml.opcije. get("acrobatpath",      "N/A");
       dbDriver    =          IniXml.opcije. get("dbDriver",         "N/A");
       dbUrl       =          IniXml.opcije. get("dbUrl",            "N/A");
       dbUser      =          IniXml.opcije. get("dbUser",           "N/A");
       dbPassword  =          IniXml.opcije. get("dbPassword",       "N/A");
       // Unlike the other settings, dateFormat falls back to dd/MM/yyyy instead of "N/A".
       dateFormat  =          IniXml.opcije. get("dateFormat",       "dd/MM/yyyy");

        // Built by direct concatenation, so pdfDirectory needs its own trailing separator for the
        // result to be a valid path.
        sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";            
        //Open the database
        try    
        {
            String databaseDriverName = dbDriver;           
            // Loading the class registers the JDBC driver with DriverManager; a failure here or in
            // getConnection is printed and con keeps its previous value.
            Class.forName(databaseDriverName).newInstance(); 
            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        } catch (Exception sqle)
        {sqle.printStackTrace(); System.out.println( sqle.getMessage());}
        //Create the GUI.
        try
        {                  
            // The dialog receives the same caller fields and args, and its constructor sets the
            // context fields again from args.
            frame = new Mp35p07_2(w_filter, args, w_naziv);
            //Add a window listener for close button.
            frame.addWindowListener(
                    new WindowAdapter() {
                        // Runs when the frame is disposed, including through the Ok handler.
                        public void windowClosed(WindowEvent e) {
                            try
                            {  con.close(); }
                            catch (Exception sqle)
                            {sqle.printStackTrace(); System.out.println( sqle.getMessage());}
                        }
                        public void windowClosing(WindowEvent e) {
                            // Closing the window resets the caller's filter to unprocessed rows.
                            w_filter.setValue(new String("  and    t1.status   = 0 "));
                        }
                    }); 
            ((Mp35p07_2) frame).helpDirectory = helpDirectory;
            // The frame gets a fixed 500 by 350 size and is passed to Fun.center before it becomes
            // visible.
            frame.setSize (500, 350);
            Fun.center(frame);
            frame.setVisible(true);
        } catch (Exception sqle)
        {sqle.printStackTrace(); System.out.println( sqle.getMessage());}
    }

    /**
     * Static entry point taking the caller's two fields; it creates an instance only to call
     * main_1 on it, and exceptions, including a too-short args array thrown by the constructor,
     * are printed rather than passed on.
     */
    public static void main(JFormattedTextField w_filter, String[] args, JFormattedTextField w_naziv )  {
        try
        {
            Mp35p07_2 m=new Mp35p07_2(w_filter, args, w_naziv);
            m.main_1(w_filter, args, w_naziv);

        } catch (Exception sqle)
        {sqle.printStackTrace(); System.out.println( sqle.getMessage());}

    }

}// end of class Mp35p07_2
