/*
 * Runs a price recalculation over one chosen warehouse, optionally reprinting issue notes, and
 * reports its progress. The work itself lives in a ProgressBean, built in main as Ma02p03_1 and
 * wrapped with Spin.off. This frame only collects the warehouse code and the reprint flag, calls
 * start or cancel on the bean, and reacts to its property-change events. "records" sets the
 * progress maximum and marks a run as working, "value" moves the bar and "list" appends to the
 * log. "inserted" shows the final counts and "greska" shows an error; both clear working. That
 * flag decides whether wcancel cancels the run or closes the window.
 */
package hr.obradex.ma.ma02p03;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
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
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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
 * Listens to its own ProgressBean, so every bean event is handled by propertyChange below.
 */
public class Ma02p03 extends MyJFrame implements PropertyChangeListener  {
  // HELP-------------------------------------------------------------
  String w_prghelp = "Ma02p03";
  String helpDirectory = "";
  String databaseDirectory = "";
  // PDF--------------------------------------------------------------
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  //------------------------------------------
  String dbDriver = "";
  String dbUrl    = "";
  String dbUser   = "";
  String dbPassword = "";
  String dateFormat = "";

  Connection con;
  Connection dbfcon;
  
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0"; 
  String p_operater = "";
  JLabel      poruka;
  String w_nazpart = "";
  /**
   * Self reference used as the parent of error dialogs from inside listeners.
   */
  Ma02p03 tf;

  static final Logger logger =
	Logger.getLogger("hr.obradex.ma.ma02p03");    
  
  
  JFormattedTextField w_sifskla;
  JCheckBox b_stamp;
  JTextArea w_opis;
  M_Tskladis_Combo Csifskla;
  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * True from the "records" event until "inserted" or "greska" arrives.
   */
  boolean working = false;
  /**
   * A final field so both the button listener and propertyChange can disable and re-enable it.
   */
  final JButton wobrada = new JButton("Obradi");

