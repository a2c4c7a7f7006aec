/*
 * Opens a small window for changing the value (sifra) of one row of the tcheck table, picked by
 * company, program and id. The constructor reads settings through IniXml, opens a shared static
 * JDBC connection and loads the row to fill the value field, the label and the title; it locks
 * editing when the row's kontrola is above 2. The OK button first runs Kontrola_ispravka, which
 * rereads the row and, by its kontrola, lets the change through, asks for confirmation through
 * Mp20p01_10, or refuses; only then does mje_slog run the UPDATE. Two browse buttons put a file or
 * directory path into the value field. Closing the window closes the connection.
 */
package hr.obradex.mpvp.mp40p01;

import hr.obradex.button.folder.folder_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.mp20p01.Mp20p01_10;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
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
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

/**
 * A single frame that holds the settings, the connection and the fields that all the button
 * handlers share; the constructor builds it fully, and main only shows it.
 */
public class Mp40p01_20 extends MyJFrame implements ActionListener {

    private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help PDF; the help handler builds helpDirectory/Mp40p01_20.pdf from it.
     */
    public static String w_prghelp = "Mp40p01_20";
    /**
     * Filled from IniXml in the constructor; any key that is missing becomes the text "N/A".
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";

    /**
     * Opened once in the constructor, used by every tcheck query in the class, and closed by the
     * windowClosing listener.
     */
    public static Connection con;

    /**
     * Copied from args[0] to args[6]; p_poduzece is bound as the first parameter of every tcheck
     * query, and the first six are passed on to Mp20p01_10.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";

    /**
     * Status line under the value field; red shows an error or a block, dark green shows a saved
     * change.
     */
    protected JLabel poruka;

    public String werrmsg = "";
    public JFormattedTextField w_poduzece;
    public JFormattedTextField w_program;
    public JFormattedTextField w_id;

    public JFormattedTextField w_sifra; // text polje za sifru
    public JFormattedTextField w_naziv; // text polje za opis

    public Mp40p01_20 frame;

    /**
     * Holds the kontrola of the current row; Kontrola_ispravka resets it to 99 before each read,
     * and dodaj_log_tekst uses it to choose a log.
     */
    public int status = 99; // 0 => logiraj , 1 => samo prihvati ,2 - strogo
                            // prihvati -SVI

    public String Log_0 = " ";
    /**
     * One text buffer for each status band; dodaj_log_tekst appends to exactly one of them, or to
     * none when status is negative.
     */
    public String Log_1 = " ";
    public String Log_2 = " ";
    public String Log_3 = " ";
    /**
     * kontrola as read while the frame is built; it decides whether OK and both browse buttons
     * start disabled.
     */
    int wi_kontrola = 0;

