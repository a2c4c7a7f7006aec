/*
 * A Swing window collects a posting-date range, a sort choice and a list of accounts, then packs
 * them with the caller's context into an eleven-element string array for Sk06p16_1. The
 * constructor reads settings from IniXml.opcije and opens one JDBC connection, kept in con. It
 * then lays the controls out by name with XmFormLayout and wires each button to its own anonymous
 * listener. The plus button resolves the typed account through GetNazkon and inserts a "code -
 * name" entry into the list; the minus button removes the selected entry. The print button turns
 * the entries back into six-character codes. The exit button and the window-closing handler both
 * close the shared connection.
 */
package hr.obradex.sk.sk06p01;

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

public class Sk06p16 extends MyJFrame implements ActionListener {



  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  String      w_prghelp   = "Sk06p16";
  String      helpDirectory = "";
  String      databaseDirectory = "";
  String      sNameOfPdf    = "";
  String      acrobatpath   = "";
  String      pdfDirectory  = "";
  String      dbDriver   = "";
  String      dbUrl      = "";
  String      dbUser     = "";
  String      dbPassword = "";
  String      dateFormat = "";
  /**
   * Opened once in the constructor and used by GetNazkon. It stays null if loading the driver or
   * connecting fails, in which case every lookup ends in the catch and returns "".
   */
  Connection  con;
  JFrame      frame;
  /**
   * The p_ values come from args[0..6] and are passed unchanged as par[0..6] when printing.
   */
  String      p_poduzece= "0";
  String      p_nivo= "0";
  String      p_skladiste= "0";
  String      p_trgovina= "0";
  String      p_godina= "0";
  String      p_status= "0";
  String      p_operater= "";
  JLabel      poruka;
  JComboBox   sortCombo;
  Tkonto_ComboSk Ckonto;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_konto;
  /**
   * Each entry is the string built by GetNazkon; the print handler relies on its first six
   * characters being the account code.
   */
  DefaultListModel klistModel;
  JList       klist;
  JScrollPane kpane;
  JButton     wkplus;
  JButton     wkminus;

  public Sk06p16(String args[]) {
    super.setTitle("Spisak prometa - punjenje dugovanja za obradu - stanovništvo");
    frame=this;
    // args needs at least seven elements, or the constructor stops with an
    // ArrayIndexOutOfBoundsException.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    try {
      // A failure while loading settings is only printed, and construction continues.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
 helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");
 databaseDirectory = (String) IniXml.opcije.get("databaseDirectory", "N/A");
 pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
 acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");
 dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
 dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
 dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
 dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");
 // The same pattern drives both date fields and the formatting of par[7] and par[8], so the report
 // receives dates in the format the user typed.
 dateFormat = (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    try {
      String databaseDriverName = dbDriver;
      // Errors here are printed and swallowed, leaving con null while the window still opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage()); 
    }
    // Definiraj closing adapter
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()); 
        }
      }
    });
    // Definiranje buttona i text polja
    // JFormattedTexFields
    // -- Date field
// Decimal field
      DecimalFormat konto = new DecimalFormat("#####0");
    w_datumod =new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo =new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_konto =new JFormattedTextField(konto);
    sortCombo= new JComboBox();
