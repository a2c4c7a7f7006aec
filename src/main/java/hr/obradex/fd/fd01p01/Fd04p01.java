/*
 * A Swing window that lists the articles of one company from tfartikli in a three-column table and
 * lets the user set or clear the yes/no placement flag in the third column. main or the
 * constructor reads the connection settings through IniXml into static fields and opens the shared
 * static connection con. The table model's constructor then loads rows through getFileStats.
 * Pressing OK runs ins_data, which writes every row back through mje_slog, logs through
 * Fun.progLog and reports in the shared poruka label. The two DaNe dialog methods show a random
 * number and return true only when the typed answer matches it.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Most state is static, so the inner table model, the anonymous listeners and main all share one
 * connection, one status label and the nine launch parameters.
 */
public class Fd04p01 extends  MyJFrame {
/**
 * Used twice: as the base name of the help PDF and as the program identifier passed to every
 * Fun.progLog call.
 */
static String w_prghelp =  "Fd04p01"  ;
static String helpDirectory = "" ;
static String databaseDirectory= "" ;
static String sNameOfPdf = "" ;
static String acrobatpath= "" ;
static String pdfDirectory= "" ;
static String dbDriver= "" ;
static String dbUrl= "" ;
static String dbUser= "" ;
static String dbPassword= "" ;
/**
 * Shared by every query and update. main assigns it, the constructor assigns it again, and main's
 * window listener closes it.
 */
static Connection con ;
/**
 * Holds the article count found by the last getFileStats. The constructor and ins_data declare
 * locals with the same name, so they do not touch this field.
 */
static int wbrojac = 0 ;           
/**
 * Status line shared by several methods: isCellEditable blanks it, mje_slog turns it green, and
 * ins_data writes the final result text.
 */
static JLabel poruka ;         
static String sql_where=""  ;
/**
 * These p_ fields come from args[0] to args[8] in this order. p_poduzece is the company key bound
 * into every SQL statement, and the rest are passed on to Fun.progLog.
 */
static String p_poduzece="0" ; 
static String p_nivo="0" ;
static String p_skladiste="0" ;
static String p_trgovina="0" ;
static String p_godina="0";
static String p_status="0" ;
static String p_operater=" " ;
static String p_program=" " ;
static String p_naslov=" " ;
        JFrame f1;
        static JTable jt;     
boolean DEBUG = true;
static DecimalFormat kune;
/**
 * Stays at the value set here.
 */
static int w_y=100 ;                 //pocetna koordinata Y master rekorda  
// moji atributi
String Log_0=" ";
String Log_1=" ";
String Log_2=" ";
String Log_3=" ";
int status = 99 ;

/**
 * Expects at least nine arguments. It repeats main's parameter and configuration loading so that
 * the frame can also be built directly. Field order matters: con must be set before the table
 * model is created, because creating the model queries the database.
 */
public Fd04p01( String[] args) {
super.setTitle (Fun.Convert("Konfiguracija " +
                    p_naslov));
setSize(840 , 530) ;
Fun.center(this); 
// Reads arguments 0 to 8 in the same order as main.
p_poduzece = args [0]  ;
p_nivo     = args [1]  ;
p_skladiste = args [2] ;
p_trgovina  = args [3] ;
p_godina  = args [4] ;
p_status = args [5] ;
p_operater = args [6] ;
p_program = args [7] ;
p_naslov=  args [8] ;
addWindowListener(new WindowAdapter() {
			public void windowClosing (WindowEvent e) {
			}
                      }
		  );
try { IniXml.IniXml() ; } 
catch   (Exception ep) { ep.printStackTrace();}
     helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A") ;      
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;    
     pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;    
     acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;   
     dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;  
     dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;  
     dbUser  = IniXml.opcije.get("dbUser", "N/A") ;      
     dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;  
try {      
String databaseDriverName = dbDriver;
Class.forName(databaseDriverName).newInstance();
// Opens a fresh connection and replaces any connection that main already placed in con.
con = DriverManager.
            getConnection(dbUrl, dbUser, dbPassword);
}
catch (Exception sqle){
   sqle.printStackTrace();
   System.out.println (sqle.getMessage());
   }
        // Creating MyTableModel runs getFileStats at once, so the table holds a snapshot taken at
        // this moment. Because this is a local variable, the static jt field is not set here.
        JTable jt = new JTable(new MyTableModel());
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed (false);        

        // Put the table in a scroll pane.
        JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75, 90, 800, 800);  
        Font pomfont = new Font("Dialog", Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);
        // The preferred widths, 100 + 580 + 130 = 810 pixels, fit inside the 840-pixel frame set
        // above.
        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
        jt.getColumnModel().getColumn(1).setPreferredWidth(580);
        jt.getColumnModel().getColumn(2).setPreferredWidth(130);
        jt.setFont(pomfont);
        int i = 0 ;
        // Row heights are set once for the rows loaded now, and all rows use the 15-point bold
        // font.
        int wbrojac = jt.getRowCount() ;
        for( i = 0; i < wbrojac ;i++ ){
        jt.setRowHeight(i,30) ;

        }
        JButton  JB_ok = new ok_button();
        JB_ok.setBorderPainted(false);
        JB_ok.setMnemonic(KeyEvent.VK_O);

