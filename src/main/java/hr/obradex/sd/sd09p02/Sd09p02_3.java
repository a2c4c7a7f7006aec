/*
 * Builds a Swing window in which the operator enters a symbol, an indicator, a booking date, a
 * number and a description, then passes them with the seven startup arguments to a ProgressBean
 * that runs the batch. The frame listens to the bean's property changes: "records" sets the bar's
 * maximum and disables the start button, "value" moves the bar, "inserted" shows a count message
 * and refreshes the parent Sd09p02, and "greska" shows the text in red. The working flag is set on
 * "records" and cleared on "inserted" or "greska", and it decides whether the exit button cancels
 * the job or closes the window.
 */
package hr.obradex.sd.sd09p02;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tindik_ComboSd;
import hr.obradex.util.Tsimbol_ComboSd;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Acts as the listener of the bean it is given, so progress reaches the widgets only through
 * propertyChange.
 */
public class Sd09p02_3 extends MyJFrame implements PropertyChangeListener {
public String               w_prghelp       = "Sd09p02_3";
    public String               helpDirectory    = "";
    public String               databaseDirectory = "";
    public String               sNameOfPdf      = "";
    public String               acrobatpath     = "";
    public String               pdfDirectory      = "";
    public String               dbDriver          = "";
    public String               dbUrl             = "";
    public String               dbUser            = "";
    public String               dbPassword        = "";
    public String               dateFormat        = "";
    public String naziv_liste = "Automatske_fakture_SD_";
    
    /**
     * Points back to this same window.
     */
    public Sd09p02_3                frame       = null;
    /**
     * Only used to call pomrefresh after a successful run; if it is null, the resulting exception
     * is swallowed there.
     */
    public Sd09p02                  parent      = null;
  

    /**
     * These defaults are always overwritten from args in the constructor and then copied into
     * par[0..6] when a run starts.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

   
    public JLabel                   poruka;
    public Tsimbol_ComboSd          Csimbol;
    public Tindik_ComboSd           Cindik;
    public JFormattedTextField      w_simbol;
    public JFormattedTextField      w_indik;
    private JFormattedTextField      w_datumk;
    private JFormattedTextField     w_temelj;
    public JTextArea                w_opis;
    
    public final JButton wknjizi = new JButton(Fun.Convert("Knji`i"));
    private JProgressBar progressBar;
    
    public ProgressBean progressBean;
    /**
     * True from the "records" event until "inserted" or "greska", and read by the exit button to
     * choose between cancel and close.
     */
    boolean working = false;


