/*
 * Modal Swing dialog that collects two groups of inputs: a konto, simbol and temeljnica number for
 * the "Storno temeljnica" panel, and a simbol, indikator, date, temeljnica number and description
 * for the "Nova temeljnica" panel. It passes them with the session values to a ProgressBean that
 * runs the work. The static main builds the bean (Sk06p28_2), wraps it with Spin.off and hands the
 * proxy to the constructor, which registers the dialog as its listener. The bean reports progress
 * back through property-change events; propertyChange drives the progress bar, the message label
 * and the working flag. The working flag decides whether the exit button cancels the run or closes
 * the dialog.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tindik_Combo;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSk;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Implements PropertyChangeListener so that it can receive the progress events that the bean fires
 * while it runs.
 */
public class Sk06p28_1 extends JDialog implements PropertyChangeListener { 

    /**
     * Base name of the help PDF; the help button opens helpDirectory/Sk06p28_1.pdf.
     */
    public String w_prghelp="Sk06p28_1";//NAZIV PRG.ZA POMOC
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf="";
    public String acrobatpath="";//PUTANJA ZA PDF
    public String pdfDirectory = "";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String dateFormat="";
    /**
     * Owner of the modal dialog; it supplies the starting konto (w_konto) and is refreshed through
     * pomrefresh after a successful run.
     */
    public Sk06p28 parent;
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
    protected JLabel poruka;
    public Tsimbol_ComboSk Csimbol;
    public Tindik_Combo Cindik;
    private JFormattedTextField w_simbol;
    private JFormattedTextField w_indik;
    private JFormattedTextField w_datumk;
    private JFormattedTextField w_temelj;
    public JTextArea w_opis;
    private JFormattedTextField ws_konto;
    private Tkonto_ComboSk Cskonto;
    private JFormattedTextField ws_simbol;
    public Tsimbol_ComboSk Cssimbol;
    private JFormattedTextField ws_temelj;
    /**
     * Kept as a field because the listeners and propertyChange enable and disable it to stop a
     * second run from starting while one is active.
     */
    final JButton wknjizi=new JButton(Fun.Convert("Knji`i"));

    private JProgressBar progressBar;
    private ProgressBean progressBean;

    /**
     * True from the "records" event until an "inserted" or "greska" event; while it is set, the
     * exit button cancels the bean instead of closing.
     */
    boolean working=false;
    
