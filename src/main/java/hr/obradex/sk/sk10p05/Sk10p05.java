/*
 * Builds a Swing window that collects a company, year, organisational unit and date range, then
 * passes them to a ProgressBean that does the processing. The bean's progress comes back as
 * property change events, which update a progress bar, a message label and a read-only text area.
 * main wraps a Sk10p05_1 built from the command-line arguments with Spin.off, so calls to the bean
 * leave the event thread and its events return on it. The working flag is set and cleared by those
 * events and read by the exit button. While a run is active, that button cancels the run instead
 * of closing the window.
 */
package hr.obradex.sk.sk10p05;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.Torgjed_Search;
import hr.obradex.util.Tpoduzece_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Implements PropertyChangeListener so the bean's events arrive in propertyChange; all widgets are
 * fields because both that method and the button listeners reach them.
 */
public class Sk10p05 extends MyJFrame implements PropertyChangeListener {
    String w_prghelp = "Sk10p05";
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
    Connection con;
    Connection dbfcon;
    /**
     * These hold the positional arguments 0 to 6. Of them, only the company, year and shop values
     * prefill input fields.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    String infilename = null;
    public JLabel poruka;
    String w_nazpart = "";
    /**
     * Self-reference used as the dialog parent inside anonymous listeners, where this would mean
     * the listener instead of the frame.
     */
    Sk10p05 tf;

    static final Logger logger =
            Logger.getLogger("hr.obradex.sk.sk10p05");

    JFormattedTextField w_poduzece;
    JFormattedTextField w_godina;
    public Torgjed_Search w_orgjed;
    JFormattedTextField w_nazorgj;
    Tpoduzece_Combo Cpoduzece;
    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;
    JTextArea w_opis;

    private JProgressBar progressBar;
    public ProgressBean progressBean;
    /**
     * Becomes true only on a "records" event and false on "inserted" or "greska". A run that fails
     * before sending "records" therefore leaves the exit button in close mode.
     */
    boolean working = false;

    /**
     * Disabled when a run starts and enabled again on "inserted", on "greska", or when starting
     * throws.
     */
    public final JButton wobrada = new JButton(Fun.Convert("Prihvati"));

