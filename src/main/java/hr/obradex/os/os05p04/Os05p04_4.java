/*
 * Builds a Swing form that collects filters for an inventory listing (asset code range, rj range,
 * account range, inventory date and sort order) and starts one of three print programs, Os05p04_5,
 * Os05p04_6 or Os05p04_7, passing a 13-element String array. The constructor runs in a fixed
 * order: it loads settings through IniXml, opens one JDBC connection, reads the account-width flag
 * w_konto8 with read_chk, and only then builds the account mask and the fields. Each print button
 * first calls Autorizacija with slot 6 holding the target program name. Only after that check does
 * it fill slot 6 with the operator and slots 7 to 12 with filters and SQL fragments. The shared
 * connection stays open until the window-closing listener closes it, which is also what the Izlaz
 * button triggers.
 */
package hr.obradex.os.os05p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.Tvrpro_os_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * One instance is one open form. The p_* context from the command line is copied into every par
 * array the print buttons send.
 */
public class Os05p04_4 extends MyJFrame {

/**
  * Ispis inventurne liste - definicija ispisa
  */
  public String w_prghelp	   = "Os05p04_4";

  /**
   * These are filled from IniXml.opcije in the constructor, with "N/A" when a key is absent. Only
   * helpDirectory and the four db* values are used in this class.
   */
  public  String helpDirectory="";
  public  String databaseDirectory="";
  public  String sNameOfPdf="";
  public  String acrobatpath="";
  public  String pdfDirectory="";
  public  String dbDriver="";
  public  String dbUrl="";
  public  String dbUser="";
  public  String dbPassword="";
  /**
   * Opened once in the constructor and used by read_chk. If opening failed it stays null, and
   * read_chk then fails inside its own catch. The window-closing listener closes it.
   */
  public Connection con;

   /**
    * The defaults are overwritten from args[0..7] in the constructor. They are forwarded unchanged
    * as par[0..5] to the print programs, and p_operater goes in as par[6].
    */
   String  p_poduzece   = "0";
   String  p_nivo       = "0";  
   String  p_skladiste  = "0";  
   String  p_trgovina   = "0";  
   String  p_godina     = "0";  
   String  p_status     = "0";  
   String  p_operater   = "";  
   String  p_sifra      = "";  

   JLabel   	      poruka;
   Os05p04_4 		  frame;
   /**
    * Taken from column 5 of the first matching tchk row in read_chk. 0 selects a six-character
    * account mask and makes Štampa konto append "00" to both bounds. Any other value keeps eight
    * characters and sends them unpadded.
    */
   public  int w_konto8=0; 
   String werrmsg   = "";
   JFormattedTextField w_sifosaod; 
   JFormattedTextField w_sifosado;
   JFormattedTextField w_rjod;  
   JFormattedTextField w_rjdo; 
   JFormattedTextField w_datinv;
   JFormattedTextField w_vrpro;
   JFormattedTextField w_kontood;
   JFormattedTextField w_kontodo;

   public Tvrpro_os_Combo  Cvrpro;
   public Torgjed_Combo    Corgjedod;
   public Torgjed_Combo    Corgjeddo;
   public Tosa_Combo       Cosaod;
   public Tosa_Combo       Cosado;
   public Tkontpl_Combo    Ckontplod;
   public Tkontpl_Combo    Ckontpldo;

   /**
    * The print handlers slice w_datinv's text at fixed offsets 0-2, 3-5 and 6+, so they rely on
    * this day/month/year layout.
    */
   public String dateFormat = "dd/MM/yyyy";