    /**
     * args must hold at least seven entries (company, level, warehouse, store, year, status,
     * operator) in that order. progress should already be the Spin proxy, so that its listener
     * callbacks arrive on the event thread.
     */
    public Sk06p28_1(String args[], ProgressBean progress, Sk06p28 prnt) {
      super(prnt, "Preknji\u017eenje stavaka", true);
      this.parent=prnt;
      this.progressBean=progress;
      // Registered before any run can start, so the first "records" event is never missed.
      this.progressBean.addPropertyChangeListener(this);
      p_poduzece=args[0]; p_nivo=args[1]; p_skladiste=args[2];
      p_trgovina=args[3]; p_godina=args[4]; p_status=args[5];
      p_operater=args[6];

      // A failed configuration load is only printed; each option below then falls back to its
      // "N/A" default, or dd/MM/yyyy for the date format.
      try { IniXml.IniXml(); } catch(Exception ep){ep.printStackTrace();}
      helpDirectory         = IniXml.opcije.get("helpDirectory",      "N/A");
      databaseDirectory     = IniXml.opcije.get("databaseDirectory",  "N/A");
      pdfDirectory          = IniXml.opcije.get("pdfDirectory",  "N/A");
      acrobatpath           = IniXml.opcije.get("acrobatpath",  "N/A");
      dbDriver          = IniXml.opcije.get("dbDriver",  "N/A");
      dbUrl             = IniXml.opcije.get("dbUrl",     "N/A");
      dbUser            = IniXml.opcije.get("dbUser",    "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
      dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

      // Closing the window cancels any run in progress and disposes the dialog, whether or not
      // working is set.
      addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
             progressBean.cancel();
             Sk06p28_1.this.dispose(); 
          }
        });
      // Integer-only display patterns: "#0" for simbol and indikator, "###0" for temeljnica and
      // "#####0" for konto; none of them uses grouping separators.
      DecimalFormat simbol = new DecimalFormat("#0");
      DecimalFormat temelj = new DecimalFormat("###0");
      DecimalFormat konto  = new DecimalFormat("#####0");
      ws_konto = new JFormattedTextField(konto);
      Cskonto = new Tkonto_ComboSk(ws_konto, 15, p_poduzece);
      ws_simbol = new JFormattedTextField(simbol);
      Cssimbol = new Tsimbol_ComboSk(ws_simbol, 15, p_poduzece);
      ws_temelj = new JFormattedTextField(temelj);
      w_simbol = new JFormattedTextField(simbol);
      w_indik  = new JFormattedTextField(simbol);
      // The date field parses and prints with the configured dateFormat; its text is sent as-is
      // (not trimmed) in p[9].
      w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_temelj = new JFormattedTextField(temelj);
      w_opis = new JTextArea(3,25);
      w_opis.setLineWrap(false);
      w_opis.setText("");      
      JScrollPane opis_pane = new JScrollPane(w_opis);      
      progressBar = new JProgressBar();
      progressBar.setValue(0);
      progressBar.setStringPainted(true);

      Csimbol = new Tsimbol_ComboSk(w_simbol, 15, p_poduzece);  
      Cindik = new Tindik_Combo(w_indik, 15, p_poduzece, p_godina, p_trgovina);
      w_simbol.setValue(new Integer(0));
      w_indik.setValue(new Integer(0));
      w_datumk.setValue(new Date());
      w_temelj.setValue(new Integer(0));
      // The storno konto is copied from the parent's konto field. Text that is not an integer
      // throws NumberFormatException out of the constructor, which main catches and reports.
      ws_konto.setValue(new Integer(parent.w_konto.getText()));
      ws_simbol.setValue(new Integer(0));
      ws_temelj.setValue(new Integer(0));
      
      JLabel ls_konto  = new JLabel(Fun.Convert("Konto"));
      JLabel ls_simbol = new JLabel(Fun.Convert("Simbol"));
      JLabel ls_temelj = new JLabel(Fun.Convert("Temeljnica"));

      JLabel l_simbol  = new JLabel(Fun.Convert("Simbol"));
      JLabel l_indik= new JLabel(Fun.Convert("Indikator"));
      JLabel l_datumk = new JLabel(Fun.Convert("Datum knj."));
      JLabel l_temelj   = new JLabel(Fun.Convert("Temeljnica"));
      JLabel l_opis= new JLabel(Fun.Convert("Opis"));

      ls_konto.setLabelFor(ws_konto);
      ls_simbol.setLabelFor(ws_simbol);
      ls_temelj.setLabelFor(ws_temelj);

      l_simbol.setLabelFor(w_simbol);
      l_indik.setLabelFor(w_indik);
      l_datumk.setLabelFor(w_datumk);
      l_temelj.setLabelFor(w_temelj);
      l_opis.setLabelFor(w_opis);
      
      ws_konto.setToolTipText(Fun.Convert("[ifra konta storno temeljnice"));
      ws_simbol.setToolTipText(Fun.Convert("[ifra simbola storno temeljnice"));
      ws_temelj.setToolTipText(Fun.Convert("Broj storno temeljnice"));

      w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
      w_indik.setToolTipText(Fun.Convert("Indikator"));
      w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
      w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
      w_opis.setToolTipText(Fun.Convert("Opis"));

      // The storno konto can't be edited: both the field and the first child of its combo are
      // disabled, so the value always comes from the parent.
      ws_konto.setEnabled(false); Cskonto.getComponent(0).setEnabled(false);
      ws_konto.setColumns(6);
      ws_simbol.setColumns(2);
      ws_temelj.setColumns(4);
      
      w_simbol.setColumns(2);
      w_indik.setColumns(2);
      w_datumk.setColumns(6);
      w_temelj.setColumns(4);

      poruka = new JLabel("");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker());
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(490,20));
      
      JButton wizlaz=new JButton(Fun.Convert("Izlaz"));
      JButton whelp=new JButton(Fun.Convert("Pomo\u0107"));
      whelp.setMnemonic(KeyEvent.VK_P);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      wknjizi.setMnemonic(KeyEvent.VK_K);

      JPanel pstor=new JPanel();
      JPanel pnova=new JPanel();  
      pstor.setBorder( new TitledBorder(null,
                       "Storno temeljnica",
                       TitledBorder.LEFT, TitledBorder.TOP) );               
      pnova.setBorder( new TitledBorder(null,
                       "Nova temeljnica",
                       TitledBorder.LEFT, TitledBorder.TOP) );
       // XmFormLayout places each child through constraints that refer to it by the name passed to
       // add(name, component), so every name in these strings must match an add call below.
       JPanel textControlsPane = new JPanel();
       String[] constraints = {
           "pstor.top=form.top+15",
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
       textControlsPane.setPreferredSize(new Dimension(800, 600));
       String[] constor = {
           "ls_konto.top=form.top+10"
           ,"ls_konto.left=form.left+10"
           ,"ws_konto.vcenter=ls_konto.vcenter"
           ,"ws_konto.left=ws_temelj.left"
           ,"Cskonto.vcenter=ls_konto.vcenter"
           ,"Cskonto.left=ws_konto.right+8"
           ,"Cskonto.right=form.right-10"
           ,"ls_simbol.top=ls_konto.bottom+12"
           ,"ls_simbol.left=ls_konto.left"
           ,"ws_simbol.vcenter=ls_simbol.vcenter"
           ,"ws_simbol.left=ws_temelj.left"
           ,"Cssimbol.vcenter=ls_simbol.vcenter"
           ,"Cssimbol.left=Cskonto.left"
           ,"Cssimbol.right=Cskonto.right"
           ,"ls_temelj.top=ls_simbol.bottom+12"
           ,"ls_temelj.left=ls_simbol.left"
           ,"ws_temelj.vcenter=ls_temelj.vcenter"
           ,"ws_temelj.left=ls_temelj.right+8"
       };
       XmFormLayout mfstor = new XmFormLayout(constor);
       mfstor.setDebug(false);
       pstor.setLayout(mfstor);
       String[] connova = {
           "l_simbol.top=form.top+10"
           ,"l_simbol.left=form.left+10"
           ,"w_simbol.vcenter=l_simbol.vcenter"
           ,"w_simbol.left=w_temelj.left"
           ,"Csimbol.vcenter=l_simbol.vcenter"
           ,"Csimbol.left=w_simbol.right+8"
           ,"Csimbol.right=form.right-10"
           ,"l_indik.top=l_simbol.bottom+12"
           ,"l_indik.left=l_simbol.left"
           ,"w_indik.vcenter=l_indik.vcenter"
           ,"w_indik.left=w_simbol.left"
           ,"Cindik.vcenter=l_indik.vcenter"
           ,"Cindik.left=w_indik.right+8"
           ,"Cindik.right=Csimbol.right"
           ,"l_datumk.top=l_indik.bottom+12"
           ,"l_datumk.left=l_simbol.left"
           ,"w_datumk.vcenter=l_datumk.vcenter"
           ,"w_datumk.left=w_simbol.left"
           ,"l_temelj.top=l_datumk.bottom+12"
           ,"l_temelj.left=l_simbol.left"
           ,"w_temelj.vcenter=l_temelj.vcenter"
           ,"w_temelj.left=l_temelj.right+8"
           ,"l_opis.top=l_temelj.bottom+12"
           ,"l_opis.left=l_simbol.left"
           ,"opis_pane.top=l_opis.top"
           ,"opis_pane.left=w_simbol.left"
           ,"opis_pane.right=Csimbol.right"
           ,"opis_pane.bottom=form.bottom-10"
       };
       XmFormLayout mfnova = new XmFormLayout(connova);
       mfnova.setDebug(false);
       pnova.setLayout(mfnova);
       textControlsPane.add("pstor", pstor);
       textControlsPane.add("pnova", pnova);
       textControlsPane.add("progressBar", progressBar);
       textControlsPane.add("por", por);
       textControlsPane.add("wknjizi", wknjizi);
       textControlsPane.add("wizlaz", wizlaz);
       textControlsPane.add("whelp", whelp);
       
       pstor.add("ls_konto", ls_konto);
       pstor.add("ws_konto", ws_konto);
       pstor.add("Cskonto", Cskonto);
       pstor.add("ls_simbol", ls_simbol);
       pstor.add("ws_simbol", ws_simbol);
       pstor.add("Cssimbol", Cssimbol);
       pstor.add("ls_temelj", ls_temelj);
       pstor.add("ws_temelj", ws_temelj);
       
       pnova.add("l_simbol", l_simbol);
       pnova.add("w_simbol", w_simbol);
       pnova.add("Csimbol", Csimbol);
       pnova.add("l_indik", l_indik);
       pnova.add("w_indik", w_indik);
       pnova.add("Cindik", Cindik);
       pnova.add("l_datumk", l_datumk);
       pnova.add("w_datumk", w_datumk);
       pnova.add("l_temelj", l_temelj);
       pnova.add("w_temelj", w_temelj);
       pnova.add("l_opis", l_opis);
       pnova.add("opis_pane", opis_pane);

       // Builds the 15-element parameter array for the bean: indices 0-6 are the session values,
       // 7-11 are the new temeljnica fields (simbol, indikator, date text, temeljnica,
       // description) and 12-14 are the storno konto, simbol and temeljnica. Values are read as
       // field text, not as committed values.
       wknjizi.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           String p[]={"0","0","0","0","0","0","0","","","","","","","","",};

           p[0] = p_poduzece ; p[1] = p_nivo ; p[2] = p_skladiste ; 
           p[3] = p_trgovina ; p[4] = p_godina ; p[5] = p_status ; 
           try {
             p[6] = p_operater ;
             p[7] = w_simbol.getText().trim() ; 
             p[8] = w_indik.getText().trim() ; p[9] = w_datumk.getText() ; 
             p[10] = w_temelj.getText().trim() ; p[11] = w_opis.getText().trim() ; 
             p[12] = ws_konto.getText().trim() ; p[13] = ws_simbol.getText().trim() ; 
             p[14] = ws_temelj.getText().trim() ;
             
             // The button is disabled before start so that a second click cannot queue another
             // run. It is enabled again only by a "greska" event or by the catch below.
             wknjizi.setEnabled(false);
             poruka.setText(Fun.Convert(" "));
             progressBar.setValue(0);
             // Through the Spin proxy, start runs away from the event thread, so the dialog keeps
             // repainting while the bean works.
             progressBean.start(p);
           } catch(Exception ex) { ex.printStackTrace();
             wknjizi.setEnabled(true);
           }           
         }
       });

       wizlaz.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           // While a run is active, exit only asks the bean to cancel; the dialog stays open.
           if (working) {progressBean.cancel();}
                   
           else { SwingUtilities.invokeLater(new Runnable() {
	       public void run() {
                 setVisible(false); dispose();
               }
             });
           }
         }
       });
        
       whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           // Example: with helpDirectory "/help", the argument is "/help/Sk06p28_1.pdf".
           String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
           try {Fun.run(ppp);} catch(Exception ex) { ex.printStackTrace(); }
         }
       });

       setContentPane(textControlsPane);
       setSize(800,600);
       center(this);
       // On a modal dialog, setVisible(true) blocks this constructor until the dialog is hidden.
       // main's later setVisible call therefore only acts if the dialog is still displayable.
       setVisible(true); 
    } // konstruktor

    /**
     * Centres the dialog on the screen's centre point and clamps its size to the usable window
     * bounds. Example: an 800x600 dialog with centre (960,540) and 1920x1040 bounds gets x=560,
     * y=240, 800x600.
     */
    public void center(JDialog frame) {
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      Point center = ge.getCenterPoint();
      Rectangle bounds = ge.getMaximumWindowBounds();
      int w = Math.min(frame.getWidth(), bounds.width);
      int h = Math.min(frame.getHeight(), bounds.height);
      int x = center.x - w/2;
      int y = center.y - h/2;
      frame.setBounds(x, y, w, h);
      frame.validate(); 
    }

     /**
      * Call when the property value changes.
      *
      * @param evt property change event
      */
     public void propertyChange(PropertyChangeEvent evt) {
      // Events must arrive on the event thread because the handlers touch Swing components
      // directly; the Spin listener evaluator set in main arranges this.
      Assert.isEDT();
      String evname=evt.getPropertyName();

      // "records" carries the total record count as a Long, which becomes the bar maximum and
      // marks the run as active. A value of another type would fail the cast.
      if("records".equals(evname)) {long rec=(Long)evt.getNewValue();
       progressBar.setMaximum((int) rec); wknjizi.setEnabled(false); working = true;                
      }

      if("value".equals(evname)) {long status=(Long)evt.getNewValue();
        progressBar.setValue((int) status);
      }

      // "inserted" carries the final count. The bar is set to it and the message uses Padez's
      // wording. The button is not enabled again, so after a success the dialog allows no further
      // run. The parent's refresh is posted after this event has been handled.
      if("inserted".equals(evname)){long ins=(Long)evt.getNewValue();
       progressBar.setValue((int) ins);
       poruka.setForeground(Color.green.darker()); 
       poruka.setText(Fun.Convert(Padez((int) ins))); working = false;
       SwingUtilities.invokeLater(new Runnable() {
         public void run() { parent.pomrefresh(); }
       });          
      }

      // "greska" carries an error text. It is shown in red, and the button is enabled again so the
      // user can correct the input and retry.
      if("greska".equals(evname)){String opis=((String)evt.getNewValue()).toString();
       poruka.setForeground(Color.red); poruka.setText(opis);
       wknjizi.setEnabled(true); working = false;
      }
     }

    /**
     * Picks the wording for a count based on its last digit. Last digit 2-4 gives the "stavke"
     * form, except 12-14. Last digit 1 gives the "stavka" form, except 11. Every other count gives
     * the "stavaka" form. Examples: 3 -> "Obra|ene 3 stavke.", 13 -> "Obra|eno 13 stavaka.", 21 ->
     * "Obra|ena 21 stavka.", 0 -> "Obra|eno 0 stavaka."
     */
    public String Padez(int sta) { String res="";
      int mod=sta%10;
      if (mod==2||mod==3||mod==4) {
        if(sta>=12&&sta<=14){
          res="Obra|eno "+sta+" stavaka.";
        } else {
          res="Obra|ene "+sta+" stavke.";
        }
      } else {
        if (mod==1&&sta!=11) {
          res="Obra|ena "+sta+" stavka.";
        } else {
          res="Obra|eno "+sta+" stavaka.";
        }
      }
      return res;
    }

    /**
     * The second parameter makes this an ordinary static entry point called with the owner dialog,
     * not a JVM launch method.
     */
    public static void main(String args[], Sk06p28 prnt) {
      Sk06p28_1 m=null;
      try {
        // The evaluator has to be set before Spin.off, because the proxy made there uses it to
        // route listener callbacks back to the event thread.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver()); 
        
        ProgressBean progressBean = new Sk06p28_2(args, prnt);
        // The dialog is given the proxy, not the raw bean, so its start and cancel calls run away
        // from the event thread.
        m = new Sk06p28_1(args, (ProgressBean) Spin.off(progressBean), prnt);
        if (m.isDisplayable()) { m.setVisible(true); }
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("Error in main");
         Fun.ErrDialog(null,e.getMessage());
      }
    }   
}//CLASS
