package hr.obradex.od.od17p01;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od17p02 extends MyJFrame implements Runnable, PropertyChangeListener {
    String w_prghelp = "Od17p02";
    String helpDirectory = "";
    Statement stmt = null;
    ResultSet rs = null;
    /**
     * Context values set by main before the frame is built; the constructor's count query already
     * uses the company and year.
     */
    static String p_poduzece = "0";
    static String p_nivo = "0";
    static String p_skladiste = "0";
    static String p_trgovina = "0";
    static String p_godina = "0";
    static String p_status = "0";
    static String p_operater = "";

    /**
     * Rows found for this company and year when the window opened, later replaced by the count
     * from an "inserted" event; any non-zero value blocks the run.
     */
    private int rez = 0;

    public Connection con;
    JLabel poruka;
    Od17p02 tf;
    static final Logger logger = Logger.getLogger("hr.obradex.od.od17p01");
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    /**
     * True from a "records" event until the next status or error event; while true, Izlaz cancels
     * the job instead of closing the window.
     */
    boolean working = false;
    /**
     * Kept as a field so a "003ERROR" event can disable it.
     */
    final JButton wobrada = new JButton(Fun.Convert("Obradi"));

    public Od17p02(ProgressBean progress) {
        super.setTitle(Fun.Convert("Obrada GO"));
        tf = this;
        progressBean = progress;
        // Registered before any call to the bean, so every progress event reaches this frame.
        progressBean.addPropertyChangeListener(this);
        con = IniXml.getConnection();
        try {
            // Loads the ini options so helpDirectory can be read below; "N/A" is used when the key
            // is absent.
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Od17p02", "IniXml()", ep);
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        try {
            String sql = "select count(*) as rez "
                    + " from go_tradnik_dani "
                    + " where poduzece  = ? and "
                    + "       godina    = ?";

            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, p_poduzece);
            pstmt.setString(2, p_godina);
            // stmt points at the prepared statement, so closing stmt closes it.
            stmt = pstmt;
            rs = pstmt.executeQuery();
            if (rs.next()) {
                rez = rs.getInt("rez");
            }
            rs.close();
            stmt.close();

        } catch (SQLException ep) {
            ep.printStackTrace();
        }
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window cancels a job that may still be running.
                progressBean.cancel();
            }
        });

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        final JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

        whelp.setMnemonic('P');
        wcancel.setMnemonic('I');
        wobrada.setMnemonic('O');

        wobrada.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Slots 0 to 5 carry the context, slot 6 the program name; slots 7 and 8 stay
                // empty.
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od17p02";

                // Uses the count taken when the window opened; an "inserted" event updates it after
                // a run, so a second click in the same window is blocked.
                if (rez != 0) {
                    poruka.setText("Obrada za ovu godinu je ve\u0107 pro\u0161la i ne mo\u017ee se ponavljati.");
                    poruka.setForeground(Color.red);
                    return;

                }

                if (Fun.DaNeDialog(tf, Fun.Convert("@elite li stvarno obra\u010dunati GO?\nTo mo\u017eete u\u010diniti samo jedanput za godinu."))) {
                    try {
                        poruka.setText("");
                        if (poruka.getText().length() == 0) {

                            final String opis = "Proces u toku, pri\u010dekajte malo";
                            poruka.setForeground(Color.red);
                            poruka.setText(opis);

                            // The bean is a Spin.off proxy, so start runs off the event thread
                            // while events keep being dispatched; it returns when the job ends,
                            // and progress events update the window in the meantime.
                            progressBean.start(par);

                            final String opis2 = "Proces zavr\u0161en. ";
                            // A red message other than the waiting text means an error event
                            // arrived and it stays; otherwise, such as a green count or the black
                            // "processing" text, it becomes "Proces završen.".
                            if (!Color.red.equals(poruka.getForeground()) || opis.equals(poruka.getText())) {
                                poruka.setForeground(Color.red);
                                poruka.setText(opis2);
                            }
                            Thread.currentThread();
                            Thread.sleep(100);
                        } else {
                            poruka.setForeground(Color.red);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Fun.ErrDialog(tf, ex.getMessage());
                    }

                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // During a run the button only cancels; once working is false it hides and
                // disposes the window.
                if (working) {
                    progressBean.cancel();
                } else {
                    setVisible(false);
                    dispose();
                }
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // helpDirectory comes from the ini options, so e.g. "docs" gives docs/Od17p02.pdf.
                String[] ppp = {(helpDirectory + "/" + w_prghelp) + ".pdf"};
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

        // Progress bar across the top with 20 px margins; Izlaz centred 8 px above the bottom,
        // Obradi to its left and Pomoć to its right with 8 px gaps; message strip centred 15 px
        // above the buttons.
        String constraints[] = new String[]{"progressBar.left=form.left+20",
            "progressBar.right=form.right-20", "progressBar.top=form.top+20",
            "por.bottom=wcancel.top-15", "por.hcenter=form.hcenter",
            "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
            "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top",
            "wobrada.right=wcancel.left-8",
            "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
            "whelp.left=wcancel.right+8"};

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

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events are expected on the event thread, which the ListenerSpinOver evaluator set in
        // main provides.
        Assert.isEDT();
        String evname = evt.getPropertyName();
        if ("001".equals(evname)) {
            // Numeric events carry a Long, narrowed to int for the progress bar.
            long ins = ((Long) evt.getNewValue());
            progressBar.setValue((int) ins);
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(" Procitani radnici !"));
            working = false;
        }
        if ("001ERROR".equals(evname)) {
            long ins = ((Long) evt.getNewValue());
            progressBar.setValue((int) ins);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" Gre\u0161ka kod \u010ditanja radnika !"));
            working = false;
        }
        if ("002".equals(evname)) {
            long ins = ((Long) evt.getNewValue());
            progressBar.setValue((int) ins);
            poruka.setForeground(Color.black);
            poruka.setText(Fun.Convert(" Obra\u0111ujem radnike..."));
            working = false;
        }
        if ("002ERROR".equals(evname)) {
            long ins = ((Long) evt.getNewValue());
            progressBar.setValue((int) ins);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" Gre\u0161ka kod radnika  !!!"));
            working = false;
        }
        if ("003ERROR".equals(evname)) {
            long ins = ((Long) evt.getNewValue());
            progressBar.setValue((int) ins);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" Prekidam obradu  !!!"));
            working = false;
            // After this error Obradi stays disabled for the rest of the window's life.
            wobrada.setEnabled(false);
        }
        // Gives the total record count, which becomes the progress bar maximum and marks the job
        // as running.
        if ("records".equals(evname)) {
            long rec = ((Long) evt.getNewValue());
            progressBar.setMaximum((int) rec);
            working = true;
        }
        if ("value".equals(evname)) {
            long status = ((Long) evt.getNewValue());
            progressBar.setValue((int) status);

        }
        if ("inserted".equals(evname)) {
            long ins = ((Long) evt.getNewValue());
            progressBar.setValue((int) ins);
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(Padez((int) ins)));
            // Storing the inserted count in rez blocks a second run from this window whenever it
            // is non-zero.
            rez = (int) ins;

            working = false;

        }
        if ("greska".equals(evname)) {
            String opis = ((String) evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
            poruka.setText(opis);
            working = false;

        }
    }

    // Builds the message with the grammatically correct form of "slog" for the given count
    public String Padez(int sta) {
        String res = "";
        int mod = sta % 10;
        int mod100 = sta % 100;
        // Croatian plural forms: 2, 3, 4, 22 or 104 give "sloga", but 12 to 14 and 112 fall
        // through to "slogova".
        if ((mod == 2 || mod == 3 || mod == 4) && !(mod100 >= 12 && mod100 <= 14)) {
            res = "Obra|eno " + sta + " sloga.";
        } else if (mod == 1 && mod100 != 11) {
            res = "Obra|en " + sta + " slog.";
        } else {
            res = "Obra|eno " + sta + " slogova.";
        }
        return res;
    }

    public static void main(String[] args) {

        // This evaluator delivers listener callbacks made on the worker thread onto the event
        // thread.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
        Od17p02 ppf = null;
        // The arguments are read outside the try, so fewer than seven makes main throw before any
        // window appears.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        try {
            // The bean receives the full argument array, not the copied static fields.
            ProgressBean progressBean = new Od17p02_1(args);

            ppf = new Od17p02((ProgressBean) Spin.off(progressBean));

            ppf.setVisible(true);
        } catch (Exception ex) {
            logger.throwing("Od17p02", "main", ex);
            Fun.ErrDialog(ppf, ex.getMessage());
        }

    }

    /**
     * Nothing is done here; the work runs through the progress bean.
     */
    @Override
    public void run() {
    }

}
