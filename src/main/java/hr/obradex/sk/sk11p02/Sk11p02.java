/*
 * A Swing window that checks an account number (konto) against the tkonto table, lets the operator
 * pick a CSV file, and hands a parameter array to a ProgressBean worker. The worker reports back
 * through propertyChange, which drives the progress bar, the log area and the status label. main
 * wraps the worker with Spin.off, so calls on the bean run off the event thread, and listener
 * callbacks arrive on it, which propertyChange asserts. The working flag and the enabled state of
 * the Obradi button are shared between the button handlers and those callbacks.
 */
package hr.obradex.sk.sk11p02;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Sk11p02 extends MyJFrame implements PropertyChangeListener{
   String w_prghelp        = "Sk11p02";
   String helpDirectory    = "";
   String databaseDirectory= "";
   String sNameOfPdf       = ""; 
   String acrobatpath      = "";
   String pdfDirectory     = "";
   String dbDriver         = ""; 
   String dbUrl            = ""; 
   String dbUser           = ""; 
   String dbPassword       = "";
   String dateFormat       = "";
   Connection con;
   Connection dbfcon;
   /**
    * Filled from args[0]..args[6] in the constructor, so args must hold at least seven elements or
    * the constructor throws ArrayIndexOutOfBoundsException.
    */
   String p_poduzece       ="0";  //primljeni parametri
   String p_nivo           ="0";
   String p_skladiste      ="0";
   String p_trgovina       ="0";
   String p_godina         ="0";
   String p_status         ="0";
   String p_operater       = "";
   String infilename   = null;
   JLabel     poruka;
   String w_nazpart = "";
   /**
    * Self reference so the anonymous listeners can pass this frame as the parent of error dialogs.
    */
   Sk11p02 tf;
   static final Logger logger = Logger.getLogger("hr.obradex.sk.sk11p02");
   JTextArea w_opis; 
   public JFormattedTextField w_konto;
   public Tkonto_ComboSk Ckonto;
   private JProgressBar progressBar;
   private ProgressBean progressBean;
   /**
    * Set true when the worker reports "records", and back to false on "inserted", "greska" or
    * "cancelled". The Izlaz button reads it to choose between cancelling and closing.
    */
   boolean working=false;
   boolean working_cancel = false;
   /**
    * A final field so the anonymous listeners can disable it while a run is active and re-enable
    * it when the run ends.
    */
   final JButton wobrada = new JButton("Obradi");
 
   public Sk11p02( ProgressBean progress, String[] args){
      super.setTitle("Prihvat početnog stanja iz CSV datoteke");
      tf = this;
      progressBean=progress;
      this.setSize(800,650);
      Fun.center(this);

      p_poduzece   =args[0];
      p_nivo       =args[1];
      p_skladiste  =args[2];
      p_trgovina   =args[3];
      p_godina     =args[4];
      p_status     =args[5];
      p_operater   =args[6];
      // Registered before any start call, so no progress event from the worker is missed.
      progressBean.addPropertyChangeListener(this);
      
      // A failure here is only logged and printed; the option lookups and getConnection below
      // still run.
      try {
         IniXml.IniXml();
      } catch (Exception ep) {
         logger.throwing("Sk11p02","IniXml()",ep);  
         ep.printStackTrace();
      }
      helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory     = IniXml.opcije.get("pdfDirectory",      "N/A");
      acrobatpath      = IniXml.opcije.get("acrobatpath",       "N/A");
      dbDriver         = IniXml.opcije.get("dbDriver",          "N/A");
      dbUrl            = IniXml.opcije.get("dbUrl",             "N/A");
      dbUser           = IniXml.opcije.get("dbUser",            "N/A");
      dbPassword       = IniXml.opcije.get("dbPassword",        "N/A");
      dateFormat       = IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");
      // This connection serves the konto check and the per-operator directory property.
      con = IniXml.getConnection();      
      // Closing the window cancels the worker; any run in progress is told to stop.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            progressBean.cancel();
         }
      });
 // definiranje komponenata
      DecimalFormat f_sifra6 = new DecimalFormat("#####0");
      w_konto = new JFormattedTextField(f_sifra6);
      Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);    // sifra aktualnog konto-a
      w_konto.setColumns(6);
      w_konto.setValue(new Integer("120000"));
      JLabel l_konto  = new JLabel("Konto");

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());
      
      // text area panel
      JPanel textControlsPane = new JPanel();

      w_opis = new JTextArea(6,50);  // (h,w)
      w_opis.setLineWrap(true);
      w_opis.setEditable(false);
      w_opis.setAutoscrolls(true);
      w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
      w_opis.setText("");
      JScrollPane opis_pane = new JScrollPane(w_opis);

      
      progressBar = new JProgressBar();
      progressBar.setValue(0);
      progressBar.setStringPainted(true);
      
      JButton wizlaz = new JButton("Izlaz");
      JButton whelp  = new JButton("Pomoć");
      wobrada.setMnemonic(KeyEvent.VK_O);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_P);

      wobrada.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            // Twenty-two slots, of which only indexes 0 to 8 are filled below; the rest stay empty
            // strings.
            String par[] = {"","","","","","","","","","","","","","","","","","","","","",""};
            try {

               poruka.setForeground(Color.green.darker());  
               poruka.setText(" "); 

               // Stops before the file dialog if the konto is not found; ctrl_konto has already
               // set the message.
               if ( ! ctrl_konto()   ) return;
               // karkteristike
               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               par[6] = "Sk11p02_1";
               // vlastiti podaci
               par[7] = w_konto.getText();
               // The last directory used is stored per operator and program under "savedir"; an
               // empty value falls back to "~/".
               String defdir = Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim(); 
               if (defdir.compareTo("") == 0) defdir="~/";
               
               String inFile="";
               Component fr=w_konto;
               // FileDialog needs a Frame owner, so this walks up the parents from the konto field
               // until it reaches one.
               while (fr!=null && !(fr instanceof Frame)) {
                  fr = fr.getParent();
               }
               FileDialog dlgFile = new FileDialog((Frame)fr, "Prihvat podataka iz CSV-a", FileDialog.LOAD);
               dlgFile.setDirectory(defdir);
               dlgFile.setFile("*.csv");
               // A FileDialog is modal by default, so this call blocks until the user picks a file
               // or cancels.
               dlgFile.setVisible(true);
               dlgFile.setVisible(false);           

               // getFile() returns null when the dialog was cancelled, and then nothing is
               // started.
               if (dlgFile.getFile() != null) {
                  inFile = dlgFile.getDirectory() + dlgFile.getFile();
                  // The chosen directory is saved before the run, so the next dialog opens there.
                  Fun.setUserProp(con,p_operater,w_prghelp,"savedir",dlgFile.getDirectory());
                  par[8] = inFile;  //filename
                  progressBar.setValue(0);
                  // The button is disabled before start and re-enabled only when the worker
                  // reports "inserted" or "greska", or when an exception reaches this handler.
                  wobrada.setEnabled(false);
                  progressBean.start(par);    
               }
               else dlgFile.dispose();
            }
            catch(Exception ex) { ex.printStackTrace(); Fun.ErrDialog(tf, ex.getMessage());  wobrada.setEnabled(true);  }

         }
      });
      
      wizlaz.addActionListener(new ActionListener(){
         public void actionPerformed( ActionEvent e){

            // While a run is active, Izlaz only cancels the worker; a second press after the run
            // ends closes the window.
            if (working){
               progressBean.cancel();
            } else {
               setVisible(false);dispose();
            }
         }
      });
