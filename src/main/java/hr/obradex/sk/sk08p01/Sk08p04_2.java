/*
 * Builds a Swing form where the user picks accounts and partners for a recapitulation of default
 * interest, then passes the choices to Sk08p04_20.main. main creates an instance and calls main_1,
 * which fills the static settings from IniXml, opens the shared static JDBC connection con, and
 * builds and shows the window. While the window is open, each plus button looks up the typed code
 * through GetNazkon or GetNazpart and adds a "code - name" line to the matching list. On Ok,
 * GetParams and GetParams1 turn the field and list contents into comma-separated code strings that
 * become two of the arguments passed on.
 */
package hr.obradex.sk.sk08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkam_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

public class Sk08p04_2 extends MyJFrame implements ActionListener
{
  private NumberFormat  cijeli_brojevi;

  /**
   * Base name of the help PDF: the Help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public static String w_prghelp = "Sk08p04_2";
  // Inie datoteka
  public static String helpDirectory = "";
  /**
   * These static settings stay empty strings until main_1 reads them from the IniXml options,
   * where a missing option becomes "undef".
   */
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Shared connection opened in main_1 and used by GetNazpart and GetNazkon; if loading the driver
   * or connecting fails it stays null, and every lookup then throws, prints the error and returns
   * "".
   */
  public static Connection con;
  /**
   * Prefix for sNameOfPdf, which gives pdfDirectory + "Rekapitulacija " + ".pdf".
   */
  public static String naziv_cjenika = "Rekapitulacija ";

  public JFrame frame;

  /**
   * Session values copied from the command-line arguments in positions 0 to 8; Ok forwards them
   * unchanged in the same positions.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String p_datum = "";
  public String p_broobr = "";

  // Polje filtera za odredjivanje vrsta dokumenta
  public String w_filter = "";

  /**
   * Red message line above the buttons; Ok sets it back to blank after the report call returns.
   */
  static protected JLabel poruka;
  public String werrmsg = " ";

  // ovo su ta polja
  public JFormattedTextField w_opis;
  public JFormattedTextField w_minimum;
  public JFormattedTextField w_tippart;
  public Tvrkam_Combo  Cvrkam;

  /**
   * Holds the "code - name" strings of chosen partners; GetParams uses only the first six
   * characters of each entry.
   */
  DefaultListModel plistModel;
  static JList plist;
  static JScrollPane ppane;
  static JButton wpplus;
  static JButton wpminus;

  static Tpartner_Combo  Cpartner;
  static JFormattedTextField w_partner;

  /**
   * Holds the chosen accounts in the same form; GetParams1 reads them.
   */
  DefaultListModel klistModel;
  static JList klist;
  static JScrollPane kpane;
  static JButton wkplus;
  static JButton wkminus;

  static Tkonto_ComboSk  Ckonto;
  static JFormattedTextField w_konto;

  
  PreparedStatement stmt1;
 

  /**
   * Needs at least nine arguments; args[7] and args[8] are trimmed because the description field
   * shows them as "number od date".
   */
  public Sk08p04_2 (String[] args)  throws java.text.ParseException
  {
    super.setTitle("Rekapitulacija zateznih kamata");
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_datum = args[7].trim();
    p_broobr = args[8].trim();

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
	
	
		MaskFormatter f_tippart = new MaskFormatter("*");
		MaskFormatter f_opis = new MaskFormatter("*************************");
		// Code patterns have no grouping, so typed text such as 1234 stays plain digits and
		// Long.parseLong can read it in the lookups; only the amount uses grouping.
		DecimalFormat f_konto = new DecimalFormat("#####0");
		DecimalFormat f_glavnica = new DecimalFormat("###,###,##0.00");
		DecimalFormat partner = new DecimalFormat("#####0");
	
		w_opis = new JFormattedTextField(f_opis);
		w_konto = new JFormattedTextField(f_konto);
		w_minimum = new JFormattedTextField(f_glavnica);
		w_tippart = new JFormattedTextField(f_tippart);
		w_partner = new JFormattedTextField(partner);
	
		// Setting values up front gives every field an initial text, so the code fields start as
		// "0", which the plus buttons and GetParams treat as empty.
		w_opis.setValue(new String(" "));
		w_konto.setValue(new Integer(0));
		w_minimum.setValue(new Double(0));
		w_tippart.setValue(new String(" "));
		w_partner.setValue(new Integer(0));
	
		wpplus = new JButton("+");
		wpminus = new JButton("-");
		plistModel = new DefaultListModel();
		plist = new JList(plistModel);
		ppane = new JScrollPane(plist);
	
		wkplus = new JButton("+");
		wkminus = new JButton("-");
		klistModel = new DefaultListModel();
		klist = new JList(klistModel);
		kpane = new JScrollPane(klist);

		// Both combos are bound to their code field and limited to the current company,
		// p_poduzece.
		Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
		Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);
	
