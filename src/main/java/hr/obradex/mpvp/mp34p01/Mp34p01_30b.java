/*
 * Opens a Swing window that runs a ProgressBean job on demand and shows its progress in a bar and
 * a message line. main stores the command-line arguments in static fields, wraps a Mp34p01_40b
 * bean in a Spin proxy and shows the frame. The start button hands the stored values to start. The
 * bean's "records", "value", "inserted" and "greska" property events then drive the bar and
 * message through propertyChange. After a run the window stays open and the button can start
 * another job.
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

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp34p01_30b extends MyJFrame implements PropertyChangeListener
{
    String w_prghelp="Mp34p01_30b";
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
        
    String infilename            = null;
    JLabel poruka;                 // message to User
    String w_nazpart       = "";
    /**
     * Self reference, used as the parent frame for error dialogs raised from inner listeners.
     */
    Mp34p01_30b tf;
    
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p01");
    
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    
    /**
     * Set by "records" and cleared by "inserted" or "greska"; the exit button cancels while it is
     * set and closes the window otherwise.
     */
    boolean working=false;

    public Mp34p01_30b(ProgressBean progress)
    {
        super.setTitle("Slanje cijena na kase");
        
        this.tf = this;
        this.progressBean=progress;
        // Because the bean is a Spin proxy, propertyChange is invoked on the event dispatch
        // thread.
        this.progressBean.addPropertyChangeListener(this);
        
        try {
            // Errors while loading settings are logged and printed only; the defaults below still
            // apply when an option is absent.
            IniXml.IniXml();
        } catch (Exception ep){logger.throwing("Mp34p01_30b", "IniXml()", ep);ep.printStackTrace();}
        
        helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
        tprepPath=IniXml.opcije.get("tprepPath", null);
        dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent e) 
            {
                // Closing the window requests cancellation unconditionally.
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

        
        JButton wobrada    = new JButton(Fun.Convert("Šalji"));
        JButton wcancel    = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        
        whelp.setMnemonic('P');
        wcancel.setMnemonic('I');
        wobrada.setMnemonic('O');

        
        wobrada.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) 
            {
                // The source button is kept so it can be re-enabled after the run or when an
                // exception is caught.
                final JButton src = (JButton)e.getSource();
                // Only slots 0-6 are filled, slot 6 with the fixed name "Mp34p01_1"; slots 7-8
                // remain empty strings.
                String par[]    = {"","","","","","","","",""};
                
                par[0]=p_poduzece; 
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                
                par[6]="Mp34p01_1";
                
                try{

                    poruka.setText("");
                    if (poruka.getText().length()==0)
                    {
                        // obrada
                        String opis="Proces u toku, pričekajte malo";
                        poruka.setForeground(Color.red);
                        poruka.setText(opis);
                        
                        // The start button is disabled while the job runs, so a second click cannot
                        // start it again.
                        src.setEnabled(false);
                        // The proxied call runs on a worker thread while events keep being
                        // dispatched, so this handler resumes only after the job has ended.
                        progressBean.start(par);
                        
                        // The text from the job's final event is kept, and the notice is appended
                        // after it.
                        opis=poruka.getText()+"  Izlazim za 10 sekundi";
                        poruka.setForeground(Color.red);
                        poruka.setText(opis);
                        
                        // The start button is enabled again once the job is done; there is no exit
                        // afterwards, so the window stays open.
                        src.setEnabled(true);
                    }
                    else
                    {
                        poruka.setForeground(Color.red);
                    }

                }catch (Exception ex){src.setEnabled(true);ex.printStackTrace();Fun.ErrDialog(tf,ex.getMessage());} 
            } 
        });
        
         wcancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) 
            {
                // Cancels during a run and closes the window otherwise.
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
                    // Builds helpDirectory + "/Mp34p01_30b.pdf"; with the default "N/A" that is
                    // "N/A/Mp34p01_30b.pdf". Errors are only printed.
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

        // The bar runs across the top with 20 px margins, and the exit button sits centred 8 px
        // above the bottom edge. The start and help buttons sit 8 px on either side of it, with
        // the message row 15 px above.
        String[] constraints = { "progressBar.left=form.left+20","progressBar.right=form.right-20","progressBar.top=form.top+20",
                "por.bottom=wcancel.top-15", "por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8","wcancel.hcenter=form.hcenter",
                "wobrada.bottom=wcancel.bottom","wobrada.top=wcancel.top","wobrada.right=wcancel.left-8",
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
                 
        // A fixed 640x150 size is used instead of the pane's preferred size, and the window is
        // then centred.
        this.setSize(640,150);
        Fun.center(this);

    } 

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Checks that the event is delivered on the event dispatch thread.
        Assert.isEDT();
        
        String evname = evt.getPropertyName();
        if ("records".equals(evname)) 
        {
            // Expects Long values; counts past Integer.MAX_VALUE are truncated when cast to int.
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
            long ins = (long)evt.getNewValue();
            // On completion, the bar is set to the inserted count and Padez supplies a green
            // message; for example, 5 gives "Obra|eno 5 slogova." before Fun.Convert.
            progressBar.setValue((int)ins);
            
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(Padez((int)ins)));
            working=false;
        }
        if ("greska".equals(evname))
        {
            // The error text is shown in red, and the run is no longer treated as active.
            String opis=((String)evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
            poruka.setText(opis);
            working=false;
        }
    }
    
    //Formatira poruku o broju obrađenih slogova s pravilnim padežom (1 slog; 2,3,4 sloga; ostalo slogova)
    public String Padez(int sta)
    {
        // Examples: 1, 31 and 101 give "slog"; 3, 42 and 104 give "sloga"; 0, 11, 13, 57 and 112
        // give "slogova".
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
            // Counts that end in 1 but also end in 11, such as 11 and 211, get "slogova".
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
        // At least seven arguments are needed; with fewer, an index-out-of-bounds exception is
        // thrown before any window is built.
        p_poduzece     =args[0];
        p_nivo         =args[1];
        p_skladiste    =args[2];
        p_trgovina     =args[3];
        p_godina       =args[4];
        p_status       =args[5];
        p_operater     =args[6];
                      
        // Set before creating the proxy so that property-change listeners added through it are
        // called on the event thread.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());

        Mp34p01_30b ppf=null;
        try
        {
            // The bean receives the whole argument array.
            ProgressBean progressBean = new Mp34p01_40b(args);
            ppf = new Mp34p01_30b((ProgressBean) Spin.off(progressBean));
            ppf.setVisible(true);
        } 
        catch (Exception ex)
        {
            logger.throwing("Mp34p01_30b", "main", ex);
            // ppf is null if the constructor failed, so the dialog then has no owner.
            Fun.ErrDialog(ppf,ex.getMessage());
        }
    }
    
}
