/*
 * Builds a Swing form that collects a date range, a pair of "obrada" bounds and a list of
 * accounts, then passes them as a twelve-element string array to Fu01p01_1 when the print button
 * is pressed. The constructor reads settings through IniXml, opens one JDBC connection in con,
 * builds and lays out the widgets, and wires their listeners. That connection is shared by
 * GetNazkon and closed either on window closing or by the Izlaz button. Accounts typed into
 * w_konto are looked up by GetNazkon and inserted into klistModel with the + button or the '+'
 * key. Printing then takes the first six characters of each list entry.
 */
package hr.obradex.fu.fu01p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Settings and widgets are fields rather than locals because the anonymous listeners read them
 * after the constructor has returned.
 */
public class Fu01p01 extends MyJFrame implements ActionListener{
  // Customizable options - begin
  String w_prghelp		= "Fu01p01";				// Help file name
  /**
   * Filled in the constructor from IniXml, with "N/A" as the fallback for each missing key except
   * dateFormat.
   */
  String helpDirectory		= "";
  String databaseDirectory	= "";
  String sNameOfPdf		= "";
  String acrobatpath		= "";
  String pdfDirectory		= "";
  String dbDriver		= "";
  String dbUrl			= "";
  String dbUser			= "";
  String dbPassword		= "";
  String dateFormat		= "";
  /**
   * Stays null if the driver or connection fails; GetNazkon then catches the resulting exception
   * and returns an empty string, so the + button only beeps.
   */
  Connection con;
  // Customizable options - end

  JFrame frame;
  /**
   * Copied from args positions 0 to 6 and forwarded unchanged as par[0] to par[6] when printing.
   */
  String    p_poduzece          = "0";
  String    p_nivo              = "0";
  String    p_skladiste         = "0";
  String    p_trgovina          = "0";
  String    p_godina            = "0";
  String    p_status            = "0";
  String    p_operater          = "";
  //
  JLabel    poruka;
  JComboBox sortCombo;
  /**
   * Built around w_konto, so the combo and the text field work on the same account field; 15 and
   * p_poduzece are passed through as given.
   */
  Tkonto_ComboSk   Ckonto;
  JFormattedTextField	w_datumod;
  JFormattedTextField	w_datumdo;
  JFormattedTextField	w_konto;
  JFormattedTextField	w_odobr;
  JFormattedTextField	w_doobr;
  //
  DefaultListModel<String>  klistModel;
  JList                     klist;
  JButton                   wkplus;
  JButton                   wkminus;
  JScrollPane               kpane;
  //