// Dodavanje objekata u combo box
    sortCombo.addItem(Fun.Convert("[ifra"));
    sortCombo.addItem(Fun.Convert("Naziv"));
    sortCombo.addItem(Fun.Convert("Iznos"));
    Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
    w_datumdo.setValue(new Date());
    // The start date is built from today's value: only the day and month change, so it becomes the
    // first of January of the current year and keeps the current time of day.
    GregorianCalendar  dod = new GregorianCalendar();
    dod.setTime((Date)w_datumdo.getValue());
    // Postavi pocetne datume izvjesta
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, Calendar.JANUARY);
    Date    odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    w_konto.setValue(new Integer(0));
    wkplus=new JButton("+");
    wkminus=new JButton("-");
    klistModel = new DefaultListModel();  
    klist = new JList(klistModel);  
    kpane = new JScrollPane(klist);  
    JLabel l_datumod=new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo=new JLabel(Fun.Convert("Do datuma"));
    JLabel l_sort=new JLabel(Fun.Convert("Sort"));
    JLabel l_konto=new JLabel(Fun.Convert("Konta"));
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sort.setLabelFor(sortCombo);
    l_konto.setLabelFor(w_konto);
    w_datumod.setToolTipText(Fun.Convert("Od datuma knjiženja"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma knjiženja"));
    sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
    w_konto.setToolTipText(Fun.Convert("[ifra konta"));
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);  
    w_konto.setColumns(6);  
    // The blank text gives the message label some width before any message is set.
    poruka=new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(360, 20)); 
    JButton wstampa=new JButton(Fun.Convert("Štampa"));
    JButton wizlaz=new JButton(Fun.Convert("Izlaz"));
    JButton whelp=new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);  
    wstampa.setMnemonic(KeyEvent.VK_T);
    // Uredjivanje panela za ispis i ocitanje podataka
    JPanel textControlsPane = new JPanel();  
	 // Every name on the left of these rules must match a name passed to textControlsPane.add
	 // below, or the layout cannot place that component.
	 String [] constraints = { 
		"l_datumod.top=form.top+20", 
		"l_datumod.left=form.left+20", 
		"w_datumod.vcenter=l_datumod.vcenter", 
		"w_datumod.left=l_datumod.right+8", 
		"l_datumdo.vcenter=l_datumod.vcenter", 
		"l_datumdo.left=form.hcenter+20", 
		"w_datumdo.vcenter=l_datumdo.vcenter", 
		"w_datumdo.left=l_datumdo.right+8", 
		"l_sort.top=l_datumod.bottom+12", 
		"l_sort.left=l_datumod.left", 
		"sortCombo.vcenter=l_sort.vcenter", 
		"sortCombo.left=w_datumod.left", 
		"sortCombo.right=w_datumod.right", 
		"l_konto.top=l_sort.bottom+12", 
		"l_konto.left=l_sort.left", 
		"w_konto.vcenter=l_konto.vcenter", 
		"w_konto.left=w_datumod.left", 
		"Ckonto.vcenter=l_konto.vcenter", 
		"Ckonto.left=w_konto.right+8", 
    "Ckonto.right=wkplus.left-16", 
    "wkminus.right=form.right-20", 
    "wkminus.vcenter=Ckonto.vcenter",
    "wkplus.right=wkminus.left-4", 
    "wkplus.vcenter=Ckonto.vcenter",             
    "kpane.top=l_konto.bottom+12", 
    "kpane.left=l_konto.left",   
    "kpane.right=Ckonto.right",  
	"kpane.bottom=por.top-12",   
		"por.bottom=wizlaz.top-4", 
		"por.hcenter=form.hcenter", 
		"wizlaz.bottom=form.bottom-8", 
		"wizlaz.hcenter=form.hcenter", 
		"wstampa.bottom=wizlaz.bottom", 
		"wstampa.top=wizlaz.top", 
		"wstampa.right=wizlaz.left-4", 
		"whelp.bottom=wizlaz.bottom", 
		"whelp.top=wizlaz.top", 
		"whelp.left=wizlaz.right+4" 
	 };
	 XmFormLayout mfm = new XmFormLayout(constraints);
	 textControlsPane.setLayout(mfm);
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_sort", l_sort);
    textControlsPane.add("sortCombo", sortCombo);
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
    // Action Listeners
    wkplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String konto = w_konto.getText();
        // The typed code is replaced by "code - name", or by "" when the text is not a number, no
        // matching account exists or the query fails.
        konto = GetNazkon(p_poduzece, konto);
        // Duplicates are rejected by exact string match on the formatted entry, so the same
        // account cannot appear twice.
        if( konto.equals("") 
          ||   konto.equals("0")
          || alreadyInList(klistModel, konto) ) {
            Toolkit.getDefaultToolkit().beep();
            Ckonto.requestFocusInWindow();
            return;
        }
        // The new entry goes right after the selected one, or at the top when nothing is selected.
        // It is then selected, so the next addition follows it: with three entries and index 1
        // selected, the insert lands at 2.
        int index = klist.getSelectedIndex();
        if(index == -1) {
          index = 0;
        } else {
          index++;
        }
        klistModel.insertElementAt(konto, index);
        // Re-enables removal, which the minus handler turns off once the list becomes empty.
        wkminus.setEnabled(true);
        Ckonto.requestFocusInWindow();
        klist.setSelectedIndex(index);
        klist.ensureIndexIsVisible(index);
      }});
    wkminus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int index = klist.getSelectedIndex();
        // With nothing selected, there is nothing to remove.
        if (index == -1)
          return;
        klistModel.remove(index);
        int size = klistModel.getSize();
        if (size == 0)
          wkminus.setEnabled(false);
        else {
          // If the last entry was removed, the selection moves to the new last one. For example,
          // removing index 2 from three entries leaves size 2, so the index drops to 1.
          if (index == klistModel.getSize())
            index--;
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
        }
      }});
    wstampa.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        // Slots 0 to 6 carry the caller's context, 7 and 8 the dates, 9 the ordering expression
        // and 10 the comma-separated account codes.
        String [] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "" };
        par[0] = p_poduzece; 
        par[1] = p_nivo;  
        par[2] = p_skladiste; 
        par[3] = p_trgovina;   
        par[4] = p_godina;  
        par[5] = p_status;   
        try{
          par[6] = p_operater;
          par[7] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
          par[8] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
          par[9]="sifpart";
          // Uzmi odabrani sort
          String ssort = "";
          // A missing selection leaves ssort empty, so par[9] keeps its default "sifpart".
          try {
            ssort = sortCombo.getModel().getSelectedItem().toString();
          } catch (RuntimeException e1) {}
          // Each label is compared with the same Fun.Convert result that was added to the combo,
          // so only an exact item match switches the ordering.
          if (ssort.compareTo(Fun.Convert("[ifra")) == 0)
            par[9]="sifpart";
          if (ssort.compareTo(Fun.Convert("Naziv")) == 0)
            par[9]="nazpart1, nazpart2";
          // Orders by the total of amounts with oznaka 1 minus the total of all other amounts,
          // largest first.
          if (ssort.compareTo(Fun.Convert("Iznos")) == 0)
            par[9]="(sum(case when t1.oznaka=1 then t1.iznos else 0.00 end)  - sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end)) desc";
          String kontos = "";
          // Builds a text such as "001200, 002300" from the list entries; an empty list yields "".
          for (int i = 0; i < klistModel.getSize(); i++) {
            if(i>0)
              kontos = kontos + ", ";
            kontos = kontos 
              + klistModel.get(i).toString().substring(0, 6);
          }
          par[10] = kontos;
          // Stampa dokumentacije
          Sk06p16_1  myprg=new Sk06p16_1(par);
          try {
            myprg.wait();
          } catch (Exception e1) {
          }
          // Clears the status message after the report object has been created.
          poruka.setText(Fun.Convert(" "));
        } catch (BMException ep) {
          // A BMException is shown to the user in a dialog owned by this window; any other
          // exception is only printed.
          Fun.ErrDialog(frame, ep.getMessage());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    wizlaz.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        try {
          // The connection is closed before the window is hidden and disposed; a close failure is
          // only printed and does not stop the exit.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()); 
        }
        setVisible(false);
        dispose();
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A){
        // The help file path is handed to Fun.run as a one-element array.
        String [] ppp = {new String(helpDirectory+"/"+w_prghelp+".pdf")};
        try{
          Fun.run(ppp);
        }  catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // Postavljanje layout manager panela i dodavanje u frame
    setContentPane(textControlsPane);
    // Fixed initial size; Fun.center then positions the window before it is shown.
    setSize(563, 350);
    Fun.center(this);
    setVisible(true);

  }

  /**
   * Relies on DefaultListModel.contains, which compares entries with equals, so only identical
   * strings count as duplicates.
   */
  protected boolean alreadyInList(DefaultListModel listModel, String name) {
    return listModel.contains(name);
  }

  /**
   * Looks up one account of the given company whose kupdob is 'K' and formats it for the list.
   * Non-numeric company or account text makes Long.parseLong throw, which is caught, so the method
   * returns "".
   */
  private String GetNazkon(String poduzece, String konto) {
    String res = "";
    PreparedStatement stmt_read = null;
    ResultSet   rs        = null;
    try{
      String sql =  
        "select konto, nazivk "                        
        + "  from tkonto "
        + " where poduzece = ?"
        + "   and konto    = ?"
        + "   and kupdob   = 'K'";         
      stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(konto.trim()));
      rs = stmt_read.executeQuery();
      // At most the first matching row is used; with no row, res stays "".
      if(rs.next()) {
        long sifra = Fun.myGetLong(rs, "konto");
        String naz1 = Fun.myGetString(rs, "nazivk").trim();
        // The code is formatted by RFormat with 0 and 6, then " - " and the trimmed name are
        // appended.
        res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 
    return res;
  }

  @Override
  public void actionPerformed(ActionEvent e) {}

    public static void main(String args[]) {
	// The constructor already makes the window visible; show() is called again on the same frame.
	Sk06p16 m=new Sk06p16(args);
         m.show();
  }

}