        JButton  JB_help = new help_button();
        JB_help.setBorderPainted(false);
        JB_help.setMnemonic(KeyEvent.VK_H);
        JB_help.setToolTipText("Pomo\u0107");

          JB_ok.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                   // Passes the visible table, so ins_data reads the current check box values
                   // through the model.
                   ins_data(jt) ;
                      }
                  });
          JB_help.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                       String[] ppp = new String[1];                                      
                         // Builds the help path from the configured directory, for example a
                         // helpDirectory of /help gives /help/Fd04p01.pdf, and passes it as a
                         // single-element array.
                         ppp[0] =  helpDirectory +"/" + w_prghelp +
                                         ".pdf" ;
                      try  {
                        Fun.run(ppp) ;
                      }          
                        catch (Exception e) { e.printStackTrace(); } 
                      }
                  });

     // The long blank text gives the label a wide preferred size, so later messages fit without
     // changing the layout.
     poruka = new JLabel("                                                                                       ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
     JPanel p1 = new JPanel();
     p1.add(poruka, "Center") ;
     JPanel p = new JPanel();
     p.add(JB_ok, "Center");  
     p.add(JB_help, "Center");  
     addWindowListener(new WindowAdapter() {
			public void windowClosing (WindowEvent e) {
			}
                      }
		  );
      JPanel textControlsPane = new JPanel();
       // The constraints name the components by the same strings used in the add calls below: the
       // table fills the top, the message panel sits 10 pixels above the button panel, and the
       // buttons sit 8 pixels above the bottom edge.
       String[] constraints = {
            "jsp.top=form.top+1",  
            "jsp.left=form.left+1", 
            "jsp.right=form.right-1", 
            "jsp.right=form.right-1",
            "jsp.bottom=p1.top-10",
            "p1.bottom=p.top-10",
            "p1.hcenter=form.hcenter",
            "p.bottom=form.bottom-8",
            "p.hcenter=form.hcenter",
        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);  // true shows the layout lines
        textControlsPane.setLayout(mfm);
        textControlsPane.add("jsp", jsp);
        textControlsPane.add("p1", p1);
        textControlsPane.add("p", p);
        // Replaces the content pane, so the BorderLayout add made earlier no longer decides where
        // the table appears.
        setContentPane(textControlsPane);
}  // konstruktor

/**
 * Returns one row per article of p_poduzece as {code, trimmed name, Boolean}, ordered by code then
 * name. It returns null if any SQL step throws. It runs a count query first to size the array,
 * then fills the array from the main query.
 */