    JLabel w_opisLabel = new JLabel(Fun.Convert("Obrada "));
    JLabel w_kontoLabel = new JLabel(Fun.Convert("Konto "));
    JLabel w_minimumLabel = new JLabel(Fun.Convert("Minimalan iznos"));
    JLabel w_tippartLabel = new JLabel(Fun.Convert("Tip partnera"));
    JLabel l_partner = new JLabel(Fun.Convert("Partner"));
     
    w_opisLabel.setLabelFor(w_opis);
    w_kontoLabel.setLabelFor(w_konto);
    w_minimumLabel.setLabelFor(w_minimum);
    w_tippartLabel.setLabelFor(w_tippart);
    l_partner.setLabelFor(w_partner);

    w_opis.setToolTipText(Fun.Convert("Datum i broj obrade kamata"));
    w_konto.setToolTipText(Fun.Convert("Konto za koji ra\u010dunamo kamate"));
    w_minimum.setToolTipText(Fun.Convert("Minimalni iznos ispod kojega se ne racunaju kamate"));
    w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
    w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
    wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
    wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
     
    w_opis.setColumns(10);
    w_konto.setColumns(6);
    w_minimum.setColumns(6);
    w_tippart.setColumns(1);
    w_partner.setColumns(6);

    // The description is display only and gets its text from the run number and date.
    w_opis.setEditable(false);
    w_opis.setValue(new String(p_broobr+" od "+p_datum));
    w_opis.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    poruka=new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // Passing focus straight on to the account field keeps the read-only description out of
    // keyboard navigation.
    w_opis.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) 
        {
          w_konto.requestFocus();
        }});

    // prazni Panel gdje ce biti poruke pogreske
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490,20));

    // Button
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
        
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.setMnemonic(KeyEvent.VK_O);
 
    /////////////////////////////////////////////////////////////////////
    //                                                                 //
    //  Panel u kojem se nalaze GUI komponente                         //
    //                                                                 //
    /////////////////////////////////////////////////////////////////////
    JPanel textControlsPane = new JPanel();

    // Layout za polje w_opisLabel, w_opis i w_kontoLabel
    String[] constraints = {
       "w_opisLabel.top=form.top+20",
       "w_opisLabel.left=form.left+20",
       "w_opis.top=w_opisLabel.top",
       "w_opis.left=w_opisLabel.right+8",

       "w_kontoLabel.top=w_opisLabel.bottom+10",
       "w_kontoLabel.left=form.left+20",
       "w_konto.top=w_kontoLabel.top",
       "w_konto.left=w_kontoLabel.right+8",

       "Ckonto.top=w_konto.top",
       "Ckonto.left=w_konto.right+8",
       "wkplus.top=w_konto.top",
       "wkplus.left=Ckonto.right+8",
       "wkminus.top=w_konto.top",
       "wkminus.left=wkplus.right+8",

       "kpane.top=w_kontoLabel.bottom+10",
       "kpane.left=form.left+20",
       "kpane.right=Ckonto.right",

       "l_partner.top=kpane.bottom+10",
       "l_partner.left=form.left+20",
       "w_partner.top=l_partner.top",
       "w_partner.left=l_partner.right+8",
       "Cpartner.top=w_partner.top",
       "Cpartner.left=w_partner.right+8",
       "Cpartner.right=Ckonto.right",
       "wpplus.top=w_partner.top",
       "wpplus.left=Cpartner.right+8",
       "wpminus.top=w_partner.top",
       "wpminus.left=wpplus.right+8",

       "ppane.top=l_partner.bottom+15",
       "ppane.left=form.left+20",
       "ppane.right=Cpartner.right",

       "por.bottom=wcancel.top-4",
       "por.hcenter=form.hcenter",

       "wcancel.bottom=form.bottom-8",
       "wcancel.hcenter=form.hcenter",
       "wok.bottom=wcancel.bottom",
       "wok.top=wcancel.top",
       "wok.right=wcancel.left-4",
       "whelp.bottom=wcancel.bottom",
       "whelp.top=wcancel.top",
       "whelp.left=wcancel.right+4"
    };
    // Each constraint refers to components by the name string passed to add below, so a
    // component's name must match in both places.
    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);

    textControlsPane.add ("w_opisLabel", w_opisLabel);
    textControlsPane.add ("w_opis", w_opis);
    textControlsPane.add ("w_kontoLabel", w_kontoLabel);
    textControlsPane.add ("w_konto", w_konto);
    textControlsPane.add ("Ckonto", Ckonto);
    textControlsPane.add ("wkplus", wkplus);
    textControlsPane.add ("wkminus", wkminus);
    textControlsPane.add ("kpane", kpane);

    textControlsPane.add ("l_partner", l_partner);
    textControlsPane.add ("w_partner", w_partner);
    textControlsPane.add ("Cpartner", Cpartner);
    textControlsPane.add ("wpplus", wpplus);
    textControlsPane.add ("wpminus", wpminus);
    textControlsPane.add ("ppane", ppane);

    textControlsPane.add ("por", por);

    textControlsPane.add ("wok", wok);
    textControlsPane.add ("wcancel", wcancel);
    textControlsPane.add ("whelp", whelp);

    // For keyTyped events the key code is always VK_UNDEFINED, so the test depends on the
    // character. A typed '-' (45) clicks wpminus and a '+' (43) clicks wpplus. Consuming the event
    // keeps the sign out of the number field, and the caret goes back to the end of the text.
    w_partner.addKeyListener(new KeyListener() {
        public void keyTyped(KeyEvent e) 
        {
            if( e.getKeyCode() == KeyEvent.VK_UNDEFINED  && (int)(e.getKeyChar()) == 45 )
            {
                wpminus.doClick();
                w_partner.requestFocus();
                w_partner.setCaretPosition(w_partner.getText().length());
                e.consume();
            }
            else if( e.getKeyCode() == KeyEvent.VK_UNDEFINED  && (int)(e.getKeyChar()) == 43 )
            {
                wpplus.doClick();
                w_partner.requestFocus();
                w_partner.setCaretPosition(w_partner.getText().length());
                e.consume();
            }
        }
        public void keyPressed(KeyEvent e) {}
        public void keyReleased(KeyEvent e) {}
        });

    // Same '-' and '+' shortcuts for the account list, driving wkminus and wkplus.
    w_konto.addKeyListener(new KeyListener() {
        public void keyTyped(KeyEvent e) 
          {
            if( e.getKeyCode() == KeyEvent.VK_UNDEFINED  && (int)(e.getKeyChar()) == 45 )
            {
                wkminus.doClick();
                w_konto.requestFocus();
                w_konto.setCaretPosition(w_konto.getText().length());
                e.consume();
            }
            else if( e.getKeyCode() == KeyEvent.VK_UNDEFINED  && (int)(e.getKeyChar()) == 43 )
            {
                wkplus.doClick();
                w_konto.requestFocus();
                w_konto.setCaretPosition(w_konto.getText().length());
                e.consume();
            }
          }
        public void keyPressed(KeyEvent e) {}
        public void keyReleased(KeyEvent e) {}
        });

    ///////////////////////////////////////////////////////////////
    //                                                           //
    //  Komanda Ok                                               //
    //                                                           //
    ///////////////////////////////////////////////////////////////
    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
          {
            try
            {
              // Fourteen slots; slots 11 to 13 always stay empty.
              String [] par = {"","","","","","","","","","","","","",""};
              par[0] = p_poduzece; 
              par[1] = p_nivo; 
              par[2] = p_skladiste; 
              par[3] = p_trgovina; 
              par[4] = p_godina; 
              par[5] = p_status; 
              par[6] = "Sk08p04_20"; 
              try
              {
                // Slot 6 ends up holding the operator; slots 7 and 8 hold the date and run number
                // as given.
                par[6] = p_operater; 
                par[7] = p_datum; 
                par[8] = p_broobr; 
                // Slot 9 holds the partner codes and slot 10 the account codes, for example
                // "15,000020, 000031" when the field holds 15 and the list entries start with
                // 000020 and 000031.
                par[9] = GetParams();
                par[10] = GetParams1();

                // The report runs in the same thread; if it throws, the stack trace is printed and
                // the message line is not cleared.
                Sk08p04_20.main(par);
                poruka.setForeground( Color.red);
                poruka.setText(Fun.Convert(" "));

              } catch(Exception ep){ ep.printStackTrace(); }

            } catch(Exception ep){ ep.printStackTrace(); }
          }});

    // komanda cancel
    wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e)
    {
      }
    });

    // komanda Help
    whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event)
    {
        // otvaranje pdf datoteke
        final String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try
        {
            Fun.run(ppp);
        } catch(Exception e) { e.printStackTrace();}
    }});

    wpplus.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) 
          {
            // The field text is taken as the partner code. GetNazpart returns "" when no row
            // matches or the text is not a number, and a duplicate is found by comparing the whole
            // formatted string, so these cases only beep and return focus to the combo.
            String partner = w_partner.getText();
            partner = GetNazpart(p_poduzece, partner);
            if(partner.equals("")  ||  partner.equals("0")  ||  alreadyInList(plistModel,partner))
            {
                Toolkit.getDefaultToolkit().beep();
                Cpartner.requestFocusInWindow();
            }
            else
            {
               // The new entry goes right after the selected one, or at the top when nothing is
               // selected; for example, with three entries and index 1 selected, it is inserted at
               // index 2 and then selected.
               int index = plist.getSelectedIndex();
               if (index == -1) 
                 index = 0;
                else
                   index++;

               plistModel.insertElementAt(partner, index);

               wpminus.setEnabled(true);
               Cpartner.requestFocusInWindow();

               //Select the new item and make it visible.
                plist.setSelectedIndex(index);
                plist.ensureIndexIsVisible(index);
            }
          }});

  wpminus.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) 
        {
            // remove the selected item, if any
            int index = plist.getSelectedIndex();
            // With nothing selected there is nothing to remove, and the list stays unchanged.
            if (index == -1)
                return;
            plistModel.remove(index);

            int size = plistModel.getSize();

            // An empty list disables the minus button; plus enables it again on the next insert.
            if (size == 0)
              wpminus.setEnabled(false);

            else
            {
              // The selection stays at the same position unless the last entry was removed; for
              // example, removing index 2 from three entries leaves a size of 2, so index 1 is
              // selected.
              if (index == plistModel.getSize())
                //removed item in last position
                index--;

              //Select an index.
              plist.setSelectedIndex(index);
              //Make sure the selected index is visible.
              plist.ensureIndexIsVisible(index);
            }
          }
  });

    wkplus.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) 
          {
            String konto = w_konto.getText();
            // GetNazkon only finds accounts whose kupdob is 'K', so any other account code is
            // rejected with a beep, like an unknown one.
            konto = GetNazkon(p_poduzece, konto);
            if(konto.equals("")  ||  konto.equals("0")  ||  alreadyInList(klistModel,konto))
            {
                Toolkit.getDefaultToolkit().beep();
                Ckonto.requestFocusInWindow();
            }
            else
            {
               int index = klist.getSelectedIndex();
               if (index == -1) 
                 index = 0;
                else
                   index++;

               klistModel.insertElementAt(konto, index);

               wkminus.setEnabled(true);
               Ckonto.requestFocusInWindow();

               //Select the new item and make it visible.
                klist.setSelectedIndex(index);
                klist.ensureIndexIsVisible(index);
            }
          }});

  wkminus.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) 
        {
            // remove the selected item, if any
            int index = klist.getSelectedIndex();
            // Same removal rules as for partners, applied to the account list.
            if (index == -1)
                return;
            klistModel.remove(index);

            int size = klistModel.getSize();

            if (size == 0)
              wkminus.setEnabled(false);

            else
            {
              if (index == klistModel.getSize())
                //removed item in last position
                index--;

              //Select an index.
              klist.setSelectedIndex(index);
              //Make sure the selected index is visible.
              klist.ensureIndexIsVisible(index);
            }
          }
  });

    // crtanje panela
    setContentPane(textControlsPane);

    // centriranje panela
    Fun.center(this);

  }

  public void actionPerformed(ActionEvent e) 
  {
  }

  /**
   * Copies only arguments 0 to 6; the window built below reads all nine through its constructor.
   */
  public void main_1(String[] args)  throws java.text.ParseException
  {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // Inie datoteka
    try
    {
        // Loads the settings that the following lines read; if loading fails the error is printed
        // and the reads go on.
        IniXml.IniXml();
    }catch(Exception ep){ ep.printStackTrace();}

    helpDirectory = (String) IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = (String) IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = (String) IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = (String) IniXml.opcije.get("dbDriver", "undef");
    dbUrl = (String) IniXml.opcije.get("dbUrl", "undef");
    dbUser = (String) IniXml.opcije.get("dbUser", "undef");
    dbPassword = (String) IniXml.opcije.get("dbPassword", "undef");
    // Built from pdfDirectory as read, so the directory value needs its own trailing separator.
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

    // spajanje na bazu
    try
    {
          String  databaseDriverName;
          databaseDriverName = dbDriver;
          // Loading the driver class by name lets DriverManager find it for the URL; any failure
          // here or in connecting is printed, and con stays unset.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch( Exception sqle) 
    {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }

    //  Instantiate the class
    frame = new Sk08p04_2(args);

    // Closing the window closes the shared connection; when con was never opened, the resulting
    // exception is caught and printed.
    frame.addWindowListener(new WindowAdapter() 
    {
      public void windowClosing(WindowEvent e)
      {
          // zavrsetak programa
          try
          {
            con.close();
          } catch( Exception sqle) { sqle.printStackTrace();
          System.out.println(sqle.getMessage());}

      }});
    frame.setLocation(110,130);
    // Fixed size 550 by 490, with the position then handed to Fun.center.
    frame.setSize(550,490);
    // centriranje panela
    Fun.center(frame);

   //Display the window.
   frame.setVisible(true);
  }

  // Returns true if the item name is already in the list.
  protected boolean alreadyInList(DefaultListModel listModel, String name) 
  {
    // contains compares with equals, so only an exact match of the whole "code - name" text counts
    // as a duplicate.
    return listModel.contains(name);
  }

  /**
   * Looks up one partner of the given company and returns "code - first name second name", or ""
   * when there is no match or the lookup fails.
   */
  private String GetNazpart(String poduzece, String sifpart)
  {
    String res = "";
    try
    {
        String sql = "select sifpart, nazpart1, nazpart2 "
                   + "  from tpartner "
                   + " where poduzece = ?"
                   + "   and sifpart  = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
        // Long.parseLong throws on empty or non-digit text; the catch below turns that into the
        // empty result.
        stmt_read.setLong(2, Long.parseLong(sifpart.trim()));

        ResultSet rs        = stmt_read.executeQuery();
        if(rs.next())
        {
            long sifra = Fun.myGetLong(rs,"sifpart");
            String naz1 = Fun.myGetString(rs,"nazpart1");
            naz1 = naz1.trim();
            String naz2 = Fun.myGetString(rs,"nazpart2");
            naz2 = naz2.trim();
            // The line begins with the code formatted by RFormat, and GetParams later cuts the
            // first six characters of this text back out as the code.
            res = RFormat.RFormat(sifra,0,6)+" - "+naz1+" "+naz2;
        }
        // Close the result set and the statement
        rs.close();
        stmt_read.close();           // close statement
    }
    catch( Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    return res;
  }

  /**
   * Looks up one account of the given company that is marked kupdob 'K' and returns "code - name",
   * or "" when there is no match or the lookup fails.
   */
  private String GetNazkon(String poduzece, String konto)
  {
    String res = "";
    try
    {
        String sql = "select konto, nazivk "
                   + "  from tkonto "
                   + " where poduzece = ?"
                   + "   and konto    = ?"
                   + "   and kupdob   = 'K'";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
        stmt_read.setLong(2, Long.parseLong(konto.trim()));

        ResultSet rs        = stmt_read.executeQuery();
        if(rs.next())
        {
            long sifra = Fun.myGetLong(rs,"konto");
            String naz1 = Fun.myGetString(rs,"nazivk");
            naz1 = naz1.trim();
            // Formatted the same way as partners, so GetParams1 can take the first six characters
            // as the account code.
            res = RFormat.RFormat(sifra,0,6)+" - "+naz1;
        }
        // Close the result set and the statement
        rs.close();
        stmt_read.close();           // close statement
    }
    catch( Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    return res;
  }

  /**
   * Builds the partner filter: the field's code, if it is not empty or "0", followed by the
   * six-character codes from the list. List codes are joined with ", ", while the field code is
   * joined to them with "," only; when either part is empty, the other part is returned alone, and
   * "" means no partner was chosen.
   */
  public String GetParams() throws Exception
  {
    String par = "", pars = "";
    try
    {
        String partner = w_partner.getText().trim();
        if(partner.equals("")  ||  partner.equals("0"))
            par = "";
        else
            par = partner;
    } catch(Exception e) { }

    // Each entry is cut to its first six characters, so an entry shorter than that would make
    // substring throw out of this method.
    for(int i=0; i < plistModel.getSize(); i++)
    {
        if(i>0) pars += ", " ;
        pars += plistModel.get(i).toString().substring(0,6) ;
    }
    if(par.compareTo("") == 0)
        par = pars;
    else if(pars.compareTo("") != 0)
        par = par + "," + pars;

    return par;
  }

  /**
   * Builds the account filter the same way as GetParams, from w_konto and the account list; for
   * example, field "0" and entries starting with 120000 and 121000 give "120000, 121000".
   */
  public String GetParams1() throws Exception
  {
    String kon = "", kons = "";
    try
    {
        String konto = w_konto.getText().trim();
        if(konto.equals("")  ||  konto.equals("0"))
            kon = "";
        else
            kon = konto;
    } catch(Exception e) { }

    for(int i=0; i < klistModel.getSize(); i++)
    {
        if(i>0) kons += ", " ;
        kons += klistModel.get(i).toString().substring(0,6) ;
    }
    if(kon.compareTo("") == 0)
        kon = kons;
    else if(kons.compareTo("") != 0)
        kon = kon + "," + kons;

    return kon;
  }

  /////////////////////////////////////////////////////////////////////////////////
  //                                                                             //
  //  m a i n                                                                    //
  //                                                                             //
  /////////////////////////////////////////////////////////////////////////////////
  public static void main(String[] args)  throws java.text.ParseException
  {
    // The constructor needs all nine arguments; main_1 then loads the settings, connects and shows
    // its own window.
    Sk08p04_2 m = new Sk08p04_2(args);
    m.main_1(args);
  }
}
