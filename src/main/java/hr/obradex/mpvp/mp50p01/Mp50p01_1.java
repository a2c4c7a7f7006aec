/*
 * A Swing window that adds one row to the tkomentar table for the company given in its arguments.
 * The constructor reads connection and directory settings through IniXml, opens a single JDBC
 * connection and builds the form. OK runs ctrl_all and then ins_data inside a manual transaction.
 * ins_data first looks for an existing row with the same company, program and redni, and only then
 * inserts. The Vrijednost button hands the w_komentar text area to Vp04p03_komentar.main, and that
 * area's text is what gets stored as vrijednost. Closing the window closes the connection and
 * calls the parent's pomrefresh.
 */
package hr.obradex.mpvp.mp50p01;

import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/*
 * Mp50p01_1 - odrzavanje tkomentara vrijednost
   tkomentar                              
   poduzece     not null  integer         
   program      not null  varchar2(50)    
   redni        not null  integer         
   opis                   varchar2(64)    
   brredova     not null  integer         
   vrijednost             text 
 */

public class Mp50p01_1 extends MyJFrame {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp="Mp50p01_1";
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";

  /**
   * Filled in the constructor from IniXml.opcije, with "N/A" as the default passed to each get
   * call.
   */
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";

  public String dbPassword="";
  /**
   * Opened once in the constructor and shared by the OK handler and ins_data; closed in
   * windowClosing. It stays null if opening fails.
   */
  public Connection con ;

  /**
   * Defaults are overwritten from args[0..6] in the constructor; ins_data parses p_poduzece with
   * Integer.parseInt, so it must hold a whole number.
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater = "";
  public String p_sifra    = "";
  
  
  /**
   * Status line: green for success and for the neutral state, red for errors and the duplicate-key
   * message.
   */
  JLabel             poruka;
  
  /**
   * Calling window; its pomrefresh is invoked when this window closes.
   */
  Mp50p01 parent;
  Mp50p01_1 frame;
  

  String werrmsg ="";

	JFormattedTextField w_program ;
	JFormattedTextField w_redni ;
	JFormattedTextField w_opis;
	JFormattedTextField w_brredova;
	JTextArea w_komentar ;
  public final JButton wkomentar ;
  
  /**
   * args must hold at least seven entries (indexes 0 to 6), otherwise the assignments below throw
   * ArrayIndexOutOfBoundsException.
   */
  public Mp50p01_1(String[] args, Mp50p01 prnt ) 
  {

    super.setTitle("Dodavanje komentara");
    frame= this;
    parent=prnt;

    p_poduzece= args[0] ;
    p_nivo    = args[1] ;
    p_skladiste=args[2] ;
    p_trgovina= args[3] ;
    p_godina  = args[4] ;
    p_status  = args[5] ;
    p_operater= args[6] ;
    
    try
    {
      IniXml.IniXml();
    } catch (Exception ep){ep.printStackTrace();}
    
    helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl    = IniXml.opcije.get("dbUrl","N/A");
    dbUser   = IniXml.opcije.get("dbUser","N/A");
    dbPassword=IniXml.opcije.get("dbPassword","N/A");
    

       
    try 
    {
      String databaseDriverName = dbDriver;
      // Any failure while loading the driver or connecting is only printed, so the window still
      // opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl   , dbUser, dbPassword);
      
    } catch (Exception sqle) {
      	sqle.printStackTrace();
			 System.out.println(sqle.getMessage()); 
			 
		}    
    
    
    // Both calls swallow their exceptions, so closing always reaches the parent refresh attempt
    // even when the connection is missing or already closed.
    this.addWindowListener( new WindowAdapter(){ 
      public void windowClosing( WindowEvent e ){
        try{ con.close();} catch( Exception e1){}
        try{ parent.pomrefresh();} catch( Exception e1){}
        
      }
    });

    setSize(550, 220);
    Fun.center(this);
    
    // "#0" shows whole numbers with at least one digit, so the initial value 0 appears as "0".
    DecimalFormat f_redni  = new DecimalFormat("#0");
    DecimalFormat f_brredova  = new DecimalFormat("#0");
    
    MaskFormatter f_program = null , f_opis = null ;
    try { 
      // Each '*' accepts any character; the masks are 50 and 64 long, matching the program
      // varchar2(50) and opis varchar2(64) columns. Unfilled positions come back as padding in
      // getText, which is why the checks and inserts call trim.
      f_program= new MaskFormatter("**************************************************"); 
      f_opis   = new MaskFormatter("****************************************************************"); 
    } catch ( ParseException e) {};
    w_program = new JFormattedTextField(f_program);
    w_redni  = new JFormattedTextField(f_redni);
    w_opis     = new JFormattedTextField(f_opis);
    w_brredova = new JFormattedTextField(f_brredova);
    w_program.setValue(new String(""));
    // Starting values give parseInt valid text; redni starts at 0, which ctrl_all rejects until
    // the user enters at least 1.
    w_redni.setValue(new Integer(0));
    w_opis.setValue(new String(""));
    w_brredova.setValue(new Integer(0));
    
    w_komentar  = new JTextArea(2,50);
    w_komentar.setLineWrap(false);
    w_komentar.setText(" "); 
          
    JLabel l_program      = new JLabel(Fun.Convert("Program"));
    JLabel l_redni       = new JLabel(Fun.Convert("Redni broj polja"));
    JLabel l_opis       = new JLabel(Fun.Convert("Opis"));
    JLabel l_brredova= new JLabel(Fun.Convert("Broj redova"));
    
    
    l_program.setLabelFor(w_program);
    l_redni.setLabelFor(w_redni);
    l_opis.setLabelFor(w_opis);
    l_brredova.setLabelFor(w_brredova);
    
    
    w_program.setToolTipText(Fun.Convert("Program"));
    w_redni.setToolTipText(Fun.Convert("Redni broj polja"));
    w_opis.setToolTipText(Fun.Convert("Opis - labela na ekranu "));
    w_brredova.setToolTipText(Fun.Convert("Broj redova koje ce imati na unosu"));
    
    
    w_program.setColumns(15);
    w_redni.setColumns(2);
    w_opis.setColumns(20);
    w_brredova.setColumns(2);
    

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());       
    