public Object[][] getFileStats() {
        try{
   String sql = "select  t1.sifart      ," +
                    "        trim(t1.nazart)," +
                    "        t1.smjestaj      " +
                    " from  tfartikli t1 "  +
                    " where "  +
                    " poduzece =  ? " + 
                    " order by 1,2" ;
    // Uses the same WHERE clause as the main query, so the count matches the rows read unless the
    // table changes between the two statements.
    String sql_count = "select  count(*) " +
                       "  from  tfartikli t1 "  +
                         " where  "  +
                   "poduzece =  ? " ;
   PreparedStatement stmt_read = con.prepareStatement (sql) ;
   stmt_read.setString(1, p_poduzece);
   ResultSet rs = stmt_read.executeQuery()  ;
   PreparedStatement stmt_count = con.prepareStatement (sql_count) ;
   stmt_count.setString(1, p_poduzece);
   ResultSet rs1 = stmt_count.executeQuery()  ;
   rs1.next() ;
   wbrojac =rs1.getInt(1) ;
   rs1.close();
   stmt_count.close();  
   Object[][] results = new Object[wbrojac][3];
   int i = 0 ;
   // The loop is bounded by both the count and the result set, so it never writes past the array.
   while (i < wbrojac && rs.next()) {
            results[i][0] = rs.getString(1) ;
            results[i][1]  = rs.getString(2) ;
           // A smjestaj value of "0", including "0 " with padding, becomes false. Any other value,
           // such as "1" or "2", becomes true. A NULL column would fail at trim() and fall into
           // the catch, which returns null.
           if  ( (rs.getString(3)).trim().compareTo("0")  == 0 )  {
         results[i][2] = new Boolean (false)  ;
       }
       else {
         results[i][2] = new Boolean (true) ;
       }    
i++; 
}
rs.close();
stmt_read.close();
 return results;   
}            // try
   catch (Exception sqle){
     sqle.printStackTrace();
     System.out.println (sqle.getMessage());
             return null; 
}
}  
/**
 * Writes every row, changed or not: each check box becomes "1" or "0" and goes to mje_slog with
 * the row's article code. It then logs the action once and returns false if any update failed. A
 * failed row does not stop the remaining rows.
 */
public boolean ins_data(JTable jt )  { 
    String ok_log = "" ; 
    int i = 0 ;
    boolean sve_ok = true ;
    int wbrojac = jt.getRowCount() ;
    for( i = 0; i < wbrojac ;i++ ){
   String pstatus  = "" ;
   // Column 2 always holds a Boolean, because getFileStats creates one and the check box editor
   // stores one.
   boolean strue = ((Boolean) jt.getValueAt(i, 2)).booleanValue();
   // The article code is held as a String and parsed here. A code such as "00123" becomes 123,
   // which the UPDATE then binds as an int.
   int wsifart = Integer.parseInt (jt.getValueAt(i, 0).toString() )  ; 
    if ( strue == true)  {
        pstatus = "1" ;
    }
   else {pstatus = "0";}
   ok_log = ok_log +  p_program + " Stavka = "+ (i+1) + " vrijednost = " + pstatus  +  "\n"  ;   
   // The 1-based row number i + 1 is passed as redni. For example, the first row checked gives
   // mje_slog(1, "1", code).
   if (!mje_slog(i + 1  ,pstatus ,wsifart)) sve_ok = false ;  }
    try {  
    String dateFormat = "dd/MM/yyyy";
    JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());
    // This log call runs whether or not the updates succeeded. An exception here is only printed
    // and does not change the return value.
    Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,p_operater,w_prghelp,
               System.getProperty("user.name")   + " je mijenjao/la artikle->smjestaj da/ne") ;
   }
   catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
       }
    // Turns the label red to override the green that mje_slog set before the failure.
    if (!sve_ok) {
        poruka.setForeground(Color.red);
        poruka.setText("Greska kod promjene podataka");
        return (false);
    }
    // No colour is set here, so the text shows in the green that the last successful mje_slog
    // left.
    poruka.setText("Podaci promijenjeni");
    return (true);

}; 

/**
 * Updates the smjestaj column of one article of p_poduzece to 0 or 1. It returns false on any
 * exception, including a status that is not numeric.
 */
