/*
 * Shows a small form that collects a booking-date range and two options, then starts the
 * Vp07p03_5p report with them as a string array. The constructor reads seven context values from
 * the program arguments, loads settings through IniXml and builds a GridBag form inside two
 * BoxLayout panels. Each of the three buttons has its own anonymous listener: print packs the
 * context and form values into fixed array positions, exit fires the stored closing event, and
 * help opens a PDF. main must assign windowClosingEvent after construction for the exit button to
 * work.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class-level actionPerformed is empty, so every button here depends on the listener attached
 * to it in the constructor.
 */
public class Vp07p03_5 extends MyJFrame  implements ActionListener {
    
  public Connection con;
  /**
   * Also the base name of the help PDF that the help button opens from helpDirectory.
   */
  public String w_prghelp = "Vp07p03_5";

  /**
   * These settings are filled from IniXml.opcije in the constructor, and "N/A" is used when a key
   * is missing.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";  

  public JFrame frame;
  
  /**
   * The "0" and "" defaults are overwritten from args[0] to args[6] and later forwarded unchanged
   * as par[0] to par[5] and par[7].
   */
  public String p_poduzece = "0";  
  public String p_nivo     = "0";   
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";  
  public String w_filter   = "";
  /**
   * Stays null until main assigns it; the exit button dispatches it.
   */
  WindowEvent windowClosingEvent;
  
  protected JLabel  poruka;   
  public String werrmsg = " ";
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JCheckBox b_godina;
  public JCheckBox b_viseoj;
  /**
   * Configured value for key NERIJESENEOJ; an empty string means no list is set, and it also
   * decides the checkbox default.
   */
  public String w_viseoj = "";