    JPanel textControlsPane = new JPanel();
        
    JButton wok     = new JButton ("OK");
    JButton wcancel = new JButton (Fun.Convert("Clear"));
    JButton wizlaz  = new JButton (Fun.Convert("Izlaz"));
    JButton whelp   = new JButton (Fun.Convert("Pomo}"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    wkomentar = new JButton ("Vrijednost");
    wkomentar.setMnemonic(KeyEvent.VK_K);
    
    // A false from ins_data is turned into an exception so that the catch rolls back and shows an
    // error dialog. Auto-commit is restored afterwards on both paths. On a duplicate key the user
    // sees the red status text and also the dialog.
    wok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e ) 
			{
        poruka.setText(" ");
        if (ctrl_all()==false) 
           return;
        try 
        { 
         con.setAutoCommit(false);
         if (!ins_data()) throw new Exception (" Greska kod dodavanja  !!");
         con.commit();
        } catch ( Exception sqle) 
        {
           try{con.rollback();con.setAutoCommit(true);System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage());} catch (Exception e1) {}  
        }
        try{con.setAutoCommit(true);} catch (Exception e1) {}  
			}
 		});

    // Only advances redni by one through clear_data; program, opis, broj redova and the value text
    // keep their contents.
    wcancel.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e ) 
			{
        clear_data();
			}
 		});
    
    
    wizlaz.addActionListener(new ActionListener() 
    { 
      @Override
      public void actionPerformed(ActionEvent e) 
      {
        // Hides the frame, then sends WINDOW_CLOSING so the windowClosing listener above runs and
        // closes the connection and refreshes the parent.
        SwingUtilities.invokeLater(new Runnable() 
        {
          @Override
          public void run() 
          {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING   ));
          }
        });
      }
    }); 
    
    
    whelp.addActionListener ( new ActionListener() 
		  { 
			  public void actionPerformed(ActionEvent A) 
			  {
          // For example, a helpDirectory of "/h" gives "/h/Mp50p01_1.pdf", which is passed to
          // Fun.run.
          String[] ppp=new String[1];
          {
            ppp[0]=helpDirectory + "/" + w_prghelp + ".pdf";   
            try 
            { 
              
              Fun.run(ppp);
            } 
            catch (Exception e) {e.printStackTrace(); };
          } 
        }
      });	
    
    
    wkomentar.addActionListener(new ActionListener() 
    { 
    @Override
    public void actionPerformed(ActionEvent e) 
    {
      // Nine slots. Index 6 is first set to "Mp50p01_komentar", then overwritten with p_operater
      // inside the try before the call; indexes 7 and 8 are "0".
      String parametri[]={"","","","","","","","",""};
      
      parametri[0]=p_poduzece; 
      parametri[1]=p_nivo; 
      parametri[2]=p_skladiste; 
      parametri[3]=p_trgovina; 
      parametri[4]=p_godina; 
      parametri[5]=p_status; 
      parametri[6]="Mp50p01_komentar";  
      
      try 
      {
        	parametri[6]=p_operater;
        	parametri[7]="0";
          parametri[8]="0";
          
          // The shared w_komentar area is passed in, so whatever it contains afterwards becomes
          // the vrijednost inserted by ins_data.
          Vp04p03_komentar.main(parametri,w_komentar);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
      } catch (Exception ep)
      {
        ep.printStackTrace();
      }
    }
   }); 
      
    JPanel por = new JPanel(); 
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20 ));
    
            
    // Each constraint refers to components by the names used in the add calls below. The input
    // fields line up with w_redni.left, which sits 10 px right of its label. The buttons form one
    // bottom row: wcancel ends 50 px left of centre, wok sits 4 px to its left, and the rest chain
    // rightwards 4 px apart. The message panel sits just above that row.
    String[] constraints = 
      {
      "l_program.top=form.top+20", 
      "l_program.left=form.left+50", 
      "w_program.top=l_program.top", 
      
      "w_program.left=w_redni.left",
      
      "l_redni.top=l_program.bottom+10",
      "l_redni.left=form.left+50",
      "w_redni.top=l_redni.top",
      
      "w_redni.left=l_redni.right+10",
      
      
      "l_opis.top=l_redni.bottom+10",
      "l_opis.left=form.left+50",
      "w_opis.top=l_opis.top",
      
      "w_opis.left=w_redni.left",
      
      
      "l_brredova.top=l_opis.bottom+10",
      "l_brredova.left=form.left+50",
      "w_brredova.top=l_brredova.top",
      
      "w_brredova.left=w_redni.left",
      
      
      "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter-2",
      
      "wok.bottom=form.bottom-8",
      "wok.right=wcancel.left-4",
      
      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
      "wcancel.right=form.hcenter-50",
      
      "wizlaz.bottom=wok.bottom",
      "wizlaz.top=wok.top",
      "wizlaz.left=wcancel.right+4",
      
      "whelp.bottom=wok.bottom",
      "whelp.top=wok.top",
      "whelp.left=wizlaz.right+4",
      
      "wkomentar.bottom=wok.bottom",
      "wkomentar.top=wok.top",
      "wkomentar.left=whelp.right+4",
      
      };
    
    
    XmFormLayout mfm = new XmFormLayout(constraints); 
    mfm.setDebug (false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    
    // The string keys must match the names in constraints, or XmFormLayout has nothing to place
    // for that component.
    textControlsPane.add("l_program",l_program);
    textControlsPane.add("w_program",w_program);
    textControlsPane.add("l_redni"  ,l_redni);
    textControlsPane.add("w_redni"  ,w_redni);
    textControlsPane.add("l_opis"   ,l_opis);
    textControlsPane.add("w_opis"   ,w_opis);
    textControlsPane.add("l_brredova"   ,l_brredova);
    textControlsPane.add("w_brredova"   ,w_brredova);
    textControlsPane.add("por"      ,por);
    textControlsPane.add("wcancel"  ,wcancel );
    textControlsPane.add("wizlaz"   ,wizlaz);
    textControlsPane.add("whelp"    ,whelp);
    textControlsPane.add("wok"      ,wok);
    
    
    textControlsPane.add("wkomentar"      ,wkomentar);

    setContentPane(textControlsPane);
    
    
  }


  /**
   * Reads the current redni text and sets it one higher, for example 3 becomes 4, then moves focus
   * to program. Text that is not a whole number makes parseInt throw. The method always returns
   * true.
   */
  private boolean clear_data() 
  {
    w_redni.setValue(new Integer(Integer.parseInt(w_redni.getText())+1));
    w_program.requestFocusInWindow ();
    return true;
       
  } 

  /**
   * Runs the checks in order and stops at the first that fails, putting focus on that field and
   * the reason in poruka. Redni and broj redova must parse as whole numbers of at least 1;
   * parseInt exceptions are not caught here.
   */
  private boolean ctrl_all() 
  {
    

    // 1. program
    if (w_program.getText().trim().length()==0 ) 
    {
        w_program.requestFocus();
        poruka.setText(Fun.Convert("Unos programa je obavezan !!! "));
        return false;
    }
    
    
     // 2. Redni broj   
    if (Integer.parseInt(w_redni.getText().trim())<1) 
    {
      w_redni.requestFocus();
      poruka.setText(Fun.Convert("Unos rednog broja je obavezan !!! "));
      return false;
    } 

       
    // 3. Broj redova - podatak obavezan !!!
    if (Integer.parseInt(w_brredova.getText().trim())<1) 
    {
      w_brredova.requestFocus();
      poruka.setText(Fun.Convert("Unos broja redova je obavezan !!! "));
      return false;
    } 
    
    return true;
     
    
  }
  
  
	/**
	 * Checks for an existing row with the same key, then inserts. It does not commit; the OK
	 * handler commits on true and rolls back on false. Any exception is printed and reported as
	 * false.
	 */
	private boolean ins_data() 
	{
    try  
    {
      
     
      PreparedStatement stmt=con.prepareStatement("insert into tkomentar" 
                                    + " ( poduzece , program  , redni"
                                    + "    , opis     , brredova"
                                    + " ,  vrijednost  ) values (?,?,?,?,?,?)" );
      
      

      // 1. Postoji li šifra
      String sql= "select redni from tkomentar where" +
                  "      poduzece = ? and"
                 +" program  = ?"
                 +" and redni    =  ?";
                

      // The lookup binds the untrimmed program text, while the insert below binds the trimmed
      // text.
      PreparedStatement stmt_read=con.prepareStatement(sql);
      stmt_read.setInt   ( 1  , Integer.parseInt(p_poduzece));
      stmt_read.setString( 2  , w_program.getText());
      stmt_read.setInt   ( 3  , Integer.parseInt(w_redni.getText()));
      ResultSet rs= stmt_read.executeQuery(); 
      poruka.setForeground(Color.green.darker());         
      
      // A hit means the key is taken: both statements are closed and false is returned with a red
      // message, so nothing is inserted.
      if (rs.next())
      {
        stmt.close();
        stmt_read.close();
        Fun.ErrSound();
        poruka.setForeground(Color.red);      
        poruka.setText("Šifra  već postoji!");
        return false ;   
      }
      
      
      stmt.setInt   ( 1  , Integer.parseInt(p_poduzece)); 
      // Column widths 50 and 64 are passed along with the trimmed text to Fun.safeSetString.
      Fun.safeSetString(  stmt ,2  ,w_program.getText().trim(),50);; 
      stmt.setInt   ( 3  , Integer.parseInt(w_redni.getText()));   
      Fun.safeSetString(  stmt ,4  ,w_opis.getText().trim() ,64); 
      stmt.setInt   ( 5  , Integer.parseInt(w_brredova.getText().trim())); 
      // The value text is stored untrimmed; if the area was never edited it is the single space
      // set in the constructor.
      stmt.setString(  6 , new String (w_komentar.getText()));  

      stmt.executeUpdate();
        
      stmt.close();  
      stmt_read.close();

      // Advances redni for the next entry, for example after inserting redni 5 the field shows 6.
      clear_data();
      
      poruka.setText("Podaci dodani");
      w_program.requestFocus();

      return true;   
      
    } catch ( Exception sqle) 
    {
      sqle.printStackTrace();
			System.out.println(sqle.getMessage());
      return false;
    }
    
  } 
 
  
  /**
   * Builds the window with the parent to refresh on close and shows it; args follow the same
   * seven-entry layout the constructor reads.
   */
  public static void main(String[] args , Mp50p01 prnt ) 
  {   
    Mp50p01_1 frm= new Mp50p01_1(args,prnt);
    frm.setVisible(true);
  } 
  

}