private boolean mje_slog(int redni ,String status ,int wsifart ) {
   try {

    PreparedStatement stmt = con.prepareStatement (
         "update tfartikli "  
         +"       set smjestaj  = ?"
         + "  where "  
         + "poduzece  =   ? " 
         + "   and sifart    = ? "); 
    // The "1" or "0" built by ins_data is parsed to the int 1 or 0 before binding.
    stmt.setInt(1, Integer.parseInt(status));
    stmt.setString(2, p_poduzece);
    stmt.setInt(3, wsifart );
     // The colour is set before executing the statement, so it changes even when the update then
     // fails.
     poruka.setForeground(Color.green.darker());
     stmt.executeUpdate();
    stmt.close();
    return (true);
}
  catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());

    return (false);
}             
}


/**
 * Read-only in the code and name columns, editable in the third column, backed by the array loaded
 * once at construction.
 */
class MyTableModel extends AbstractTableModel {
        private String[] columnNames = {"Sifra",
                                        "Naziv",
                                       "Smje\u0161taj da/ne"};
        private Object[][] data ;

MyTableModel(  )  {
        data = getFileStats() ;
        // If loading failed, it falls back to an empty three-column array, so getRowCount returns
        // 0 instead of failing on null.
        if (data == null) data = new Object[0][3] ;
}

public int getColumnCount() {
    return columnNames.length;
                            }
public int getRowCount() {
    return data.length;
                         }
public String getColumnName(int col) {
    return columnNames[col];
                                     }
public Object getValueAt(int row, int col) {
    return data[row][col];
                                         }
/**
 * Reports each column's class from row 0. Column 2 yields Boolean, which makes JTable show a check
 * box there.
 */
public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }
/**
 * JTable asks this before each edit, so every edit attempt first blanks the status message left
 * from the last save.
 */
public boolean isCellEditable(int row, int col) {
        poruka.setText(" ") ;     
        if (col < 2  ) { // treci stupac je smjestaj
            return false;
        } else {
              return true;
              
        }
                    }
public void setValueAt(Object value, int row, int col) {
        // Changes only the in-memory array. The database is touched only when OK runs ins_data.
        data[row][col] = value ;
        fireTableCellUpdated(row, col);
        }
}
/**
 * Shows the confirmation dialog with no parent frame and an empty title, and returns its result.
 * Any exception counts as refusal.
 */
boolean Kontrola_ispravka(int row, int col) {
        try {
        if(!DaNe_Kontrola_DialogS(null,"") )  {  
                return (false) ;
            }
            return (true) ;
       }
    
     catch (Exception sqle){
              sqle.printStackTrace();
              System.out.println (sqle.getMessage());
     return (false) ;
       }  
    }
/**
 * Shows a random number in a red text area with an input field and returns true only when the
 * typed value equals that number with 966 appended. On success it also writes a Fun.progLog entry
 * with the title, the date in year-month-day form and the time. The parameter poruka hides the
 * static label of the same name.
 */
