/*
 * Modal Swing dialog that collects the parameters for posting a new journal entry together with a
 * reversing ("storno") entry, passes them to a background ProgressBean and shows its progress.
 * main wraps an Sd06p18_2 in a Spin off-proxy and hands it to the constructor. The constructor
 * registers the dialog as a property listener, reads paths from IniXml, builds two titled panels
 * laid out by XmFormLayout constraint strings, wires the buttons and shows the dialog. The post
 * button packs a 15-element parameter array into progressBean.start. propertyChange then reacts to
 * the "records", "value", "inserted" and "greska" events, updating the bar, the message label and
 * the working flag that decides whether Exit cancels or closes.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tindik_ComboSd;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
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
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Dijaloški okvir za unos parametara generiranja novih temeljnica (stornirane temeljnice)<p>
 * Naslov: Preknjiženje stavaka
 */

public class Sd06p18_1 extends JDialog implements PropertyChangeListener{
    
    /**
     * Base name of the help PDF; the help button resolves it as helpDirectory + "/" + this +
     * ".pdf".
     */
    public String w_prghelp = "Sd06p18_1";         // Za pomoc:
      
    /**
     * These path and connection settings are filled from IniXml.opcije in the constructor, with
     * "N/A" wherever a key is absent.
     */
    public String helpDirectory     = "";
    public String databaseDirectory = "";
    public String sNameOfPdf        = "";          // Ime help-a
    public String acrobatpath       = "";
    public String pdfDirectory      = "";
    public String dbDriver          = "";
    public String dbUrl             = "";
    public String dbUser            = "";
    public String dbPassword        = "";
    /**
     * Pattern for the posting-date field; it defaults to "dd/MM/yyyy" when the key is absent.
     */
    public String dateFormat        = ""; 
    
    /**
     * Owner window; it supplies the fixed account for the reversing entry and is refreshed after a
     * successful posting.
     */
    public Sd06p18 parent;
    
    /**
     * Session context; the defaults are always overwritten from args[0..6] in the constructor and
     * passed unchanged as par[0..6].
     */
    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater = ""; 
    
    /**
     * Status line below the progress bar: green for a success count, red for an error text from
     * the worker.
     */
    protected JLabel    poruka;
    
    public Tsimbol_ComboSd Csimbol;
    public Tindik_ComboSd Cindik; 
    
    // Komponente ekrana
    private JFormattedTextField w_simbol;       // Simbol
    private JFormattedTextField w_indik;        // Indikator
    private JFormattedTextField w_datumk;       // Datum knjizenja
    private JFormattedTextField w_temelj;       // Broj temeljnice
    public  JTextArea       w_opis;     // Opis
    
    private JFormattedTextField ws_konto;              // Konto Storno temeljnice
    private Tkonto_ComboSd      Cskonto;               // Combo sifrarnika konta
    private JFormattedTextField ws_simbol;             // Simbol Storno temeljnice
    public  Tsimbol_ComboSd     Cssimbol;              // Combo sifrarnika simbola

    private JFormattedTextField ws_temelj;             // Broj Storno temeljnice
    
    // Menu gumbi    
    final JButton wknjizi   = new JButton(Fun.Convert("Knji`i"));        // Knjiženje temeljnica
    
    private JProgressBar progressBar;
    /**
     * Proxy created in main; the dialog listens to it for progress events and calls start or
     * cancel on it.
     */
    private ProgressBean progressBean;
    
    /**
     * True from the "records" event until "inserted" or "greska" arrives; while true, Exit cancels
     * the job instead of closing.
     */
    boolean working = false;
          
    /**
     * args must hold at least 7 entries, or indexing fails and the exception reaches main's catch.
     * Because the dialog is modal and setVisible(true) is called at the end, this constructor
     * returns only after the dialog is hidden.
     */
    public Sd06p18_1(String[] args,ProgressBean progress,Sd06p18 prnt) {
        super(prnt,"Preknji\u017eenje stavaka",true);
        parent = prnt;
        progressBean = progress;
        progressBean.addPropertyChangeListener(this);
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];

