/*
 * Swing form for entering a fixed-asset inventory count into table tinosa: date, asset code, work
 * unit and number of pieces. The constructor reads settings through IniXml, opens its own JDBC
 * connection and fills the fields from the nine arguments. When an asset code was passed, it loads
 * the matching row with citaj_podatke. Pressing OK, or leaving the piece-count field (which clicks
 * OK), runs ctrl_flds. That checks the code and then calls ctrl_osa and ctrl_oj against tosa,
 * tstavka_os and torgjed, and then ins_all runs in a manual transaction to update the matching
 * tinosa row or insert a new one. Closing the window closes the connection and calls the parent's
 * pomrefresh.
 */
package hr.obradex.os.os05p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Holds the widgets, the single shared connection and the context values passed in by the parent
 * Os05p02 form, which is kept so that closing can ask it to refresh.
 */
public class Os05p02_2 extends MyJFrame
 {
  /**
   * Also builds the help file name: the help button opens helpDirectory + "/" + this value +
   * ".pdf".
   */
  public  String w_prghelp          = "Os05p02_2";    //  IME PROGRAMA
  
  public  String helpDirectory      = "";
  public  String databaseDirectory  = "";
  public  String sNameOfPdf         = "";
  public  String acrobatpath        = "";
  public  String pdfDirectory       = "";
  /**
   * JDBC settings read from IniXml in the constructor and passed to DriverManager; a missing key
   * yields the default "N/A".
   */
  public  String dbDriver           = "";
  public  String dbUrl              = "";
  public  String dbUser             = "";
  public  String dbPassword         = "";

  /**
   * Opened once in the constructor and used by every check and write in this form; closed in
   * windowClosing. If connecting fails it stays null.
   */
  public Connection con;

  /**
   * Filled from args[0] to args[8] in the order listed; the numeric ones are parsed with
   * Integer.parseInt inside each query, so a non-numeric value makes that query throw and the
   * method return false. p_trgovina is written to column oj by ins_data.
   */
  String p_poduzece    = "0";                    // 1.podatak - poduzece
  String p_nivo        = "0";                    // 2.podatak - nivo
  String p_skladiste   = "0";                    // 3.podatak - skladiste
  String p_trgovina    = "0";                    // 4.podatak - trgovina
  String p_godina      = "0";                    // 5.podatak - poslovna godina
  String p_status      = "0";                    // 6.podatak - status
  String p_operater    = "";                     // 7.podatak - operater
  String p_datum       = "";                     // 8.podatak - datum
  String p_sifra       = "";                     // 9.podatak - sifra osa

  /**
   * Status line under the fields; validation failures turn it red. It is created after
   * citaj_podatke runs in the constructor, so that method must not touch it.
   */
  JLabel poruka;

  Os05p02 parent;
  Os05p02_2 frame;

  public int w_konto8 = 0;
  String werrmsg = "";

  /**
   * The text of these fields is read back with getText and parsed; the date code that builds SQL
   * dates depends on w_datinv showing dateFormat.
   */
  JFormattedTextField w_datinv;
  JFormattedTextField w_sifosa;
  JFormattedTextField w_rj;

  JFormattedTextField w_brkom;

  public Tosa_Combo      Cosa;
  public Torgjed_Combo   Corgjed;

  /**
   * The date conversions in ins_all, ins_data, upd_data, citaj_podatke and ctrl_tinosa cut the
   * text at positions 0-2, 3-5 and 6 onwards, which only works for this two-digit-day,
   * two-digit-month, slash-separated layout.
   */
  public String   dateFormat     = "dd/MM/yyyy";

  /**
   * Copied from the tosa row of the asset each time ctrl_osa finds it.
   */
  public int      w_sifgrup      = 0;
  public double   w_iznosna      = 0.00;



  /**
   * args must hold at least nine elements, indices 0 to 8, or the assignments below throw
   * ArrayIndexOutOfBoundsException.
   */
  public Os05p02_2 (String args[],Os05p02 prnt)
  {
        super.setTitle("Unos inventure OSA");
        frame = this;
        parent = prnt;

        p_poduzece   = args[0];
        p_nivo       = args[1];
        p_skladiste  = args[2];
        p_trgovina   = args[3];
        p_godina     = args[4];
        p_status     = args[5];
        p_operater   = args[6];
        p_datum      = args[7];
        p_sifra      = args[8];

      // ucitaj postavke
      try  { IniXml.IniXml(); }
        catch(Exception ep) { ep.printStackTrace();}

        helpDirectory      =  IniXml.opcije.get ("helpDirectory","N/A");
        databaseDirectory  =  IniXml.opcije.get ("databaseDirectory", "N/A");
        pdfDirectory       =  IniXml.opcije.get ("pdfDirectory", "N/A");
        acrobatpath        =  IniXml.opcije.get ("acrobatpath", "N/A");
        dbDriver           =  IniXml.opcije.get ("dbDriver", "N/A");
        dbUrl              =  IniXml.opcije.get ("dbUrl", "N/A");
        dbUser             =  IniXml.opcije.get ("dbUser", "N/A");
        dbPassword         =  IniXml.opcije.get ("dbPassword", "N/A");

 try {
             String databaseDriverName = dbDriver;
             // Loading the driver class by name registers it with DriverManager; any failure here
             // or in getConnection is only printed and leaves con null.
             Class.forName(databaseDriverName).newInstance();

              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

         } catch (Exception sqle)
          {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
         }

         addWindowListener(new WindowAdapter()
        {
          // Connection close and parent refresh sit in separate try blocks, so a failure closing
          // the connection still lets the parent refresh.
          public void windowClosing(WindowEvent e)
            {
            try
              { con.close();}
              catch(Exception e1){}
            
             
                try
                 {  parent.pomrefresh();}
                 catch(Exception e1){}

            }
        });

        setSize(650,250);
        Fun.center(this);

        // None of these patterns has a grouping separator, so the field text is plain digits that
        // Integer.parseInt accepts.
        DecimalFormat  f_sifra  = new DecimalFormat("########0");
        DecimalFormat  f_num2   = new DecimalFormat("#0");
        DecimalFormat  f_num4   = new DecimalFormat("###0");

        w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifosa     = new JFormattedTextField(f_sifra);
        w_rj         = new JFormattedTextField(f_num2);
        w_brkom      = new JFormattedTextField(f_num4);

        Cosa     = new Tosa_Combo    (w_sifosa,15,p_poduzece);
        // The level 50 passed here matches the nivoorg = 50 that ctrl_oj demands in torgjed.
        Corgjed  = new Torgjed_Combo (w_rj,15,p_poduzece,50);

        // Starting values give each field defined text before the arguments override them; code 0
        // is treated by ctrl_flds as "no code entered".
        w_datinv.setValue(new Date());
        w_sifosa.setValue(new Integer(0));
        w_rj.setValue(new Integer(0));
        w_brkom.setValue(new Integer(0));

        JLabel l_datinv  = new JLabel(Fun.Convert("Datum inventura"));
        JLabel l_sifosa = new JLabel(Fun.Convert("Šifra OSA"));
        JLabel l_rj   = new JLabel(Fun.Convert("Radna jedinica"));
        JLabel l_brkom  = new JLabel(Fun.Convert("Broj komada"));

        l_datinv.setLabelFor(w_datinv);
        l_sifosa.setLabelFor(w_sifosa);
        l_rj.setLabelFor(w_rj);
        l_brkom.setLabelFor(w_brkom);

        w_datinv.setToolTipText(Fun.Convert("Datum inventure"));
        w_sifosa.setToolTipText("Šifra osnovnog sredstva");
        w_rj.setToolTipText(Fun.Convert("Radna jedinica na nivou 50"));
        w_brkom.setToolTipText(Fun.Convert("Broj komada"));

        w_datinv.setColumns(6);
        w_sifosa.setColumns(6);
        w_rj.setColumns(3);
        w_brkom.setColumns(2);

        w_sifosa.requestFocusInWindow();


        // An empty or non-numeric p_sifra leaves the code at 0.
        try
         { w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra)));}
         catch(Exception sqle){w_sifosa.setValue(new Integer(0));}


        // p_datum is expected with dashes (dd-MM-yyyy), unlike the slash format of the field
        // itself; if it cannot be parsed the field keeps today's date.
        try
         { w_datinv.setValue(Fun.Str2Date(p_datum, "dd-MM-yyyy"));}
         catch(Exception sqle){w_datinv.setValue(new Date());}


        w_datinv.requestFocusInWindow();
        // Must come after the code and date fields are set, because citaj_podatke uses their text
        // as the lookup key.
        if (p_sifra.compareTo("") != 0 )
         citaj_podatke();

        // Entering the piece count reloads it from an existing tinosa row with the same key, so
        // the user sees and edits the stored value.
        w_brkom.addFocusListener( new FocusAdapter() {
          public void focusGained(FocusEvent e) {
             ctrl_tinosa();
          }
        });

        // When the form was opened for an existing entry, the date field is locked by
        // citaj_podatke, so focus skips straight to the work unit.
        w_datinv.addFocusListener( new FocusAdapter() {
          public void focusGained(FocusEvent e) {
          if (p_sifra.trim().compareTo("") != 0 )
              w_rj.requestFocusInWindow();      
          }
        });


        poruka  = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane  = new JPanel();

        JButton wok       = new JButton("OK");
        JButton wcancel   = new JButton(Fun.Convert("Clear"));
        JButton wizlaz    = new JButton(Fun.Convert("Izlaz"));
        JButton whelp    = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);

        // Validation runs first and outside the transaction; only if every check passes is
        // anything written.
        wok.addActionListener(new ActionListener()
            {
              public void actionPerformed (ActionEvent e)
                   {
                    poruka.setText(" ");

                    if (ctrl_flds())
                     {
                       try
                        {
                         // With autocommit off, the insert or update done inside ins_all becomes
                         // permanent only at the commit below.
                         con.setAutoCommit(false);
                         // ins_all reports problems by returning false instead of throwing. A false
                         // result is turned into an exception here so it reaches the rollback branch.
                         if (!ins_all())
                           throw new Exception(Fun.Convert("Podaci nisu spremljeni !"));
                         con.commit();
                         // Resets only the code and count, leaving date and work unit, so several
                         // assets can be entered for the same date and unit in a row.
                         clear_data();
                        }
                        catch  (Exception sqle)
                         {
                          // Undoes the partial write, restores autocommit and shows the message of
                          // the exception, which is the one thrown above when ins_all returns
                          // false.
                          try
                           {
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null, sqle.getLocalizedMessage());
                           } catch (Exception e1){}
                         }

                         // Runs after both success and failure so the shared connection goes back
                         // to autocommit for the checks that follow.
                         try
                           {con.setAutoCommit(true);}
                           catch  (Exception e1){}
                      }
                   }
            }  );

            wcancel.addActionListener(new ActionListener()
               { public void actionPerformed (ActionEvent e) {clear_data();}});

           wizlaz.addActionListener(new ActionListener()
             { public void actionPerformed (ActionEvent e)
                {
                   // Dispatching WINDOW_CLOSING makes the exit button run the same windowClosing
                   // cleanup (connection close, parent refresh) as closing the window directly.
                   SwingUtilities.invokeLater(new Runnable() {
                   public void run(){
                     frame.setVisible(false);
                     frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                                   }
                                                             });
                 }
             }  );

           whelp.addActionListener(new ActionListener()
             { public void actionPerformed (ActionEvent event)
                { String sNameOfPdf             = "";
                  String[] cmd                  = new String[1];

                  // Local variable shadows the field of the same name; the PDF path is handed to
                  // Fun.run as a one-element command array.
                  sNameOfPdf = helpDirectory + "/" + w_prghelp  + ".pdf"  ;

                  cmd[0]  = sNameOfPdf;
                  try      { Fun.run(cmd);}
                  catch(Exception e) { e.printStackTrace();}
                }
             }  );


           // A second listener on the count field: moving focus away from it clicks OK, so tabbing
           // past the last field saves the entry.
           w_brkom.addFocusListener( new FocusAdapter() {
               public void focusLost(FocusEvent e) {wok.doClick();}
                                                        });


           JPanel por = new JPanel();
                  por.setLayout(new GridLayout());
                  por.add(poruka);
                  por.setPreferredSize(new Dimension(590,20));

         // Each component name used in these rules must match the name string given to
         // textControlsPane.add below, or the rule refers to nothing.
         String constraints[] =
              {"l_datinv.top=form.top+20"      ,"l_datinv.left=form.left+20"       ,"w_datinv.top=l_datinv.top"      ,"w_datinv.left=l_datinv.right+20",
               "l_sifosa.top=l_datinv.bottom+10","l_sifosa.left=form.left+20","w_sifosa.top=l_sifosa.top","w_sifosa.left=l_datinv.right+20"
               ,"Cosa.top=l_sifosa.top"           ,"Cosa.left=w_sifosa.right+40"
               ,"l_rj.top=l_sifosa.bottom+10"     ,"l_rj.left=form.left+20"        ,"w_rj.top=l_rj.top", "w_rj.left=l_datinv.right+20"
               ,"Corgjed.top=l_rj.top"          ,"Corgjed.left=w_sifosa.right+40"
               ,"l_brkom.top=l_rj.bottom+10"     ,"l_brkom.left=form.left+20"       ,"w_brkom.top=l_brkom.top"    ,"w_brkom.left=l_datinv.right+20"

                ,"por.bottom=wcancel.top-4","por.hcenter=form.hcenter"

                ,"wok.bottom=form.bottom-8"     ,"wok.right=wcancel.left-4"
                      ,"wcancel.bottom=wok.bottom"   ,"wcancel.top=wok.top"       ,"wcancel.right=form.hcenter-2"
                      ,"wizlaz.bottom=wok.bottom"    ,"wizlaz.top=wok.top"        ,"wizlaz.left=wcancel.right+4",
                      "whelp.bottom=wok.bottom"    ,"whelp.top=wok.top"        ,"whelp.left=wizlaz.right+4"};

          XmFormLayout mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);

          textControlsPane.setLayout(mfm);
          textControlsPane.setPreferredSize(new Dimension(300,300));

          textControlsPane.add("l_datinv"  ,l_datinv);
          textControlsPane.add("w_datinv"  ,w_datinv);
          textControlsPane.add("l_sifosa" ,l_sifosa);
          textControlsPane.add("w_sifosa" ,w_sifosa);
          textControlsPane.add("Cosa" ,Cosa);
          textControlsPane.add("l_rj"   ,l_rj);
          textControlsPane.add("w_rj"   ,w_rj);
          textControlsPane.add("Corgjed"   ,Corgjed);
          textControlsPane.add("l_brkom"  ,l_brkom);
          textControlsPane.add( "w_brkom"  ,w_brkom);


          textControlsPane.add("por"  ,por);

          textControlsPane.add("wcancel",wcancel);
          textControlsPane.add("wizlaz",wizlaz);
          textControlsPane.add("whelp",whelp);
          textControlsPane.add("wok",wok);


          setContentPane(textControlsPane);


  }

   /**
    * Puts the form back into new-entry mode: code and count go to 0, and the date field, code
    * field and first child of Cosa that citaj_podatke locked are unlocked again. The date and work
    * unit are kept. It always returns true.
    */
   private boolean clear_data()
    {
        w_sifosa.setValue(new Integer(0));
        w_brkom.setValue(new Integer(0));

        w_datinv.setEditable(true);
        w_sifosa.setEditable(true);
        Cosa.getComponent(0).setEnabled(true);
        w_sifosa.requestFocusInWindow();
        return (true);
    }

   /**
    * Checks in order and stops at the first failure, each of which sets a red message and focus.
    * Code text must be non-empty and at most nine characters: nine digits give at most 999999999,
    * below Integer.MAX_VALUE 2147483647, so the parse below cannot overflow. Code 0 is rejected
    * like an empty one, then ctrl_osa and ctrl_oj query the database.
    */
   private boolean ctrl_flds()
    {
     if (w_sifosa.getText().trim().length() == 0)
       {
         w_sifosa.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
         return(false);
       }
     if (w_sifosa.getText().trim().length() > 9)
       {
         w_sifosa.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
         return(false);
       }
     if (Integer.parseInt(w_sifosa.getText().trim()) == 0)
       {
         w_sifosa.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
         return(false);
       }


     if (!ctrl_osa())
       return(false);

     if (!ctrl_oj())
       return(false);


       return(true);

    }

   /**
    * Rejects work unit text "0", the default value, then requires a torgjed row for this company
    * with siforgj equal to the unit and nivoorg 50. A database error returns false without setting
    * a message.
    */
   private boolean ctrl_oj()
    {
        String sql               = "";
        PreparedStatement stmt_read;


        if (w_rj.getText().trim().compareTo("0") == 0)
          {
           w_rj.requestFocus();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
           return(false);
          }

        try {
               sql = "select * from torgjed "
                   + "where      poduzece = ?"
                   + " and  siforgj  = ?"
                   + " and  nivoorg  = "
                   + "50";

               stmt_read = con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
               stmt_read.setInt(2, Integer.parseInt(w_rj.getText().trim()));
               ResultSet rs = stmt_read.executeQuery();

              if (!rs.next())
                 {
                  w_rj.requestFocus();
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Oj ne postoji !! "));
                  stmt_read.close();
                  return(false);
                 }
              stmt_read.close();
             }
             catch  (Exception sqle)
              { sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return(false);
              }

            return(true);

    }

   /**
    * Two lookups: the asset must exist in tosa for this company, and tstavka_os must have no row
    * for it in a later business year. Rows with statsav 9 are ignored. For business year N, any
    * such row in year N+1 or later blocks the entry.
    */
   private boolean ctrl_osa()
    {
        String sql               = "";
        PreparedStatement stmt_read;

        try {
               sql = "select * from tosa "
                   + "where       poduzece = ?"
                   + " and  sifosa   = ?";

               stmt_read = con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
               stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
               ResultSet rs = stmt_read.executeQuery();

              if (!rs.next())
                 {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Osa ne postoji !! "));
                  w_sifosa.requestFocus();
                  stmt_read.close();
                  return(false);
                 }

              w_sifgrup   = rs.getInt("sifgrup");
              w_iznosna   = rs.getDouble("iznosna");


              stmt_read.close();
             }
             catch  (Exception sqle)
              { sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return(false);
              }
            try
            {

            // ne dopusta unos ako postoje stavke iz kasnijih godina
            sql = "select * from tstavka_os "
                     + "where       poduzece = ?"
                     
                     + " and godina   > ?"
                     + " and statsav <> 9 "
                     + " and sifosa   = ?";   

              stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
              stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
              stmt_read.setInt(3, Integer.parseInt(w_sifosa.getText().trim()));
               ResultSet rs = stmt_read.executeQuery();

              if (rs.next())
                 {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Obracunata amortizacija nakon godine unosa inventure !!!"));
                  w_sifosa.requestFocus();
                  stmt_read.close();
                  return(false);
                 }

            stmt_read.close();
            return(true);
            }catch(Exception sqle)
      {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return(false);
      }
  }

   /**
    * Chooses between update and insert by looking for a tinosa row with the same business year,
    * company, date and asset code. If the date text cannot be split, novi_datum stays "" and
    * java.sql.Date.valueOf throws IllegalArgumentException, which is caught here and returns
    * false, so the caller rolls back.
    */
   private boolean ins_all()
    { ResultSet rs1;
      PreparedStatement stmt_read1;
      String sql1;
     String ddd    = "";
      String dday   = "";
      String dmonth = "";
      String dyear  = "";
      String novi_datum = "";


        try
         {
          try
           {
             // Field text in dd/MM/yyyy is rearranged to yyyy-MM-dd, the only form
             // java.sql.Date.valueOf accepts: the characters at 0-2 become the day, at 3-5 the
             // month, and from 6 the year.
             ddd    = w_datinv.getText();
             dday   = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear  = ddd.substring(6);
             novi_datum = dyear + "-" + dmonth + "-" + dday;
           }
           catch (Exception sqlf)
            {System.out.println(sqlf);}

           sql1 = " select * from tinosa "
               + "   where         godina   = ?"
               + "   and poduzece = ?"
               + "   and datinv   = ?"
               + "   and sifosa   = ?";

          stmt_read1 = con.prepareStatement(sql1);
          stmt_read1.setInt(1, Integer.parseInt(p_godina.trim()));
          stmt_read1.setInt(2, Integer.parseInt(p_poduzece.trim()));
          stmt_read1.setDate(3, java.sql.Date.valueOf(novi_datum));
          stmt_read1.setInt(4, Integer.parseInt(w_sifosa.getText().trim()));
          rs1 = stmt_read1.executeQuery();

          // postojeci zapis se mijenja, inace se dodaje novi
          if (rs1.next())
            { return(upd_data());}
            else {return(ins_data());}
         }
     catch  (Exception sqle)
      { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return(false);
      }
  }

   /**
    * Inserts a new tinosa row. Column oj comes from p_trgovina, and iznosna and iznosis are
    * written as 0.00. A bad date returns false before anything is executed. On success it clears
    * the form and sets the message, both before the caller commits.
    */
   private boolean ins_data()
    {  String  ddd  = "";
       String  dday      ="";
       String  dmonth    ="";

       String  dyear     = "";
       String  novi_datum="";

        try
         {
          PreparedStatement stmt =
                con.prepareStatement("insert into tinosa ( "
                                +    "poduzece  , "
                                +    "godina    , "
                                +    "oj        , "
                                +    "datinv    , "
                                +    "sifosa    , "
                                +    "brkom     , "
                                +    "rj        , "
                                +    "iznosna   , "
                                +    "iznosis     ) "
                                + " values (?,?,?,?,?,?,?,?,?)");

          stmt.setInt(1, Integer.parseInt(p_poduzece));
          stmt.setInt(2, Integer.parseInt(p_godina));
          stmt.setInt(3, Integer.parseInt(p_trgovina));


          try
           {
             ddd    = w_datinv.getText();
             dday   = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear  = ddd.substring(6);
             novi_datum = dyear + "-" + dmonth + "-" + dday;

             stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
           }
          catch (Exception sqlf)
          { System.out.println(sqlf);
             return(false);
          }



          stmt.setInt(5, Integer.parseInt(w_sifosa.getText()));
          stmt.setInt(6, Integer.parseInt(w_brkom.getText()));
          stmt.setInt(7, Integer.parseInt(w_rj.getText()));
          stmt.setDouble(8,0.00);
          stmt.setDouble(9,0.00);

          stmt.executeUpdate();
          stmt.close();

          clear_data();
          poruka.setText("Podaci dodani");

          return(true);


         }
         catch  (Exception sqle)
         { sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return(false);
         }
  }

   /**
    * Changes only brkom and rj on the row found by ins_all; the key columns stay as they are. A
    * bad date leaves novi_datum empty, so valueOf throws and false is returned.
    */
   private boolean upd_data()
    { String  ddd     = "";
      String  dday    = "";
      String  dmonth  = "";

      String  dyear   = "";
      String  novi_datum = "";

        try
         {


          try
           {
             ddd    = w_datinv.getText();
             dday   = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear  = ddd.substring(6);
             novi_datum = dyear + "-" + dmonth + "-" + dday;
           }
           catch (Exception sqlf)
            {System.out.println(sqlf);}


          PreparedStatement stmt =
                con.prepareStatement("update tinosa set  "
                                +  "brkom     = ?,  "
                                +  "rj        = ?   "
                                +  "where            "
                                +  "poduzece = ?"
                                + " and godina   = ?"
                                + " and sifosa   = ?"
                                + "   and datinv   = ?");

          stmt.setInt(1, Integer.parseInt(w_brkom.getText()));
          stmt.setInt(2, Integer.parseInt(w_rj.getText()));
          stmt.setInt(3, Integer.parseInt(p_poduzece.trim()));
          stmt.setInt(4, Integer.parseInt(p_godina.trim()));
          stmt.setInt(5, Integer.parseInt(w_sifosa.getText().trim()));
          stmt.setDate(6, java.sql.Date.valueOf(novi_datum));

          stmt.executeUpdate();
          stmt.close();
          poruka.setText("Podaci promijenjeni !");

          return(true);


         }     catch  (Exception sqle)
      { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return(false);
      }
  }

   /**
    * Called from the constructor when a code was passed, using the code and date already in the
    * fields as key. Returns true whether or not a row is found. On a hit it fills count and work
    * unit, then locks the date and code fields and disables the first child of Cosa so the key
    * cannot be changed; clear_data reverses this.
    */
   private boolean citaj_podatke()
     {String sql        = "";
      PreparedStatement stmt_read;
      String  ddd    = "";
      String  dday   = "";
      String  dmonth = "";
      String  dyear  = "";
      String  novi_datum = "";

         try
           {
             try
             {
             ddd    = w_datinv.getText();
             dday   = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear  = ddd.substring(6);
             novi_datum = dyear + "-" + dmonth + "-" + dday;
             }
             catch (Exception sqlf)
              {System.out.println(sqlf);}

              sql = "select * from tinosa "
                  + "where      poduzece = ?"
                  + " and godina   = ?"
                  + " and sifosa   = ?"
                  + "   and datinv   = ?";

              stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
              stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
              stmt_read.setInt(3, Integer.parseInt(w_sifosa.getText().trim()));
              stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
              ResultSet rs = stmt_read.executeQuery();

             if (rs.next())
                {
                 try
                  {
                   // The stored date is read as text in yyyy-MM-dd form and parsed back into a
                   // Date for the field.
                   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                   w_datinv.setValue(datpom.parse(rs.getString("datinv")));}
                   catch  (Exception sqlf)
                       {w_datinv  = new JFormattedTextField(new SimpleDateFormat(dateFormat));}

                    w_brkom.setValue(new Integer(rs.getInt("brkom")));
                    w_rj.setValue(new Integer(rs.getInt("rj")));


                    w_datinv.setEditable(false);
                    w_sifosa.setEditable(false);
                    Cosa.getComponent(0).setEnabled(false);

                    w_rj.requestFocus();

                }
            stmt_read.close();
            return(true);
           }
           catch  (Exception sqle)
                {sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return(false);}
    }

   /**
    * Runs when the count field gains focus. If a tinosa row exists for the current key, its brkom
    * replaces the field value; otherwise the field keeps what was typed. The "Mijenjanje !!"
    * message is set in both cases, and false is returned only on an exception.
    */
   private boolean ctrl_tinosa()
     {String sql        = "";
      PreparedStatement stmt_read;
      String  ddd    = "";
      String  dday   = "";
      String  dmonth = "";
      String  dyear  = "";
      String  novi_datum = "";

       try
           {
             try
             {
             ddd    = w_datinv.getText();
             dday   = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear  = ddd.substring(6);
             novi_datum = dyear + "-" + dmonth + "-" + dday;
             }
             catch (Exception sqlf)
              {System.out.println(sqlf);}


              sql = "select * from tinosa "
                  + "where      poduzece = ?"
                  + " and godina   = ?"
                  + " and sifosa   = ?"
                  + "   and datinv   = ?";

              stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
              stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
              stmt_read.setInt(3, Integer.parseInt(w_sifosa.getText().trim()));
              stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
              ResultSet rs = stmt_read.executeQuery();

             if (rs.next())
                {
                  w_brkom.setValue(new Integer(rs.getInt("brkom")));
                }

            stmt_read.close();
            poruka.setText("Mijenjanje !!");
            return(true);
           }
           catch  (Exception sqle)
                {sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return(false);}
    }

   /**
    * The extra parameter means the JVM cannot use this as a program entry point; it builds the
    * form for the given parent and shows it.
    */
   public static void main(String args[],Os05p02 prnt)
     {
        Os05p02_2 frm = new Os05p02_2(args,prnt);
        frm.setVisible(true);
     }

}