boolean DaNe_Kontrola_DialogS(JFrame frame, String poruka    ) {
        try {
        int w_rnd_broj = 0 ;  
        // The number lies between 0 and 9999, so the expected answer is at most 9999966 and fits
        // in an int.
        w_rnd_broj = (int)(Math.random()*10000);
        
        JTextArea w_komentar = new  JTextArea(6,50);
        w_komentar.setLineWrap(true);
        String tekst = "\n" ;
        tekst = tekst  +"\n" ;
        tekst = tekst  +"Isprvak ove opcije zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n" ;
        tekst = tekst  +"U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n" ;
        tekst = tekst  +" !!!\n" ;
        tekst = tekst  +"\n" ;
        tekst = tekst  +"LOZINKA =" + w_rnd_broj +" \n" ;
        tekst = tekst  +"\n" ;
        w_komentar.setText(tekst);
        w_komentar.setEditable(false);
        Border raisedbevel = BorderFactory.createRaisedBevelBorder();
        Border loweredbevel = BorderFactory.createLoweredBevelBorder();
        Border compound = BorderFactory.createCompoundBorder(
        raisedbevel, loweredbevel);
        w_komentar.setBorder(compound);
        int w_font_size = (int) Fun.round(20, 0) ;
        Font numericFont = new Font("Helvetica",Font.BOLD,w_font_size);
        w_komentar.setBackground (Color.RED)  ;
        w_komentar.setFont (numericFont);
        // The mask allows up to ten characters of any kind, so non-digit input is possible and is
        // handled by the parse below.
        MaskFormatter f_potvrda = new MaskFormatter("**********");
        JFormattedTextField w_potvrda = new JFormattedTextField(f_potvrda);
        w_potvrda.setValue(new String(""));
        JLabel l_potvrda = new JLabel(Fun.Convert("Upi\u0161i gornju lozinku za potvrdu !!"));
        w_potvrda.setToolTipText(Fun.Convert("Upi\u0161i gornju lozinku za potvrdu") );
        w_potvrda.setColumns(8);
        w_potvrda.setFont  (numericFont);
        l_potvrda.setFont  (numericFont);
        Object[] array = {w_komentar, l_potvrda, w_potvrda };
        JOptionPane.showMessageDialog(frame,
                array,
                poruka,
                JOptionPane.ERROR_MESSAGE);
    // pom stays 0 when the field is empty or not a number. No value ending in 966 equals 0, so
    // this method then returns false.
    int pom = 0 ;                  
     try {
          // For example, if 4821 is shown, the user must type 4821966 to pass the check.
          pom = Integer.parseInt(w_potvrda.getText().trim());
      }
     catch (Exception e) {}
      // the expected input is the shown number followed by 966
      if (pom != Integer.parseInt(w_rnd_broj + "966") ) { 
            Fun.MyDebug("----krivi pass") ;
            return false;
      } 
      else {
            Fun.MyDebug("----ok pass") ;
        // zapis u log i vrati true
      // datum  
      String dateFormat = "dd/MM/yyyy";
        JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumod.setValue(new Date());
        String ddd = w_datumod.getText(); 
        // The text follows dd/MM/yyyy, so positions 0 to 1 hold the day, 3 to 4 the month and 6
        // onward the year. They are joined as yyyy-MM-dd.
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6); 
        String novi_datum = dyear + "-" + dmonth + "-" + dday;
       // Log_1 is appended to the message, and in this code it is still its initial single space.
       Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,p_operater,w_prghelp,
               "Korisnik zahtijevao ispravak " + poruka + " - " + novi_datum + 
               " - " + Fun.MyTime() + " \n" +
               " log1 = " + Log_1) ;
       
      return true;
      }
        }
     catch (Exception sqle){
              sqle.printStackTrace();
              System.out.println (sqle.getMessage());

    return false;
          }
        }
 /**
  * Works like DaNe_Kontrola_DialogS, but shows the number in red text on the default background
  * and expects the shown number itself, not the number with 966 appended.
  */
 public boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka    ) {
    try {
        int w_rnd_broj = 0 ;  
        w_rnd_broj = (int)(Math.random()*10000);

        JTextArea w_komentar = new  JTextArea(6,50);
        w_komentar.setLineWrap(true);
        String tekst = "\n" ;
        tekst = tekst  +"\n" ;
        tekst = tekst  +"Isprvak ove opcije zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n" ;
        tekst = tekst  +"U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n" ;
        tekst = tekst  +" !!!\n" ;
        tekst = tekst  +"\n" ;
        tekst = tekst  +"LOZINKA =" + w_rnd_broj +" \n" ;
        tekst = tekst  +"\n" ;
        w_komentar.setText(tekst);
        w_komentar.setEditable(false);
        Border raisedbevel = BorderFactory.createRaisedBevelBorder();
        Border loweredbevel = BorderFactory.createLoweredBevelBorder();
        Border compound = BorderFactory.createCompoundBorder(
        raisedbevel, loweredbevel);
        w_komentar.setBorder(compound);
        int w_font_size = (int) Fun.round(20, 0) ;
        Font numericFont = new Font("Helvetica",Font.BOLD,w_font_size);
        w_komentar.setFont (numericFont);
        w_komentar.setForeground (Color.RED)  ;
        MaskFormatter f_potvrda = new MaskFormatter("**********");
        JFormattedTextField w_potvrda = new JFormattedTextField(f_potvrda);
        w_potvrda.setValue(new String(""));
        JLabel l_potvrda = new JLabel(Fun.Convert("Upi\u0161i gornju lozinku za potvrdu !!"));

        w_potvrda.setToolTipText(Fun.Convert("Upi\u0161i gornju lozinku za potvrdu") );
        w_potvrda.setColumns(8);
        w_potvrda.setFont  (numericFont);
        l_potvrda.setFont  (numericFont);
              Object[] array = {w_komentar, l_potvrda, w_potvrda };

        JOptionPane.showMessageDialog(frame,
                array,
                poruka,
                JOptionPane.ERROR_MESSAGE);
    int pom = 0 ;                  
     try {
          pom = Integer.parseInt(w_potvrda.getText().trim());
      }
     catch (Exception e) {}
      // The comparison is made directly against the displayed number. When that number is 0, an
      // empty or unreadable answer, which leaves pom at 0, also matches.
      if (pom != w_rnd_broj) { 
            Fun.MyDebug("----krivi pass") ;
            return false;
      } 
      else {
            Fun.MyDebug("----ok pass") ;
       // zapis u log i vrati true
       // datum  
        String dateFormat = "dd/MM/yyyy";
        JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumod.setValue(new Date());
        String ddd = w_datumod.getText(); 
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6); 
        String novi_datum = dyear + "-" + dmonth + "-" + dday;
       Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,p_operater,w_prghelp,
               "Korisnik zahtijevao ispravak " + poruka + " - " + novi_datum + 
               " - " + Fun.MyTime() + " \n" +
               " log1 = " + Log_1) ;
       
      return true;
      }
        }
     catch (Exception sqle){
              sqle.printStackTrace();
              System.out.println (sqle.getMessage());

    return false;
          }
        }
                           
