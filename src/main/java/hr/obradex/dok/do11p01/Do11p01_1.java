/*
 * Shows a Swing form for composing or editing one row of tkor_poruke, and reads and writes that
 * table through the caller's connection con1. main copies eight positional arguments into the
 * static p_ fields and w_brojPoruke, loads ini settings, opens a second connection con for the
 * operator lookup, and then builds the frame. The constructor reads those statics, so it must run
 * after main has set them. If w_brojPoruke parses to a non-zero id, the constructor fills the form
 * from that row and OK later runs upd_data. Otherwise OK hands the frame to Do11p01_4.main and
 * then calls Do11p01.pomrefresh, while Clear resets the inputs and the help button opens a PDF.
 */
package hr.obradex.dok.do11p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Form state lives in instance fields, but the connections and launch parameters are static, so
 * every frame of this class in the same JVM shares them and the latest call to main overwrites
 * them.
 */
public class Do11p01_1 extends MyJFrame 
  implements ActionListener{

  /**
   * Base name of the help file; the help button prefixes helpDirectory and a slash and appends
   * .pdf.
   */
  public static String w_prghelp = "Do11p01p01_1";
  /**
   * These settings are filled by main from IniXml options, and each falls back to the text N/A
   * when its key is absent.
   */
  public static String helpDirectory="";
  public static String databaseDirectory="";
  public static String sNameOfPdf="";
  public static String acrobatpath="";
  public static String pdfDirectory="";
  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";
  public static Connection con;
  public static Connection con1;
  
  /**
   * Launch parameters kept as text, overwritten by main from args[0] to args[5]. The constructor
   * passes p_poduzece to Integer.parseInt, so it must hold digits before a frame is built.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  /**
   * Operator login from args[6]. It is the default sender, the kor_ime key of the tauthor lookup
   * and the kor_send value on both insert and update.
   */
  public static String p_operater = "";
  /**
   * Message id from args[7] as text; zero or anything that does not parse as an int selects
   * new-message mode.
   */
  public static String w_brojPoruke = "";
  public static String p_imePrograma = ""; 
  
  /**
   * Status line under the message area. It is red by default, is blanked at the start of each OK
   * click and turns darker green with a success text after an insert or update.
   */
  protected JLabel poruka;
  public String werrmsg = "";
  public String ime_operatera = "";
  public int w_idPoruke;
  
  private String dateFormat  = "dd/MM/yyyy";
  
  /**
   * Set to 1 only when pp_button1 is selected, and written unchanged to the global column.
   */
  public  int w_global;
  
  /**
   * Scope choice: global, org unit or user. These buttons are not in a ButtonGroup, so code that
   * selects another one deselects pp_button1 by hand.
   */
  private JRadioButton pp_button1, pp_button2, pp_button3;
  /**
   * Importance level, mapped to vazno 0, 1 and 2 in this order on write and back again in
   * procitajPoruku.
   */
  public  JRadioButton nv_button1, nv_button2, nv_button3;
  
  public  JFormattedTextField w_poduzece, w_oj, w_kor_ime;
  /**
   * Helper combos built around w_poduzece and w_kor_ime with the current p_poduzece;
   * procitajPoruku enables their first child component.
   */
  final Tpartner_Combo Cpartner;
  final Tauthor_Combo Cautor;
  
  /**
   * Holds the importance code from the nv buttons just before it is bound into an insert or
   * update.
   */
  public int w_vazno;
  
  public JFormattedTextField w_sender;
  public JTextArea           w_poruka;
  
  final JDateChooser w_datum_poc, w_datum_kraj;

  /**
   * 0 selects insert mode; any other value is the id_poruka that procitajPoruku loads and that
   * upd_data uses in its where clause.
   */
  private int i_brojPoruke = 0;

  /**
   * Reference to this frame for the anonymous listeners, where this would mean the listener
   * object; OK passes it on to Do11p01_4.main.
   */
  public Do11p01_1 f1;
  /**
   * Static, so it keeps the last max id that was read across frames; idPoruke_slijedeci returns
   * this plus one.
   */
  public static int w_slijedeci = 0;
  
  /**
   * Builds the controls, sets their defaults, loads the stored row when editing, wires the three
   * buttons and lays everything out. args is kept only so the OK handler can pass it on.
   */
  public Do11p01_1(String[] args, Connection con_vps) throws ParseException{
    
    super.setTitle("VPS - Poruke");
    f1  = this;
    // Every tkor_poruke query in this class goes through this static con1, not through con.
    con1 = con_vps;
    
    // pomocne konstante
    DecimalFormat f_poduzece    = new DecimalFormat("###0");
    DecimalFormat f_oj = new DecimalFormat("###0");
    
    // MaskFormatter treats each '*' as one character of any kind, so the mask fixes the length of
    // the user name text.
    MaskFormatter f_kor_ime    = new MaskFormatter("********************");
    
    MaskFormatter f_sender   = new MaskFormatter("************************************************************************************************************************");
    
    // inicijaliziraj kontrole
    w_poduzece = new JFormattedTextField(f_poduzece);
    w_oj       = new JFormattedTextField(f_oj);
    w_kor_ime  = new JFormattedTextField(f_kor_ime);
    nv_button1 = new JRadioButton("Niski", true);
    nv_button2 = new JRadioButton("Srednji", false);
    nv_button3 = new JRadioButton("Visoki", false);
    pp_button1 = new JRadioButton("", true);
    pp_button2 = new JRadioButton("", false);
    pp_button3 = new JRadioButton("", false);

    w_sender   = new JFormattedTextField(f_sender);
    w_poruka   = new JTextArea(10, 30);
    w_datum_poc  = new JDateChooser(dateFormat, "####/##/##", '_');
    w_datum_kraj = new JDateChooser(dateFormat, "####/##/##", '_');

    // Integer.parseInt throws an unchecked NumberFormatException for a non-numeric p_poduzece, and
    // that aborts construction.
    w_poduzece.setValue(Integer.parseInt(p_poduzece));
    Cpartner = new Tpartner_Combo(w_poduzece, 15, p_poduzece);
    Cautor   = new Tauthor_Combo(w_kor_ime, 15, p_poduzece);
   
    w_oj.setValue(new Integer(Fun.Str2Int(p_trgovina)));
    
    // Only the side effect on ime_operatera matters here; the returned name is ignored.
    dajOperatera();
    
    w_poruka.setLineWrap(false);
    w_poruka.setAutoscrolls(true);
    
    // Defaults: no target user, the operator as sender, and start and end both today until the
    // block below moves the end date.
    w_kor_ime.setValue(new String(""));
    w_sender.setValue(p_operater);
    
    w_datum_poc.setDate(new Date());
    w_datum_kraj.setDate(new Date());
    
    w_poruka.setText("");
    
    // kraj vazenja je 10 dana nakon pocetka
    try {
      // The start date is rendered as dd.MM.yyyy, so characters 0-1 are the day, 3-4 the month and
      // 6 onward the year, and each part is then taken by position.
      String ddd = Fun.FormatDate(w_datum_poc.getDate(), "dd.MM.yyyy");
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);
      SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");

      Calendar calendar = Calendar.getInstance();
      // Calendar months are zero-based, hence the minus one; the time of day stays at the current
      // time.
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
      // add carries over month and year ends: day 25 of a 30-day month plus 10 gives day 5 of the
      // next month.
      calendar.add(Calendar.DATE, 10);
      f_datum.format(calendar.getTime());
      // If anything in this block throws, the empty catch leaves the end date at today as set just
      // above.
      w_datum_kraj.setDate(calendar.getTime());      
      
    } catch (Exception e) {    	
    }
       
    
    JScrollPane tekst_pane = new JScrollPane(w_poruka);
    
    // Only the importance buttons are grouped, so picking one level clears the other two
    // automatically.
    ButtonGroup    group_nv = new ButtonGroup();
    
    group_nv.add(nv_button1);
    group_nv.add(nv_button2);
    group_nv.add(nv_button3);
    
    JLabel l_global    = new JLabel(Fun.Convert("Globalna poruka "));
    JLabel l_poduzece  = new JLabel(Fun.Convert("Poduze\u0107e "));
    JLabel l_oj        = new JLabel(Fun.Convert("Za org. jedinicu"));
    JLabel l_kor_ime   = new JLabel(Fun.Convert("Za korisnika"));
    JLabel l_vazno     = new JLabel(Fun.Convert("Nivo va\u017enosti"));
    JLabel l_sender    = new JLabel(Fun.Convert("\u0160alje"));
    JLabel l_poruka    = new JLabel(Fun.Convert("Tekst poruke"));
    JLabel l_datum_poc = new JLabel(Fun.Convert("Va\u017ei od "));
    JLabel l_datum_kraj= new JLabel(Fun.Convert("Do"));
    
    l_global.setLabelFor(pp_button1);
    l_poduzece.setLabelFor(w_poduzece);
    l_oj.setLabelFor(pp_button2);
    l_kor_ime.setLabelFor(pp_button3);
    l_vazno.setLabelFor(nv_button1);
    l_sender.setLabelFor(w_sender);
    l_poruka.setLabelFor(w_poruka);
    l_datum_poc.setLabelFor(w_datum_poc);
    l_datum_kraj.setLabelFor(w_datum_kraj);
    
    pp_button1.setToolTipText(Fun.Convert("Globalna poruka "));
    w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e kojem je namjenjena poruka 0 vide svi (ako nezna\u0161 poduzece stavi 0) "));
    w_oj.setToolTipText(Fun.Convert("Za organizacijsku jedinicu "));
    w_kor_ime.setToolTipText(Fun.Convert("Za korisnika  "));
    nv_button1.setToolTipText(Fun.Convert("Normalna portvrda "));
    nv_button2.setToolTipText(Fun.Convert("Potvrda sa lozinkom "));
    nv_button3.setToolTipText(Fun.Convert("Specijalna potvrda"));
    w_sender.setToolTipText("<html>Po\u0161iljatelj - samo @ za sistemske poruke <br></html>");
    w_poruka.setToolTipText("<html>Tekst poruke - sistemske operacije: <br>- @0001 za force update ne pitaj ni\u0161ta  <br>- @0002 za force update PITAJ DA NE <br></html>");
    w_datum_poc.setToolTipText(Fun.Convert("Datum po\u010detka va\u017eenja poruke  "));
    w_datum_kraj.setToolTipText(Fun.Convert("Datum kraja va\u017eenja "));
 	
    w_poduzece.setColumns(6);
    w_oj.setColumns(4);
    w_kor_ime.setColumns(15);
    w_sender.setColumns(45);	
    w_poduzece.requestFocus();

    //donji dio sa porukama, dugme i OK, Clear, Help, ovaj dio panela treba "prisloniti" uz donji dio prozora
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
    
    JPanel p        = new JPanel();
    
    JButton wok     = new JButton("OK");
    wok.setMnemonic(KeyEvent.VK_O);
    
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    wcancel.setMnemonic(KeyEvent.VK_C);
    
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic(KeyEvent.VK_H);

    // A missing or non-numeric w_brojPoruke falls into the catch and gives 0, so the frame opens
    // in insert mode.
    try {
   	i_brojPoruke = Integer.parseInt(w_brojPoruke);
    } catch (Exception e) {
   	i_brojPoruke = 0;
    }
    
    // u slučaju EDIT-a stavi u prozor podatke
    if(i_brojPoruke != 0) {
        // This runs after the defaults above, so values from the stored row replace them; a row
        // that is not found leaves the defaults.
        procitajPoruku();	   	
    }
    
    
    // nova poruka ide kroz Do11p01_4, postojeca se mijenja
    wok.addActionListener(new ActionListener() {
      // OK handler: it clears the status line, then lets ctrl_all decide whether to go on; a false
      // result stops here without any message.
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_all()) {
	   if(i_brojPoruke == 0) {
	       // A global message carries no company, org unit or user, so those fields are zeroed or
	       // blanked before the frame is passed on.
	       if (pp_button1.isSelected()) {
	           w_global = 1;
	           w_oj.setValue(0);
	           w_poduzece.setValue(0);
	           w_kor_ime.setText("");
	       }

   	    // Do11p01_4.main receives this frame as f1, holding the field values set just above, and
   	    // then Do11p01.pomrefresh is called.
   	    Do11p01_4.main(args, con_vps, f1);
   	    Do11p01.pomrefresh();
   	    
   	   } else {
   	    // The boolean result of upd_data is ignored; on failure the stack trace is printed and the
   	    // status line stays blank.
   	    upd_data();
   	   }
       }		
      }
    });
    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {  clear_data();   }
    });

    
    // help gumb
    whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A) {
                String[] ppp = new String[1];
                // With helpDirectory set to /h this builds /h/Do11p01p01_1.pdf, which is passed to
                // Fun.run as a single-element array.
                ppp[0] = helpDirectory + "/" + w_prghelp +".pdf";
                try {
                      Fun.run(ppp);
                } catch (Exception e) {
              	    e.printStackTrace();
                }    
          }
    });

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    JPanel textControlsPane = new JPanel();
    
    // Every input starts 170 pixels from the left edge of the form, while the labels start at 40,
    // which lines the controls up in one column.
    int x_koordinata = 170;	   
    // Each name in these attachment strings must match a key passed to textControlsPane.add below;
    // renaming one without the other breaks the link between constraint and component.
    String[] form1Constraints = {
     "l_poduzece.top=form.top+20", 
   	 "l_poduzece.left=form.left+40",
     "w_poduzece.top=l_poduzece.top",
     "w_poduzece.left=form.left+"+x_koordinata,
     "Cpartner.top=l_poduzece.top", 
     "Cpartner.left=Cautor.left",	         
     
   	 "l_global.top=l_poduzece.bottom+20",
  	 "l_global.left=form.left+40",	
  	 "pp_button1.top=l_global.top",
  	 "pp_button1.left=form.left+"+x_koordinata,	 	 	 	 
	 
  	 "l_oj.top=l_global.bottom+10",
  	 "l_oj.left=form.left+40",	
  	 "w_oj.top=l_oj.top",
  	 "w_oj.left=form.left+"+x_koordinata,	 

	 "l_kor_ime.top=l_oj.bottom+10",
     "l_kor_ime.left=form.left+40",
     "w_kor_ime.top=l_kor_ime.top",
     "w_kor_ime.left=form.left+"+x_koordinata,	
     "Cautor.top=l_kor_ime.top", 
     "Cautor.left=w_kor_ime.right+10",	         

     "l_vazno.top=l_kor_ime.bottom+30",
   	 "l_vazno.left=form.left+40",
	 "nv_button1.top=l_vazno.top",
	 "nv_button1.left=form.left+"+x_koordinata,	 
	 "nv_button2.top=l_vazno.top",
	 "nv_button2.left=nv_button1.right+10",	 
	 "nv_button3.top=l_vazno.top",
	 "nv_button3.left=nv_button2.right+10",	 
	 
	 "l_datum_poc.top=nv_button3.bottom+10",
   	 "l_datum_poc.left=form.left+40", 
   	 "w_datum_poc.top=l_datum_poc.top",
     "w_datum_poc.left=form.left+"+x_koordinata,
     "w_datum_poc.right=w_datum_poc.left+100",      
   	 "l_datum_kraj.top=l_datum_poc.top",
   	 "l_datum_kraj.left=w_datum_poc.right+30", 
   	 "w_datum_kraj.top=l_datum_kraj.top",
     "w_datum_kraj.left=l_datum_kraj.right+30",
     "w_datum_kraj.right=w_datum_kraj.left+100",     
	 
     "l_sender.top=l_datum_kraj.bottom+20",
   	 "l_sender.left=form.left+40", 
     "w_sender.top=l_sender.top",
     "w_sender.left=form.left+"+x_koordinata,

	 "l_poruka.top=l_sender.bottom+20",
	 "l_poruka.left=form.left+40",
	 "tekst_pane.top=l_poruka.bottom+5",
	 "tekst_pane.left=form.left+40",
	 "tekst_pane.right=form.right-40",
 	 "tekst_pane.bottom=por.top-20",	
 	 
  	 "por.bottom=form.bottom-50",
  	 "por.hcenter=form.hcenter",
  	 
     "wok.bottom=form.bottom-8",
     "wok.right=form.hcenter-80",
     
  	 "wcancel.bottom=wok.bottom",
  	 "wcancel.top=wok.top",
  	 "wcancel.left=wok.right+4",
  
  	 "whelp.bottom=wcancel.bottom",
  	 "whelp.top=wcancel.top",
  	 "whelp.left=wcancel.right+4",
     };

    // The layout is created from the constraint strings before any component is added, so each add
    // call can be matched to its constraints by its key.
    XmFormLayout mfm = new XmFormLayout(form1Constraints);
    textControlsPane.setLayout(mfm);
    
    // pack in main sizes the window from this 800 by 600 preference.
    textControlsPane.setPreferredSize(new Dimension(800, 600));
 
    textControlsPane.add("l_poduzece", l_poduzece);
    textControlsPane.add("w_poduzece", w_poduzece);
    textControlsPane.add("Cpartner", Cpartner);
    
    textControlsPane.add("l_global", l_global);
    textControlsPane.add("pp_button1", pp_button1);
    
    textControlsPane.add("l_oj", l_oj);
    textControlsPane.add("w_oj", w_oj);
    
    textControlsPane.add("l_kor_ime", l_kor_ime);
    textControlsPane.add("w_kor_ime", w_kor_ime);
    textControlsPane.add("Cautor", Cautor);
    
    textControlsPane.add("l_vazno", l_vazno);
    textControlsPane.add("nv_button1", nv_button1);
    textControlsPane.add("nv_button2", nv_button2);
    textControlsPane.add("nv_button3", nv_button3);

    textControlsPane.add("l_datum_poc",   l_datum_poc);
    textControlsPane.add("w_datum_poc",   w_datum_poc);
    textControlsPane.add("l_datum_kraj",   l_datum_kraj);
    textControlsPane.add("w_datum_kraj",   w_datum_kraj);
    textControlsPane.add("l_sender",   l_sender);
    textControlsPane.add("w_sender",   w_sender);
    
    textControlsPane.add("l_poruka",   l_poruka);
    textControlsPane.add("tekst_pane", tekst_pane);
    textControlsPane.add("por", por);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    
    setContentPane(textControlsPane);
    
  }

    /**
     * Required by the ActionListener declared on the class; each button has its own anonymous
     * listener instead.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Resets the org unit, user, sender, dates and text to the constructor defaults but leaves the
     * company, scope and importance buttons as they are; it returns true in every path.
     */
    private boolean clear_data(){
      
   	   // Integer.parseInt throws if p_trgovina is not numeric, which the listener does not catch.
   	   w_oj.setValue(new Integer(Integer.parseInt(p_trgovina)));
   	   w_kor_ime.setValue(new String(""));
       w_sender.setValue(p_operater);
       
       w_datum_poc.setDate(new Date());
       w_datum_kraj.setDate(new Date());
       
       w_poruka.setText("");
       try {
           String ddd = Fun.FormatDate(w_datum_poc.getDate(), "dd.MM.yyyy");
           String dday = ddd.substring(0, 2);
           String dmonth = ddd.substring(3, 5);
           String dyear = ddd.substring(6);
           SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");

           Calendar calendar = Calendar.getInstance();
           calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
           calendar.add(Calendar.DATE, 10);
           f_datum.format(calendar.getTime());
           w_datum_kraj.setDate(calendar.getTime());      
         } catch (Exception e) {    			
         }        


         // Puts focus back on the company field so the next message can be typed straight away.
         w_poduzece.requestFocus();
       return true;    	
    }	
    
    /**
     * Checks the text and sender. An empty value asks a yes/no question and returns false only if
     * the user declines; after yes it shows an error dialog and still continues.
     */
    private boolean ctrl_all(){

      boolean rtn = true;

	  // compareTo("") equals 0 only for an empty string, so text made only of spaces also counts
	  // as empty after trim.
	  if (w_poruka.getText().trim().compareTo("") == 0) {
          if (!Fun.DaNeDialog(null, "\u017dELITE POSLATI PRAZNU PORUKU !!!!")) {
            return false;
          }
          Fun.ErrDialog(null, "SPAMERRRRRR !!!!");           
      }

      if (w_sender.getText().trim().compareTo("") == 0) {
          if (!Fun.DaNeDialog(null, "\u017dELITE POSLATI PORUKU BEZ SENDERA !!!!")) {
            return false;
          }
          Fun.ErrDialog(null, "VELIKI BRAT SVE ZNA !!!!");           
      }
     // rtn is never changed, so reaching this line always yields true.
     return rtn;
    }

    /**
     * Inserts a new tkor_poruke row from the form values and returns true on success, clearing the
     * form afterwards. Any exception prints and returns false, leaving the form as it was.
     */
    private boolean ins_data() {
    	
 	    	String w_vlasnik = "";
 		    
	    	try {
	      
            PreparedStatement stmt = null;
          
            // Twelve placeholders bind, in order: vlasnik, id_poruka, global, poduzece, oj,
            // kor_ime, vazno, sender, poruka, datum_poc, datum_kraj and kor_send; datum_unosa is
            // filled by the database with current_date.
            stmt = con1.prepareStatement("insert into tkor_poruke ("+
                    "   vlasnik        ,"+
            "   id_poruka      ,"+
            "   global         ,"+
            "   poduzece       ,"+
            "   oj             ,"+
            "   kor_ime        ,"+
            "   vazno          ,"+
            "   sender         ,"+
            "   poruka         ,"+
            "   datum_unosa    ,"+
            "   datum_poc      ,"+
            "   datum_kraj     ,"+
            "   kor_send           ) values "+
            "  ( ?,?,?,?,?,"+
            "    ?,?,?,?,current_date, "+
            "    ?,?,?      )");

                // dohvati vlasnika firme i upiši u varijablu
                String sql_read = " select vlasnik from thelp_ser ";
                // Only the first row of thelp_ser is read; with no rows w_vlasnik stays an empty
                // string.
                Statement stmt_read = con1.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql_read);
                if (rs.next()) {
                  w_vlasnik = Fun.myGetString(rs, "vlasnik");
                }
                rs.close();
                stmt_read.close();
                
                // upiši vrijednosti u polja tabele i radi insert
                int jtmp = 0;
                // jtmp counts the parameters already bound, so each call binds index jtmp+1 and
                // then advances it: vlasnik is 1, the id is 2, and so on up to kor_send at 12.
                stmt.setString(jtmp+1, w_vlasnik.trim());
                jtmp = jtmp + 1;
                // The new id is one above the current maximum, or 0 if that query failed.
                stmt.setInt(jtmp+1, idPoruke_slijedeci());
                jtmp = jtmp + 1;

             // When the scope is global, the zeroed company and org unit values are what get bound
             // as parameters 4 and 5 below.
             if (pp_button1.isSelected()) {
                  w_global = 1;
                  w_oj.setValue(0);
                  w_poduzece.setValue(0);
                  w_kor_ime.setText("");
              } 
                  
	      stmt.setInt(jtmp+1, w_global);
	      jtmp = jtmp + 1;
	      // The "###0" format shows no grouping separators, so a value such as 1234 is shown as
	      // plain digits and parseInt accepts it.
	      stmt.setInt(jtmp+1, Integer.parseInt(w_poduzece.getText().trim()));
	      jtmp = jtmp + 1;
	      stmt.setInt(jtmp+1, Integer.parseInt(w_oj.getText().trim()));
	      jtmp = jtmp + 1;
	      stmt.setString(jtmp+1, w_kor_ime.getText().trim());
	      jtmp = jtmp + 1;

	      // Any state other than the first two buttons maps to 2, which matches procitajPoruku
	      // mapping vazno 2 back to nv_button3.
	      if (nv_button1.isSelected()) {
		   w_vazno = 0;
	      } else if (nv_button2.isSelected()) {
		   w_vazno = 1;
	      } else {
		   w_vazno = 2;
	      }
	      stmt.setInt(jtmp+1, w_vazno);
	      jtmp = jtmp + 1;
	      
	      stmt.setString(jtmp+1, w_sender.getText());
	      jtmp = jtmp + 1;
	      
	      stmt.setString(jtmp+1, w_poruka.getText().trim());
	      jtmp = jtmp + 1;

	      try {
                  // The date is rendered as dd-MM-yyyy and reordered into yyyy-MM-dd, the form
                  // java.sql.Date.valueOf accepts. Any exception here returns false before the
                  // insert runs.
                  String ddd = Fun.FormatDate(w_datum_poc.getDate(),"dd-MM-yyyy");
                  String dday = ddd.substring(0, 2);
                  String dmonth = ddd.substring(3, 5);
                  String dyear = ddd.substring(6);
                  String novi_datPo = dyear+"-"+dmonth+"-"+dday;
                  stmt.setDate(jtmp+1, java.sql.Date.valueOf(novi_datPo));
                  jtmp = jtmp + 1;
              } catch (Exception sqlf) {
                  System.out.println(sqlf);
                  return false; 
              }

              try {
                   String ddd = Fun.FormatDate(w_datum_kraj.getDate(),"dd-MM-yyyy");
                   String dday = ddd.substring(0, 2);
                   String dmonth = ddd.substring(3, 5);
                   String dyear = ddd.substring(6);
                   String novi_datKr = dyear+"-"+dmonth+"-"+dday;
                   stmt.setDate(jtmp+1, java.sql.Date.valueOf(novi_datKr));
             	   jtmp = jtmp + 1; 
              } catch (Exception sqlf) {
                  System.out.println(sqlf);
                  return false; 
              }
              
              // Parameter 12: the logged-in operator is recorded as kor_send, separately from the
              // editable sender text.
              stmt.setString(jtmp+1, p_operater.trim());
	      jtmp = jtmp + 1;

              Fun.MyDebug("ins===="+stmt.toString());

              stmt.executeUpdate();
              poruka.setForeground(Color.green.darker());
              poruka.setText("Podaci dodani");
              stmt.close();

              // clear_data does not touch the status label, so the success text stays visible
              // after the form is reset.
              clear_data();
              return true;
   	    }
        catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
   	      return false;
   	    }
    }

    /**
     * Rewrites the row with id i_brojPoruke from the form values; the statement leaves poduzece
     * and vlasnik unchanged. It returns false after printing any exception.
     */
    private boolean upd_data() {
        
        String w_vlasnik = ""; 
        String novi_datPo = "";
        String novi_datKr = "";
        String sqlstr = "";
        PreparedStatement stmt = null; 
   	    try {
             
             // Scope fixes the target columns: global blanks both org unit and user, org unit
             // blanks the user, and user zeroes the org unit.
             if (pp_button1.isSelected()) {
                w_global = 1;
                w_oj.setValue(0);
                w_kor_ime.setText("");
            } else if (pp_button2.isSelected()) {
    	       w_kor_ime.setText("");
            } else {
               w_oj.setValue(0);
            }

	        if (nv_button1.isSelected()) {
		       w_vazno = 0;
	        } else if (nv_button2.isSelected()) {
		       w_vazno = 1;
	        } else {
		       w_vazno = 2;
	        }
            // Both dates are reordered to yyyy-MM-dd before the statement is prepared, so a
            // failure here returns without touching the database.
            try {
                String ddd = Fun.FormatDate(w_datum_poc.getDate(), "dd-MM-yyyy");
                      String dday = ddd.substring(0, 2);
                      String dmonth = ddd.substring(3, 5);
                      String dyear = ddd.substring(6);
                      novi_datPo = dyear+"-"+dmonth+"-"+dday;
            } catch (Exception sqlf) {
                  System.out.println(sqlf);
                  return false; 
            }

             try {
                  String ddd = Fun.FormatDate(w_datum_kraj.getDate(), "dd-MM-yyyy");
                  String dday = ddd.substring(0, 2);
                  String dmonth = ddd.substring(3, 5);
                  String dyear = ddd.substring(6);
                  novi_datKr = dyear+"-"+dmonth+"-"+dday;
             } catch (Exception sqlf) {
                  System.out.println(sqlf);
                  return false; 
             }
	      
             // Ten positional parameters: nine for the set list and the id in the where clause;
             // datum_unosa is reset to current_date on every edit.
             sqlstr = "update tkor_poruke set global    = ?,"+
	           "  oj          = ?,"+
	           "  kor_ime     = ?,"+
	           "  vazno       = ?,"+	      
	           "  sender      = ?,"+
	           "  poruka      = ?,"+
	           "  datum_unosa = current_date"+","+
	           "  datum_poc   = ?,"+
	           "  datum_kraj  = ?,"+
	           "  kor_send    = ?"+
   		       " where id_poruka = ?";
             
	      stmt = con1.prepareStatement(sqlstr);
	      stmt.setInt(1, w_global);
	      stmt.setInt(2, Integer.parseInt(w_oj.getText().trim()));
	      stmt.setString(3, w_kor_ime.getText().trim());
	      stmt.setInt(4, w_vazno);
	      stmt.setString(5, w_sender.getText().trim());
	      stmt.setString(6, w_poruka.getText().trim());
	      stmt.setDate(7, java.sql.Date.valueOf(novi_datPo));
	      stmt.setDate(8, java.sql.Date.valueOf(novi_datKr));
	      stmt.setString(9, p_operater);
	      // Only the row loaded in the constructor is updated; with an id that no longer exists
	      // the update simply affects no row.
	      stmt.setInt(10, i_brojPoruke);
	      stmt.executeUpdate();	      
	      poruka.setForeground(Color.green.darker());
	      poruka.setText("Podaci promijenjeni");
	      stmt.close();

   	    }
        catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
   	      return false;
   	    }

      return true;
    }

    /**
     * Reads the current maximum id_poruka into the static w_slijedeci and returns it plus one; on
     * a database error it prints the error and returns 0.
     */
    private int idPoruke_slijedeci() {
        try {
          String sql = " select max(id_poruka) as max from tkor_poruke";
          Statement stmt_read = con1.createStatement();

          ResultSet rs = stmt_read.executeQuery(sql);

          if (rs.next()) {
            w_slijedeci = Fun.myGetInt(rs, "max");
          }

          rs.close();
          stmt_read.close();
        } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return 0;
        }

        // Worked example: a current maximum of 41 stores 41 in w_slijedeci and returns 42.
        return w_slijedeci+1;
    }
    
    /**
     * Looks up the operator's name in tauthor by company and login, using the connection con that
     * main opens. The name is stored in ime_operatera, which stays empty when con is null or no
     * row matches.
     */
    private String dajOperatera(){
    	try {
    		String sql = " select ime from tauthor "+
    		             " where poduzece = ?"+
                               " and kor_ime = ?";
    		PreparedStatement stmt = null;
    		// Returns early without a query because con is only set if the connect in main
    		// succeeded.
    		if (con == null) {
    			return ime_operatera;
    		}
    		stmt = con.prepareStatement(sql);
    		// p_poduzece is bound as an int, so it must be numeric just as it must be for the
    		// constructor.
    		stmt.setInt(1, Integer.parseInt(p_poduzece));
    		stmt.setString(2, p_operater);
    		ResultSet rs = stmt.executeQuery();
    		if (rs.next()) {
    			ime_operatera = Fun.myGetString(rs, "ime");
    		}
    		rs.close();
    		stmt.close();
    	} catch (SQLException e) {
    		e.printStackTrace();
    		ime_operatera = "";
    	}        
    	return ime_operatera;
    }
    
    /**
     * Loads the row with id i_brojPoruke into the form controls; if no row matches, nothing
     * changes. SQL errors are printed and the form keeps its defaults.
     */
    private void procitajPoruku(){
    	try {
    		String sql = " select * from tkor_poruke "+
    		             " where id_poruka = "+i_brojPoruke;
    		Statement stmt = con1.createStatement();
    		ResultSet rs = stmt.executeQuery(sql);
    		if (rs.next()) {
    			w_poduzece.setValue(Fun.myGetInt(rs, "poduzece"));
    			// Scope is decided by precedence: global equal to 1 wins, then a non-zero oj, and
    			// otherwise the row is treated as addressed to a user.
    			if (Fun.myGetInt(rs, "global") == 1) {
    		     	    pp_button1.setSelected(true);
    		     	} else if (Fun.myGetInt(rs, "oj") != 0) {
    		     	    w_oj.setValue(Fun.myGetInt(rs, "oj"));
    		     	    pp_button2.setSelected(true);
    		     	    // Needed because the scope buttons have no ButtonGroup, so selecting
    		     	    // pp_button2 would otherwise leave pp_button1 selected too.
    		     	    pp_button1.setSelected(false);
    		     	    w_oj.setEnabled(true);
    		     	    (Cpartner.getComponent(0)).setEnabled(true);
    		     	} else {
    		     		w_kor_ime.setValue(Fun.myGetString(rs, "kor_ime"));
    		     	    pp_button3.setSelected(true);
    		     	    pp_button1.setSelected(false);
    		     	    w_kor_ime.setEnabled(true);
    		     	    (Cautor.getComponent(0)).setEnabled(true);
    		     	}
    			
    			// Reverse of the importance mapping used on write: 2 gives nv_button3, 1 gives
    			// nv_button2, and any other value gives nv_button1.
    			if(Fun.myGetInt(rs, "vazno") == 2) {
    				nv_button3.setSelected(true);
    			} else if(Fun.myGetInt(rs, "vazno") == 1) {
    				nv_button2.setSelected(true);
    			} else {
    				nv_button1.setSelected(true);
    			}
			
			w_sender.setValue(Fun.myGetString(rs, "sender"));
			
			w_poruka.setText(Fun.myGetString(rs, "poruka"));
			
			// The stored validity dates replace the today and today-plus-ten defaults set earlier.
			w_datum_poc.setDate(Fun.myGetDate(rs, "datum_poc"));

			w_datum_kraj.setDate(Fun.myGetDate(rs, "datum_kraj"));
			
		    }
		rs.close();
		stmt.close();
	} catch (SQLException e) {
		e.printStackTrace();
	        System.out.println(e.getMessage());
		
	}
    	
    }
    
    /**
     * Entry point used by the caller with its own connection. It sets the statics, loads settings,
     * connects con and shows the frame; args must hold at least eight elements.
     */
    public static void main(String[] args, Connection con1) throws ParseException {
  	  
  	  // Indices 0 to 7 are read without a length check, so a shorter array throws
  	  // ArrayIndexOutOfBoundsException before any window is created.
  	  p_poduzece  = args[0];
  	  p_nivo      = args[1];
  	  p_skladiste = args[2];
  	  p_trgovina  = args[3];
  	  p_godina    = args[4];
  	  p_status    = args[5];
  	  p_operater  = args[6];
  	  w_brojPoruke  = args[7];
  	  try {
  	    // A failing ini load is only printed; the option reads below then go ahead.
  	    IniXml.IniXml();  
  	  } catch (Exception ep) {
  	    ep.printStackTrace();  
  	  }

  	  helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");

  	  databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");

  	  pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");

  	  acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
  	  
 	  dbDriver=IniXml.opcije.get("dbDriver", "N/A");

      dbUrl=IniXml.opcije.get("dbUrl", "N/A");

      dbUser=IniXml.opcije.get("dbUser", "N/A");

      dbPassword=IniXml.opcije.get("dbPassword", "N/A");

      try {
        String databaseDriverName = dbDriver; 
        // Loading the driver class by name lets DriverManager find it; any failure is printed and
        // leaves con null.
        Class.forName(databaseDriverName).newInstance();
        con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Two connections live side by side: con is opened here from the ini settings and is used
      // only by dajOperatera, while con1 is the caller's connection and carries every read and
      // write of tkor_poruke. If the connect above failed, con stays null and dajOperatera leaves
      // the operator name empty.
      JFrame frame = new Do11p01_1(args, con1);
      // Closing the window closes only con. The caller's con1 stays open, and a null con throws
      // inside the try, where the catch prints it.
      frame.addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      });
  
      // pack applies the preferred sizes before Fun.center positions the frame, and the frame is
      // made visible only afterwards.
      frame.pack();
      Fun.center(frame);
      frame.setVisible(true);
    }

}