        // Uzmem potrebne putanje
        try {
            // A failed config load is only printed; construction continues and reads whatever
            // IniXml.opcije then holds.
            IniXml.IniXml();
        } catch (Exception ep) {
               ep.printStackTrace();
        }

        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        // Closing through the window frame always asks the bean to cancel, whether or not a job is
        // running, and then disposes.
        addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
              progressBean.cancel();
              Sd06p18_1.this.dispose();
          }
        });

        // Integer-only display patterns without grouping; for example 12345 in the "#####0" field
        // is shown as "12345", and 0 as "0".
        DecimalFormat simbol    = new DecimalFormat("#0");
        DecimalFormat temelj    = new DecimalFormat("###0");
        DecimalFormat konto     = new DecimalFormat("#####0");         
        
        ws_konto  = new JFormattedTextField (konto);
        // The combo is bound to its text field, so choosing an entry in it sets the account number
        // shown beside it.
        Cskonto   = new Tkonto_ComboSd (ws_konto, 15, p_poduzece);
        
        ws_simbol = new JFormattedTextField (simbol);
        Cssimbol  = new Tsimbol_ComboSd (ws_simbol, 15, p_poduzece);
        
        ws_temelj = new JFormattedTextField (temelj); 
        
        w_simbol  = new JFormattedTextField (simbol);        // Simbol
        w_indik   = new JFormattedTextField (simbol);        // Indikator
        // Uses the configured pattern; its text is sent to the worker as is (par[9]), so the
        // worker must parse the same format.
        w_datumk  = new JFormattedTextField (new SimpleDateFormat(dateFormat));       // Datum knjizenja
        w_temelj  = new JFormattedTextField (temelj);        // Broj temeljnice
        
        w_opis     = new JTextArea(3,25);    // Opis
        w_opis.setLineWrap(false);
        w_opis.setText("");
        JScrollPane opis_pane = new JScrollPane(w_opis);
        
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        Csimbol = new Tsimbol_ComboSd (w_simbol, 15, p_poduzece);
        Cindik  = new Tindik_ComboSd (w_indik, 15, p_poduzece, p_godina, p_trgovina);      

        // Set text in date and number fields
        w_simbol.setValue(new Integer(0));    // Simbol
        w_indik.setValue(new Integer(0));     // Indikator
        // The posting date defaults to the moment the dialog opens.
        w_datumk.setValue(new Date());        // Datum knjizenja
        w_temelj.setValue(new Integer(0));    // Broj temeljnice
        
        // The reversing entry's account is copied from the parent's account field; text that is
        // not a plain integer (such as an empty field) throws NumberFormatException, so the dialog
        // is never shown and main reports the error.
        ws_konto.setValue(new Integer(parent.w_konto.getText()));   // ugraden konto iz prve temeljnice
        ws_simbol.setValue(new Integer(0));    // Simbol Storno temeljnice
        ws_temelj.setValue(new Integer(0));    // Broj Storno temeljnice

        // Labels to identify the input and output fields
        JLabel ls_konto       = new JLabel(Fun.Convert("Konto"));
        JLabel ls_simbol      = new JLabel(Fun.Convert("Simbol"));
        JLabel ls_temelj      = new JLabel(Fun.Convert("Temeljnica"));

        // Labels to identify the input and output fields
        JLabel l_simbol  = new JLabel(Fun.Convert("Simbol"));   // Simbol (iz temeljnice)
        JLabel l_indik   = new JLabel(Fun.Convert("Indikator"));// Indikator (iz temeljnice)
        JLabel l_datumk  = new JLabel(Fun.Convert("Datum knj."));// Datum knjizenja (iz temeljnice)
        JLabel l_temelj  = new JLabel(Fun.Convert("Temeljnica"));   // Broj temeljnice (iz temeljnice)
        JLabel l_opis    = new JLabel(Fun.Convert("Opis"));   // Opis       

        ls_konto.setLabelFor(ws_konto);            //konto
        ls_simbol.setLabelFor(ws_simbol);          //simbol
        ls_temelj.setLabelFor(ws_temelj);          //broj temeljnice
        
        l_simbol.setLabelFor(w_simbol);            //- Simbol
        l_indik.setLabelFor(w_indik);              //- Indikator
        l_datumk.setLabelFor(w_datumk);            //- Datum knjizenja
        l_temelj.setLabelFor(w_temelj);            //- Broj temeljnice
        l_opis.setLabelFor(w_opis);                //- Opis        

        ws_konto.setToolTipText(Fun.Convert("[ifra konta storno temeljnice"));            
        ws_simbol.setToolTipText(Fun.Convert("[ifra simbola storno temeljnice"));            
        ws_temelj .setToolTipText(Fun.Convert("Broj storno temeljnice"));
        
        w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));         // Simbol
        w_indik.setToolTipText(Fun.Convert("Indikator"));              // Indikator
        w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));       // Datum knjizenja
        w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));       // Broj temeljnice
        w_opis.setToolTipText(Fun.Convert("Opis"));                    // Opis        

        // Ne dopustam promjenu konto iz prve temeljnice u stornu temeljnicu
        ws_konto.setEnabled(false);
        Cskonto.getComponent(0).setEnabled(false);

        ws_konto.setColumns(6);
        ws_simbol.setColumns(2);
        ws_temelj.setColumns(4);

        w_simbol.setColumns(2);     
        w_indik.setColumns(2);  
        w_datumk.setColumns(6);  
        w_temelj.setColumns(4);  

        poruka = new JLabel(""); 
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());

        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490,20));
                
        JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
        JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));

        whelp.setMnemonic(KeyEvent.VK_P); 
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wknjizi.setMnemonic(KeyEvent.VK_K);

        JPanel pstor = new JPanel();
        JPanel pnova = new JPanel();

        pstor.setBorder(new TitledBorder(null,"Storno temeljnica",TitledBorder.LEFT,TitledBorder.TOP));
        pnova.setBorder(new TitledBorder(null,"Nova temeljnica",TitledBorder.LEFT,TitledBorder.TOP));
        
        JPanel textControlsPane = new JPanel();  
        
        // Each entry attaches one edge or centre of a named component to an edge of another named
        // component or of "form", plus or minus an offset. The names must match those passed to
        // add(name, component) below. Here the two panels stack from the top, and the progress
        // bar, message line and button row stack from the bottom, with the Exit button centred.
        String constraints[] = {"pstor.top=form.top+15",
                                "pstor.left=form.left+15",
                                "pstor.right=form.right-15",
                                "pstor.bottom=progressBar.top-form.top/3",
                                "pnova.top=pstor.bottom+10",
                                "pnova.left=form.left+15",
                                "pnova.right=form.right-15",
                                "pnova.bottom=progressBar.top-6",
                                "progressBar.left=pnova.left",
                                "progressBar.right=pnova.right",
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
                                "whelp.left=wizlaz.right+4"
        };                                

        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        // The preferred size matches the setSize(800, 600) call made before centring.
        textControlsPane.setPreferredSize(new Dimension(800, 600));

        // The reversing-entry panel: each row aligns its label on the left and its field on the
        // left edge of ws_temelj, with the combo filling the space to the panel's right edge.
        String constor[] = {"ls_konto.top=form.top+10",
                            "ls_konto.left=form.left+10",
                            "ws_konto.vcenter=ls_konto.vcenter",
                            "ws_konto.left=ws_temelj.left",
                            "Cskonto.vcenter=ls_konto.vcenter",
                            "Cskonto.left=ws_konto.right+8",
                            "Cskonto.right=form.right-10",

                            "ls_simbol.top=ls_konto.bottom+12",
                            "ls_simbol.left=ls_konto.left",
                            "ws_simbol.vcenter=ls_simbol.vcenter",
                            "ws_simbol.left=ws_temelj.left",
                            "Cssimbol.vcenter=ls_simbol.vcenter",
                            "Cssimbol.left=Cskonto.left",
                            "Cssimbol.right=Cskonto.right",

                            "ls_temelj.top=ls_simbol.bottom+12",
                            "ls_temelj.left=ls_simbol.left",
                            "ws_temelj.vcenter=ls_temelj.vcenter",
                            "ws_temelj.left=ls_temelj.right+8"
        };                                            

        XmFormLayout mfstor = new XmFormLayout(constor);
        mfstor.setDebug(false);
        pstor.setLayout(mfstor);

        // The new-entry panel uses the same row scheme; the description area fills from its label
        // down to the panel bottom, so it grows with the dialog.
        String connova[] = {"l_simbol.top=form.top+10",
                            "l_simbol.left=form.left+10",
                            "w_simbol.vcenter=l_simbol.vcenter",
                            "w_simbol.left=w_temelj.left",
                            "Csimbol.vcenter=l_simbol.vcenter",
                            "Csimbol.left=w_simbol.right+8",
                            "Csimbol.right=form.right-10",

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
                            "opis_pane.bottom=form.bottom-10",
        };
        
        XmFormLayout mfnova = new XmFormLayout(connova);
        mfnova.setDebug(false);
        pnova.setLayout(mfnova);

        textControlsPane.add("pstor",pstor);
        textControlsPane.add("pnova",pnova);
        
        textControlsPane.add("progressBar",progressBar);
        textControlsPane.add("por",por);

        textControlsPane.add("wknjizi",wknjizi);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);                       

        // Storno temeljnica
        pstor.add("ls_konto",ls_konto);
        pstor.add("ws_konto",ws_konto);
        pstor.add("Cskonto",Cskonto);

        pstor.add("ls_simbol",ls_simbol);
        pstor.add("ws_simbol",ws_simbol);
        pstor.add("Cssimbol",Cssimbol);
        
        pstor.add("ls_temelj",ls_temelj);
        pstor.add("ws_temelj",ws_temelj);

        // Nova temeljnica
        pnova.add("l_simbol",l_simbol);
        pnova.add("w_simbol",w_simbol);
        pnova.add("Csimbol",Csimbol);
        
        pnova.add("l_indik",l_indik);
        pnova.add("w_indik",w_indik);
        pnova.add("Cindik",Cindik);
        
        pnova.add("l_datumk",l_datumk);
        pnova.add("w_datumk",w_datumk);
        
        pnova.add("l_temelj",l_temelj);
        pnova.add("w_temelj",w_temelj);

        pnova.add("l_opis",l_opis);
        pnova.add("opis_pane",opis_pane);

        //---------------------------------------- Listeneri ----------------------------------------
        
        // Knjizenje 
        wknjizi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The index layout is the contract with the worker's start method: 0–6 hold the
                // session context, 7–11 the new entry (symbol, indicator, date, number,
                // description) and 12–14 the reversing entry (account, symbol, number). Numeric
                // fields are trimmed of padding; the date text is not.
                String [] par = new String [] {"0","0","0","0","0","0","0","","","","","","","",""};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                
                try {
                    par[6]=p_operater;
                    par[7]=w_simbol.getText().trim(); 
                    par[8]=w_indik.getText().trim(); 
                    par[9]=w_datumk.getText(); 
                    par[10]=w_temelj.getText().trim(); 
                    par[11]=w_opis.getText().trim();
                    par[12]=ws_konto.getText().trim(); 
                    par[13]=ws_simbol.getText().trim(); 
                    par[14]=ws_temelj.getText().trim();
                                       
                    // Disabled before starting so a second click cannot start a second job. It is
                    // re-enabled here only if start throws, or later on a "greska" event; after
                    // "inserted" it stays disabled.
                    wknjizi.setEnabled(false);
                    poruka.setText(Fun.Convert(" "));
                    progressBar.setValue(0);
                    // progressBean is the Spin proxy, so the work is evaluated off the event
                    // thread while Swing events, including Exit and progress updates, keep being
                    // dispatched.
                    progressBean.start(par);
                }catch (Exception ex){
                        ex.printStackTrace();
                        wknjizi.setEnabled(true);
                }    
            }
          });  

        // izlaz -> zatvaranje prozora ili prekid dretve working ima boolean value i true/false
        wizlaz.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                      // While a job runs, Exit only requests cancellation; the dialog stays open
                      // until the worker reports back and Exit is pressed again.
                      if (working) {
                          progressBean.cancel();
                      } else {
                          // Hiding and disposing are deferred until the current action event has
                          // finished dispatching.
                          SwingUtilities.invokeLater(new Runnable() {
                              public void run() {
                              Sd06p18_1.this.setVisible(false);
                              Sd06p18_1.this.dispose();
                              }
                          });  
                      }
                  } 
              });   
        // Help        
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               // With no helpDirectory configured this resolves to "N/A/Sd06p18_1.pdf"; any
               // failure launching the viewer is only printed.
               String [] helpArgs = new String [] {helpDirectory+"/"+w_prghelp+".pdf"};
               try {
                    Fun.run(helpArgs);
               }catch(Exception e){e.printStackTrace();} 
            }  
        }); 

        setContentPane(textControlsPane);

        // The size must be set before center, which reads it. Because the dialog is modal,
        // setVisible blocks until the dialog is hidden.
        setSize(800, 600);
        center(this);
        setVisible(true); 
    }
    
    // Center window inside of the screen.
    public void center(JDialog frame){
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

        Point center = ge.getCenterPoint();
        Rectangle bounds = ge.getMaximumWindowBounds();

        int w = Math.min(frame.getWidth(), bounds.width);
        int h = Math.min(frame.getHeight(), bounds.height);
        int x = center.x - w / 2;
        int y = center.y - h / 2;

        frame.setBounds(x, y, w, h);
        frame.validate();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
       Assert.isEDT();
       String evname = evt.getPropertyName();
       // "records" carries the total row count. It becomes the bar maximum and marks the job as
       // running.
       if ("records".equals(evname)) {
           long rec=(long)evt.getNewValue();
           progressBar.setMaximum((int)rec);
           wknjizi.setEnabled(false);
           working = true;
       }
       if ("value".equals(evname)) {
           long status=(long)evt.getNewValue();
           progressBar.setValue((int)status);
       }      
       // "inserted" ends a successful run: the bar is set to the final count, the grammatical
       // message is shown in green, and the parent's refresh is queued to run after this event.
       if ("inserted".equals(evname)) {
           long ins=(long)evt.getNewValue();
           progressBar.setValue((int)ins);
           poruka.setForeground(Color.green.darker()); 
           poruka.setText(Fun.Convert(Padez((int)ins)));
           working = false;
           SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                      parent.pomrefresh();
                  }
           });             
       }
       // "greska" carries an error text. It is shown in red and the post button is re-enabled so
       // the user can correct the input and retry.
       if ("greska".equals(evname)) { 
           String opis = ((String)evt.getNewValue()).toString();
           poruka.setForeground(Color.red); 
           poruka.setText(opis);
           wknjizi.setEnabled(true);
           working = false;
       }
    }    

    // Funkcija za pravilno gramatici}ko streeriranje teksta koji se odnosi na variable int ...
    public String Padez(int sta){
        String res ="";
        int mod = sta%10;
        
        if ((mod==2 || mod==3 || mod==4) && (sta<12 || sta>14) ){
            res = "Obra|ene "+sta+" stavke.";
        }  else if (mod==1 && sta!=11){
            res = "Obra|ena "+sta+" stavka.";
        } else {
            res = "Obra|eno "+sta+" stavaka.";
        }
        return res;
    }   
    
    /**
     * Called by other code rather than serving as the JVM entry point, since it takes the owner as
     * a second parameter. It builds the worker, wraps it and opens the dialog.
     */
    public static void main(String args[],Sd06p18 prnt) {
       Sd06p18_1 dialog = null;
       
       try {
            // The default evaluator is set before Spin.off creates the proxy, so listener
            // callbacks from the worker are delivered back on the event thread, as propertyChange
            // asserts.
            Spin.setDefaultOffEvaluator(new ListenerSpinOver());
            ProgressBean progressBean = new Sd06p18_2(args,prnt);
            dialog = new Sd06p18_1(args,(ProgressBean) Spin.off(progressBean),prnt);
            // Since the constructor has already shown the modal dialog and returned only after it
            // was closed, a disposed dialog is not displayable and is not shown a second time.
            if (dialog.isDisplayable()) {
                dialog.setVisible(true);
            }
       }catch (Exception e){
            e.printStackTrace();
            System.out.println("Error in main");
            Fun.ErrDialog(null, e.getMessage());
        }
    }
    
}