/**
 * Needs at least nine arguments, and they are read before the try block, so too few arguments end
 * the program with an uncaught exception. It loads settings, opens con, builds the frame and adds
 * the listener that closes the connection.
 */
public static void main(String[] args) {
p_poduzece = args [0]  ;
p_nivo     = args [1]  ;
p_skladiste = args [2] ;
p_trgovina  = args [3] ;
p_godina  = args [4] ;
p_status = args [5] ;
p_operater = args [6] ;
p_program = args [7] ;
p_naslov=  args [8] ;
    try {
       // IP prikljuccva na bazu
       try { IniXml.IniXml() ; } 
catch   (Exception ep) { ep.printStackTrace();}
  helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A") ;      
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;    
     pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;    
     acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;   
     dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;  
     dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;  
     dbUser  = IniXml.opcije.get("dbUser", "N/A") ;      
     dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;  
// If the driver or connection fails, the error is only printed and con stays unset. The
// constructor then tries to connect again.
try {  String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.
                    getConnection(dbUrl, dbUser, dbPassword);
} catch (Exception sqle){
         sqle.printStackTrace();
         System.out.println (sqle.getMessage());
    }
    // The constructor reads the same nine arguments again and reopens the connection, so con ends
    // up holding the connection the constructor made.
    Fd04p01 tf = new Fd04p01(args);
    tf.addWindowListener(new WindowAdapter() {
        // This listener is the one that acts on close. The two listeners the constructor adds have
        // empty bodies.
        public void windowClosing(WindowEvent e) {
        try {
            con.close(); }
            catch (Exception sqle){
                sqle.printStackTrace();
                System.out.println (sqle.getMessage());
            }
        }
    });
    tf.setVisible(true);
    }
    catch (Exception e) {
                         e.printStackTrace();
                         System.out.println("Error in main");
                        }
     }

    
}