    /**
     * args needs at least nine entries: the seven p_ values, then program in args[7] and id in
     * args[8], both trimmed before use.
     */
    public Mp40p01_20(String[] args) throws ParseException {
        super.setTitle("Mijenjanje check-a");
        setSize(600, 200);
        Fun.center(this);
        frame = this;

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        /* GLOBALNE KONSTANTE IZ INI.XML */
        try {
            // A failed load is only printed, so the get calls below still run and may all fall
            // back to "N/A".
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
       
        
        /* KONEKCIJA NA BAZU */
            try {
                String databaseDriverName = dbDriver;
                // Loads the driver class by name so that DriverManager can find it before the
                // connection is opened.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // In a MaskFormatter, each * accepts any character, so the length of the mask is the
        // longest text the field accepts.
        MaskFormatter mf_naziv = new MaskFormatter("********************");
        MaskFormatter mf_id = new MaskFormatter("***************");
        MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        w_poduzece = new JFormattedTextField(cijeli_brojevi);
        w_program = new JFormattedTextField(mf_naziv);
        w_id = new JFormattedTextField(mf_id);
        w_sifra = new JFormattedTextField(mf_naziv250);
        w_naziv = new JFormattedTextField(mf_naziv250);
        // Neutral starting values; the company, program and id are overwritten below from the
        // arguments.
        w_poduzece.setValue(new Integer(0));
        w_program.setValue(new String(""));
        w_id.setValue(new String(""));
        w_sifra.setValue(new String(""));
        w_naziv.setValue(new String(""));
        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
        JLabel l_program = new JLabel(Fun.Convert("Program       "));
        JLabel l_id = new JLabel(Fun.Convert("Id            "));
        JLabel l_sifra = new JLabel(Fun.Convert("Vrijednost    "));
        JLabel l_naziv = new JLabel(Fun.Convert("Opis          "));
        w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
        w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
        w_id.setToolTipText(Fun.Convert("Id"));
        w_sifra.setToolTipText(Fun.Convert("Vrijednost"));
        w_naziv.setToolTipText(Fun.Convert("Opis"));
        poruka = new JLabel(" ");

        w_poduzece.setValue(new Integer(Integer.parseInt(Mp40p01_2.p_poduzece)));
        w_program.setValue(new String(args[7].trim()));
        w_id.setValue(new String(args[8].trim()));

        // Reads the row by company, program and id; a match fills the value, replaces the value
        // label with the row's naziv and sets the title to "program - naziv".
        try {
            String sql = " select * from tcheck where  poduzece     = ?" +
            " and program  = ? and id      = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, args[7].trim());
            stmt_read.setString(3, args[8].trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // kontrola is stored in both wi_kontrola and status; the first controls the
                // buttons below, the second is read later by dodaj_log_tekst.
                wi_kontrola = Fun.myGetInt(rs, "kontrola");
                w_sifra.setValue(rs.getString("sifra"));
                l_sifra.setText(rs.getString("naziv").trim());
                status = Fun.myGetInt(rs, "kontrola");
                super.setTitle(args[7].trim() + " - " + rs.getString("naziv").trim());
                // A kontrola above 2 means the value may not be changed here, so the field is
                // disabled at once.
                if (status > 2) {
                    w_sifra.setEnabled(false);
                    poruka.setText("Zabranjeno mjenjanje !!");
                    poruka.setForeground(Color.RED);
                }
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Check misteriozno nestao :)) "));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        w_poduzece.setEditable(false);
        w_program.setEditable(false);
        w_id.setEditable(false);
        w_poduzece.setColumns(5);
        w_program.setColumns(15);
        w_id.setColumns(15);
        w_sifra.setColumns(35);
        w_naziv.setColumns(35);
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        // Gives the message label a zero-width border so that the text fills the 20-pixel strip
        // built below.
        Border paneBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);
        poruka.setBorder(paneBorder);
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // gumbi
        JPanel p = new JPanel();
        JButton wok = new ok_button();
        wok.setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);
        JButton whelp = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);
        JButton wbrowse = new trazi2_button();
        wbrowse.setBorderPainted(false);
        wbrowse.setFocusPainted(true);
        wbrowse.setToolTipText("Odaberi datoteku s diska");

        JButton wbrowse2 = new folder_button();
        wbrowse2.setBorderPainted(false);
        wbrowse2.setFocusPainted(true);
        wbrowse2.setToolTipText("Odaberi direktorij");

