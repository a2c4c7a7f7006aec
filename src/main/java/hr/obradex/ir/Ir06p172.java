/*
 * Builds a Swing form for printing payment slips. It reads connection and directory settings from
 * IniXml and opens one JDBC connection. When OK is pressed, ctrl_unos checks the invoice range and
 * the field values are packed into a 15-element parameter array. That array goes first to
 * Autorizacija and, if accepted, is logged through Fun.progLog and handed to Ir06p088.main. The
 * constructor's args, the shared connection and the form fields are the state these handlers
 * share, and the connection is closed when the window closes.
 */
package hr.obradex.ir;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tduguje_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * One frame per run; every button is handled by an anonymous listener registered in the
 * constructor rather than by this class's own actionPerformed.
 */
public class Ir06p172 extends MyJFrame implements ActionListener {

  // privatna varijabla - format cijelih brojeva
    private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help PDF that the help button opens from helpDirectory.
     */
    String w_prghelp = "Ir06p172";
    String helpDirectory = "";
    String databaseDirectory = "";

    String sNameOfPdf = "";

    String acrobatpath = "";
    String pdfDirectory = "";

    /**
     * Driver class, URL and credentials come from IniXml and are used once, in the constructor, to
     * open con.
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    /**
     * Opened in the constructor, used for logging on OK, and closed in windowClosing.
     */
    Connection con;
    String dateFormat = "";

    // Parametri za log
    String p_poduzece = "0";
    /**
     * These hold args[1] to args[5] and are copied unchanged into par[1] to par[5] and into the
     * log call.
     */
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";

    /**
     * Never assigned here, so the log call always receives an empty operator.
     */
    String p_operater = "";
    int p_sifpart = 0;

    /**
     * Status line under the form: ctrl_unos writes validation messages here and the OK handler
     * clears it at the start of each press.
     */
    JLabel poruka;
    JComboBox dugCombo;
    String werrmsg = "";
    //Polja
    JFormattedTextField w_broobr;
    /**
     * Invoice range fields; they are disabled, so the user cannot change the defaults 1 and
     * 999999.
     */
    JFormattedTextField w_od;
    JFormattedTextField w_do;
    JFormattedTextField w_datdug;
    JFormattedTextField w_opiznos;
    JFormattedTextField w_oprata;

    JButton wok;

    /**
     * Wraps w_datdug; only this combo is placed in the layout, so the date value reaches par[10]
     * through it.
     */
    Tduguje_Combo Cduguje;

    private JRadioButton crtice_L;
    private JRadioButton crtice_R;
    private JRadioButton opcine_da;
    private JRadioButton opcine_ne;
    /**
     * Parsed from p_godina and used only to choose the currency word.
     */
    int i_godina;
    String valuta;
    /**
     * Self-reference so the anonymous listeners can use the frame as a dialog parent.
     */
    Ir06p172 f1;

    /**
     * Expects at least six args, with args[4] numeric; fewer args throw
     * ArrayIndexOutOfBoundsException and a non-numeric year throws NumberFormatException.
     */
    public Ir06p172(String[] args) {
        super.setTitle("Štampa uplatnica - fiskalna");
        f1 = this;
        setSize(650, 450);
        Fun.center(this);

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];

	// For example, a year of 2023 or later gives "eura", and 2022 gives "kuna"; the result is the
	// unit label shown next to the reminder amount.
	i_godina = Integer.parseInt(p_godina);
	if (i_godina >= 2023)
	    valuta = "eura";
	else 
	    valuta = "kuna";
        
        // A failed load is only printed, and construction carries on with whatever IniXml.opcije
        // then holds.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Each setting falls back to "N/A" when missing, except dateFormat, which falls back to
        // "dd/MM/yyyy".
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	    

        // Failure is printed and not rethrown, so the form still opens with con left unset.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //Cijeli brojevi
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        // Without grouping, 999999 is shown as "999999", so the plain text comparisons with "0"
        // and the text copied into par stay digit-only.
        cijeli_brojevi.setGroupingUsed(false);

        DecimalFormat fiznos = new DecimalFormat("#####0.00");
        fiznos.setGroupingUsed(true);

        // All six numeric fields share one integer format instance, so none of them accepts a
        // decimal part.
        w_broobr = new JFormattedTextField(cijeli_brojevi);
        w_od = new JFormattedTextField(cijeli_brojevi);
        w_do = new JFormattedTextField(cijeli_brojevi);
        w_datdug = new JFormattedTextField(cijeli_brojevi);
        w_opiznos = new JFormattedTextField(cijeli_brojevi);
        w_oprata = new JFormattedTextField(cijeli_brojevi);

