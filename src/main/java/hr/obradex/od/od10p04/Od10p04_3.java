/*
 * Shows one tstimul row for deletion and deletes it inside a transaction. The constructor copies
 * the args block, reads the database and folder settings through IniXml, opens a connection, fills
 * the amounts with popuni_polja and builds a read-only form laid out by XmFormLayout. OK runs
 * ctrl_flds and then del_data between setAutoCommit(false) and commit or rollback. A successful
 * delete calls clear_data, which zeroes the key fields so that ctrl_flds refuses a second OK.
 * Closing the window, by its own button or by Izlaz, closes the connection and queues
 * parent.pomrefresh.
 */
package hr.obradex.od.od10p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Dialog that shows one stimulation row of tstimul, chosen in the parent Od10p04 by processing
 * number (args[7]) and unit (args[8]), and deletes it on OK; closing it asks the parent to refresh.
 */
public class Od10p04_3 extends MyJFrame{
  	/**
  	 * Base name of the help PDF opened by the Help button, so changing it changes which file under
  	 * helpDirectory is launched.
  	 */
  	public String w_prghelp  =  "Od10p04_3";    
	public String helpDirectory = "";
	public String databaseDirectory = "";
    public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
    public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened once in the constructor and shared by popuni_polja, del_data and the OK handler. Only
	 * the window-closing listener closes it.
	 */
	public Connection con;
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	/**
	 * With p_poduzece and p_sifra this forms the row key. popuni_polja and del_data both bind
	 * these fields, never the values on screen.
	 */
	public String p_siforgj = "";

	/**
	 * Status line under the fields: red for the validation message, dark green after a delete. OK
	 * resets it to a single space before each attempt.
	 */
	JLabel poruka;
    Od10p04 parent;
	/**
	 * Lets the anonymous listeners reach the frame, since a plain this inside them would mean the
	 * listener object.
	 */
	Od10p04_3 frame;
	String werrmsg = "";
    
    JFormattedTextField w_siforgj;
    JFormattedTextField w_brobrad;
    JFormattedTextField w_stimul;
    JFormattedTextField w_masaizn;
    
    Torgjed_Combo Csiforgj;
    Tparmobr_Combo Cbrobrad;

    JLabel l_siforgj;
    JLabel l_brobrad;
    JLabel l_stimul;
    JLabel l_masaizn;
    
