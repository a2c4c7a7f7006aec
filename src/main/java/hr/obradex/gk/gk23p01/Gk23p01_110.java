/*
 * Opens a small window where the user picks a date range, then runs a report or a CSV export
 * through Gk23p01_111. The constructor reads options from IniXml, opens one JDBC connection held
 * in con, fills the default dates from the year argument, lays out the controls and wires the
 * buttons. Printing gathers the arguments and the two date texts into a positional String array.
 * Export first asks for a target file, stores it in outFile, sets bcsv, clicks the print button in
 * code and then clears the flag. The help, exit and close paths share the same con.
 */
package hr.obradex.gk.gk23p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Each instance is one independent window with its own database connection and its own copy of the
 * launch arguments.
 */
public class Gk23p01_110 extends MyJFrame implements ActionListener {

    /**
     * Also used as the help PDF's base name and as the key for this screen's saved user settings.
     */
    String w_prghelp = "Gk23p01_110";

    // sistemski parametri //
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
     * Stays null if the driver or the connection fails in the constructor.
     */
    Connection con;
    String naziv_liste = "Rekapitulacija_poslovanja_";

    JFrame frame;

    /**
     * These defaults are overwritten at once by args[0] to args[6].
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";

    protected JLabel poruka;
    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;
    /**
     * True only while the export button is running the print action.
     */
    boolean bcsv = false;
    String outFile = "";
    JComboBox nivoCombo;

    /**
     * args must hold at least seven elements, and args[4] must parse as an integer year, or
     * construction throws.
     */
    public Gk23p01_110(String[] args) throws ParseException {
        super.setTitle("Rekapitulacija poslovanja kroz više godina");

        frame = this;

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // procitaj opcije iz IniXml
        try {
            // Load failures are only printed, and the lookups below then fall back to their second
            // arguments.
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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // The directory is joined directly to the file name, so pdfDirectory must already end with
        // a path separator.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        // spajanje na bazu
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name makes it visible to DriverManager before
            // getConnection is called.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Close open database connections
        addWindowListener(
            new WindowAdapter() {
                // If the connection never opened, con is null and the resulting exception is
                // caught and printed here.
                @Override
                public void windowClosing(WindowEvent e) {
                    try {
                        con.close();
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                } // end of WindowClosing
            } // end of WindowAdapter()
        );

        // Both fields parse and display in the configured pattern, which is dd/MM/yyyy when the
        // option is absent.
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

        GregorianCalendar danas = new GregorianCalendar();
        GregorianCalendar ddo = new GregorianCalendar();

        // In the current year the range ends today; for any other year it ends on 31 December of
        // that year, keeping the current time of day.
        if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
            w_datumdo.setValue(new Date());
        } else {
            ddo.set(Calendar.DATE, 31);
            ddo.set(Calendar.MONTH, 11);
            ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
            Date doset = new Date();
            doset.setTime(ddo.getTimeInMillis());
            w_datumdo.setValue(doset);
        }

        // The start date is always 1 January of the year argument, whichever branch above ran.
        GregorianCalendar dod = new GregorianCalendar();
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH, 0);
        dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        // nivo
        nivoCombo = new JComboBox();
        // Index 1 makes "4" the preselected level.
        nivoCombo.addItem("3");
        nivoCombo.addItem("4");
        nivoCombo.addItem("5");
        nivoCombo.addItem("6");
        nivoCombo.setSelectedIndex(1);

        JLabel l_nivo = new JLabel(Fun.Convert("Kontrola na nivou"));
        l_nivo.setLabelFor(nivoCombo);
        JLabel l_datumod = new JLabel(Fun.Convert("Datum od"));
        JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);

