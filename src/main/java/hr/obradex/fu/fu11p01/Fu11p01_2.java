/*
 * Swing form for editing one existing street row: its name and its settlement code. The
 * constructor reads settings from IniXml, opens its own JDBC connection, builds the form and loads
 * the row keyed by p_sifra through popuni_polja. OK runs ctrl_flds, then upd_data inside a manual
 * transaction, and on commit asks the parent Fu11p01 to refresh. The connection con, the message
 * label poruka and werrmsg are shared by the handlers. Closing the window, directly or through
 * Izlaz, closes con and refreshes the parent again.
 */
package hr.obradex.fu.fu11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnaselje_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Fu11p01_2 extends MyJFrame {
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Fu11p01_2";
  
  /***************************************************************/
  /* Parametri iz inicijalizacijscke datoteke :                  */
  /***************************************************************/ 
  public String helpDirectory      = "";
  /**
   * The settings below are filled in the constructor from IniXml.opcije, each falling back to
   * "N/A" when the key is absent.
   */
  public String databaseDirectory  = ""; 
  public String sNameOfPdf         = ""; 
  public String acrobatpath        = ""; 
  public String pdfDirectory       = "";
  public String dbDriver           = ""; 
  public String dbUrl              = "";
  public String dbUser             = ""; 
  public String dbPassword         = "";
  /***************************************************************/
  /* End Parametri iz inicijalizacijscke datoteke :              */
  /***************************************************************/
  
  /***************************************************************/
  /* SQL konekcija :                                             */
  /***************************************************************/
  public Connection con;

  public int wbrojac = 0;
  
  /**
   * The p_ values are copied in order from args[0] to args[7] by the constructor.
   */
  public String p_poduzece = "0"; 
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  
  public String p_operater = "";
  /**
   * Code of the street being edited, used unquoted in the SELECT and parsed as an int for
   * w_sifuli.
   */
  public String p_sifra    = "";
  
  /**
   * Status line for validation and success messages; the OK handler clears it to a single space
   * first.
   */
  JLabel poruka;

  /**
   * Frame whose pomrefresh is called after a commit and on window close.
   */
  Fu11p01 parent;
  Fu11p01_2 frame;
  
  /**
   * Text of the last exception in upd_data, rethrown by the OK handler so the rollback path can
   * show it.
   */
  String werrmsg = "";
  
  JFormattedTextField w_sifuli;
  JFormattedTextField w_nazuli;
  JFormattedTextField w_sifnas;
  JFormattedTextField w_naznas;
  JFormattedTextField w_naselje;

  /**
   * Lookup combo bound to w_sifnas and filtered by p_poduzece, placed beside the code field.
   */
  Tnaselje_Combo Csifnas;

  /**
   * args must hold at least eight entries, and args[7] must parse as an int (see w_sifuli), or
   * construction throws.
   */
  public Fu11p01_2(String[] args, Fu11p01 prnt) {
    super.setTitle("Mijenjanje naselja");
 		   
    frame = this;
    parent = prnt;

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    p_sifra    = args[7];

    // Settings must be loaded before opcije is read below; a load failure is only printed, so
    // every setting then falls back to "N/A".
    try {
     IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A" );
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A" );
    pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A" );
    acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A" );

    dbDriver  = IniXml.opcije.get("dbDriver", "N/A" );
    dbUrl     = IniXml.opcije.get("dbUrl", "N/A" );
    dbUser    = IniXml.opcije.get("dbUser", "N/A" );
    dbPassword= IniXml.opcije.get("dbPassword", "N/A" );
    
    // A failed driver load or connection is only printed; con then stays null and the later
    // database calls fail inside their own try blocks.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 
    // Each step has its own try, so a failed close still lets the parent refresh.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) { }
	      try {
	        parent.pomrefresh();
	      } catch (Exception e1) { }
      }
    });

    setSize(550,200);
    Fun.center(this);
    
    DecimalFormat f_sifra = new DecimalFormat("##0");
    DecimalFormat fn5 = new DecimalFormat("####0");
    
		MaskFormatter f_naziv = null;
    // Each '*' accepts any character, so the name field takes up to 30 characters; if the mask
    // fails, f_naziv stays null.
    try { f_naziv = new MaskFormatter("******************************"); 
    } catch (ParseException e1) { }   
   
    w_sifuli      = new JFormattedTextField(f_sifra);
    w_nazuli      = new JFormattedTextField(f_naziv);
  	w_sifnas      = new JFormattedTextField(fn5);
  	Csifnas = new Tnaselje_Combo(w_sifnas,15,p_poduzece);

    // The key is shown but disabled, so the street code cannot be changed from this form.
    w_sifuli.setValue(new Integer(Integer.parseInt(p_sifra)));
    w_sifuli.setEnabled(false);
    w_nazuli.setValue(new String());
    w_sifnas.setValue(new Integer(0));

    JLabel l_sifuli    = new JLabel(Fun.Convert("[ifra ulice"));
    JLabel l_nazuli    = new JLabel(Fun.Convert("Naziv ulice"));
    JLabel l_sifnas    = new JLabel(Fun.Convert("[ifra naselja"));

    l_sifuli.setLabelFor(w_sifuli);
    l_nazuli.setLabelFor(w_nazuli);
    l_sifnas.setLabelFor(w_sifnas);

    w_sifuli.setToolTipText(Fun.Convert("\u0160ifra naselja"));
    w_nazuli.setToolTipText(Fun.Convert("Naziv naselja"));

    w_sifuli.setColumns(3);
    w_nazuli.setColumns(35);
    w_sifnas.setColumns(3);
    
    // Must run after the fields are created, because it overwrites their default values with the
    // stored row.
    popuni_polja();

    w_nazuli.requestFocusInWindow();
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    
    JPanel textControlsPane = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    // With auto-commit off, a false from upd_data becomes an exception carrying werrmsg, which
    // leads to a rollback and an error dialog. Auto-commit is switched back on afterwards in
    // either case.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_flds()) {
          try {
          	con.setAutoCommit(false);
            if (!upd_data()) throw new Exception(werrmsg);
            con.commit();
            parent.pomrefresh();
          } catch (Exception sqle) {
            try {
              con.rollback();
              con.setAutoCommit(true);
            	System.out.println("rollback");
              Fun.ErrDialog(null,sqle.getLocalizedMessage());
            } catch (Exception e1) {
            	
            }
          } 
          try {
          	con.setAutoCommit(true);
          } catch (Exception e1) {        	
          }
        } 
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    // Hiding and then posting WINDOW_CLOSING reuses the window listener, so the connection is
    // closed and the parent is refreshed just as for the close box.
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      	 SwingUtilities.invokeLater(new Runnable() {
           public void run() {        		 
           	frame.setVisible(false);
           	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
           }
         } );
      }
    });
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        
      	// For example, helpDirectory "/h" gives the path "/h/Fu11p01_2.pdf".
      	String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
      	try {
        	Fun.run(ppp);
        } catch (Exception e) {
        	e.printStackTrace();
        }
      }
    });
    
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
    
    // Each name in these constraints must match a name passed to textControlsPane.add below,
    // otherwise the layout cannot place that component.
    String[] constraints = {
        "l_sifuli.top=form.top+20",
        "l_sifuli.left=form.left+20",
        "w_sifuli.vcenter=l_sifuli.vcenter",
        "w_sifuli.left=l_sifuli.right+20",
        "l_nazuli.top=l_sifuli.bottom+12",
        "l_nazuli.left=l_sifuli.left",
        "w_nazuli.vcenter=l_nazuli.vcenter",
        "w_nazuli.left=w_sifuli.left",
        "l_sifnas.left=l_nazuli.left",
        "l_sifnas.top=l_nazuli.bottom+12",
        "w_sifnas.left=w_nazuli.left",
        "w_sifnas.vcenter=l_sifnas.vcenter",
        "Csifnas.left=w_sifuli.right+10",
        "Csifnas.vcenter=l_sifnas.vcenter",
        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",
        "wok.bottom=form.bottom-8",
        "wok.right=wcancel.left-4",
        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.right=form.hcenter-2",
        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=wcancel.right+4",
        "whelp.bottom=wok.bottom",
        "whelp.top=wok.top",
        "whelp.left=wizlaz.right+4",
    };
    
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    textControlsPane.add("l_sifuli"       , l_sifuli);
    textControlsPane.add("w_sifuli"       , w_sifuli);
    textControlsPane.add("l_nazuli"       , l_nazuli);
    textControlsPane.add("w_nazuli"       , w_nazuli);
    textControlsPane.add("l_sifnas"       , l_sifnas);
    textControlsPane.add("w_sifnas"       , w_sifnas);
    textControlsPane.add("Csifnas"        , Csifnas);
    textControlsPane.add("por"            , por);
    textControlsPane.add("wcancel"        , wcancel);
    textControlsPane.add("wizlaz"         , wizlaz);
    textControlsPane.add("whelp"          , whelp);
    textControlsPane.add("wok"            , wok);
    
    setContentPane(textControlsPane);
  }

  /**
   * Only the name is cleared; the settlement code keeps its value, and a name field disabled by
   * protect_flds stays disabled.
   */
  private boolean clear_data() {    
    w_nazuli.setValue(new String());
    w_nazuli.requestFocusInWindow();
    return true;
  }
  
  /**
   * Called after a successful update, so the name cannot be edited again in this window.
   */
  private void protect_flds() {
    w_nazuli.setEnabled(false);
  }

  /**
   * Checks run in order, and the first failure focuses its field, writes the message and returns
   * false. For example, a code text of "1234" passes the empty and "0" checks but fails the length
   * check. The "0" check compares the untrimmed text.
   */
  private boolean ctrl_flds() {
    
    if (w_sifuli.getText().trim().length() == 0)   {
      w_sifuli.requestFocus();
      poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
      return false;
    } 
    if (w_sifuli.getText().compareTo("0")  == 0) {
      w_sifuli.requestFocus();
      poruka.setText(Fun.Convert("\u0160ifra ne smije biti 0"));
      return false;
    }
    if (w_sifuli.getText().trim().length() > 3) {
      w_sifuli.requestFocus();
      poruka.setText(Fun.Convert("\u0160ifra ne mo\u017ee biti du\u017ea od 3 mjesta ! "));
      return false;
    } 
    if (w_nazuli.getText().trim().length() == 0) {
      w_nazuli.requestFocus();
      poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
      return false;
    }
    if (w_sifnas.getText().trim().length() == 0)   {
      w_sifnas.requestFocus();
      poruka.setText(Fun.Convert("Unos \u0161ifre naselja je obavezan ! "));
      return false;
    } 
    return true;
  }

  /**
   * Joins street, settlement and municipality on their codes and uses only the first row. If
   * nothing matches, the name stays empty and the settlement code stays 0. Errors are shown in a
   * dialog.
   */
  private void popuni_polja() {
		try {
			String sql = 
			  "select " + 
			  "t1.sifra_ulice  ," +
			  "t1.naziv_ulice  ," +
			  "t1.sifra_naselja," +
			  "t2.naziv_naselja," +
			  "t2.sifra_opcine ," +
			  "t3.nazopc          " +
			  "from tulican  t1," +
			  " tnaselje t2," +
			  " topcine  t3 " +
			  "where t1.sifra_naselja = t2.sifra_naselja   " +
			  " and t2.sifra_opcine  = t3.sifopc          " +
			  " and t1.sifra_ulice   = " +
   		  p_sifra;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_nazuli.setValue ( Fun.myGetString(rs,"naziv_ulice"  ));
        w_sifnas.setValue ( Fun.myGetInt( rs,"sifra_naselja"  ));  
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null,sqle.getLocalizedMessage());
    } 
  }
  
  /**
   * Writes the edited street name and settlement code back to the street row keyed by w_sifuli.
   * Any exception is caught here, printed, kept in werrmsg and turned into a false return. The OK
   * handler then rolls back and shows the message instead of committing.
   */
  private boolean upd_data() {
  	// azurira naziv ulice i sifru naselja postojece ulice
    try {
      // The key is appended as text from w_sifuli, while the name and the settlement code are
      // bound as parameters 1 and 2.
      PreparedStatement stmt = con.prepareStatement(
      	"update " +
      	"tulican " +
        "set " +
        "naziv_ulice = ?, " +
        "sifra_naselja = ? " +
      	" where sifra_ulice = "+w_sifuli.getText());
      Fun.safeSetString(stmt,1, w_nazuli.getText().trim(),100);
      // A settlement code text that does not parse as an int throws here, and the catch below
      // turns it into a false return.
      stmt.setInt(2, Integer.parseInt(w_sifnas.getText()));
      
      // The row count is not checked, so an update that matches no row still reports success.
      stmt.executeUpdate();
      stmt.close();
      protect_flds();
      poruka.setText("Podaci a\u017eurirani");
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      werrmsg = sqle.getLocalizedMessage();
    }
    return false;
  }
 
  /**
   * Because it takes the parent as a second parameter, this method is not a JVM entry point;
   * callers use it to build and show the form.
   */
  public static void main(String[] args, Fu11p01 prnt) {
    Fu11p01_2 frm = new Fu11p01_2(args, prnt);
    frm.setVisible(true);
  }

}
