/*
 * Deletes every tpdv_2014 row for one company and one date range, behind a typed confirmation
 * code. The constructor reads positional arguments, which are company, level, warehouse, store,
 * year, status, operator and two dd/MM/yyyy dates. It turns both dates into yyyy-MM-dd, loads
 * settings through IniXml, opens a JDBC connection and builds the form, which shows a random code.
 * The OK button compares the typed number with that code, and on a match calls brisi and then asks
 * the parent window to refresh. main builds an instance and calls main_1, which reloads settings
 * and shows a freshly constructed frame.
 */
package hr.obradex.mpvp.pd71p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Each instance keeps its own connection, its argument values and the confirmation code, which the
 * OK handler and brisi read.
 */
public class Pd72p01_5 extends MyJFrame implements ActionListener {
    //Inicijalizacije.
    public String        w_prghelp         = "Pd72p01_5";
    public  String             helpDirectory     = "";
    public  String             databaseDirectory   = "";
    public  String             sNameOfPdf        = "";
    public  String             acrobatpath       = "";
    public  String             pdfDirectory      = "";
    public  String             dbDriver        = "";
    public  String             dbUrl         = "";
    public  String             dbUser        = "";
    public  String             dbPassword        = "";
    public  Connection    con;
    public String        naziv_cjenika               = " ";
    /**
     * Static, so the value main_1 reads from settings is shared by all instances.
     */
    public  static String      dateFormat                ="dd/MM/yyyy";
    public  JFrame             frame;
    public  String       p_poduzece      = "0";
    public  String       p_nivo          = "0";
    public  String       p_skladiste     = "0";
    public  String       p_trgovina      = "0";
    public  String       p_godina        = "0";
    public  String       p_status        = "0";
    public  String       p_operater      = "";
    protected   JLabel         poruka;
    protected   JLabel         poruka1;
    public  String werrmsg        = "";
    public   JFormattedTextField w_potvrda;
    JTextArea         w_komentar;
    /**
     * The confirmation code shown in the text area, from 0 to 9999.
     */
    int               w_rnd_broj      = 0;
    public  String ddd;
    public  String dday;
    public  String dmonth;
    public  String dyear;
    public  String novi_datum;
    public  String ddd1;
    public  String dday1;
    public  String dmonth1;
    public  String dyear1;
    public  String novi_datum1;
    public  Pd72p01_5 f1;
    /**
     * May be null; the OK handler checks it before calling pomrefresh.
     */
    public  Pd72p01 parent;

