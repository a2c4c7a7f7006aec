/*
 * A Swing window that collects a cash desk number, a date range and a statement number, then hands
 * them to a background job behind a ProgressBean and shows what the job reports. Pressing the
 * process button validates the fields, packs them into a four-element string array, disables the
 * button and calls progressBean.start. The job reports back through property change events that
 * move the progress bar, append to the text area, set the message label, toggle the working flag
 * and re-enable the button. The exit button and closing the window both cancel the job, and main
 * builds the Sk10p03_1 worker and wraps it with Spin.off before opening the window.
 */
package hr.obradex.sk.sk10p03;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tvrbla_Combo;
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
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Prihvat uplata iz blagajne
 */

public class Sk10p03 extends MyJFrame implements PropertyChangeListener {

	/**
	 * w_prghelp is joined with helpDirectory by the help button to build the path of the PDF it
	 * opens.
	 */
	String  w_prghelp         = "Sk10p03",
			helpDirectory     = "",
			databaseDirectory = "",
			sNameOfPdf        = "",
			acrobatpath       = "",
			pdfDirectory      = "",
			dbDriver          = "",
            dbUrl             = "",
            dbUser            = "",
            dbPassword        = "",
            dateFormat        = "",
	        tprepPath         = "";

    Connection con;
    Connection dbfcon;
     

    String    p_poduzece = "0",
              p_nivo = "0",
              p_skladiste = "0",
              p_trgovina = "0",
              p_godina = "0",
              p_status = "0",
              p_operater = "";
    
    String infilename = null;

    JLabel poruka;
    String w_nazpart = "";

    /**
     * Holds this frame so the anonymous listeners can pass it as the parent of error dialogs.
     */
    Sk10p03    tf;

    static final Logger logger = Logger.getLogger("hr.obradex.sk.sk10p03");

    Tvrbla_Combo Cbrblag;

	/*
	 * window fields
	 */
    JFormattedTextField w_brblag;    // Broj blagajne
    JFormattedTextField w_datumod;   // Datum od
    JFormattedTextField w_datumdo;   // Datum do
    JFormattedTextField w_broizv;    // Broj izvoda
    JTextArea w_opis;                // ispis pročitanih podataka

    private JProgressBar progressBar;

    private ProgressBean progressBean;

    /**
     * Set true when the job sends "records" and false on "inserted" or "greska"; the exit button
     * reads it to decide between cancelling the job and closing the window.
     */
    boolean working = false;
    
    /**
     * A field rather than a local, because both the click handler and propertyChange enable and
     * disable it.
     */
    final JButton wobrada = new JButton(Fun.Convert("Prihvati"));

