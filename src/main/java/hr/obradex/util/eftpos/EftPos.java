/*
 * Shows a modal, always-on-top Swing dialog that drives a payment terminal through an EftPosW
 * worker and blocks the caller until the terminal exchange ends. Each constructor configures the
 * worker with either a network address or serial-line settings, then EftPosw builds the window,
 * subscribes to the worker's property-change events and starts the worker. An operation method
 * such as purchase fills the amount display, hands the request to the worker and shows the dialog.
 * Its setVisible(true) call returns only after the window is hidden by a "completed" event or by
 * the cancel button when idle, and the worker's result is then returned. Worker events are
 * replayed on the Swing event thread.
 */
package hr.obradex.util.eftpos;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class EftPos extends JDialog implements PropertyChangeListener {

    private static final long serialVersionUID = -2564919886745369942L;
    private EftPosW efth;
    private EftMessage mh;
    JLabel l_iznos;
    JFormattedTextField w_iznos;
    JLabel poruka;
    JButton wcancel;

    public EftPos(String p_poduzece, int sifpos, int ecrid) {
        // Reads the connection settings of one terminal, selected by company and terminal code.
        String sql = "select "
                + "	nazpos, "
                + "	ipadresa,   "
                + "	port,    "
                + "speed, "
                + "parity, "
                + "databits, "
                + "stopbits "
                + "	from teftpos where "
                + " poduzece = " + p_poduzece
                + " and sifpos = " + sifpos;
        try {
            Connection con = IniXml.getConnection();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // Defaults for when no row matches: address and port both stay empty, so the last
            // branch below picks the local fallback.
            String tname = "nedefinirano";
            String tipaddr = "";
            String tport = "";
            int tspeed = 0;
            int tparity = 0;
            int tdatabits = 0;
            int tstopbits = 0;
            if (rs.next()) {
                tname = Fun.myGetString(rs, "nazpos").trim();
                tipaddr = Fun.myGetString(rs, "ipadresa").trim();
                tport = Fun.myGetString(rs, "port").trim();
                tspeed = Fun.myGetInt(rs, "speed");
                tparity = Fun.myGetInt(rs, "parity");
                tdatabits = Fun.myGetInt(rs, "databits");
                tstopbits = Fun.myGetInt(rs, "stopbits");
            }
            // A non-empty IP address wins, and the serial parameters are passed as zeros; only
            // with an empty address does a non-empty port select a serial line using the row's
            // speed, parity, data bits and stop bits.
            if (tipaddr.compareTo("") != 0) {
                efth = new EftPosW(tname, ecrid, tipaddr, tport,0,0,0,0);
                EftPosw(tname, tipaddr);
            } else if (tport.compareTo("") != 0) {
                efth = new EftPosW(tname, ecrid, null, tport,tspeed,tparity,tdatabits,tstopbits);
                EftPosw(tname, tport);
            } else {
                efth = new EftPosW(tname, ecrid, "127.0.0.1", "1500",0,0,0,0);
                EftPosw(tname, "undef:sifpos:" + sifpos);
            }
        } catch (Exception e) {
            Fun.MyDebug("EftPos (po sifpos) : " + e.getMessage());
            // Any failure, including a database error, is logged and rethrown unchecked, so the
            // constructor never returns a partly configured dialog.
            throw new IllegalStateException("EftPos (po sifpos) : " + e.getMessage(), e);
        }
    }

    /**
     * Network variant; the window title shows the address.
     */
    public EftPos(String tname, int ecrid, String ipaddr, String ipport) {
        efth = new EftPosW(tname, ecrid, ipaddr, ipport,0,0,0,0);
        EftPosw(tname, ipaddr);
    }
    
    /**
     * Serial variant: passes a null address with the line settings, as the table-driven
     * constructor does for serial terminals.
     */
    public EftPos(String tname, int ecrid, String port,
            int speed,
            int parity,
            int databits,
            int stopbits) {
        efth = new EftPosW(tname, ecrid, null, port,speed,parity,databits,stopbits);
        EftPosw(tname, port);
    }

    /**
     * Must run after efth is assigned, because it registers this dialog as the worker's listener
     * and starts the worker at its end; each constructor calls it exactly once.
     */
    public void EftPosw(String tname, String tloc) {
        setTitle("POS terminal " + tname + " na " + tloc);
        setSize(640, 320);
        // Modal, so setVisible(true) in the operation methods blocks the calling thread until the
        // dialog is hidden.
        setModal(true);
        setResizable(false);
        setAlwaysOnTop(true);
        efth.addPropertyChangeListener(this);

        // Two fixed decimals with grouping, e.g. 1234.5 displays as 1,234.50 under an English
        // locale.
        DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
        l_iznos = new JLabel("Iznos");
        w_iznos = new JFormattedTextField(f_iznos);
        poruka = new JLabel(" ");
        wcancel = new JButton("      Prekini transakciju      ");

        w_iznos.setHorizontalAlignment(SwingConstants.RIGHT);
        w_iznos.setValue(Double.valueOf(0.0));
        // Display only; the amount is set by the operation methods.
        w_iznos.setEditable(false);

        javax.swing.JPanel textControlsPane = new javax.swing.JPanel();
        javax.swing.JPanel por = new javax.swing.JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(620, 20));
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        l_iznos.setFont(new Font("Monospaced", Font.BOLD, 32));
        l_iznos.setForeground(Color.green.darker());
        w_iznos.setFont(new Font("Monospaced", Font.BOLD, 64));
        w_iznos.setForeground(Color.green.darker());

        // While the worker is busy the button only requests cancellation and the dialog stays open
        // until a later event hides it; when idle the button simply hides the dialog.
        wcancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (efth.working()) {
                    efth.cancel();
                } else {
                    setVisible(false);
                }
            }
        });

        // Closing the window applies the same rule as the cancel button; any exception is only
        // printed.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                try {
                    if (efth.working()) {
                        efth.cancel();
                    } else {
                        setVisible(false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.out.println(ex.getMessage());
                }
            }
        });

        // Amount label is bottom-aligned with the amount field near the top; the message strip
        // sits just above the cancel button, both centred horizontally.
        String[] constraints = {
            "l_iznos.bottom=w_iznos.bottom",
            "l_iznos.left=form.left+20",
            "w_iznos.top=form.top+30",
            "w_iznos.right=form.right-20",
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter",
            "wcancel.bottom=form.bottom-8",
            "wcancel.hcenter=form.hcenter",};
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(640, 480));

        textControlsPane.add("l_iznos", l_iznos);
        textControlsPane.add("w_iznos", w_iznos);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        setContentPane(textControlsPane);
        Fun.center(this);
        // Started last, once the listener and widgets exist to receive its events.
        efth.start();
    }

    /**
     * Events may arrive from the worker's thread, so every widget update is deferred to the Swing
     * event thread.
     */
    public synchronized void propertyChange(final PropertyChangeEvent evt) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                String evname = evt.getPropertyName();
                // Hiding the modal dialog releases the setVisible(true) call waiting in an
                // operation method.
                if ("completed".equals(evname)) {
                    setVisible(false);
                }
                if ("timer".equals(evname)) {
                    // The new value must be a Long; e.g. 30 shows "Prekini transakciju (30)" on
                    // the button.
                    long rem = (Long) evt.getNewValue();
                    wcancel.setText("Prekini transakciju (" + rem + ")");
                }
                if ("greska".equals(evname)) {
                    // Error text appears in red; nothing in this class sets the colour back to
                    // green, so later messages stay red.
                    String opis = ((String) evt.getNewValue()).toString();
                    poruka.setForeground(Color.red);
                    poruka.setText(opis);
                }
            }

        });
    }

    public String getStatusText(int cod) {
        return EftPosW.getStatusText(cod);
    }

    /**
     * Each operation keeps the same order: update the display, hand the request to the worker,
     * block in the modal setVisible(true), then read the result; showing the dialog first would
     * block before the request is issued.
     */
    public EftMessage readTotals() {
        l_iznos.setForeground(Color.green.darker());
        w_iznos.setForeground(Color.green);
        l_iznos.setText("Read Totals");
        w_iznos.setValue(Double.valueOf(0.0));
        efth.readTotals();
        setVisible(true);
        return efth.getResult();
    }

    /**
     * Leaves the amount display as the previous operation set it.
     */
    public EftMessage getTerminalInfo() {
        efth.getTerminalInfo();
        setVisible(true);
        return efth.getResult();
    }

    /**
     * Purchases and keep-alives use green, refunds and reversals red.
     */
    public EftMessage purchase(double iznos) throws BMException {
        l_iznos.setForeground(Color.green.darker());
        w_iznos.setForeground(Color.green);
        l_iznos.setText("Iznos ra\u010duna");
        w_iznos.setValue(Double.valueOf(iznos));
        efth.purchase(iznos);
        setVisible(true);
        return efth.getResult();
    }

    public EftMessage refund(double iznos) throws BMException {
        l_iznos.setForeground(Color.red.darker());
        w_iznos.setForeground(Color.red);
        l_iznos.setText("Povrat");
        w_iznos.setValue(Double.valueOf(iznos));
        efth.refund(iznos);
        setVisible(true);
        return efth.getResult();
    }

    /**
     * The reversal is identified by the number brrac rather than an amount, so the display shows
     * zero.
     */
    public EftMessage reversal(int brrac) throws BMException {
        l_iznos.setForeground(Color.red.darker());
        w_iznos.setForeground(Color.red);
        l_iznos.setText("Reversal");
        w_iznos.setValue(Double.valueOf(0));
        efth.reversal(brrac);
        setVisible(true);
        return efth.getResult();
    }

    /**
     * Same request-then-block sequence as purchase, with a zero amount shown.
     */
    public EftMessage keepAlive() throws BMException {
        l_iznos.setForeground(Color.green.darker());
        w_iznos.setForeground(Color.green);
        l_iznos.setText("Keep Alive");
        w_iznos.setValue(Double.valueOf(0));
        efth.keepAlive();
        setVisible(true);
        return efth.getResult();
    }

    public static void main(String[] args) {
        try {
            IniXml.IniXml();
            EftPos trm = new EftPos("iCT220", 1, IniXml.opcije.get("eftposAddress", "127.0.0.1"), "1500");
            EftMessage mh = new EftMessage();
            String topa
                    = "303935363734303030303030303152535030303232303231383131333030323030301C4531323932303931341C4650425A5434343434393034341C473030303030311C483838343731371C493030313030313030331C4A3030311C4B3437383536302A2A2A2A2A2A323039341C4C303030301C311E61564953411E624F444F4252454E4F1E64544553544E4920504F531E654152482E204D555A454A2049535452451E6A311E6B50425A204341524420564953411E6C41303030303030303033313031301E6D415251433A20333743424238424444333134443538411E6F4C1E71202F03";
            // Hex text becomes raw bytes, the form the parser takes.
            byte[] tpb = Fun.toByteArray(topa);
            trm.efth.parse(tpb, mh);
            mh.dump();
        } catch (Exception e) {
            System.out.println("Greska u main: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