    //Konstruktor.
    public Pd72p01_5(String[]      args, Pd72p01           prnt) throws ParseException{
      super.setTitle("2023 - Brisanje stavke prijave PDV-a");
      f1     = this;
      parent = prnt;
      // Indexes 0 to 6 are read outside any try, so fewer than seven arguments throw out of the
      // constructor.
      p_poduzece= args[0];
      p_nivo    = args[1];
      p_skladiste = args[2];
      p_trgovina    = args[3];
      p_godina= args[4];
      p_status= args[5];
      p_operater= args[6];
      try {
          // Takes fixed positions from dd/MM/yyyy, so "05/03/2023" gives day "05", month "03" and
          // year "2023". If a step fails, the fields not yet set stay null and appear as "null" in
          // the joined date strings.
          ddd         =     args[7];
          dday        =     ddd.substring(0,2);
          dmonth      =     ddd.substring(3,5);
          dyear       =     ddd.substring(6);
          ddd1         =     args[8];
          dday1        =     ddd1.substring(0,2);
          dmonth1      =     ddd1.substring(3,5);
          dyear1       =     ddd1.substring(6);
      }
      catch(Exception sqlf) {System.out.println(sqlf);}
      // dd/MM/yyyy -> yyyy-MM-dd
      novi_datum    = dyear+"-"+dmonth+"-"+dday;
      // For example, "31/03/2023" becomes "2023-03-31", the form brisi binds for datumdo.
      novi_datum1    = dyear1+"-"+dmonth1+"-"+dday1;
            //Ucitavanje ini fila i spajanje na bazu.
      try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
      databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver                = IniXml.opcije.get("dbDriver","N/A");
      dbUrl                   = IniXml.opcije.get("dbUrl","N/A");
      dbUser                  = IniXml.opcije.get("dbUser","N/A");
      dbPassword              = IniXml.opcije.get("dbPassword","N/A");
      // naziv_cjenika is a single space, so "/pdf/" with the date "05/03/2023" gives "/pdf/
      // -05/03/2023.pdf". args[7] is read outside the try, so a missing ninth-position value
      // throws here.
      sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";
      try {
          //Get a connection to the database
          String databaseDriverName = dbDriver;
          // Loading the driver class by name lets it register with DriverManager; any failure is
          // printed and con stays null.
          Class.forName(databaseDriverName).newInstance();
          con =
                  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      //Catch any errors connecting to the database
      catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
              // Closes this frame's connection on window close; any exception, including from a
              // null con, is ignored.
              try {con.close();} catch (Exception e1) {}
          }
      });

      // The mask takes any ten characters, so the text is checked only when it is parsed as a
      // number on OK.
      MaskFormatter f_potvrda = new MaskFormatter("**********");
      w_potvrda = new JFormattedTextField(f_potvrda);
      w_potvrda.setValue( new String(""));
      JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
      w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
      w_potvrda.setColumns(8);
      // Math.random is in [0, 1), so 0.12345 gives 1234 after truncation.
      w_rnd_broj   = (int) (Math.random() * 10000);
      w_komentar = new JTextArea(6,50);
      w_komentar.setLineWrap(true);
      String tekst = "OVO JE AGRESIVNA OPERACIJA !!!\n";
      tekst = tekst+"PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
      tekst = tekst+"\n";
      // The code is printed in the read-only text so the user can copy it into the confirmation
      // field.
      tekst = tekst+"LOZINKA ="+w_rnd_broj+" \n";
      tekst = tekst+"\n";
      w_komentar.setText(tekst);
      JScrollPane komentar_pane = new JScrollPane(w_komentar);
      w_komentar.setEditable(false);
      poruka1 = new JLabel ("  ");
       poruka1.setHorizontalAlignment(SwingConstants.CENTER);
       poruka1.setForeground(Color.red);

      poruka = new JLabel ("                                    ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));


      // Moves any focus that lands on the read-only text over to the confirmation field, so typing
      // goes where it is checked.
      w_komentar.addFocusListener(new FocusAdapter(){
    public void focusGained(FocusEvent e){
        w_potvrda.requestFocus();
    }
});
 
 JButton wok = new ok_button();
        wok.setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);
      JButton whelp = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);

        //                       *** eventi ***
     
        wok.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
       String[] par = {"","","","","","","","","","","","","","","","","","",};
                   par[0] = p_poduzece;
                   par[1] = p_nivo;
                   par[2] = p_skladiste;
                   par[3] = p_trgovina;
                   par[4] = p_godina;
                   par[5] = p_status;
                   par[6] = "Pd72p01_5";
                 
                   try {par[6] = p_operater;
                        int pom = 0;
                        // Empty or non-numeric input leaves pom at 0.
                        try {pom = Integer.parseInt(w_potvrda.getText().trim());}catch(Exception e1){}
                        // On a wrong code the button stays enabled and focus returns to the field,
                        // so the user can try again.
                        if (pom!= w_rnd_broj){
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
                            w_potvrda.requestFocus();
                        }
                        else {
                           // After success or failure the OK button is disabled, so each dialog
                           // allows one deletion attempt. On success the parent is refreshed to
                           // reflect the removed rows.
                           if (brisi()){
                              if (parent != null) {parent.pomrefresh();}
                              poruka.setForeground(Color.green.darker());
                              poruka.setText(Fun.Convert("PODACI OBRISANI !! "));
                              wok.setEnabled(false);
                           }
                           else {
                             poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert("Greška kod brisanja !! "));
                             wok.setEnabled(false);
                           }
                        }
                   }catch (Exception ep) {ep.printStackTrace();}

            }
    });
whelp.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent A){
        // helpDirectory is empty unless main_1 has set it on this frame.
        String[] ppp = {helpDirectory +"/"+w_prghelp+".pdf"};
        try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
    }
});
 JPanel textControlsPane = new JPanel();