// Poziva na help
      
      whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ev) {
           // The help file path is helpDirectory joined with "/" and w_prghelp plus ".pdf", i.e.
           // Sk11p02.pdf in that directory.
           String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
           try {
               Fun.run(ppp);
            } catch(Exception e) { e.printStackTrace();}
         }
      });


      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      // Each entry ties one edge of a named component to the form or to another component. The
      // names must match the keys used in add() below. Buttons hang off wizlaz, which is centred
      // at the bottom, and the text area stretches between the konto row and the progress bar.
      String constraints[] = {
            "l_konto.top=form.top+20",
            "l_konto.left=form.left+20",
            "w_konto.top=l_konto.top",
            "w_konto.left=l_konto.right+10",
            "Ckonto.top=l_konto.top",
            "Ckonto.left=w_konto.right+20",
            "Ckonto.right=form.right-20",
            "opis_pane.top=Ckonto.bottom+10",
            "opis_pane.left=form.left+20",
            "opis_pane.right=form.right-20",
            "opis_pane.bottom=progressBar.top-6",
            "progressBar.left=opis_pane.left",
            "progressBar.right=opis_pane.right",
            "progressBar.bottom=por.top-10",
            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",
            "wizlaz.bottom=form.bottom-8",
            "wizlaz.hcenter=form.hcenter",
            "wobrada.bottom=wizlaz.bottom",
            "wobrada.top=wizlaz.top",
            "wobrada.right=wizlaz.left-8",
            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+8"
       };
      XmFormLayout mfm = new XmFormLayout(constraints);
      // pridjela layout-a composeru i dodaj mu komponente
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(590, 300));
      textControlsPane.add("l_konto", l_konto);
      textControlsPane.add("w_konto", w_konto);
      textControlsPane.add("Ckonto", Ckonto);
      textControlsPane.add("opis_pane", opis_pane);
      textControlsPane.add("progressBar",progressBar);
      textControlsPane.add("por",por);
      textControlsPane.add("wizlaz",wizlaz);
      textControlsPane.add("wobrada",wobrada);
      textControlsPane.add("whelp",whelp);
      // content pane
      setContentPane(textControlsPane);
   }

   /**
    * Dispatches on the property name. The numeric events carry Long values, which are cast to int
    * for the bar, so counts above Integer.MAX_VALUE would wrap.
    */
   public void propertyChange(PropertyChangeEvent evt) {
      Assert.isEDT();
      String evname = evt.getPropertyName();
      if ("records".equals(evname)) {
         // "records" gives the total count, which becomes the bar maximum and marks the run as
         // active.
         long rec = (Long) evt.getNewValue();
         progressBar.setMaximum((int) rec);
         working = true;
      }
      if ("value".equals(evname)) {
         long status = (Long) evt.getNewValue();
         progressBar.setValue((int) status);
      }

      if ("inserted".equals(evname)) {
         long ins = (Long) evt.getNewValue();
         // "inserted" ends the run. The final count fills the bar and is shown as a sentence built
         // by Padez and passed through Fun.Convert.
         progressBar.setValue((int) ins);

         poruka.setForeground(Color.green.darker());  
         poruka.setText(Fun.Convert(Padez((int) ins)));

         working = false;
         // The re-enable is deferred with invokeLater, so it runs after the current event has been
         // handled.
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                  wobrada.setEnabled(true);
            }
         }); 

      }
      if ("list".equals(evname)){
          String line = ((String) evt.getNewValue()).toString();
          // Each "list" value is appended as received, with no separator added.
          w_opis.append(line);
      }
      if ("greska".equals(evname)) {
         String opis = ((String) evt.getNewValue()).toString();
         poruka.setForeground(Color.red);  
         poruka.setText(opis);
         working = false;
         // An error ends the run; the message is shown in red and the button is re-enabled at
         // once.
         wobrada.setEnabled(true);
      }
      if ("cancelled".equals(evname)) {
         working = false;
      }
   }
  /**
   * Picks the grammatical form of the count sentence from the last digit. For example, 23 gives
   * mod 3 outside 12..14, so "stavke"; 21 gives mod 1 and is not 11, so "stavka"; 11, 12 and 5
   * fall through to "stavaka".
   */
  public String Padez(int sta){
     String res = "";
     int mod = sta % 10;
     // The teen exclusion tests sta itself, not sta % 100. For example, 113 has mod 3 and is above
     // 14, so it takes the "stavke" form.
     if ((mod == 2 || mod == 3 || mod == 4) && (sta < 12 || sta > 14)) {
        res = "Obra|ene "+sta+ " stavke.";
     } else {
        if (mod ==1 && sta != 11) {
          res = "Obra|ena "+sta+ " stavka.";
        } else {
           res = "Obra|eno "+sta+ " stavaka.";
        }
     }
     
     return res;
  }
   // ********************************** KONTROLA unosa - metoda provjere
   private boolean ctrl_konto(){
      // Looks up the row with this poduzece and konto. No row gives a red message, moves focus
      // back to the field and returns false. Any exception, including a non-numeric or empty konto
      // text failing Long.parseLong, is only printed and returns false, with no message shown.
      try{ 
         String sql   = "select konto from tkonto where "+
                        "       poduzece = ? and "+
                        " konto    = ?";
         PreparedStatement  stmt_read = con.prepareStatement(sql);
         stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
         stmt_read.setLong(2, Long.parseLong(w_konto.getText().trim()));
         ResultSet rs = stmt_read.executeQuery();
         if ( ! rs.next() ) {
            poruka.setForeground(Color.red);               
            poruka.setText("Konto ne postoji !! ");
            w_konto.requestFocus();
            stmt_read.close();
            return false;
         }
         // The statement is closed on both result paths, and closing it also closes its ResultSet
         // under JDBC.
         stmt_read.close();
         return true;
      }
      catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
   }
   public static void main(String[] args) {
      // The evaluator must be set before Spin.off is called, because it decides how listener
      // callbacks from the worker reach the event thread.
      Spin.setDefaultOffEvaluator(new ListenerSpinOver());
      Sk11p02 ppf = null;
      try {
         // The same args reach both the worker and the frame; the frame receives the Spin proxy,
         // not the bean itself.
         ProgressBean progressBean = new Sk11p02_1(args);         
         ppf = new Sk11p02((ProgressBean) Spin.off(progressBean), args);
         ppf.setVisible(true);
      } catch (Exception ex) { 
         logger.throwing("Sk11p02","main",ex);
         ex.printStackTrace(); 
         // ppf is still null if construction failed, so the error dialog then has no parent frame.
         Fun.ErrDialog(ppf,ex.getMessage());}
   }
   
}