  // Konstruktor klase 
  public Vp07p03_5(String[] args) {
    super.setTitle("Rekapitulacija faktura po datumu knjiženja");
    frame = this;
    // args must hold at least seven entries; fewer throws ArrayIndexOutOfBoundsException, which
    // main catches and prints.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // A failed load is only printed, and construction goes on to the reads below.
    try {
          IniXml.IniXml();
      }
      catch (Exception ep) {
      ep.printStackTrace();
      }
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      // Unlike the other keys this has a real pattern as default, because it feeds
      // SimpleDateFormat for both date fields.
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

  // Disposes only this frame; nothing here ends the JVM.
  addWindowListener(new java.awt.event.WindowAdapter() {
           public void windowClosing(WindowEvent e) {
               frame.dispose();
               }
            });
    this.setSize ( 400, 170 );
    Fun.center(this);
    // Ispis polja za upis datuma    
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    b_godina = new JCheckBox();    
    b_viseoj = new JCheckBox();        
    // Must run after both fields exist, because it writes their initial values.
    PostaviDatume(w_datumod, w_datumdo);
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));   
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
    JLabel   l_godina     = new JLabel("Podaci samo iz godine prijave");
    JLabel   l_viseoj     = new JLabel("Listati po više OJ");  
    // Ispis teksta za polja u formi    
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    l_godina.setLabelFor(b_godina);
    l_viseoj.setLabelFor(b_viseoj);       
    // Postavljanje tooltip poruka
    w_datumod.setToolTipText(Fun.Convert("Datum knji`enja od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum knji`enja do kojeg se lista "));
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");        
    w_viseoj = Fun.GetCheck(IniXml.getConnection(), p_poduzece, "Vp07p03", "NERIJESENEOJ", "");
    b_viseoj.setToolTipText("Listati po više OJ iz konfiguracije ("+w_viseoj+")");
    // Postavljanje inicijalnih vrijednosti   
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    b_godina.setSelected(true);

    // The option starts checked only when a list is configured, so an empty config leaves it off.
    if (w_viseoj.length()>0)
       b_viseoj.setSelected(true);
    else
       b_viseoj.setSelected(false);

    // Postavljanje poruke   
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);    
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // Pane 01
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The same constraints object is reused for every component, so this left inset and any field
    // not reset below carry over to all of them.
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;    
    c.fill = GridBagConstraints.NONE;  
    c.weightx = 0.0;
    c.weighty = 0.0;
    // Ispis labela w_datumod
    c.gridx = 0;    
    c.gridy = 0;    
    c.gridwidth = 1;
    c.gridheight = 1;     
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);  
    // Ispis podatka w_datumod
    c.gridx = 1;    
    c.gridy = 0;    
    c.gridwidth = 1;
    c.gridheight = 1;         
    gridbag.setConstraints(w_datumod, c);    
    textControlsPane.add(w_datumod);
    // Ispis labela w_datumdo
    c.gridx = 3;    
    c.gridy = 0;    
    c.gridwidth = 1;
    c.gridheight = 1;         
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    // Ispis podatka w_datumdo
    c.gridx = 4;    
    c.gridy = 0;    
    c.gridwidth = 1;
    c.gridheight = 1;         
    gridbag.setConstraints(w_datumdo, c);    
    textControlsPane.add(w_datumdo);
    // Ispis labela w_godina
    c.gridx = 0;    
    c.gridy = 1;    
    // Spanning columns 0 to 2 lets the checkbox in column 4 line up under the second date field.
    c.gridwidth = 3;    
    c.gridheight = 1;         
    gridbag.setConstraints(l_godina, c);
    textControlsPane.add(l_godina);
    // Ispis kvačice za w_godinu
    c.gridx = 4;    
    c.gridy = 1;    
    c.gridwidth = 1;    
    c.gridheight = 1;         
    gridbag.setConstraints(b_godina, c);
    textControlsPane.add(b_godina);

    // Ispis labela w_viseoj
    c.gridx = 0;    
    c.gridy = 2;    
    c.gridwidth = 3;    
    c.gridheight = 1;         
    gridbag.setConstraints(l_viseoj, c);
    textControlsPane.add(l_viseoj);
    // Ispis kvačice za w_viseoj
    c.gridx = 4;    
    c.gridy = 2;    
    c.gridwidth = 1;    
    c.gridheight = 1;         
    gridbag.setConstraints(b_viseoj, c);
    textControlsPane.add(b_viseoj);


    // Prikaz poruke u središnjem delu
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;    
    c.gridx = 0;   
    c.gridy = 4;   
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

    // Pane 02
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.X_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    // Pane 03 za tipke
    JPanel p = new JPanel();

    JButton wstampa = new JButton(Fun.Convert("[tampa"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);


    wstampa.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
       // Thirteen slots; slot 12 is never filled and stays "".
       String[] par = {"","","","","","","","","","","", "",""};
       // Analiziranje argumenata 
       par[0] = p_poduzece;  
       par[1] = p_nivo;   
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       // Slot 6 carries the report program name in place of the operator, which moves to slot 7.
       par[6] = "Vp07p03_5p";   

          try 
          {
            par[7] = p_operater;
            // getText passes the raw text as typed, so an entry the formatter cannot parse still
            // reaches the report unchanged.
            par[8] = w_datumod.getText();    
            par[9] = w_datumdo.getText();   
            // provjera godine prijave
            if (b_godina.isSelected()) 
            {
               // The year option is sent as "1" or "0".
               par[10]= "1";
            }
            else
            {
               par[10]= "0";
            }

            if (b_viseoj.isSelected()) 
            {
               // Unchecked sends "", the same as when no list is configured.
               par[11]= w_viseoj;
            }
            else
            {
               par[11]= "";
            }

            // Runs the report synchronously on the event thread, so the form does not respond
            // until main returns.
            Vp07p03_5p myprg = new Vp07p03_5p();
            myprg.main(par);           
            // Reached only when the report returns without throwing; the message line is then
            // reset.
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("          ")); 
          }  
            catch (BMException ep) 
            {
            Fun.ErrDialog(frame, ep.getMessage());    
            }
            catch(Exception ex)
            {
            ex.printStackTrace();      
            } 
     }}); 
     wcancel.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
      // The closing event reaches the window listener, which disposes the frame.
      frame.dispatchEvent(windowClosingEvent);
     }});
     whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
      String[] ppp = new String[1];
      // With helpDirectory "/docs" this gives "/docs/Vp07p03_5.pdf"; with the setting missing it
      // becomes "N/A/Vp07p03_5.pdf".
      ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
      try {
           Fun.run(ppp);     
           } catch (Exception e) 
           {
            e.printStackTrace();
            }
    }});    

    p.add(wstampa);
    p.add(wcancel);
    p.add(whelp);
    // BoxLayout along X keeps the buttons in one row in the order they were added: print, exit,
    // help.
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1); 

    // Panel za kontroli
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    // Punjenje panela s kontrolama
    contentPane.add(leftPane);     
    contentPane.add(p);
    // Definiranje radnog prostora    
    setContentPane(contentPane);    

  }  
  
  /**
   * Required by the ActionListener interface; it is never registered on a component here.
   */
  public void actionPerformed(ActionEvent e) {
   }  
  
    // Postavljanje početnih datuma: od 1. siječnja tekuće godine do danas
  public void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo)
    {
     // Both dates start as the current moment; only o_od is moved.
     Date o_od = new Date();
     Date o_do = new Date();
     GregorianCalendar gc = new GregorianCalendar();
     try 
     {
       gc.setTime(o_od);
       // Day then month are set, with the year and time of day kept, so a date in mid-year becomes
       // 1 January of that year at the same clock time.
       gc.set(Calendar.DATE,1);
       gc.set(Calendar.MONTH, Calendar.JANUARY);
       o_od.setTime(gc.getTimeInMillis());      
       dod.setValue(new Date(o_od.getTime()));
       // The end date stays at the current moment, so the default range runs from the start of the
       // year to now.
       ddo.setValue(new Date(o_do.getTime()));
      } catch(Exception re)
         {
           re.printStackTrace();
           System.out.println(re.getMessage());
           // On failure both fields keep whatever value they had, which is none for fields just
           // created.
           return;  
           }     
    }
  
  public static void main(String[] args) 
  {
    try {
         Vp07p03_5 tf = new Vp07p03_5(args);
         // Assigned before the frame is shown so the exit button never dispatches a null event.
         tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);        
         tf.setVisible(true);
        } catch (Exception e) {
                               e.printStackTrace();
                               System.out.println("Error in main");
                               }
   }  
}
// ********************* End of file ********************