      // Fills the value field with a chosen directory instead of a file.
      wbrowse2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser fc = new JFileChooser();
                // Mode 1 is JFileChooser.DIRECTORIES_ONLY, so only folders can be chosen.
                fc.setFileSelectionMode(1);
                int returnVal = fc.showOpenDialog(frame);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    if (file != null) {
                        String relpath = file.getAbsolutePath();
                        // Keeps only the part after "resources" and its separator (9 letters plus
                        // 1), e.g. C:\app\resources\img gives irel 7 and the text "img"; a match
                        // at index 0 is not cut.
                        int irel = relpath.indexOf("resources");
                        if (irel > 0) {
                            relpath = relpath.substring(irel + 10);
                        }
                        // Backslashes are turned into forward slashes, so a Windows path is stored
                        // as img/a.png.
                        w_sifra.setText(relpath.replaceAll("\\\\", "/"));
                    }
                } else {
                    System.out.println("Open command cancelled by user.");
                }
                // Prints the chooser result code both on approval and on cancel.
                System.out.println(returnVal);
            }
        });
      
        wbrowse.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // A FileDialog is modal, so setVisible(true) blocks until the user picks a file or
            // closes the dialog.
            FileDialog potpisFile = new FileDialog(frame, "        Odaberi datoteku", FileDialog.LOAD);
            potpisFile.setDirectory("c:\\");
            potpisFile.setFile("*.*");
            potpisFile.setVisible(true);
            potpisFile.setVisible(false);
            // getFile is null when the dialog was cancelled, and then the field is left unchanged.
            if (potpisFile.getFile() != null) {
              String relpath = potpisFile.getDirectory() + potpisFile.getFile();
              
              // Same trimming as the directory chooser: the path is cut after "resources\" and its
              // separators become slashes.
              int irel = relpath.indexOf("resources");
              if (irel > 0) {
                relpath = relpath.substring(irel + 10);
              }
              w_sifra.setText(relpath.replaceAll("\\\\", "/"));
            }
          }
        });
        // Runs in order: clear the message, pass ctrl_program, pass Kontrola_ispravka, then write;
        // any step that returns false stops the save.
        wok.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                if (!ctrl_program()) {
                    return;
                }
                // Uses the read-only program and id fields, so the key checked is the one loaded
                // at startup.
                if (!Kontrola_ispravka(w_program.getText().trim(), w_id.getText().trim())) {
                    return;
                }
                mje_slog();
            }

        });
            whelp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent A) {
                // With helpDirectory set to /h, this gives the single argument "/h/Mp40p01_20.pdf"
                // for Fun.run.
                String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        p.add(wok);
        p.add(whelp);
        p.add(wbrowse);
        p.add(wbrowse2);
        // Lays out the four buttons in one horizontal row.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // A locked item also gets an extra dialog, and OK and both browse buttons are disabled.
        if (wi_kontrola > 2) {
            w_sifra.setEditable(false);
            wok.setEnabled(false);
            wbrowse.setEnabled(false);
            wbrowse2.setEnabled(false);
            String ppp = "Stavka ima status  " + wi_kontrola + "  ! \n" + "Status je zabranjeno mjenjati ! ";
            // The text, the connection and the startup arguments are all passed on to the dialog.
            FunDialog.DaNe_Poruka_Dialog(null, ppp, con, args);
        }

        JPanel textControlsPane = new JPanel(); // panel u koji cemo

                        int w_x_koord = 30;
                        int w_x_koord1 = 150;

        // Places the value field 20 pixels from the top with a 30-pixel margin on each side, puts
        // the button row 8 pixels above the bottom, and puts the message strip 10 pixels above the
        // buttons, both centred.
        String constraints[] = {
                                        "w_sifra.top=form.top+20",
                                        "w_sifra.left=form.left+30",
                                        "w_sifra.right=form.right-30",
                                        "por.bottom=p.top-10",
                                        "por.hcenter=form.hcenter", "p.bottom=form.bottom-8",
                                        "p.hcenter=form.hcenter" };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);

                        // Each name given to add must match a name used in the constraints array,
                        // or XmFormLayout cannot place that component.
                        textControlsPane.add("w_sifra", w_sifra);
                        textControlsPane.add("por", por);
                        textControlsPane.add("p", p);
        setContentPane(textControlsPane);
    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Resets every field to empty and moves the focus back to the program field; it always returns
     * true.
     */
    private boolean clear_data() {
        w_poduzece.setValue(new Integer(0));
        w_program.setValue(new String(""));
        w_id.setValue(new String(""));
        w_sifra.setValue(new String(""));
        w_naziv.setValue(new String(""));
        w_program.requestFocus();
        return true;
    }

    /**
     * Always returns true, so the OK handler always goes on to Kontrola_ispravka.
     */
    private boolean ctrl_program() {
        return true;
    }

    /**
     * Prepares the UPDATE, checks again that the row exists, and only then binds the new value and
     * runs the update; it returns false only on an exception.
     */
    private boolean mje_slog() {
        try {
            PreparedStatement stmt = con.prepareStatement("update tcheck  set sifra    = ?  where            poduzece  = ?" + 
            " and program   = ? and id        = ?");
            // Key parameters 2 to 4 are bound first; parameter 1, the new value, is bound only
            // after the row is found.
            stmt.setString(2, p_poduzece);
            stmt.setString(3, w_program.getText().trim());
            stmt.setString(4, w_id.getText().trim());
            String sql = "select * from tcheck where  poduzece     = ?" + 
            " and program  = ? and id      = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_program.getText().trim());
            stmt_read.setString(3, w_id.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // The text is trimmed, so any mask padding or spaces at either end are not stored.
                stmt.setString(1, w_sifra.getText().trim());
                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci promijenjeni");
                stmt.executeUpdate();
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Mijenjanje neuspje{no => ne postoji check sa tom {ifrom"));
            }
            rs.close();
            stmt.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Appends the text and a line break to the log that matches the current status: 0, 1 or 2 each
     * have their own log, and anything above 2 goes to Log_3. It always returns true.
     */
    public boolean dodaj_log_tekst(String tekst) {
        if (status == 0) {
            Log_0 += tekst + " \n ";
        }
        if (status == 1) {
            Log_1 += tekst + " \n ";
        }
        if (status == 2) {
            Log_2 += tekst + " \n ";
        }
        if (status > 2) {
            Log_3 += tekst + " \n ";
        }
        return true;
    }

    /**
     * Returns true when the change may go ahead. It rereads kontrola for the key: 0 allows the
     * change, 1 and 2 ask for confirmation through two different Mp20p01_10 dialogs, and above 2
     * blocks it. It returns false when the row is missing or on an error.
     */
    public boolean Kontrola_ispravka(String program, String id) {

        try {
            String sql = "select * from tcheck where  poduzece     = ?" + 
            " and program  = ? and id      = ?";
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, program);
            stmt_read.setString(3, id);
            ResultSet rs = stmt_read.executeQuery();
            // Reset so that a failed lookup cannot reuse the status of an earlier call.
            status = 99;
            if (rs.next()) {
                status = Fun.myGetInt(rs, "kontrola");
                String tekst = "Setiram " + program + " id =" + id + "  dosadašnji status = " + status;
                // The previous status is logged before it is checked, so a blocked attempt is
                // logged too.
                dodaj_log_tekst(tekst);
            } else {
                Fun.MyDebug("Ovo se ne bi smijelo dogoditi - ne nađe chek=" + sql);
                return false;
            }
            // Shows the same message as the constructor when the value is locked.
            if (status > 2) {
                poruka.setText("Zabranjeno mjenjanje !!");
                poruka.setForeground(Color.RED);
                return false;
            }
            if (status == 0) {
                return true;
            }
            // Arguments for Mp20p01_10; only the first seven are filled, with the company context
            // and the text "Mp20p01_1" in slot 6.
            String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Mp20p01_1";
            Mp20p01_10 ppp = new Mp20p01_10(par);
            // Status 1 uses DaNe_Kontrola_Dialog and status 2 uses DaNe_Kontrola_DialogS; the
            // change goes ahead only when the dialog returns true.
            if (status == 1) {

                if (ppp.DaNe_Kontrola_Dialog(null, "")) {
                    return true;
                } else {
                    return false;
                }
            } else if (status == 2) {
                if (ppp.DaNe_Kontrola_DialogS(null, "")) {
                    return true;
                } else {
                    return false;
                }
            }

            // Reached only for a negative kontrola, which matches none of the cases above; the
            // method then ends with false.
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return false;
    }

    /**
     * Starting point; any exception while building the frame, including a short args array, is
     * printed and no window is shown.
     */
    public static void main(String[] args) throws ParseException {
        try {

            Mp40p01_20 tf = new Mp40p01_20(args);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