     public Sk10p03 (ProgressBean progress, String[] args) {

        super.setTitle("Prihvat uplata iz blagajne");

        tf = this;

        progressBean    = progress;

        // args must hold at least seven elements in this order, or an
        // ArrayIndexOutOfBoundsException escapes the constructor.
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
     
        // Registered before any job starts, so the first event from the background job already
        // reaches propertyChange.
        progressBean.addPropertyChangeListener(this);

        try {
            IniXml.IniXml();
        } catch (Exception ex) {
            // A failed configuration load is only logged and printed, and construction goes on to
            // read the options with their defaults.
            logger.throwing("Sk10p03", "IniXml()", ex);
            ex.printStackTrace();
        }

        this.helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        // These defaults apply when a key is absent: "N/A" for the help directory, null for
        // tprepPath and dd/MM/yyyy for the date fields and the dates sent to the job.
        this.tprepPath         = IniXml.opcije.get("tprepPath", null);
        this.dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


		/*
		 * cancel the background job when the window is closed
         */
        this.addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing the window always asks the job to cancel, whether or not a job
                        // is running.
                        progressBean.cancel();
                    }
                }
        );


        // One pattern serves both numeric fields: whole numbers with no grouping separators.
        DecimalFormat brblag    = new DecimalFormat("###0");

        w_brblag = new JFormattedTextField(brblag);
        w_datumod = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
        w_broizv  = new JFormattedTextField(brblag);

        // p_poduzece and p_trgovina must parse as integers after trimming, or
        // NumberFormatException leaves the constructor and is caught in main.
        this.Cbrblag = new Tvrbla_Combo(this.w_brblag, 15, Integer.parseInt(this.p_poduzece.trim()), Integer.parseInt(this.p_trgovina.trim()));

        w_brblag.setValue(0);
        w_datumdo.setValue(new Date());

        // start date defaults to January 1st of the current year
        GregorianCalendar firstOfMonth = new GregorianCalendar();
        // The start date is taken from the end date's value, so changing the day and month keeps
        // the year and also the current time of day.
        firstOfMonth.setTime((Date) w_datumdo.getValue());
        firstOfMonth.set(Calendar.DATE, 1);
        firstOfMonth.set(Calendar.MONTH, 0);
        Date fromDate = new Date();
        fromDate.setTime(firstOfMonth.getTimeInMillis());
        w_datumod.setValue(fromDate);

        w_broizv.setValue(0);
         
        // Display texts pass through Fun.Convert before use, so the literals are kept in the form
        // it expects.
        JLabel l_brblag  = new JLabel(Fun.Convert("Blagajna"));
        JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
        JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
        JLabel l_broizv  = new JLabel(Fun.Convert("Izvod"));
        JLabel l_opis    = new JLabel(Fun.Convert("Pro~itani podaci:"));
         
        l_brblag.setLabelFor(w_brblag);
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        l_broizv.setLabelFor(w_broizv);

        l_opis.setLabelFor(w_opis);

        w_brblag.setToolTipText(Fun.Convert("[ifra blagajne"));
        w_datumod.setToolTipText(Fun.Convert("Od datuma uplatnice"));
        w_datumdo.setToolTipText(Fun.Convert("Do datuma uplatnice"));
        w_broizv.setToolTipText(Fun.Convert("Broj izvoda"));

        w_brblag.setColumns(4);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_broizv.setColumns(4);

        poruka = new JLabel(" ");

        poruka.setHorizontalAlignment(SwingConstants.CENTER);

        poruka.setForeground(Color.green.darker());
        
		/*
		 * textControlsPane
         */

        JPanel textControlsPane = new JPanel();


        w_opis = new JTextArea(6, 50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setAutoscrolls(true);
        w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
        w_opis.setText("");
        JScrollPane opis_pane = new JScrollPane(w_opis);
        
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        
        /*
		 * the buttons
         */

        JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));
        
        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);

        wobrada.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Defaults used by the job's parameter order: cash desk, from date, to
                        // date, statement number; all four are overwritten before start is called.
                        String[] par = {"0", "", "", "0"};

						try {
                            int
                                    brblag = 0, broizv = 0;
                            // The message label doubles as the validation flag: it is cleared here
                            // and any failed check below fills it.
                            poruka.setText("");

                            try {
                                brblag = Integer.parseInt(w_brblag.getText().trim());
                            } catch (Exception parseEx) {
								// When both fields fail, the statement number check runs later, so
								// its message and focus replace these.
								poruka.setText(Fun.Convert("Unesi {ifru blagajne ili odaberi iz combo box-a"));
                                w_brblag.requestFocus();
                            }

                            try {
                                broizv = Integer.parseInt(w_broizv.getText().trim());
                                // Zero is refused, so a blank-looking value of 0 cannot pass even
                                // though the field starts at 0.
                                if (broizv == 0) {
									poruka.setText(Fun.Convert("Unos broja izvoda je obavezan"));
                                    w_broizv.requestFocus();
                                }
                            } catch (Exception parseEx) {
								poruka.setText(Fun.Convert("Unesi broj izvoda"));
                                w_broizv.requestFocus();
                            }

                            // An empty message means both numbers parsed and the statement number
                            // is non-zero.
                            if (poruka.getText().length() == 0) {
								par[0] = String.valueOf(brblag);
                                // Dates are formatted with the same dateFormat pattern the fields
                                // display, so the job receives strings in that pattern.
                                par[1] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
                                par[2] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
                                par[3] = String.valueOf(broizv);

								progressBar.setValue(0);
                                // The button stays disabled until the job sends "inserted" or
                                // "greska"; the catch below re-enables it if starting throws.
                                wobrada.setEnabled(false);
                                progressBean.start(par);
                            } else {
                                poruka.setForeground(Color.red);
                            }

						} catch (Exception ex) {
                            ex.printStackTrace();
                            Fun.ErrDialog(tf, ex.getMessage());
                            wobrada.setEnabled(true);
                        }

					}

				}
        );


        wcancel.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // While a job runs, exit only cancels it and leaves the window open; a
                        // second press after the job ends closes and disposes the frame.
                        if (working) progressBean.cancel();
						else {
                            setVisible(false);
                            dispose();
                        }
                    }
                }
        );


		/*
		 * action listener for the Help (ActionListener())
		 */
        whelp.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        // Help opens helpDirectory/Sk10p03.pdf; with no helpDirectory option this
                        // becomes N/A/Sk10p03.pdf, and a failing run is only printed.
                        String   ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};

						try {
                            Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
        );
        
        
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        

		// Each entry ties an edge or center of a named component to the form or to another
		// component plus an offset; the names must match the strings passed to add below. The
		// layout fills from the top and bottom: the text area stretches between the statement row
		// and the progress bar, and the process and help buttons sit left and right of the
		// centered exit button.
		String con0[] = {                                                               // vertical               horizontal
			"l_brblag.top=form.top+20",         "l_brblag.left=form.left+20",
			"w_brblag.vcenter=l_brblag.vcenter","w_brblag.left=l_brblag.right+8",
			"Cbrblag.vcenter=l_brblag.vcenter", "Cbrblag.left=w_brblag.right+8",            "Cbrblag.right=form.right-20",

			"l_datumod.top=l_brblag.bottom+12", "l_datumod.left=l_brblag.left",
			"w_datumod.vcenter=l_datumod.vcenter","w_datumod.left=l_datumod.right+8",
			"l_datumdo.vcenter=l_datumod.vcenter","l_datumdo.left=form.hcenter",
			"w_datumdo.vcenter=l_datumdo.vcenter","w_datumdo.left=l_datumdo.right+8",

			"l_broizv.top=l_datumod.bottom+12",  "l_broizv.left=l_brblag.left",
			"w_broizv.vcenter=l_broizv.vcenter","w_broizv.left=w_datumod.left",

			"l_opis.top=l_broizv.bottom+12",     "l_opis.left=l_brblag.left",
			"opis_pane.top=l_opis.bottom+4",    "opis_pane.left=l_opis.left",		    "opis_pane.right=form.right-20",
			"opis_pane.bottom=progressBar.top-6",
			"progressBar.left=l_opis.left",     "progressBar.right=opis_pane.right",	"progressBar.bottom=por.top-10",

			"por.bottom=wcancel.top-4",         "por.hcenter=form.hcenter",
			"wcancel.bottom=form.bottom-8",     "wcancel.hcenter=form.hcenter",
			"wobrada.bottom=wcancel.bottom",    "wobrada.top=wcancel.top",              "wobrada.right=wcancel.left-8",
			"whelp.bottom=wcancel.bottom",      "whelp.top=wcancel.top",        	    "whelp.left=wcancel.right+8",
        };
         
        XmFormLayout mfm = new XmFormLayout(con0);
        textControlsPane.setLayout(mfm);
        

        textControlsPane.setPreferredSize(new Dimension(590, 300));

        textControlsPane.add("l_brblag", l_brblag);
        textControlsPane.add("w_brblag", w_brblag);
        textControlsPane.add("Cbrblag", Cbrblag);
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);
        textControlsPane.add("l_broizv", l_broizv);
        textControlsPane.add("w_broizv", w_broizv);
        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("opis_pane", opis_pane);
        
        textControlsPane.add("progressBar", progressBar);

        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wobrada", wobrada);
        textControlsPane.add("whelp", whelp);

        setContentPane(textControlsPane);

        setSize(640, 450);
        Fun.center(this);

    }


    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // main wraps the bean with Spin.off under ListenerSpinOver, so the job runs off the event
        // thread while its events are expected back on it, which this call checks.
        Assert.isEDT();
        
        String evname = evt.getPropertyName();

        if ("records".equals(evname)) {
            // Event values arrive as Long and are narrowed to int for the progress bar, so counts
            // beyond int range would wrap.
            long rec = (Long) evt.getNewValue();
            progressBar.setMaximum((int) rec);
            working = true;
        }

        if ("value".equals(evname)) {
            long status = (Long) evt.getNewValue();
            progressBar.setValue((int) status);
        }

        // "inserted" marks successful completion: the bar is set to the final count and the green
        // message names the count in the form chosen by Padez.
        if ("inserted".equals(evname)) {
            long ins = (Long) evt.getNewValue();
            progressBar.setValue((int) ins);
            this.poruka.setForeground(Color.green.darker());
			this.poruka.setText(Fun.Convert(Padez((int) ins)));
            working = false;
            wobrada.setEnabled(true);
        }

        if ("list".equals(evname)) {
            // Appended as is, so each line sent by the job must carry its own line break.
            String line = ((String) evt.getNewValue()).toString();
            this.w_opis.append(line);
        }

        // "greska" ends a failed job: its text is shown in red and the button is enabled for
        // another attempt.
        if ("greska".equals(evname)) {
            String opis = ((String) evt.getNewValue()).toString();
            this.poruka.setForeground(Color.red);
            this.poruka.setText(opis);
            working = false;
            wobrada.setEnabled(true);
        }

    }


    // builds the result message with the grammatically correct noun form for the count
    public String Padez(int sta){
		String res = "";
        // The last digit picks the noun form and the last two digits exclude the teens. For 3, mod
        // 3 and mod100 3 take the first branch; 12 gives mod 2 but mod100 12, so it falls to the
        // last branch; 21 gives mod 1 and mod100 21, taking the middle branch; 11, 0 and negative
        // counts also reach the last branch.
        int mod = sta % 10;
        int mod100 = sta % 100;

		if ((mod == 2 || mod == 3 || mod == 4) && (mod100 < 12 || mod100 > 14)) {
			res = "Obra|ene " + sta + " uplate.";
		} else {
            if (mod == 1 && mod100 != 11) 
				res = "Obra|ena " + sta + " uplata.";
			else
				res = "Obra|eno " + sta + " uplata.";
		}

		return res;

	}

    
    public static void main(String[] args) {

        // Must be set before Spin.off is called, so the wrapped bean uses this evaluator for its
        // listener calls.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
         
        Sk10p03 ppf = null;

        try {

            ProgressBean progressBean;

            // Sk10p03_1 receives the same arguments as the window and serves as the background job
            // the window starts and cancels.
            progressBean = new Sk10p03_1(args);

            ppf = new Sk10p03((ProgressBean) Spin.off(progressBean), args);
            ppf.setVisible(true);


        } catch (Exception ex) {
            logger.throwing("Sk10p03", "main", ex);
            ex.printStackTrace();
            // If construction failed, ppf is still null here, so the error dialog opens with no
            // parent frame.
            Fun.ErrDialog(ppf, ex.getMessage());
        }
        
    }

 

}
