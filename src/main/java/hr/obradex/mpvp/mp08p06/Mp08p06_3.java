/*
 * Shows a window that starts the catalogue acceptance and displays its result. main stores seven
 * arguments in static fields and builds a Mp08p06_4 worker. It wraps the worker with Spin.off, so
 * bean calls run off the event dispatch thread, and hands the proxy to the constructor, which
 * registers the frame as the bean's listener. Prihvati disables itself, makes the progress bar
 * indeterminate and calls start with the static parameters. Each "info" or "greska" event then
 * arrives on the EDT, stops the bar and shows the message in green or red. Izlaz calls cancel on
 * the bean while working is true and otherwise closes the window.
 */
package hr.obradex.mpvp.mp08p06;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Prikazuje tekst za prihvat kataloga Mp08p06 <br>
 */
public class Mp08p06_3 extends MyJFrame implements PropertyChangeListener {

    String w_prghelp = "Mp08p06_3";

    String helpDirectory = "";
    public Connection con;
    Statement stmt = null;
    ResultSet rs = null;
    /**
     * Static so that main can set them before the frame exists; the Prihvati handler reads them at
     * click time.
     */
    static String p_poduzece = "0";
    static String p_nivo = "0";
    static String p_skladiste = "0";
    static String p_trgovina = "0";
    static String p_godina = "0";
    static String p_status = "0";
    static String p_operater = "";
    JLabel poruka;
    Mp08p06_3 tf;

    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp08p06");
    private JProgressBar progressBar;
    private ProgressBean progressBean;

    /**
     * Read by the Izlaz handler to choose between cancelling and closing; every propertyChange
     * sets it to false.
     */
    boolean working = false;

    /**
     * Kept as a field so the handler can disable the button when work starts.
     */
    final JButton wobrada = new JButton("Prihvati");

    public Mp08p06_3(ProgressBean progress) {
        super.setTitle("Prihvat FIS kataloga");
        tf = this;
        progressBean = progress;
        // Registration has to happen before start so that result events reach this frame. Through
        // the Spin proxy the call runs off the EDT, which the bean's isNotEDT assertion requires.
        progressBean.addPropertyChangeListener(this);

        con = IniXml.getConnection();
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Mp08p06_3", "IniXml()", ep);
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

        // Closing the window always asks the bean to cancel, whether or not work is running.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                progressBean.cancel();
            }
        });

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);

        wobrada.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Nine slots, of which only the first seven carry context values; the rest stay
                // "".
                String par[] = {"", "", "", "", "", "", "", "", ""};

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = p_operater;

                try {
                    String opis = "Proces u toku, pričekajte malo";
                    // Red text marks work in progress; propertyChange sets the final colour.
                    poruka.setForeground(Color.red);
                    poruka.setText(opis);
                    wobrada.setEnabled(false);
                    progressBar.setIndeterminate(true);
                    // Through the Spin proxy, start runs off the EDT while the EDT keeps
                    // dispatching events. This lets the indeterminate bar animate and lets
                    // propertyChange updates arrive before this call returns.
                    progressBean.start(par);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Exceptions thrown by start are reported in an error dialog owned by this
                    // frame.
                    Fun.ErrDialog(tf, ex.getMessage());
                }
            }
        });
        wcancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (working) {
                    progressBean.cancel();
                } else {
                    setVisible(false);
                    dispose();
                }
            }
        });

        whelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[1];
                // Builds the help PDF path the same way as the criteria dialog, using this class's
                // own help name.
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // The Layout
        String[] constraints = {
            "progressBar.left=form.left+20",
            "progressBar.right=form.right-20",
            "progressBar.top=form.top+20",

            "por.bottom=wcancel.top-15",
            "por.hcenter=form.hcenter",
            "wcancel.bottom=form.bottom-8",
            "wcancel.hcenter=form.hcenter",
            "wobrada.bottom=wcancel.bottom",
            "wobrada.top=wcancel.top",
            "wobrada.right=wcancel.left-8",
            "whelp.bottom=wcancel.bottom",
            "whelp.top=wcancel.top",
            "whelp.left=wcancel.right+8"
        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        textControlsPane.setPreferredSize(new Dimension(590, 300));

        textControlsPane.add("progressBar", progressBar);
        textControlsPane.add("por", por);

        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wobrada", wobrada);

        textControlsPane.add("whelp", whelp);

        setContentPane(textControlsPane);
        setSize(640, 150);
        Fun.center(this);
    }

    /**
     * Implementacija metode PropertyChangeListenera kojom se prate promjene u beanu.
     *
     * @param evt - PropertyChangeEvent
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Callbacks must arrive on the EDT, which the ListenerSpinOver evaluator set in main
        // provides for listeners passed through the Spin proxy.
        Assert.isEDT();
        String evname = evt.getPropertyName();
        // Any event, whatever its name, ends the indeterminate state and clears working.
        progressBar.setIndeterminate(false);
        working = false;

        // The new value must be a String, or the cast throws ClassCastException; events with other
        // names change only the bar and the flag.
        if ("info".equals(evname)) {
            // Information message
            poruka.setForeground(Color.green.darker());
            poruka.setText(((String) evt.getNewValue()).toString());
        }
        if ("greska".equals(evname)) {
            // Complete error message
            poruka.setForeground(Color.red);
            poruka.setText(((String) evt.getNewValue()).toString());
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Postavljam klasu spin.off.ListenerSpinOver kao EDT Evaluator
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());

        Mp08p06_3 ppf = null;

        // Static fields are filled before the frame is built, so the Prihvati handler sees these
        // values; args needs at least seven entries.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            ProgressBean progressBean = new Mp08p06_4(args);
            // Replaces the worker with a Spin proxy, so every later bean call made through it,
            // including start and cancel, runs off the EDT.
            progressBean = (ProgressBean) Spin.off(progressBean);
            ppf = new Mp08p06_3(progressBean);
            ppf.setVisible(true);

        } catch (Exception ex) {
            logger.throwing("Mp08p06_3", "main", ex);
            // If construction failed before ppf was assigned, the error dialog gets a null owner.
            Fun.ErrDialog(ppf, ex.getMessage());
        }

    }
}