  /**
   * Grouped so exactly one is selected. They are read only by the Štampa handler; the other two
   * buttons use fixed sort orders.
   */
  private JRadioButton button1 ;
  private JRadioButton button2 ;
/**
 * Centralni dio
  * @param args  [0]=p_poduzece,[1]=p_nivo,[2]=p_skladiste,[3]=p_trgovina,[4]=p_godina,[5]=p_status,[6]=p_operater,[7]=p_sifra
 */
   public Os05p04_4(String[] args) {
      super.setTitle("Inventurni elaborat");
      frame = this;
      // args must hold at least eight entries, or this throws ArrayIndexOutOfBoundsException
      // before the window exists.
      p_poduzece  = args[0];  
      p_nivo      = args[1];  
      p_skladiste = args[2];  
      p_trgovina  = args[3];  
      p_godina    = args[4];  
      p_status    = args[5];  
      p_operater  = args[6];  
      p_sifra     = args[7];  
      // A failure here is only printed, and the constructor carries on to read the options.
      try 
            { IniXml.IniXml();
            }
         catch(Exception ep) 
            { ep.printStackTrace();}
         helpDirectory     =IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory      =IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath       =IniXml.opcije.get("acrobatpath", "N/A");
         dbDriver          =IniXml.opcije.get("dbDriver", "N/A");
         dbUrl             =IniXml.opcije.get("dbUrl", "N/A");
         dbUser            =IniXml.opcije.get("dbUser", "N/A");
         dbPassword        =IniXml.opcije.get("dbPassword", "N/A");
        try {
            String databaseDriverName=dbDriver;
            // Loads the driver class by name before asking DriverManager for a connection. Any
            // failure is printed and leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } 
        catch (Exception sqle) {sqle.printStackTrace();
            System.out.println(sqle.getMessage()); }
      // Closing the window releases the shared connection. Exceptions, including a null con, are
      // swallowed.
      addWindowListener(new WindowAdapter() { 
                              public void windowClosing(WindowEvent e) { 
                               try{
                                     con.close();
                                  }
                                 catch (Exception ee) {}
                               }
                      });

      // Must run after the connection is opened and before the account mask is built below,
      // because w_konto8 decides the mask length.
      read_chk();
      setSize(800,300);
      Fun.center(this);
      // None of these patterns has a grouping separator, so the fields' text stays plain digits
      // that Long.parseLong can read later.
      DecimalFormat f_sifra  = new DecimalFormat("########0");
      DecimalFormat f_num2  = new DecimalFormat("#0");
      DecimalFormat f_num4  = new DecimalFormat("###0");
      MaskFormatter f_konto = null;
      try{ 
           // Each '*' in a MaskFormatter accepts any character. Eight positions are the default,
           // replaced by six when w_konto8 is 0.
           f_konto = new MaskFormatter ("********");
           if(w_konto8 == 0) { f_konto = new MaskFormatter ("******");}
      }  catch (ParseException e) {}

      w_sifosaod   = new JFormattedTextField(f_sifra); 
      w_sifosado   = new JFormattedTextField(f_sifra); 
      w_rjod       = new JFormattedTextField(f_num4); 
      w_rjdo   = new JFormattedTextField(f_num4); 
      w_vrpro      = new JFormattedTextField(f_num2); 
      w_datinv   = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
      w_kontood    = new JFormattedTextField(f_konto); 
      w_kontodo    = new JFormattedTextField(f_konto); 

      // Each combo is given the text field it belongs to and the company code. The extra numbers
      // are passed as they stand.
      Cvrpro     = new Tvrpro_os_Combo(w_vrpro,15,p_poduzece); 
      Corgjedod  = new Torgjed_Combo(w_rjod,15,p_poduzece,50); 
      Corgjeddo  = new Torgjed_Combo(w_rjdo,15,p_poduzece,50); 
      Cosaod     = new Tosa_Combo(w_sifosaod,15,p_poduzece); 
      Cosado     = new Tosa_Combo(w_sifosado,15,p_poduzece); 
      Ckontplod  = new Tkontpl_Combo(w_kontood,p_poduzece,p_godina,"2"); 
      Ckontpldo  = new Tkontpl_Combo(w_kontodo,p_poduzece,p_godina,"2"); 
      
      button1=new JRadioButton("Sort po Osa",true); 
      button2=new JRadioButton("Sort po Rj,Osa",false); 
      ButtonGroup group= new ButtonGroup();
      group.add(button1);
      group.add(button2);

      // The defaults cover the whole range. Nine nines match the nine-digit f_sifra pattern, and
      // 9999 matches the four-digit rj pattern.
      w_sifosaod.setValue(new Integer(0));
      w_sifosado.setValue(new Integer(999999999));
      w_rjod.setValue(new Integer(0));
      w_rjdo.setValue(new Integer(9999));
      w_vrpro.setValue(new Integer(0));
      // The default inventory date is 31 December of the year given in args[4]. For year Y the
      // string built is "31/12/Y".
      Date dinv=Fun.Str2Date("31/12/"+p_godina,"dd/MM/yyyyy");
      w_datinv.setValue(dinv);

      // The account bounds default to an empty lower bound and "99999999" as the upper bound.
      w_kontood.setValue(new String(""));
      w_kontodo.setValue(new String("99999999"));

      JLabel l_sifosaod = new JLabel(Fun.Convert("Od osa"));   
      JLabel l_sifosado = new JLabel(Fun.Convert("do osa"));   
      JLabel l_rjod = new JLabel(Fun.Convert("Od rj"));   
      JLabel l_rjdo = new JLabel(Fun.Convert("do rj"));   
      JLabel l_vrpro = new JLabel(Fun.Convert("Vrsta prometa"));   
      JLabel l_datinv = new JLabel(Fun.Convert("Datum inventure"));   
      JLabel l_kontood = new JLabel(Fun.Convert("Od konta"));   
      JLabel l_kontodo = new JLabel(Fun.Convert("do konta"));   

      l_sifosaod.setLabelFor(w_sifosaod);
      l_sifosado.setLabelFor(w_sifosado);
      l_rjod.setLabelFor(w_rjod);
      l_rjdo.setLabelFor(w_rjdo);
      l_vrpro.setLabelFor(w_vrpro);
      l_datinv.setLabelFor(w_datinv);
      l_kontood.setLabelFor(w_kontood);
      l_kontodo.setLabelFor(w_kontodo);
      
      w_sifosaod.setToolTipText("Šifra osnovnog sredstva");
      w_sifosado.setToolTipText("Šifra osnovnog sredstva");
      w_rjod.setToolTipText("Radna jedinica");
      w_rjdo.setToolTipText("Radna jedinica");
      w_vrpro.setToolTipText("Vrsta prometa");
      w_datinv.setToolTipText("Datum inventure");
      w_kontood.setToolTipText("Od konta");
      w_kontodo.setToolTipText("Do konta");

      w_sifosaod.setColumns(6);
      w_sifosado.setColumns(6);
      w_rjod.setColumns(4);
      w_rjdo.setColumns(4);
      w_vrpro.setColumns(2);
      w_datinv.setColumns(6);
      w_kontood.setColumns(6);
      w_kontodo.setColumns(6);

      // A one-line status label. Print handlers turn it red and set it after a print call returns.
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker()); 

      final JPanel textControlsPane = new JPanel();
      JButton wok = new JButton("Štampa");
      JButton wok1 = new JButton("Štampa RJ");
      JButton wok2 = new JButton("Štampa konto");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
 
      wok.setMnemonic(KeyEvent.VK_P);
      wok1.setMnemonic(KeyEvent.VK_R);
      wok2.setMnemonic(KeyEvent.VK_K);
      wcancel.setMnemonic(KeyEvent.VK_C);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_H);
      wok.addActionListener(new java.awt.event.ActionListener() { 
                                    public void actionPerformed(java.awt.event.ActionEvent A) { 
                                    // Thirteen slots, all starting empty. Slots left unset reach
                                    // the print program as "".
                                    String[] par =  {"","","","","","","","","","","","",""};  
                                    par [0]=p_poduzece;
                                    par [1]=p_nivo;      
                                    par [2]=p_skladiste; 
                                    par [3]=p_trgovina;  
                                    par [4]=p_godina;    
                                    par [5]=p_status;    
                                    // Slot 6 briefly holds the target program name because
                                    // Autorizacija reads it. It is overwritten with the operator
                                    // only after authorization succeeds.
                                    par [6]="Os05p04_5"; 
                                    if(Autorizacija.Autorizacija(par)) {
                                     try {
                                          par [6]=p_operater; 
                                          par [7]=w_sifosaod.getText().trim();
                                          par [8]=w_sifosado.getText().trim();
                                          // The rj bounds are parsed as long, so non-numeric text
                                          // throws NumberFormatException and the print is skipped
                                          // by the catch below. With 0 and 9999 the fragment is "
                                          // and  t1.rj between  0 and 9999 ".
                                          par [9]= " and  t1.rj between  " + Long.parseLong(w_rjod.getText().trim())+" and "+Long.parseLong(w_rjdo.getText().trim())+" ";
                                          String ddd = w_datinv.getText(); 
                                          // From "31/12/Y" this takes day "31", month "12" and
                                          // year "Y". java.sql.Date.valueOf then needs
                                          // year-month-day, and its toString produces the quoted
                                          // literal, giving " and datinv = 'Y-12-31'". Text
                                          // shorter than six characters throws
                                          // StringIndexOutOfBoundsException, which the catch
                                          // absorbs.
                                          String dday = ddd.substring(0,2); 
                                          String dmonth = ddd.substring(3,5); 
                                          String dyear = ddd.substring(6);
                                          par [9]=par[9]+" and datinv = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'  "; 
                                          // button1 sorts by asset code only; button2 sorts by rj,
                                          // then asset code.
                                          if (button1.isSelected()) { par [10]=" order by t1.sifosa ";}
                                          else { par [10]=" order by t1.rj,t1.sifosa ";}
                                          // The print program is entered through its main with the
                                          // assembled array. This class does not wait for or
                                          // inspect any result.
                                          Os05p04_5   myprg=new Os05p04_5(); 
                                          myprg.main(par); 
                                          poruka.setForeground(Color.red);
                                          poruka.setText(Fun.Convert("")); 
                                     } catch (Exception ep) {
                                       ep.printStackTrace();}; 
                                        } else { 
                                      // Without authorization nothing is read from the form and
                                      // only the dialog appears.
                                      Fun.ErrDialog(null,"Niste ovlašteni za štampu !!!");} 
                              }
                        });
      wok1.addActionListener(new java.awt.event.ActionListener() { 
                                    public void actionPerformed(java.awt.event.ActionEvent A) { 
                                    String[] par =  {"","","","","","","","","","","","",""};  
                                    par [0]=p_poduzece;
                                    par [1]=p_nivo;      
                                    par [2]=p_skladiste; 
                                    par [3]=p_trgovina;  
                                    par [4]=p_godina;    
                                    par [5]=p_status;    
                                    // Builds the same array as Štampa, but for Os05p04_6. The
                                    // order is always rj, then asset code, and slots 11 and 12 are
                                    // filled as well.
                                    par [6]="Os05p04_6"; 
                                    if(Autorizacija.Autorizacija(par)) {
                                     try {
                                          par [6]=p_operater; 
                                          par [7]=w_sifosaod.getText().trim();
                                          par [8]=w_sifosado.getText().trim();
                                          par [9]= " and  t1.rj between  " + Long.parseLong(w_rjod.getText().trim())+" and "+Long.parseLong(w_rjdo.getText().trim())+" ";
                                          String ddd = w_datinv.getText(); 
                                          String dday = ddd.substring(0,2); 
                                          String dmonth = ddd.substring(3,5); 
                                          String dyear = ddd.substring(6);
                                          par [9]=par[9]+" and datinv = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'  "; 
                                          par [10]=" order by t1.rj,t1.sifosa ";
                                          // Unlike slot 9, these carry the raw trimmed rj texts
                                          // rather than parsed numbers.
                                          par [11]=w_rjod.getText().trim();
                                          par [12]=w_rjdo.getText().trim();
                                          Os05p04_6   myprg=new Os05p04_6(); 
                                          myprg.main(par); 
                                          poruka.setForeground(Color.red);
                                          poruka.setText(Fun.Convert("")); 
                                        } catch (Exception ep) {
                                       ep.printStackTrace();}; 
                                        } else { 
                                      Fun.ErrDialog(null,"Niste ovlašteni za štampu !!!");} 
                              }
                        });
      wok2.addActionListener(new java.awt.event.ActionListener() { 
                                    public void actionPerformed(java.awt.event.ActionEvent A) { 
                                    String[] par =  {"","","","","","","","","","","","",""};  
                                    par [0]=p_poduzece;
                                    par [1]=p_nivo;      
                                    par [2]=p_skladiste; 
                                    par [3]=p_trgovina;  
                                    par [4]=p_godina;    
                                    par [5]=p_status;    
                                    par [6]="Os05p04_7"; 
                                    if(Autorizacija.Autorizacija(par)) {
                                     try {
                                          par [6]=p_operater; 
                                          par [7]=w_sifosaod.getText().trim();
                                          par [8]=w_sifosado.getText().trim();
                                          par [9]= " and  t1.rj between  " + Long.parseLong(w_rjod.getText().trim())+" and "+Long.parseLong(w_rjdo.getText().trim())+" ";
                                          String ddd = w_datinv.getText(); 
                                          String dday = ddd.substring(0,2); 
                                          String dmonth = ddd.substring(3,5); 
                                          String dyear = ddd.substring(6);
                                          par [9]=par[9]+" and datinv = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'  "; 
                                          // Example with w_konto8 0: bounds "020000" and "029999"
                                          // produce between '02000000' and '02999900'. In the else
                                          // branch the text goes in untrimmed at the full mask
                                          // width.
                                          if (w_konto8 == 0) { 
                                          par [9]=par[9]+" and  t2.konto between " // 6-digit konto is padded with "00"
                                               +" '"+quoteLiteral(w_kontood.getText().trim())+"00'" 
                                               +" and '"+quoteLiteral(w_kontodo.getText().trim())+"00' ";}
                                          else {
                                          par [9]=par[9]+" and  t2.konto between "
                                               +" '"+quoteLiteral(w_kontood.getText())+"'" 
                                               +" and '"+quoteLiteral(w_kontodo.getText())+"' ";}
                                          // Results are ordered by account first, then by asset
                                          // code.
                                          par [10]=" order by t2.konto,t1.sifosa ";
                                          Os05p04_7   myprg=new Os05p04_7(); 
                                          myprg.main(par); 
                                          poruka.setForeground(Color.red);
                                          poruka.setText(Fun.Convert("")); 
                                     } catch (Exception ep) {
                                       ep.printStackTrace();}; 
                                        } else { 
                                      Fun.ErrDialog(null,"Niste ovlašteni za štampu !!!");} 
                              }
                        });
      // Clear only moves focus to the first field. Every value stays as entered.
      wcancel.addActionListener(new ActionListener() { 
                                    public void actionPerformed(ActionEvent e) { 
                                         clear_data();
                              }
                        });
      wizlaz.addActionListener(new ActionListener() { 
                                    public void actionPerformed(ActionEvent e) { 
                                         // The work is deferred to the event queue. The frame is
                                         // hidden, then a WINDOW_CLOSING event is dispatched so
                                         // the listener added above closes the connection.
                                         SwingUtilities.invokeLater(new Runnable() {
                                                  public void run() {
                                                         frame.setVisible(false);
                                                         frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                                                  }//run
                                          });//Runnable
                              }
                        });
      whelp.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent A) {
                                      // The help file path is helpDirectory plus "/Os05p04_4.pdf".
                                      // With the default it becomes "N/A/Os05p04_4.pdf".
                                      String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
                                          try {
                                               Fun.run(ppp);
                                          }
                                          catch(Exception e)
                                          {
                                              e.printStackTrace();
                                          }
                                      }
                                    });
      // This wraps the status label so the layout can centre it just above the button row.
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));
// Each rule ties one edge or centre of a named component to another's, plus an offset in pixels.
// The names must match the strings passed to add below, for example "wok1.left=wok.right+4" chains
// the buttons left to right.
String[] constraints = {
   "l_sifosaod.top=form.top+20",
   "l_sifosaod.left=form.left+40",
   "w_sifosaod.top=l_sifosaod.top",
   "w_sifosaod.left=l_sifosaod.right+20",

   "Cosaod.top=l_sifosaod.top",
   "Cosaod.left=w_sifosaod.right+20",
   "Cosaod.right=Cosaod.left+200",

   "l_sifosado.top=form.top+20",
   "l_sifosado.left=Cosaod.right+20",
   "w_sifosado.top=l_sifosado.top",
   "w_sifosado.left=l_sifosado.right+20",

   "Cosado.top=l_sifosado.top",
   "Cosado.left=w_sifosado.right+20",
   "Cosado.right=Cosado.left+200",

   "l_rjod.top=l_sifosaod.bottom+20",
   "l_rjod.left=l_sifosaod.left",
   "w_rjod.top=l_rjod.top",
   "w_rjod.left=w_sifosaod.left",

   "Corgjedod.top=l_rjod.top",
   "Corgjedod.left=Cosaod.left",
   "Corgjedod.right=Cosaod.right",

   "l_rjdo.top=l_sifosado.bottom+20",
   "l_rjdo.left=l_sifosado.left",
   "w_rjdo.top=l_rjdo.top",
   "w_rjdo.left=w_sifosado.left",

   "Corgjeddo.top=l_rjdo.top",
   "Corgjeddo.left=Cosado.left",
   "Corgjeddo.right=Cosado.right",

   "l_kontood.top=l_rjdo.bottom+20",
   "l_kontood.left=l_sifosaod.left",
   "w_kontood.top=l_kontood.top",
   "w_kontood.left=w_sifosaod.left",

   "Ckontplod.top=l_kontood.top",
   "Ckontplod.left=Cosaod.left",
   "Ckontplod.right=Cosaod.right",

   "l_kontodo.top=l_rjdo.bottom+20",
   "l_kontodo.left=l_sifosado.left",
   "w_kontodo.top=l_kontood.top",
   "w_kontodo.left=w_sifosado.left",

   "Ckontpldo.top=l_kontood.top",
   "Ckontpldo.left=Cosado.left",
   "Ckontpldo.right=Cosado.right",

   "l_datinv.top=l_kontood.bottom+20",
   "l_datinv.left=l_kontood.left",
   "w_datinv.top=l_datinv.top",
   "w_datinv.left=Corgjedod.left",

   "button1.top=l_datinv.bottom+20",
   "button1.left=w_datinv.left",
   "button2.top=l_datinv.bottom+20",
   "button2.left=button1.right+50",

   "por.bottom=wok.top-4",
   "por.hcenter=form.hcenter",

   "wok.bottom=form.bottom-8",
   "wok.left=form.left+170",
   "wok1.bottom=wok.bottom",
   "wok1.top=wok.top",
   "wok1.left=wok.right+4",
   "wok2.bottom=wok.bottom",
   "wok2.top=wok.top",
   "wok2.left=wok1.right+4",

   "wcancel.bottom=wok.bottom",
   "wcancel.top=wok.top",
   "wcancel.left=wok2.right+4",
   "wizlaz.bottom=wok.bottom",
   "wizlaz.top=wok.top",
   "wizlaz.left=wcancel.right+4",
   "whelp.bottom=wok.bottom",
   "whelp.top=wok.top",
   "whelp.left=wizlaz.right+4" };

      // The layout is built from the rule strings above, and its debug mode is switched off.
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);

      textControlsPane.setLayout(mfm);
      // This panel becomes the content pane. The frame itself was already sized to 800 by 300.
      textControlsPane.setPreferredSize(new Dimension(300,300));

      textControlsPane.add("l_sifosaod", l_sifosaod);  
      textControlsPane.add("w_sifosaod", w_sifosaod);  
      textControlsPane.add("Cosaod", Cosaod);  

      textControlsPane.add("l_sifosado", l_sifosado);  
      textControlsPane.add("w_sifosado", w_sifosado);  
      textControlsPane.add("Cosado", Cosado);  

      textControlsPane.add("l_rjod", l_rjod);  
      textControlsPane.add("w_rjod", w_rjod);  
      textControlsPane.add("Corgjedod", Corgjedod);  

      textControlsPane.add("l_rjdo", l_rjdo);  
      textControlsPane.add("w_rjdo", w_rjdo);  
      textControlsPane.add("Corgjeddo", Corgjeddo);  

      textControlsPane.add("l_datinv", l_datinv);  
      textControlsPane.add("w_datinv", w_datinv);  

      textControlsPane.add("l_kontood", l_kontood);  
      textControlsPane.add("w_kontood", w_kontood);  
      textControlsPane.add("Ckontplod", Ckontplod);  

      textControlsPane.add("l_kontodo", l_kontodo);  
      textControlsPane.add("w_kontodo", w_kontodo);  
      textControlsPane.add("Ckontpldo", Ckontpldo);  

      textControlsPane.add("button1",button1);
      textControlsPane.add("button2",button2);

      textControlsPane.add("por", por);
      textControlsPane.add("wcancel", wcancel);
      textControlsPane.add("wizlaz", wizlaz);
      textControlsPane.add("whelp", whelp);
      textControlsPane.add("wok", wok);
      textControlsPane.add("wok1", wok1);
      textControlsPane.add("wok2", wok2);

      setContentPane(textControlsPane);
      
   }