    /**
     * args must hold at least seven entries (indexes 0-6) and progress must not be null, since
     * both are used before any check.
     */
    public Sd09p02_3(String[] args, ProgressBean progress, Sd09p02 prnt) {

        super.setTitle(Fun.Convert("Knji`enje automatskih faktura"));

        frame = this;
        parent = prnt;
        
        progressBean = progress;
        // Registered first, so every event the bean fires from now on reaches propertyChange.
        progressBean.addPropertyChangeListener(this);

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        /*
         * Dohvat ini postavki
         */

        try { IniXml.IniXml(); }
        catch (Exception ep) { ep.printStackTrace(); }

        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

        // This pattern formats and parses the date field, so par[9] is passed in this pattern,
        // e.g. "05/03/2024" with the default.
        dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        
        WindowAdapter frameListener = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window cancels the bean whether or not a run is in progress.
                progressBean.cancel();
            }
        };
        addWindowListener(frameListener);

        // Neither pattern has a grouping separator, so 1234 is shown as "1234", not "1,234".
        DecimalFormat simbol = new DecimalFormat("#0");
        DecimalFormat temelj = new DecimalFormat("###0");

       

        w_simbol = new JFormattedTextField(simbol);
        w_indik = new JFormattedTextField(simbol);
       

        w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_temelj = new JFormattedTextField(temelj);
       
        w_opis = new JTextArea(3, 25);
        w_opis.setLineWrap(false);
        w_opis.setText("");
        JScrollPane opis_pane = new JScrollPane(w_opis);

        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        Csimbol = new Tsimbol_ComboSd(w_simbol, 15,
                p_poduzece);
        Cindik = new Tindik_ComboSd(w_indik, 15,
                p_poduzece, p_godina, p_trgovina);
        
        // Starting values are zero for the numeric fields and the current date for the booking
        // date.
        w_simbol.setValue(new Integer(0));
        w_indik.setValue(new Integer(0));
        w_datumk.setValue(new Date());
        w_temelj.setValue(new Integer(0));
        

        JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
        JLabel l_indik = new JLabel(Fun.Convert("Indikator"));
        JLabel l_datumk = new JLabel(Fun.Convert("Datum knj."));
        JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
        JLabel l_opis = new JLabel(Fun.Convert("Opis"));
        
        l_simbol.setLabelFor(w_simbol);
        l_indik.setLabelFor(w_indik);
       
        l_datumk.setLabelFor(w_datumk);
        l_temelj.setLabelFor(w_temelj);
        l_opis.setLabelFor(w_opis);

        w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
        w_indik.setToolTipText(Fun.Convert("Indikator"));
        
        w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
        
        w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
        w_opis.setToolTipText(Fun.Convert("Opis"));

        w_simbol.setColumns(2);
        w_indik.setColumns(2);
        
        w_datumk.setColumns(6);
        
        w_temelj.setColumns(4);

        poruka = new JLabel("");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));
        
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wknjizi.setMnemonic(KeyEvent.VK_K);

        // lokacije ekrana

        // priprema panela 1
        JPanel textControlsPane = new JPanel();
        // Each name on the left must match a key passed to textControlsPane.add below. The bottom
        // rows form a chain: the description pane ends 6 px above the bar, the bar ends 10 px
        // above the message panel, and the message panel ends 4 px above the exit button, which is
        // pinned 8 px from the form bottom. As a result, only the description area grows when the
        // window is resized. The input fields all line up with w_temelj.left, which in turn is
        // placed 8 px right of the l_temelj label.
        String[] constraints = new String[] {
                "l_simbol.top=form.top+20",
                "l_simbol.left=form.left+20",
                "w_simbol.vcenter=l_simbol.vcenter",
                "w_simbol.left=w_temelj.left",
                "Csimbol.vcenter=l_simbol.vcenter",
                "Csimbol.left=w_simbol.right+8",
                "Csimbol.right=form.right-20",
                "l_indik.top=l_simbol.bottom+12",
                "l_indik.left=l_simbol.left",
                "w_indik.vcenter=l_indik.vcenter",
                "w_indik.left=w_simbol.left",
                "Cindik.vcenter=l_indik.vcenter",
                "Cindik.left=w_indik.right+8",
                "Cindik.right=Csimbol.right",
                "l_datumk.top=l_indik.bottom+12",
                "l_datumk.left=l_simbol.left",
                "w_datumk.vcenter=l_datumk.vcenter",
                "w_datumk.left=w_simbol.left",
                "l_temelj.top=l_datumk.bottom+12",
                "l_temelj.left=l_simbol.left",
                "w_temelj.vcenter=l_temelj.vcenter",
                "w_temelj.left=l_temelj.right+8",
                "l_opis.top=l_temelj.bottom+12",
                "l_opis.left=l_simbol.left",
              
                "opis_pane.top=l_opis.top",
                "opis_pane.left=w_simbol.left",
                "opis_pane.right=Csimbol.right",
                "opis_pane.bottom=progressBar.top-6",
                
                "progressBar.left=l_opis.left",
                "progressBar.right=opis_pane.right",
                "progressBar.bottom=por.top-10",
                
                "por.bottom=wizlaz.top-4",
                "por.hcenter=form.hcenter",
                
                "wizlaz.bottom=form.bottom-8",
                "wizlaz.hcenter=form.hcenter",
                "wknjizi.bottom=wizlaz.bottom",
                "wknjizi.top=wizlaz.top",
                "wknjizi.right=wizlaz.left-4",
                "whelp.bottom=wizlaz.bottom",
                "whelp.top=wizlaz.top",
                "whelp.left=wizlaz.right+4" };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_simbol", l_simbol);
        textControlsPane.add("w_simbol", w_simbol);
        textControlsPane.add("Csimbol", Csimbol);
        textControlsPane.add("l_indik", l_indik);
        textControlsPane.add("w_indik", w_indik);
        textControlsPane.add("Cindik", Cindik);
        textControlsPane.add("l_datumk", l_datumk);
        textControlsPane.add("w_datumk", w_datumk);
        textControlsPane.add("l_temelj", l_temelj);
        textControlsPane.add("w_temelj", w_temelj);
        textControlsPane.add("l_opis", l_opis);
        
        textControlsPane.add("opis_pane", opis_pane);
        textControlsPane.add("progressBar", progressBar);
        textControlsPane.add("por", por);
        textControlsPane.add("wknjizi", wknjizi);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);

        wknjizi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
                // Thirteen slots: 0-6 repeat the startup arguments and 7-12 carry the form values,
                // with slot 12 always empty.
                String [] par = new String[]{"0","0","0","0","0","0","0","","","","","","",};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;

                
                try
                {
                	
                    par[6] = p_operater;	
                    par[7] = w_simbol.getText().trim();
                    par[8] = w_indik.getText().trim();
                    // getText returns the text as typed rather than the parsed Date, and it is not
                    // trimmed like the other fields.
                    par[9] = w_datumk.getText();          
                    par[10] = w_temelj.getText().trim();
                    par[11] = w_opis.getText().trim();
                    par[12] = "";
                	
	            	// The message and the bar are cleared before start, so any leftover text from
	            	// an earlier run disappears when a new run begins.
	            	poruka.setText(Fun.Convert(" "));
	            	progressBar.setValue(0);
	                // An exception thrown by start is only printed; the button stays enabled
	                // because only a "records" event disables it.
	                progressBean.start(par);
                }
                catch (Exception ex)
                {
                	ex.printStackTrace();
                }
            }
        });

        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // During a run the first click only cancels; the window closes on a later click,
                // once "inserted" or "greska" has cleared working.
                if (working) {
                	progressBean.cancel();
                } else {
                    setVisible(false);
                    Sd09p02_3.this.dispose();
                }
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Builds the path from the ini value, e.g. "N/A/Sd09p02_3.pdf" when helpDirectory
                // was not found.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setContentPane(textControlsPane);
        setSize(500, 350);
        Fun.center(this);
        // The constructor shows the window itself only when the trimmed status argument is not
        // exactly "AUTOM".
        if ((args[5].trim().compareTo("AUTOM")) != 0) setVisible(true);

    }

    /**
     * propertyChange
     * 
     * @param evt
     *            PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent evt) {
    	// The branches below change Swing components, so they must run on the event dispatch
    	// thread; the ListenerSpinOver evaluator set in main delivers the bean's events there.
    	Assert.isEDT();

        String evname = evt.getPropertyName();
        
        if ("records".equals(evname))
        {
            // Each payload is cast to Long, so a value of another type throws ClassCastException;
            // casting to int keeps only the low 32 bits for counts above Integer.MAX_VALUE.
            long rec = ((Long) evt.getNewValue()).longValue();
            progressBar.setMaximum((int) rec);
            // Disabling here, rather than on click, ties the lock to the bean actually reporting a
            // record count.
            wknjizi.setEnabled(false);
            working = true;
        }

        if ("value".equals(evname))
        {
            long status = ((Long) evt.getNewValue()).longValue();
            progressBar.setValue((int) status);
        }
        
        // The final count both fills the bar and feeds Padez, and clearing working lets the exit
        // button close the window again.
        if ("inserted".equals(evname)) {
            long ins = ((Long) evt.getNewValue()).longValue();
            progressBar.setValue((int) ins);
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(Padez((int) ins)));
            working = false;
            try {
				// Any exception from the parent refresh, including a null parent, is ignored so
				// that the success message stays shown.
				parent.pomrefresh();
			} catch (Exception e) {}
        }
        
        // The bar is left where the last "value" event put it; only the message changes, turning
        // red.
        if ("greska".equals(evname)) {
        	String opis = ((String) evt.getNewValue()).toString();
            poruka.setForeground(Color.red);  
            poruka.setText(opis);
            working = false;
        }
    }

    /**
     * Chooses the wording from the last digit and the last two digits. For example, 22 gives mod 2
     * and mod100 22, so the first branch applies; 12 gives mod 2 but mod100 12, so it falls to the
     * last branch. 21 takes the middle branch, while 11 and 0 take the last one. A negative count
     * gives a negative remainder and always takes the last branch.
     */
    public String Padez(int sta) {
        String res = "";
        int mod = sta % 10;
        // the teens (11-14) take the plural form regardless of the last digit
        int mod100 = sta % 100;
        if ((mod == 2 || mod == 3 || mod == 4) && (mod100 < 12 || mod100 > 14))
            res = "Obra|ene "+sta+" fakture.";
        else
            if (mod == 1 && mod100 != 11)
                res = "Obra|ena "+sta+" faktura.";
            else
                res = "Obra|eno "+sta+" faktura.";
        return res;
    }
    

    /**
     * Takes a second parameter, so this is not the JVM entry point and has to be called by other
     * code with a parent frame.
     */
    public static void main(String[] args, Sd09p02 prnt) {
        Sd09p02_3 m = null;
        try {
			// Sets the global default, so this and every later Spin.off proxy delivers listener
			// callbacks through ListenerSpinOver.
			Spin.setDefaultOffEvaluator(new ListenerSpinOver());
           ProgressBean progressBean = new Sd09p02_4(args);
           // The frame receives the Spin proxy, not the bean itself, so start and cancel go
           // through Spin's off-thread evaluator.
           m = new Sd09p02_3(args, (ProgressBean)Spin.off(progressBean), prnt);
            m.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
            // If the constructor threw, m is still null and the dialog is opened without an owner.
            Fun.ErrDialog(m, e.getMessage());
        }
    }
}