  public Od10p04_3(String[] args, Od10p04 prnt){
    super.setTitle("Brisanje stimulacije");
 	frame = this;
 	parent = prnt;
    // args[7] is the processing number and args[8] the unit of the row chosen in the list.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_sifra = args[7];
    p_siforgj = args[8];

    try {
        IniXml.IniXml();
    }
    catch(Exception ep){ ep.printStackTrace();}

    helpDirectory		= IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl               = IniXml.opcije.get("dbUrl"   , "N/A");
    dbUser              = IniXml.opcije.get("dbUser"  , "N/A");
    dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

    // A failed driver load or connection is only printed, so con stays null and later database
    // calls fail inside their own catch blocks.
    try {
      String databaseDriverName = dbDriver;
      // The driver class named in the settings is loaded by reflection before DriverManager is
      // asked for a connection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      }catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println ( sqle.getMessage() );
      }

	addWindowListener(new WindowAdapter() {
	   @Override
	   public void windowClosing(WindowEvent e) {
          // Errors on close are swallowed, including a null con, so the parent refresh below still
          // runs.
          try{ con.close() ; } catch (Exception e1) { }

          // The refresh is queued on the event thread so it runs after this closing event has
          // finished.
          SwingUtilities.invokeLater(new Runnable(){
            public void run()
            {
	            parent.pomrefresh();
            }
          }
          );

       }
	 }
	);

	setSize(550,220);
   	Fun.center(this);

    // Key fields use no grouping. Amounts use grouping and two decimals, so 1234567.5 shows as
    // 1,234,567.50 in an English-style locale.
    DecimalFormat f_sifra = new DecimalFormat("###0");
    DecimalFormat f_obrad = new DecimalFormat("#####0");
    DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

    w_siforgj = new JFormattedTextField(f_sifra);
    w_brobrad  = new JFormattedTextField(f_obrad);
    w_stimul   = new JFormattedTextField(f_iznos);
    w_masaizn   = new JFormattedTextField(f_iznos);

    // The row is only shown; nothing can be changed here.
    Csiforgj = new Torgjed_Combo(w_siforgj, 15,  p_poduzece, 40);
    Cbrobrad = new Tparmobr_Combo(w_brobrad, 15, p_poduzece, p_godina);
    // These are the same Str2Int values that popuni_polja and del_data bind, so the form shows
    // exactly the key that would be deleted.
    w_siforgj.setValue(new Integer(Fun.Str2Int(p_siforgj)));
    w_brobrad.setValue(new Integer(Fun.Str2Int(p_sifra)));
    w_stimul.setValue(new Double(0));
    w_masaizn.setValue(new Double(0));
    // Must run after the formatted fields exist, because it writes into w_stimul and w_masaizn.
    popuni_polja();
    w_siforgj.setEnabled(false);
    w_brobrad.setEnabled(false);
    w_stimul.setEnabled(false);
    w_masaizn.setEnabled(false);
    Csiforgj.setEnabled(false);
    Cbrobrad.setEnabled(false);
	
	l_siforgj = new JLabel(Fun.Convert(  "Radna jedinica"  ));
	l_brobrad = new JLabel(Fun.Convert(  "Broj obrade"  ));
	l_stimul  = new JLabel(Fun.Convert(  "Stimulacija"  ));
	l_masaizn = new JLabel(Fun.Convert(  "Bruto masa"  ));
    
    l_siforgj.setLabelFor( w_siforgj );
    l_brobrad.setLabelFor( w_brobrad );
    l_stimul.setLabelFor( w_stimul );
    l_masaizn.setLabelFor( w_masaizn );
    
    w_siforgj.setToolTipText(Fun.Convert("Šifra radne jedinice"));
    w_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
    w_stimul.setToolTipText(Fun.Convert("Iznos stimulacije"));
    w_masaizn.setToolTipText(Fun.Convert("Bruto masa"));
    
    w_siforgj.setColumns(4);
    w_brobrad.setColumns(4);
    w_stimul.setColumns(10);
    w_masaizn.setColumns(10);

    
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

    wok.addActionListener (
    new ActionListener(){
    public void actionPerformed(ActionEvent e){
      poruka.setText(" "); 
      // ctrl_flds reads the fields on screen, so a cleared form stops here before any transaction
      // starts.
      if (ctrl_flds())
      {
        try {
            // With autocommit off, the delete is committed or rolled back as one unit. del_data
            // returns false after showing its own error dialog, and that case rolls back.
            con.setAutoCommit( false );
            if (del_data()) con.commit(); else con.rollback();
        }
      	catch(Exception sqle){
            try{
                con.rollback();
                con.setAutoCommit( true );
                System.out.println("rollback");
                Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception e1) { }
        }
        // Restores autocommit on both paths; the rollback branch has already done this, so a
        // second call is harmless.
        try{ con.setAutoCommit( true ) ; } catch (Exception e1) { }
      }
    }
    });

    wcancel.addActionListener (
    new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Clear only zeroes the fields. Because the key fields are disabled and cannot be
        // refilled, OK is then refused until the dialog is opened again.
        clear_data();
      }
    });

    wizlaz.addActionListener (
    new ActionListener(){
      public void actionPerformed(ActionEvent e){
        
          // Hides the frame, then sends WINDOW_CLOSING so exit runs through the same
          // close-and-refresh path as the window's close button.
          SwingUtilities.invokeLater(new Runnable(){ public void run()
          {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }});

      }
    });

    whelp.addActionListener (
    new ActionListener(){
    public void actionPerformed(ActionEvent event) {
        String[] ppp = new String[1];
        // The help file name is the w_prghelp value with a .pdf suffix inside the configured help
        // directory.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
       try{
        // Fun.run receives the path as a one-element array, the same way the report classes pass
        // their finished PDFs.
        Fun.run(ppp);
       }
       catch(Exception e){e.printStackTrace();}
    }
    });

    JPanel por = new JPanel();  
    por.setLayout (new GridLayout());  
	por.add(poruka);  
	por.setPreferredSize(new Dimension(590, 20));

    // The buttons are laid out from the form's horizontal centre: Clear ends 2 px left of it, OK
    // sits left of Clear, and Izlaz and Help follow to the right.
    String[] constraints = {        // specify the layout geometry 
      "l_siforgj.top=form.top+20",
      "l_siforgj.left=form.left+20",
      "w_siforgj.vcenter=l_siforgj.vcenter",
      "w_siforgj.left=l_siforgj.right+8",
      "Csiforgj.vcenter=w_siforgj.vcenter",
      "Csiforgj.left=Cbrobrad.left",
      "Csiforgj.right=form.right-20",
      "l_brobrad.top=l_siforgj.bottom+12",
      "l_brobrad.left=l_siforgj.left",
      "w_brobrad.vcenter=l_brobrad.vcenter",
      "w_brobrad.left=w_siforgj.left",
      "Cbrobrad.vcenter=w_brobrad.vcenter",
      "Cbrobrad.left=w_brobrad.right+8",
      "Cbrobrad.right=Csiforgj.right",
      "l_stimul.top=l_brobrad.bottom+12",
      "l_stimul.left=l_siforgj.left",
      "w_stimul.vcenter=l_stimul.vcenter",
      "w_stimul.left=w_siforgj.left",
      "l_masaizn.top=l_stimul.bottom+12",
      "l_masaizn.left=l_siforgj.left",
      "w_masaizn.vcenter=l_masaizn.vcenter",
      "w_masaizn.left=w_siforgj.left",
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
      "whelp.left=wizlaz.right+4"
    };

    XmFormLayout mfm = new XmFormLayout(constraints);

    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // The names passed to add must match the identifiers used in the constraints above.
    textControlsPane.add("l_siforgj", l_siforgj);
    textControlsPane.add("w_siforgj", w_siforgj);
    textControlsPane.add("Csiforgj", Csiforgj);
    textControlsPane.add("l_brobrad", l_brobrad);
    textControlsPane.add("w_brobrad", w_brobrad);
    textControlsPane.add("Cbrobrad", Cbrobrad);
    textControlsPane.add("l_stimul", l_stimul);
    textControlsPane.add("w_stimul", w_stimul);
    textControlsPane.add("l_masaizn", l_masaizn);
    textControlsPane.add("w_masaizn", w_masaizn);

    textControlsPane.add("por", por);  
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);
  }

  // After a delete the key is cleared, so OK cannot delete the same row twice.
  private boolean clear_data()
  {
    // Zero in both key fields is what ctrl_flds treats as nothing to delete.
    w_siforgj.setValue(new Integer(0));
    w_brobrad.setValue(new Integer(0));
    w_stimul.setValue(new Double(0));
    w_masaizn.setValue(new Double(0));
    // Always returns true, and both callers ignore the result.
    return true;
  }

  private boolean ctrl_flds()
  {
    // Refuses when either key field reads as 0, for example after clear_data. The amounts are not
    // checked, so a row with stimul 0 can still be deleted.
    if (Fun.Str2Int(w_siforgj.getText().trim()) == 0 || Fun.Str2Int(w_brobrad.getText().trim()) == 0) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Nema stimulacije za brisanje"));
      return false;
    }
    return true;
  }

  private void popuni_polja()
  {
    try {
      // Selects by the full key poduzece, siforgj, brobrad. Only the first returned row is used.
      String sql = "select stimul, masaizn from tstimul " +
      "where      poduzece = ?" +
      " and siforgj  = ?" +
      " and brobrad  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      stmt_read.setInt(2, Fun.Str2Int(p_siforgj));
      stmt_read.setInt(3, Fun.Str2Int(p_sifra));
      ResultSet rs = stmt_read.executeQuery();
      // When no row matches, the amounts keep the zeros set in the constructor and the dialog
      // still offers the delete.
      if (rs.next())
      {
        w_stimul.setValue(new Double(Fun.myGetDouble(rs, "stimul")));
        w_masaizn.setValue(new Double(Fun.myGetDouble(rs, "masaizn")));
      }
      rs.close();
      stmt_read.close();
    }
    catch(Exception sqle){
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }
  }

  private boolean del_data(){
  try{
    // Deletes by the key passed in args rather than by the field values, which clear_data may
    // already have zeroed. Every row with that key is removed.
    PreparedStatement stmt = con.prepareStatement(
    "delete from tstimul " +
    "where      poduzece = ?" +
    " and siforgj  = ?" +
    " and brobrad  = ?"
      );
    stmt.setInt    (1, Fun.Str2Int(p_poduzece));
    stmt.setInt    (2, Fun.Str2Int(p_siforgj));
    stmt.setInt    (3, Fun.Str2Int(p_sifra));
    // The row count from executeUpdate is ignored, so deleting nothing still leads to the success
    // message and a commit.
    stmt.executeUpdate();
    stmt.close();
    // Clearing happens only after the delete succeeds, so a failure leaves the key on screen and
    // OK can be tried again.
    clear_data();
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci brisani");
    return true;
  }
  catch(Exception sqle){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    Fun.ErrDialog(null, sqle.getLocalizedMessage());
  }
      // Reached only through the catch, and tells the OK handler to roll back.
      return false;
  }

  /**
   * Not a JVM entry point because of its second parameter. It creates the dialog for the given
   * parent and shows it.
   */
  public static void main(String[] args, Od10p04 prnt) {
    Od10p04_3 frm = new Od10p04_3(args, prnt);
    frm.setVisible(true);
  }
}
