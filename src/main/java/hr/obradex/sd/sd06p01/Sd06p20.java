/*
 * Shows a Swing form that collects filters for a receivables recap report and hands them to
 * Sd06p20_1, either for printing or for export to a CSV file. The constructor reads settings
 * through IniXml, opens one JDBC connection, builds the fields, combos and two selection lists,
 * and lays them out by name with XmFormLayout. The + buttons check each account or partner code
 * against the database through GetNazkon or GetNazpart before adding it to its list. GetParams
 * packs the session values, the field texts and the lists into a fixed 24-slot string array that
 * the print button passes to the report. The export button sets the shared outFile and bcsv state,
 * then clicks print, so that one run writes to the chosen file.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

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
import javax.swing.text.MaskFormatter;

// klasa za ispis rekapitulacije potrazivanja
// formirani parametri
// datum kasnjenja
// konto od
// konto do
// konta
// partner od
// partner do
// partneri
// iznos od
// iznos do
// tippart
// sortirati po
// izlazna csv datoteka
//--------------------------------------------------------------------------------------
public class Sd06p20 extends MyJFrame implements ActionListener
{

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  String w_prghelp = "Sd06p20";   // ime help datoteke

  /**
   * Filled from the IniXml options in the constructor, each falling back to "N/A" when its key is
   * missing.
   */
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
   * One pattern serves both for parsing the date field and for formatting par[7], so the report
   * receives the date in the same form the user typed it.
   */
  String dateFormat = "";



  /**
   * Opened once in the constructor and shared by both lookups; closed by the exit button or the
   * window close. If opening fails it stays null, each lookup then fails inside its own catch and
   * returns "".
   */
  Connection  con      ;
  JFrame      frame    ;

  /**
   * Session context taken from the first seven command-line arguments and passed on unchanged as
   * par[0]..par[6]; p_poduzece also limits both database lookups and is handed to the combos.
   */
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste= "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status   = "0";
  String p_operater = "";

  JLabel poruka;
  Tkonto_ComboSd Ckonto, Ckontodo;
  Tpartner_Combo Cpartner, Cpartnerdo;
  /**
   * Filter inputs. A code field left at 0 or blank means no bound, and the amount and type fields
   * are sent as the text they show.
   */
  JFormattedTextField w_datumd
                    , w_konto
                    , w_kontodo
                    , w_partner
                    , w_partnerdo
                    , w_iznosod
                    , w_iznosdo
                    , w_tippart;
  /**
   * The lists hold the chosen accounts and partners as "code - name" strings built by the lookups;
   * GetParams reads only the first six characters of each entry.
   */
  DefaultListModel klistModel, plistModel;
  JList   klist, plist;
  JScrollPane kpane, ppane;
  JButton wkplus, wkminus, wpplus, wpminus;
  JComboBox sortCombo;

  /**
   * One-shot flag. The export handler sets it, and GetParams reads it and clears it, so it affects
   * only the print run that export starts.
   */
  boolean bcsv = false;

  /**
   * Full path picked in the save dialog; it reaches the report as par[18] only while bcsv is set.
   */
  String outFile = "";



  //----------------------------------------------------------------------------
 public Sd06p20(String[] args)