int w_x_koord = 30;
int w_x_koord1 = 150;
      // Each constraint refers to a component by the name it is given in the textControlsPane.add
      // calls below, so renaming one side alone breaks the placement.
      String[] constraints = {
                              "komentar_pane.top=form.top+50",
                              "komentar_pane.left=form.left+50",
                              "komentar_pane.right=form.right-50",
                              "komentar_pane.bottom=komentar_pane.top+100",
                              "l_potvrda.top=komentar_pane.bottom+20",
                              "l_potvrda.left=komentar_pane.left",
                              "w_potvrda.top=l_potvrda.top",
                              "w_potvrda.left=l_potvrda.right+30",
                              "por.bottom=wok.top-10",
                              "por.hcenter=form.hcenter",
                              "wok.bottom=form.bottom-8",
                              "wok.right=whelp.left-10",
                              "whelp.bottom=form.bottom-8",
                              "whelp.left=form.hcenter+5"};
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);  // Change to true to paint construction lines
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(800,570));
      textControlsPane.add("komentar_pane",komentar_pane);
      textControlsPane.add("l_potvrda",l_potvrda);
      textControlsPane.add("w_potvrda",w_potvrda);
      textControlsPane.add("por",por);
      textControlsPane.add("wok",wok);
      textControlsPane.add("whelp",whelp);
      setContentPane(textControlsPane);


   }

    //Listener.
    public void actionPerformed (ActionEvent e) {
   }//actionPerformed




   /**
    * Deletes every row matching the company and the yyyy-MM-dd dates in one transaction and
    * returns true after commit, even when no row matched. On any exception it rolls back, shows
    * the message in an error dialog and returns false. A null con also ends here, because
    * setAutoCommit throws before the statement is built.
    */
   private boolean brisi() {
   try {
   con.setAutoCommit(false);
   PreparedStatement stmt = con.prepareStatement(
                                        "    delete from tpdv_2014 "+
                                        " where poduzece  = ?"+
                                        "   and datumod   = ?"+
                                        "   and datumdo   = ?"
                                        );
   // The dates are bound as strings, so the database must accept yyyy-MM-dd text for datumod and
   // datumdo.
   stmt.setString(1, p_poduzece);
   stmt.setString(2, novi_datum);
   stmt.setString(3, novi_datum1);
   stmt.executeUpdate();
   con.commit();
   con.setAutoCommit(false);
   return true;
   }catch (Exception sqle){
      try {
      con.rollback();
      con.setAutoCommit(true);
      System.out.println("rollback");
      Fun.ErrDialog(null,sqle.getLocalizedMessage());
      } catch (Exception e) {}
      // Runs again on its own so auto-commit is restored even if rollback or the dialog threw
      // first.
      try {con.setAutoCommit(true);} catch (Exception e) {}
      return false;
   }
 }


 //Main metoda.
    public void main_1(String[] args,Pd72p01 prnt) {
   try {
       p_poduzece= args[0];
       p_nivo    = args[1];
       p_skladiste = args[2];
       p_trgovina    = args[3];
       p_godina= args[4];
       p_status= args[5];
       p_operater= args[6];
        //Ucitavanje ini fila i spajanje na bazu.
       try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
       helpDirectory = IniXml.opcije.get("helpDirectory","nema");
       databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
       pdfDirectory  = IniXml.opcije.get("pdfDirectory","nema");
       acrobatpath   = IniXml.opcije.get("acrobatpath","nema");
       dateFormat    = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
       sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
       try {con.close();} catch (Exception e1) {}
       con       = IniXml.getConnection();
       // The new frame's constructor opens its own connection, which its own close listener
       // releases.
       frame= new Pd72p01_5(args,prnt);
       ((Pd72p01_5)frame).helpDirectory = helpDirectory;
       frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {}
        });
       frame.setSize(600,350);
       Fun.center(frame);
       frame.setVisible(true);
       }catch (Exception ep) {ep.printStackTrace();}
    }
    /**
     * Takes a parent window as a second parameter, so the JVM cannot launch it as an entry point;
     * callers pass the same arguments the constructor expects.
     */
    public static void main(String[] args, Pd72p01 prnt){
        try {
           Pd72p01_5 m = new Pd72p01_5(args,prnt);
           m.main_1(args,prnt);
        }catch (Exception ep) {ep.printStackTrace();}
    }
}//class