  public Fu01p01(String[] args) {
    super.setTitle(Fun.Convert("Pregled uplata po op}inama"));
    frame = this;
    p_poduzece     = args[0];
    p_nivo         = args[1];
    p_skladiste    = args[2];
    p_trgovina     = args[3];
    p_godina       = args[4];
    p_status       = args[5];
    p_operater     = args[6];
    //
    // Read xml configuration file
    try {
      // A failure here is only printed, and construction goes on to read the options regardless.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory	= IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory	= IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath		= IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver		= IniXml.opcije.get("dbDriver", "N/A");
    dbUrl		= IniXml.opcije.get("dbUrl", "N/A");
    dbUser		= IniXml.opcije.get("dbUser", "N/A");
    dbPassword		= IniXml.opcije.get("dbPassword", "N/A");
    // The same pattern parses both date fields and formats par[7] and par[8], so the printed dates
    // match what the fields show.
    dateFormat		= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    //
    // Open database connection
    try {
      String databaseDriverName = dbDriver;
      // The driver class name comes from the configuration; any failure in these two steps is
      // printed and the form still opens without a connection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection ( dbUrl, dbUser, dbPassword );
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // Runs only on the window close button; a null con throws here, and the exception is
          // caught and printed.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    //
    // Definiraj format podataka
    DecimalFormat konto      = new DecimalFormat("#####0");
    DecimalFormat obrada    = new DecimalFormat("###");
    //
    w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_konto      = new JFormattedTextField(konto);
    w_odobr      = new JFormattedTextField(obrada);
    w_doobr      = new JFormattedTextField(obrada);
    Ckonto   = new Tkonto_ComboSk( w_konto, 15, p_poduzece );
    //
    w_datumdo.setValue(new Date()); 
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date) w_datumdo.getValue());
    // Both fields are set before getTimeInMillis recomputes the calendar, so the result is day 1
    // of month 0 (January).
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH,        0);
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    //
    w_konto.setValue(new Integer(0));
    //
    wkplus       = new JButton("+");
    wkminus      = new JButton("-");
    klistModel = new DefaultListModel<String>();
    klist        = new JList(klistModel);
    kpane        = new JScrollPane(klist);
    // Dekliniraj label-e
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_konto   = new JLabel(Fun.Convert("Konta"));
    JLabel l_odobr   = new JLabel(Fun.Convert("Od obrade"));
    JLabel l_doobr   = new JLabel(Fun.Convert("Do obrade"));
    //
    // Dekliniraj veze izmedju labela i
    // pripadnih im upravljačkih komponenti
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_konto.setLabelFor(w_konto);
    l_odobr.setLabelFor(w_odobr);
    l_doobr.setLabelFor(w_doobr);
    //
    // Dekliniraj tool tipove
    w_datumod.setToolTipText(Fun.Convert("Od datuma dugovanja") );
    w_datumdo.setToolTipText(Fun.Convert("Do datuma dugovanja") );
    w_konto.setToolTipText(Fun.Convert("[ifra konta") );
    w_odobr.setToolTipText(Fun.Convert("Od obrade") );
    w_doobr.setToolTipText(Fun.Convert("Do obrade") );
    //
    // Širina polja
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_konto.setColumns(6);
    w_odobr.setColumns(3);
    w_doobr.setColumns(3);
    //
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(360,20));
    // The three mnemonics are Alt-T for print, Alt-I for exit and Alt-P for help.
    JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));      // Alt-t
    JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));       // Alt-i
    JButton whelp   = new JButton(Fun.Convert("Pomoć"));       // Alt-p
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);
    //
    // Poziciniraj komponente
    JPanel textControlsPane = new JPanel();
    // Each constraint refers to components by the names given in the add calls below, so a renamed
    // component must be renamed in both places.
    String[] constraints = {
             "l_datumod.top=form.top+20"
            , "l_datumod.left=form.left+20"
            , "w_datumod.vcenter=l_datumod.vcenter"
            , "w_datumod.left=l_datumod.right+8"
            , "l_datumdo.vcenter=l_datumod.vcenter"
            , "l_datumdo.left=form.hcenter+20"
            , "w_datumdo.vcenter=l_datumdo.vcenter"
            , "w_datumdo.left=l_datumdo.right+8"
            , "l_odobr.top=l_datumod.bottom+12"
            , "l_odobr.left=form.left+20"
            , "w_odobr.vcenter=l_odobr.vcenter"
            , "w_odobr.left=l_datumod.right+8"
            , "l_doobr.vcenter=l_odobr.vcenter"
            , "l_doobr.left=form.hcenter+20"
            , "w_doobr.vcenter=l_doobr.vcenter"
            , "w_doobr.left=l_datumdo.right+8"
            , "l_konto.top=l_odobr.bottom+12"
            , "l_konto.left=l_odobr.left"
            , "w_konto.vcenter=l_konto.vcenter"
            , "w_konto.left=w_datumod.left"
            , "Ckonto.vcenter=l_konto.vcenter"
            , "Ckonto.left=w_konto.right+8"
            , "Ckonto.right=wkplus.left-16"
            , "wkminus.right=form.right-20"
            , "wkminus.vcenter=Ckonto.vcenter"
            , "wkplus.right=wkminus.left-4"
            , "wkplus.vcenter=Ckonto.vcenter"
            , "kpane.top=l_konto.bottom+12"
            , "kpane.left=l_konto.left"
            , "kpane.right=Ckonto.right"
            , "kpane.bottom=por.top-12"
            , "por.bottom=wizlaz.top-4"
            , "por.hcenter=form.hcenter"
            , "wizlaz.bottom=form.bottom-8"
            , "wizlaz.hcenter=form.hcenter"
            , "wstampa.bottom=wizlaz.bottom"
            , "wstampa.top=wizlaz.top"
            , "wstampa.right=wizlaz.left-4"
            , "whelp.bottom=wizlaz.bottom"
            , "whelp.top=wizlaz.top"
            , "whelp.left=wizlaz.right+4"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_odobr", l_odobr);
    textControlsPane.add("w_odobr", w_odobr);
    textControlsPane.add("l_doobr", l_doobr);
    textControlsPane.add("w_doobr", w_doobr);
    textControlsPane.add("l_konto", l_konto);
    textControlsPane.add("w_konto", w_konto);
    textControlsPane.add("Ckonto", Ckonto);
    textControlsPane.add("wkplus", wkplus);
    textControlsPane.add("wkminus", wkminus);
    textControlsPane.add("kpane", kpane);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    //
    // ****************************************************************************************************
    wkplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String konto = w_konto.getText();
        konto = GetNazkon(p_poduzece, konto);
        if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
          Toolkit.getDefaultToolkit().beep();
          Ckonto.requestFocusInWindow();
          return;
        }
        //
        int index = klist.getSelectedIndex();
        if (index == -1) { // no selection, so insert at beginning
            index = 0;
        } else {           // add after the selected item
            index++;
        }
        klistModel.insertElementAt(konto, index);
        wkminus.setEnabled(true);
        Ckonto.requestFocusInWindow();
        klist.setSelectedIndex(index);
        klist.ensureIndexIsVisible(index);
      }
    });
    //
    // ****************************************************************************************************
    wkminus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Get index of item to remove
        int index         = klist.getSelectedIndex();
        if (index == -1)
          return;
        //
        // Remove from list
        klistModel.remove(index);
        // If no items left, disable minus
        int size = klistModel.getSize();
        // Disables the button once the list is empty; otherwise selection stays at the same index,
        // or moves back one when the last row was removed.
        if (size == 0) { 
       	  wkminus.setEnabled(false);
        } else {
          // Adjust selection
          if (index == klistModel.getSize()) {
            // Removed item in last position
            index--;
          }
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
        }
      }
    });
    //
    // ****************************************************************************************************
    w_konto.addKeyListener(new KeyListener() {
      public void keyTyped(KeyEvent e) {          // Occurs after keyPressed
        // For KEY_TYPED events AWT reports VK_UNDEFINED as the key code, so only the character is
        // tested; '+' and '-' act as list shortcuts instead of being typed into the account field.
        if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '-') {
          wkminus.doClick();
          w_konto.requestFocus();
          w_konto.setCaretPosition(w_konto.getText().length());
          e.consume();       // Don't insert the typed character
        }
        else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '+') {
          wkplus.doClick();
          w_konto.requestFocus();
          w_konto.setCaretPosition(w_konto.getText().length());
          e.consume();       // Don't insert the typed character
        }
      }
      public void keyPressed(KeyEvent e) {}
      public void keyReleased(KeyEvent e) {}
    });
    //
    // ****************************************************************************************************
    wstampa.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        // Slots 0 to 6 hold the startup arguments, 7 and 8 the formatted dates, 9 the joined
        // account codes, and 10 and 11 the raw "obrada" text.
        String par[] = {"0","0","0","0","0","0","0","","","","",""}; 
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        try {
          par[6] = p_operater;
          // The cast holds because both date fields use a SimpleDateFormat formatter, whose values
          // are Date objects.
          par[7] = Fun.FormatDate((Date)w_datumod.getValue(),dateFormat);
          par[8] = Fun.FormatDate((Date)w_datumdo.getValue(),dateFormat);
          String kontos = "";
          // Only the inner separators are added: codes A and B give "A', 'B", and an empty list
          // gives an empty string. An entry shorter than six characters throws
          // StringIndexOutOfBoundsException, which is printed by the generic catch.
          for (int i=0; i< klistModel.getSize(); i++) {
            if (i>0) kontos = kontos + "', '";
            kontos = kontos + klistModel.get(i).toString().substring(0,6);
          }
          par[9] = kontos;
          par[10] = w_odobr.getText();
          par[11] = w_doobr.getText();
          // Fu01p01_1 is constructed with the finished parameter array; afterwards the status
          // label is cleared.
          Fu01p01_1 myprg = new Fu01p01_1(par);
          try {
            myprg.wait();
          } catch (Exception e1) { }
          poruka.setText(Fun.Convert(" "));
        } catch (BMException ep) {
          Fun.ErrDialog(frame, ep.getMessage());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    //
    // ****************************************************************************************************
    wizlaz.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        // Closing through Izlaz uses dispose, not windowClosing, so the connection is closed here.
        try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
        setVisible(false);
        dispose();
      }
    });
    //
    // ****************************************************************************************************
    whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
        // The help document path is helpDirectory, a slash, the help file name and ".pdf", handed
        // to Fun.run as a one-element array.
        String[] ppp = {
        helpDirectory+"/"+w_prghelp+".pdf"
        };
	try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
	}
      }
    });
    //
    // ****************************************************************************************************
    setContentPane(textControlsPane);
    // The window is shown from the constructor itself, so callers get an already visible frame.
    setSize(563,350);
    Fun.center(this);
    setVisible(true);
  }
  // End of entry form
  //
  // ****************************************************************************************************
  /** Returns true if the item name is found in the list. */
  protected boolean alreadyInList(DefaultListModel listModel, String name) {
    return listModel.contains(name);
  }
  //
  // ****************************************************************************************************
  public String GetNazkon(String poduzece, String konto) {
    String res = "";
    //
    // Read the account code and name
    try {
      String sql = 	 "select konto, nazivk   "
		  + "  from tkonto  "
                  + " where poduzece = ?"
		  + "   and konto    = ?"
		  + "   and kupdob   = 'K'";
      PreparedStatement  stmt_read  = con.prepareStatement(sql);
      // trim allows surrounding spaces in the text fields, but a value such as "abc" or an empty
      // string throws NumberFormatException, which lands in the catch below.
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(konto.trim()));
      ResultSet rs = stmt_read.executeQuery ();
      // Only the first matching row is used.
      if (rs.next()){
        long sifra = Fun.myGetLong(rs, "konto");
        String naz1 = Fun.myGetString(rs, "nazivk").trim();
        // The code is formatted by RFormat with 6 as its last argument, which the print handler
        // later relies on when it cuts six characters.
        res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
      }
      //
      // Clean up
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return res;
  }
  /**
   * Left empty because every button registers its own anonymous listener, so this frame-level
   * listener is never attached in this class.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
  }
  //
  // ********************************MAIN**************************************
  public static void main(String[] args) {
    // Expects seven arguments in the order read by the constructor; the setVisible call repeats
    // what the constructor already did.
    Fu01p01 m = new Fu01p01(args);
    m.setVisible(true);
  }
}
// ********************************CLASS**************************************
