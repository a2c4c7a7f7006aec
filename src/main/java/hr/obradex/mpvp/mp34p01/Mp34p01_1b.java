/*
 * Opens a small Swing window that starts a background job through a ProgressBean and follows it
 * with a progress bar and a one-line message. main stores the command-line arguments in static
 * fields and wraps a Mp34p01_2b bean in a Spin proxy. Through that proxy, the bean's work runs off
 * the event thread while its property-change callbacks arrive back on it. Clicking the start
 * button hands the stored values to start. The bean then reports "records", "value", "inserted" or
 * "greska" events, which propertyChange turns into bar and message updates. Once start returns,
 * the process exits ten seconds later, and an eighth argument of AUTOM clicks the button as soon
 * as the window opens.
 */
package hr.obradex.mpvp.mp34p01;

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
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp34p01_1b extends MyJFrame implements PropertyChangeListener
{
    String w_prghelp="Mp34p01_1b";
    String helpDirectory="";
    String databaseDirectory="";
    String sNameOfPdf="";
    String acrobatpath="";
    String pdfDirectory="";
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    String dateFormat="";
    String tprepPath="";
    Connection con;
    Connection dbfcon;
    
    static String p_poduzece     ="0";
    static String p_nivo         ="0";
    static String p_skladiste    ="0";
    static String p_trgovina     ="0";
    static String p_godina       ="0";
    static String p_status       ="0";
    static String p_operater     ="";
    /**
     * When set to "AUTOM" the start button is clicked once the window opens, so the job runs with no
     * user input.
     */
    static String p_autostart    ="";
        
    String infilename            = null;
    JLabel poruka;                 // message to User
    String w_nazpart       = "";
    /**
     * Points at the frame itself so anonymous listeners can pass it as the parent of error
     * dialogs.
     */
    Mp34p01_1b tf;
    
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p01");
    
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    
    /**
     * True between a "records" event and an "inserted" or "greska" event; it decides whether the
     * exit button cancels the job or closes the window.
     */
    boolean working=false;

    public Mp34p01_1b(ProgressBean progress)
    {
        super.setTitle("Prihvat prometa sa kase");
        
        this.tf = this;
        this.progressBean=progress;
        // Registration goes through the Spin proxy handed in by main, so this listener's callbacks
        // are delivered on the event dispatch thread, which propertyChange checks.
        this.progressBean.addPropertyChangeListener(this);
        
        try {
            // A failure to load the settings is only logged and printed; the constructor goes on
            // and reads the options below.
            IniXml.IniXml();
        } catch (Exception ep){logger.throwing("Mp34p01_1b", "IniXml()", ep);ep.printStackTrace();}
        
        // Missing options fall back to defaults: "N/A" for the help folder, null for tprepPath and
        // dd/MM/yyyy for dates.
        helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
        tprepPath=IniXml.opcije.get("tprepPath", null);
        dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent e) 
            {
                // Closing the window asks the bean to cancel whether or not a job is running.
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

        
        JButton wobrada    = new JButton(Fun.Convert("Prihvati"));
        JButton wcancel    = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        
        whelp.setMnemonic('P');
        wcancel.setMnemonic('I');
        wobrada.setMnemonic('O');

        
        wobrada.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) 
            {
                // Nine slots: 0-5 carry the command-line values, 6 a fixed program name, and 7-8
                // stay empty; p_operater is not passed.
                String par[]    = {"","","","","","","","",""};
                
                par[0]=p_poduzece; 
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                
                par[6]="Mp34p01_1";
                
                try{
                    
                    // Disabled before starting so the job cannot be launched twice from this
                    // button.
                    wobrada.setEnabled(false);
                    
                    poruka.setText("");
                    if (poruka.getText().length()==0)
                    {
                        // obrada
                        String opis="Proces u toku, pričekajte malo";
                        poruka.setForeground(Color.red);
                        poruka.setText(opis);
                        
                        // Through the Spin proxy this call runs on another thread while the event
                        // thread keeps dispatching events, so progress events still update the
                        // window, but this handler continues only when start returns.
                        progressBean.start(par);
                        
                        // Reached after start has returned, so the text left by an "inserted" or
                        // "greska" event is kept and the exit notice is appended to it.
                        opis=poruka.getText()+"  Izlazim za 10 sekundi";
                        poruka.setForeground(Color.red);
                        poruka.setText(opis);
                        
                        // A timer waits ten seconds without blocking the event dispatch thread;
                        // System.exit then ends the whole JVM, so nothing after the job survives.
                        Timer exitTimer = new Timer(10000, new ActionListener()
                        {
                            public void actionPerformed(ActionEvent ev)
                            {
                                System.exit(0);
                            }
                        });
                        exitTimer.setRepeats(false);
                        exitTimer.start();
                    }
                    else
                    {
                        poruka.setForeground(Color.red);
                    }

                }catch (Exception ex){ex.printStackTrace();Fun.ErrDialog(tf,ex.getMessage());} 
            } 
        });
        
         wcancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) 
            {
                // While a job is running the button only requests cancellation; otherwise it hides
                // and disposes the frame.
                if (working) progressBean.cancel();
                else
                {
                    setVisible(false);
                    dispose();
                }
            }
         });
         
         whelp.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) 
                {
                    // Example: with helpDirectory "/docs" this opens "/docs/Mp34p01_1b.pdf"
                    // through Fun.run; a missing option gives "N/A/Mp34p01_1b.pdf". Failures are
                    // only printed.
                    String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
                   
                    try 
                    {
                        Fun.run(ppp);
                    } catch (Exception e) { e.printStackTrace();}
                }
             });
         
        JPanel por = new JPanel();  
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // The bar spans the top, 20 px in from each side. The exit button sits centred 8 px above
        // the bottom, with the start and help buttons 8 px to either side at the same height. The
        // message row sits 15 px above the buttons.
        String[] constraints = { "progressBar.left=form.left+20","progressBar.right=form.right-20","progressBar.top=form.top+20",
                "por.bottom=wcancel.top-15",
                "por.hcenter=form.hcenter",
                "wcancel.bottom=form.bottom-8",
                "wcancel.hcenter=form.hcenter",
                "wobrada.bottom=wcancel.bottom",
                "wobrada.top=wcancel.top",
                "wobrada.right=wcancel.left-8",
                "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+8"};  
        
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(590, 300));
        textControlsPane.add("progressBar", progressBar);
        textControlsPane.add("por",por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wobrada", wobrada);
        textControlsPane.add("whelp", whelp);
        
        setContentPane(textControlsPane);
                 
        // The explicit size replaces the pane's preferred 590x300, and the window is then centred.
        this.setSize(640,150);
        Fun.center(this);

        // The click is deferred until the window has been opened.
        if (p_autostart.compareTo("AUTOM")==0)
        {
            addWindowListener(new WindowAdapter()
            {
                public void windowOpened(WindowEvent e)
                {
                    wobrada.doClick();
                }
            });
        }
    } 

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Fails unless the event arrives on the event dispatch thread, which the Spin listener
        // wrapping provides.
        Assert.isEDT();
        
        String evname = evt.getPropertyName();
        if ("records".equals(evname)) 
        {
            // New values are expected as Long; the cast to int truncates counts above
            // Integer.MAX_VALUE.
            long rec = (long)evt.getNewValue();
            progressBar.setMaximum((int)rec);
            working=true;
        }
        if ("value".equals(evname)) 
        {
            long status = (long)evt.getNewValue();
            progressBar.setValue((int)status);
        }
        if ("inserted".equals(evname))
        {
            // The final count both fills the bar and is worded by Padez; for example, 23 becomes
            // "Obra|eno 23 sloga." before Fun.Convert.
            long ins = (long)evt.getNewValue();
            progressBar.setValue((int)ins);
            
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(Padez((int)ins)));
            working=false;
        }
        if ("greska".equals(evname))
        {
            String opis=((String)evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
            poruka.setText(opis);
            working=false;
        }
    }
    
    //Formatira poruku o broju obrađenih slogova s pravilnim padežom (1 slog; 2,3,4 sloga; ostalo slogova)
    public String Padez(int sta)
    {
        // The form is chosen from the last digit and the last two digits. For example, 1 and 21
        // give "slog", 2 and 34 give "sloga", and 0, 11, 12 and 25 give "slogova". Negative counts
        // give a negative remainder and fall to "slogova".
        String res="";
        // last digit
        int mod = sta % 10;

        // 12-14 (also 112-114, ...) take the plural form
        if ((mod==2 || mod==3 || mod==4) && (sta%100<12 || sta%100>14)) 
        {
            res="Obra|eno "+sta+" sloga.";
        }
        else
        {   
            // The check on sta%100 excludes 11 and 111, which end in 1 but fall through to
            // "slogova".
            if (mod==1 && sta%100!=11) res="Obra|en "+sta+" slog.";
            else 
            {
                res="Obra|eno "+sta+" slogova.";
            }
        }
        return res;
    }
    
    public static void main(String[] args) 
    {
        // Arguments 0-6 are required; with fewer than seven, an index-out-of-bounds exception is
        // thrown before the window exists.
        p_poduzece     =args[0];
        p_nivo         =args[1];
        p_skladiste    =args[2];
        p_trgovina     =args[3];
        p_godina       =args[4];
        p_status       =args[5];
        p_operater     =args[6];
        
        
        // The eighth argument is optional; without it, autostart stays empty and the job waits for
        // a click.
        try{p_autostart    =args[7];}catch (final Exception ex) { p_autostart =""; }
              
        // Set before Spin.off so the proxy spins listener callbacks over to the event thread.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());

        Mp34p01_1b ppf=null;
        try
        {
            // The bean receives the whole argument array, including the operator and autostart
            // values.
            ProgressBean progressBean = new Mp34p01_2b(args);
            ppf = new Mp34p01_1b((ProgressBean) Spin.off(progressBean));
            ppf.setVisible(true);
        } 
        catch (Exception ex)
        {
            logger.throwing("Mp34p01_1b", "main", ex);
            // If construction failed, ppf is still null and the error dialog has no parent frame.
            Fun.ErrDialog(ppf,ex.getMessage());
        }
    }
    
}
