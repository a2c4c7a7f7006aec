/*
 * Edits one existing row of table tpir, chosen by the company and code passed in the argument
 * array, in a Swing form. The constructor reads the options through IniXml, opens its own JDBC
 * connection, builds the fields, fills them from that row and lays them out with XmFormLayout. OK
 * runs ctrl_flds, which checks the required values and looks codes up in tdjelat and tsystab_ok;
 * then ins_data writes the row inside a transaction. Closing the window, whether from the close
 * box or the exit button, closes the connection and asks the parent to refresh.
 */
package hr.obradex.ok.ok02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdjelat_Combo;
import hr.obradex.util.Tsystab_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;



/**
 * The frame owns the connection con for its whole life. Every query and the update below go
 * through it, and only the window-closing handler closes it.
 */
public class Ok02p01_2 extends MyJFrame
{

  /**
   * Base name of the help PDF; the help button opens helpDirectory/Ok02p01_2.pdf.
   */
  public String w_prghelp    = "Ok02p01_2";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  public Connection con;

  /**
   * Context values copied from the argument array. p_poduzece is pasted into SQL text, so it must
   * be a numeric string for the select and update to parse.
   */
  public String p_poduzece   = "0";
  public String p_nivo       = "0";
  public String p_skladiste  = "0";
  public String p_trgovina   = "0";
  public String p_godina     = "0";
  public String p_status     = "0";
  public String p_operater   = "";
  public String p_sifra      = "";
  
    /**
     * Status line under the fields: dark green after a successful save, red for a failed lookup or
     * check.
     */
    JLabel poruka;
    
    /**
     * Refers to this frame from inside anonymous listeners, where this would name the listener
     * itself.
     */
    Ok02p01_2 frame;
    String werrmsg = "";

    /**
     * Edit fields for the tpir columns with the same names minus the w_ prefix; w_sifpir holds the
     * key and is read-only.
     */
    JFormattedTextField w_sifpir;
    JFormattedTextField w_inpr;
    JFormattedTextField w_nazpir;
    final JFormattedTextField w_sifdje;
    JFormattedTextField w_sifun1;
    JFormattedTextField w_sifun2;
    JFormattedTextField w_sifun3;
    JFormattedTextField w_sifun4;
    
    /**
     * Each combo is built around its matching text field. Validation and the update read only
     * those text fields.
     */
    public Tdjelat_Combo    Csifdje;
    public Tsystab_Combo    Cknjiga1;
    public Tsystab_Combo    Cknjiga2;
    public Tsystab_Combo    Cknjiga3;
    public Tsystab_Combo    Cknjiga4;

