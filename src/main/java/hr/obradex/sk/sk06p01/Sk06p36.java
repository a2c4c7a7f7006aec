/*
 * Builds a window where the user picks a booking date range, a sort order and a list of account
 * codes, then hands these, together with the seven startup arguments, to Sk06p36_1 when Štampa is
 * pressed. The constructor reads its settings through IniXml, opens one JDBC connection, lays out
 * the controls with XmFormLayout and attaches an anonymous listener to each button. The + button
 * resolves the typed account number through GetNazkon, which reads that shared connection, and
 * adds the resulting "code - name" text to the list model. The print handler later reads that list
 * model. The connection is closed either when the window is closing or when Izlaz is pressed.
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
import javax.swing.SwingConstants;

/**
 * The frame's own actionPerformed does nothing, so all button behaviour comes from the anonymous
 * listeners registered in the constructor.
 */
public class Sk06p36 extends MyJFrame implements ActionListener {

   /**
    * Base name of the help PDF; the Pomoć button builds helpDirectory + "/" + w_prghelp + ".pdf"
    * from it.
    */
   String w_prghelp       = "Sk06p36";  // naziv ovoga programa za Help
   
   String helpDirectory     = ""; // direktorij za help fajlove
   String databaseDirectory = ""; // direktorij za lokalne fajlove baze podataka
   String sNameOfPdf        = ""; // naziv pdf fajla
   String acrobatpath       = ""; // naziv za Acrobat Reader
   String pdfDirectory      = ""; // direktorij za spremanje pdf fajlova
   /**
    * These connection settings default to "N/A" when the option is absent, in which case opening
    * the connection fails, the error is only printed and con stays null.
    */
   String dbDriver     = ""; // ime drivera za bazu podataka
   String dbUrl        = ""; // url baze podataka
   String dbUser       = ""; // korisnik baze
   String dbPassword   = ""; // password baze
   String dateFormat   = ""; // format za ispisivanje datuma

   /**
    * Opened once in the constructor and shared by GetNazkon; closed by the window-closing handler
    * and by the Izlaz button.
    */
   Connection   con; // database connection
   JFrame       frame;

   // parametri
   String p_poduzece = "0";
   /**
    * Filled positionally from args[0] to args[6] and passed on unchanged as par[0] to par[6] when
    * printing.
    */
   String p_nivo = "0";
   String p_skladiste = "0";
   String p_trgovina = "0";
   String p_godina   = "0";
   String p_status   = "0";
   String p_operater = "";
      
   // ekran
   JLabel            poruka;
   JComboBox         sortCombo;
   Tkonto_ComboSk    Ckonto;
   JFormattedTextField w_datumod;
   JFormattedTextField w_datumdo;
   JFormattedTextField w_konto;
   /**
    * Holds the "code - name" strings produced by GetNazkon; the print handler takes the first six
    * characters of each entry as the account code.
    */
   DefaultListModel  klistModel;
   JList             klist;
   JScrollPane       kpane;
   JButton           wkplus;
   JButton           wkminus;

