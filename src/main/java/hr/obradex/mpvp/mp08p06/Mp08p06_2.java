/*
 * Builds a small dialog that edits the search criteria kept in public fields of the parent Mp08p06
 * window: a stock checkbox, a text-search checkbox and a 40-character text field. On Ok the dialog
 * writes the three values back to the parent, queues parent.pomrefresh() on the event queue and
 * disposes itself. Izlaz closes the dialog without writing anything back, and Pomoć opens a PDF
 * from helpDirectory. The constructor also copies seven context arguments into p_ fields, loads
 * IniXml options and opens a connection, so the parent must be non-null and args must hold at
 * least seven entries.
 */
package hr.obradex.mpvp.mp08p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * kriterij za Mp08p06 <br>
 */

public class Mp08p06_2 extends MyJFrame {

    /**
     * Base name of the help PDF; the help handler joins it with helpDirectory and ".pdf".
     */
    public String w_prghelp = "Mp08p06_2";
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
    public Connection con;
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    protected JLabel poruka;
    Mp08p06 parent = null;
    /**
     * Lets the anonymous listeners reach the dialog, because this inside them is the listener
     * object.
     */
    Mp08p06_2 frame = null;
    public String werrmsg = "";

    public JFormattedTextField w_napomena;
    public JCheckBox b_zalihe;
    public JCheckBox b_napomena;

    public Mp08p06_2(String args[], Mp08p06 prnt) {
        super();
        super.setTitle("Pretraživanje FITO kataloga");
        frame = this;
        parent = prnt;
        // The closing handler does nothing itself, so the close button behaves as the frame's
        // default close operation decides.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
            }
        });

        // Indices 0 to 6 are read, so an args array shorter than seven throws
        // ArrayIndexOutOfBoundsException before any component is built.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // IniXml must be loaded before opcije is read; on failure only the stack trace is printed
        // and construction continues.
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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // A failed connection is printed and leaves con null; con is not read anywhere else in
        // this class.
        try {
            con = IniXml.getConnection();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        MaskFormatter f_napomena = null;
        try {
            // Each '*' in a MaskFormatter mask accepts any character, so the field holds exactly
            // 40 characters. If the formatter cannot be built, it stays null and the field is
            // created with a null formatter.
            f_napomena = new MaskFormatter("****************************************");
        } catch (Exception e) {
            e.printStackTrace();
        }
        w_napomena = new JFormattedTextField(f_napomena);
        b_zalihe = new JCheckBox();
        b_napomena = new JCheckBox();

        b_zalihe.setSelected(parent.b_zalihe);
        b_napomena.setSelected(parent.b_napomena);
        // parent.uv_napomena must be non-null, because new String(null) throws
        // NullPointerException.
        w_napomena.setValue(new String(parent.uv_napomena));

        JLabel l_zalihe = new JLabel("Zalihe <> 0 ?");
        JLabel l_napomena = new JLabel("Tekst");
        l_zalihe.setLabelFor(b_zalihe);
        l_napomena.setLabelFor(w_napomena);

        b_zalihe.setToolTipText("Prikazivati samo artikle kojih ima na zalihi");
        w_napomena.setToolTipText("Pretražuje po tekstualnim poljima(character šifra, naziv artikla)");

        // The field is 32 columns wide, but the mask still allows 40 characters, and the layout
        // stretches the field to 20 pixels from the form's right edge.
        w_napomena.setColumns(32);
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton("Izlaz");
        JButton whelp = new JButton("Pomoć");

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);

        JPanel textControlsPane = new JPanel();
        JPanel p = new JPanel();

        // A label filled with spaces gives the message panel some width before any real message is
        // shown.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        p.add(poruka, BorderLayout.CENTER);

// The Layout
        String[] constraints = {
            "b_zalihe.top=form.top+20",
            "b_zalihe.left=form.left+20",
            "l_zalihe.vcenter=b_zalihe.vcenter",
            "l_zalihe.left=b_zalihe.right+8",
            "b_napomena.top=b_zalihe.bottom+10",
            "b_napomena.left=b_zalihe.left",
            "l_napomena.vcenter=b_napomena.vcenter",
            "l_napomena.left=l_zalihe.left",
            "w_napomena.vcenter=l_napomena.vcenter",
            "w_napomena.left=l_napomena.right+8",
            "w_napomena.right=form.right-20",
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter",
            "wcancel.bottom=form.bottom-8",
            "wcancel.hcenter=form.hcenter",

            "wok.bottom=wcancel.bottom",
            "wok.top=wcancel.top",
            "wok.right=wcancel.left-4",

            "whelp.bottom=wcancel.bottom",
            "whelp.top=wcancel.top",
            "whelp.left=wcancel.right+4"
        };
        // The constraints refer to components by the names given to add below, so "por", "wok" and
        // the rest must match exactly. Cancel sits centred 8 pixels above the bottom, Ok and Help
        // sit 4 pixels to either side of it, and the message panel sits 4 pixels above it.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        textControlsPane.add("b_zalihe", b_zalihe);
        textControlsPane.add("b_napomena", b_napomena);
        textControlsPane.add("w_napomena", w_napomena);
        textControlsPane.add("l_zalihe", l_zalihe);
        textControlsPane.add("l_napomena", l_napomena);
        textControlsPane.add("por", p);

        textControlsPane.add("wok", wok);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);

        wok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The parent fields are written before the refresh is queued, so pomrefresh sees
                // the new criteria.
                parent.b_zalihe = b_zalihe.isSelected();
                parent.b_napomena = b_napomena.isSelected();
                // trim removes the mask's space padding, so typing "ABC" stores "ABC" instead of a
                // 40-character string.
                parent.uv_napomena = w_napomena.getText().trim();

                poruka.setText(" ");
                // invokeLater runs the refresh only after this handler, including the dispose
                // below, has finished.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        parent.pomrefresh();
                    }
                });
                frame.setVisible(false);
                frame.dispose();
            }
        });
        wcancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                frame.setVisible(false);
                frame.dispose();
            }
        });

        // For example, with helpDirectory "/help" the path becomes "/help/Mp08p06_2.pdf", passed
        // to Fun.run as a one-element array.
        whelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[1];
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setContentPane(textControlsPane);

        // Fixed 480 by 180 size, then centred on the screen.
        setSize(480, 180);
        Fun.center(this);
    }

    /**
     * @param args the command line arguments
     * @param prnt referenca na parent
     */
    public static void main(String args[], Mp08p06 prnt) {
        // Because of the second parameter this is not a JVM entry point; the parent window calls
        // it directly. Any exception from construction is only printed.
        try {
            Mp08p06_2 frame = new Mp08p06_2(args, prnt);
            frame.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