  /**
   * Window whose pomrefresh is called when this frame closes.
   */
  Ok02p01 parent;

/**
 * args must hold at least eight entries, in the order assigned below. args[7] must parse as an
 * int, or the constructor throws when it seeds the code field.
 */
public Ok02p01_2(String[] args, Ok02p01 prnt)
{

  super.setTitle("Mijenjanje vrste prihoda i rashoda");
  frame       = this;

  parent      = prnt;

   p_poduzece   = args[0];
   p_nivo       = args[1];
   p_skladiste  = args[2];
   p_trgovina   = args[3];
   p_godina     = args[4];
   p_status     = args[5];
   p_operater   = args[6];
   p_sifra      = args[7];
 

    try  { IniXml.IniXml(); }
    catch (Exception ep) {ep.printStackTrace(); }
    
    // Every missing option becomes "N/A". A missing driver or URL therefore fails in the
    // connection block below, which logs the failure and reports it in a dialog.
    helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
    dbUser            = IniXml.opcije.get("dbUser",            "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");
    
    
    try
    {
        String databaseDriverName = dbDriver;
        // Loading the driver class lets DriverManager find it for the URL. On failure con stays
        // null, and the later queries fail inside their own catch blocks.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }



  // Closing the connection and refreshing the parent each sit in their own empty catch. A failure
  // in the first never skips the second, and neither failure is reported.
  addWindowListener(new WindowAdapter()
  {
     public void windowClosing(WindowEvent e)
     {
           try { con.close();          }   catch (Exception e1) {};
           try { parent.pomrefresh();  }   catch (Exception e1) {};
     }
  });

  setSize(550,360);

  Fun.center(this);


  // None of these patterns has a grouping comma, so a code like 1234 shows as 1234 and
  // Integer.parseInt can read the field text back.
  DecimalFormat f_sifpir        = new DecimalFormat( "##0" );
  DecimalFormat f_inpr          = new DecimalFormat( "0"   );
  DecimalFormat f_sifdje        = new DecimalFormat( "#0"  );
  DecimalFormat f_sifun         = new DecimalFormat( "##0" );
  
  MaskFormatter f_nazpir = null;

  // Thirty asterisks accept any 30 characters. If the mask failed to parse, f_nazpir would stay
  // null and the field would get no formatter.
  try {f_nazpir = new MaskFormatter("******************************"); }
  catch (ParseException e1)        { }


  w_sifpir         = new JFormattedTextField(f_sifpir);
  w_inpr           = new JFormattedTextField(f_inpr);
  w_nazpir         = new JFormattedTextField(f_nazpir);
  w_sifdje         = new JFormattedTextField(f_sifdje);
  // The four book fields share one DecimalFormat instance.
  w_sifun1         = new JFormattedTextField(f_sifun);
  w_sifun2         = new JFormattedTextField(f_sifun);
  w_sifun3         = new JFormattedTextField(f_sifun);
  w_sifun4         = new JFormattedTextField(f_sifun);
  
  Csifdje          = new Tdjelat_Combo(w_sifdje,15);
  Cknjiga1         = new Tsystab_Combo(w_sifun1,15);
  Cknjiga2         = new Tsystab_Combo(w_sifun2,15);
  Cknjiga3         = new Tsystab_Combo(w_sifun3,15);
  Cknjiga4         = new Tsystab_Combo(w_sifun4,15);
  
  // Every field starts at 0 or empty, so an unknown code leaves a blank form rather than undefined
  // values.
  w_sifpir.setValue(new Integer(0));
  w_inpr.setValue(new Integer(0));
  w_nazpir.setValue(new String (""));
  w_sifdje.setValue(new Integer(0));
  w_sifun1.setValue(new Integer(0));
  w_sifun2.setValue(new Integer(0));
  w_sifun3.setValue(new Integer(0));
  w_sifun4.setValue(new Integer(0));

  
  JLabel l_sifpir          = new JLabel(Fun.Convert("Šifra"));
  JLabel l_inpr            = new JLabel(Fun.Convert("Oznaka"));
  JLabel l_nazpir          = new JLabel(Fun.Convert("Naziv"));
  JLabel l_sifdje          = new JLabel(Fun.Convert("Djelatnost"));
  JLabel l_sifun1          = new JLabel(Fun.Convert("Ulazi u knjigu 1 "));
  JLabel l_sifun2          = new JLabel(Fun.Convert("Ulazi u knjigu 2"));
  JLabel l_sifun3          = new JLabel(Fun.Convert("Ulazi u knjigu 3"));
  JLabel l_sifun4          = new JLabel(Fun.Convert("Ulazi u knjigu 4"));
  
  l_sifpir.setLabelFor(w_sifpir);
  l_inpr.setLabelFor(w_inpr);
  l_nazpir.setLabelFor(w_nazpir);
  l_sifdje.setLabelFor(w_sifdje);
  l_sifun1.setLabelFor(w_sifun1);
  l_sifun2.setLabelFor(w_sifun2);
  l_sifun3.setLabelFor(w_sifun3);
  l_sifun4.setLabelFor(w_sifun4);


  w_sifpir.setToolTipText(Fun.Convert("Šifra prihoda/rashoda"));
  w_inpr.setToolTipText(Fun.Convert("Indikator 1-prihodi , 2-rashodi"));
  w_nazpir.setToolTipText(Fun.Convert("Naziv prihoda/rashoda"));
  w_sifdje.setToolTipText(Fun.Convert("Šifra djelatnosti"));
  w_sifun1.setToolTipText(Fun.Convert("Ulazi u knjigu 1"));
  w_sifun2.setToolTipText(Fun.Convert("Ulazi u knjigu 2"));
  w_sifun3.setToolTipText(Fun.Convert("Ulazi u knjigu 3"));
  w_sifun4.setToolTipText(Fun.Convert("Ulazi u knjigu 4"));


  // The code is the row key and cannot be changed here. setColumns only sizes the fields; it does
  // not limit input length.
  w_sifpir.setEditable(false);
  w_sifpir.setColumns(3);
  w_inpr.setColumns(1);
  w_nazpir.setColumns(20);
  w_sifdje.setColumns(2);
  w_sifun1.setColumns(2);
  w_sifun2.setColumns(2);
  w_sifun3.setColumns(2);
  w_sifun4.setColumns(2);
  
  // Seeds the key from the argument. The text of this field, not p_sifra itself, goes into the
  // select and the update, so both use the formatted number; for example, "007" becomes 7.
  w_sifpir.setValue(new Integer(Integer.parseInt(p_sifra))); 

  poruka          = new JLabel(" ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.green.darker());

  try
  {
      // Reads the row for this company and code. rs.next() is called once, so only the first
      // matching row fills the form.
      String sql = "select * from tpir where      poduzece = " + p_poduzece + 
                                     " and sifpir   = "  + w_sifpir.getText();

      Statement stmt_read = con.createStatement();
      ResultSet  rs  = stmt_read.executeQuery(sql);
      
      if (rs.next())    
      { 
          w_inpr.setValue(new Integer(rs.getInt("inpr")));
          w_nazpir.setValue(new String (rs.getString("nazpir")));
          w_sifdje.setValue(new Integer(rs.getInt("sifdje")));
          w_sifun1.setValue(new Integer(rs.getInt("sifun1")));
          w_sifun2.setValue(new Integer(rs.getInt("sifun2")));
          w_sifun3.setValue(new Integer(rs.getInt("sifun3")));
          w_sifun4.setValue(new Integer(rs.getInt("sifun4")));
          stmt_read.close();
      }
      else  
      { 
          // No such row: the form keeps its zero values and the message line turns red, but OK
          // stays available.
          Fun.ErrSound();
          poruka.setForeground(Color.red);
          poruka.setText("Šifra ne postoji !!!!"); 
      }  
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  
  // The focus listener on w_sifpir passes this focus on to w_nazpir.
  w_sifpir.requestFocusInWindow();


  JPanel textControlsPane = new JPanel();

  JButton wok = new JButton("OK");
  JButton wcancel = new JButton(Fun.Convert("Clear"));
  JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
  JButton whelp   = new JButton(Fun.Convert("Pomo}"));
  
  wok.setMnemonic('O');
  wcancel.setMnemonic('C');
  wizlaz.setMnemonic('I');
  whelp.setMnemonic('H');


    wok.addActionListener
    (new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
          // Clears the old message first, so a stale success or error text does not stay once OK
          // is pressed.
          poruka.setText(" ");
          if (ctrl_flds())
          {
              try 
              {
                  // Autocommit is off, so ins_data runs as one transaction. A false return is
                  // turned into an exception, so the catch rolls back and shows a dialog.
                  con.setAutoCommit(false);
                  if (!ins_data())  throw new Exception(" Greska kod dodavanja  !!");
                  con.commit();
              }
              catch (Exception sqle) 
              {
                  try 
                  {
                      con.rollback();   con.setAutoCommit(true);               
                      System.out.println("rollback");
                      Fun.ErrDialog(null, sqle.getLocalizedMessage());
                  } catch (Exception e1) {};
              }
              // Restores autocommit on both paths, because the same connection serves the later
              // lookups.
              try {con.setAutoCommit(true);} catch (Exception e1) {};
          }
      }
    });

    wcancel.addActionListener
    (new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {   
         // Clear only moves focus to the name field; it resets no field values.
         clear_data();
      }
    });
    
    wizlaz.addActionListener
    (new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
         // Hiding the frame and then sending WINDOW_CLOSING makes the listener above run. The exit
         // button therefore closes the connection and refreshes the parent, just as the close box
         // does.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
              frame.setVisible(false);
              frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
         });
      }
    });

    whelp.addActionListener
    (new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
          // Fun.run gets a one-element array holding the PDF path.
          String[] ppp = new String[1]; 
          ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
          try    {  Fun.run(ppp);  }
          catch (Exception  e) { e.printStackTrace();}
      }
    });

    w_sifpir.addFocusListener
    (new FocusAdapter()
      {
        // Keeps focus off the read-only code field. Whenever it gets focus, including the
        // validation's requestFocus on a zero code, focus moves on to the name field.
        public void focusGained(FocusEvent e)
        {
            w_nazpir.requestFocus();
        }
      });
       
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each entry ties an edge of a component, named as in the add calls below, to another
    // component or to the form. Labels sit at form.left+50 and fields start 70 past the code
    // label. Combos sit 20 past the activity field, and the message row sits just above the
    // buttons, which are grouped around the horizontal centre.
    String[] constraints = {        

       "l_sifpir.top=form.top+20" , "l_sifpir.left=form.left+50" ,
       "w_sifpir.top=l_sifpir.top" , "w_sifpir.left=l_sifpir.right+70" ,
       
       "l_nazpir.top=l_sifpir.bottom+10" , "l_nazpir.left=l_sifpir.left" ,
       "w_nazpir.top=l_nazpir.top" , "w_nazpir.left=w_sifpir.left" ,

       "l_inpr.top=l_nazpir.bottom+10" , "l_inpr.left=l_sifpir.left" ,
       "w_inpr.top=l_inpr.top" , "w_inpr.left=w_sifpir.left" ,
       
       "l_sifdje.top=l_inpr.bottom+10" , "l_sifdje.left=l_sifpir.left" ,
       "w_sifdje.top=l_sifdje.top" , "w_sifdje.left=w_sifpir.left" ,
       "Csifdje.top=l_sifdje.top" , "Csifdje.left=w_sifdje.right+20" ,
    
       "l_sifun1.top=l_sifdje.bottom+10" , "l_sifun1.left=l_sifpir.left" ,
       "w_sifun1.top=l_sifun1.top" , "w_sifun1.left=w_sifpir.left" ,
       "Cknjiga1.top=l_sifun1.top" , "Cknjiga1.left=Csifdje.left" ,
       
       "l_sifun2.top=l_sifun1.bottom+10" , "l_sifun2.left=l_sifpir.left" ,
       "w_sifun2.top=l_sifun2.top" , "w_sifun2.left=w_sifpir.left" ,
       "Cknjiga2.top=l_sifun2.top" , "Cknjiga2.left=Csifdje.left" ,
       
       "l_sifun3.top=l_sifun2.bottom+10" , "l_sifun3.left=l_sifpir.left" ,
       "w_sifun3.top=l_sifun3.top" , "w_sifun3.left=w_sifpir.left" ,
       "Cknjiga3.top=l_sifun3.top" , "Cknjiga3.left=Csifdje.left" ,
       
       "l_sifun4.top=l_sifun3.bottom+10" , "l_sifun4.left=l_sifpir.left" ,
       "w_sifun4.top=l_sifun4.top" , "w_sifun4.left=w_sifpir.left" ,
       "Cknjiga4.top=l_sifun4.top" , "Cknjiga4.left=Csifdje.left" ,
       
       "por.bottom=wcancel.top-4" ,    "por.hcenter=form.hcenter" ,
       "wok.bottom=form.bottom-8" , "wok.right=wcancel.left-4" ,
       "wcancel.bottom=wok.bottom" ,   "wcancel.top=wok.top" , "wcancel.right=form.hcenter-2",
       "wizlaz.bottom=wok.bottom" ,    "wizlaz.top=wok.top" ,  "wizlaz.left=wcancel.right+4",
       "whelp.bottom=wok.bottom" ,     "whelp.top=wok.top" ,   "whelp.left=wizlaz.right+4"
    };

    XmFormLayout mfm = new XmFormLayout(constraints); 
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    // The names given here must match the names used in the constraints above.
    textControlsPane.add("l_sifpir"        , l_sifpir);
    textControlsPane.add("w_sifpir"        , w_sifpir);
    textControlsPane.add("l_nazpir"        , l_nazpir);
    textControlsPane.add("w_nazpir"        , w_nazpir);
    textControlsPane.add("l_inpr"          , l_inpr);
    textControlsPane.add("w_inpr"          , w_inpr);
    textControlsPane.add("l_sifdje"        , l_sifdje);
    textControlsPane.add("w_sifdje"        , w_sifdje);
    textControlsPane.add("Csifdje"         , Csifdje);
    textControlsPane.add("l_sifun1"        , l_sifun1);
    textControlsPane.add("w_sifun1"        , w_sifun1);
    textControlsPane.add("Cknjiga1"        , Cknjiga1);
    textControlsPane.add("l_sifun2"        , l_sifun2);
    textControlsPane.add("w_sifun2"        , w_sifun2);
    textControlsPane.add("Cknjiga2"        , Cknjiga2);
    textControlsPane.add("l_sifun3"        , l_sifun3);
    textControlsPane.add("w_sifun3"        , w_sifun3);
    textControlsPane.add("Cknjiga3"        , Cknjiga3);
    textControlsPane.add("l_sifun4"        , l_sifun4);
    textControlsPane.add("w_sifun4"        , w_sifun4);
    textControlsPane.add("Cknjiga4"        , Cknjiga4);
    textControlsPane.add("por"             , por);
    textControlsPane.add("wcancel"         , wcancel);
    textControlsPane.add("wizlaz"          , wizlaz);
    textControlsPane.add("whelp"           , whelp);
    textControlsPane.add("wok"             , wok);

    setContentPane(textControlsPane);  

  }