    /**
     * args needs at least seven elements; a shorter array fails at args[6] before any window
     * exists.
     */
    public Sk10p05 (ProgressBean progress, String[] args) {
        super.setTitle("Fleksibilan prihvat uplata iz knjige IR-a");
        tf = this;
        progressBean = progress;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        progressBean.addPropertyChangeListener(this);

        // A failure to read settings is only logged and printed. Construction then continues, and
        // the lookups below fall back to "N/A" and "dd/MM/yyyy" when a key is missing.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Sk10p05", "IniXml()", ep);
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Closing the window asks the bean to cancel. Whether the frame is also disposed depends
        // on MyJFrame's close behaviour, not on this handler.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                progressBean.cancel();
            }
        });

        // "###0" shows whole numbers without grouping, so 2024 displays as 2024, not 2,024.
        DecimalFormat f_sifra4 = new DecimalFormat("###0");
        MaskFormatter f_naziv = null;
        try {
            // Forty '*' positions accept any character up to forty characters. If the mask fails
            // to build, f_naziv stays null and the name field gets a null formatter.
            f_naziv = new MaskFormatter("****************************************");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        w_poduzece = new JFormattedTextField(f_sifra4);
        w_godina = new JFormattedTextField(f_sifra4);
        w_nazorgj = new JFormattedTextField(f_naziv);


        w_poduzece.setValue(new Integer(Fun.Str2Int(p_poduzece)));
        w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
        Cpoduzece = new Tpoduzece_Combo(w_poduzece, 15, p_godina);
        // orgjed
        w_orgjed = new Torgjed_Search(w_nazorgj, w_poduzece, "10");
        w_orgjed.setValue(new Integer(Fun.Str2Int(p_trgovina)));


        // Both date fields parse and display with the configured pattern, and the accept handler
        // formats their values with the same pattern.
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo.setValue(new Date());
        // start date defaults to the first day of the current year
        GregorianCalendar dod = new GregorianCalendar();
        // Sets day 1 and month 0 on today's date. A value in mid-May becomes 1 January of the same
        // year, with the time of day kept.
        dod.setTime((Date) w_datumdo.getValue());
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH, 0);
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        // labele uz Combo_box-ev i JFormattedTextField-e
        JLabel l_poduzece = new JLabel("Iz poduze\u0107a");
        JLabel l_godina = new JLabel("Iz godine");
        JLabel l_orgjed = new JLabel("Iz OJ");
        JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
        JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
        JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));

        l_poduzece.setLabelFor(w_poduzece);
        l_godina.setLabelFor(w_godina);
        l_orgjed.setLabelFor(w_orgjed);
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        l_opis.setLabelFor(w_opis);

        w_poduzece.setToolTipText("Poduze\u0107e iz kojeg se vr\u0161i prihvat.");
        w_godina.setToolTipText("Godina iz koje se vr\u0161i prihvat.");
        w_orgjed.setToolTipText("OJ iz koje se vr\u0161i prihvat.");
        w_datumod.setToolTipText("Od datuma uplatnice");
        w_datumdo.setToolTipText("Do datuma uplatnice");

        w_poduzece.setColumns(4);
        w_godina.setColumns(4);
        w_orgjed.setColumns(8);
        w_nazorgj.setColumns(20);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

        // Display only: the organisational-unit name is filled through the Torgjed_Search it was
        // passed to.
        w_nazorgj.setEditable(false);
        w_nazorgj.setEnabled(false);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        // Green marks normal messages. propertyChange switches it to red on "greska", and a new
        // run or an "inserted" event restores green.
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();

        // Filled only by appends from "list" events. Nothing here empties it after this, so output
        // from successive runs accumulates.
        w_opis = new JTextArea(6, 50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setAutoscrolls(true);
        w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
        w_opis.setText("");

        JScrollPane opis_pane = new JScrollPane(w_opis);

        // Its maximum comes from the "records" event and its value from "value" and "inserted".
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);
        wobrada.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Parameter order is fixed: from date, to date, company, year, organisational
                // unit. The last three are the fields' display text, not their parsed values.
                String[] par = {"", "", "", "", ""};
                try {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(" ");
                    // The cast fails if a date field holds no Date. The catch then shows the
                    // message and re-enables the button, so a bad start never leaves it disabled.
                    par[0] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
                    par[1] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
                    par[2] = w_poduzece.getText();
                    par[3] = w_godina.getText();
                    par[4] = w_orgjed.getText();
                    progressBar.setValue(0);
                    // Disabling before start stops a second click from launching a parallel run.
                    // Only the bean's finishing events turn the button back on.
                    wobrada.setEnabled(false);
                    progressBean.start(par);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Fun.ErrDialog(tf, ex.getMessage());
                    wobrada.setEnabled(true);
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // During a run the button only requests cancellation; the window stays open until
                // a later click with working false.
                if (working) progressBean.cancel();
                else {
                    setVisible(false);
                    dispose();
                }
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // With helpDirectory "/h" this opens "/h/Sk10p05.pdf". With the default "N/A" the
                // path becomes "N/A/Sk10p05.pdf". Errors from the launch are only printed.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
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
        // The 590 width matches the form panel's preferred width, so the message row spans the
        // form.
        por.setPreferredSize(new Dimension(590, 20));

        // Each rule ties an edge or centre of a named component to another component or the form,
        // plus an offset. The bottom row centres wcancel, puts wobrada 8 to its left and whelp 8
        // to its right. The organisational-unit controls line up under the to-date column.
        String[] constraints = {"l_poduzece.top=form.top+20",
                "l_poduzece.left=form.left+20",
                "w_poduzece.vcenter=l_poduzece.vcenter",
                "w_poduzece.left=l_poduzece.right+8",
                "Cpoduzece.vcenter=l_poduzece.vcenter",
                "Cpoduzece.left=w_poduzece.right+12",
                "Cpoduzece.right=form.right-20",
                "l_godina.top=l_poduzece.bottom+12",
                "l_godina.left=l_poduzece.left",
                "w_godina.vcenter=l_godina.vcenter",
                "w_godina.left=w_poduzece.left",
                "l_orgjed.vcenter=l_godina.vcenter",
                "l_orgjed.left=l_datumdo.left",
                "w_orgjed.vcenter=l_orgjed.vcenter",
                "w_orgjed.left=w_datumdo.left",
                "w_nazorgj.vcenter=l_orgjed.vcenter",
                "w_nazorgj.left=w_orgjed.right+8",
                "w_nazorgj.right=form.right-20",
                "l_datumod.top=l_godina.bottom+12",
                "l_datumod.left=l_poduzece.left",
                "w_datumod.vcenter=l_datumod.vcenter",
                "w_datumod.left=l_datumod.right+8",
                "l_datumdo.vcenter=l_datumod.vcenter",
                "l_datumdo.left=w_datumod.right+20",
                "w_datumdo.vcenter=l_datumdo.vcenter",
                "w_datumdo.left=l_datumdo.right+8",
                "l_opis.top=l_datumod.bottom+12",
                "l_opis.left=l_datumod.left",
                "opis_pane.top=l_opis.bottom+4",
                "opis_pane.left=l_opis.left",
                "opis_pane.right=form.right-20",
                "opis_pane.bottom=progressBar.top-6",
                "progressBar.left=l_opis.left",
                "progressBar.right=opis_pane.right",
                "progressBar.bottom=por.top-10",
                "por.bottom=wcancel.top-4",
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

        // Each name given to add must match a name in the constraints so the layout can find the
        // component.
        textControlsPane.add("l_poduzece", l_poduzece);
        textControlsPane.add("l_godina", l_godina);
        textControlsPane.add("l_orgjed", l_orgjed);

        textControlsPane.add("w_poduzece", w_poduzece);
        textControlsPane.add("w_godina", w_godina);
        textControlsPane.add("w_orgjed", w_orgjed);

        textControlsPane.add("Cpoduzece", Cpoduzece);
        textControlsPane.add("w_nazorgj", w_nazorgj);
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);
        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("opis_pane", opis_pane);
        textControlsPane.add("progressBar", progressBar);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wobrada", wobrada);
        textControlsPane.add("whelp", whelp);

        this.setContentPane(textControlsPane);
        // The frame is larger than the panel's preferred 590 by 300, and Fun.center then places it
        // on screen.
        this.setSize(640, 460);
        Fun.center(this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Events must arrive on the event thread, because every branch touches Swing components
        // directly.
        Assert.isEDT();
        String evname = evt.getPropertyName();
        if ("records".equals(evname)) {
            long rec = ((Long) evt.getNewValue()).longValue();
            // The total is narrowed to int, so counts above Integer.MAX_VALUE would not fit the
            // bar's range.
            progressBar.setMaximum((int) rec);
            working = true;
        }
        if ("value".equals(evname)) {
            long status = ((Long) evt.getNewValue()).longValue();
            progressBar.setValue((int) status);
        }
        // "inserted" carries a Vector of the count as Long at index 0 and the total as Double at
        // index 1. It ends the run and enables the accept button again.
        if ("inserted".equals(evname)) {
            Vector dva = (Vector) evt.getNewValue();
            long ins = (Long) dva.get(0);
            double iznos = ((Double) dva.get(1)).doubleValue();
            // Sets the bar to the final count rather than relying on the last "value" event.
            progressBar.setValue((int) ins);
            poruka.setForeground(Color.green.darker());
            // For three records this starts with "Obra|ene 3 uplate. Ukupni iznos: " followed by
            // the formatted amount, and Fun.Convert is then applied to the whole text.
            poruka.setText(Fun.Convert(Padez((int) ins) + " Ukupni iznos: " + RFormat.RFormat(iznos, 0, 18)));
            working = false;
            wobrada.setEnabled(true);
        }
        if ("list".equals(evname)) {
            // Appended unchanged, so any line break has to be part of the sent string.
            String line = ((String) evt.getNewValue()).toString();
            w_opis.append(line);
        }
        // Ends the run with the bean's error text in red and, like "inserted", re-enables the
        // accept button.
        if ("greska".equals(evname)) {
            String opis = ((String) evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
            poruka.setText(opis);
            working = false;
            wobrada.setEnabled(true);
        }

    }

    /**
     * Picks a word form from the last digit. 2, 3 and 4 outside 12 to 14 give "Obra|ene N
     * uplate."; 22 and 112 take this branch. 12 to 14 give "Obra|eno". A last digit of 1 gives
     * "Obra|ena", except 11 exactly. 21 and 111 give "Obra|ena", while 0 and 5 to 9 give
     * "Obra|eno". A negative count such as -2 has remainder -2, so it gets "Obra|eno".
     */
    public String Padez(int sta) {
        String res = "";
        int mod = sta % 10;
        if (mod == 2 || mod == 3 || mod == 4) {
            if (sta < 12 || sta > 14) res = "Obra|ene " + sta + " uplate.";
            else res = "Obra|eno " + sta + " uplata.";
        } else {
            if (mod == 1 && sta != 11) res = "Obra|ena " + sta + " uplata.";
            else res = "Obra|eno " + sta + " uplata.";

        }
        return res;
    }

    public static void main (String[] args) {
        // Installs the evaluator Spin uses for off calls before any proxy is created.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
        Sk10p05 ppf = null;
        try {
            Sk10p05_1 progressBean_1 = new Sk10p05_1(args);
            // The proxy sends calls made from the event thread to the bean off that thread, so the
            // window stays responsive during processing.
            ProgressBean progressBean = (ProgressBean) Spin.off(progressBean_1);
            ppf = new Sk10p05(progressBean,args);
            ppf.setVisible(true);
        } catch (Exception ex) {
            logger.throwing("Sk10p05", "main", ex);
            ex.printStackTrace();
            // If the constructor failed, ppf is still null and the error dialog gets no parent
            // frame.
            Fun.ErrDialog(ppf, ex.getMessage());
        }

    }

}
