/*
 * Shows one row of the tkomentar table in a read-only form and lets the operator delete it. The
 * row is keyed by company, program and field number, which the calling Mp50p01 window passes in.
 * The constructor reads settings through IniXml, opens its own JDBC connection, loads the row,
 * fills the description and row-count fields and then locks every field. OK validates the shown
 * values with ctrl_all and runs ins_data, which issues the delete inside a manual transaction on
 * that connection. Closing the window, directly or through Izlaz, closes the connection and asks
 * the parent to refresh.
 */
package hr.obradex.mpvp.mp50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Mp50p01_3 extends MyJFrame
{
    // 
    // definicije za pomoc
    // 
    public   String w_prghelp        = "Mp50p01_3";
    /**
     * Filled from IniXml in the constructor; helpDirectory feeds the help button and the four db
     * values open the connection.
     */
    public   String helpDirectory    = "";
    public   String databaseDirectory= "";
    public   String sNameOfPdf       = "";
    public   String acrobatpath      = "";
    public   String pdfDirectory     = "";
    public   String dbDriver         = "";
    public   String dbUrl            = "";
    public   String dbUser           = "";
    public   String dbPassword       = "";

    /**
     * Owned by this frame: opened in the constructor, switched to manual commit by the OK button
     * and closed by the window listener. It stays null if loading the driver or connecting fails,
     * so the query below then throws and ends in its catch.
     */
    public Connection con;
    //
    // definicije za parametre
    //
    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater = "";
    public String p_sifra    = "";
    public String p_redni    = "";

    //
    // reference
    //
    JLabel poruka;
    /**
     * Calling window; its pomrefresh runs when this frame closes.
     */
    Mp50p01 parent;
    /**
     * Same object as this, kept so the anonymous listeners can hide and close the frame.
     */
    Mp50p01_3   frame;
    String werrmsg = "";

    // 
    // definicije za varijable
    // 
    JFormattedTextField  w_sifvoz;
    JFormattedTextField  w_sifpart;
    JFormattedTextField  w_sasija;
    JFormattedTextField  w_reg;
    JFormattedTextField  w_marka;
    JFormattedTextField  w_serija;
    JFormattedTextField  w_tip;
    JFormattedTextField  w_modelmot;
    JFormattedTextField  w_modelsas;
    JFormattedTextField  w_boja;
    JFormattedTextField  w_km;
    JFormattedTextField  w_godpro;
    JFormattedTextField  w_mjepro;
    JFormattedTextField  w_drzava;
    JFormattedTextField  w_program;
    JFormattedTextField  w_redni;
    JFormattedTextField  w_opis;
    JFormattedTextField  w_brredova;

    /**
     * Requires args with at least nine entries in the order copied below. args[8] must parse as an
     * int, because that parse runs outside any try block and a non-number would throw out of the
     * constructor.
     */
    public Mp50p01_3(String[] args,Mp50p01 prnt)
    {

        super.setTitle("Mijenjanje komentara");
        frame=this;
        parent=prnt;


        // Only p_poduzece, p_sifra and p_redni go into the query and the delete; the other
        // parameters are only stored.
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
        p_sifra    = args[7];
        p_redni    = args[8];

        // 
        // ucitavanje potrebnih ini parametara
        // 

        try
        {
            // A failure here is only printed and construction goes on to the lookups.
            IniXml.IniXml();
        }
        catch(Exception ep)
        {
            ep.printStackTrace();
        }

        // Each lookup supplies "N/A" as its fallback value for the key.
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver         = IniXml.opcije.get("dbDriver","N/A");
        dbUrl            = IniXml.opcije.get("dbUrl","N/A");
        dbUser           = IniXml.opcije.get("dbUser","N/A");
        dbPassword       = IniXml.opcije.get("dbPassword","N/A");

        // 
        //  connectiranje na bazu 
        // 
        try
        {

            String databaseDriverName = dbDriver;
            // Loading the driver class lets it register with DriverManager before getConnection
            // looks for a driver that accepts dbUrl.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch( Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Each step has its own empty catch, so a null or already closed connection does
                // not stop the parent refresh.
                try {con.close();} catch(Exception e1) {}
                try {parent.pomrefresh();} catch(Exception e1) {}
            }
        });

        // Set the size of the window.
        setSize(550, 220);

        // Center the window.
        Fun.center(this);
      // **********************************************************
      // definicije formatiranja 
      // **********************************************************

      DecimalFormat   f_redni     =   new DecimalFormat("#0");
      DecimalFormat   f_brredova  =   new DecimalFormat("#0");
      MaskFormatter   f_program   =   null;
      MaskFormatter   f_opis      =   null;
      try {
          // Each * accepts any character, so program holds up to 50 characters and opis up to 64.
          // Unfilled positions get the placeholder, a space by default, which is why every read of
          // these fields trims.
          f_program    = new MaskFormatter ("**************************************************");
          f_opis       = new MaskFormatter ("****************************************************************");
      } catch (ParseException e1) {}

      w_program = new JFormattedTextField(f_program);
      w_redni = new JFormattedTextField(f_redni);
      w_opis = new JFormattedTextField(f_opis);
      w_brredova = new JFormattedTextField(f_brredova);

      // 
      // definicije clear vrijednosti 
      // 

      w_program.setValue(new String(""));
      w_redni.setValue(new Integer(0));
      w_opis.setValue(new String(""));
      w_brredova.setValue(new Integer(0));

      JLabel     l_program  = new JLabel(Fun.Convert("Program"));
      JLabel     l_redni  = new JLabel(Fun.Convert("Redni broj polja"));
      JLabel     l_opis  = new JLabel(Fun.Convert("Opis"));
      JLabel     l_brredova  = new JLabel(Fun.Convert("Broj redova"));


      // 
      // definicije labela 
      // 

      l_program.setLabelFor(w_program);
      l_redni.setLabelFor(w_redni);
      l_opis.setLabelFor(w_opis);
      l_brredova.setLabelFor(w_brredova);
      // 
      // definicije tooltip 
      // 

      w_program.setToolTipText(Fun.Convert("Program"));
      w_redni.setToolTipText(Fun.Convert("Redni broj polja"));
      w_opis.setToolTipText(Fun.Convert("Opis - labela na ekranu "));
      w_brredova.setToolTipText(Fun.Convert("Broj redova koje ce imati na unosu"));
      // 
      // definicije velicine prikaza
      //
      w_program.setColumns(15);
      w_redni.setColumns(2);
      w_opis.setColumns(20);
      w_brredova.setColumns(2);

      // 
      // definicije vrijednosti iz parametara
      // 

      w_program.setValue(new String(p_sifra));
      // The "#0" format shows the number without grouping, e.g. 1234 as "1234", so
      // Integer.parseInt can read getText back later.
      w_redni.setValue(new Integer(Integer.parseInt(p_redni)));

      // 
      // definicije vrijednosti iz baze
      // 

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker());

      try 
      {
          String sql = "select * from tkomentar where "
              +"     poduzece = ?"
              +" and program  = ?"
              +" and redni    = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          // The key is read back from the fields and trimmed, the same way ins_data builds it for
          // the delete, so both statements address the same row.
          stmt_read.setString(2, w_program.getText().trim());
          stmt_read.setInt(3, Integer.parseInt(w_redni.getText().trim()));
          ResultSet rs = stmt_read.executeQuery();

          // 
          // sad kompleksa provjera da li je upis dobar ili nije
          // 

          poruka.setForeground(Color.green.darker());
          // Both branches lock every field, so the form only displays the row. With no row, opis
          // and brredova keep their clear values, so brredova stays 0 and ctrl_all later refuses
          // OK with the row-count message.
          if (rs.next()==false) 
          {
              poruka.setText(Fun.Convert("Podaci misteriozno nestali !!! "));
              protect_all();
          }
          else
          {
              w_opis.setValue(new String(rs.getString("opis")));
              w_brredova.setValue(new Integer(rs.getInt("brredova")));
              protect_all();
          }
          stmt_read.close();
          w_program.setEditable(false);
          w_redni.setEditable(false);
          w_opis.requestFocus();
      }
      catch( Exception sqle)
      {
          // Also reached when con is null after a failed connection; the fields are locked and the
          // message stays blank.
          protect_all();
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

      // 
      // definicije buttona 
      // 

      JPanel textControlsPane     = new JPanel();
      JButton         wok             = new JButton("OK");
      JButton         wcancel         = new JButton(Fun.Convert("Clear"));
      JButton         wizlaz          = new JButton(Fun.Convert("Izlaz"));
      JButton         whelp           = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_H);

      wok.addActionListener(new ActionListener() 
      {
          public void actionPerformed(ActionEvent e) 
          {
              poruka.setText(" ");
              if(ctrl_all()==true)
              {
                  try
                  {
                      // Manual commit makes the delete one transaction that is rolled back if
                      // ins_data reports failure by returning false.
                      con.setAutoCommit(false);
                      if(ins_data()==false) throw new Exception(" Greska kod dodavanja  !!");
                      con.commit();
                      // After a successful commit OK is disabled, so this window cannot delete the
                      // same key again.
                      wok.setEnabled(false);

                  }
                  catch( Exception sqle)
                  {
                      // Rollback, restoring auto-commit and showing the error dialog share one try
                      // block, so a failure in any of them silently skips the rest.
                      try{
                          con.rollback();
                          con.setAutoCommit(true);
                          System.out.println("rollback");
                          Fun.ErrDialog(null,sqle.getLocalizedMessage());
                      }catch(Exception e2) {};
                  }
                  // Restores auto-commit on both the success and the failure path.
                  try{con.setAutoCommit(true);}catch(Exception e2) {};
              }
          }
      });

      wcancel.addActionListener(new ActionListener() 
      {
          public void actionPerformed(ActionEvent e) 
          {
              // Clear empties the fields but leaves them locked by protect_all, so nothing new can
              // be typed. Pressing OK afterwards stops in ctrl_all because program is empty.
              clear_data();
          }
      });

      wizlaz.addActionListener(new ActionListener() 
      {
          // 
          // ovo je izlazak
          // 

          public void actionPerformed(ActionEvent e) 
          {
              // Runs after the current event. Hiding first and then dispatching WINDOW_CLOSING
              // sends the exit through the same listener as the title-bar close, so the connection
              // is closed and the parent refreshed.
              SwingUtilities.invokeLater(new Runnable()
                      {
                          public void run() 
                          {
                              frame.setVisible(false);
                              frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                          }
                      });
          }
      });

      whelp.addActionListener(new ActionListener() 
      {
          public void actionPerformed(ActionEvent A) 
          {
              String[] ppp = new String[1];
              // For example, with helpDirectory set to /help the path becomes /help/Mp50p01_3.pdf,
              // which is handed to Fun.run.
              ppp[0]= helpDirectory+"/"+w_prghelp+".pdf";
              try
              {
                  Fun.run(ppp);
              }
              catch (Exception e)
              {
                  e.printStackTrace();
              }
          }
      });

      // 
      //  definicije panela za poruke
      //

      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));

      // 
      // definicije za rasporedjivanje po ekranu po formi
      //

      String []constraints = {

          "l_program.top=form.top+20"
              ,"l_program.left=form.left+50"

              ,"w_program.top=l_program.top"
              ,"w_program.left=w_redni.left"

    
              ,"l_redni.top=l_program.bottom+10"
              ,"l_redni.left=form.left+50"

              ,"w_redni.top=l_redni.top"
              ,"w_redni.left=l_redni.right+10"

              ,"l_opis.top=l_redni.bottom+10"
              ,"l_opis.left=form.left+50"

              ,"w_opis.top=l_opis.top"
              ,"w_opis.left=w_redni.left"

              ,"l_brredova.top=l_opis.bottom+10"
              ,"l_brredova.left=form.left+50"

              ,"w_brredova.top=l_brredova.top"
              ,"w_brredova.left=w_redni.left"

              ,"por.bottom=wcancel.top-4"
              ,"por.hcenter=form.hcenter-2"

              ,"wok.bottom=form.bottom-8"
              ,"wok.right=wcancel.left-4"

              ,"wcancel.bottom=wok.bottom"
              ,"wcancel.top=wok.top"
              ,"wcancel.right=form.hcenter-5"

              ,"wizlaz.bottom=wok.bottom"
              ,"wizlaz.top=wok.top"
              ,"wizlaz.left=wcancel.right+4"

              ,"whelp.bottom=wok.bottom"
              ,"whelp.top=wok.top"
              ,"whelp.left=wizlaz.right+4"

              };

          // 
          // definicije za panele u formi
          //

          // rasporedjivanje komponenata po panelu
          // 

          XmFormLayout  mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);

          textControlsPane.setLayout(mfm);
          textControlsPane.setPreferredSize(new Dimension(300, 300));

          //sva polja na jedan panel
          // 

              //Add the components. The order is unimportant.

          textControlsPane.add("l_program",l_program);
          textControlsPane.add("w_program",w_program);

          textControlsPane.add("l_redni",l_redni);
          textControlsPane.add("w_redni",w_redni);

          textControlsPane.add("l_opis",l_opis);
          textControlsPane.add("w_opis",w_opis);

          textControlsPane.add("l_brredova",l_brredova);
          textControlsPane.add("w_brredova",w_brredova);

          textControlsPane.add("por",por);

          textControlsPane.add("wcancel",wcancel);
          textControlsPane.add("wizlaz",wizlaz);
          textControlsPane.add("whelp",whelp);
          textControlsPane.add("wok",wok);

          // 
          // prikazivanje
          // 
          //
        setContentPane(textControlsPane);
    }
    /**
     * Resets the four fields to the same clear values as the constructor and always returns true.
     * Editability is left unchanged.
     */
    private boolean clear_data()
    {

        w_program.setValue(new String(""));
        w_redni.setValue(new Integer(0));
        w_opis.setValue(new String(""));
        w_brredova.setValue(new Integer(0));

        w_program.requestFocusInWindow();
        return true;
    }
    // 
    // funkcija za soft protect
    // 
    private boolean protect_all()
    {
        // Makes all four fields read-only and puts focus on program; no code in this frame turns
        // editing back on.
        w_program.setEditable(false);
        w_redni.setEditable(false);
        w_opis.setEditable(false);
        w_brredova.setEditable(false);

        w_program.requestFocusInWindow();
        return true;
    }
    // 
    // funkcija za kontrolu
    // 

    private boolean ctrl_all()
    {
        // 
        // kontrola programa, rednog broja i broja redova
        //

        if(w_program.getText().trim().length()==0)
        {
            w_program.requestFocus();
            poruka.setText(Fun.Convert("Unos programa je obavezan !!! "));
            return false;
        }
        // Checks run in order and stop at the first failure, focusing that field and showing its
        // message; for example, program "X" with redni 0 fails here. Both numbers come from "#0"
        // fields, so their text parses as an int.
        if(Integer.parseInt(w_redni.getText().trim())<1)
        {
            w_redni.requestFocus();
            poruka.setText(Fun.Convert("Unos rednog broja je obavezan !!! "));
            return false;
        }
        if(Integer.parseInt(w_brredova.getText().trim())<1)
        {
            w_brredova.requestFocus();
            poruka.setText(Fun.Convert("Unos broja redova je obavezan !!! "));
            return false;
        }
        
        return true;
    }
    // 
    // funkcija za brisanje podataka
    // 


    private boolean ins_data()
    {
        // Deletes the row with this company, program and field number and returns true whenever
        // the statement runs, whether it removed one row or none. Any exception is printed and
        // returns false, which the OK handler turns into a rollback. Committing is left to the
        // caller.
        try
        {
            // 
            // ovaj blok brise zapis iz baze
            // 

            String upd_ins_stmt = "delete from tkomentar "
                +" where poduzece = ?"
                +" and   program  = ?"
                +" and   redni    = ?";

            PreparedStatement stmt = con.prepareStatement(upd_ins_stmt);
            stmt.setString(1, p_poduzece);
            stmt.setString(2, w_program.getText().trim());
            stmt.setInt(3, Integer.parseInt(w_redni.getText().trim()));
            stmt.executeUpdate();
            stmt.close();
            // This message is set before the caller commits; if the commit then throws, the
            // rollback path also shows an error dialog.
            poruka.setText("Podaci brisani !");
            w_program.requestFocus();

            return true;
        }
        catch( Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    // ******************************************************************
    //  main
    // ******************************************************************

    public static void main(String[] args,Mp50p01 prnt)
    {
        // Its second parameter means the JVM cannot start the class from here. Callers pass the
        // nine parameters and the parent window, and the frame becomes visible only after the
        // constructor has loaded the row.
        Mp50p01_3 frm=new Mp50p01_3(args,prnt);
        frm.setVisible(true);
    }
}