/**
 * Always returns true and changes no field values. It only gives focus back to the first
 * asset-code field.
 */
private boolean clear_data() {
         w_sifosaod.requestFocusInWindow();
      return true;
   } // clear_data

/**
 * Doubles every apostrophe so the value can sit inside a quoted SQL literal, for example "a'b"
 * becomes "a''b". Only the account bounds pass through it.
 */
private static String quoteLiteral(String s) {
      return s.replace("'", "''");
   } // quoteLiteral

/**
 * Reads the tchk rows for this company with program 'Gk01p01', ordered by the first three columns,
 * and parses column 5 of the first row into w_konto8. If there are no rows, w_konto8 stays 0. A
 * null, non-numeric or failed read is printed and also leaves it unchanged. It always returns
 * true.
 */
private boolean read_chk() {    
    try {
         String sql = "select * from tchk where  poduzece     = "+p_poduzece
                                                       +" and program  = 'Gk01p01' " 
                                                       +" order by 1,2,3 ";                                            
         Statement stmt_read =con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql );
         if (rs.next()) {
            w_konto8 = Integer.parseInt(rs.getString( 5));
         }
         rs.close();
         stmt_read.close();
       }//try
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); }
    return true;
  }//read_chk

   /**
    * Builds the form from the command-line arguments in the order given in the constructor's doc
    * and shows it.
    */
   public static void main(String[] args) {
      Os05p04_4 frm = new Os05p04_4(args);
      frm.setVisible(true);
   } 
 } // class Os05p04_4
