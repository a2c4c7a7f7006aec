/*
 * Shows a Swing form that confirms and launches a long-running job for one company and year, then
 * reports its progress. The form shows a fixed, read-only date set to the first of January of the
 * year passed in, plus a random confirmation number. The OK handler first checks that o_tstavka
 * has rows for that company in the previous year, then checks that the typed number matches. Only
 * then does it hand a parameter array to the ProgressBean, which reports back through property
 * change events: "records", "value", "inserted1", "inserted" and "greska". main wires in the
 * Oa12p01_2 bean through Spin so that the work runs off the event thread.
 */
package hr.obradex.oa.oa12p01;

import hr.obradex.button.delete.brisi2_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Oa12p01_1   extends MyJFrame 	
               implements PropertyChangeListener
                          
  {
  
  
   /**
    * Base name of the help document, opened as helpDirectory + "/" + w_prghelp + ".pdf" by the
    * help button.
    */
   public String w_prghelp="Oa12p01_1";
   public String helpDirectory="";
   public String databaseDirectory= "" ;
   public String sNameOfPdf = "";
   public String acrobatpath="";
   public String pdfDirectory= "" ;
   // database variables
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   public Connection con = null;
   public String naziv_cjenika=" ";
   /**
    * Static, so every instance shares it, and each constructor overwrites it from configuration
    * before the date field's SimpleDateFormat is built.
    */
   public static  String dateFormat="dd/MM/yyyy";
   Oa12p01_1 frame=null;
   final static Logger logger = Logger.getLogger("hr.obradex.oa.oa12p01");
   /**
    * The p_ fields hold the command-line arguments as strings and are copied into the parameter
    * array that the OK button passes to the bean.
    */
   public String p_poduzece="0";
   public String p_nivo="0";
   public String p_skladiste="0";
   public String p_trgovina="0";
   public String p_godina="0";
   public String p_status="0";
   public String p_operater= "";
   /**
    * Taken from args[8]; stays 0 when that argument is absent or not a number, because the catch
    * covers both cases.
    */
   public int    p_broj_liste= 0;
   // elementi prozora
   protected JLabel poruka;
   protected JLabel poruka1;
   public String      werrmsg = "";
   public JFormattedTextField   w_strana;
   public JFormattedTextField   w_potvrda;
   public JFormattedTextField   w_datumod;
   JLabel l_datumod;  
   
   JTextArea    w_komentar;
   /**
    * Confirmation number drawn once per form; Math.random()*10000 truncated to int gives 0 to
    * 9999.
    */
   int          w_rnd_broj=0;
   private JProgressBar  progressBar;
   /** Progress bean that we wish to monitor while it runs. */
   private ProgressBean progressBean;
   /**
    * Set true on "records" and back to false on "inserted" or "greska"; the exit button uses it to
    * choose between cancelling the job and closing the form.
    */
   boolean working = false;
   
   /**
    * Kept as a field so that the error branch of propertyChange can enable it again after the OK
    * handler has disabled it.
    */
   final JButton wok ;
 //------------------------------------------------------------------------------  
  public Oa12p01_1(ProgressBean progress,String[] args   )   {
    super();
   
    setTitle("Kreiranje temeljnice početnog stamnja  OSA !! ");
    
    // uzmi argumente koje je program dobio
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];
      
       this.progressBean = progress;
       this.frame=this;
       // From here on, every property change the bean fires reaches propertyChange below.
       progressBean.addPropertyChangeListener(this);
     
         try {
              p_broj_liste   = Integer.parseInt(args[8]);
         }  catch(Exception ep) {
            p_broj_liste   = 0 ;
         }
     
      
    
      // A failure to read the configuration is only printed, and construction carries on to the
      // lookups below.
      try {
        // Pročitaj konfiguracijske varijable
        IniXml.IniXml();
      } catch (Exception ep)  {
               ep.printStackTrace(); 
      }  
      
      helpDirectory   = IniXml.opcije.get("helpDirectory","nema"); 
      helpDirectory   = IniXml.opcije.get("helpDirectory","nema"); 
      databaseDirectory=  IniXml.opcije.get("databaseDirectory","nema");
      pdfDirectory    =  IniXml.opcije.get("pdfDirectory","nema");
      acrobatpath     =  IniXml.opcije.get("acrobatpath","nema"); 
      dateFormat      =  IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
       
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
      // uspostavi konekciju na bazu
      con = IniXml.getConnection();
      
      // Closing the window cancels the bean whether or not a job is running.
      addWindowListener(new WindowAdapter() { 
              public void windowClosing(WindowEvent e) { 
                progressBean.cancel(); 
            } 
        });
      
      w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      
      w_datumod.setValue(new java.util.Date());
      w_datumod.setToolTipText( "Od datuma za koji listamo" );
      w_datumod.setColumns( 7 );
      l_datumod   = new JLabel("Datum temeljnice");
     
      w_datumod.setEnabled(false); // sa forme ne može se mijenjati
      // datum temeljnice je 1. siječnja
      // u godini koju smo dobili
      GregorianCalendar  dod = new GregorianCalendar();
       // Starting from the current date keeps the current time of day, and only day, month and
       // year are replaced; a non-numeric p_godina throws NumberFormatException here and aborts
       // construction.
       dod.setTime((Date) w_datumod.getValue() );
       dod.set(Calendar.DAY_OF_MONTH,     1);
       dod.set(Calendar.MONTH, Calendar.JANUARY);
       dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
      
     java.util.Date odset = new java.util.Date();
        odset.setTime(dod.getTimeInMillis()); 
      w_datumod.setValue(odset );
      
      
      MaskFormatter f_potvrda = null;
      try {
          // Each '*' in a MaskFormatter accepts any character, so the field takes up to ten
          // characters of any kind; the OK handler trims the text and parses it as an int.
          f_potvrda = new javax.swing.text.MaskFormatter("**********" );        
      } catch (Exception e) { e.printStackTrace(); }
      w_potvrda = new JFormattedTextField(f_potvrda );
      w_potvrda.setValue(new String("") );
      JLabel l_potvrda   = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!") );
      w_potvrda.setToolTipText( Fun.Convert("Upiši gornju lozinku za potvrdu") );
      w_potvrda.setColumns( 8 );
      
      // komentar  
       
      w_rnd_broj   = (int)(Math.random()*10000);
      
      // The text shows the previous year as p_godina minus 1 and prints w_rnd_broj as the password
      // that the operator must type into w_potvrda.
      w_komentar = new JTextArea(8, 50);
      w_komentar.setLineWrap(true);
      String tekst="";
      tekst+="Program kreira temeljnicu početnog stanja OSA\n";
      tekst+="na temelju stanja iz "+(Integer.parseInt(p_godina)-1)+". godine\n";
      tekst+="  \n" ;
      tekst+="\n" ;
      tekst+="LOZINKA ="+w_rnd_broj+" \n" ;
      tekst+="\n" ;
      
      w_komentar.setText( tekst);
      JScrollPane komentar_pane = new JScrollPane(w_komentar);
      w_komentar.setEditable(false);
 
      
      poruka1 = new JLabel("  ");
      poruka1.setHorizontalAlignment(SwingConstants.CENTER);
      poruka1.setForeground( Color.red );   
      
      
      progressBar = new JProgressBar();  
      progressBar.setValue(0);
      progressBar.setStringPainted(true);
      // Status line for every result: validation failures, wrong password, progress text, the
      // final count and bean errors.
      poruka = new JLabel("                                    ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground( Color.red );
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
      JPanel por = new JPanel(); 
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));  
      
      // fokus s komentara prebaci na polje za lozinku
      w_komentar.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e) {
             // The comment area is read-only, so focus is passed straight on to the password
             // field.
             w_potvrda.requestFocus();
        }
      });    
  
       // dugmići
      JButton wizlaz = new brisi2_button() ;
      wizlaz.setBorderPainted(false);
      wizlaz.setToolTipText( "Prekini !!" );
      wizlaz.setMnemonic(KeyEvent.VK_I);
       //     
      wok = new ok_button() ;
      wok.setBorderPainted(false);
      wok.setMnemonic(KeyEvent.VK_O);
            
       //     
      JButton whelp = new help_button() ;
      whelp.setBorderPainted(false);
      whelp.setMnemonic(KeyEvent.VK_H);
         
     // radi na startu
      
          wok.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {          
                    // Eighteen slots, of which only indexes 0 to 7 are filled; par[6] ends up
                    // holding p_operater and par[7] gets the date text in the configured
                    // dateFormat.
                    String[] par = { "","","","","","","","","","","","","","","","","","" };
                        par[0] = p_poduzece ;
                        par[1] = p_nivo ;
                        par[2] = p_skladiste ;
                        par[3] = p_trgovina ;
                        par[4] = p_godina ;
                        par[5] = p_status ;
                        par[6] = "Po99p01_1" ;
                            try {
                              par[6] =p_operater ;
                             //  
                              int pom=0;
                             // The database check runs before the password check, so the password
                             // is only compared once the previous year has rows.
                             if ( ctrl_all() ) {
                                 try {
                                   // A non-numeric entry leaves pom at 0. For example, if the
                                   // shown number is 4821, typing "4821" passes, while "abc" gives
                                   // 0 and fails.
                                   pom = Integer.parseInt( w_potvrda.getText().trim());
                                 } catch (Exception e1 ) {
                                 } 
                                  if (pom != w_rnd_broj) {
                                      // pogrešna lozinka
                                      poruka.setForeground( Color.red );
                                      poruka.setText( Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! ")  );
                                      w_potvrda.requestFocus();
                                  } else {  
                                      // datum temeljnice
                                      par[7] =  w_datumod.getText() ;
                                      //
                                      progressBar.setValue(0);
                                      wok.setEnabled(false);
                                      // The button stays disabled after start; only a "greska"
                                      // event enables it again, and "inserted" does not.
                                      progressBean.start(par);
                                      wok.setEnabled(false);
                                  }
                            }
                         } catch(Exception ep) {
                            ep.printStackTrace();
                         }
                    
              }
          }); 
           
           // radi na izlazu
            wizlaz.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {      
                     // Deferred to the event queue, so the working flag is read after any pending
                     // property change events have already been handled.
                     SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                           if (working) {
                           // stop operations
                              progressBean.cancel();
                           } else {
                           // close dialog
                              setVisible(false);
                              dispose();
                           } 
                        }
                    });
                  }
              }); 
            
            // help pozovi pomoc
              whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                 
                 String[] ppp = new String[1];
                     // For example, with helpDirectory "/h" the path becomes "/h/Oa12p01_1.pdf",
                     // which Fun.run receives as its only element.
                     ppp[0] =helpDirectory+"/"+w_prghelp+".pdf";
                     
                     try {
                      Fun.run(ppp); 
                        
                    } catch (Exception e ) {
                        e.printStackTrace();
                    }
                }
            });
       //
   
   // raspored elemenata na formi
    JPanel textControlsPane = new JPanel();
    // Each name used in these constraints must match a name passed to textControlsPane.add below.
    // The buttons are placed relative to wok, and the message panel sits 10 pixels above it.
    String[] constraints = { 
             "l_datumod.top=form.top+20",   "l_datumod.left=form.left+20",  "w_datumod.top=l_datumod.top",     
             "w_datumod.left=l_datumod.right+20",     "w_datumod.right=w_datumod.left+100",     // 
             "komentar_pane.top=l_datumod.bottom+20",  "komentar_pane.left=form.left+20", "komentar_pane.right=form.right-20", // gornji dio forme
             "l_potvrda.top=komentar_pane.bottom+15", "l_potvrda.left=komentar_pane.left",  "w_potvrda.top=l_potvrda.top",
             "w_potvrda.left=l_potvrda.right+20",
             // progress bar
             "progressBar.left=form.left+20", "progressBar.right=form.right-20",  // 
             "progressBar.top=l_potvrda.bottom+30" ,  
             
               "por.bottom=wok.top-10"   , "por.hcenter=form.hcenter" , // sredi poruke  
             // donji dio forme
              "wok.bottom=form.bottom-8", "wok.left=form.left+140",   
              "wizlaz.bottom=wok.bottom",  "wizlaz.top=wok.top", "wizlaz.left=wok.right+30",
              "whelp.bottom=wok.bottom",  "whelp.top=wok.top", "whelp.left=wizlaz.right+30",
       };     
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    
   // vrh 
   textControlsPane.add("l_datumod",       l_datumod);
   textControlsPane.add("w_datumod",          w_datumod);
   textControlsPane.add("komentar_pane",      komentar_pane);
   textControlsPane.add("l_potvrda",       l_potvrda);
   textControlsPane.add("w_potvrda",          w_potvrda);
   // progress bar i poruke
   textControlsPane.add("progressBar",  progressBar);
   textControlsPane.add("por",       por);
   // dugmići
   textControlsPane.add("wizlaz" ,         wizlaz);
   textControlsPane.add("whelp" ,          whelp);
   textControlsPane.add("wok" ,             wok );
   setContentPane(textControlsPane);
  
   // The constraints above are relative to the form's edges, so the fixed 600 by 450 size sets the
   // final positions.
   frame.setSize(600,450);
   Fun.center(frame);
   //   
   frame.setVisible(true);   
    
}
  /**
   * Empty handler; the buttons use their own anonymous listeners.
   */
  public void actionPerformed(ActionEvent e) {
  }     
     
    
   
 
 
 
  
  /**
   * Returns true only when the count query returns a row with a non-zero count. It writes the
   * reason for a false result to poruka, except when an exception occurs; then it only prints the
   * error, so the form shows no message. It also replaces the con field with a fresh connection.
   */
  private boolean ctrl_all()   {   
 
 


      try {
         con = IniXml.getConnection();
         // kreiras select
         String sql = "select count(*) as ukupno  "+
                        " from o_tstavka "+
                        " where poduzece  = ? "+
                        "   and godina    = ? ";
         Fun.MyDebug(sql);
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, this.p_poduzece);
         // Counts the year before p_godina; for example, p_godina "10" queries godina 9.
         stmt_read.setInt(2, Integer.parseInt(this.p_godina)-1);
         
         ResultSet rs  = stmt_read.executeQuery(); 
         if ( !rs.next() ) {
            poruka.setForeground( Color.red );
            poruka.setText( "Greška kod čitanja !!!! " );
            rs.close();
            stmt_read.close();
            return false;  
         } else {
             // A count of 0 means there is nothing to carry over, so the job is refused and the
             // missing year is named.
             if ( Fun.myGetInt(rs, "ukupno") == 0 ){
               poruka.setForeground( Color.red );
               poruka.setText( "Nema stavaka u  " +(Integer.parseInt(this.p_godina)-1)+" godini. ");
               rs.close();
               stmt_read.close();
               return false;    
            }
         }
         rs.close();
         stmt_read.close();
         return true;   
      } catch (Exception sqle)
          {
          sqle.printStackTrace();
          System.out.println (sqle.getMessage());
          return false;
         }
      }         

    /**
 * Listen to changes in the progress bean properties. Additionally, check if
 * this is running in the event dispatch thread and update the application
 * state in its internal variable and in the GUI.
 */
    public void propertyChange(PropertyChangeEvent evt) {  
     // Assert.isEDT checks that this is running on the event dispatch thread; it relies on the
     // ListenerSpinOver evaluator set in main to deliver the bean's events there.
     Assert.isEDT();
        String evname = evt.getPropertyName();
        if ("records".equals(evname)) {
           // The new value must be a Long; the total is narrowed to int to become the bar's
           // maximum.
           long rec = ((Long)evt.getNewValue()).longValue();
           progressBar.setMaximum( (int) rec);
           working = true;
        }
        
        if ("value".equals(evname)) {
           // povećan broj zapisa - osvježi progress bar
           //
           long status = ((Long)evt.getNewValue()).longValue();
           progressBar.setValue( (int) status);
        }
        
         // ukupan broj za obradu
        if ("inserted1".equals(evname)) {
           //
          Vector dva =  (Vector)evt.getNewValue();      
          // Both "inserted1" and "inserted" carry a Vector whose first element is a Long count.
          long ins = ((Long)dva.get(0)).longValue(); 
          poruka.setForeground( Color.green.darker() );
          poruka.setText("Ukupno za obraditi "+ins+" OSA - Proces u toku !");
        }
        
        // obrada završena
          if ("inserted".equals(evname)) {
           //
           Vector dva =  (Vector)evt.getNewValue();      
            long ins = ((Long)dva.get(0)).longValue();   
            // The final count becomes the bar value, so the bar fills only when it equals the
            // "records" total.
            progressBar.setValue( (int) ins);
             poruka.setForeground( Color.green.darker() );
            // Padez picks the wording for the count before Fun.Convert is applied.
            poruka.setText( Fun.Convert(Padez( (int)ins ) )  );
            working = false;
        }
         
        if ("list".equals(evname)) {
           // The "list" event is read but does not change the form.
           String pom1 = ((String)evt.getNewValue()).toString();
       }
        
         // javi grešku
      if ("greska".equals(evname)) {
         // The error text is shown as sent; clearing working lets the exit button close the form
         // instead of cancelling.
         String opis = ((String)evt.getNewValue()).toString();
         //javi grešku 
         poruka.setForeground( Color.red );
         poruka.setText( opis );
         working = false;
         // omogući ponovno pokretanje nakon greške
         wok.setEnabled(true);
            
      }
      
    
      
    
       
   } 
      
      
    /**
     * Chooses one of three phrasings by the last digit. A count of 2 or 22 takes the first branch,
     * while 12 to 14 are excluded and take the last branch. A count of 1, 21 or 111 takes the
     * second branch, but 11 falls to the last. A count of 0, 5 or 10 takes the last branch.
     */
    public  String Padez(int sta)  {  
      String res = "";
      // gramatički oblik prema broju
      int mod = sta % 10;
      if ( (mod == 2 || mod == 3 || mod == 4 ) && (sta < 12 || sta > 14) )
               res = "Obra|eno "+sta+" OSA";
      else if ( (mod==1) && ( sta  != 11 ))
               res = "Obra|ena "+sta+" OSA";
      else
               res = "Obra|en "+sta+" OSA";
      
      return res;
    
     }

    /** 
     * MAIN
     */
    public static void main(String[] args) {
       // evaluiraj bean
       Spin.setDefaultOffEvaluator(new ListenerSpinOver());
       
       Oa12p01_1 ppf = null;   
       // Spin.off wraps the bean in a proxy whose calls run off the event thread, and the
       // evaluator set just before decides how its listener callbacks come back.
       try{
           // Oa12p01_2 implements ProgressBean.
           ProgressBean progressBean = new Oa12p01_2(args);   
           // evaluiraj glavni frame detaljne stavke
           ppf =  new Oa12p01_1( (ProgressBean)Spin.off(progressBean),args);
           ppf.setVisible(true);
       } catch(Exception ex) {
          // Any failure while building the bean or the form is logged, printed and shown in an
          // error dialog; ppf may still be null at that point.
          logger.throwing("Oa12p01_1", "main", ex);
          ex.printStackTrace();
          Fun.ErrDialog(ppf, ex.getMessage()); 
       }
    }
    
   
}
