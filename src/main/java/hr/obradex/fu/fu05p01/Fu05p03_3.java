/*
 * Shows a small search dialog that builds an SQL filter fragment for its parent Fu05p03 window.
 * The constructor reads settings from IniXml.opcije, opens a JDBC connection with them, and lays
 * out four input fields, each with a checkbox that switches its criterion on. When Ok is pressed,
 * the checked and usable criteria are joined into a string of " and ..." clauses over table
 * aliases t1 and t2. That string is stored in parent.sql_where, then parent.pomrefresh() is
 * called, the connection is closed and the frame is hidden. The help button starts Fun.run with
 * the path of a PDF built from helpDirectory and w_prghelp.
 */
package hr.obradex.fu.fu05p01;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Fu05p03_3 extends MyJFrame implements ActionListener {

    /**
     * Grouping is turned off below, so a value such as 12345 shows as "12345" and not "12,345";
     * the Ok handler passes the raw field text to Integer.parseInt and Long.parseLong, which
     * reject separators.
     */
    private NumberFormat cijeli_brojevi;

    public String w_prghelp = "Fu05p03_3";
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
     * Opened in the constructor and closed either on window closing or after Ok. If opening fails
     * it stays null, and both close calls then throw into their catch blocks.
     */
    public Connection con;
    /**
     * Receives the built where string in sql_where and is told to refresh through pomrefresh().
     */
    public Fu05p03 parent;
    public Fu05p03_3 frame;
    /**
     * The seven p_ fields are filled from args[0] through args[6], in the order declared here.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_brodok;
    public JFormattedTextField w_broobr;
    public JFormattedTextField w_opis;
    public JFormattedTextField w_datum;
    public JCheckBox b_brodok;
    public JCheckBox b_broobr;
    public JCheckBox b_opis;
    public JCheckBox b_datum;

    /**
     * args must hold at least seven entries, or the assignments below throw
     * ArrayIndexOutOfBoundsException. ParseException can come from building the MaskFormatter.
     */
    public Fu05p03_3(String args[], Fu05p03 prnt) throws ParseException {

        super.setTitle(Fun.Convert("Tra`enje"));
        setSize(500, 270);

        frame = this;
        parent = prnt;

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // Closing the window closes the connection and silently ignores any failure, including a
        // null con.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception e1) {
                }
            }
        });

        // A failure to load the settings is only printed, and the lookups below still run.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // The Ok handler reads the day, month and year from fixed positions (0-1, 3-4 and 6
        // onward), so the date text must follow this two-digit day, two-digit month, then year
        // layout.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Loading the driver class first registers it with DriverManager. Any failure is printed
        // and leaves con null.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        // Twenty '*' mask characters accept any character, so the text criterion holds at most 20
        // characters.
        MaskFormatter f_naziv = new javax.swing.text.MaskFormatter
        ("********************");
        w_brodok = new JFormattedTextField (cijeli_brojevi); 
        w_broobr = new JFormattedTextField (cijeli_brojevi);
        w_opis = new JFormattedTextField (f_naziv);
        w_datum = new JFormattedTextField (new SimpleDateFormat(dateFormat)); 
        b_brodok = new JCheckBox();
        b_broobr = new JCheckBox();
        b_opis = new JCheckBox();
        // Only the text criterion starts checked, so a plain Ok searches by that field alone.
        b_opis.setSelected(true);
        b_datum = new JCheckBox();

        // Start values are 0, empty text and the current date. A checked first field left at 0
        // adds no clause.
        w_brodok.setValue(new Integer(0));
        w_broobr.setValue(new Integer(0));
        w_opis.setValue(new String(""));
        w_datum.setValue(new Date());

        JLabel w_brodokLabel = new JLabel(Fun.Convert("Fakt. : "));
        JLabel w_broobrLabel = new JLabel(Fun.Convert("Obrada: "));
        JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
        JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));

        w_brodokLabel.setLabelFor(w_brodok);
        w_broobrLabel.setLabelFor(w_broobr);
        w_opisLabel.setLabelFor(w_opis);
        w_datumLabel.setLabelFor(w_datum);

        w_brodok.setToolTipText(Fun.Convert("Broj  fakture"));
        w_broobr.setToolTipText(Fun.Convert("Broj obrade"));
        w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra`imo"));
        w_datum.setToolTipText(Fun.Convert("Listati za datum fakture"));

        w_opisLabel.setDisplayedMnemonic('P');

        w_brodok.setColumns(6);
        w_broobr.setColumns(6);
        w_opis.setColumns(14);
        w_datum.setColumns(6);

        // The run of spaces gives the message label some width before any text is set.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);

        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel textControlsPane = new JPanel();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        // One constraints object is reused for every cell. GridBagLayout.setConstraints stores a
        // copy, so changing c afterwards does not move components that were already placed.
        c.anchor = GridBagConstraints.WEST;  
        c.fill = GridBagConstraints.NONE;      
        c.weightx = 0.0; 
        c.weighty = 0.0;

        // The grid has three columns (label, field, checkbox) and one row per criterion, rows 0 to
        // 3.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brodokLabel, c);
        textControlsPane.add(w_brodokLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brodok, c);
        textControlsPane.add(w_brodok);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_brodok, c);
        textControlsPane.add(b_brodok);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_broobrLabel, c);
        textControlsPane.add(w_broobrLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_broobr, c);
        textControlsPane.add(w_broobr);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_broobr, c);
        textControlsPane.add(b_broobr);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opisLabel, c);
        textControlsPane.add(w_opisLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis, c);
        textControlsPane.add(w_opis);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_opis, c);
        textControlsPane.add(b_opis);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumLabel, c);
        textControlsPane.add(w_datumLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datum, c);
        textControlsPane.add(w_datum);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_datum, c);
        textControlsPane.add(b_datum);

        // REMAINDER makes the message span the whole row. Rows 4 and 5 hold nothing, so they take
        // no height.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 6;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, javax.swing.BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Each clause begins with " and ", so the finished string only fits after an
                // existing condition. If nothing is checked it stays empty.
                String where = "";

                // A value of 0 here means no filter. For example, 15 adds " and t1.brodok = 15 ".
                // Empty or non-numeric text makes parseInt throw, which ends the handler before
                // parent is updated.
                if (b_brodok.isSelected() && 
                    Integer.parseInt(w_brodok.getText().trim()) != 0) {
                    where += " and t1.brodok = " +
                             Integer.parseInt(w_brodok.getText().trim()) + " ";
                } 
                // This field has no zero check, so when it is checked a 0 still adds "t1.broobr =
                // 0". It is parsed as a long.
                if (b_broobr.isSelected()) {
                    where += " and t1.broobr = " +
                             Long.parseLong(w_broobr.getText().trim()) + " ";
                }  
                // Matches the upper-cased text as a substring of one combined string: komentar,
                // sifpart printed with to_char mask '000000000', and nazpart1, joined by spaces.
                // Typing "ab" yields like '%AB%'. Both sides are upper-cased, so the match ignores
                // case.
                if (b_opis.isSelected() && 
                    w_opis.getText().trim().compareTo("") != 0) {
                    // single quotes are doubled so the text stays inside the SQL literal
                    where += " and ( UPPER(t1.komentar)  || ' ' ||" +
                             " to_char(t1.sifpart,'000000000') || ' ' || " +
                             " UPPER(t2.nazpart1) " +                                       " like '%" +
                             w_opis.getText().toUpperCase().trim().replace("'", "''") + 
                             "%' ) ";
                }
                if (b_datum.isSelected()) {
                    String ddd1 = w_datum.getText().trim();
                    // compareTo("") is positive for any non-empty string, so this only skips empty
                    // text.
                    if (ddd1.compareTo("") > 0) {
                        // Text DD/MM/YYYY splits into DD, MM and YYYY, which are rebuilt as
                        // YYYY-MM-DD for java.sql.Date.valueOf. That call throws
                        // IllegalArgumentException if the pieces are not numeric.
                        String dday = ddd1.substring(0,0+2);
                        String dmonth = ddd1.substring(3,3+2);
                        String dyear = ddd1.substring(6);
                        where += " and t1.datum = '" + 
                                 java.sql.Date.valueOf(dyear + "-" + 
                                                       dmonth + "-" + 
                                                       dday) + 
                                 "' ";
                    }
                }
                // The fragment is stored before pomrefresh() is called, so the refresh sees the
                // new filter. It is also printed to standard output.
                parent.sql_where = where;
                System.out.println(parent.sql_where);
                poruka.setText(" ");
                parent.pomrefresh();
                // The connection is closed before the frame is hidden, and the frame is not
                // disposed.
                try {
                    con.close();
                } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                }
                frame.setVisible(false);

            }
        }); 

        // Hides and disposes the frame and leaves parent.sql_where as it was.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // Builds a one-element command array holding helpDirectory + "/" + "Fu05p03_3" +
                // ".pdf". Any failure from Fun.run is only printed.
                String[] ppp={helpDirectory+
                              "/"+w_prghelp+
                              ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        p.add(wok);
        p.add(whelp);

        // Replacing the layout after adding the buttons keeps them and places them in one
        // horizontal row.
        BoxLayout leftBox1 = new BoxLayout(p, javax.swing.BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        // Stacks the field panel above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);

        Fun.center(this);

    }

    /**
     * Each button has its own anonymous listener, so their clicks do not reach this method.
     */
    public void actionPerformed (ActionEvent e) {
    }    

    /**
     * The two-parameter signature means the JVM cannot use this method as a program entry point,
     * so a caller must pass the parent window. Constructor exceptions are printed, and no frame is
     * shown.
     */
    public static void main(String args[], Fu05p03 prnt) {
        try {
            Fu05p03_3 tf = new Fu05p03_3(args, prnt);
            tf.setVisible(true);
        } catch(Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
