/*
 * Swing entry window that records one annual plan amount for an account, a debit/credit mark and a
 * source code, and stores it as twelve monthly rows in table tplangk. The constructor reads seven
 * positional arguments and the connection settings from IniXml, opens the single JDBC connection
 * held in con, and builds and lays out the fields by named constraints. OK runs ctrl_all, then
 * ins_data inside one manual transaction, and on success resets the form through clear_data and
 * asks the parent Gk10p04 to refresh. Closing the window, directly or through Izlaz, closes the
 * connection and refreshes the parent again.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tkontpl_Combo;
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
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Gk10p04_1 extends MyJFrame {
  String w_prghelp = "Gk10p041_1";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  /**
   * The one connection used by every insert; it stays null if loading the driver or connecting
   * fails, because that exception is only printed.
   */
  Connection con;
  String dateFormat = "dd/MM/yyyy";
  /**
   * Context values copied from args[0] to args[6]; p_poduzece and p_godina key both combos and
   * every inserted row, and p_operater fills the oper column.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  JLabel poruka;

  /**
   * The parent supplies w_konto8, which picks the 6- or 8-character account length, and
   * pomrefresh, which is called after a save and on close.
   */
  Gk10p04 parent;
  Gk10p04_1 frame;

  String werrmsg = "";
  // unos i obrada
  JFormattedTextField w_konto;
  JFormattedTextField w_iznos;
  Tkontpl_Combo Ckontpl;
  JComboBox oznakaCombo;

  JFormattedTextField w_izvor;
  Tizvor_Combo Cizvor;

  // labele
  JLabel l_konto;
  JLabel l_oznaka;
  JLabel l_iznos;
  JLabel l_izvor;

  public Gk10p04_1(String[] args, Gk10p04 prnt) {
    super.setTitle("Unos plana");
    frame = this;
    parent = prnt;

    // uzmi parametre
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // A failure here is only printed, and construction continues with the lookups below.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // on window close: close the connection and refresh the parent
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e2) {};
	 	  // The parent refresh is queued with invokeLater, so it runs after this closing event has
	 	  // been handled; any exception it throws is dropped.
	 	  SwingUtilities.invokeLater(new Runnable() {
	   		public void run() {
	   			try {parent.pomrefresh();} catch(Exception e) {};
	   		}
	 	  });
      }
    });

    setSize(600, 240);
    Fun.center(this);

    // setup text fields
    MaskFormatter f_konto = null;
    try {
      // The mask is eight characters by default and six when parent.w_konto8 is 0; ctrl_all checks
      // the same length with the same switch.
      f_konto = new MaskFormatter("********");
      if (parent.w_konto8 == 0) f_konto = new MaskFormatter("******");
    } catch (ParseException e1) {
      f_konto = null;
    };


    DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

    w_konto = new JFormattedTextField(f_konto);
    w_iznos = new JFormattedTextField(f_iznos);

    // w_izvor shares the account formatter instance; the starting value 1 is replaced by 0 when
    // clear_data runs further down.
    w_izvor = new JFormattedTextField(f_konto);
    w_izvor.setValue(new Integer(1));

    oznakaCombo = new JComboBox();
    oznakaCombo.addItem("Duguje");
    oznakaCombo.addItem("Potražuje");


    // setup controls
    Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
    Cizvor = new Tizvor_Combo(w_izvor, 15, p_poduzece);

    // setup labels
    l_konto = new JLabel(Fun.Convert("[ifra konta"));
    l_oznaka = new JLabel(Fun.Convert("Oznaka"));
    l_iznos = new JLabel(Fun.Convert("Iznos"));

    l_izvor = new JLabel(Fun.Convert("[ifra izvora"));

    // setup labels for
    l_konto.setLabelFor(w_konto);
    l_oznaka.setLabelFor(oznakaCombo);
    l_iznos.setLabelFor(w_iznos);

    l_izvor.setLabelFor(w_izvor);

    // setup tool tips
    w_konto.setToolTipText("Šifra konta");
    oznakaCombo.setToolTipText("Oznaka duguje/potražuje");
    w_iznos.setToolTipText("Godišnji iznos plana");


    // setup columns and horizontal align
    w_konto.setColumns(8);
    w_iznos.setColumns(12);
    w_izvor.setColumns(5);

    w_konto.setHorizontalAlignment(JFormattedTextField.LEFT);
    w_iznos.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_izvor.setHorizontalAlignment(JFormattedTextField.RIGHT);

    // setup message label
    poruka = new JLabel(" ");
   	poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    // setup JFomCon
    JPanel textControlsPane = new JPanel();
    // setup buttons
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // setup button mnemonics
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);


    // inicijaliziraj dijelove ekrana
    clear_data();

    wok.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent e){
             boolean sveok = true;
             poruka.setText(" ");
             if (ctrl_all()){
                  try {
                   // With auto-commit off, the twelve monthly inserts from ins_data are committed
                   // or rolled back together, and auto-commit is switched back on afterwards in
                   // both cases.
                   con.setAutoCommit(false);
	               ins_data();
		           con.commit();
		          } catch (Exception sqle) {
		           sveok = false;
		           try {con.rollback();
		                System.out.println("rollback");
			            sqle.printStackTrace();
			            System.out.println(sqle.getMessage());
                        Fun.ErrDialog(null, sqle.getLocalizedMessage());
	               } catch (Exception e1) {};
		           }
		          try {con.setAutoCommit(true);} catch (Exception e1) {};

		          // Only a committed save clears the form, returns focus to the account field and
		          // refreshes the parent; after a failure the entered values stay for correction.
		          if (sveok) {
		             clear_data();
		             w_konto.requestFocus();

		             parent.pomrefresh(); // refresh u parent-u
		          }
            }
     }
    });

    wcancel.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent e){
             clear_data();
      	 }
    });

    wizlaz.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent e){
             // Hiding the frame and then dispatching WINDOW_CLOSING sends Izlaz through the same
             // listener as the title-bar close, so the connection is closed and the parent
             // refreshed.
             frame.setVisible(false);
             frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
       }
    });

    whelp.addActionListener( new ActionListener() {
	         public void actionPerformed(ActionEvent event) {
			         // With helpDirectory "/h", the path becomes "/h/Gk10p041_1.pdf".
			         String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			         try {
			             Fun.run(ppp);
	                 } catch (Exception e) {e.printStackTrace();};
	    	 }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(600, 30));

    // Each constraint names components by the same strings used in the add calls below, so a
    // rename must change both. Rows stack 14 px apart below a first row 30 px from the top, and
    // the buttons hang off wizlaz, which sits 8 px above the bottom edge just right of centre.
    String[] constraints = {
      "l_konto.top=form.top+30",           	   // first row
      "l_konto.left=form.left+30",
      "w_konto.vcenter=l_konto.vcenter",
      "w_konto.left=l_konto.right+8",
      "Ckontpl.vcenter=l_konto.vcenter",
      "Ckontpl.left=w_konto.right+8",
      "Ckontpl.right=form.right-20",

      "l_oznaka.top=l_konto.bottom+14",   	   // sljedeći red
      "l_oznaka.left=l_konto.left",
      "oznakaCombo.vcenter=l_oznaka.vcenter",
      "oznakaCombo.left=w_konto.left",

      "l_iznos.top=l_oznaka.bottom+14",   	   // sljedeći red
      "l_iznos.left=l_konto.left",
      "w_iznos.vcenter=l_iznos.vcenter",
      "w_iznos.left=w_konto.left",

      "l_izvor.top=l_iznos.bottom+14",         // sljedeći red
      "l_izvor.left=l_konto.left",
      "w_izvor.vcenter=l_izvor.vcenter",
      "w_izvor.left=w_konto.left",
      "Cizvor.vcenter=l_izvor.vcenter",
      "Cizvor.left=w_izvor.right+8",
      "Cizvor.right=form.right-20",

      "por.bottom=wizlaz.top-4",               // 5. red
      "por.hcenter=form.hcenter",
      "wok.bottom=wizlaz.bottom",              // 6. red
      "wok.top=wizlaz.top",
      "wok.right=wcancel.left-4",
      "wcancel.bottom=wizlaz.bottom",
      "wcancel.top=wizlaz.top",
      "wcancel.right=wizlaz.left-4",
      "wizlaz.bottom=form.bottom-8",
      "wizlaz.left=form.hcenter+2",
      "whelp.bottom=wizlaz.bottom",
      "whelp.top=wizlaz.top",
      "whelp.left=wizlaz.right+4",
    };

    // setup the container
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(540, 260));

    textControlsPane.add("l_konto", l_konto);
    textControlsPane.add("w_konto", w_konto);
    textControlsPane.add("Ckontpl", Ckontpl);

    textControlsPane.add("l_oznaka", l_oznaka);
    textControlsPane.add("oznakaCombo", oznakaCombo);

    textControlsPane.add("l_iznos", l_iznos);
    textControlsPane.add("w_iznos", w_iznos);

    textControlsPane.add("l_izvor", l_izvor);
    textControlsPane.add("w_izvor", w_izvor);
    textControlsPane.add("Cizvor", Cizvor);

    textControlsPane.add("por", por);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    // Put everything together in the form-layout panel.
    setContentPane(textControlsPane);
    Fun.center(this);
  }

  /**
   * Resets the account to empty, the mark to the first entry, the amount to 0 and the source to 0;
   * poruka is left alone, so the message set by ins_data stays visible.
   */
  private void clear_data() {
     w_konto.setValue(new String(""));
     oznakaCombo.setSelectedIndex(0);
     w_iznos.setValue(new Double(0));
     w_izvor.setValue(new Integer(0));
}

  private boolean ctrl_all() {
    try {
           // The account is checked before the source, and the method returns false at the first
           // failed check; the expected account length 6 or 8 follows the same switch as the mask.
           // The amount and mark are not checked here.
           if (Fun.ctrl_Unos_Ob( poruka, w_konto,      l_konto, (parent.w_konto8==0 ? 6 : 8 ))) {} else return false;
           if (Fun.ctrl_Unos_Ob( poruka, w_izvor,      l_izvor                     )) {} else return false;
     } catch (Exception e) {
         e.printStackTrace();
         System.out.println(e.getMessage());
         poruka.setText(e.getMessage());
         return true;
    }
    return true;
  }

  /**
   * Declares SQLException so that a failed insert reaches the OK handler, which rolls back the
   * whole batch.
   */
  private void ins_data() throws SQLException {
    int lpoduzece = 0;
    int lgodina = 0;
    String lkonto = "";
    int loznaka = 0;
    int lmjesec = 0;
    double liznos = 0.0;

    String loper = "";
    int lsifizv = 0;

    double riznos = 0.0;
    double oiznos = 0.0;

    // There are eight placeholders, because datunos comes from CURRENT_DATE; indices 5 and 6
    // (month and amount) are bound inside the loop, and the rest are bound once and reused for all
    // twelve executions.
    PreparedStatement stmt = con.prepareStatement("insert into tplangk ( poduzece,  godina  ,  konto   ,  oznaka  ,  mjesec  ,  pliznos ,  datunos ,  oper    ,  sifizv    ) values " +
                                           "                         ( ?         ,   ?      ,  ?        ,  ?        ,  ?        ,  ?        ,  CURRENT_DATE,  ?        ,  ?        )");
    lpoduzece = Fun.Str2Int(p_poduzece);
    lgodina   = Fun.Str2Int(p_godina);
    // A shorter account is right-padded with zeros to eight characters, so "123456" becomes
    // "12345600", and an eight-character code is unchanged.
    lkonto    = (w_konto.getText().trim() + "00000000").substring(0,8);

    // Index 0 ("Duguje") is stored as 1, and any other selection as 2.
    if (oznakaCombo.getSelectedIndex()==0 ) { loznaka = 1; } else { loznaka = 2; }
    loper     = p_operater.trim();

    lsifizv   = Fun.Str2Int(w_izvor.getText().trim());

    stmt.setInt(1, lpoduzece);
    stmt.setInt(2, lgodina);

    Fun.safeSetString(stmt, 3, lkonto, 8);

    stmt.setInt(4, loznaka);

    Fun.safeSetString(stmt, 7, loper, 20);
    stmt.setInt(8, lsifizv);

    liznos = MyDouble.parseDouble(w_iznos.getText().trim());

    // oiznos holds the part of the annual amount not yet assigned to earlier months.
    oiznos = liznos;

    riznos = Fun.round(liznos/12.0,2);

    // annual amount split into 12 monthly rows; December gets the rounding remainder
    for (int i = 1; i<=12; i++) {
      lmjesec = i;
      stmt.setInt(5, lmjesec);
      if ( lmjesec == 12 ) { stmt.setDouble(6, oiznos); } else { stmt.setDouble(6, riznos); };
      oiznos = oiznos - riznos;
      stmt.executeUpdate();
    };
    stmt.close();
    // Set once all twelve rows have been executed, before the caller commits.
    poruka.setText("Podaci dodani");
  }

  // main
  public static void main(String[] args, Gk10p04 prnt) {
    try {
      Gk10p04_1 frm = new Gk10p04_1(args, prnt);
      frm.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
 }

}