//----------------------------------------------------------------------------
 {
    super.setTitle(Fun.Convert("Rekapitulacija potraživanja od dobavljaca"));
    frame        = this;

    // At least seven arguments are required; with fewer, an ArrayIndexOutOfBoundsException is
    // thrown before any window is built.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

    try
    {
      // A failed config load is only printed, and construction goes on to read the options.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }

   helpDirectory = IniXml.opcije.get("helpDirectory"     , "N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory"     , "N/A");
  pdfDirectory = IniXml.opcije.get("pdfDirectory"     , "N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath"     , "N/A");
   dbDriver = IniXml.opcije.get("dbDriver"     , "N/A");
   dbUrl = IniXml.opcije.get("dbUrl"     , "N/A");
   dbUser = IniXml.opcije.get("dbUser"     , "N/A");
   dbPassword = IniXml.opcije.get("dbPassword"     , "N/A");
   dateFormat = IniXml.opcije.get("dateFormat"     , "dd/MM/yyyy");

  //...database connection
  try
  {

          String databaseDriverName = dbDriver;

          // Loading the driver class by name lets DriverManager find it for the URL. Any failure
          // here is printed only, and con stays null.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

    //...window listeners
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try {
          // The connection is closed when the window is closed with the frame's close
          // control; the Izlaz button closes it itself.
          con.close ();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });



    //...comboboxes
    sortCombo     = new JComboBox();
        // The order of the items matters: GetParams sends the selected index as text, so the first
        // item gives "0" and the last gives "7". Reordering them changes what the report receives.
        sortCombo.addItem(     "Šifri partnera"           );
        sortCombo.addItem(     "Nazivu partnera"          );
        sortCombo.addItem(     "Unutar datuma valute"     );
        sortCombo.addItem(     "Do 30 dana"               );
        sortCombo.addItem(     "Od 30 - 60 dana"          );
        sortCombo.addItem(     "Od 60 - 90 dana"          );
        sortCombo.addItem(     "Preko 90 dana"            );
        sortCombo.addItem(     "Ukupnom iznosu"           );

    //...formatters
    DecimalFormat        konto = new DecimalFormat ("#####0")        ;
    DecimalFormat      partner = new DecimalFormat ("#####0")        ;
    DecimalFormat        iznos = new DecimalFormat ("###,###,##0.00");
    MaskFormatter      tippart=null;

    try
    {
      // The mask "*" admits exactly one character of any kind, so the type field holds a single
      // character.
      tippart = new MaskFormatter ("*");
    }
    catch (ParseException pe)
    {
      pe.printStackTrace();
    }


    //...formatted text fields
        w_datumd   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_partner  = new JFormattedTextField(partner);
        w_partnerdo= new JFormattedTextField(partner);
        w_konto    = new JFormattedTextField(konto  );
        w_kontodo  = new JFormattedTextField(konto  );
        w_iznosod  = new JFormattedTextField(iznos  );
        w_iznosdo  = new JFormattedTextField(iznos  );
        w_tippart  = new JFormattedTextField(tippart  );  // "*"
        // Each combo receives its matching text field, the number 15 and the company code; what
        // they do with them is defined in Tpartner_Combo and Tkonto_ComboSd.
        Cpartner   = new Tpartner_Combo (w_partner,15,p_poduzece);
        Cpartnerdo   = new Tpartner_Combo (w_partnerdo,15,p_poduzece);
        Ckonto     = new Tkonto_ComboSd     (w_konto,15,p_poduzece);
        Ckontodo   = new Tkonto_ComboSd      (w_kontodo,15,p_poduzece);

        // Defaults are today's date and codes of 0, which GetParams treats as no bound. The amount
        // range runs from 0.01 to 999999999999.99, and the type starts as a single space.
        w_datumd .setValue   (new Date());
        w_partner.setValue   (new Integer  (0));
        w_partnerdo.setValue   (new Integer  (0));
        w_konto  .setValue   (new Integer  (0));
        w_kontodo.setValue   (new Integer  (0));
        w_iznosod.setValue   (new Double  (.01));
        w_iznosdo.setValue   (new Double  (999999999999.99d));
        w_tippart.setValue   (new String  (" "));


        // Each +/- pair adds to or removes from the list beside its combo; the key listeners below
        // also click them.
        wkplus     = new JButton ("+");
        wkminus    = new JButton ("-");
        wpplus     = new JButton ("+");
        wpminus    = new JButton ("-");

        klistModel = new DefaultListModel();
        plistModel = new DefaultListModel();
        klist      = new JList(klistModel);
        plist      = new JList(plistModel);
        kpane      = new JScrollPane(klist);
        ppane      = new JScrollPane(plist);

    //...labels
	    JLabel     l_datumd = new JLabel(Fun.Convert("Kašnjenje na dan"));
	    JLabel	     l_konto = new JLabel(Fun.Convert("Od Konta"));
	    JLabel	   l_kontodo = new JLabel(Fun.Convert("Do Konta"));
	    JLabel	   l_partner = new JLabel(Fun.Convert("Od Partnera"));
	    JLabel	 l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));
	    JLabel	   l_iznosod = new JLabel(Fun.Convert("Iznos od"));
	    JLabel	   l_iznosdo = new JLabel(Fun.Convert("do"));
	    JLabel	   l_tippart = new JLabel(Fun.Convert("Tip partnera"));
	    JLabel	    l_sort   = new JLabel(Fun.Convert("Sortirati po"));

        l_datumd .setLabelFor(w_datumd);
        l_konto  .setLabelFor(w_konto);
        l_kontodo.setLabelFor(w_kontodo);
        l_partner.setLabelFor(w_partner);
        l_partnerdo.setLabelFor(w_partnerdo);
        l_iznosod.setLabelFor(w_iznosod);
        l_iznosdo.setLabelFor(w_iznosdo);
        l_tippart.setLabelFor(w_tippart);
        l_sort   .setLabelFor(sortCombo);

        w_datumd .setToolTipText(Fun.Convert("Kašnjenje na dan"));
        w_konto  .setToolTipText(Fun.Convert("Od Šifre konta"));
        w_kontodo.setToolTipText(Fun.Convert("Do šifre konta"));
        w_partner.setToolTipText(Fun.Convert("Od šifre partnera"));
        w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
        wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
        wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
        wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
        wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
        w_iznosod.setToolTipText(Fun.Convert("Uklju~i ukupno dugovanje ve}e od iznosa"));
        w_iznosdo.setToolTipText(Fun.Convert("Uklju~i ukupno dugovanje manje od iznosa"));
        w_tippart.setToolTipText(Fun.Convert("Za tip partnera (prazno za sve tipove)"));
        sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));


        w_datumd .setColumns(6);
        w_konto  .setColumns(6);
        w_kontodo.setColumns(6);
        w_partner.setColumns(6);
        w_partnerdo.setColumns(6);
        w_iznosod.setColumns(10);
        w_iznosdo.setColumns(10);
        w_tippart.setColumns(1);

        w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);



    //...messages
        poruka=new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder    (BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por=new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490,20));


        JButton wstampa    = new JButton(Fun.Convert("Štampa"));
        JButton wexport    = new JButton(Fun.Convert("Export u CSV"));
        JButton wizlaz    = new JButton(Fun.Convert("Izlaz"));
        JButton whelp      = new JButton(Fun.Convert("Pomoć"));
         whelp.setMnemonic(KeyEvent.VK_P);
         wizlaz.setMnemonic(KeyEvent.VK_I);
         wstampa.setMnemonic(KeyEvent.VK_T);

    //...controls
    JPanel textControlsPane = new JPanel();
    // Each rule reads "name.edge=othername.edge±offset", using the names given to add below. The
    // lower block is chained from the bottom up: buttons sit 8 px above the form bottom, the
    // status line sits over them, then the type row, then the amount row, and the partner list
    // ends above that. The partner rows start 40 px above the vertical centre, and the account
    // list fills the gap between the second account row and the partners.
    String constraints[] = {
                  "l_datumd.top=form.top+20"			,
                  "l_datumd.left=form.left+20"			,
                  "w_datumd.vcenter=l_datumd.vcenter"			,
                  "w_datumd.left=l_datumd.right+8"      ,   // razmak između labele i textfielda
                  "l_konto.top=l_datumd.bottom+12"			,
                  "l_konto.left=l_datumd.left"			,
                  "w_konto.vcenter=l_konto.vcenter"			,
                  "w_konto.left=w_partner.left"      ,
                  "Ckonto.vcenter=l_konto.vcenter"			,
                  "Ckonto.left=w_konto.right+4"      ,
                  "Ckonto.right=wkplus.left-16"      ,
                  "l_kontodo.top=l_konto.bottom+12"			,
                  "l_kontodo.left=l_konto.left"			,
                  "w_kontodo.vcenter=l_kontodo.vcenter"			,
                  "w_kontodo.left=w_konto.left"      ,
                  "Ckontodo.vcenter=l_kontodo.vcenter"			,
                  "Ckontodo.left=w_kontodo.right+4"      ,
                  "Ckontodo.right=Ckonto.right"      ,

                  "wkminus.right=form.right-20"      ,
                  "wkminus.vcenter=Ckonto.vcenter"			,
                  "wkplus.right=wkminus.left-4"      ,
                  "wkplus.vcenter=Ckonto.vcenter"			,

                  "l_partner.top=form.vcenter-40"			,
                  "l_partner.left=l_konto.left"			,
                  "w_partner.vcenter=l_partner.vcenter"			,
                  "w_partner.left=l_partner.right+8"      ,
                  "Cpartner.vcenter=l_partner.vcenter"			,
                  "Cpartner.left=w_partner.right+4"      ,
                  "Cpartner.right=wpplus.left-16"      ,
                  "l_partnerdo.top=l_partner.bottom+12"			,
                  "l_partnerdo.left=l_partner.left"			,
                  "w_partnerdo.vcenter=l_partnerdo.vcenter"			,
                  "w_partnerdo.left=w_konto.left"      ,
                  "Cpartnerdo.vcenter=l_partnerdo.vcenter"			,
                  "Cpartnerdo.left=w_partnerdo.right+4"      ,
                  "Cpartnerdo.right=Cpartner.right"      ,
                  "wpminus.right=form.right-20"      ,
                  "wpminus.vcenter=Cpartner.vcenter"			,
                  "wpplus.right=wpminus.left-4"      ,
                  "wpplus.vcenter=Cpartner.vcenter"			,

                  "kpane.top=l_kontodo.bottom+12"			,
                  "kpane.left=l_kontodo.left"			,
                  "kpane.right=Ckonto.right"      ,
                  "kpane.bottom=l_partner.top-12"			,

                  "ppane.top=l_partnerdo.bottom+12"			,
                  "ppane.left=l_partner.left"			,
                  "ppane.right=Cpartner.right"      ,
                  "ppane.bottom=l_iznosod.top-8"			,

                  "l_iznosod.bottom=l_tippart.top-12"			,
                  "l_iznosod.left=l_konto.left"			,
                  "w_iznosod.vcenter=l_iznosod.vcenter"			,
                  "w_iznosod.left=w_konto.left"			,

                  "l_iznosdo.vcenter=l_iznosod.vcenter"			,
                  "l_iznosdo.left=w_iznosod.right+16"			,
                  "w_iznosdo.vcenter=l_iznosdo.vcenter"			,
                  "w_iznosdo.left=l_iznosdo.right+8"			,

                  "l_tippart.bottom=por.top-12"			,
                  "l_tippart.left=l_konto.left"			,
                  "w_tippart.vcenter=l_tippart.vcenter"			,
                  "w_tippart.left=w_iznosod.left"			,

                  "l_sort.vcenter=l_tippart.vcenter"			,
                  "l_sort.right=l_iznosdo.right"			,
                  "sortCombo.vcenter=l_sort.vcenter"			,
                  "sortCombo.left=w_iznosdo.left"			,
                  "sortCombo.right=ppane.right"			,

                  "por.bottom=wizlaz.top-4"			,
                  "por.hcenter=form.hcenter"			,

                  "wizlaz.bottom=form.bottom-8"			,
                  "wizlaz.left=form.hcenter+2"			,

                  "wexport.bottom=wizlaz.bottom"	,
                  "wexport.top=wizlaz.top"		,
                  "wexport.right=form.hcenter-2"			,

                  "wstampa.bottom=wizlaz.bottom"			,
                  "wstampa.top=wizlaz.top"			,
                  "wstampa.right=wexport.left-4"			,

                  "whelp.bottom=wizlaz.bottom"			,
                  "whelp.top=wizlaz.top"			,
                  "whelp.left=wizlaz.right+4"			};
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm) ;

    //...Put the components in the textControlsPane.
    textControlsPane.add("l_datumd" ,  l_datumd);
    textControlsPane.add("w_datumd" ,  w_datumd);

    textControlsPane.add("l_konto"     ,  l_konto);
    textControlsPane.add("w_konto"   ,    w_konto);
    textControlsPane.add("Ckonto"   ,     Ckonto);

    textControlsPane.add("wkplus"   ,  wkplus);

    textControlsPane.add("wkminus"   ,  wkminus);

    textControlsPane.add("l_kontodo"     ,  l_kontodo);
    textControlsPane.add("w_kontodo"   ,    w_kontodo);
    textControlsPane.add("Ckontodo"   ,     Ckontodo);

    textControlsPane.add("l_partner"     ,  l_partner);
    textControlsPane.add("w_partner"   ,    w_partner);
    textControlsPane.add("Cpartner"   ,     Cpartner);

    textControlsPane.add("wpplus"   ,  wpplus);
    textControlsPane.add("wpminus"   ,  wpminus);

    textControlsPane.add("l_partnerdo"     ,  l_partnerdo);
    textControlsPane.add("w_partnerdo"   ,    w_partnerdo);
    textControlsPane.add("Cpartnerdo"   ,     Cpartnerdo);

    textControlsPane.add("kpane",  kpane);
    textControlsPane.add("ppane",  ppane);

    textControlsPane.add("l_iznosod"     ,  l_iznosod);
    textControlsPane.add("w_iznosod"   ,    w_iznosod);
    textControlsPane.add("l_iznosdo"     ,  l_iznosdo);
    textControlsPane.add("w_iznosdo"   ,    w_iznosdo);

    textControlsPane.add("l_tippart"     ,  l_tippart);
    textControlsPane.add("w_tippart"   ,    w_tippart);
    textControlsPane.add("l_sort"     ,  l_sort);
    textControlsPane.add("sortCombo"   ,    sortCombo   );

    textControlsPane.add("por"      , por     );
    textControlsPane.add("wstampa"  , wstampa );
    textControlsPane.add("wexport"  , wexport );
    textControlsPane.add("wizlaz"    , wizlaz);
    textControlsPane.add("whelp"    , whelp   );

         //...register listeners
       w_konto.addKeyListener(new KeyListener()
        {
          // Typed-key events carry keyCode VK_UNDEFINED (0), so this test matches the typed
          // character. '-' and '+' act as remove and add shortcuts: focus and the caret go back to
          // the end of the field, and consuming the event keeps the character out of the code
          // field.
          public void keyTyped   (KeyEvent e)
          {
            if(e.getKeyCode()==0&&e.getKeyChar()=='-')
            {
              wkminus.doClick();
              w_konto.requestFocus();
              w_konto.setCaretPosition(w_konto.getText().length());
              e.consume();
             }
            else
            if(e.getKeyCode()==0&&e.getKeyChar()=='+')
            {
              wkplus.doClick();
              w_konto.requestFocus();
              w_konto.setCaretPosition(w_konto.getText().length());
              e.consume();
             }
          }
          public void  keyPressed (KeyEvent e)
          {
          }
          public void  keyReleased (KeyEvent e)
          {
          }
        });

       w_partner.addKeyListener(new KeyListener()
        {
          // Same shortcuts as on the account field, driving the partner buttons.
          public void keyTyped   (KeyEvent e)
          {
            if(e.getKeyCode()==0&&e.getKeyChar()=='-')
            {
              wpminus.doClick();
              w_partner.requestFocus();
              w_partner.setCaretPosition(w_partner.getText().length());
              e.consume();
             }
            else
            if(e.getKeyCode()==0&&e.getKeyChar()=='+')
            {
              wpplus.doClick();
              w_partner.requestFocus();
              w_partner.setCaretPosition(w_partner.getText().length());
              e.consume();
             }
          }
          public void  keyPressed (KeyEvent e)
          {
          }
          public void  keyReleased (KeyEvent e)
          {
          }
        });

       wkplus.addActionListener(new ActionListener()
       {
        public void actionPerformed(ActionEvent e)
        {
          // The typed code is replaced by GetNazkon's "code - name" string. An empty result means
          // no matching account, text that is not a number, or a failed query. A duplicate is
          // found by comparing the whole display string, and the user gets a beep.
          String konto=w_konto.getText();
          konto=GetNazkon(p_poduzece,konto);
          if(konto.equals("")||konto.equals("0")||alreadyInList(klistModel,konto))
          {
            Toolkit.getDefaultToolkit().beep();
            Ckonto.requestFocusInWindow();
          }
          else
          {
            // The new entry goes right after the selection, or at the top when nothing is
            // selected: with index 2 selected it lands at 3, and with no selection at 0.
            int index = klist.getSelectedIndex();
            if (index == -1) { //No selection, insert at beginning
              index = 0;
            } else {           //Add after the selected item
              index++;
            }

          klistModel.insertElementAt(konto, index);
          // Any successful add re-enables removal, which an emptied list had turned off.
          wkminus.setEnabled(true);
          Ckonto.requestFocusInWindow();

          //Select the new item and make it visible.
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
          }
        }
       });

      wkminus.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
      //Get the index of the item to delete.
      int index = klist.getSelectedIndex();

      // With nothing selected, nothing is removed.
      if (index == -1) { //No selection
          return;
      }

      //Remove the item from the list and select another one.
      klistModel.remove(index);
      int size = klistModel.getSize();
      if (size == 0) { //Nobody's left, disable the remove button
        wkminus.setEnabled(false);
      }
      else {           //Select an index.
        // After a removal the same index is reselected unless it now points past the end. With
        // three entries, removing index 2 leaves size 2, so index 1 is selected. Removing index 0
        // keeps index 0, which now holds the former second entry.
        if (index == klistModel.getSize()) {
            //removed item in last position
            index--;
        }
      klist.setSelectedIndex(index);
      klist.ensureIndexIsVisible(index);
      }
      }
      });

       wpplus.addActionListener(new ActionListener()
       {
        public void actionPerformed(ActionEvent e)
        {
          // Same checks as for accounts, using GetNazpart. The partner query has no extra
          // condition beyond company and code.
          String partner=w_partner.getText();
          partner=GetNazpart(p_poduzece,partner);
          if(partner.equals("")||partner.equals("0")||alreadyInList(plistModel,partner))
          {
            Toolkit.getDefaultToolkit().beep();
            Cpartner.requestFocusInWindow();
          }
          else
          {
            // Same insertion rule as for the account list: right after the selection, or at the
            // top.
            int index = plist.getSelectedIndex();
            if (index == -1) { //No selection, insert at beginning
              index = 0;
            } else {           //Add after the selected item
              index++;
            }

          plistModel.insertElementAt(partner, index);
          wpminus.setEnabled(true);
          Cpartner.requestFocusInWindow();

          //Select the new item and make it visible.
          plist.setSelectedIndex(index);
          plist.ensureIndexIsVisible(index);
          }
        }
       });

      wpminus.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
      {
      //Get the index of the item to delete.
      int index = plist.getSelectedIndex();

      if (index == -1) { //No selection
          return;
      }

      //Remove the item from the list and select another one.
      plistModel.remove(index);
      int size = plistModel.getSize();
      if (size == 0) { //Nobody's left, disable the remove button
        wpminus.setEnabled(false);
      }
      else {           //Select an index.
        // Same reselection rule as for the account list.
        if (index == plistModel.getSize()) {
            //removed item in last position
            index--;
        }
      plist.setSelectedIndex(index);
      plist.ensureIndexIsVisible(index);
      }
      }
      });

      wexport.addActionListener(new ActionListener()

      {
        public void actionPerformed(ActionEvent e)
        {
          // The SAVE dialog is modal, so setVisible(true) returns only once the user closes it. It
          // starts in user.home, or "c:\\" if that property is missing, and proposes "rp" followed
          // by the date as ddMMyy and ".csv".
          final FileDialog saveFile = new FileDialog(frame,Fun.Convert("Rekapitulacija potraživanja na disketu"),FileDialog.SAVE);
          saveFile.setDirectory(System.getProperty("user.home","c:\\"));
          saveFile.setFile("rp"+Fun.FormatDate(new Date(), "ddMMyy")+".csv");
          saveFile.setVisible(true);
          saveFile.setVisible(false);
          // A cancelled dialog returns a null file name; nothing else runs, and bcsv stays false.
          if(saveFile.getFile() == null)
            return;

        outFile = saveFile.getDirectory()+saveFile.getFile();

        // outFile and bcsv must be set before the click. doClick runs the print listener on this
        // thread, and that listener reads both through GetParams.
        bcsv = true;

        wstampa.doClick();

        // This runs after doClick returns, so it replaces the blank text that the print handler
        // has just set.
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
      }
      });



        wstampa    .addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            try
            {
              // GetParams is evaluated before the report is built. A BMException from building or
              // running the report is shown in an error dialog with its message; any other
              // exception is only printed.
              Sd06p20_1 myprg = new Sd06p20_1(GetParams());
              try
              {
                myprg.wait(100);
              }
              catch (Exception ep)
              {
              }
              poruka.setText(Fun.Convert(" "));
            }
            catch (BMException ep)
            {
              Fun.ErrDialog(frame,ep.getMessage());
            }
            catch (Exception ex)
            {
              ex.printStackTrace();
            }

          }
        });



        wizlaz.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // The window is hidden first, then the shared connection is closed (a failure is
            // printed only), and then the frame is disposed.
            setVisible(false);
            try {
              con.close ();
            }
            catch (Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
            dispose(); //Destroy the JFrame object
          }
        });

        whelp.addActionListener(
          new ActionListener()
          {
            public void actionPerformed(ActionEvent event)
            {
                // The help path is passed to Fun.run as a one-element array; any exception is
                // printed only.
                String ppp [] = { helpDirectory+"/"+w_prghelp+".pdf"};
              try {

                Fun.run(ppp);

              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        );

    //...Add the pieces to this window:
    setContentPane(textControlsPane);

    //...then set the window size
    setSize(600, 530);

    Fun.center(this);

    this.setVisible  (true);

 }


      /**
       * Slots 0-6 hold the session values and 7 the date. Slots 8/9 and 11/12 hold the account and
       * partner bounds, and 10 and 13 the list codes. Slots 14-16 hold the amount and type texts,
       * 17 the sort index and 18 the CSV path. Slots 19-23 are never assigned and stay "".
       */
      public String[] GetParams() throws Exception
      {
        String par [] = { "0" , "0" , "0" , "0" , "0" , "0" , "0" , "" ,
                          ""  , ""  , ""  , ""  , ""  , ""  , ""  , ""  ,
                          "" , "" , ""  , ""  , ""  , ""  , ""  , ""   };
        par[0]=p_poduzece;
        par[1]=p_nivo    ;
        par[2]=p_skladiste   ;
        par[3]=p_trgovina   ;
        par[4]=p_godina   ;
        par[5]=p_status;
        par[6]=p_operater;

        // The cast assumes the date field holds a Date, which it does from its initial setValue
        // onward; the value is formatted with the same dateFormat.
        par[7]=Fun.FormatDate          ((Date)w_datumd.getValue(),dateFormat);

        try
        {
          // Both "" and "0" leave the slot at "", so the initial value of 0 sends no lower account
          // bound; any other text is sent trimmed.
          String konto= w_konto.getText().trim();
          if(konto.equals("")||konto.equals("0"))
          ;
          else
            par[8]=konto;

        }
        catch (Exception e)
        {
        }

        try
        {
          String konto= w_kontodo.getText().trim();
          if(konto.equals("")||konto.equals("0"))
          ;
          else
            par[9]=konto;

        }
        catch (Exception e)
        {
        }

       // Joins the six-character codes with ", ". For entries starting "AAAAAA - x" and "BBBBBB -
       // y" the result is "AAAAAA, BBBBBB", and an empty list gives "".
       String kontos="";
        for(int i=0;i<klistModel.getSize();i++)
        {
          if(i>0)
            kontos=kontos+", ";
          // Entries come from GetNazkon as the code formatted by RFormat.RFormat, then " - " and
          // the name. Only this leading part is sent.
          kontos=kontos+(String)(klistModel.get(i).toString().substring(0,6));
        }
        par[10]=kontos;

        try
        {
          // Same rule as for the accounts: "" or "0" means no lower partner bound.
          String partner= w_partner.getText().trim();
          if(partner.equals("")||partner.equals("0"))
          ;
          else
            par[11]=partner;
        }
        catch (Exception e)
        {
        }

        try
        {
          String partner= w_partnerdo.getText().trim();
          if(partner.equals("")||partner.equals("0"))
          ;
          else
            par[12]=partner;
        }
        catch (Exception e)
        {
        }

        String pars="";
        for(int i=0;i<plistModel.getSize();i++)
        {
          if(i>0)
            pars=pars+", ";
          // Same six-character prefix rule as the account list, applied to GetNazpart's entries.
          pars=pars+(String)(plistModel.get(i).toString().substring(0,6));
        }
        par[13]=pars;


        try
        {
          // The displayed text is sent, not the parsed number. It therefore carries grouping
          // separators and two decimals in the default locale's symbols.
          par [14] = w_iznosod.getText();
        }
        catch (Exception e)
        {
        }

        try
        {
          par [15] = w_iznosdo.getText();
        }
        catch (Exception e)
        {
        }

        try
        {
          // The single mask character, which is a space unless the user changes it.
          par [16] = w_tippart.getText();
        }
        catch (Exception e)
        {
        }

        try
        {
          // The index of the chosen sort item as text; "1" is used only if reading the selection
          // throws.
          par [17] = sortCombo.getSelectedIndex()+"";
        }
        catch (Exception e)
        {
          par [17] = "1";
        }

        // The path is present only on the run started by export; a direct print sends "".
        if(bcsv)
          par [18] = outFile;
        else
          par [18] = "";

        // Cleared here, so a later print started directly by the button is not written to the old
        // file.
        bcsv=false;

   return par;

  }

//-------------------------------------------------------------------------
   protected boolean alreadyInList(DefaultListModel listModel, String name)
//-------------------------------------------------------------------------
   {
        // contains compares with equals, so only an identical "code - name" string counts as
        // already chosen.
        return listModel.contains(name);
    }

  // -------------------------------------------------------------------
  public String GetNazpart(String poduzece,String sifpart)
    // -------------------------------------------------------------------
  {
    long sifra;
    String naz1,naz2,res="";

    try
    {
      // The company code is written into the SQL text, while the partner code is bound as a long
      // parameter.
      String  stmt = "select sifpart, nazpart1, nazpart2"+
                     "   from tpartner"+
                     "  where poduzece = "+poduzece  +
                     "   and sifpart  = ?";
      PreparedStatement stmt_read = con.prepareStatement(stmt);
      // A blank or non-numeric code makes parseLong throw NumberFormatException, which the catch
      // below prints; the method then returns "".
      stmt_read.setLong(1, Long.parseLong(sifpart.trim()));
      ResultSet rs = stmt_read.executeQuery();

      // Only the first row is used. The result is the formatted code, " - ", then both name parts
      // joined by a space, each trimmed.
      if(rs.next())
      {
        sifra = Fun.myGetLong(rs, "sifpart");
        naz1  = Fun.myGetString(rs, "nazpart1").trim();
        naz2  = Fun.myGetString(rs, "nazpart2").trim();
        res=RFormat.RFormat(sifra,0,6)+" - "+naz1+" "+naz2;
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return res;

  }


  // -------------------------------------------------------------------
  public String GetNazkon(String poduzece,String konto)
    // -------------------------------------------------------------------
  {
    long sifra;
    String naz1,res="";

    try
    {
      // Only accounts whose kupdob column is 'D' match. Any other account counts as not found, and
      // the + button rejects it.
      String  stmt = "select konto, nazivk"+
                     "   from tkonto"+
                     "  where poduzece = "+poduzece  +
                     "   and konto    = ?"+
                     "   and kupdob   = 'D'";
      PreparedStatement stmt_read = con.prepareStatement(stmt);
      // As in GetNazpart, text that is not a number throws before the query runs and leaves the
      // result "".
      stmt_read.setLong(1, Long.parseLong(konto.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if(rs.next())
      {
        sifra = Fun.myGetLong(rs, "konto");
        naz1  = Fun.myGetString(rs, "nazivk").trim();
        res=RFormat.RFormat(sifra,0,6)+" - "+naz1;
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return res;

  }



 /**
  * Required by the ActionListener interface. Every button here has its own anonymous listener, so
  * this method has nothing to do.
  */
 public void actionPerformed(ActionEvent e)
 {
 }


 //---------------------------------------------------------------------------
 public static void main(String[] args)
 //---------------------------------------------------------------------------
 {
    // args must supply the seven session values the constructor reads; the constructor has already
    // made the frame visible.
    Sd06p20 m = new Sd06p20(args);  m.setVisible(true);
 }
//---------------------------------------------------------------------------
}