   // main constructor
   public Sk06p36(String[] args) 
   {
   	  // The constructor reads args[0] to args[6], so fewer than seven arguments end in an
   	  // ArrayIndexOutOfBoundsException before the window is built.
   	  super.setTitle(Fun.Convert("Spisak prometa - punjenje dugovanja za obradu opomena - obrtnici"));
      frame = this;
   
     // uzmem parametre
     p_poduzece = args[0];
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina  = args[3];
     p_godina    = args[4];
     p_status    = args[5];
     p_operater  = args[6];
     // inicijalna čitanja ----------------------------------------------------
     try                                      { IniXml.IniXml();             } 
     catch  (Exception ep)                    { ep.printStackTrace();    }
     // parametri koji se učitavaju iz xml-a
     helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
     dbUser       = IniXml.opcije.get("dbUser", "N/A");
     dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
     // Both date fields parse and display text with this pattern, and the print handler formats
     // the chosen dates with the same pattern.
     dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
     // ---------------------------------------------------------------------- 
     //otvaramo bazu -------------------------------------------------------------
     try {
         String databaseDriverName = dbDriver;
         // Loading the driver class by name lets DriverManager find a driver for dbUrl; any
         // exception here leaves con unset.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     }
     //add WindowListener ------------------------------------------------
   
     addWindowListener(
           new WindowAdapter() {
	              // If the connection never opened, con.close() throws here and the exception is
	              // only printed, so closing the window still goes ahead.
	              public void windowClosing(WindowEvent e) {
					 
				     // zatvaramo bazu-------------------------------------------------------------
					 try {
					     con.close();
					 } catch (Exception sqle) {
					     sqle.printStackTrace();
					     System.out.println(sqle.getMessage());
					 }
	 
	              }  // windowClosing
          } // WindowAdapter
     ); // addWindowListener
   
     // deklaracija konstanti 
     DecimalFormat    konto   = new DecimalFormat("#####0");
     // konstrukcija komandi ------------------------------------------------
     w_datumod        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datumdo        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_konto          = new JFormattedTextField(konto);
     
     sortCombo = new JComboBox();
     sortCombo.addItem(Fun.Convert("[ifra"));
     sortCombo.addItem(Fun.Convert("Naziv"));
     sortCombo.addItem(Fun.Convert("Iznos"));
     Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
     
     // incijalne vrijednosti
     w_datumdo.setValue(new Date());
     // Copies the end date, then sets day 1 and month 0 on it: any day of the current year becomes
     // the first of January of that year, keeping the current time of day.
     GregorianCalendar dod = new java.util.GregorianCalendar () ;
     dod.setTime((Date)w_datumdo.getValue());
     dod.set(Calendar.DAY_OF_MONTH,1);
     dod.set(Calendar.MONTH,0);
     Date odset = new java.util.Date () ;
     odset.setTime(dod.getTimeInMillis());

     w_datumod.setValue(odset);            // početak godine
     // The account field starts at 0; pressing + at that point looks up account 0, and the entry
     // is rejected unless GetNazkon finds such a row.
     w_konto.setValue(new Integer(0));
     
     wkplus      = new JButton("+");
     wkminus     = new JButton("-");
     klistModel  = new DefaultListModel();
     klist       = new JList(klistModel);
     kpane       = new JScrollPane(klist);
     
     // labels
     JLabel l_datumod      = new JLabel(Fun.Convert("Od datuma"));
     JLabel l_datumdo      = new JLabel(Fun.Convert("Do datuma"));
     JLabel l_sort         = new JLabel(Fun.Convert("Sort"));
     JLabel l_konto        = new JLabel(Fun.Convert("Konta"));
     
     // labeli za komande
     l_datumod.setLabelFor(w_datumod);
     l_datumdo.setLabelFor(w_datumdo);
     l_sort.setLabelFor(sortCombo);
     l_konto.setLabelFor(w_konto);
     // specials
     w_datumod.setToolTipText(Fun.Convert("Od datuma knji\u017eenja"));
     w_datumdo.setToolTipText(Fun.Convert("Do datuma knji\u017eenja"));
     sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
     w_konto.setToolTipText(Fun.Convert("[ifra konta"));
	  
     w_datumod.setColumns(6);       
     w_datumdo.setColumns(6);       
     w_konto.setColumns(6);       
     
     // poruka
     poruka      = new JLabel("                                       ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
   
     poruka.setForeground(Color.green.darker());
     poruka.setBorder(
     BorderFactory.createEmptyBorder(0,0,0,0));
   
     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(360, 20));   
     
     // buttons
     JButton wstampa   = new JButton(Fun.Convert("\u0160tampa"));
     JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
     JButton whelp     = new JButton(Fun.Convert("Pomo\u0107"));
     
     // mnemonics
     whelp.setMnemonic(KeyEvent.VK_P);
     wizlaz.setMnemonic(KeyEvent.VK_I);
     wstampa.setMnemonic(KeyEvent.VK_T);
     
 // konstruiram pane u koji dropam komande
   
   JPanel textControlsPane = new JPanel();
   // Each constraint refers to components by the same names passed to textControlsPane.add below,
   // so renaming one requires changing both places.
   String constraints[] = {
        "l_datumod.top=form.top+20",  "l_datumod.left=form.left+20",
        "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",
        "l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=form.hcenter+20",
        "w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8",
        
        "l_sort.top=l_datumod.bottom+12", "l_sort.left=l_datumod.left",
        "sortCombo.vcenter=l_sort.vcenter", "sortCombo.left=w_datumod.left", "sortCombo.right=w_datumod.right",
        
        "l_konto.top=l_sort.bottom+12", "l_konto.left=l_sort.left",
        "w_konto.vcenter=l_konto.vcenter", "w_konto.left=w_datumod.left", 
        "Ckonto.vcenter=l_konto.vcenter", "Ckonto.left=w_konto.right+8", "Ckonto.right=wkplus.left-16",
        "wkminus.right=form.right-20", "wkminus.vcenter=Ckonto.vcenter",
        "wkplus.right=wkminus.left-4", "wkplus.vcenter=Ckonto.vcenter",
        "kpane.top=l_konto.bottom+12", "kpane.left=l_konto.left",
        "kpane.right=Ckonto.right", "kpane.bottom=por.top-12", 
        
        "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

        "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
        
        "wstampa.bottom=wizlaz.bottom",  "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
        
        "whelp.bottom=wizlaz.bottom",  "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
        };
   XmFormLayout mfm = new XmFormLayout(constraints);
   textControlsPane.setLayout(mfm);
     
   // Add the components to the pane.
   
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
      
   // Listeners -----------------------------------------       
   
   wkplus.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       // GetNazkon turns the typed number into "code - name", or into "" when no row matches or
       // the text is not a number. Empty results and entries already in the list are refused with
       // a beep.
       String konto = w_konto.getText();
       konto = GetNazkon(p_poduzece, konto);
       if ( konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) 
       {
         Toolkit.getDefaultToolkit().beep();
         Ckonto.requestFocusInWindow();
       }
       else 
       {
         // With item 2 selected the new entry goes to index 3; with nothing selected it goes to
         // index 0.
         int index = klist.getSelectedIndex();
         if (index == -1) { // no selection, so insert at beginning
             index = 0;
         } 
         else 
         {           //add after the selected item
             index++;
         }
         klistModel.insertElementAt(konto, index);
         
         // Enable removing.
         wkminus.setEnabled(true);
         
         Ckonto.requestFocusInWindow();
         // Select the new item and make it visible.
         klist.setSelectedIndex(index);
         klist.ensureIndexIsVisible(index);
       }
     }
    });
	
   wkminus.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       // Remove whatever's selected, if anything.
       int index = klist.getSelectedIndex();
       // Removal needs a selected row; without one the button does nothing.
       if ( index == -1 ) return;
       klistModel.remove(index);
       
       int size = klistModel.getSize();
       
       if (size == 0) 
       { //Nobody's left, disable firing.
   	      wkminus.setEnabled(false);
       } 
       else 
       {
          // Adjust the selection.
          if (index == klistModel.getSize()) 
          {//removed item in last position
             index--;
          }
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
       }
     }
   });
   
   
   wstampa.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
           // Eleven slots are needed: 0 to 6 are the startup parameters, 7 and 8 the dates, 9 the
           // sort clause and 10 the account codes.
           String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", ""} ;
           
           par[0] = p_poduzece;
           par[1] = p_nivo;
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina;
           par[5] = p_status;
           try {           
			   par[6] = p_operater;
               // The field values are cast to Date; a BMException from the formatting lands in the
               // handler below and is shown in an error dialog.
               par[7] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
               par[8] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
               par[9] = "sifpart";
               String ssort = "";
               // With nothing selected, getSelectedItem() returns null and toString() throws. The
               // RuntimeException is swallowed, ssort stays "" and par[9] keeps "sifpart".
               try                            { ssort = sortCombo.getModel().getSelectedItem().toString(); }
               catch (java.lang.RuntimeException e1) {} // ništa nije odabrano
               if ( ssort.compareTo(Fun.Convert("[ifra"))==0 )          par[9] = "sifpart";
               if ( ssort.compareTo(Fun.Convert("Naziv"))==0 )          par[9] = "nazpart1, nazpart2";
               // par[9] carries SQL ordering text: sorting by amount sums the rows with oznaka 1,
               // subtracts all other rows and orders the result descending.
               if ( ssort.compareTo(Fun.Convert("Iznos"))==0 )          par[9] = "(sum(case when t1.oznaka=1 then t1.iznos else 0.00 end)  - sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end)) desc";

			   // šifre odabranih konta, odvojene zarezom
			   String kontos = "";
	           for (int i=0; i<klistModel.getSize(); i++)
	           {
	             if ( i>0 ) kontos += ", "; 
	             // Every entry starts with the six-character code formatted by GetNazkon, so
	             // substring(0,6) extracts it. Two entries give "code1, code2", and an empty list
	             // leaves par[10] as "".
	             kontos += klistModel.get(i).toString().substring(0,6);
	           }
			   par[10] = kontos;
               Sk06p36_1 myprg = new Sk06p36_1(par);
               try 
               { 
                  myprg.wait();
               } 
               catch(Exception ee) {}
           
           
            poruka.setText(Fun.Convert(" "));
            
           } catch (BMException ep) { Fun.ErrDialog(frame, ep.getMessage()); }  
             catch (Exception ex) { ex.printStackTrace(); }
                
                
     } // actionperformed
   });   
   wizlaz.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
        // Hides the frame, closes the connection and releases its resources.
        setVisible(false);
        try {
          con.close();
        } catch (Exception e1) {}
        dispose();
     }
   });
   
   whelp.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
      // Fun.run receives the full path of this form's help PDF; any failure is only printed.
      String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
 	  try { Fun.run(ppp); }
 	  catch (Exception ex) { ex.printStackTrace(); }
     }
   });
     setContentPane(textControlsPane);
     // Fixed window size matching the offsets in the form constraints.
     setSize(563, 350);
   
   // centriram
   Fun.center(this);
   this.setVisible(true);

   } // main constructor 
   
   
   
   /**
    * Compares the whole "code - name" string through equals, so an account is a duplicate only
    * when both its code and its name text match an existing entry.
    */
   protected boolean alreadyInList(DefaultListModel listModel, String name) 
   {
       return listModel.contains(name);
   }
   
   // za rješavanje opisa
   private String GetNazkon(String poduzece, String konto) {
 
    String res = ""; 
     
    try {
          String sql = "select konto, nazivk   from tkonto " +
                       " where poduzece = ?" +
                       "   and konto    = ?" +
                       "   and kupdob   = 'K'";
         
         long lpoduzece = Long.parseLong(poduzece.trim());
         long lkonto    = Long.parseLong(konto.trim());
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setLong(1, lpoduzece);
         stmt_read.setLong(2, lkonto);
         ResultSet rs = stmt_read.executeQuery();
         
         // Only the first matching row is used; with no row res stays "".
         if (rs.next()) {
             long sifra     =  Fun.myGetLong(rs, "konto");
             String naz1    =  Fun.myGetString(rs, "nazivk").trim();
             res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
         } 
         
         rs.close();
         stmt_read.close();
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     }  
     
      return res;
   }
   
   /**
    * Required by the ActionListener interface; this frame is never registered as a listener on its
    * own buttons.
    */
   public void actionPerformed(ActionEvent e) {  
   }

   /**
    * The constructor already makes the window visible, so show() only repeats that.
    */
   public static void main(String[] args) {
        Sk06p36 m = new Sk06p36 (args);
        m.show();
   }
}