        w_broobr.setValue(new Integer(0));
        w_od.setValue(new Integer(0));
        w_do.setValue(new Integer(0));
        w_datdug.setValue(new Integer(0));
        w_opiznos.setValue(new Integer(0));
        w_oprata.setValue(new Integer(0));
        // These override the 0 set just above, so the range starts as 1 to 999999.
        w_od.setValue(new Integer(1));
        w_do.setValue(new Integer(999999));

       
        JLabel l_broobr = new JLabel("Broj obrade");
        JLabel l_od = new JLabel("Od računa");
        JLabel l_do = new JLabel("do računa");
        JLabel l_datdug = new JLabel("Dugovanja na dan");
        JLabel l_opiznos = new JLabel("Opomenuti nakon iznosa od");
        JLabel l_opiznoskn = new JLabel(valuta);
        JLabel l_oprata = new JLabel("Opomenuti nakon");
        JLabel l_oprata1 = new JLabel("obračuna");

        // Built after w_datdug has its initial value.
        Cduguje = new Tduguje_Combo(w_datdug, 15);

        // Overrides the earlier 0, so the processing number defaults to 9.
        w_broobr.setValue(new Integer(9));

       
        l_broobr.setLabelFor(w_broobr);
        l_od.setLabelFor(w_od);
        l_do.setLabelFor(w_do);
        l_datdug.setLabelFor(w_datdug);
        l_opiznos.setLabelFor(w_opiznos);
        l_oprata.setLabelFor(w_oprata);

        w_broobr.setToolTipText("Broj obrade");
        w_od.setToolTipText("Od računa");
        w_do.setToolTipText("Do računa");
        w_datdug.setToolTipText("Dugovanja na dan");

        w_broobr.setColumns(3);
        w_od.setColumns(5);
        w_do.setColumns(5);
        w_datdug.setColumns(5);
        w_opiznos.setColumns(5);
        w_oprata.setColumns(5);

        // With both fields disabled and preset, ctrl_unos passes unless their text is changed in
        // code.
        w_od.setEnabled(false);
        w_do.setEnabled(false);
       

        ButtonGroup crtice = new ButtonGroup();
        crtice.add(crtice_L);
        crtice.add(crtice_R);