/**
 * Returns true in every case, and its only caller ignores the result.
 */
private boolean  clear_data()
{
    w_nazpir.requestFocusInWindow();
    return true;
}
    

  /**
   * Checks run in a fixed order and stop at the first failure, which focuses the bad field and
   * writes the message line. The database lookups come after the field checks. The column-clash
   * test runs only once all four book codes are either zero or present in tsystab_ok.
   */
  private boolean ctrl_flds()
  {
             
    if ( (Integer.parseInt(w_sifpir.getText().trim())) == 0) { w_sifpir.requestFocus(); poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")); return false; }
    if ( (w_nazpir.getText().trim().length()) == 0)         { w_nazpir.requestFocus(); poruka.setText(Fun.Convert("Unos naziva je obavezan !!! "));  return false; }
    // Two nested ifs reject any value other than 1 or 2. A value of 1 fails the outer test and 2
    // fails the inner one, while 3 passes both and raises the error.
    if ( (Integer.parseInt(w_inpr.getText().trim())) != 1) 
    if ( (Integer.parseInt(w_inpr.getText().trim())) != 2)  
                                                            {w_inpr.requestFocus(); poruka.setText(Fun.Convert("Može samo 1-prihodi ili 2-rashodi ! "));  return false; }
    if ( !ctrl_sifdje() )  return false;
    
    if ( !ctrl_knjiga1() )  return false;
    if ( !ctrl_knjiga2() )  return false;    
    if ( !ctrl_knjiga3() )  return false;
    if ( !ctrl_knjiga4() )  return false;
    
    // Only the first digit of each book code is compared; for example, 12 gives 1 and 7 gives 7. A
    // 0 digit means the book is not used.
    int a1 = Integer.parseInt(w_sifun1.getText().substring(0,1));
    int a2 = Integer.parseInt(w_sifun2.getText().substring(0,1));
    int a3 = Integer.parseInt(w_sifun3.getText().substring(0,1));
    int a4 = Integer.parseInt(w_sifun4.getText().substring(0,1));
    
    // The six tests cover every pair of the four fields. For example, book codes 12 and 15 both
    // give 1, so the later field of the pair takes focus and the save is refused, while two zeros
    // pass.
    if (a1 == a2 &&  a1 != 0 && a2 != 0) {w_sifun2.requestFocus();poruka.setForeground(Color.red);
                                     poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! ")); return false; }
    if (a1 == a3 &&  a1 != 0 && a3 != 0) {w_sifun3.requestFocus();poruka.setForeground(Color.red);
                                     poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! ")); return false; }
    if (a1 == a4 &&  a1 != 0 && a4 != 0) {w_sifun4.requestFocus();poruka.setForeground(Color.red);
                                     poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! ")); return false; }
    if (a2 == a3 &&  a2 != 0 && a3 != 0) {w_sifun3.requestFocus();poruka.setForeground(Color.red);
                                     poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! ")); return false; }
    if (a2 == a4 &&  a2 != 0 && a4 != 0) {w_sifun4.requestFocus();poruka.setForeground(Color.red);
                                     poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! ")); return false; }
    if (a3 == a4 &&  a3 != 0 && a4 != 0) {w_sifun4.requestFocus();poruka.setForeground(Color.red);
                                     poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! ")); return false; }
    return true;
  }

/**
 * Looks the activity code up in tdjelat with a bound parameter. A missing row sets a red message
 * and focuses the field; any exception is logged and also counts as a failure.
 */
private boolean ctrl_sifdje()
{

  try
  {
      String sql = " select * from tdjelat  where sifdje  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifdje.getText().trim()));
      ResultSet  rs  = stmt_read.executeQuery();

      if (rs.next())    
      { }
      else  
      { 
          w_sifdje.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Šifra djelatnosti ne postoji ! "));
          rs.close();
          stmt_read.close();
          return false; 
      } 
      
      rs.close();   
      stmt_read.close();  
      
  } 
  catch (Exception sqle)
  {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
  }
  
  return true;
}


  /**
   * Zero means the book is not used and is accepted without a query; any other code must exist in
   * tsystab_ok. ctrl_knjiga2 to ctrl_knjiga4 repeat these steps, each for its own field.
   */
  private boolean ctrl_knjiga1()
  {
      // The zero test comes before the query, so an unused book never touches the database.
      if (  Integer.parseInt(w_sifun1.getText()) == 0) { return true; }
  
      try
      {
          String sql = " select * from tsystab_ok  where sifun  = " +  w_sifun1.getText();
          Statement stmt_read = con.createStatement();
          ResultSet  rs  = stmt_read.executeQuery(sql);

          if (rs.next())    
          { }
          else  
          { 
              w_sifun1.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! ")); 
              rs.close();
              stmt_read.close();
              return false; 
          }

          rs.close();
          stmt_read.close();
      } 
      catch (Exception sqle)
      {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
      }
    return true;
  }


  /**
   * Same check as ctrl_knjiga1, applied to w_sifun2.
   */
  private boolean ctrl_knjiga2()
  {
      if (  Integer.parseInt(w_sifun2.getText()) == 0) { return true; }
 
      try
      {
          String sql = " select * from tsystab_ok  where sifun  = " +  w_sifun2.getText();
          Statement stmt_read = con.createStatement();
          ResultSet  rs  = stmt_read.executeQuery(sql);

          if (rs.next())    
          { }
          else  
          { 
              w_sifun2.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! ")); 
              rs.close();
              stmt_read.close();
              return false; 
          }

          rs.close();   
          stmt_read.close();  
      } 
      catch (Exception sqle)
      {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
      }
    return true;
  }


   /**
    * Same check as ctrl_knjiga1, applied to w_sifun3.
    */
   private boolean ctrl_knjiga3()
   {
      if (  Integer.parseInt(w_sifun3.getText()) == 0) { return true; } 
       
      try
      {
          String sql = " select * from tsystab_ok  where sifun  = " +  w_sifun3.getText();
          Statement stmt_read = con.createStatement();
          ResultSet  rs  = stmt_read.executeQuery(sql);

          if (rs.next())    
          { }
          else  
          { 
              w_sifun3.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! ")); 
              rs.close();
              stmt_read.close();
              return false; 
          } 

          rs.close();   
          stmt_read.close();  
      } 
      catch (Exception sqle)
      {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
      }

    return true;
  }


   /**
    * Same check as ctrl_knjiga1, applied to w_sifun4.
    */
   private boolean ctrl_knjiga4()
  {
      if (  Integer.parseInt(w_sifun4.getText()) == 0) { return true; } 
  
      try
      {
          String sql = " select * from tsystab_ok  where sifun  = " +  w_sifun4.getText();
          Statement stmt_read = con.createStatement();
          ResultSet  rs  = stmt_read.executeQuery(sql);

          if (rs.next())    
          { }
          else  
          { 
              w_sifun4.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! ")); 
              rs.close();
              stmt_read.close();
              return false; 
          } 

          rs.close();   
          stmt_read.close();  
      } 
      catch (Exception sqle)
      {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
      }
    return true;
  }

  /**
   * Updates the existing row found by company and code, binding the seven editable columns. It
   * does not commit; that is left to the OK handler. Any exception returns false so that the
   * caller rolls back.
   */
  private boolean ins_data()
  {   
    try
    {
      PreparedStatement stmt = con.prepareStatement("update  tpir set "+
      "   inpr     = ? , "+
      "   nazpir   = ? , "+
      "   sifdje   = ? , "+
      "   sifun1   = ? , "+
      "   sifun2   = ? , "+
      "   sifun3   = ? , "+
      "   sifun4   = ?   "+   
      "   where       poduzece = " + p_poduzece    +
      " and sifpir   = "  + w_sifpir.getText());
      
      // Set before the update, so the success text appears in green even when an earlier check
      // left the line red.
      poruka.setForeground(Color.green.darker());
       
      stmt.setInt(1,Integer.parseInt(w_inpr.getText()));
      // The name is passed with a limit of 30, the same width as the input mask.
      Fun.safeSetString(stmt, 2, w_nazpir.getText().trim(), 30);
      stmt.setInt(3,Integer.parseInt(w_sifdje.getText()));
      stmt.setInt(4,Integer.parseInt(w_sifun1.getText()));
      stmt.setInt(5,Integer.parseInt(w_sifun2.getText()));
      stmt.setInt(6,Integer.parseInt(w_sifun3.getText()));
      stmt.setInt(7,Integer.parseInt(w_sifun4.getText()));
      
      stmt.executeUpdate();
      stmt.close();
      
      // Written as soon as executeUpdate returns, even though the commit happens in the OK handler
      // after this method.
      poruka.setText("Podaci promijenjeni");
      w_nazpir.requestFocus();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }
 
  /**
   * Takes the parent as a second parameter, so it is called from Java code rather than used as a
   * program launch point. It builds the frame and shows it.
   */
  public static void main(String[] args, Ok02p01 prnt) 
  { 
     Ok02p01_2 frm = new Ok02p01_2(args, prnt); 
     frm.setVisible(true); 
  } 
}