        w_datumod.setToolTipText(Fun.Convert("Početni datum"));
        w_datumdo.setToolTipText(Fun.Convert("Završni datum"));

        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));

        JButton wstampa = new JButton(Fun.Convert("Štampa"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        JButton wclear = new JButton(Fun.Convert("Obriši"));
        JButton wexport = new JButton(Fun.Convert("Export u CSV"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
        wclear.setMnemonic(KeyEvent.VK_O);

        JPanel textControlsPane = new JPanel();
        String[] constraints = { "l_datumod.top=form.top+20", "l_datumod.left=form.left+50",
                "w_datumod.top=l_datumod.top", "w_datumod.left=l_datumod.right+20",
                "l_datumdo.top=l_datumod.top", "l_datumdo.left=w_datumod.right+20",
                "w_datumdo.top=l_datumdo.top", "w_datumdo.left=l_datumdo.right+20",
                "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
                "wizlaz.bottom=form.bottom-8", "wizlaz.left=form.hcenter-50",
                "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
                "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"};

        // Each name given to add below must match a name used in these constraints: the date row
        // sits at the top, wizlaz is centred at the bottom with print to its left and help to its
        // right, and the message panel sits just above them.
        XmFormLayout mfm = new XmFormLayout(constraints);

        textControlsPane.setLayout(mfm);

        // add everything
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);

        textControlsPane.add("por", por);

        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);

        // hendlaj pritisak na dugme za stampu
        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Positions are fixed by what Gk23p01_111 expects; slots that are not set here
                // stay as empty strings.
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = p_operater;
                try {
                    // The raw field text is passed, so the dates reach the report in dateFormat
                    // text form and not as Date objects.
                    par[12] = w_datumod.getText();
                    par[13] = w_datumdo.getText();

                    // bcsv is set only by the export button and reset after its print, so a
                    // later print does not write to outFile.
                    if (bcsv) {
                        par[18] = outFile;
                    } else {
                        par[18] = "";
                    }

                    // The constructor receives the whole array; a BMException from it is shown to
                    // the user in an error dialog.
                    Gk23p01_111 myprg = new Gk23p01_111(par);

                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {
                    }
                    ;

                    // Clears any earlier message, such as the export success text, after each
                    // print.
                    poruka.setText(Fun.Convert(" "));

                } catch (BMException ep) {
                    Fun.ErrDialog(frame, ep.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Closing through this button calls dispose and does not fire windowClosing, so
                // the connection is closed here on this path.
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                setVisible(false);
                dispose();
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Builds the path from helpDirectory and w_prghelp and passes it to Fun.run.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        wclear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // clear_all uses the current year, while the constructor uses the year argument.
                clear_all();
            }
        });

        wexport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String defdir;
                FileDialog saveFile = new FileDialog(frame, Fun.Convert("Listanje ostvarenja plana"), FileDialog.SAVE);
                // Reads the directory saved by the previous export for this operator and screen,
                // so the dialog opens there.
                defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
                if (defdir.compareTo("") == 0) {
                    defdir = "c:\\";
                }
                saveFile.setDirectory(defdir);
                saveFile.setFile("ostv" + Fun.FormatDate(new Date(), "yyMMdd") + ".csv");
                // A SAVE FileDialog blocks until the user confirms or cancels.
                saveFile.setVisible(true);
                saveFile.setVisible(false);

                // getFile is null when the user cancels, and then nothing is saved or printed.
                if (saveFile.getFile() == null) {
                    return;
                }

                // getDirectory ends with a separator, so simple concatenation gives a full path.
                outFile = saveFile.getDirectory() + saveFile.getFile();
                Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
                bcsv = true;

                // doClick runs the print listener synchronously, so that listener sees bcsv as
                // true and puts outFile into slot 18.
                wstampa.doClick();
                bcsv = false;

                poruka.setForeground(Color.green.darker());
                // The success text is set after the print listener has cleared the message.
                poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
            }
        });

        setContentPane(textControlsPane);
        setSize(500, 150);
        Fun.center(this);
        setVisible(true);

    }

    private void clear_all() {
        // Resets the end date to today and the start date to 1 January of today's year.
        w_datumdo.setValue(new Date());
        GregorianCalendar dod = new GregorianCalendar();
        // The start date is derived from the value just set, so both fields share the same year.
        dod.setTime((Date)w_datumdo.getValue());
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH, 0);
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);
    }

    // ActionListener
    public void actionPerformed(ActionEvent e) {
    }


    /**
     * Passes the command-line arguments straight through; the constructor needs at least seven of
     * them.
     */
    public static void main(String[] args) throws ParseException {
        Gk23p01_110 m = new Gk23p01_110(args);
        m.setVisible(true);
   }

}