  // ------------------------------------------------------------------------------
  public Ma02p03( ProgressBean progress, String[] args) {
    super.setTitle("Rekalkulacija cijena");
    
    tf = this;
    progressBean = progress;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2]; 
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5]; 
    p_operater = args[6]; 
    // Every event the bean fires from now on reaches propertyChange.
    progressBean.addPropertyChangeListener(this);
    //----------------IniXml ----------------------------------------------
    try {   IniXml.IniXml();
        }
    catch (Exception ep) { logger.throwing("Ma02p03", "IniXml()", ep); ep.printStackTrace(); } ;
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    dateFormat    = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
     // Closing the window only cancels the bean; this listener does not dispose the frame itself.
     addWindowListener( new WindowAdapter() 
     {
	   public void windowClosing(WindowEvent e) {
        progressBean.cancel(); 
        }
      });
      
    // Pattern ###0 has no grouping, so a code such as 1234 is shown and parsed without a thousands
    // separator.
    DecimalFormat f_4 = new DecimalFormat("###0");
    w_sifskla = new JFormattedTextField(f_4);
    b_stamp = new JCheckBox();
    Csifskla = new M_Tskladis_Combo(w_sifskla,15,p_poduzece);
    // new Integer throws NumberFormatException if p_skladiste is not an integer string.
    w_sifskla.setValue(new Integer(p_skladiste));
    b_stamp.setSelected(false);
    
    JLabel l_sifskla = new JLabel("Skladi\u0160te");
    JLabel l_stamp = new JLabel("\u0160tampati izdatnice ?");
    JLabel l_opis = new JLabel("Opis:");
    l_sifskla.setLabelFor(w_sifskla);
    l_stamp.setLabelFor(b_stamp);
    l_opis.setLabelFor(w_opis);
    w_sifskla.setToolTipText("\u0160ifra skladi\u0161ta");
    b_stamp.setToolTipText("Dali da se ponovno \u0161tampaju izdatnice\n kod kojih je promijenjena cijena?");
    w_sifskla.setColumns(4);
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment( SwingConstants.CENTER );
    poruka.setForeground(Color.green.darker());
    JPanel textControlsPane = new JPanel();
    
    // Read-only log filled line by line from "list" events.
    w_opis = new JTextArea(6,50);
    w_opis.setLineWrap(true);//line wrapping
    w_opis.setEditable(false);  
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 12));
    w_opis.setText("");
    JScrollPane opis_pane = new JScrollPane(w_opis);
    
    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);
    
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);
      
  wobrada.addActionListener(new ActionListener() 
  {  public  void actionPerformed( ActionEvent e)  
    {  
         // par[0] is the warehouse code as typed and par[1] is the reprint flag as "1" or "0".
         String[] par = {"",""};
        
        try {
            par[0] = w_sifskla.getText().trim();
            par[1] = b_stamp.isSelected() ? "1" : "0";
            progressBar.setValue(0);
            // Disabled before start so a second click cannot launch a second run. It is re-enabled
            // when start throws or a "greska" event arrives.
            wobrada.setEnabled(false);
            // Called through the Spin proxy, so the bean's work runs off the event thread while
            // the window keeps repainting.
            progressBean.start(par);
        } //try
      catch (Exception ex)
      { ex.printStackTrace();
        Fun.ErrDialog( tf,ex.getMessage());
        wobrada.setEnabled( true);
      }
    }});   //actionPerformed( ActionEvent e)
    wcancel.addActionListener(new ActionListener() 
    { public void actionPerformed( ActionEvent e) 
      { if ( working){
            progressBean.cancel(); }
        else
        { setVisible(false);
          dispose(); 
        }
      }
    });   //actionPerformed( ActionEvent e)
      // HELP -------------------------------------------------------------------
    whelp.addActionListener(new ActionListener() 
    { public void actionPerformed( ActionEvent evt) {
        String[] ppp = new String[1];
        ppp[0] = helpDirectory + "/" + w_prghelp +  ".pdf";
        try{ Fun.run(ppp); }
        catch (Exception e)
        { e.printStackTrace();  } 
      }
    });
      // END HELP ---------------------------------------------------------------
    JPanel por = new JPanel();
    por.setLayout( new GridLayout() );
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
    // Stacks the warehouse row, the reprint row, the log pane and the progress bar from the top.
    // Message strip por sits above the buttons, with wcancel centred, wobrada to its left and
    // whelp to its right.
    String[] constraints = {"l_sifskla.top=form.top+20","l_sifskla.left=form.left+20",
                            "w_sifskla.vcenter=l_sifskla.vcenter",
                            "w_sifskla.left=l_sifskla.right+8",
                            "Csifskla.vcenter=l_sifskla.vcenter",
                            "Csifskla.left=w_sifskla.right+8",
                            "Csifskla.right=form.right-20",

                            "l_stamp.top=l_sifskla.bottom+14","l_stamp.left=l_sifskla.left", 
                            "b_stamp.vcenter=l_stamp.vcenter","b_stamp.left=l_stamp.right+8", 

                            "l_opis.top=l_stamp.bottom+12","l_opis.left=l_sifskla.left",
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
                            "wobrada.bottom=wcancel.bottom","wobrada.top=wcancel.top",
                            "wobrada.right=wcancel.left-8",
                            "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top",
                            "whelp.left=wcancel.right+8"};

    XmFormLayout mfm = new XmFormLayout(constraints);           
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension (590, 300)); 
    textControlsPane.add("l_sifskla",l_sifskla);
    textControlsPane.add("w_sifskla",w_sifskla);
    textControlsPane.add("Csifskla",Csifskla);
    
    textControlsPane.add("l_stamp",l_stamp);
    textControlsPane.add("b_stamp",b_stamp);
    
    textControlsPane.add("l_opis",l_opis);
    textControlsPane.add("opis_pane",opis_pane);
    textControlsPane.add("progressBar",progressBar);

    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("wobrada",wobrada);
    textControlsPane.add("whelp",whelp);
    setContentPane(textControlsPane);
    setSize(640,400);
    Fun.center( this ); 
  }
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
	// Checks the callback runs on the event thread, which the ListenerSpinOver evaluator set in
	// main is relied on to provide.
	Assert.isEDT();
	String evname = evt.getPropertyName();
    if ("records".equals(evname)) {
        // Each payload is cast straight to Long (or Vector for "inserted"), so the bean must fire
        // values of those types; the totals are narrowed to int for the bar.
        long rec = (Long)evt.getNewValue();
        progressBar.setMaximum((int) rec);
        working = true; //u toku obrada ...
     }
	if ("value".equals(evname)) {
        long status = (Long)evt.getNewValue();
        progressBar.setValue((int)status);
	}
    if ("inserted".equals(evname)) {
        // The Vector holds two Long values, the processed count then the corrected-price count;
        // for [23, 1] the bar is set to 23 and the message reads "Obra|ene 23 stavke, ispravljena
        // 1 cijena."
        Vector dva =(Vector) evt.getNewValue();
        long ins =  (Long) dva.get(0);
        long ispravljeno =  (Long) dva.get(1);
        progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert(Padez((int)ins,(int)ispravljeno))) ;
        working = false;
    }
    if ("list".equals(evname)) {
         // append adds no separator, so lines are joined exactly as the bean sends them.
         String line = ((String)evt.getNewValue()).toString();
         w_opis.append(line);
    }
    if ("greska".equals(evname)) {
        String opis = ((String)evt.getNewValue()).toString();
        poruka.setForeground(Color.red);
        poruka.setText(opis);
        working = false;
        // Lets the user start another run after an error.
        wobrada.setEnabled(true);
      }
  }
  /**
   * Picks the word form from the last digit of each count. A last digit of 2 to 4 takes the
   * "stavke"/"cijene" form, unless the count is 12 to 14. A last digit of 1 takes the singular,
   * unless the count is 11. Anything else takes "stavaka"/"cijena". Examples: 23 gives "Obra|ene
   * 23 stavke", 12 gives "Obra|eno 12 stavaka", 11 gives "Obra|eno 11 stavaka", 21 gives "Obra|ena
   * 21 stavka". Only exactly 11 to 14 are excepted, so 112 gives "stavke".
   */
  public String Padez(int sta, int isp) {
     String res = "";
     int mod = sta % 10;
     int modi = isp % 10;
     if ((mod == 2) || (mod == 3) || (mod == 4) ) {
         if ((sta >= 12) && (sta <= 14) ) {
             res = "Obra|eno "+sta +" stavaka, ";
         }
         else {
             res = "Obra|ene "+sta +" stavke, ";
         }
     }
     else if ( (mod == 1) && (sta != 11) ) {
         res = "Obra|ena "+sta +" stavka, ";
     }
     else {
         res = "Obra|eno "+sta +" stavaka, ";
     }
     if ((modi == 2) || (modi == 3) || (modi == 4) ) {
        if ((isp >= 12) && (isp <= 14) ) {
             res += "ispravljeno "+isp +" cijena.";
        }
        else {
             res += "ispravljene "+isp +" cijene.";
        }
     }
     else if ( (modi == 1) && (isp != 11) ) {
            res += "ispravljena "+isp +" cijena.";
     }
     else {
            res += "ispravljeno "+isp +" cijena.";
     }
    return res;
 }
  public static void main(String[] args)
  { 
	 // Must be set before Spin.off below, so the proxy delivers the bean's listener callbacks back
	 // on the event thread.
	 Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	 Ma02p03 ppf = null;
     try {
            ProgressBean progressBean = new Ma02p03_1(args);
            ppf =  new Ma02p03((ProgressBean) Spin.off(progressBean), args);
            ppf.setVisible(true);
         }
     catch (Exception ex) {
           logger.throwing("Ma02p03", "main", ex);
           ex.printStackTrace();
           // If the constructor threw, ppf is still null when passed as the dialog parent.
           Fun.ErrDialog( ppf,ex.getMessage());
         }
    } //main()
}
