/*
 * Swing window that edits one analytic account in tkontpl (rows with oznaka 2) for the company in
 * p_poduzece, covering years p_godina and p_godina+1 in one pass. main copies the command-line
 * arguments into the static p_ fields, loads settings through IniXml and opens the shared
 * connection con, and only then builds the frame. The constructor reads the 6/8-digit account mode
 * from tchk, loads the account given in args[8] into the fields and lays them out. OK runs
 * ctrl_konto, ctrl_podbil, ctrl_rj and ctrl_vt in that order, and only when all pass does ins_data
 * update the rows inside a manual transaction; closing the window closes con.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodbil_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Gk01p04_2 extends MyJFrame implements ActionListener
{
  private NumberFormat  cijeli_brojevi;
  
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public static String w_prghelp            = "Gk01p04_2";
  
  /**
   * Directory settings filled in main from IniXml.opcije, with "N/A" as the fallback value passed
   * to get.
   */
  public static String helpDirectory        = "";
  public static String databaseDirectory    = "";
  public static String sNameOfPdf           = "";
  public static String acrobatpath          = "";
  public static String pdfDirectory         = "";
  
  /**
   * Connection settings read in main; con is the single connection every query in this class uses,
   * opened before the frame is built and closed when the window closes.
   */
  public static String dbDriver             = "";   
  public static String dbUrl                = "";   
  public static String dbUser               = "";   
  public static String dbPassword           = "";
  public static Connection con;  

  /**
   * Context values copied from args[0]..args[6] in main; they stay strings and are parsed with
   * Integer.parseInt at each query, so a non-numeric company or year makes that query throw into
   * its catch.
   */
  public static String p_poduzece           = "0" ;
  public static String p_nivo               = "0" ;
  public static String p_skladiste          = "0" ;
  public static String p_trgovina           = "0" ;
  public static String p_godina             = "0" ;
  public static String p_status             = "0" ;
  public static String p_operater           = ""  ;
  
  /**
   * Status line for the user: error paths set it red, a successful update sets it dark green.
   */
  JLabel          poruka;
  public  Tpodbil_Combo Cpodbil ;  
  public  String        werrmsg   = "";  
  
  public  JFormattedTextField w_konto;
  public  JFormattedTextField w_nazkon;
  public  JFormattedTextField w_oznaka;
  public  JFormattedTextField w_pogonsko;
  public  JFormattedTextField w_pogonskod;
  public  JFormattedTextField w_podbil;
  public  JFormattedTextField w_dali_rj;
  public  JFormattedTextField w_dalivt;
  public  JFormattedTextField w_dali_plan_nab;

  /**
   * Account-length mode read from tchk by read_chk: 1 means 8-digit accounts, any other value
   * means 6 digits with "00" appended when building the database key.
   */
  static  int    w_konto8      = 0;
  
  /**
   * Order matters: read_chk must run before the masks are built, because w_konto8 picks the 6- or
   * 8-digit mask, and con must already be open, as main ensures.
   */
  public Gk01p04_2 (String[] args) throws ParseException {
    super.setTitle( Fun.Convert("Ispravak analitičkog konta u 2 godine"));
    setSize(750, 300);
    Fun.center(this);
    read_chk();
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed (false);
    // Each '*' in a MaskFormatter accepts any character, so the name field takes free text up to
    // the mask length.
    MaskFormatter  mf_naziv40       = new  MaskFormatter   ("****************************************************************************************************************************************************************");
    MaskFormatter  konto            = new  MaskFormatter   ("######");
    if ( w_konto8 == 1 )
      konto                         = new  MaskFormatter   ("########");
    MaskFormatter  oznaka           = new  MaskFormatter   ("#");
    DecimalFormat  pogonsko         = new DecimalFormat    ("###0");
    DecimalFormat  podbil           = new DecimalFormat    ("##0");
    MaskFormatter  dali_rj          = new  MaskFormatter   ("*");
    DecimalFormat  dalivt           = new DecimalFormat    ("0");
    
    w_konto       = new JFormattedTextField(konto);
    w_nazkon      = new JFormattedTextField(mf_naziv40);
    w_oznaka      = new JFormattedTextField(oznaka);
    w_pogonsko    = new JFormattedTextField(pogonsko);
    w_pogonskod   = new JFormattedTextField(pogonsko);
    w_podbil      = new JFormattedTextField(podbil);
    w_dali_rj     = new JFormattedTextField(dali_rj);
    w_dalivt      = new JFormattedTextField(dalivt);

    // The combo is tied to w_podbil and to the company parsed from p_poduzece.
    Cpodbil       = new Tpodbil_Combo(w_podbil  , 15  , Integer.parseInt(p_poduzece) );
    w_konto.setValue(new String(""));
    w_nazkon.setValue(new String(""));
    w_oznaka.setValue(new Integer("0"));
    w_pogonsko.setValue(new Integer("0"));
    w_pogonskod.setValue(new Integer("0"));
    w_podbil.setValue(new Integer("0"));
    w_dali_rj.setValue(new String(""));
    w_dalivt.setValue(new Integer("0"));
    JLabel l_konto        = new JLabel(Fun.Convert("Konto"));
    JLabel l_nazkon       = new JLabel(Fun.Convert("Naziv konta"));
    JLabel l_oznaka       = new JLabel(Fun.Convert("Oznaka konta"));
    JLabel l_pogonsko     = new JLabel(Fun.Convert("Pogonsko I"));
    JLabel l_pogonskod    = new JLabel(Fun.Convert("Pogonsko II"));
    JLabel l_podbil       = new JLabel(Fun.Convert("Podbilanca"));
    JLabel l_dali_rj      = new JLabel(Fun.Convert("Da li se unosi RJ"));
    JLabel l_dalivt       = new JLabel(Fun.Convert("Da li se unosi VT"));
    l_konto.setLabelFor(w_konto);
    l_nazkon.setLabelFor(w_nazkon);
    l_oznaka.setLabelFor(w_oznaka);
    l_pogonsko.setLabelFor(w_pogonsko);
    l_pogonskod.setLabelFor(w_pogonskod);
    l_podbil.setLabelFor(w_podbil);
    l_dali_rj.setLabelFor(w_dali_rj);
    l_dalivt.setLabelFor(w_dalivt);
    
    w_konto.setToolTipText(Fun.Convert("Konto"));
    w_nazkon.setToolTipText(Fun.Convert("Naziv konta"));
    w_oznaka.setToolTipText(Fun.Convert("Oznaka konta"));
    w_pogonsko.setToolTipText(Fun.Convert("Pogonsko I"));
    w_pogonskod.setToolTipText(Fun.Convert("Pogonsko II"));
    w_podbil.setToolTipText(Fun.Convert("Podbilanca"));
    w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ 1-da 0-ne"));
    w_dalivt.setToolTipText(Fun.Convert("Da li se unosi VT (vrsta troška 1-da 0-ne"));
    
    DecimalFormat  dali_plan_nab         = new DecimalFormat    ("0");
    w_dali_plan_nab       = new JFormattedTextField(dali_plan_nab);
    w_dali_plan_nab.setValue(new Integer("0"));
    JLabel l_dali_plan_nab= new JLabel(Fun.Convert("Da li se unosi pl.nab."));
    w_dali_plan_nab.setToolTipText(Fun.Convert("Da li se unosi plan nabave 1-da 0-ne"));

    w_dali_plan_nab.setColumns(1);
    // args[8] carries the account to edit; in 8-digit mode the field shows it with "00" appended,
    // e.g. "123456" becomes "12345600".
    w_konto.setValue(new String(args[8].trim()));
    if ( w_konto8 == 1 )
      w_konto.setValue(new String(args[8].trim() + "00"));
    // citaj_konto replaces the zero/empty defaults set above with the stored values; if it finds
    // no row or fails, the fields keep those defaults.
    citaj_konto(args);
    
    // The account is read-only because it is the key of the rows ins_data updates.
    w_konto.setEditable(false);
    w_konto.setColumns(6);
    w_nazkon.setColumns(60);
    w_oznaka.setColumns(1);
    w_pogonsko.setColumns(3);
    w_pogonskod.setColumns(3);
    w_podbil.setColumns(3);
    w_dali_rj.setColumns(1);
    w_dalivt.setColumns(1);
    w_nazkon.requestFocus();

    poruka        = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    // selectAll is deferred with invokeLater so it runs after the field finishes handling the
    // focus change, and typing then replaces the whole sub-balance number.
    w_podbil.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent fe) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ((JTextField)fe.getSource()).selectAll();
          }
        });
      }
    });

    // Same deferred select-all after a mouse click, so clicking into the field also selects its
    // current value.
    w_podbil.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent me) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ((JTextField)me.getSource()).selectAll();
          }
        });
      }
    });

    // Konto se ne mijenja, fokus ide na naziv
    w_konto.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
        	w_nazkon.requestFocus();
        }
     }
);
    
    JPanel textControlsPane = new JPanel();
    JButton wok       = new JButton("OK");
    JButton wcancel   = new JButton(Fun.Convert("Clear"));
    JButton whelp     = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic   (KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic (KeyEvent.VK_H);
    wok.addActionListener(new ActionListener() {
           public void actionPerformed (ActionEvent e) 
            {
              // Clears the previous message but not its colour; each error path sets red itself
              // and ins_data sets green on success.
              poruka.setText(" ");
              // The checks short-circuit left to right: the first that fails sets focus and the
              // message, and the rest are not run.
              if ( ctrl_konto() && ctrl_podbil() && ctrl_rj() && ctrl_vt() )
              {
                try              
                { // ================================================================================================
                  // Manual commit mode lets the catch below roll back the update if anything
                  // throws.
                  con.setAutoCommit( false );
                  // ins_data catches its own exceptions, shows them in poruka and returns false, so
                  // a failed update does not reach the catch below and the commit still runs; the
                  // return value is ignored.
                  ins_data();
                  con.commit();
                } // END of  try ... catch ================================================================================================
                catch (Exception sqle)        {try { con.rollback();con.setAutoCommit( true );System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage());    } catch ( Exception e1 )  { } ;};
                // Restores auto-commit on the normal path too, so con is back in auto-commit mode
                // for the later read-only queries.
                try { con.setAutoCommit( true ); } catch ( Exception e1 )  { } ;
                // Called whenever all four checks passed, whether or not the update itself
                // succeeded.
                Gk01p03.pomrefresh();
              }
            }
          }
    );
    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e) 
          {
              clear_data();
          }
        }
    );
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent A) 
          {
        	  // Fun.run gets a one-element argument array with the help file path, e.g. a
        	  // helpDirectory of "/h" gives "/h/Gk01p04_2.pdf".
        	  String[]  ppp = new String [1];
              ppp[0] = helpDirectory + "/" + w_prghelp+".pdf";
              try {
				Fun.run( ppp );
			} catch (Exception e) {
				e.printStackTrace();
			}
          }
        }
    );
    
    // A one-cell GridLayout lets poruka fill the fixed-size panel, so centred text stays centred
    // on the form.
    JPanel por       = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // Each constraint names a component by the key it is added under below; most value fields take
    // their left edge from w_dali_rj.left, which sits 40 pixels right of its label, so all inputs
    // line up in one column.
    String[] ppp = 
    {
        "l_konto.top=form.top+10"
       ,"l_konto.left=form.left+20"
       ,"w_konto.top=l_konto.top"
       ,"w_konto.left=w_dali_rj.left"
       ,"l_nazkon.top=l_konto.bottom+10"
       ,"l_nazkon.left=form.left+20"
       ,"w_nazkon.top=l_nazkon.top"
       ,"w_nazkon.left=w_dali_rj.left"
       ,"l_pogonsko.top=w_nazkon.bottom+10"
       ,"l_pogonsko.left=form.left+20"
       ,"w_pogonsko.top=l_pogonsko.top"
       ,"w_pogonsko.left=w_dali_rj.left"
       ,"l_pogonskod.top=w_nazkon.bottom+10"
       ,"l_pogonskod.left=w_podbil.right+20"
       ,"w_pogonskod.top=l_pogonsko.top"
       ,"w_pogonskod.left=l_pogonskod.right+10"
       ,"l_podbil.top=w_pogonsko.bottom+10"
       ,"l_podbil.left=form.left+20"
       ,"w_podbil.top=l_podbil.top"
       ,"w_podbil.left=w_dali_rj.left"
       ,"Cpodbil.top=l_podbil.top"
       ,"Cpodbil.left=w_podbil.right+20"
       ,"l_dali_rj.top=w_podbil.bottom+10"
       ,"l_dali_rj.left=form.left+20"
       ,"w_dali_rj.top=l_dali_rj.top"
       ,"w_dali_rj.left=l_dali_rj.right+40"
       ,"l_dalivt.top=l_dali_rj.bottom+10"
       ,"l_dalivt.left=form.left+20"
       ,"w_dalivt.top=l_dalivt.top"
       ,"w_dalivt.left=w_dali_rj.left"
       ,"l_dali_plan_nab.top=l_dalivt.bottom+10"
       ,"l_dali_plan_nab.left=form.left+20"
       ,"w_dali_plan_nab.top=l_dali_plan_nab.top"
       ,"w_dali_plan_nab.left=w_dali_rj.left"
       ,"por.bottom=wcancel.top-4"
       ,"por.hcenter=form.hcenter"
       ,"wok.bottom=form.bottom-8"
       ,"wok.right=form.hcenter-20"
       ,"wcancel.bottom=wok.bottom"
       ,"wcancel.top=wok.top"
       ,"wcancel.left=wok.right+4"
       ,"whelp.bottom=wcancel.bottom"
       ,"whelp.top=wcancel.top"
       ,"whelp.left=wcancel.right+4"
    };

    XmFormLayout mfm = new XmFormLayout(ppp);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    // These keys are the names the layout constraints above refer to.
    textControlsPane.add("l_konto",         l_konto);
    textControlsPane.add("w_konto",         w_konto);
    textControlsPane.add("l_nazkon",        l_nazkon);
    textControlsPane.add("w_nazkon",        w_nazkon);
    textControlsPane.add("l_pogonsko",      l_pogonsko);
    textControlsPane.add("w_pogonsko",      w_pogonsko);
    textControlsPane.add("l_pogonskod",     l_pogonskod);
    textControlsPane.add("w_pogonskod",     w_pogonskod);
    textControlsPane.add("l_podbil",        l_podbil);
    textControlsPane.add("w_podbil",        w_podbil);
    textControlsPane.add("Cpodbil",         Cpodbil);
    textControlsPane.add("l_dali_rj",       l_dali_rj);
    textControlsPane.add("w_dali_rj",       w_dali_rj);
    textControlsPane.add("l_dalivt",        l_dalivt);
    textControlsPane.add("w_dalivt",        w_dalivt);
    textControlsPane.add("l_dali_plan_nab", l_dali_plan_nab);
    textControlsPane.add("w_dali_plan_nab", w_dali_plan_nab);
    textControlsPane.add("por",             por);
    textControlsPane.add("wcancel",         wcancel);
    textControlsPane.add("whelp",           whelp);
    textControlsPane.add("wok",             wok);
    setContentPane(textControlsPane);

  } // END of constructor =========================================================================================================

  /**
   * The buttons have their own anonymous listeners, so this interface method does nothing.
   */
  public  void actionPerformed(ActionEvent e) 
  {
    return;
  } // END of  actionPerformed

  /**
   * Resets every field to the same values the constructor starts with, including the account and
   * w_dali_plan_nab; always returns true.
   */
  private boolean clear_data()
  {
    w_konto.setValue(new String(""));
    w_nazkon.setValue(new String(""));
    w_oznaka.setValue(new Integer("0"));
    w_pogonsko.setValue(new Integer("0"));
    w_pogonskod.setValue(new Integer("0"));
    w_podbil.setValue(new Integer("0"));
    w_dali_rj.setValue(new String(""));
    w_dalivt.setValue(new Integer("0"));
    w_dali_plan_nab.setValue(new Integer("0"));
    return true;
  }
  /**
   * Checks that the account is filled in, has the full length for the current mode, and that its
   * synthetic parent account exists.
   */
  private boolean ctrl_konto()
  {
	  if ( w_konto.getText().trim().length() == 0 )
    {
      w_konto.requestFocus();
      poruka.setText(Fun.Convert("Unos konta je obavezan ! "));
      return false;
    }

    // Required length follows w_konto8: 6 digits normally, 8 in 8-digit mode.
    int duznina = 6;
    if ( w_konto8 == 1 ) duznina = 8;
    if ( w_konto.getText().trim().length() < duznina )
    {
      w_konto.requestFocus();
      poruka.setText(Fun.Convert("Unos "+duznina+" mjesta je obavezan ! "));
      return false;
    }

    try              
    { // ================================================================================================
             
     // Nadi sintetički konto
      String sql =   "select * from tkontpl "+
                     "where      poduzece = ?"+
                     " and godina   between  ? and ?"+
                     " and oznaka =  1 "+
                     " and konto    = ?";
      // The parent key is the first three characters plus "00000", e.g. "123456" gives "12300000",
      // looked up with oznaka 1 in either of the two years.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      stmt_read.setInt(3, Integer.parseInt(p_godina)+1);
      stmt_read.setString(4, w_konto.getText().substring(0,3)+"00000");
      ResultSet       rs        = stmt_read.executeQuery();
      // Not finding the parent in either year blocks the save.
      if ( ! rs.next() )
      { // ================================================================================================
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Sintetički konto ne postoji !! "));
        w_konto.requestFocus();
        stmt_read.close();
        return false;
      } // END (if not found) ================================================================================================
      stmt_read.close();
      return true;
    } // END of  try ... catch ================================================================================================
    catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
  }  // END ob  ctrl_konto        
  // ==========================================================================================================
  private boolean ctrl_podbil()
  {
    // An empty field or "0" means no sub-balance and is accepted without a lookup.
    if ( w_podbil.getText().trim().length() == 0 ) return true;
    if ( w_podbil.getText().trim().compareTo("0") == 0 ) return true;

    try              
    { // ================================================================================================
             
     // Nadi podbilancu
      String sql =   "select * from tpodbil "+
                     "where      poduzece = ?"+
                     " and podbil    = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      // The sub-balance must exist in tpodbil for the current company; a value that does not parse
      // lands in the catch and returns false.
      stmt_read.setInt(2, Integer.parseInt(w_podbil.getText().trim()));
      ResultSet       rs        = stmt_read.executeQuery();
      if ( ! rs.next() )
      { // ================================================================================================
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Podbilanca ne postoji !! "));
        w_podbil.requestFocus();
        stmt_read.close();
        return false;
      } // END (if not found) ================================================================================================
      stmt_read.close();
      return true;
    } // END of  try ... catch ================================================================================================
    catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
  }  // END ob  ctrl_podbil        
  // ==========================================================================================================
  private boolean ctrl_rj()
  {
    // RJ is mandatory and must parse to exactly 0 or 1; the field mask accepts any character, so
    // e.g. "x" fails in parseInt and "2" falls through to the error at the end.
    if ( w_dali_rj.getText().trim().length() == 0 )
    {
      w_dali_rj.requestFocus();
      poruka.setText(Fun.Convert("Unos rj je obavezan ( 0-ne ili 1-da) ! "));
      return false;
    }
    int duzina = 0;
    try              
    { // ================================================================================================
      duzina = Integer.parseInt(w_dali_rj.getText().trim());
    } // END of  try ... catch ================================================================================================
    catch (Exception sqle) 
    { 
      w_dali_rj.requestFocus();
      poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));
      return false;
    }
    if ( duzina == 1 ) return true;
    if ( duzina == 0 ) return true;

    w_dali_rj.requestFocus();
    poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));
    return false;
  }  // END ob  ctrl_rj        
  // ==========================================================================================================
  private boolean ctrl_vt()
  {
    // Same rule as ctrl_rj for VT, with the 0..1 range checked in one condition; an out-of-range
    // value reuses the "mandatory" message.
    if ( w_dalivt.getText().trim().length() == 0 )
    {
      w_dalivt.requestFocus();
      poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! "));
      return false;
    }
    int vt = 0;
    try
    {
      vt = Integer.parseInt(w_dalivt.getText().trim());
    } // END of  try ... catch ================================================================================================
    catch (Exception sqle) 
    { 
      w_dalivt.requestFocus();
      poruka.setText(Fun.Convert("VT može biti samo 0 ili 1 "));
      return false;
    }
    if ( vt < 0 || vt > 1 )
    { // ================================================================================================
      w_dalivt.requestFocus();
      poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! "));
      return false;
    } // END of  if ================================================================================================
    return true;
  }  // END ob  ctrl_vt        
  // ==========================================================================================================
  private boolean ins_data()
  {
    try              
    {
      // =====================================================================================
      String ppp = "";
      // In 6-digit mode the 6-character field text gets "00" appended to form the stored key, e.g.
      // "123456" becomes "12345600"; in 8-digit mode the field text is used as is.
      if ( w_konto8 == 0 ) ppp = "00";
      PreparedStatement stmt = con.prepareStatement
      (
               "update tkontpl "+
               "              set nazkon        = ?,"+
               "                  pogonsko      = ?,"+
               "                  podbil        = ?,"+
               "                  dali_rj       = ?,"+
               "                  dalivt        = ?,"+
               "                  dali_plan_nab = ?,"+
               "                  pogonskod     = ?"+
               "   where poduzece = ?"+
               "   and godina   between  ? and ?"+
               "   and konto    = ?"+
               "   and oznaka   = 2"
      );
      // The name is bound as the raw field text, while the numeric fields are trimmed before
      // Integer.parseInt.
      stmt              .setString(1,w_nazkon.getText());
      stmt              .setInt(2,Integer.parseInt(w_pogonsko.getText().trim()));
      stmt              .setInt(3,Integer.parseInt(w_podbil.getText().trim()));
      // dali_rj is bound as a string, matching the '*' mask field it comes from and the getString
      // used when it is read.
      stmt              .setString(4,w_dali_rj.getText());
      stmt              .setInt(5,Integer.parseInt(w_dalivt.getText().trim()));
      // w_dali_plan_nab is not checked by any ctrl_ method, so a non-numeric value throws here and
      // ends up in the catch below.
      stmt              .setInt(6,Integer.parseInt(w_dali_plan_nab.getText().trim()));
      stmt              .setInt(7,Integer.parseInt(w_pogonskod.getText().trim()));
      stmt              .setInt(8,Integer.parseInt(p_poduzece));
      stmt              .setInt(9,Integer.parseInt(p_godina));
      stmt              .setInt(10,Integer.parseInt(p_godina)+1);
      stmt              .setString(11,w_konto.getText()+ppp);
      // The affected-row count is not checked; an update that matches no row still reports
      // success.
      stmt              .executeUpdate();
      // ------------------------------------------------------------------------------------
      stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
      return true;
    } // END of  try ... catch ================================================================================================
    catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());poruka.setForeground(Color.red);poruka.setText(sqle.getLocalizedMessage());return false;}
  }  // END ob  ins_data        
  // ==========================================================================================================

  // ==========================================================================================================
  private boolean read_chk()
  {
    try              
    { // ================================================================================================
            
      String sql =   "select * from tchk "+
                     "where  poduzece     = ?"+
                     " and program  = 'Gk01p01' "+
                     " order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      ResultSet       rs        = stmt_read.executeQuery();
      if ( rs.next() )
      { 
        // If there is no row, or column 5 does not parse, w_konto8 keeps its previous value, 0 on
        // first use, i.e. 6-digit mode.
        w_konto8 = Integer.parseInt(rs.getString(5));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
    // Always returns true, even after an exception.
    return true;
  }  // END ob  read_chk        
  // ==========================================================================================================
  private boolean citaj_konto( String[] args )
  {
    try              
    {
      // =====================================================================================
      String ppp = "";
      if ( w_konto8 == 0 ) ppp = "00";
      String sql =   "select poduzece      ,"+
                     "       godina        ,"+
                     "       oznaka        ,"+
                     "       nazkon        ,"+
                     "       pogonsko      ,"+
                     "       pogonskod     ,"+
                     "       podbil        ,"+
                     "       dali_rj       ,"+
                     "       konto         ,"+
                     "       dalivt        ,"+
                     "       dali_plan_nab "+
                     "    from tkontpl     "+
                     "     where poduzece = ?"+
                     "   and godina   between  ? and ?"+
                     "   and konto    = ?"+
                     "   and oznaka   =  2 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      // With p_godina Y, rows of Y and Y+1 both match; there is no ORDER BY, so when both years
      // exist the database decides which row is read first.
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      stmt_read.setInt(3, Integer.parseInt(p_godina)+1);
      stmt_read.setString(4, args[8].trim()+ppp);
      ResultSet       rs        = stmt_read.executeQuery();
      // Only the first matching row is used; the second year's row, if any, does not affect the
      // fields.
      if ( ! rs.next() )
      { // ================================================================================================
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Konto ne postoji !! "));
        stmt_read.close();
        return false;
      } // END (if not found) ================================================================================================
      // Each stored value goes into its field as a String or Integer to match that field's
      // formatter.
      w_nazkon.setValue(new String(rs.getString("nazkon")));
      w_pogonsko.setValue(new Integer(rs.getInt("pogonsko")));
      w_pogonskod.setValue(new Integer(rs.getInt("pogonskod")));
      w_podbil.setValue(new Integer(rs.getInt("podbil")));
      w_dali_rj.setValue(new String(rs.getString("dali_rj")));
      w_dalivt.setValue(new Integer(rs.getInt("dalivt")));
      w_dali_plan_nab.setValue(new Integer(rs.getInt("dali_plan_nab")));
      stmt_read.close();
      return true;
    }
    catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
  }  // END ob  citaj_konto        
  // ==========================================================================================================

  // ==========================================================================================================
  public static void main(String[] args) throws ParseException {
    p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];
    try   
    { // ==================================================================
      // A failure to load the settings is only printed; the gets below then run anyway.
      IniXml.IniXml();
    } // END try .. catch ==================================================================
    catch (Exception ep)  { ep.printStackTrace(); }
    helpDirectory       =  IniXml.opcije.get("helpDirectory"  ,"N/A");
    databaseDirectory   =  IniXml.opcije.get("databaseDirectory"  ,"N/A");
    pdfDirectory        =  IniXml.opcije.get("pdfDirectory"  ,"N/A");
    acrobatpath         =  IniXml.opcije.get("acrobatpath"    ,"N/A");
    dbDriver            =  IniXml.opcije.get("dbDriver" ,"N/A");   
    dbUrl               =  IniXml.opcije.get("dbUrl" ,"N/A");   
    dbUser              =  IniXml.opcije.get("dbUser" ,"N/A");   
    dbPassword          =  IniXml.opcije.get("dbPassword" ,"N/A");
    try   
    { // ==================================================================
       String databaseDriverName = dbDriver;
       // Loads the JDBC driver class named in dbDriver by reflection before DriverManager is asked
       // for a connection.
       Class.forName(databaseDriverName).newInstance();
       // If the connection fails, the error is shown and the window is not opened.
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } // END try .. catch ==================================================================
    catch (Exception sqle)  { sqle.printStackTrace();System.out.println(sqle.getMessage()); Fun.ErrDialog(null, sqle.getLocalizedMessage()); return;  }
    // The frame is built only after con is open, because its constructor already runs read_chk and
    // citaj_konto against the database.
    JFrame frame = new Gk01p04_2(args);
    // Closing the window closes the shared connection; a failure there is only printed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      try              
      { // ================================================================================================
         con.close();
      } // END of  try ... catch ================================================================================================
      catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
      }
    }
    );
    frame.setVisible(true);
  } // END of  main

}  // End of class