        ButtonGroup opcine = new ButtonGroup();
        opcine.add(opcine_da);
        opcine.add(opcine_ne);


        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        JPanel textControlsPane = new JPanel();
        wok = new JButton("OK");
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        // Alt+O triggers OK and Alt+H triggers help.
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        // When the start field loses focus and the end field reads exactly "0", the start value is
        // copied across; for example, 15 and 0 become 15 and 15.
        w_od.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent fe) {
                
                if (w_do.getText().compareTo("0") == 0) {
                    w_do.setText(w_od.getText());
                }

            }
        });


        // Flow on OK: validate, build par, authorise, log, then print.
        wok.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                poruka.setText(" ");

                if (ctrl_unos()) {

                    // Indices 0–5 are the caller's context, 6 the program id, 7–8 a fixed range,
                    // 9–12 the trimmed field texts, and 13–14 fixed flags.
                    String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Ir06p172";
                    par[7] = "1";
                    par[8] = "999999";
                    par[9] = w_broobr.getText().trim();
                    par[10] = w_datdug.getText().trim();
                    par[11] = w_opiznos.getText().trim();
                    par[12] = w_oprata.getText().trim();
                    par[13] = "R";
                    par[14] = "1";

                    // Logging and printing run only when the same par array passes authorisation.
                    if (Autorizacija.Autorizacija(par)) {
                        String ime_programa = "FU06P085: Štampa uplatnica";
			ime_programa = "Ir06P088: Štampa uplatnica";
                        try {
                            // The log text records OS user, IP and every field's raw text; an
                            // SQLException is swallowed so that printing still goes ahead.
                            Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,
                                    p_operater, ime_programa, System.getProperty("user.name") + "@" + Fun.getIP() + "  je štampao/la sa slijedećim parametrima od "+w_od.getText()+" do "+ w_do.getText()+" br. obrade "+w_broobr.getText()+" datdug "+w_datdug.getText()+" op iznos "+w_opiznos.getText()+" op rata "+w_oprata.getText());
                        } catch (SQLException e1) {
                         
                        }
                        // Runs the printing program in the same JVM and on the event thread, so
                        // the form waits until it returns.
                        Ir06p088.main(par);
                    }

                    // Reached on every press that passes ctrl_unos, after the authorisation block.
                    poruka.setText(Fun.Convert("Štampa gotova"));

                } else {
                    // Reached when ctrl_unos returns false, after it has already put its own
                    // message in poruka.
                    Fun.ErrDialog(f1, "Niste autorizirani");
                }


            }
        });

        whelp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent A) {
                // For example, with helpDirectory set to "/h" this opens "/h/Ir06p172.pdf".
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Any failure here, including an unset connection, is caught and printed.
        f1.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
	    
            }
        });

        //Layout
        JPanel por = new JPanel();
        // A full-width holder so the centred message spans 590 pixels above the buttons.
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        // XmFormLayout attachments referring to the names passed to textControlsPane.add; each row
        // sits 30 pixels below the one above, the first starting 50 pixels from the top, and the
        // buttons sit 8 pixels above the bottom, split around the centre.
        String constraints[] = {
            "l_broobr.top=form.top+50",
            "l_broobr.left=form.left+80",
            "w_broobr.left=l_broobr.right+15",
            "w_broobr.vcenter=l_broobr.vcenter",
            "l_od.top=l_broobr.bottom+30",
            "l_od.left=l_broobr.left",
            "w_od.left=w_broobr.left",
            "w_od.vcenter=l_od.vcenter",
            "l_do.top=l_od.top",
            "l_do.left=w_od.right+20",
            "w_do.left=l_do.right+20",
            "w_do.vcenter=l_od.vcenter",
            "l_datdug.top=l_od.bottom+30",
            "l_datdug.left=l_od.left",
            "Cduguje.left=l_datdug.right+20",
            "Cduguje.vcenter=l_datdug.vcenter",
            "l_opiznos.top=l_datdug.bottom+30",
            "l_opiznos.left=l_od.left",
            "w_opiznos.left=l_opiznos.right+20",
            "w_opiznos.vcenter=l_opiznos.vcenter",
            "l_opiznoskn.vcenter=l_opiznos.vcenter",
            "l_opiznoskn.left=w_opiznos.right+20",
            "l_oprata.top=l_opiznos.bottom+30",
            "l_oprata.left=l_od.left",
            "w_oprata.left=l_oprata.right+20",
            "w_oprata.vcenter=l_oprata.vcenter",
            "l_oprata1.vcenter=l_oprata.vcenter",
            "l_oprata1.left=w_oprata.right+20",
            "por.bottom=wok.top-4",
            "por.hcenter=form.hcenter",
            "wok.bottom=form.bottom-8",
            "wok.right=form.hcenter-20",
            "whelp.bottom=wok.bottom",
            "whelp.top=wok.top",
            "whelp.left=wok.right+10",
        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);

        textControlsPane.setLayout(mfm);
        // Only a preferred size; the frame's explicit 650x450 size governs the window.
        textControlsPane.setPreferredSize(new Dimension(300, 300));
       
        // Each name string must match a name used in the constraints, or that component has no
        // attachments.
        textControlsPane.add("l_broobr", l_broobr);
        textControlsPane.add("w_broobr", w_broobr);

        textControlsPane.add("l_od", l_od);
        textControlsPane.add("w_od", w_od);

        textControlsPane.add("l_do", l_do);
        textControlsPane.add("w_do", w_do);

        textControlsPane.add("l_opiznos", l_opiznos);
        textControlsPane.add("w_opiznos", w_opiznos);

        textControlsPane.add("l_opiznoskn", l_opiznoskn);

        textControlsPane.add("l_oprata", l_oprata);
        textControlsPane.add("w_oprata", w_oprata);
  
        textControlsPane.add("l_oprata1", l_oprata1);
        textControlsPane.add("l_datdug", l_datdug);
        textControlsPane.add("Cduguje", Cduguje);

        textControlsPane.add("por", por);
       
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        
        setContentPane(textControlsPane);


    }

    /**
     * Required by the interface; no component registers the frame itself as a listener.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Checks the start field and then the end field, rejecting empty text or exactly "0"; the
     * first failure gets focus and the "Unos obavezan" message, so only one error is reported per
     * press.
     */
    private boolean ctrl_unos() {
       
        if (w_od.getText().length() == 0 || w_od.getText().compareTo("0") == 0 ) {
            w_od.requestFocus();
                poruka.setText(Fun.Convert("Unos obavezan"));
                return false;
        }
         if (w_do.getText().length() == 0 || w_do.getText().compareTo("0") == 0 ) {
            w_do.requestFocus();
                poruka.setText(Fun.Convert("Unos obavezan"));
                return false;
        }
     
        return true;
    }

    /**
     * Passes the command-line context straight to the constructor, so the six-argument rule
     * applies here too.
     */
    public static void main(String[] args) {
        JFrame frame = new Ir06p172(args);
        frame.setVisible(true);
    }


}
